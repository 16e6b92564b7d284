// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package CxCommon;

import java.util.ArrayList;
import java.util.List;

/** The stand-in's container of child business objects. */
public class CxObjectContainer implements CxObjectContainerInterface
{
    private final List<BusinessObjectInterface> objects_ = new ArrayList<>();

    public int getObjectCount()
    {
        return objects_.size();
    }

    public BusinessObjectInterface getBusinessObject(int index)
    {
        return objects_.get(index);
    }

    public void removeAllObjects()
    {
        objects_.clear();
    }

    void add(BusinessObjectInterface bo)
    {
        objects_.add(bo);
    }
}
