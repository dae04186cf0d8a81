package com.obmenix.logger;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public interface LoggerClient
{
   /**
    * The Default maximum result size to be set for the <code>query</code> request.
    */
   public static final int DEFAULT_MAXRESULT_SIZE = 10000;

   /**
    * Returns the result of the given native Oracle SQL Statement, if the result of the given query is 
    * not greater than the <code>DEFAULT_MAXRESULT_SIZE</code> maximum size.
    * The columns/attributes represented by the given SQL "select" statement must match the column names
    * of the LOGSYSTEM table.
    * The Given locale is used to resolve the localized log message.
    * The Given TimeZone is used to create the corresponding Date object 
    * from the <code>getWhen()</code> value of a LogEntry entity 
    *
    * @param nativeSQL native Oracle SQL expected to perform a SELECT statement
    * @param locale is used to resolve the localized log message 
    * @param timeZone used to create the corresponding Date object of a <code>LogEntry</code> Entity. If <code>null</code>,
    * the web service will use the current server TimeZone
    * @return result of the nativeSQL
    * @throws UnsupportedOperationException if the result of the query is greater than the <code>DEFAULT_MAXRESULT_SIZE</code>
    */
   public List<LogEntry> query(String nativeSQL, Locale locale, TimeZone timeZone) throws UnsupportedOperationException;

   /**
    * Returns the result of the given native Oracle SQL Statement. If the result size of the query is 
    * greater than the <code>DEFAULT_MAXRESULT_SIZE</code> error is returned.
    * The columns/attributes represented by the given SQL "select" statement must match the column names
    * of the LOGSYSTEM table.
    * The given start index is the absolute value of the <code>java.sql.ResultSet.absolute()</code> method argument.
    * The given Locale is used to resolve the localized log messages,
    * The given TimeZone is used to create the corresponding Date object 
    * from the <code>getWhen()</code> value of a <code>LogEntry</code> Entity 
    *
    * @param nativeSQL native Oracle SQL expected to perform a SELECT statement
    * @param startIndex delegate to the <code>java.sql.ResultSet.absolute(startIndex)</code> method argument
    * @param maxSize the maximum size of the returned result
    * @param locale is used to resolve the localized log messages 
    * @param timeZone will be used to create the corresponding Date object of a <code>LogEntry</code> Entity. 
    * If <code>null</code>, the web service will use the current server TimeZone
    * @return result of the nativeSQL
    * @throws UnsupportedOperationException if the result of the query is greater than the <code>DEFAULT_MAXRESULT_SIZE</code>
    * or throws a SQLException during the initialization or the the query execution
    */
   public List<LogEntry> query(String nativeSQL, int startIndex, int maxSize, Locale locale, TimeZone timeZone) throws UnsupportedOperationException;

   /**
    * Returns a list of <code>LogMsgCls</code> Objects which represent all available log message classes.
    *
    * @param locale used to localize the class labels
    * @return a list of <code>LogMsgCls</code> Objects
    */
   public List<LogMsgCls> getAllLogCls(Locale locale);

}
