// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

import java.util.TreeMap;

/** The elements of an array field, by element id. */
public class AssocArray
{
    final TreeMap<Integer, FList> elements_ = new TreeMap<>();

    public int size()
    {
        return elements_.size();
    }
}
