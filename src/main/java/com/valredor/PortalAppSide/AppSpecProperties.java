package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import java.util.Vector;

/**
 * This part of the code is used to handle the internal application specific properties needed by
 * the Connector Application Specific Information property.
 */
public class AppSpecProperties
{
 // attribute name in the MCL
    /**
     * This is the attribute constant for the database name defined in the application specific information.
     */
    private static final String DB_NAME_PROPERTY = "dbName";
	/**
	 * This is the attribute constant for the database user defined in the application specific information.
     */
    private static final String DB_USER_PROPERTY = "dbUser";
	/**
	 * This is the attribute constant for the database password defined in the application specific information.
     */
    private static final String DB_PASSWORD_PROPERTY = "dbPassword";
	/**
	 * This is the attribute constant for the number of event to polled each time.
     */
    private static final String POLL_QUANTITY_PROPERTY = "pollQuantity";
	/**
	 * This is the attribute constant for the comment used when the processing of and action is successful.
     */
    private static final String COMMENT_SUCCEED_PROPERTY = "commentSucceed";
	/**
	 * This is the attribute constant for the comment used when the processing of an action is unsuccessful.
     */
    private static final String COMMENT_FAIL_PROPERTY = "commentFail";
	/**
	 * This is the attribute constant for the Portal host name where the connector should log on.
     */
    private static final String INF_HOST_PROPERTY = "InfHost";
	/**
	 * This is the attribute constant for the Portal data base which should be used in the log on.
     */
    private static final String INF_DATABASE_PROPERTY = "InfDatabase";
	/**
	 * This is the attribute constant for the Portal service which should be used.
     */
    private static final String INF_SERVICE_PROPERTY = "InfService";
	/**
	 * This is the attribute constant for the Portal log file to be used.
     */
    private static final String INF_LOG_FILE_PROPERTY = "InfLogFile";
	/**
	 * This is the attribute constant for the Portal type to be used.
     */
    private static final String INF_TYPE_PROPERTY = "InfType";
	/**
	 * This is the attribute constant for the Portal user name to be used.
     */
    private static final String INF_USERNAME_PROPERTY = "ApplicationUserName";
	/**
	 * This is the attribute constant for the Portal password to be used.
     */
    private static final String INF_PASSWORD_PROPERTY = "ApplicationPassword";
	/**
	 * This is the attribute constant for the Portal version to be used.
     */
    private static final String INF_VERSION_PROPERTY = "InfVersion";
	/**
	 * This is the attribute constant for the Portal name of number of connections parameter.
     */
	private static String INF_NO_OF_CONNECTIONS = "InfranetConnections";

    /**
     * The database name; defaults to this value when the property is not set.
     */
    private static String DB_NAME = "pindb";
    /**
     * The database user; defaults to this value when the property is not set.
     */
    private static String DB_USER = "pin";
    /**
     * The database password; defaults to this value when the property is not set.
     */
    private static String DB_PASSWORD = "pin";

    /**
     * Contains the copyright statement.
     */
    public static final String COPYRIGHT = "(C) Copyright Example Software Co. yyyy.";

    /**
     * The init method is called to initialize the AppSpecProperty object and will
     * read all the application specific parameter from the MCL and create the EventTable object too.
     *
     * @return 0 on success, -1 on failure
     */
    public int init()
    {
        try
        {
            //////////////////////////////////////////////////////////////
            // 								Trace
            //////////////////////////////////////////////////////////////
            Vector parms = new Vector();
            parms.add("init");
            JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062, 1, 0, 1, parms));

            // All Portal settings are read before any default is applied. A default replaces only
            // null, so a property set to an empty string stays empty.
            PortalConnection.INF_HOST
                = JavaConnectorUtil.getConfigProp(INF_HOST_PROPERTY);
            PortalConnection.INF_DATABASE
                = JavaConnectorUtil.getConfigProp(INF_DATABASE_PROPERTY);
            PortalConnection.INF_SERVICE
                = JavaConnectorUtil.getConfigProp(INF_SERVICE_PROPERTY);
            PortalConnection.INF_LOG_FILE
                = JavaConnectorUtil.getConfigProp(INF_LOG_FILE_PROPERTY);
            PortalConnection.INF_TYPE
                = JavaConnectorUtil.getConfigProp(INF_TYPE_PROPERTY);
            PortalConnection.INF_USERNAME
                = JavaConnectorUtil.getConfigProp(INF_USERNAME_PROPERTY);
            PortalConnection.INF_PASSWORD
                = JavaConnectorUtil.getConfigProp(INF_PASSWORD_PROPERTY);
            PortalConnection.INF_VERSION
                = JavaConnectorUtil.getConfigProp(INF_VERSION_PROPERTY);

            // set up portal log on with some default values
            if (PortalConnection.INF_HOST == null)
            {
                PortalConnection.INF_HOST = "localhost";
            }
            if (PortalConnection.INF_DATABASE == null)
            {
                PortalConnection.INF_DATABASE = "0.0.0.1";
            }
            if (PortalConnection.INF_SERVICE == null)
            {
                PortalConnection.INF_SERVICE = "/service/admin_client";
            }
            if (PortalConnection.INF_LOG_FILE == null)
            {
                PortalConnection.INF_LOG_FILE = "c:\\temp";
            }
            if (PortalConnection.INF_TYPE == null)
            {
                PortalConnection.INF_TYPE = "1";
            }
            if (PortalConnection.INF_USERNAME == null)
            {
                PortalConnection.INF_USERNAME = "root.0.0.0.1";
            }
            if (PortalConnection.INF_PASSWORD == null)
            {
                PortalConnection.INF_PASSWORD = "password";
            }
            if (PortalConnection.INF_VERSION == null)
            {
                PortalConnection.INF_VERSION = "6.5.0";
            }
			
			// get and set the number of connections
			String numConn = JavaConnectorUtil.getConfigProp(INF_NO_OF_CONNECTIONS);
			// A missing or empty value gives 10 connections. A non-numeric value makes parseInt
			// throw, and the catch below turns that into -1.
			if ((numConn != null) && !(numConn.equals("")))	{
			    PortalConnection.NO_OF_CONNECTIONS = Integer.parseInt(numConn);
			} else {
                PortalConnection.NO_OF_CONNECTIONS = 10;
	    	}

			// get and set the database name, user and password
            DB_NAME = JavaConnectorUtil.getConfigProp(DB_NAME_PROPERTY);
            DB_USER = JavaConnectorUtil.getConfigProp(DB_USER_PROPERTY);
            DB_PASSWORD = JavaConnectorUtil.getConfigProp(DB_PASSWORD_PROPERTY);

            // The same fallbacks as the field initialisers apply when a property is null; an empty
            // string is kept.
            if (DB_NAME == null)
                DB_NAME = "pindb";
            if (DB_USER == null)
                DB_USER = "pin";
            if (DB_PASSWORD == null)
                DB_PASSWORD = "pin";

            // These two are assigned as read, with no fallback, so a missing property leaves the
            // comment null.
            AppConn.COMMENT_SUCCEED = JavaConnectorUtil.getConfigProp(COMMENT_SUCCEED_PROPERTY);
            AppConn.COMMENT_FAIL = JavaConnectorUtil.getConfigProp(COMMENT_FAIL_PROPERTY);

            String tempStr = JavaConnectorUtil.getConfigProp(POLL_QUANTITY_PROPERTY);
            // A missing or empty poll quantity keeps the current value, which starts at 1. A
            // non-numeric value fails init with -1.
            if ((tempStr != null) && !(tempStr.equals("")))
                AppConn.POLL_QUANTITY = Integer.parseInt(tempStr);
            else
                AppConn.POLL_QUANTITY = AppConn.POLL_QUANTITY;

            // EVENT_TABLE is created only here, after the database settings are final.
            // AppConn.init relies on it being set once this returns 0.
            AppConn.EVENT_TABLE = new EventTable(DB_NAME, DB_USER, DB_PASSWORD);

            Vector outParms = new Vector(1);
            outParms.add("init");
            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(
                    99063,
                    1,
                    0,
                    1,
                    outParms));

            return 0;
        }
        catch (Exception e)
        {
            // Any failure, such as a bad number above, is logged with its message and reported as
            // -1. Settings assigned before the failure stay in place.
            Vector extraInfo = new Vector(1);
            extraInfo.add(e.getMessage());

            JavaConnectorUtil.logMsg(
                JavaConnectorUtil.generateMsg(
                    99064,
                    6,
                    0,
                    0,
                    extraInfo));
        }

        return -1;
    }
}
