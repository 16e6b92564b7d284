package com.valredor.PortalAppSide;

import static org.junit.Assert.assertEquals;

import AppSide_Connector.ConnectorRunner;
import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObject;
import CxCommon.ReturnStatusDescriptor;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/** Joins the connector as the runner does: shipped properties and definitions, then AppConn. */
final class Connector
{
    /** The shipped connector properties with "key=value" overrides. */
    static Properties config(String... overrides) throws IOException
    {
        Properties config = new Properties();
        try (Reader reader = new FileReader("config/connector.properties"))
        {
            config.load(reader);
        }
        for (String override : overrides)
            config.setProperty(override.substring(0, override.indexOf('=')), override.substring(override.indexOf('=') + 1));
        return config;
    }

    static AppConn load(String... overrides) throws IOException
    {
        JavaConnectorUtil.init(config(overrides));
        return new AppConn();
    }

    /** Runs a runner request line through the connector's handler and checks its result code. */
    static BusinessObject run(AppConn connector, String request, int expected) throws Exception
    {
        BusinessObject bo = ConnectorRunner.parse(request);
        assertEquals(request, expected,
            connector.getBOHandlerForBO(bo.getName()).doVerbFor(bo, new ReturnStatusDescriptor()));
        return bo;
    }
}
