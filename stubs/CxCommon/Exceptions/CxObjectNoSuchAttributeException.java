// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package CxCommon.Exceptions;

/** Thrown when a business object type has no attribute of the given name. */
public class CxObjectNoSuchAttributeException extends Exception
{
    public CxObjectNoSuchAttributeException(String message)
    {
        super(message);
    }
}
