package com.obmenix.logger.webservice;

import com.obmenix.logger.LogEntry;
import com.obmenix.logger.LogMsgCls;

import java.util.List;

import javax.jws.WebService;

@WebService
public interface LoggerWebService
{
   /**
    * Returns the result of the given native Oracle SQL Statement. If the result size of the query is
    * greater than the maximum default size 10000 error is returned.
    * The columns/attributes represented by the given SQL "select" statement must match the column names
    * of the LOGSYSTEM table.
    * The given country and language used to resolve the localized log messages,
    * The given TimeZone is used to create the corresponding Date object
    * from the <code>getWhen()</code> value
    *
    * @param nativeSQL native Oracle SQL expected to perform a SELECT statement
    * @param country is used to resolve the localized log message
    * @param language is used to resolve the localized log message
    * @param timeZone used to create the corresponding Date object of a LogEntry Entity. If <code>null</code>,
    * the web service will use the current server TimeZone
    * @return result of the nativeSQL
    * @throws UnsupportedOperationException if the result of the query is greater than the <code>DEFAULT_MAXRESULT_SIZE</code>
    * or throws a SQLException during the initialization or the the query execution
    */
   List<LogEntry> query(String nativeSQL, String country, String language, String timeZone) throws UnsupportedOperationException;

    /**
     * Returns a list of <code>LogEntry</code> Objects
     * The query parameter is basically an native Oracle SQL "SELECT" statement.
     * The given Country and Language is used to resolve the localized log message.
     *
     * @param query native Oracle SQL expected to perform a SELECT statement
     * starting from a given startIndex
     * @param startIndex index of the first LogEntry
     * @param maxSize the maximum size of the returned result
     * @param country is used to resolve the localized log message
     * @param language is used to resolve the localized log message
     * @param timeZone will be used to create the corresponding Date object of a LogEntry Entity. If <code>null</code>,
     * the web service will use the current server TimeZone
     *
     * @return result of the native Oracle "select" statement
     */
   List<LogEntry> query(String query, int startIndex, int maxSize, String country, String language, String timeZone) throws UnsupportedOperationException;

   /**
    * Returns all available log message classes, localized by the given country and language.
    *
    * @param country is used to localize the class labels
    * @param language is used to localize the class labels
    * @return a list of <code>LogMsgCls</code> Objects
    */
   public List<LogMsgCls> queryMsgCls(String country, String language);
}
