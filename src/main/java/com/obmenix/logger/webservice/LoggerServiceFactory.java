package com.obmenix.logger.webservice;

import com.obmenix.isxc.util.Host;

import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.client.XFireProxy;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

/**
 * This factory creates and configures a {@link LoggerWebService} XFire proxy instance.
 * It is implemented as private singleton.
 *
 */
public class LoggerServiceFactory
{
   private static LoggerServiceFactory instance;
   private LoggerWebService loggerService = null;
   private Host host = null;
   /** The host, user name and password the cached proxy was created for. */
   private List<Object> loggerServiceKey = null;

   private static final String LOGGER_WS_URL = "/logger/services/";
   private static final String SERVICE_NAME = "LoggerService";

   /**
    * Private constructor.
    */
   private LoggerServiceFactory()
   {
   }

   /**
    * Returns the single instance of this singleton.
    *
    * @return the single factory instance
    */
   public static synchronized LoggerServiceFactory getInstance()
   {
      if (null == instance)
      {
         instance = new LoggerServiceFactory();
      }
      return instance;
   }

   /**
    * Sets the given host and returns the {@link LoggerWebService} XFire proxy.
    *
    * @param anHost endpoint
    * @param aUserName user name used to authenticate
    * @param aPwd password used to authenticate
    * @return {@link LoggerWebService} XFire proxy
    * instance or null.
    */
   public synchronized LoggerWebService getLoggerService(Host anHost, String aUserName, String aPwd)
   {
      host = anHost;
      return getLoggerService(aUserName, aPwd);
   }

   /**
     * Returns the {@link LoggerWebService} XFire proxy to the current host.
     * A new proxy is created when the host, user name or password differ from those of the cached
     * one; otherwise the cached instance is returned.
     *
     * @param userName user name used to authenticate
     * @param password password used to authenticate
     * @return {@link LoggerWebService} XFire proxy
     * instance or null.
     */
   public synchronized LoggerWebService getLoggerService(String userName, String password)
   {
      try
      {
         List<Object> key = Arrays.asList(host, userName, password);
         if (null == loggerService || !key.equals(loggerServiceKey))
         {
            loggerService = null;
            loggerServiceKey = key;
            Service serviceModel = new ObjectServiceFactory().create(LoggerWebService.class);

            if (null != host)
            {
              URL page = host.createURL(LOGGER_WS_URL + SERVICE_NAME);
              if (null != page)
              {
                 loggerService = (LoggerWebService)new XFireProxyFactory().create(serviceModel, page.toString());
              }
            }
            if (null != loggerService && null != userName && null != password)
            {
               // To authenticate, set the client properties
               Client client = ((XFireProxy) Proxy.getInvocationHandler(loggerService)).getClient();
               client.setProperty("username", userName);
               client.setProperty("password", password);
            }
         }
      }
      catch (MalformedURLException e)
      {
          e.printStackTrace();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      return loggerService;
   }
   
   /**
    * Sets the host
    * @param anHost the host of the web service
    */
   public synchronized void setHost(Host anHost)
   {
      this.host = anHost;
   }
}
