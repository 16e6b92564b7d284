// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package CxCommon;

/** Carries a verb's status and error text back to the host. */
public class ReturnStatusDescriptor
{
    private int status_;
    private String errorString_;

    public void setStatus(int status)
    {
        status_ = status;
    }

    public void setErrorString(String errorString)
    {
        errorString_ = errorString;
    }
}
