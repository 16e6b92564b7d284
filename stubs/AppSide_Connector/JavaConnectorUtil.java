// Stand-in for the connector framework (the host program that loads the connector): not the real class.
// Logging and tracing go to standard error; the connector properties and the business object
// definitions are those handed to init.
package AppSide_Connector;

import CxCommon.BusinessObject;
import CxCommon.BusinessObjectInterface;
import CxCommon.CxObjectContainer;
import CxCommon.CxObjectContainerInterface;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class JavaConnectorUtil
{
    private static Properties config_ = new Properties();

    /** Takes the connector properties and loads the definitions file named by BODefinitions. */
    public static void init(Properties config) throws IOException
    {
        config_ = config;
        BusinessObject.loadDefinitions(config.getProperty("BODefinitions"));
    }

    public static void logMsg(String msg)
    {
        System.err.println(msg);
    }

    public static void traceWrite(int level, String msg)
    {
        if (isTraceEnabled(level))
            System.err.println("trace " + level + ": " + msg);
    }

    /** True up to the level set by TraceLevel (0, no tracing, when not set). */
    public static boolean isTraceEnabled(int level)
    {
        return level <= Integer.parseInt(config_.getProperty("TraceLevel", "0"));
    }

    /** The message number with its inserts: no message file is read. */
    public static String generateMsg(int number, int type, int unused, int count, Vector inserts)
    {
        StringBuilder msg = new StringBuilder("message " + number);
        for (int i = 0; i < count && inserts != null && i < inserts.size(); i++)
            msg.append(i == 0 ? ": " : ", ").append(inserts.elementAt(i));
        return msg.toString();
    }

    public static String getConfigProp(String name)
    {
        return config_.getProperty(name);
    }

    public static BusinessObjectInterface createBusinessObject(String type)
    {
        return new BusinessObject(type);
    }

    public static CxObjectContainerInterface createContainer(String type)
    {
        return new CxObjectContainer();
    }
}
