package com.obmenix.logger;

/**
 * Represents a single log entry.
 *
 */
public interface LogEntry
{
   /**
    * Returns the msg text (resolved in the given locale) of this log entry.
    *
    * @return the msg text of this log entry
    */
   public String getMsgText();

   /**
    * Returns the timestamp of this log entry.
    *
    * @return the timestamp of this log entry
    */
   public long getLogTime();

   /**
    * Returns the priority (e.g. INFO or ERROR)
    *
    * @return the priority
    */
   public String getPriority();

}
