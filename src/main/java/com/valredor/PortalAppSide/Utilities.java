/*
 * Static helpers that split text on a delimiter into a Vector, take the largest integer in an
 * Enumeration, and copy an Enumeration into a Vector.
 */
package com.valredor.PortalAppSide;

import AppSide_Connector.JavaConnectorUtil;

import java.util.Enumeration;
import java.util.Vector;

class Utilities
{
	static Vector split (String str, char delimiter)
	{
		int iPos = str.indexOf (delimiter);
		if (iPos == -1)
		{
			Vector v = new Vector();
			v.addElement (str);
			return v;
		}
		else
		{
			String head = str.substring (0, iPos);
			// Splits the tail recursively, then prepends the head, so "a;;b" gives a, "", b.
			Vector v = split (str.substring (iPos + 1), delimiter);
			v.insertElementAt (head, 0);
			return v;
		}
	}

	static int max (Enumeration e)
	{
		// Starts at 0, so an empty or all-negative enumeration returns 0; unparsable elements are
		// logged and skipped.
		int maxValue = 0;

		while (e.hasMoreElements())
		{
			int currentValue;
			try
			{
				currentValue = Integer.parseInt (e.nextElement().toString());

				if (maxValue < currentValue)
				{
					maxValue = currentValue;
				}
			}
			catch (Exception ex)
			{
				JavaConnectorUtil.logMsg(ex.getMessage());
			}
		}
		return (maxValue);
	}

	static Vector enumToVector (Enumeration e)
	{
		Vector vRet = new Vector();

		while (e.hasMoreElements())
		{
			vRet.insertElementAt (e.nextElement(), vRet.size());
		}
		return (vRet);
	}
	
	static public final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";
}
