// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm.fields;

import com.portal.pcm.StrField;

public class FldName extends StrField
{
}
