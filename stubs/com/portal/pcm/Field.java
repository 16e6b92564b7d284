// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

/**
 * A Portal field. Each field is a class (com.portal.pcm.fields.Fld...) under one type class; all
 * instances of one field class are equal.
 */
public abstract class Field
{
    /** "PIN_FLD_ACCOUNT_NO" gives "FldAccountNo". */
    public static String macroToClass(String macro)
    {
        StringBuilder name = new StringBuilder();
        String[] words = macro.split("_");
        for (int i = 1; i < words.length; i++)
            name.append(words[i].charAt(0)).append(words[i].substring(1).toLowerCase());
        return name.toString();
    }

    /** "PIN_FLDT_" and the type class's name: PIN_FLDT_ARRAY, PIN_FLDT_SUBSTRUCT, PIN_FLDT_STR... */
    public String getPINType()
    {
        Class<?> type = getClass();
        while (type.getSuperclass() != Field.class)
            type = type.getSuperclass();
        return "PIN_FLDT_" + type.getSimpleName().replace("Field", "").toUpperCase();
    }

    public boolean equals(Object other)
    {
        return other != null && other.getClass() == getClass();
    }

    public int hashCode()
    {
        return getClass().hashCode();
    }

    /** The field's macro name, such as PIN_FLD_ACCOUNT_NO. */
    public String toString()
    {
        return "PIN_" + getClass().getSimpleName().replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase();
    }
}
