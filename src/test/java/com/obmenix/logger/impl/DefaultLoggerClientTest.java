/*
 * Tests DefaultLoggerClient end to end against LoggerStandIn servers on free ports. One server
 * loaded with test-logs.sql is shared by all tests through the static server, host and client
 * fields, which are set up once before the tests and stopped after them. The tests check text
 * lookup by locale, time-zone conversion of log times, paging and class listing.
 */
package com.obmenix.logger.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obmenix.isxc.util.Host;
import com.obmenix.logger.LogEntry;
import com.obmenix.logger.LogMsgCls;
import com.obmenix.logger.LoggerClient;
import com.obmenix.logger.stubs.LoggerStandIn;
import com.obmenix.logger.webservice.LoggerServiceFactory;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job of the library through a DefaultLoggerClient against the stand-in logger service.
 */
public class DefaultLoggerClientTest
{
   private static final String ONE_ENTRY = "SELECT * FROM LOGSYSTEM WHERE LOGID = 1";
   private static final String BULK = "SELECT * FROM LOGSYSTEM WHERE CLSID = 'BULK' ORDER BY LOGID";
   private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
   /** 2026-12-01 12:00:00 UTC, the LOGTIME of the entries read in UTC. */
   private static final long NOON_UTC = 1796126400000L;

   private static Server server;
   private static Host host;
   private static LoggerClient client;

   @BeforeClass
   public static void startStandIn() throws Exception
   {
      server = LoggerStandIn.start(0, "tester", "secret", "src/test/resources/test-logs.sql");
      // Port 0 lets Jetty pick a free port, so the real port is read back from the first connector
      // once the server has started.
      host = new Host("localhost", ((ServerConnector) server.getConnectors()[0]).getLocalPort());
      client = new DefaultLoggerClient(host, "tester", "secret");
   }

   @AfterClass
   public static void stopStandIn() throws Exception
   {
      server.stop();
   }

   @Test
   public void factoryConnectsToTheHostAsTheUser() throws Exception
   {
      // Calls the web service directly with raw strings, an empty country and language "en",
      // skipping the client's Locale handling.
      List<LogEntry> entries = LoggerServiceFactory.getInstance().getLoggerService(host, "tester", "secret").query(ONE_ENTRY, "", "en", "UTC");
      assertEquals("Hello", entries.get(0).getMsgText());

      // a second client for another host and user, whose stand-in holds no rows
      Server other = LoggerStandIn.start(0, "other", "password");
      try
      {
         Host otherHost = new Host("localhost", ((ServerConnector) other.getConnectors()[0]).getLocalPort());
         // Finding zero rows shows that this client reached the other server with the other
         // credentials, not the shared one.
         assertEquals(0, new DefaultLoggerClient(otherHost, "other", "password").query(ONE_ENTRY, Locale.ENGLISH, UTC).size());
      }
      finally
      {
         // Stopping in finally keeps a failed assertion from leaving the second server running.
         other.stop();
      }
   }

   @Test
   public void queryResolvesTextsInTheLocaleAndTimesInTheTimeZone()
   {
      LogEntry entry = client.query(ONE_ENTRY, Locale.forLanguageTag("de-AT"), UTC).get(0);
      assertEquals("Servus", entry.getMsgText());
      assertEquals("INFO", entry.getPriority());
      assertEquals(NOON_UTC, entry.getLogTime());

      entry = client.query(ONE_ENTRY, Locale.GERMANY, TimeZone.getTimeZone("Asia/Tokyo")).get(0);
      assertEquals("Hallo", entry.getMsgText());
      // The stored wall time is read as Tokyo time, so the instant is nine hours earlier than in
      // UTC.
      assertEquals(NOON_UTC - 9 * 3600 * 1000, entry.getLogTime());
   }

   @Test
   public void queryPageStartsAtTheIndexAndHoldsMaxSizeToTheDefault()
   {
      // The start index is 1-based, as in ResultSet.absolute, so index 3 with size 2 gives the
      // third and fourth rows in LOGID order.
      List<LogEntry> page = client.query(BULK, 3, 2, Locale.ENGLISH, UTC);
      assertEquals(2, page.size());
      assertEquals("M3", page.get(0).getMsgText());
      assertEquals("M4", page.get(1).getMsgText());

      // Asks for more rows than the default and expects the page to be cut to
      // DEFAULT_MAXRESULT_SIZE.
      assertEquals(LoggerClient.DEFAULT_MAXRESULT_SIZE, client.query(BULK, 1, 20000, Locale.ENGLISH, UTC).size());
   }

   @Test
   public void getAllLogClsReturnsTheClassesWithParentsAndLabels()
   {
      List<LogMsgCls> classes = client.getAllLogCls(Locale.ENGLISH);
      assertEquals(2, classes.size());
      assertEquals("T_ROOT", classes.get(0).getClsID());
      // The root class has a SQL NULL PARENTCLSID, which comes back as null.
      assertNull(classes.get(0).getParentClsID());
      assertEquals("Tests", classes.get(0).getClsLabel());
      assertEquals("T_CHILD", classes.get(1).getClsID());
      assertEquals("T_ROOT", classes.get(1).getParentClsID());
      // With no English text for its message, the label falls back to the message id itself.
      assertEquals("T_NOTEXT", classes.get(1).getClsLabel());
   }
}
