/*
 * Runs each verb end to end through the connector's handlers against Portal, checking the result
 * code and what is written back into the business object. One connector is started for the whole
 * class. Most tests first create their own account or profile, so they do not rely on data from
 * the other tests. The expected codes are 1 for a verb that succeeds, -1 for one that fails, and 0
 * for Delete.
 */
package com.valredor.PortalAppSide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CxCommon.BusinessObject;
import CxCommon.CxObjectContainerInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class VerbsTest
{
    /**
     * The -1 id in the poid comes back from Create replaced by a real id, and the two NameInfo
     * elements at positions 0 and 1 are later read back as ElementId 1 and 2.
     */
    private static final String ACCOUNT = "Create PortalAccount Poid=0.0.0.1 /account -1 0;AccountNo=A-1;Status=1;"
        + "NameInfo.0.FirstName=Ann;NameInfo.0.LastName=Lee;NameInfo.1.FirstName=Bob;NameInfo.1.LastName=Ray";

    /**
     * Started once in start and used by every test in the class.
     */
    private static AppConn connector;

    @BeforeClass
    public static void start() throws Exception
    {
        connector = Connector.load();
        assertEquals(0, connector.init());
    }

    private static BusinessObject run(String request, int expected) throws Exception
    {
        return Connector.run(connector, request, expected);
    }

    /**
     * Index is the child's position in the container, not its ElementId.
     */
    private static BusinessObject child(BusinessObject bo, String attr, int index) throws Exception
    {
        return (BusinessObject) ((CxObjectContainerInterface) bo.getAttrValue(attr)).getBusinessObject(index);
    }

    @Test
    public void createWritesTheNewPoidBack() throws Exception
    {
        BusinessObject account = run(ACCOUNT, 1);
        assertTrue(account.getAttrValue("Poid").toString().matches("0\\.0\\.0\\.1 /account [1-9][0-9]* 0"));
    }

    @Test
    public void retrieveRewritesTheObjectWithItsArrayChildren() throws Exception
    {
        String poid = (String) run(ACCOUNT, 1).getAttrValue("Poid");
        BusinessObject account = run("Retrieve PortalAccount Poid=" + poid, 1);
        assertEquals("A-1", account.getAttrValue("AccountNo"));
        assertEquals(2, ((CxObjectContainerInterface) account.getAttrValue("NameInfo")).getObjectCount());
        assertEquals("1", child(account, "NameInfo", 0).getAttrValue("ElementId"));
        assertEquals("Ann", child(account, "NameInfo", 0).getAttrValue("FirstName"));
        assertEquals("2", child(account, "NameInfo", 1).getAttrValue("ElementId"));
        assertEquals("Ray", child(account, "NameInfo", 1).getAttrValue("LastName"));
        // Each stored element carries the parent's poid in its own Poid attribute.
        assertEquals(poid, child(account, "NameInfo", 1).getAttrValue("Poid"));
    }

    @Test
    public void createRunsTheAloneChildAfterTheParentWithItsForeignKey() throws Exception
    {
        // The Note child is created after its parent, its ProfileObj gets the parent's poid, and
        // the child's own new poid is written back into it. The later Create with no Note shows
        // that the child is optional.
        BusinessObject profile = run("Create PortalProfile Name=Gold;EffectiveT=12/17/26 9:30 AM;Note.Descr=first", 1);
        String poid = (String) profile.getAttrValue("Poid");
        String note = (String) ((BusinessObject) profile.getAttrValue("Note")).getAttrValue("Poid");
        BusinessObject stored = run("Retrieve PortalNote Poid=" + note, 1);
        assertEquals(poid, stored.getAttrValue("ProfileObj"));
        assertEquals("first", stored.getAttrValue("Descr"));
        run("Create PortalProfile Name=Solo", 1);
    }

    @Test
    public void aFailingChildAbortsTheWholeTransaction() throws Exception
    {
        // A Descr of 256 characters is one past what InfUtilities accepts, so the child fails. The
        // Retrieve then shows that no profile survived under the poid left on the object.
        BusinessObject created = run("Create PortalProfile Name=B;Note.Descr=" + "x".repeat(256), -1);
        run("Retrieve PortalProfile Poid=" + created.getAttrValue("Poid"), -1);

        // a child that the parent's Update runs first: its failure stops the parent's opcode
        Path definitions = Paths.get("target", "noted-profile.txt");
        // This defines a NotedProfile type whose Update runs the Note child alone, and loads it
        // alongside the shipped types. Attribute lines are name|type|card|ASI|default|fk.
        Files.write(definitions, List.of("type NotedProfile", "verb Retrieve|OpCode=PCM_OP_READ_OBJ;IF=Only_Poid",
            "verb Update|OpCode=PCM_OP_WRITE_FLDS", "attr Poid|String|1|FN=PIN_FLD_POID;Update=true||",
            "attr Name|String|1|FN=PIN_FLD_NAME;Update=true||",
            "attr Note|PortalNote|1|FN=PIN_FLD_NAMEINFO;Alone=true;Update=true||"));
        BusinessObject.loadDefinitions(definitions.toString());
        String poid = (String) run("Create PortalProfile Name=C", 1).getAttrValue("Poid");
        // The note with id 404 cannot be updated, so the whole Update fails and Name must still
        // read C rather than D.
        run("Update NotedProfile Poid=" + poid + ";Name=D;Note.Poid=0.0.0.1 /note 404 0", -1);
        assertEquals("C", run("Retrieve PortalProfile Poid=" + poid, 1).getAttrValue("Name"));
    }

    @Test
    public void updateWritesFieldsAndNumbersANewElementAfterTheStoredOnes() throws Exception
    {
        String poid = (String) run(ACCOUNT, 1).getAttrValue("Poid");
        // Giving NameInfo.0 the parent's poid adds one element, which is numbered 3, after the
        // stored 1 and 2.
        BusinessObject update = run("Update PortalAccount Poid=" + poid + ";Status=2;NameInfo.0.Poid=" + poid
            + ";NameInfo.0.FirstName=Cy", 1);
        assertEquals("3", child(update, "NameInfo", 0).getAttrValue("ElementId"));
        BusinessObject account = run("Retrieve PortalAccount Poid=" + poid, 1);
        assertEquals("2", account.getAttrValue("Status"));
        // AccountNo was not in the Update, so its stored value is untouched.
        assertEquals("A-1", account.getAttrValue("AccountNo"));
        assertEquals("3", child(account, "NameInfo", 2).getAttrValue("ElementId"));
        assertEquals("Cy", child(account, "NameInfo", 2).getAttrValue("FirstName"));
        assertEquals("Ann", child(account, "NameInfo", 0).getAttrValue("FirstName"));
    }

    @Test
    public void anEmptyFieldTakesTheDefault() throws Exception
    {
        // An empty Currency is replaced by the attribute's default, which reads back as 840.
        String poid = (String) run("Create PortalAccount Poid=;AccountNo=A-2;Currency=", 1).getAttrValue("Poid");
        assertEquals("840", run("Retrieve PortalAccount Poid=" + poid, 1).getAttrValue("Currency"));
    }

    @Test
    public void deleteRemovesTheObjectAndAnUnknownVerbFails() throws Exception
    {
        String poid = (String) run(ACCOUNT, 1).getAttrValue("Poid");
        // Archive is not a verb this connector runs, so it fails with -1. Delete returns 0, and a
        // Retrieve afterwards fails because the object is gone.
        run("Archive PortalAccount Poid=" + poid, -1);
        run("Delete PortalAccount Poid=" + poid, 0);
        run("Retrieve PortalAccount Poid=" + poid, -1);
    }
}
