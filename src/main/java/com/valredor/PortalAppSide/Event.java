package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
* This class overlays a polled event from the Event Table
*/
class Event {

	static public final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";

	private String eventId_ = null;

	private String objectKey_ = null;

	private String objectName_ = null;

	private String objectVerb_ = null;

	private String eventPriority_ = null;

	private Timestamp eventTime_ = null;

	private String eventStatus_ = null;

	private String eventComment_ = null;

	/**
	 * Construct an Event object from a polled event from the Event Table
	 * @param rs ResultSet containing polled event(s)
	 * @throws PortalConnectorException
	 */
	Event(ResultSet rs) throws PortalConnectorException
	{
		// Columns are read by name, so their order in the poll query is irrelevant, but all eight
		// must be selected.
		try
		{
			this.eventId_ = rs.getString(Constants.DB_EVENT_ID_COLUMN);
			this.objectKey_ = rs.getString(Constants.OBJECT_KEY);
			this.objectName_ = rs.getString(Constants.OBJECT_NAME);
			this.objectVerb_ = rs.getString(Constants.OBJECT_VERB);
			this.eventPriority_ = rs.getString(Constants.EVENT_PRIORITY);
			// A null EVENT_TIME stays null here and is archived as null.
			this.eventTime_ = rs.getTimestamp(Constants.EVENT_TIME);
			this.eventStatus_ = rs.getString(Constants.EVENT_STATUS);
			this.eventComment_ = rs.getString(Constants.DB_EVENT_COMMENT_COLUMN);
		}
		catch(SQLException sqlEx)
		{
			JavaConnectorUtil.logMsg(sqlEx.getMessage());
			// -2 is the result code EventTable also uses for database access failures.
			throw new PortalConnectorException(-2, sqlEx);
		}
	}

	/**
	 * Get the value of field EVENT_ID
	 * @return value of field EVENT_ID
	 */
	protected String getEventId()
	{
		return eventId_;
	}

	/**
	 * Get the value of field OBJECT_VERB
	 * @return value of field OBJECT_VERB
	 */
	protected String getObjectVerb()
	{
		return objectVerb_;
	}

	/**
	 * Get the value of field OBJECT_NAME
	 * @return value of field OBJECT_NAME
	 */
	protected String getObjectName()
	{
		return objectName_;
	}

	/**
	 * Get the value of field OBJECT_KEY
	 * @return value of field OBJECT_KEY
	 */
	protected String getObjectKey()
	{
		return objectKey_;
	}

	/**
	 * Get the value of field EVENT_PRIORITY
	 * @return value of field EVENT_PRIORITY
	 */
	protected String getEventPriority()
	{
		return eventPriority_;
	}

	/**
	 * Get the value of field EVENT_TIME
	 * @return value of field EVENT_TIME
	 */
	protected Timestamp getEventTime()
	{
		return eventTime_;
	}

	/**
	 * Get the value of field EVENT_STATUS
	 * @return value of field EVENT_STATUS
	 */
	protected String getEventStatus()
	{
		return eventStatus_;
	}

	/**
	 * Get the value of field EVENT_COMMENT
	 * @return value of field EVENT_COMMENT
	 */
	protected String getEventComment()
	{
		return eventComment_;
	}

	/**
	 * Set the value of field EVENT_STATUS
	 * @param eventStatus New value for field EVENT_STATUS
	 */
	protected void setEventStatus(String eventStatus)
	{
		// Changes only this object. EventTable.changeStatus calls it after the row update commits.
		eventStatus_ = eventStatus;
	}


	/**
	 * This method overrides the standard toString method for the Event class
	 */
	public String toString()
	{
		// Example output: Event(eventId_|42|, objectKey_|k|, ... eventComment_|c|). A null field
		// prints as null.
		StringBuffer result = new StringBuffer();
		result.append("Event(");
		result.append("eventId_");
		result.append("|");
		result.append(eventId_);
		result.append("|, ");
		result.append("objectKey_");
		result.append("|");
		result.append(objectKey_);
		result.append("|, ");
		result.append("objectName_");
		result.append("|");
		result.append(objectName_);
		result.append("|, ");
		result.append("objectVerb_");
		result.append("|");
		result.append(objectVerb_);
		result.append("|, ");
		result.append("eventPriority_");
		result.append("|");
		result.append(eventPriority_);
		result.append("|, ");
		result.append("eventTime_");
		result.append("|");
		result.append(eventTime_);
		result.append("|, ");
		result.append("eventStatus_");
		result.append("|");
		result.append(eventStatus_);
		result.append("|, ");
		result.append("eventComment_");
		result.append("|");
		result.append(eventComment_);
		result.append("|");
		result.append(")");
		return result.toString();
	}

} // end of class
