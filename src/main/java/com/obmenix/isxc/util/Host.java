package com.obmenix.isxc.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A host on which web services are reached over http.
 *
 */
public class Host
{
   private String hostName;
   private int port;

   /**
    * Creates a host.
    *
    * @param aHostName the name or address of the host
    * @param aPort the http port of the host
    */
   public Host(String aHostName, int aPort)
   {
      hostName = aHostName;
      port = aPort;
   }

   /**
    * Returns the http URL of the given path on this host.
    *
    * @param path the absolute path on this host
    * @return the http URL of the path
    * @throws MalformedURLException if no URL can be made of the host and path
    */
   public URL createURL(String path) throws MalformedURLException
   {
      return new URL("http", hostName, port, path);
   }
}
