// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package com.valredor.cwconnectorapi;

import AppSide_Connector.BOHandlerBase;

import CxCommon.BusinessObject;
import CxCommon.BusinessObjectInterface;

/** The base of a connector: the host calls the abstract methods, the connector calls the others. */
public abstract class CWConnectorAgent
{
    public abstract int init();

    public abstract int terminate();

    public abstract int pollForEvents();

    public abstract String getVersion();

    public abstract BOHandlerBase getBOHandlerForBO(String boName);

    /** This agent always polls. */
    public boolean isAgentCapableOfPolling()
    {
        return true;
    }

    /** True when the definitions hold the type with the verb. */
    public boolean isSubscribed(String boName, String verb)
    {
        return BusinessObject.hasVerb(boName, verb);
    }

    /** Hands an application event on: this host prints it. */
    public int gotApplEvent(BusinessObjectInterface bo)
    {
        System.out.println("event: " + bo.dump());
        return 0;
    }
}
