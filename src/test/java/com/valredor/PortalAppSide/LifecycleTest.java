/*
 * Tests the connector's start, event poll and archiving against the live event tables. Before each
 * test both tables are emptied over a JDBC connection opened with the same properties the
 * connector reads. Each test then inserts rows into XWORLDS_EVENTS and calls pollForEvents. It
 * checks the outcome two ways: what the connector prints to standard output for each event it
 * hands on, and the archive table read back as text.
 */
package com.valredor.PortalAppSide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import AppSide_Connector.JavaConnectorUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** Start, poll and stop against the event table in MariaDB. */
public class LifecycleTest
{
    /**
     * Opened anew before each test and shared by event and archive, so the test sees the same
     * database the connector polls.
     */
    private Connection db;

    /**
     * With both tables empty, a test's archive contents come only from the events that test
     * inserts.
     */
    @Before
    public void emptyEventTables() throws Exception
    {
        // With no overrides this is config/connector.properties as shipped, so DatabaseInfo,
        // dbUser and dbPassword match what the connector logs on with.
        Properties config = Connector.config();
        db = DriverManager.getConnection(config.getProperty("DatabaseInfo"), config.getProperty("dbUser"),
            config.getProperty("dbPassword"));
        try (Statement statement = db.createStatement())
        {
            statement.executeUpdate("DELETE FROM XWORLDS_EVENTS");
            statement.executeUpdate("DELETE FROM XWORLDS_ARCHIVE_EVENTS");
        }
    }

    /**
     * Only key, name, verb and priority are given; every other column of the event row takes the
     * table's own default.
     */
    private void event(String key, String name, String verb, int priority) throws Exception
    {
        try (PreparedStatement insert = db.prepareStatement(
            "INSERT INTO XWORLDS_EVENTS (OBJECT_KEY, OBJECT_NAME, OBJECT_VERB, EVENT_PRIORITY) VALUES (?, ?, ?, ?)"))
        {
            insert.setString(1, key);
            insert.setString(2, name);
            insert.setString(3, verb);
            insert.setInt(4, priority);
            insert.executeUpdate();
        }
    }

    /** Archived rows as "key verb status comment", in event order. */
    private String archive() throws Exception
    {
        // Each row ends in "\n", so an empty archive gives an empty string, and the expected
        // strings in the tests end in "\n" too.
        StringBuilder rows = new StringBuilder();
        try (Statement statement = db.createStatement();
            ResultSet row = statement.executeQuery(
                "SELECT OBJECT_KEY, OBJECT_VERB, EVENT_STATUS, EVENT_COMMENT FROM XWORLDS_ARCHIVE_EVENTS ORDER BY EVENT_ID"))
        {
            while (row.next())
                rows.append(row.getString(1) + " " + row.getString(2) + " " + row.getInt(3) + " " + row.getString(4) + "\n");
        }
        return rows.toString();
    }

    /**
     * Connector.load reloads the shipped properties and definitions before making the connector,
     * and 0 from init is a successful start.
     */
    private static AppConn started() throws Exception
    {
        AppConn connector = Connector.load();
        assertEquals(0, connector.init());
        return connector;
    }

    @Test
    public void startReadsThePropertiesAndLogsOn() throws Exception
    {
        AppConn connector = started();
        assertEquals("4.2.2", connector.getVersion());
    }

    @Test
    public void startFailsOnBadPropertiesAndUnreachableServers() throws Exception
    {
        // A pollQuantity that is not a number fails init with -1, while an unreachable database
        // (port 1) and an InfVersion of 9.9.9 both fail it with -3.
        assertEquals(-1, Connector.load("pollQuantity=abc").init());
        AppConn unreachable = Connector.load("DatabaseInfo=jdbc:mariadb://localhost:1/pindb");
        assertEquals(-3, unreachable.init());
        // once the database can be reached, the next poll connects
        JavaConnectorUtil.init(Connector.config());
        assertEquals(0, unreachable.pollForEvents());
        assertEquals(-3, Connector.load("InfVersion=9.9.9").init());
    }

    @Test
    public void pollHandsOnReadyEventsInPriorityOrderUpToPollQuantity() throws Exception
    {
        AppConn connector = started();
        // An empty Poid lets the Create make a new account, and the handler writes the new poid
        // back into the object.
        String first = (String) Connector.run(connector, "Create PortalAccount Poid=;AccountNo=P-1", 1).getAttrValue("Poid");
        String second = (String) Connector.run(connector, "Create PortalAccount Poid=;AccountNo=P-2", 1).getAttrValue("Poid");
        // The three events get priorities 1, 2 and 3, and only the two accounts are expected to be
        // handed on and archived, so the order event with priority 3 is left out of this poll.
        event(second, "PortalAccount", "Update", 2);
        event("0.0.0.1 /order 1 0", "PortalOrder", "Create", 3);
        event(first, "PortalAccount", "Create", 1);

        // Events handed on are printed to standard output, so it is swapped for a buffer, and the
        // finally block puts it back even when the assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream handedOn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(handedOn, true));
        try
        {
            assertEquals(1, connector.pollForEvents());
        }
        finally
        {
            System.setOut(out);
        }
        String events = handedOn.toString();
        // Each handed-on event shows up in the dump form "Type (Verb)" followed by one indented
        // "Attr = value" line per attribute, with the attributes retrieved from Portal.
        assertTrue(events, events.indexOf("PortalAccount (Create)\n  Poid = " + first + "\n  AccountNo = P-1") >= 0);
        assertTrue(events, events.indexOf("PortalAccount (Update)\n  Poid = " + second + "\n  AccountNo = P-2") >= 0);
        // Status 1 with "Sent to Interchange" marks each delivered event, and the Update row is
        // expected ahead of the Create row.
        assertEquals(second + " Update 1 Sent to Interchange\n" + first + " Create 1 Sent to Interchange\n", archive());
    }

    @Test
    public void pollArchivesUnsubscribedAndUnretrievableEvents() throws Exception
    {
        AppConn connector = started();
        event("0.0.0.1 /order 1 0", "PortalOrder", "Create", 1);
        event("0.0.0.1 /account 404 0", "PortalAccount", "Delete", 2);
        // The order event is archived with status 2 as unsubscribed, and the account whose poid
        // has id 404 is archived with -1 because it cannot be retrieved.
        assertEquals(1, connector.pollForEvents());
        assertEquals("0.0.0.1 /order 1 0 Create 2 Unsubscribed event\n0.0.0.1 /account 404 0 Delete -1 not retrieved\n",
            archive());
        // With both events archived, the next poll returns 0, as a poll over an empty table also
        // does in the start test.
        assertEquals(0, connector.pollForEvents());
    }
}
