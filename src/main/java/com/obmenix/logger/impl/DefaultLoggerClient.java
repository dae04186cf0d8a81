package com.obmenix.logger.impl;

import com.obmenix.isxc.util.Host;
import com.obmenix.logger.LogEntry;
import com.obmenix.logger.LogMsgCls;
import com.obmenix.logger.LoggerClient;
import com.obmenix.logger.webservice.LoggerServiceFactory;
import com.obmenix.logger.webservice.LoggerWebService;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DefaultLoggerClient implements LoggerClient
{
   /**
    * The service delegate
    */
   private LoggerWebService loggerWS;

   /**
    * The Constructor of the DefaultLoggerClient
    * @param anHost the host the web service to be called
    * @param userName the user name of the calling user
    * @param password the password of the calling user
    */
   public DefaultLoggerClient(Host anHost, String userName, String password)
   {
      loggerWS = LoggerServiceFactory.getInstance().getLoggerService(anHost, userName, password);
   }

   /**
    * Returns the result of the given native Oracle SQL Statement, if the result of the given query is
    * not greater than the <code>DEFAULT_MAXRESULT_SIZE</code> maximum size.
    * The columns/attributes represented by the given SQL "select" statement must match the column names
    * of the LOGSYSTEM table.
    * The Given locale is used to resolve the localized log message.
    * The Given TimeZone is used to create the corresponding Date object
    * from the <code>getWhen()</code> value
    *
    * @param query native Oracle SQL expected to perform a SELECT statement
    * @param locale is used to resolve the localized log message
    * @param timeZone used to create the corresponding Date object of a LogEntry Entity. If <code>null</code>,
    * the default TimeZone of this client is sent
    * @return result of the nativeSQL
    * @throws UnsupportedOperationException if the result of the query is greater than the <code>DEFAULT_MAXRESULT_SIZE</code>
    */
   public List<LogEntry> query(String query, Locale locale, TimeZone timeZone) throws UnsupportedOperationException
   {
      String tz = null;
      String[] localeInfo = getLocaleDetails(locale);

      if (null != timeZone)
      {
         tz = timeZone.getID();
      }
      else
      {
         tz = TimeZone.getDefault().getID();
      }

      return loggerWS.query(query, localeInfo[0], localeInfo[1], tz);
   }

   /**
    * Returns the result of the given native Oracle SQL Statement. If the result size of the query is
    * greater than the <code>DEFAULT_MAXRESULT_SIZE</code> error is returned.
    * The columns/attributes represented by the given SQL "select" statement must match the column names
    * of the LOGSYSTEM table.
    * The given start index is the absolute value of the <code>java.sql.ResultSet.absolute()</code> method argument.
    * The given Locale is used to resolve the localized log messages,
    * The given TimeZone is used to create the corresponding Date object
    * from the <code>getWhen()</code> value
    *
    * @param query native Oracle SQL expected to perform a SELECT statement
    * @param startIndex delegate to the <code>java.sql.ResultSet.absolute(startIndex)</code> method argument
    * @param maxSize the maximum size of the returned result
    * @param locale is used to resolve the localized log messages
    * @param timeZone will be used to create the corresponding Date object of a LogEntry Entity.
    * If <code>null</code>, the default TimeZone of this client is sent
    *
    * @return result of the nativeSQL
    * @throws UnsupportedOperationException if the result of the query is greater than the <code>DEFAULT_MAXRESULT_SIZE</code>
    * or throws a SQLException during the initialization or the the query execution
    */
   public List<LogEntry> query(String query, int startIndex, int maxSize, Locale locale, TimeZone timeZone) throws UnsupportedOperationException
   {
      String tz = null;
      String[] localeInfo = getLocaleDetails(locale);

      if (null != timeZone)
      {
         tz = timeZone.getID();
      }
      else
      {
         tz = TimeZone.getDefault().getID();
      }

      // Set the maxSize to the DEFAULT_MAXRESULT_SIZE if maxSize is greater than the allowed value.
      maxSize = (DEFAULT_MAXRESULT_SIZE < maxSize) ? DEFAULT_MAXRESULT_SIZE : maxSize;
   
      return loggerWS.query(query, startIndex, maxSize, localeInfo[0], localeInfo[1], tz);
   }

   /**
    * Returns a list of <code>LogMsgCls</code> Objects which represent all available log message classes.
    *
    * @param locale used to localize the class labels
    * @return a list of <code>LogMsgCls</code> Objects
    */
   public List<LogMsgCls> getAllLogCls(Locale locale)
   {
      String[] localeInfo = getLocaleDetails(locale);
      return loggerWS.queryMsgCls(localeInfo[0], localeInfo[1]);
   }

   /**
    * Returns an array of strings which containes locale details:
    *    [0] - locale country
    *    [1] - locale language
    * @param locale the locale from which the details will be extracted;
    * if <code>null</code>, the default locale is used
    * @return an array of locale details
    */
   private String[] getLocaleDetails(Locale locale)
   {
      String[] result = new String[2];

      if (null != locale)
      {
         result[0] = locale.getCountry();
         result[1] = locale.getLanguage();
      }
      else
      {
         Locale defaultLocale = Locale.getDefault();
         result[0] = defaultLocale.getCountry();
         result[1] = defaultLocale.getLanguage();
      }

      return result;
   }
}
