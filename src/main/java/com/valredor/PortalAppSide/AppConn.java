package com.valredor.PortalAppSide;

import AppSide_Connector.BOHandlerBase;
import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;
import CxCommon.ReturnStatusDescriptor;

import com.valredor.cwconnectorapi.CWConnectorAgent;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The connector class must be defined as public and must extend CWConnectorAgent.
 *
 */
public class AppConn extends CWConnectorAgent
{
    /**
     * Contains the copyright statement.
     */
    static final public String COPYRIGHT = "\n\nLicensed Materials - Property of Example Software Co.\n5724-C11 5724-D17 5724-G99\n(C) Copyright Example Software Co. 1999 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Software Co.\n\n";

	// This variable is used to hold the poll quantity property value.
    /**
     * Quantity of events to poll for each time.
     */
    protected static int POLL_QUANTITY = 1;

	// This variables are used to hold the failure and success comments
    /**
     * Stores the comment text used when a process is unsuccessful.
     */
    protected static String COMMENT_FAIL = "Fail.";
    /**
     * Stores the comment text used when a process is successful.
     */
    protected static String COMMENT_SUCCEED = "Good.";

    /**
     * Defines the status of an event when it is ready to be polled.
     */
    private static final String STATUS_READY_FOR_POLL = "0";
    /**
     * Defines the status of an event when it has been sent to Interchange.
     */
    private static final String STATUS_SENT_TO_INTERCHANGE = "1";
    /**
     * Defines the status of an event when it is unsubscribed.
     */
    private static final String STATUS_UNSUBSCRIBED_EVENT = "2";
    
    /**
     * Defines the status of an event when it could not be processed.
     */
    private static final String STATUS_ERROR_PROCESSING_EVENT = "-1";
    /**
     * Defines the status of an event when it could not be sent to Interchange.
     */
    private static final String STATUS_ERROR_SENDING_EVENT_TO_INTERCHANGE = "-2";

    /**
     * Specify the version number you would like to show to the user.
     */
    private static final String VERSION = "4.2.2";

    /**
     * EVENT_TABLE represents the gateway table used by the connector.
     * This static variable is shared by all instances of the AppConn class.
     */
    protected static EventTable EVENT_TABLE = null;

    /**
     * The PortalBOHandler is used to execute verbs against the Portal application.
     */
    private PortalBOHandler myPortalBOHandler_ = null;

    /**
     * The verb list to be used for the connector.
     */
    protected static Hashtable verbList = new Hashtable();

    /**
     * The constructor of the AppConn class creates a PortalBOHandler object that can be used by
     * any thread.
     */
    public AppConn()
    {
        // The one handler built here is what getBOHandlerForBO returns for every business object
        // name, and pollForEvents uses it for its retrieves too.
        super();
        myPortalBOHandler_ = new PortalBOHandler();
    }

    /**
     * The init method of the connector is the first method that is invoked.  It is invoked when
     * the connector starts up.
     *
     * @return 0: SUCCEED, -1: FAIL, -3: UNABLETOLOGIN
     */
    public int init()
    {
        try
        {
            JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99000, 2, 0, 0, null));

            Vector parms = new Vector();

            parms.add("init");

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(99062, 1, 0, 1, parms));

            // AppSpecProperties.init must run first. It loads the Portal settings into
            // PortalConnection and creates EVENT_TABLE, and the gateway and Portal steps below
            // need both. A non-zero result stops startup with -1 before either connection is
            // tried.
            AppSpecProperties asi = new AppSpecProperties();
            if (asi.init() != 0)
            {
                JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99002, 8, 0, 0, null));
                JavaConnectorUtil.logMsg(CWUtilities.resultCodeToString(-1));
                return -1;
            }

			// Go to the gateway only if the connector is going to be a poller.
            if (isAgentCapableOfPolling())
            {
                // Only a polling agent opens the gateway table; otherwise EVENT_TABLE is created
                // but never connected here. A connect failure returns -3, which resultCodeToString
                // reports as UNABLETOLOGIN.
                try
                {
                    EVENT_TABLE.connectToDB(); //Connect to the gateway table
                }
                catch (PortalConnectorException e)
                {
                    JavaConnectorUtil.logMsg(
                        JavaConnectorUtil.generateMsg(99003, 8, 0, 0, null));
                    return -3;
                }

                JavaConnectorUtil.traceWrite(
                    1,
                    JavaConnectorUtil.generateMsg(99004, 2, 0, 0, null));
            }

            try
            {
                // PortalConnection.init must come before portalConnect. The test connection is
                // closed at once, so a bad Portal logon fails startup with -3 instead of failing
                // at the first verb.
                PortalConnection.init(); //Connect to the Portal intialize the connection
                PortalConnection.portalDisconnect(PortalConnection.portalConnect()); //Test the connection
            }
            catch (PortalConnectorException e)
            {
                JavaConnectorUtil.logMsg(
                    JavaConnectorUtil.generateMsg(99006, 8, 0, 0, null));
                return -3;
            }

            Vector parms2 = new Vector();

            parms2.add("init");

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(99063, 1, 0, 1, parms2));

            return 0;
        }
        catch (Exception e)
        {
            // Any unexpected exception, including one thrown by the configuration step, ends
            // startup with -1.
            return -1;
        }
    }

    /**
     * This is used to load the ASI values for a configured business object or view into the
     * connector.
     *
     * @param boName	name of the configured Business Object that has the ASI information.
     *			The configured Business Object is a node in the MCL configuration repository.
     */
    protected static void loadASI(String boName)
    {
        try
        {
            Vector parms = new Vector();

            parms.add("loadASI");

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(99062, 1, 0, 1, parms));

            // Registers four VerbInfo entries keyed by name plus verb. For boName "Order" the keys
            // are "OrderCreate", "OrderUpdate", "OrderRetrieve" and "OrderDelete". verbList is
            // static, so a second load of the same name replaces the entries for every instance.
            BusinessObjectInterface boi = JavaConnectorUtil.createBusinessObject(boName);
            VerbInfo verbCreate = new VerbInfo(boi, "Create");
            verbList.put(boName + "Create", verbCreate);
            VerbInfo verbUpdate = new VerbInfo(boi, "Update");
            verbList.put(boName + "Update", verbUpdate);
            VerbInfo verbRetrieve = new VerbInfo(boi, "Retrieve");
            verbList.put(boName + "Retrieve", verbRetrieve);
            VerbInfo verbDelete = new VerbInfo(boi, "Delete");
            verbList.put(boName + "Delete", verbDelete);

            Vector parms2 = new Vector();

            parms2.add("loadASI");

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(99063, 1, 0, 1, parms2));
        }
        catch (Exception e)
        {
            // Errors are logged but not thrown, so a failure part way through leaves any entries
            // put before it in verbList.
            JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99002, 8, 0, 0, null));
            JavaConnectorUtil.logMsg(
                CWUtilities.resultCodeToString(-1) + e.getMessage());
        }
    }

    /**
     * The terminate method of the connector is the last method that is invoked. It is invoked when
     * the connector shuts down.
     *
     * @return 0: SUCCEED, -1: FAIL
     */
    public int terminate()
    {
        try
        {
            int status = 0;
            try
            {
                // The gateway is closed before the Portal. If closing it fails, the Portal is
                // still closed and the gateway's status is returned.
                EVENT_TABLE.closeConnection(); //Disconnect from the gateway
            }
            catch (PortalConnectorException e)
            {
                JavaConnectorUtil.logMsg(
                    JavaConnectorUtil.generateMsg(99033, 6, 0, 0, null));
                status = e.getStatus();
            }

            try
            {
                PortalConnection.portalClose(); //Disconnect from the Portal
            }
            catch (PortalConnectorException e)
            {
                JavaConnectorUtil.logMsg(
                    JavaConnectorUtil.generateMsg(99039, 6, 0, 0, null));
                return e.getStatus();
            }
            return status;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * This event handler polls the Portal application to get events from the gateway table.
     * A maximum of POLL_QUANTITY events will be retrieved from the gateway table.
     * For each event retrieved, the event status is set to STATUS_SENT_TO_INTERCHANGE
     * if the event could be successfully sent to Interchange, to STATUS_ERROR_SENDING_EVENT_TO_INTERCHANGE
     * if the event could not be sent to the Interchange.
     *
     * @return 0 if no events were found, 1 if events were processed, otherwise an error code
     */
    public synchronized int pollForEvents()
    {
        try
        {
            // synchronized locks only this instance; EVENT_TABLE and POLL_QUANTITY are static and
            // shared by all instances.
            Vector parms = new Vector();

            parms.add("pollForEvents");

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(99062, 1, 0, 1, parms));

            try
            {
                // A failed connection test ends the poll with the exception's own status before
                // any event is read or changed.
                EVENT_TABLE.testConnection(); //Test the connection to the gateway
            }
            catch (PortalConnectorException e)
            {
                JavaConnectorUtil.logMsg(e.toString());
                JavaConnectorUtil.logMsg(CWUtilities.resultCodeToString(e.getStatus()));
                return e.getStatus();
            }

            Vector eventList = new Vector();
            try
            {
                // At most POLL_QUANTITY events are returned per call. The empty Vector above is
                // replaced by the returned list.
                eventList = EVENT_TABLE.retrieveEvents(POLL_QUANTITY); //retrieve events from the gateway
            }
            catch (PortalConnectorException e)
            {
                JavaConnectorUtil.logMsg(e.toString());
                JavaConnectorUtil.logMsg(CWUtilities.resultCodeToString(e.getStatus()));
                return e.getStatus();
            }

            try
            {
				//If not event has been found then return
                if (eventList.size() == 0)
                {
					// no events have been found
                    JavaConnectorUtil.traceWrite(
                        5,
                        CWUtilities.resultCodeToString(0));
                    return 0;
                }
                for (int a = 0; a < eventList.size(); a++)
                { //process all the events found.
                    Event e = (Event) eventList.elementAt(a);

                    if (isSubscribed(e.getObjectName(), e.getObjectVerb())) //skip unsubscribed events
                    {
                        // The event only names the object. Its data is fetched with a Retrieve
                        // keyed on Poid, which is set to the event's object key.
                        BusinessObjectInterface boi 	= JavaConnectorUtil.createBusinessObject(e.getObjectName()); //create business object for the poll
                        boi.setVerb("Retrieve");
                        boi.setAttrValue("Poid", e.getObjectKey()); //set the location

                        JavaConnectorUtil.traceWrite(5, boi.dump()); //trace the business object retrieved

                        ReturnStatusDescriptor retTransactString = new ReturnStatusDescriptor();
                        // Only 1 counts as a successful retrieve here; any other value takes the
                        // retrieval-failure branch below.
                        int status = myPortalBOHandler_.doVerbFor(boi, retTransactString); //retrieve the business object

                        if (status == 1)
                        {
							// Successfully retrieved the business object
                            boi.setVerb(e.getObjectVerb()); //set the original verb
                            // After the retrieve, the verb is set back to the one stored in the
                            // event. For the send result, only 0 counts as sent. For -9 the event
                            // is reset for a later poll and the whole poll stops with -1, so later
                            // events in this batch are not touched. Any other non-zero result
                            // marks the event as a send error and archives it.
                            status = gotApplEvent(boi); //send the event to the Interchange
                            if (status == -9)
                            {
                                
                                try
                                {
									//Leave the status as STATUS_READY_FOR_POLL to allow polling again
                                    EVENT_TABLE.changeStatus(
                                        e,
                                        STATUS_READY_FOR_POLL);
                                    JavaConnectorUtil.traceWrite(
                                        5,
                                        CWUtilities.resultCodeToString(-2));
                                    return -1;
                                }
                                catch (Exception sendExc)
                                {
                                    
                                    // If the reset fails, control falls through. -9 is not 0, so
                                    // the event is then marked as a send error and archived.
                                    JavaConnectorUtil.logMsg(sendExc.getMessage());
                                    JavaConnectorUtil.logMsg(
	                                    JavaConnectorUtil.generateMsg(99028,
		                                        4,
	    	                                    0,
	        	                                0,
	            	                            null));
                                }
                            }
                            if (status == 0)
                            {
                                try
                                {
                                    
                                    EVENT_TABLE.changeStatus(
                                        e,
                                        STATUS_SENT_TO_INTERCHANGE); //mark the event as success
                                    // The status is changed before the event is archived. If
                                    // either call throws, the error is logged and the loop goes on
                                    // to the next event.
                                    EVENT_TABLE.archiveProcessedEvent(e, "Sent to Interchange");
                                }
                                catch (PortalConnectorException ep)
                                {
                                    JavaConnectorUtil.logMsg(
                                        JavaConnectorUtil.generateMsg(
                                            99028,
                                            4,
                                            0,
                                            0,
                                            null));
                                    JavaConnectorUtil.traceWrite(
                                        1,
                                        JavaConnectorUtil.generateMsg(
                                            99028,
                                            4,
                                            0,
                                            0,
                                            null));
                                }
                            }
                            else
                            {
                                JavaConnectorUtil.logMsg(
                                    JavaConnectorUtil.generateMsg(
                                        99029, 4, 0, 0, null));
                                JavaConnectorUtil.traceWrite(
                                    1,
                                    JavaConnectorUtil.generateMsg(
                                        99029, 4, 0, 0, null));

                                try
                                {
                                    EVENT_TABLE.changeStatus(
                                        e,
                                        STATUS_ERROR_SENDING_EVENT_TO_INTERCHANGE);
                                    EVENT_TABLE.archiveProcessedEvent(e, "error not sent");
                                }
                                catch (PortalConnectorException ce)
                                {
                                    JavaConnectorUtil.logMsg(ce.toString());

                                    JavaConnectorUtil.logMsg(
                                        JavaConnectorUtil.generateMsg(
                                            99028,
                                            4,
                                            0,
                                            0,
                                            null));
                                }
                            }
                        }
                        else
                        {
							//The business object could not be retrieved
                            JavaConnectorUtil.traceWrite(
                            1,
                            JavaConnectorUtil.generateMsg(
                                99027,
                                4,
                                0,
                                0,
                                null));

                            try
                            {
                            	//Change the event status to STATUS_ERROR_PROCESSING_EVENT
                            	EVENT_TABLE.changeStatus(
                                	e,
                                	STATUS_ERROR_PROCESSING_EVENT);
                            	
                                
                            	// For -2 the event is already marked as a processing error, but it
                            	// is returned unarchived and the rest of the batch is skipped. Any
                            	// other failure archives the event and the loop continues.
                            	if (status == -2)
                            	{
                                	JavaConnectorUtil.traceWrite(
                                    	5,
                                    	CWUtilities.resultCodeToString(status));
                                	return status;
                            	}
                            	else
                            	{
                            		EVENT_TABLE.archiveProcessedEvent(e, "not retrieved");
                            	}

                            }
                            catch (PortalConnectorException pce)
                            {
                                JavaConnectorUtil.logMsg(pce.toString());
                                
                                JavaConnectorUtil.logMsg(
                                    JavaConnectorUtil.generateMsg(
                                        99028,
                                        4, 0, 0, null));
                            }
                        }
                    }
                    else
                    {
                        // The two inserts, object name then verb, match the count of 2 passed to
                        // generateMsg.
                        Vector extraInfo = new Vector();

                        extraInfo.addElement(e.getObjectName());
                        extraInfo.addElement(e.getObjectVerb());

                        JavaConnectorUtil.traceWrite(
                            1,
                            JavaConnectorUtil.generateMsg(
                                99030,
                                4,
                                0,
                                2,
                                extraInfo));

                        try
                        {
							// Ignore this event but mark it so that it is not processed again.
                            EVENT_TABLE.changeStatus(e, STATUS_UNSUBSCRIBED_EVENT);
                            EVENT_TABLE.archiveProcessedEvent(e, "Unsubscribed event");
                        }
                        catch (PortalConnectorException te)
                        {
                            JavaConnectorUtil.logMsg(te.toString());
                            
                            JavaConnectorUtil.traceWrite(
                                1,
                                JavaConnectorUtil.generateMsg(
                                    99028, 4, 0, 0, null));
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // Any unexpected exception while handling the batch stops it with -1. Events
                // already handled keep the status they were given.
                JavaConnectorUtil.logMsg(ex.getMessage());
                Vector injects = new Vector(1);
                injects.addElement(ex.toString());
                JavaConnectorUtil.logMsg(
                    JavaConnectorUtil.generateMsg(
                        99031, 8, 0, 1, injects));
                return -1;
            }

            JavaConnectorUtil.traceWrite(
                5,
                CWUtilities.resultCodeToString(1));

            Vector parms2 = new Vector();

            parms2.add("pollForEvents");

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(99063, 1, 0, 1, parms2));

            // 1 is returned once the loop ends, even when every event failed or was unsubscribed.
            // Those outcomes show only in the event statuses and the log.
            return 1;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * The getVersion method should return a String representing the version of the connector.
     *
     * @return The version of the connector as one string.
     */
    public String getVersion()
    {
        return VERSION;
    }

    /**
     * The AppConn always returns the same PortalBOHandler object, whatever the business object.
     *
     * @return the business object handler object
     */
    public BOHandlerBase getBOHandlerForBO(String boName)
    {
        // boName is ignored; every business object shares the handler built in the constructor.
        return myPortalBOHandler_;
    }

}
