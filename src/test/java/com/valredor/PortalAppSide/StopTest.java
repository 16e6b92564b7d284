package com.valredor.PortalAppSide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StopTest
{
    @Test(timeout = 20000)
    public void stopClosesTheEventTableAndThePortalPool() throws Exception
    {
        AppConn connector = Connector.load();
        assertEquals(0, connector.init());
        String poid = (String) Connector.run(connector, "Create PortalAccount Poid=", 1).getAttrValue("Poid");
        // numbering this element reads a parent that does not exist: the Update fails, its context must still come back
        Connector.run(connector, "Update PortalAccount Poid=" + poid + ";NameInfo.0.Poid=0.0.0.1 /account 404 0;"
            + "NameInfo.0.FirstName=Di", -1);
        assertEquals(0, connector.terminate());
    }
}
