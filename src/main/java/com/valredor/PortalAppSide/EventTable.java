package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

/**
* The abstraction of the Database event table
*/
public class EventTable extends CWUtilities {

	static public final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";

	//event id column in the database
    final static private String EVENT_ID = "EVENT_ID";
    //object key column in the database
    final static private String OBJECT_KEY = "OBJECT_KEY";
    //object name column in the database
    final static private String OBJECT_NAME = "OBJECT_NAME";
    //Transaction name column in the database
    final static private String OBJECT_VERB = "OBJECT_VERB";
    //event priority column in the database
    final static private String EVENT_PRIORITY = "EVENT_PRIORITY";
    //event time stamp column in database
    final static private String EVENT_TIME = "EVENT_TIME";
    //event status column in database
    final static private String EVENT_STATUS = "EVENT_STATUS";
    //event comment column in database
    final static private String EVENT_COMMENT = "EVENT_COMMENT";

	//name of the event table in the database
	final static private String DB_EVENT_TABLE_NAME = "XWORLDS_EVENTS";
    //name of the archive event table in the database
    final static private String DB_ARCHIVE_EVENT_TABLE_NAME = "XWORLDS_ARCHIVE_EVENTS";
    
    //event status code for events in progress
	final static private String STATUS_IN_PROGRESS = "3";

    //event status code for events ready for polling
	final static private String STATUS_READY_FOR_POLL = "0";

	//select SQL for poll event table
	final static private String POLL_EVENT_TABLE = "SELECT EVENT_ID, OBJECT_KEY, OBJECT_NAME, OBJECT_VERB, EVENT_PRIORITY, EVENT_TIME, EVENT_STATUS, EVENT_COMMENT FROM XWORLDS_EVENTS WHERE EVENT_STATUS = 0 ORDER BY EVENT_PRIORITY ASC, EVENT_ID";

	/**
	 * Nine positional values, bound in archive-table column order: id, key, name, verb, priority,
	 * event time, archive time, status, comment.
	 */
	final static private String INSERT_ARCH_TABLE =
	"INSERT INTO XWORLDS_ARCHIVE_EVENTS VALUES (?,?,?,?,?,?,?,?,?)";

	/**
	 * Left without its operator. The caller appends " = ?" before preparing it.
	 */
	final static private String REMOVE_EVENT = "DELETE FROM XWORLDS_EVENTS WHERE EVENT_ID";

	/**
	 * Completed in changeStatus to "UPDATE XWORLDS_EVENTS SET EVENT_STATUS = ? WHERE EVENT_ID =
	 * ?".
	 */
	final static private String UPDATE_STR = "UPDATE XWORLDS_EVENTS SET EVENT_STATUS";

	//connection to the relational database
	static private Connection dbConnection_ = null;

	//the name of the relational database
	static private String dbName_ = null;

	//the user id for the relational database
	static private String dbUser_ = null;

	//the password for the relational database
	static private String dbPassword_ = null;

	//the JDBC driver class
	static private String driverClass = null;

	//the oracle driver class
	final static private String ORACLE_DRIVER = "oracle.jdbc.driver.OracleDriver";

	//The property depicting the JDBC driver class
	final static private String DRIVER_CLASS_PROP = "DriverClass";

	//The property depicting the JDBC database connection information
	final static private String DATABASE_INFO_PROP = "DatabaseInfo";

	/**
	 * The constructor for the event table control object
	 *
	 * @param dbName name of the database to connect to
	 * @param dbUser name of the User to connect to the database with
	 * @param dbPassword password for the database connection
	 */
	public EventTable(String dbName, String dbUser, String dbPassword)
	{
		// These fields are static, so every instance shares one connection and one set of
		// credentials. A new instance overwrites them.
		this.dbName_ = dbName;
		this.dbUser_ = dbUser;
		this.dbPassword_ = dbPassword;
	}

	/**
	 * Connect to the relational database for polling operations
	 * @throws PortalConnectorException failure connecting to the Portal Database
	 */
	void connectToDB() throws PortalConnectorException
	{
		// Cleared first, so a failed connect leaves null rather than the previous connection.
		dbConnection_ = null;
		String driver = DRIVER_CLASS_PROP;
		String connectString = DATABASE_INFO_PROP;

		//The driver type depends on the specific database
		driverClass = JavaConnectorUtil.getConfigProp(driver);
		// A missing or empty DriverClass property falls back to the Oracle driver.
		if(driverClass == null || driverClass.equals(""))
		{
				driverClass = ORACLE_DRIVER;
		}

		// Passed to DriverManager unchanged as the JDBC URL. No default is applied.
		String databaseInfo = JavaConnectorUtil.getConfigProp(connectString);

		try
		{
			// Loading the class lets the driver register with DriverManager before getConnection
			// is called.
			Class.forName (driverClass).newInstance ();
			dbConnection_ = DriverManager.getConnection(databaseInfo, dbUser_, dbPassword_);
		}
		catch(SQLException sqlEx)
		{
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99010,6,0,0,null));
			JavaConnectorUtil.logMsg(sqlEx.getMessage());
			throw new PortalConnectorException(-2, sqlEx);
		}
		catch(Exception ex)
		{
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99011,6,0,0,null));
			JavaConnectorUtil.logMsg(ex.getMessage());
			throw new PortalConnectorException(-2, ex);
		}
	}


	 /**
	  * Read unprocessed events from Portal Event Table
	  *
	  * @param numberOfEvents number of polled events
	  * @return a vector of events for processing
	  */
	public Vector retrieveEvents(int numberOfEvents) throws PortalConnectorException
	{
		Vector eventsToProcess = new Vector();
		Statement stmt = null;

		try
		{
			
	        Vector  stringArg = new Vector(1);
	        String intNumEvents = String.valueOf(new Integer(numberOfEvents));
	        stringArg.add("retrieveEvents "+intNumEvents);
	        JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062,1,0,1,stringArg));
	         
	        // testConnection reopens a connection that is missing or reports closed.
	        testConnection();

			stmt = dbConnection_.createStatement();
			// Caps the rows read. For example, 5 returns the five lowest-priority-value ready
			// events. 0 means no limit under JDBC.
			stmt.setMaxRows(numberOfEvents);
			ResultSet selectOutcome = stmt.executeQuery(POLL_EVENT_TABLE);
			while(selectOutcome.next()==true)
			{
				//Create an event based on the result set details
				Event event = new Event(selectOutcome);
				// Each row is committed as in progress before the next is read, so later polls
				// skip it. If a later row fails, the rows already marked stay at status 3.
				changeStatus(event, STATUS_IN_PROGRESS);
				eventsToProcess.addElement(event);
			}

			selectOutcome.close();
			stmt.close();
		}
		catch(Exception ex)
		{
			Vector stringVector = new Vector(1);
			stringVector.addElement(ex.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99012,6,0,1,stringVector));
			// closing the statement closes its result set too
			try { if (stmt != null) stmt.close(); } catch (SQLException closeEx) {}
			throw new PortalConnectorException(-2, ex);
		}
		return eventsToProcess;
	}

   /**
	* Checks whether the database connection is still open
	* @throws PortalConnectorException
	*/
	void testConnection() throws PortalConnectorException
	{
		try
		{
			//Test to make sure Connection to DB is still open
			if(dbConnection_ == null || dbConnection_.isClosed())
			{
				try
				{
		            connectToDB();
		        }
				catch(PortalConnectorException ex)
				{
					JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99034,6,0,0,null));
					JavaConnectorUtil.logMsg(CWUtilities.resultCodeToString(-2));
					throw new PortalConnectorException(-2, ex);
				}
			}
		}
		catch(SQLException sqlEx)
		{
			Vector  stringArg = new Vector(1);
			stringArg.addElement(sqlEx.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99035,6,0,1,stringArg));
			throw new PortalConnectorException(-2, sqlEx);
		}
	}

	/**
	 * Close portal connection
	 *
	 */
	public void closeConnection() throws PortalConnectorException
	{
		try
		{
			dbConnection_.close();
		}
		catch(Exception ex)
		{
			JavaConnectorUtil.logMsg(ex.getMessage());
			throw new PortalConnectorException(-2, ex);
		}
	}

	/**
	 * Archives event into XWORLDS_ARCHIVE_EVENTS table.
	 *
	 * @param eventReceived Event
	 * @param toStatus type of event for comment tag
	 * @throws PortalConnectorException
	 */
	void archiveProcessedEvent(Event eventReceived, String toStatus) throws PortalConnectorException
	{
		try
		{
			testConnection();
		}
		catch(PortalConnectorException ex)
		{
			JavaConnectorUtil.logMsg(ex.getMessage());
			throw ex;
		}

		PreparedStatement pStmt = null;
		try
		{
			JavaConnectorUtil.traceWrite(5,INSERT_ARCH_TABLE);
			// Archive time comes from this host's clock, not the database's.
			long nowTime = System.currentTimeMillis();
			Timestamp archiveStamp = new Timestamp(nowTime);
			pStmt = dbConnection_.prepareStatement(INSERT_ARCH_TABLE);
			String eventId = eventReceived.getEventId();
			String objectKey = eventReceived.getObjectKey();
			String objectName = eventReceived.getObjectName();
			String objectVerb = eventReceived.getObjectVerb();
			String eventPriority = eventReceived.getEventPriority();
			Timestamp eventTime = eventReceived.getEventTime();
			String eventStatus = eventReceived.getEventStatus();

			pStmt.setString(1, eventId);
			pStmt.setString(2, objectKey);
			pStmt.setString(3, objectName);
			pStmt.setString(4, objectVerb);
			pStmt.setString(5, eventPriority);
			pStmt.setTimestamp(6, eventTime);
			pStmt.setTimestamp(7, archiveStamp);
			pStmt.setString(8, eventStatus);
			pStmt.setString(9, toStatus);
			pStmt.execute();
			pStmt.close();
			// The insert commits before the delete runs. If the delete fails, the event stays in
			// both tables.
			dbConnection_.commit();

			PreparedStatement removeStmt = dbConnection_.prepareStatement(REMOVE_EVENT + " = ?");
			removeStmt.setString(1, eventReceived.getEventId());
			removeStmt.executeUpdate();

			removeStmt.close();
			dbConnection_.commit();

		}
		catch(SQLException sqlEx)
		{
			Vector  stringArg = new Vector(1);
			stringArg.addElement(sqlEx.toString());
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99014,6,0,1,stringArg));
			stringArg.removeAllElements();

			try
			{
				// Only undoes uncommitted work, which here is at most the delete.
				dbConnection_.rollback();
			}
			catch(SQLException sqlEx1)
			{
				stringArg.addElement(sqlEx1.toString());
				JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99032,6,0,1,stringArg));
			}
			try { if (pStmt != null) pStmt.close(); } catch (SQLException closeEx) {}
			// -1 marks a failed statement, unlike -2 for connection failures.
			throw new PortalConnectorException(-1, sqlEx);
		}
	}

 /**
  * Changes event status to input type so that further transaction events are not created.
  *
  * @param eventReceived Event
  * @param toStatus type of status to switch to
  * @throws PortalConnectorException
  */
 void changeStatus(Event eventReceived, String toStatus) throws PortalConnectorException
 {
	 try
	 {
		 testConnection();
	 }
	 catch(PortalConnectorException exception)
	 {
		 JavaConnectorUtil.logMsg(exception.getMessage());
		 throw exception;
	 }

	String changeCmd = UPDATE_STR + " = ? WHERE " + EVENT_ID + " = ?";

	 PreparedStatement stmt = null;
	 try
	 {
		 stmt = dbConnection_.prepareStatement(changeCmd);
		 stmt.setString(1, toStatus);
		 stmt.setString(2, eventReceived.getEventId());
		 stmt.executeUpdate();
		 stmt.close();

		 dbConnection_.commit();
		 // Set only after commit, so the object never shows a status that was not stored.
		 eventReceived.setEventStatus(toStatus);
	 }
	 catch(SQLException ex)
	 {
		JavaConnectorUtil.logMsg(ex.getMessage());
		Vector  stringArg = new Vector(1);
		stringArg.addElement(ex.toString());
		JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99041,6,0,1,stringArg));
		try { if (stmt != null) stmt.close(); } catch (SQLException closeEx) {}
		throw new PortalConnectorException(-1, ex);
	 }
 }

} // end of class
