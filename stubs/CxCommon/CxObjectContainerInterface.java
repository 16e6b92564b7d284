// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package CxCommon;

/** The value of a multiple-cardinality attribute: an ordered list of child business objects. */
public interface CxObjectContainerInterface
{
    int getObjectCount();

    BusinessObjectInterface getBusinessObject(int index);

    void removeAllObjects();
}
