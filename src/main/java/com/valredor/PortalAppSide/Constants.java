package com.valredor.PortalAppSide;

/**
 * Shared property names, defaults, header tags, table and column names and event status codes.
 * Members are protected static, so only this package and subclasses can read them.
 */
public class Constants {

    /**
     * Public, unlike the other members, so it is readable outside the package.
     */
    static public final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";

    //Debug switch
	static protected final boolean DEBUG = false;
	
	//Class Name separator for Object attributes(Discriminator etc.,)
	static protected final char CLASS_SEPARATOR = '/';
	
	//Property name for Data base name
	static protected final String DB_NAME_PROPERTY = "dbName";
	//property name for Data base user
	static protected final String DB_USER_PROPERTY = "dbUser";
	//property name for Data base password
	static protected final String DB_PASSWORD_PROPERTY = "dbPassword";
	//Property name for Poll quantity
	static protected final String POLL_QUANTITY_PROPERTY = "pollQuantity";
	
	/**
	 * Property name only. What it switches is decided where it is read.
	 */
	static protected final String USE_DEFAULTS = "UseDefaults";

	
	//commentFail
	static protected final String COMMENT_FAIL_PROPERTY = "commentFail";
	    
	//commentSucceed
	static protected final String COMMENT_SUCCEED_PROPERTY = "commentSucceed";
	
	//Property name for Infranet hostname
	static protected final String INF_HOST_PROPERTY = "InfHost";
	//Property name for Infranet Database   E-S /0.0.0.1
	static protected final String INF_DATABASE_PROPERTY = "InfDatabase";
	//Property name for Infranet Service  E-S /admin_client
	static protected final String INF_SERVICE_PROPERTY = "InfService";
	//Property name for Infranet log file
	static protected final String INF_LOG_FILE_PROPERTY = "InfLogFile";
	
	//Property name for Inf Type  E-S 1
	static protected final String INF_TYPE_PROPERTY = "InfType";
	
	//Property name for Inf Username  E-S root.0.0.0.1
	static protected final String INF_USERNAME_PROPERTY = "ApplicationUserName";
	//Property name for Inf Password
	static protected final String INF_PASSWORD_PROPERTY = "ApplicationPassword";
	//Property name for Inf Version  E-S 6.5.0
	static protected final String INF_VERSION_PROPERTY = "InfVersion";
	
	//Property name for maximum number of infranet connections
	static protected final String INF_NO_OF_CONNECTIONS = "InfranetConnections";
	
	
	//Property name for Infranet hostname
	static protected final String INF_HOST_NAME =  "host";
	//Property name for Infranet Database   E-S (db0)/0.0.0.1
	static protected final String INF_DATABASE_NAME =  "database";
	//Property name for Infranet Service  E-S /admin_client
	static protected final String INF_SERVICE_NAME =  "service";
	//Property name for Infranet log file
	static protected final String INF_LOG_FILE_NAME =  "log.file";
	
	//Property name for Inf Type  E-S 1
	static protected final String INF_TYPE_NAME =  "infranet.login.type";
	

    
    //Property default for Infranet log file
    static protected final String INF_LOG_FILE =  "c:\\temp";
    //Property default for Infranet Type E-S 1
    static protected final String INF_TYPE =  "1";
	
	//Property default for Infranet Service
    static protected final String INF_SERVICE =  "/service/admin_client";
    //Property default for Infranet Database  E-S 0.0.0.1
    static protected final String INF_DATABASE =  "0.0.0.1";		
    //Property default for Infranet hostname  E-S localhost 
    static protected final String INF_HOST =  "localhost";
    
    /**
     * Lower-case key in the same set as host, database, service and log.file above. It differs
     * from INF_USERNAME_PROPERTY, the connector property name.
     */
    static protected final String INF_USERNAME_NAME =  "username";
    //Property default for Infranet Database username E-S  root.0.0.0.1
    static protected final String INF_USERNAME =  "root.0.0.0.1";
    
    /**
     * Lower-case key paired with INF_PASSWORD_NAME's set above. It differs from
     * INF_PASSWORD_PROPERTY, the connector property name.
     */
    static protected final String INF_PASSWORD_NAME =  "password";
    //property default for Infranet Password
    static protected final String INF_PASSWORD =  "password";
    
	//Property default for Infranet Version  E-S 6.5.0
    static protected final String INF_VERSION =  "6.5.0";	
	
	//Property default for maximum number of infranet connections
	static protected final int NO_OF_CONNECTIONS =  10;
	
	
	//default for Data base name
	static protected final String DB_NAME = "pindb";
	//property default for Data base user
	static protected final String DB_USER = "pin";
	//property default for Data base password
	static protected final String DB_PASSWORD = "pin";
	//default for Poll quantity
	static protected final int POLL_QUANTITY = 1;
	//default comment for failure
	static protected final String COMMENT_FAIL = "Fail.";
    //default comment for success
	static protected final String COMMENT_SUCCEED = "Good.";
	
	//The header Tags
	//Create
	static protected final String CREATE = "Create";
	//Update
	static protected final String UPDATE = "Update";
	//Retrieve
	static protected final String RETRIEVE = "Retrieve";
	//Delete
	static protected final String DELETE = "Delete";
	
    //Brand of the event Database
    static final protected String DB_BRAND = "Oracle";
	
	/**
	 * EventTable keeps private copies of the table names and writes them straight into its SQL
	 * strings, so changing these does not change the queries.
	 */
	static final protected String DB_EVENT_TABLE_NAME = "XWORLDS_EVENTS";
    //name of the archive event table
    static final protected String DB_ARCHIVE_EVENT_TABLE_NAME = "XWORLDS_ARCHIVE_EVENTS";
    
	/**
	 * Same text as EVENT_ID below. Event reads the id column through this name, so both must stay
	 * equal.
	 */
	static final protected String DB_EVENT_ID_COLUMN = "EVENT_ID";
	/**
	 * Same text as EVENT_COMMENT below. Event reads the comment column through this name.
	 */
	static final protected String DB_EVENT_COMMENT_COLUMN = "EVENT_COMMENT";
	/**
	 * This is a column name, not a status code. The codes stored in this column are the STATUS_*
	 * strings further down.
	 */
	static final protected String EVENT_STATUS = "EVENT_STATUS";
	/**
	 * The poll query sorts ascending on this column and then by EVENT_ID, so lower priority values
	 * are polled first.
	 */
	static final protected String EVENT_PRIORITY = "EVENT_PRIORITY";

    //OPCODE:OBJECTNAME,OPCODE:OBJECTNAME
    static final protected char VERB_INFO_SEPARATOR = ':'; 
    //ERROR
    static final protected String VERB_INFO_ERROR = "ERROR"; 
    //OPCODE:OBJECTNAME;OPCODE:OBJECTNAME
    static final protected char ITEM_VERB_INFO_SEPARATOR = ';'; 
	//Flag#0
    static final protected char FLAG_SEPARATOR = '#'; 
	//OpCode
	static protected final String OPCODESTR = "OpCode";
	//flag
	static protected final String  FLAG  = "Flag";
	//Transaction
	static protected final String  TRANSACTIONFLAG  = "TFlag";
	//Input flist
	static protected final String INPUTFLIST = "IF";
	//Input flist parameter
	static protected final String INPUTFLISTPARAM = "IFP";
	//Input flist mode
	static protected final String INPUTFLISTMODE = "IFM";
	//Output flist
	static protected final String OUTPUTFLIST = "OF";
	//Output flist parameter
	static protected final String OUTPUTFLISTPARAM = "OFP";

	//[Create]AUTO_PAY_CLASS=Discriminator,[Create]AUTO_PAY_CLASS=Discriminator,,
	static final protected char APP_SPEC_EQUAL_SEPARATOR = '=';
	
	//FieldName
	static final protected String FIELDNAME = "FN";
	//IsCreate
	static final protected String ISCREATE = "Create";
	//IsUpdate
	static final protected String ISUPDATE = "Update";
	//IsDelete
	static final protected String ISDELETE = "Delete";
	//IsRetrieve
	static final protected String ISRETRIEVE = "Retrieve";
	//Output :O
	static final protected String ISOUTPUT = "O";
	//OutputParam
	static final protected String RETOUTPUTPARAM = "RetrieveO";
	//OutputParam
	static final protected String DELOUTPUTPARAM = "DeleteO";
	//OutputParam
	static final protected String UPDOUTPUTPARAM = "UpdateO";
	//OutputParam
	static final protected String CREOUTPUTPARAM = "CreateO";
	//Object Verb Name as tag
	static final protected String TAG = "T";
	//Object Verb Name as tag
	static final protected String CREATETAG = "CreateT";
	//Object Verb Name as tag
	static final protected String UPDATETAG = "UpdateT";
	//Object Verb Name as tag
	static final protected String DELETETAG = "DeleteT";
	//Object Verb Name as tag
	static final protected String RETRIEVETAG = "RetrieveT";
	//ExecuteAlone keyword
	static final protected String EXECUTEALONE = "Alone";
	//Parent attribute field name
	static final protected String PARENTFIELDNAME = "ParentAtt";
	//default OpCode value
	static protected final int OPCODE_DEFAULT = 0;
	//default Flag value
	static protected final int DEFAULT_FLAG = 0;
	//default ModelInput value
	static protected final String MODELINPUT_DEFAULT = "NORMAL";
	//default ModelInputType value
	static protected final String PARAMMODELINPUT_DEFAULT = "";
	//default ModelInputParamType value
	static protected final String PARAMMODELINPUT2_DEFAULT = "";
	//default ModelOutPut value
	static protected final String MODELOUTPUT_DEFAULT = "NORMAL";
	//default ModelOutPutType value
	static protected final String PARAMMODELOUTPUT_DEFAULT = "";
	//Poid attribute name
	static protected final String POID = "Poid";
	//ObjectEventId attribute name
	static protected final String OBJECTEVENTID = "ObjectEventId";

	/**
	 * ElementId keeps its own private copy of this attribute name. That class parses the value as
	 * an integer string and writes back the one it computes.
	 */
	static protected final String ELEMENTID = "ElementId";
	//Placeholder value of the object
	static protected final String PLACEHOLDER = "PlaceHolder";
	//Keyword to state that the Object doesn't correspond to any PIN BO
	static final protected String KEYWORD_NO_BO_MODEL = "NORMAL";

	//Keyword to state that the Top level attribute is not allowed to be Null on Delete
	static final protected String KEYWORD_DELETE_NOT_NULL = "NotNull";

	//Keyword to state that the fields in subsequent arrays should not be included in fList for writeflds
	static final protected String KEYWORD_NO_WRITE = "NoWrite";
	
	//Keyword to state that the object has no fields except Poid and name and shouldn't be included in the Create flist
	static final protected String KEYWORD_ONLY_POID = "Only_Poid";
	//Keyword to state that the object doesn't have to be unflattened
	static final protected String KEYWORD_FLAT = "Flat";
	//Keyword to state that the subsequent fields are a list of fields in the BO going down to associated BO
	static final protected String KEYWORD_ARRAY = "Array";
	//App Spec Info is separed by ':'
    static final protected char APP_SPEC_TEXT_SEPARATOR = ':';
	//The first element id is FIRST_ELEMENT_ID+1
	static final protected int FIRST_ELEMENT_ID = 0;

	
	//DecimalField
	static final protected String DECIMALFIELD = "com.portal.pcm.DecimalField";
	//NumField
	static final protected String NUMFIELD = "com.portal.pcm.NumField";
	//IntField
	static final protected String INTFIELD = "com.portal.pcm.IntField";
	//UIntField
	static final protected String UINTFIELD = "com.portal.pcm.UIntField";
	//EnumField
	static final protected String ENUMFIELD = "com.portal.pcm.EnumField";
	//PoidField
	static final protected String POIDFIELD = "com.portal.pcm.PoidField";
	//StrField
	static final protected String STRFIELD = "com.portal.pcm.StrField";
	//TStampField
	static final protected String TSTAMPFIELD = "com.portal.pcm.TStampField";
	//BinStrField
	static final protected String BINSTRFIELD = "com.portal.pcm.BinStrField";

	//The Maximum Field length to be placed in a Field.
	static final protected int MAX_FIELD_LENGTH = 255;



    //event id column in the database
    static final protected String EVENT_ID = "EVENT_ID";
    //object key column in the database
    static final protected String OBJECT_KEY = "OBJECT_KEY";
    //object name column in the database
    static final protected String OBJECT_NAME = "OBJECT_NAME";
    //object verb column in the database
    static final protected String OBJECT_VERB = "OBJECT_VERB";
    //event time column in the database
    static final protected String EVENT_TIME = "EVENT_TIME";
    //Time the event was put into the archive table column in the database
    static final protected String ARCHIVE_TIME = "ARCHIVE_TIME";
    //event comment column in the database
    static final protected String EVENT_COMMENT = "EVENT_COMMENT";

	//event status code for events ready for polling
	static final protected String STATUS_READY_FOR_POLL = "0";
	//event status code for events sent to interchange
	static final protected String STATUS_SENT_TO_INTERCHANGE = "1";
	//event status code for events which the connector does not have a subscription for
	static final protected String STATUS_UNSUBSCRIBED_EVENT = "2";
	//event status code for events in progress
	static final protected String STATUS_IN_PROGRESS = "3";
	//event status code for events that failed processing
	static final protected String STATUS_ERROR_PROCESSING_EVENT = "-1";
	//event status code for events that failed to be sent to interchange
	static final protected String STATUS_ERROR_SENDING_EVENT_TO_INTERCHANGE = "-2";
	//comment for events ready for polling
	static final protected String COMMENT_READY_FOR_POLL = "Ready for poll";
	//comment for events sent to interchange
	static final protected String COMMENT_SENT_TO_INTERCHANGE = "Sent to Interchange";
	//comment for unsubscribed events
	static final protected String COMMENT_UNSUBSCRIBED_EVENT = "Unsubscribed event";
	//comment for events in progress
	static final protected String COMMENT_IN_PROGRESS = "in progress";
	//comment for events that failed processing
	static final protected String COMMENT_ERROR_PROCESSING_EVENT = "not retrieved";
	//comment for events that failed to be sent to interchange
	static final protected String COMMENT_ERROR_SENDING_EVENT_TO_INTERCHANGE = "error not sent";

	//string appearing in NullPointerExceptions
	static final protected String NULL_POINTER_EXCEPTION = "NullPointerException";

} // end of class
