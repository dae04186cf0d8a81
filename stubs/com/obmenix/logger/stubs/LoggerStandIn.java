package com.obmenix.logger.stubs;

import com.obmenix.logger.LogEntry;
import com.obmenix.logger.LogMsgCls;
import com.obmenix.logger.LoggerClient;
import com.obmenix.logger.webservice.LoggerWebService;

import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.xfire.DefaultXFire;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.h2.tools.RunScript;

/**
 * Stand-in for the logger web application, which cannot be had here: serves
 * {@link LoggerWebService} over SOAP at http://HOST:PORT/logger/services/LoggerService through
 * XFire's servlet in an embedded Jetty, checks the caller's HTTP Basic credentials and runs
 * native SQL on an in-memory H2 database in Oracle mode instead of the Oracle database.
 */
public class LoggerStandIn implements LoggerWebService
{
   private final Connection connection;

   /**
    * Creates the database from stubs/schema.sql, then from each of the given scripts.
    *
    * @param scripts paths of further SQL scripts
    * @throws SQLException if a script fails
    * @throws IOException if a script cannot be read
    */
   public LoggerStandIn(String... scripts) throws SQLException, IOException
   {
      connection = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
      List<String> paths = new ArrayList<String>(Arrays.asList(scripts));
      paths.add(0, "stubs/schema.sql");
      for (String path : paths)
      {
         try (FileReader script = new FileReader(path))
         {
            RunScript.execute(connection, script);
         }
      }
   }

   /**
    * Starts the stand-in on the given port; it answers 401 to a request whose Basic
    * credentials are missing or differ from the given ones.
    *
    * @param port the http port, 0 for a free one
    * @param user the user name callers must send
    * @param password the password callers must send
    * @param scripts paths of further SQL scripts
    * @return the started server
    * @throws Exception if the database or the server cannot be set up
    */
   public static Server start(int port, String user, String password, String... scripts) throws Exception
   {
      Service service = new ObjectServiceFactory().create(LoggerWebService.class, "LoggerService", null, null);
      service.setInvoker(new BeanInvoker(new LoggerStandIn(scripts)));
      final XFire serviceXFire = new DefaultXFire();
      serviceXFire.getServiceRegistry().register(service);

      final String credentials = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
      Server server = new Server(port);
      ServletContextHandler context = new ServletContextHandler(server, "/logger");
      context.addServlet(new ServletHolder(new XFireServlet()
      {
         public XFire createXFire()
         {
            return serviceXFire;
         }

         protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
         {
            if (credentials.equals(request.getHeader("Authorization")))
            {
               super.service(request, response);
            }
            else
            {
               response.setHeader("WWW-Authenticate", "Basic realm=\"logger\"");
               response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            }
         }
      }), "/services/*");
      server.start();
      return server;
   }

   /**
    * Runs the stand-in until stopped.
    *
    * @param args PORT USER PASSWORD [SCRIPT.sql ...]
    * @throws Exception if the stand-in cannot start
    */
   public static void main(String[] args) throws Exception
   {
      Server server = start(Integer.parseInt(args[0]), args[1], args[2], Arrays.copyOfRange(args, 3, args.length));
      System.out.println("Logger stand-in on port " + ((ServerConnector) server.getConnectors()[0]).getLocalPort());
      server.join();
   }

   public List<LogEntry> query(String nativeSQL, String country, String language, String timeZone)
   {
      return query(nativeSQL, 1, LoggerClient.DEFAULT_MAXRESULT_SIZE + 1, country, language, timeZone);
   }

   public synchronized List<LogEntry> query(String query, int startIndex, int maxSize, String country, String language, String timeZone)
   {
      List<LogEntry> result = new ArrayList<LogEntry>();
      Calendar calendar = Calendar.getInstance(null == timeZone || timeZone.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone));
      try (Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY))
      {
         ResultSet rows = statement.executeQuery(query);
         for (boolean onRow = rows.absolute(startIndex); onRow && result.size() < maxSize; onRow = rows.next())
         {
            final String msgText = resolve(rows.getString("MSGID"), country, language);
            final long logTime = rows.getTimestamp("LOGTIME", calendar).getTime();
            final String priority = rows.getString("PRIORITY");
            result.add(new LogEntry()
            {
               public String getMsgText()
               {
                  return msgText;
               }

               public long getLogTime()
               {
                  return logTime;
               }

               public String getPriority()
               {
                  return priority;
               }
            });
         }
      }
      catch (SQLException e)
      {
         throw new UnsupportedOperationException(e.getMessage(), e);
      }
      if (LoggerClient.DEFAULT_MAXRESULT_SIZE < result.size())
      {
         throw new UnsupportedOperationException("The result holds more than " + LoggerClient.DEFAULT_MAXRESULT_SIZE + " rows");
      }
      return result;
   }

   public synchronized List<LogMsgCls> queryMsgCls(String country, String language)
   {
      List<LogMsgCls> result = new ArrayList<LogMsgCls>();
      try (Statement statement = connection.createStatement())
      {
         ResultSet rows = statement.executeQuery("SELECT CLSID, PARENTCLSID, MSGID FROM LOGMSGCLS");
         while (rows.next())
         {
            final String clsID = rows.getString("CLSID");
            final String parentClsID = rows.getString("PARENTCLSID");
            final String clsLabel = resolve(rows.getString("MSGID"), country, language);
            result.add(new LogMsgCls()
            {
               public String getClsLabel()
               {
                  return clsLabel;
               }

               public String getClsID()
               {
                  return clsID;
               }

               public String getParentClsID()
               {
                  return parentClsID;
               }
            });
         }
      }
      catch (SQLException e)
      {
         throw new UnsupportedOperationException(e.getMessage(), e);
      }
      return result;
   }

   /**
    * Returns the text of the given message in the language and country, else in the language
    * with no country, else the message id itself.
    */
   private String resolve(String msgID, String country, String language) throws SQLException
   {
      try (PreparedStatement statement = connection.prepareStatement("SELECT MSGTEXT FROM LOGMSG WHERE MSGID = ? AND LANGUAGE = ?"
         + " AND (COUNTRY = ? OR COUNTRY IS NULL) ORDER BY COUNTRY NULLS LAST"))
      {
         statement.setString(1, msgID);
         statement.setString(2, language);
         statement.setString(3, country);
         ResultSet texts = statement.executeQuery();
         return texts.next() ? texts.getString(1) : msgID;
      }
   }
}
