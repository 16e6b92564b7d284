package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.CxObjectAttr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * This class is used to process the attibute application specific information
 * used for the Portal connector.
 *
 */
class AttrAppSpecInfo extends CWUtilities
{
    /**
     * Contains the copyright statement.
     */
    public static final String COPYRIGHT = "(C) Copyright Example Software Co. yyyy.";

    /**
     * This is the separator character for each Portal ASI on the MCL attribute
     * application specific information parameter.
     */
    private static final char ITEM_ATTR_INFO_SEPARATOR = ';';
    /**
     * Name of the default object to be used in the creation of the Portal object.
     */
    private static final String MAIN = "Main";
    /**
     * The string representation of the false value.
     */
    private static final String FALSE = "false";
    /**
     * Sets an empty string.
     */
    private static final String NULL = "";

    /**
     * Hash table containing all the attributes.
     */
    private Hashtable propertyList = new Hashtable();

    /**
     * Private so that every instance comes from the constructor that seeds all defaults before
     * parsing.
     */
    private AttrAppSpecInfo()
    {
    }

    /**
     * Gets the attribute tag names and tag values from the attribute application specific information string stored in the MCL.
     *
     * @param String appText		The attribute application specific information text
     */
    public void getAttrAppSpecInfo(String appText)
    {
        try
        {
            Vector parms = new Vector();
            parms.add("getAttrAppSpecInfo");
            JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99062, 1, 0, 1, parms));

            Vector vInput = new Vector(1);
            vInput.add(appText);
            JavaConnectorUtil.traceWrite(
                5, JavaConnectorUtil.generateMsg(99062, 1, 0, 1, vInput));

            // Items are split on ';' and then each on '='. For example,
            // "FN=CUST_NAME;Create=true;CreateT=X" stores FN, Create and CreateT over their
            // defaults.
            Vector properties = Utilities.split(appText, ITEM_ATTR_INFO_SEPARATOR);

            Object 	objValue = null;
	        String  tagValue = NULL;

            Enumeration e;
            for (e = properties.elements(); e.hasMoreElements();)
            {
                String element = (String) e.nextElement();
                Vector x = Utilities.split(element, '=');
                // an item without '=' takes "", so the items after it are still read
                objValue = x.size() > 1 ? x.elementAt(1) : NULL;
                String key = (String) x.elementAt(0);
                propertyList.put(key, objValue);
            }

            Vector parms2 = new Vector();

            parms2.add("getAttrAppSpecInfo");

            JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99063, 1, 0, 1, parms2));

        }
        catch (Exception e3)
        {
            JavaConnectorUtil.traceWrite(5, e3.toString());
        }
    }

    /**
     * This is the external name of the field to be used in the application out of the application specific information attribute.
     *
     * @return String the external name of the field.
     */
    public String getFieldName()
    {
        return (String) propertyList.get("FN");
    }

    /**
     * This is the external name of the attribute which contains the parent.
     *
     * @return String the name of the External attribute containing the parent.
     */
    public String getParentField()
    {
        return (String) propertyList.get("ParentAtt");
    }

    /**
     * This method is used to check if the verb specified should be applied to the attribute.
     *
     * @return true or false
     */
    public boolean getIsVerb(String verb)
    {
        Boolean isCreate = new Boolean(false);

        if (propertyList.containsKey(verb))
        {
            // new Boolean(String) is true only for "true" in any letter case; any other text gives
            // false.
            isCreate = new Boolean((String) propertyList.get(verb));
        }

        return isCreate;
    }

    /**
     * This method is used to return the verb tag name defined in the attribute ASI.
     *
     * @return String tagName the tag for the verb or escape character.
     */
    public String getVerbTag(String verb)
    {
        String tagName = NULL;

        if (propertyList.containsKey(verb + "T"))
        {
            tagName = (String) propertyList.get(verb + "T");
        }

        return tagName;
    }

    /**
     * This method is used to check if the attribute is part of the output.
     *
     * @return true or false
     */
    public boolean getIsOutput()
    {
        // A missing key gives new Boolean(null), which is false rather than an exception.
        return new Boolean((String) propertyList.get("O"));
    }

    /**
     * This method is used to get the name of the output parameter defined in the attribute ASI for the verb specified.
     *
     * @return String outParamName the name of the output parameter.
     */
    public String getVerbOutputParam(String verb)
    {
        return (String) propertyList.get(verb + "O");
    }

    /**
     * This method is used to check if the attribute is flagged with the "Alone" tag.
     *
     * @return true or false
     */
    public boolean executeAlone()
    {
        return new Boolean((String) propertyList.get("Alone"));
    }

    /**
     * This constructor is used to create a AttrAppSpecInfo object and to set all the attributes.
     *
     * @params CxObjectAttr att		This is the CxObjectAttr object of the attribute.
     */
    AttrAppSpecInfo(CxObjectAttr att) throws PortalConnectorException
    {
        try
        {
            Vector parms = new Vector();

            parms.add(att.getName());

			JavaConnectorUtil.traceWrite(
                5, JavaConnectorUtil.generateMsg(99062, 1, 0, 1, parms));

            // Defaults go in before the ASI text is parsed so every lookup finds a value. Verb
            // flags, O and Alone are "false", verb output params are "Main", and FN, ParentAtt and
            // verb tags are empty.
            propertyList.put("FN", NULL);

            propertyList.put("Create", FALSE);
            propertyList.put("Update", FALSE);
            propertyList.put("Delete", FALSE);
            propertyList.put("Retrieve", FALSE);

            propertyList.put("O", FALSE);
            propertyList.put("Retrieve" + "O", MAIN);
            propertyList.put("Delete" + "O", MAIN);
            propertyList.put("Update" + "O", MAIN);
            propertyList.put("Create" + "O", MAIN);
            propertyList.put("Create" + "T", NULL);
            propertyList.put("Update" + "T", NULL);
            propertyList.put("Retrieve" + "T", NULL);
            propertyList.put("Delete" + "T", NULL);
            propertyList.put("Alone", FALSE);
            propertyList.put("ParentAtt", NULL);

            getAttrAppSpecInfo(att.getAppText());
        }
        catch (Exception e)
        {
            Vector ejectElements = new Vector(1);
            ejectElements.addElement(e.toString());
            ejectElements.addElement(att.getName());
            JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99065, 6, 0, 2, ejectElements));

            // Any failure here is logged with the attribute name and rethrown with status -1.
            throw new PortalConnectorException(-1, e);
        }
    }

    /**
     * This method is used to return the attribute tag and tag values as a single string.
     *
     * @return String a tag and tag value string for the attribute.
     */
    public String toString()
    {
        String outStr = "";
        for (Enumeration e = propertyList.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            // Key order follows the Hashtable and is not fixed. Every pair ends with ';', for
            // example "O=false;Alone=false;".
            outStr = outStr + key + "=" + propertyList.get(key) + ";";
        }
        return outStr;
    }

}
