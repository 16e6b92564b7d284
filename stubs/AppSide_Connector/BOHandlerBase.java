// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package AppSide_Connector;

import CxCommon.BusinessObjectInterface;
import CxCommon.ReturnStatusDescriptor;

/** Runs a business object's verb against the application. */
public abstract class BOHandlerBase
{
    public abstract int doVerbFor(BusinessObjectInterface bo, ReturnStatusDescriptor status);
}
