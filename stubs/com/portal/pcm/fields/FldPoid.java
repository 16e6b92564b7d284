// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm.fields;

import com.portal.pcm.PoidField;

public class FldPoid extends PoidField
{
    private static final FldPoid INST = new FldPoid();

    public static FldPoid getInst()
    {
        return INST;
    }
}
