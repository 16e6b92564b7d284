// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

import java.util.LinkedHashMap;
import java.util.Map;

/** A field list: fields with their values; an array field holds a SparseArray, a substruct an FList. */
public class FList
{
    final Map<Field, Object> values_ = new LinkedHashMap<>();

    public void set(Field field, Object value)
    {
        values_.put(field, value);
    }

    /** The field is present with no value. */
    public void set(Field field)
    {
        values_.put(field, null);
    }

    public void setField(Field field, Object value)
    {
        values_.put(field, value);
    }

    public void setElement(ArrayField field, int elementId, FList element)
    {
        array(field).elements_.put(elementId, element);
    }

    /** The element is present with no field list. */
    public void setElement(ArrayField field, int elementId)
    {
        array(field).elements_.put(elementId, null);
    }

    public SparseArray get(ArrayField field)
    {
        return (SparseArray) values_.get(field);
    }

    public FList get(SubStructField field)
    {
        return (FList) values_.get(field);
    }

    public Object getField(Field field)
    {
        return values_.get(field);
    }

    public boolean hasField(Field field)
    {
        return values_.containsKey(field);
    }

    public String toString()
    {
        return toString("");
    }

    private String toString(String indent)
    {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<Field, Object> entry : values_.entrySet())
        {
            if (entry.getValue() instanceof SparseArray)
                ((SparseArray) entry.getValue()).elements_.forEach((id, element) -> out.append(indent)
                    .append(entry.getKey() + " [" + id + "]\n").append(element == null ? "" : element.toString(indent + "  ")));
            else if (entry.getValue() instanceof FList)
                out.append(indent + entry.getKey() + "\n").append(((FList) entry.getValue()).toString(indent + "  "));
            else
                out.append(indent + entry.getKey() + " = " + entry.getValue() + "\n");
        }
        return out.toString();
    }

    /** A copy that shares no field list or array with this one. */
    FList copy()
    {
        FList copy = new FList();
        values_.forEach((field, value) -> copy.values_.put(field, copyOf(value)));
        return copy;
    }

    /** A copy of a field's value: field lists and arrays are copied, other values are kept. */
    static Object copyOf(Object value)
    {
        if (value instanceof FList)
            return ((FList) value).copy();
        if (!(value instanceof SparseArray))
            return value;
        SparseArray array = new SparseArray();
        ((SparseArray) value).elements_.forEach((id, element) -> array.elements_.put(id, element == null ? null : element.copy()));
        return array;
    }

    private SparseArray array(ArrayField field)
    {
        if (!(values_.get(field) instanceof SparseArray))
            values_.put(field, new SparseArray());
        return (SparseArray) values_.get(field);
    }
}
