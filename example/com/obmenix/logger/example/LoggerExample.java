package com.obmenix.logger.example;

import com.obmenix.isxc.util.Host;
import com.obmenix.logger.LogEntry;
import com.obmenix.logger.LogMsgCls;
import com.obmenix.logger.LoggerClient;
import com.obmenix.logger.impl.DefaultLoggerClient;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Prints the log message classes, the entries of a query and a page of them.
 *
 */
public class LoggerExample
{
   /**
    * Runs the example.
    *
    * @param args HOST PORT USER PASSWORD SQL START MAX [LOCALE [TIMEZONE]]
    */
   public static void main(String[] args)
   {
      Locale locale = (7 < args.length) ? Locale.forLanguageTag(args[7]) : null;
      TimeZone timeZone = (8 < args.length) ? TimeZone.getTimeZone(args[8]) : null;
      LoggerClient client = new DefaultLoggerClient(new Host(args[0], Integer.parseInt(args[1])), args[2], args[3]);

      System.out.println("Log message classes:");
      for (LogMsgCls cls : client.getAllLogCls(locale))
      {
         System.out.println(cls.getClsID() + "\t" + cls.getParentClsID() + "\t" + cls.getClsLabel());
      }
      System.out.println("Entries:");
      print(client.query(args[4], locale, timeZone));
      System.out.println("Page from " + args[5] + ", at most " + args[6] + ":");
      print(client.query(args[4], Integer.parseInt(args[5]), Integer.parseInt(args[6]), locale, timeZone));
   }

   /**
    * Prints the log time, priority and msg text of each entry.
    *
    * @param entries the entries to print
    */
   private static void print(List<LogEntry> entries)
   {
      for (LogEntry entry : entries)
      {
         System.out.println(new Date(entry.getLogTime()) + "\t" + entry.getPriority() + "\t" + entry.getMsgText());
      }
   }
}
