// Stand-in for the connector framework (the host program that loads the connector): not the real class.
package CxCommon;

import java.util.Arrays;
import java.util.List;

/** One attribute of a business object type, as the definitions file describes it. */
public class CxObjectAttr
{
    private static final List<String> SIMPLE_TYPES =
        Arrays.asList("String", "Integer", "Long", "Float", "Double", "Boolean", "Date", "LongText");

    private final String name_;
    private final String typeName_;
    private final boolean multipleCard_;
    private final String appText_;
    private final String default_;
    private final boolean foreignKey_;

    CxObjectAttr(String name, String typeName, boolean multipleCard, String appText,
        String defaultValue, boolean foreignKey)
    {
        name_ = name;
        typeName_ = typeName;
        multipleCard_ = multipleCard;
        appText_ = appText;
        default_ = defaultValue.isEmpty() ? null : defaultValue;
        foreignKey_ = foreignKey;
    }

    public String getName()
    {
        return name_;
    }

    public String getTypeName()
    {
        return typeName_;
    }

    public String getAppText()
    {
        return appText_;
    }

    /** The default value, null when the definitions give none. */
    public String getDefault()
    {
        return default_;
    }

    /** True when the type names another business object type. */
    public boolean isObjectType()
    {
        return !SIMPLE_TYPES.contains(typeName_);
    }

    public boolean isMultipleCard()
    {
        return multipleCard_;
    }

    public boolean isForeignKeyAttr()
    {
        return foreignKey_;
    }

    public boolean isObjectEventIdAttr()
    {
        return name_.equals("ObjectEventId");
    }
}
