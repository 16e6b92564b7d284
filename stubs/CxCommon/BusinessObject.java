// Stand-in for the connector framework (the host program that loads the connector): not the real class.
// It also holds the framework's repository of business object definitions, read from a plain text
// file (format in README.md).
package CxCommon;

import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's business object. */
public class BusinessObject implements BusinessObjectInterface
{
    private static final Map<String, Map<String, String>> VERBS = new HashMap<>();
    private static final Map<String, List<CxObjectAttr>> ATTRS = new HashMap<>();

    private final String name_;
    private final List<CxObjectAttr> attrs_;
    private final Object[] values_;
    private String verb_;

    /** Reads the definitions file: lines "type Name", "verb Verb|ASI" and "attr name|type|1 or n|ASI|default|fk". */
    public static void loadDefinitions(String path) throws IOException
    {
        String type = null;
        for (String line : Files.readAllLines(Paths.get(path)))
        {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] word = line.split(" ", 2);
            String[] item = Arrays.copyOf((word.length > 1 ? word[1] : "").split("\\|", -1), 6);
            Arrays.setAll(item, i -> item[i] == null ? "" : item[i]);
            if (word[0].equals("type"))
            {
                type = item[0];
                VERBS.put(type, new HashMap<>());
                ATTRS.put(type, new ArrayList<>());
            }
            else if (word[0].equals("verb"))
                VERBS.get(type).put(item[0], item[1]);
            else
                ATTRS.get(type).add(new CxObjectAttr(item[0], item[1], item[2].equals("n"), item[3],
                    item[4], item[5].equals("fk")));
        }
    }

    public static boolean hasVerb(String type, String verb)
    {
        return VERBS.containsKey(type) && VERBS.get(type).containsKey(verb);
    }

    public BusinessObject(String type)
    {
        if (!ATTRS.containsKey(type))
            throw new IllegalArgumentException("no business object type " + type);
        name_ = type;
        attrs_ = ATTRS.get(type);
        values_ = new Object[attrs_.size()];
    }

    public String getName()
    {
        return name_;
    }

    public String getVerb()
    {
        return verb_;
    }

    public void setVerb(String verb)
    {
        verb_ = verb;
    }

    public String getVerbAppText(String verb)
    {
        return VERBS.get(name_).get(verb);
    }

    public int getAttrCount()
    {
        return attrs_.size();
    }

    public CxObjectAttr getAttrDesc(int index)
    {
        return attrs_.get(index);
    }

    public Object getAttrValue(int index)
    {
        return values_[index];
    }

    public Object getAttrValue(String name) throws CxObjectNoSuchAttributeException
    {
        return values_[indexOf(name)];
    }

    /** A simple attribute keeps the value's text; a multiple attribute given an object appends it. */
    public void setAttrValue(int index, Object value)
    {
        CxObjectAttr attr = attrs_.get(index);
        if (attr.isMultipleCard() && value instanceof BusinessObjectInterface)
        {
            if (values_[index] == null)
                values_[index] = new CxObjectContainer();
            ((CxObjectContainer) values_[index]).add((BusinessObjectInterface) value);
        }
        else
            values_[index] = attr.isObjectType() || value == null ? value : value.toString();
    }

    public void setAttrValue(String name, Object value) throws CxObjectNoSuchAttributeException
    {
        setAttrValue(indexOf(name), value);
    }

    public boolean isIgnore(int index)
    {
        return values_[index] == null;
    }

    /** Sets the attribute a path names: "Attr", "Child.Attr" or "Children.N.Attr"; children are made as needed. */
    public void setPath(String path, String value) throws CxObjectNoSuchAttributeException
    {
        String[] part = path.split("\\.", 2);
        int index = indexOf(part[0]);
        if (part.length == 1)
        {
            setAttrValue(index, value);
            return;
        }
        CxObjectAttr attr = attrs_.get(index);
        if (attr.isMultipleCard())
        {
            String[] rest = part[1].split("\\.", 2);
            int n = Integer.parseInt(rest[0]);
            while (values_[index] == null || ((CxObjectContainer) values_[index]).getObjectCount() <= n)
                setAttrValue(index, new BusinessObject(attr.getTypeName()));
            ((BusinessObject) ((CxObjectContainer) values_[index]).getBusinessObject(n)).setPath(rest[1], value);
        }
        else
        {
            if (values_[index] == null)
                values_[index] = new BusinessObject(attr.getTypeName());
            ((BusinessObject) values_[index]).setPath(part[1], value);
        }
    }

    public String dump()
    {
        return dump("");
    }

    private String dump(String indent)
    {
        StringBuilder out = new StringBuilder(verb_ == null ? name_ : name_ + " (" + verb_ + ")");
        for (int i = 0; i < values_.length; i++)
        {
            String name = "\n" + indent + "  " + attrs_.get(i).getName();
            if (values_[i] instanceof CxObjectContainer)
            {
                CxObjectContainer container = (CxObjectContainer) values_[i];
                for (int j = 0; j < container.getObjectCount(); j++)
                    out.append(name + "[" + j + "] = "
                        + ((BusinessObject) container.getBusinessObject(j)).dump(indent + "  "));
            }
            else if (values_[i] instanceof BusinessObject)
                out.append(name + " = " + ((BusinessObject) values_[i]).dump(indent + "  "));
            else if (values_[i] != null)
                out.append(name + " = " + values_[i]);
        }
        return out.toString();
    }

    private int indexOf(String name) throws CxObjectNoSuchAttributeException
    {
        for (int i = 0; i < attrs_.size(); i++)
            if (attrs_.get(i).getName().equals(name))
                return i;
        throw new CxObjectNoSuchAttributeException(name_ + " has no attribute " + name);
    }
}
