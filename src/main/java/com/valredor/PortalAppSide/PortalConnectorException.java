/*
 * Checked exception carrying an integer status, which toString renders with
 * CWUtilities.resultCodeToString after the standard exception text.
 */
package com.valredor.PortalAppSide;

class PortalConnectorException extends Exception
{
	PortalConnectorException (int status)
	{
		status_ = status;
	}
	
	PortalConnectorException (int status, Exception ex)
	{
		// Keeps only the wrapped exception's message, not the exception as cause; a null ex throws
		// NullPointerException.
		super (ex.getMessage());
		status_ = status;
	}

	protected int getStatus ()
	{
		return status_;
	}

	public String toString ()
	{
		String statusText = CWUtilities.resultCodeToString (status_);
		return super.toString() + " and status = " + statusText;
	}

	private int status_;

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation yyyy.";
}
