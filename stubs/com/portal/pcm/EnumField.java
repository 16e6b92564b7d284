// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

public abstract class EnumField extends Field
{
}
