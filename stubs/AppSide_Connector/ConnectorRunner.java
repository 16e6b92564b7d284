// Stand-in for the connector framework's host program: starts the connector and serves requests
// from standard input (README.md, "Running").
package AppSide_Connector;

import CxCommon.BusinessObject;
import CxCommon.ReturnStatusDescriptor;

import com.valredor.PortalAppSide.AppConn;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Properties;

public class ConnectorRunner
{
    public static void main(String[] args) throws Exception
    {
        Properties config = new Properties();
        try (FileReader reader = new FileReader(args.length > 0 ? args[0] : "config/connector.properties"))
        {
            config.load(reader);
        }
        JavaConnectorUtil.init(config);
        AppConn connector = new AppConn();
        System.out.println("version: " + connector.getVersion());
        System.out.println("init: " + connector.init());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine())
        {
            line = line.trim();
            if (line.equals("poll"))
                System.out.println("poll: " + connector.pollForEvents());
            else if (!line.isEmpty())
            {
                try
                {
                    BusinessObject bo = parse(line);
                    int result = connector.getBOHandlerForBO(bo.getName())
                        .doVerbFor(bo, new ReturnStatusDescriptor());
                    System.out.println(bo.getVerb() + ": " + result);
                    System.out.println(bo.dump());
                }
                catch (Exception e)
                {
                    System.out.println("error: " + e.getMessage());
                }
            }
        }
        System.out.println("terminate: " + connector.terminate());
    }

    /** Reads "Verb Type path=value;path=value..." into a business object. */
    public static BusinessObject parse(String line) throws Exception
    {
        String[] word = line.trim().split("\\s+", 3);
        if (word.length < 2)
            throw new IllegalArgumentException("expected: <Verb> <Type> <path>=<value>;...");
        BusinessObject bo = new BusinessObject(word[1]);
        bo.setVerb(word[0]);
        for (String item : word.length > 2 ? word[2].split(";") : new String[0])
        {
            int eq = item.indexOf('=');
            if (eq < 0)
                throw new IllegalArgumentException("expected <path>=<value>: " + item);
            bo.setPath(item.substring(0, eq).trim(), item.substring(eq + 1));
        }
        return bo;
    }
}
