// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package CxCommon;

import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

/** A business object: a typed record whose attributes and verbs come from the definitions. */
public interface BusinessObjectInterface
{
    String getName();

    String getVerb();

    void setVerb(String verb);

    /** The verb's application specific information, null when the type lacks the verb. */
    String getVerbAppText(String verb);

    int getAttrCount();

    CxObjectAttr getAttrDesc(int index);

    Object getAttrValue(int index);

    Object getAttrValue(String name) throws CxObjectNoSuchAttributeException;

    void setAttrValue(int index, Object value);

    void setAttrValue(String name, Object value) throws CxObjectNoSuchAttributeException;

    /** True for an attribute that was never given a value. */
    boolean isIgnore(int index);

    String dump();
}
