package com.valredor.PortalAppSide;

/**
 * The CWUtilities class is a repository for utility methods that might be useful 
 * throughout the application.
 *
 */
public class CWUtilities
{ 
    /**
     * Contains the copyright statement.
     */
    static final public String COPYRIGHT = "(C) Copyright Example Software Co. yyyy.";
    
    /**
     * String used with the Exception logging utility
     */
    private final static String SUCCEED = "CxStatusConstants.SUCCEED";
    /**
     * String used with the Exception logging utility
     */
    private final static String VALCHANGE = "CxStatusConstants.VALCHANGE";
    /**
     * String used with the Exception logging utility
     */
    private final static String FAIL = "CxStatusConstants.FAIL";
    /**
     * String used with the Exception logging utility
     */
    private final static String UNABLETOLOGIN = "CxStatusConstants.UNABLETOLOGIN";
    /**
     * String used with the Exception logging utility
     */
    private final static String APPRESPONSETIMEOUT = "CxStatusConstants.APPRESOONSETIMEOUT";
    /**
     * String used with the Exception logging utility
     */
    private final static String UNKNOWN = "unknown return code!!!!";

    /**
     * This method converts a int status code to a string.
     * Codes are converted as follows:
     * -2 = APPRESPONSETIMEOUT
     * 0 = SUCCEED
     * 1 = VALCHANGE
     * -1 = FAIL
     * -3 = UNABLETOLOGIN
     *
     * @param      resultCode the status code to convert
     * @return a description of the input code or unknown return code!!!! if
     * the code is not recognized
     */
    protected static String resultCodeToString(int resultCode)
    {
        // Only -3 through 1 are mapped; any other code, such as -9, gives the UNKNOWN text. The
        // result is a fixed name string: -3 gives "CxStatusConstants.UNABLETOLOGIN".
        String parmString = "";
        switch(resultCode)
        {
            case -2:
                parmString = APPRESPONSETIMEOUT;
                break;
            case 0:
                parmString = SUCCEED;
                break;
            case 1:
                parmString = VALCHANGE;
                break;
            case -1:
                parmString = FAIL;
                break;
            case -3:
                parmString = UNABLETOLOGIN;
                break;
            default:
                parmString = UNKNOWN;
        }
        return parmString;
    }

}
