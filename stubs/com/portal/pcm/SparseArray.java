// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

import java.util.Collections;
import java.util.Enumeration;

/** An array field's value: element ids, in ascending order, with their field lists. */
public class SparseArray extends AssocArray
{
    /** The element's field list, null when absent. */
    public FList elementAt(int elementId)
    {
        return elements_.get(elementId);
    }

    public void remove(int elementId)
    {
        elements_.remove(elementId);
    }

    public FList getAnyElement()
    {
        return elements_.isEmpty() ? null : elements_.firstEntry().getValue();
    }

    public Enumeration<Integer> getKeyEnumerator()
    {
        return Collections.enumeration(elements_.keySet());
    }

    public Enumeration<FList> getValueEnumerator()
    {
        return Collections.enumeration(elements_.values());
    }
}
