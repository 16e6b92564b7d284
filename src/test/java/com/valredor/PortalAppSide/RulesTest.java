/*
 * Tests the parsing and conversion rules the verbs depend on, calling the helper classes directly
 * with no connector started. VerbInfo is checked on a verb's ASI in both its positional form and
 * its name=value form, with the defaults it keeps. AttrAppSpecInfo is checked on an attribute's
 * ASI, InfUtilities on building Portal fields by name and converting text into them, and ElementId
 * on numbering array elements. The definitions are loaded once, because every business object
 * these tests make needs its type defined.
 */
package com.valredor.PortalAppSide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import CxCommon.BusinessObject;

import com.portal.pcm.ArrayField;
import com.portal.pcm.FList;
import com.portal.pcm.Field;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the verbs rest on: verb and attribute ASI, field conversions, element numbering. */
public class RulesTest
{
    /**
     * Only the definitions are needed here: the AppConn that Connector.load makes is dropped, and
     * init is never called.
     */
    @BeforeClass
    public static void definitions() throws Exception
    {
        Connector.load();
    }

    @Test
    public void verbInfoReadsThePositionalForm() throws Exception
    {
        // The constructor reads the type's own ASI for the verb, here opcode 3 with input flist
        // Only_Poid and output flist NORMAL.
        VerbInfo info = new VerbInfo(new BusinessObject("PortalAccount"), "Retrieve");
        assertEquals(3, info.getOpcode());
        assertEquals("Only_Poid", info.getInputFlist());
        assertEquals("NORMAL", info.getOutputFlist());
        // In the positional form, ";" separates opcode, transaction flag, input flist and output
        // flist, and "#" separates a name from its flag, param and mode. Here PCM_OP_WRITE_FLDS
        // gives opcode 4 with flag 2.
        info.getVerbInfo("PCM_OP_WRITE_FLDS#2;true;In#Param#NotNull;Out#OutParam");
        assertEquals(4, info.getOpcode());
        assertEquals(2, info.getFlag());
        assertTrue(info.getTransFlag());
        assertEquals("Param", info.getInputFlistParam());
        assertEquals("NotNull", info.getInputFlistMode());
        assertEquals("Out", info.getOutputFlist());
        assertEquals("OutParam", info.getOutputFlistParam());
        // With two values after the opcode name, the flag comes out as 0 rather than 1 or 2, while
        // the opcode still resolves to 1.
        info.getVerbInfo("PCM_OP_CREATE_OBJ#1#2");
        assertEquals(0, info.getFlag());
        assertEquals(1, info.getOpcode());
    }

    @Test
    public void verbInfoReadsTheNameValueFormAndKeepsDefaults() throws Exception
    {
        VerbInfo info = new VerbInfo(new BusinessObject("PortalProfile"), "Retrieve");
        assertEquals(3, info.getOpcode());
        assertEquals("Only_Poid", info.getInputFlist());
        assertEquals("NORMAL", info.getOutputFlist());
        assertEquals(0, info.getFlag());
        assertFalse(info.getTransFlag());
        // The name=value form uses the keys OpCode, Flag and TFlag, and an upper-case TRUE still
        // sets the transaction flag.
        info.getVerbInfo("OpCode=PCM_OP_DELETE_OBJ;Flag=5;TFlag=TRUE");
        assertEquals(2, info.getOpcode());
        assertEquals(5, info.getFlag());
        assertTrue(info.getTransFlag());

        // A verb that yields no ASI keeps opcode 0, a NORMAL input flist and an empty, not null,
        // input param.
        VerbInfo none = new VerbInfo(new BusinessObject("PortalProfile"), "Archive");
        assertEquals(0, none.getOpcode());
        assertEquals("NORMAL", none.getInputFlist());
        assertEquals("", none.getInputFlistParam());
    }

    @Test
    public void attrAppSpecInfoDefaultsAndFlags() throws Exception
    {
        // The second attribute of PortalNote is taken apart here: its field, its parent field
        // Poid, Create but not Update, output, not alone, Retrieve output param Main and an empty
        // Create tag.
        AttrAppSpecInfo key = new AttrAppSpecInfo(new BusinessObject("PortalNote").getAttrDesc(1));
        assertEquals("PIN_FLD_PROFILE_OBJ", key.getFieldName());
        assertEquals("Poid", key.getParentField());
        assertTrue(key.getIsVerb("Create"));
        assertFalse(key.getIsVerb("Update"));
        assertTrue(key.getIsOutput());
        assertFalse(key.executeAlone());
        assertEquals("Main", key.getVerbOutputParam("Retrieve"));
        assertEquals("", key.getVerbTag("Create"));

        AttrAppSpecInfo alone = new AttrAppSpecInfo(new BusinessObject("PortalProfile").getAttrDesc(3));
        assertTrue(alone.executeAlone());
        assertFalse(alone.getIsOutput());
        assertEquals("", alone.getParentField());
        // Reading new ASI into the same object sets, per verb, the tag from "<Verb>T", the output
        // param from "<Verb>O" and the verb flag from "<Verb>=True".
        alone.getAttrAppSpecInfo("UpdateT=PIN_FLD_NAMEINFO;UpdateO=PIN_FLD_NAMEINFO;Update=True");
        assertEquals("PIN_FLD_NAMEINFO", alone.getVerbTag("Update"));
        assertEquals("PIN_FLD_NAMEINFO", alone.getVerbOutputParam("Update"));
        assertTrue(alone.getIsVerb("Update"));
    }

    /**
     * Builds the field by name, lets setField turn the text into the field's type, and returns
     * what the flist then holds, which can be null while the field is still present.
     */
    private static Object convert(String field, String value) throws Exception
    {
        FList list = new FList();
        Object made = InfUtilities.makeField(field);
        InfUtilities.setField(list, made, value);
        assertTrue(list.hasField((Field) made));
        return list.getField((Field) made);
    }

    /**
     * Any Exception counts as a rejection, but the AssertionError from fail is an Error, so it
     * escapes the catch and fails the test when a value is taken.
     */
    private static void rejects(String field, String value)
    {
        try
        {
            convert(field, value);
            fail(field + " took " + value);
        }
        catch (Exception expected)
        {
        }
    }

    @Test
    public void infUtilitiesConvertsByFieldType() throws Exception
    {
        // Integer fields give Integer values, a poid field prints back as the text it came from,
        // and a string of 255 characters is kept whole.
        assertEquals(Integer.valueOf(978), convert("PIN_FLD_CURRENCY", "978"));
        assertEquals(Integer.valueOf(0), convert("PIN_FLD_STATUS", "0"));
        assertEquals("0.0.0.1 /account 7 0", convert("PIN_FLD_PROFILE_OBJ", "0.0.0.1 /account 7 0").toString());
        assertEquals("x".repeat(255), convert("PIN_FLD_DESCR", "x".repeat(255)));
        // A date is read with or without seconds in month/day/two-digit-year form with AM/PM, and
        // "0" gives no date at all.
        assertTrue(convert("PIN_FLD_EFFECTIVE_T", "12/17/26 9:30:15 PM") instanceof Date);
        assertTrue(convert("PIN_FLD_EFFECTIVE_T", "12/17/26 9:30 PM") instanceof Date);
        assertNull(convert("PIN_FLD_EFFECTIVE_T", "0"));
    }

    @Test
    public void infUtilitiesRejectsBadValuesAndUnknownFields() throws Exception
    {
        // A negative status, a non-numeric currency, 256 characters in a string or poid field, and
        // an ISO date are all refused, and an unknown field name throws with status -1.
        rejects("PIN_FLD_STATUS", "-1");
        rejects("PIN_FLD_CURRENCY", "ten");
        rejects("PIN_FLD_DESCR", "x".repeat(256));
        rejects("PIN_FLD_PROFILE_OBJ", "x".repeat(256));
        rejects("PIN_FLD_EFFECTIVE_T", "2026-12-17");
        try
        {
            InfUtilities.makeField("PIN_FLD_NO_SUCH_FIELD");
            fail();
        }
        catch (PortalConnectorException e)
        {
            assertEquals(-1, e.getStatus());
        }
    }

    @Test
    public void elementIdKeepsAStoredIdElseNumbersByPosition() throws Exception
    {
        ArrayField nameInfo = (ArrayField) InfUtilities.makeField("PIN_FLD_NAMEINFO");
        BusinessObject stored = new BusinessObject("PortalNameInfo");
        // A stored ElementId of 7 is kept whatever the position, here 0.
        stored.setAttrValue("ElementId", "7");
        assertEquals(7, new ElementId().getElementId(stored, 0, nameInfo));

        BusinessObject fresh = new BusinessObject("PortalNameInfo");
        // Without a stored id, position 2 gives 2 + 1 = 3, and that number is also written back
        // into the child as "3".
        assertEquals(3, new ElementId().getElementId(fresh, 2, nameInfo));
        assertEquals("3", fresh.getAttrValue("ElementId"));
    }
}
