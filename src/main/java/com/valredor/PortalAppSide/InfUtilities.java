/*
 * Turns values into the Java types that com.portal.pcm field classes hold and writes them into an
 * FList. setField reads the superclass of a field object to pick the type, converts the value
 * through castAttrValue and stores it. makeField builds such field objects from a field name by
 * reflection. Conversion failures reach callers as a plain Exception carrying only the message.
 */
package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import com.portal.pcm.FList;
import com.portal.pcm.Field;
import com.portal.pcm.Poid;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 * This class provides utility functions that convert the String value
 * according to the field type and create the field.
 * 
 */
public class InfUtilities {
	/**
	 * Copyright.
	 */
	public static final String COPYRIGHT = "(C) Copyright Example Vendor yyyy.";

	/**
	 * Constant for DecimalField
	 */
	private static final String DECIMALFIELD = "com.portal.pcm.DecimalField";

	/**
	 * Constant for NumField
	 */
	private static final String NUMFIELD = "com.portal.pcm.NumField";

	/**
	 * Constant for IntField
	 */
	private static final String INTFIELD = "com.portal.pcm.IntField";

	/**
	 * Constant for UIntField
	 */
	private static final String UINTFIELD = "com.portal.pcm.UIntField";

	/**
	 * Constant for EnumField
	 */
	private static final String ENUMFIELD = "com.portal.pcm.EnumField";

	/**
	 * Constant for PoidField
	 */
	private static final String POIDFIELD = "com.portal.pcm.PoidField";

	/**
	 * Constant for StrField
	 */
	private static final String STRFIELD = "com.portal.pcm.StrField";

	/**
	 * Constant for TStampField
	 */
	private static final String TSTAMPFIELD = "com.portal.pcm.TStampField";

	/**
	 * Constant for BinStrField
	 */
	private static final String BINSTRFIELD = "com.portal.pcm.BinStrField";

	/**
	 * error 1
	 */
	private static final String BAD_VALUE = "Bad Value for the specified String";

	/**
	 * error 2
	 */
	private static final String UNKNOWN = "Unknown Type";

	/**
	 * Constant for Date format
	 */

	private static final String DATE_WITH_SECONDS = "M/d/yy h:mm:ss a";

	/**
	 * Constant for Date format without seconds
	 */
	private static final String DATE_WITHOUT_SECONDS = "M/d/yy h:mm a";

	/**
	 * Package prefix joined to the class name that Field.macroToClass returns, so makeField can
	 * load the concrete field class.
	 */
	private static final String FIELD_TAG = "com.portal.pcm.fields.";

	/**
	 * Upper bound on the length of POID and string values: a 255-character value passes and 256
	 * characters is rejected.
	 */
	private static final int MAX_FIELD_LENGTH = 255;

	/**
	 * Cast the String value to the Field value according to the Field type.
	 */
	private static Object castAttrValue(Object pValue, Class pFieldClass)
			throws Exception {
		// Every branch below either assigns or throws, so this placeholder object is never
		// returned.
		Object lCastedValue = new Object();
		String lValue = pValue.toString();
		try {
			if (pFieldClass.getName().equals(DECIMALFIELD)) {

				lCastedValue = new BigDecimal(lValue);
			}

			else if (pFieldClass.getName().equals(NUMFIELD)) {

				lCastedValue = new Double(lValue);
			} else if (pFieldClass.getName().equals(INTFIELD)) {

				lCastedValue = new Integer(lValue);
			} else if (pFieldClass.getName().equals(UINTFIELD)
					|| pFieldClass.getName().equals(ENUMFIELD)) {

				// UIntField and EnumField share this check: "7" yields 7, while "-3" parses to -3
				// and is rejected as a bad value.
				Integer lIntern = new Integer(lValue);
				int lIntegerTemp = lIntern.intValue();
				if (lIntegerTemp < 0)

					throw new Exception(BAD_VALUE);
				lCastedValue = new Integer(lValue);

			} else if (pFieldClass.getName().equals(POIDFIELD)) {

				if (lValue.length() > MAX_FIELD_LENGTH)
					throw new Exception(BAD_VALUE);

				lCastedValue = Poid.valueOf(lValue);
			} else if (pFieldClass.getName().equals(STRFIELD)
					|| pFieldClass.getName().equals(BINSTRFIELD)) {

				if (lValue.length() > MAX_FIELD_LENGTH)
					throw new Exception(BAD_VALUE);

				lCastedValue = lValue;
			} else if (pFieldClass.getName().equals(TSTAMPFIELD)) {

				SimpleDateFormat dfmt = new SimpleDateFormat();

				try {
					// The pattern with seconds is tried first. A text without the seconds part
					// makes parse throw, so the catch retries with the shorter pattern, and a
					// failure there escapes to the outer catch.
					dfmt.applyPattern(DATE_WITH_SECONDS);
					lCastedValue = dfmt.parse(lValue);
				} catch (Exception e) {
					dfmt.applyPattern(DATE_WITHOUT_SECONDS);
					lCastedValue = dfmt.parse(lValue);
				}
			} else
				throw new Exception(UNKNOWN);

		} catch (Exception e) {
			// Rewraps any failure, such as a NumberFormatException for "abc" under IntField, as a
			// plain Exception holding just the message, so callers lose the original exception
			// type.
			throw new Exception(e.getMessage());
		}
		return lCastedValue;
	}

	/**
	 * Set the Field value in the FList.
	 */
	public static void setField(FList pList, Object pField, Object pValue)
			throws Exception {
		// Field objects are instances of subclasses of the type classes, so the superclass name
		// decides the type. A timestamp given as "0" is stored with no value instead of being
		// parsed.
		if ((pField.getClass().getSuperclass().getName()
				.equals(TSTAMPFIELD))
				&& pValue.equals("0"))
			pList.set((Field) pField);

		else {
			Object lField = InfUtilities.castAttrValue(pValue, pField.getClass()
					.getSuperclass());
			pList.setField((Field) pField, lField);
		}
	}

	/**
	 * Set the Field null in the FList.
	 */
	public static void setNullField(FList pList, Object pField)
			throws Exception {
		pList.set((Field) pField);
	}

	public static Object makeField(String pName) throws PortalConnectorException 
	{
		Object returnObject = null;
		try {
			String lClass = Field.macroToClass(pName);
			// newInstance needs an accessible no-argument constructor. Any failure is logged and
			// thrown with status 0xffffffff, which as an int is -1.
			returnObject = Class.forName(FIELD_TAG + lClass).newInstance();
		} catch (Exception e) {
			JavaConnectorUtil.logMsg(JavaConnectorUtil.generateMsg(99040, 0x06, 0, 0, null));
			JavaConnectorUtil.logMsg(e.getMessage());
			throw new PortalConnectorException(0xffffffff,e);
		}
		return returnObject;
	}

}
