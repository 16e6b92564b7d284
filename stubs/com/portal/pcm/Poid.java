// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

/** A Portal object id: database, type, id and revision, written "0.0.0.1 /account 42 0". */
public class Poid
{
    final long db_;
    final String type_;
    final long id_;
    final long rev_;

    public Poid(long db)
    {
        this(db, "", 0, 0);
    }

    Poid(long db, String type, long id, long rev)
    {
        db_ = db;
        type_ = type;
        id_ = id;
        rev_ = rev;
    }

    public static Poid valueOf(String text)
    {
        String[] part = text.trim().split("\\s+");
        if (part.length != 4 || !part[1].startsWith("/"))
            throw new IllegalArgumentException("not a poid: " + text);
        return new Poid(parseDb(part[0]), part[1], Long.parseLong(part[2]), Long.parseLong(part[3]));
    }

    /** "0.0.0.1" gives 1: four 16-bit parts. */
    static long parseDb(String text)
    {
        String[] part = text.split("\\.");
        if (part.length != 4)
            throw new IllegalArgumentException("not a database number: " + text);
        long db = 0;
        for (String number : part)
            db = (db << 16) + Integer.parseInt(number);
        return db;
    }

    public long getId()
    {
        return id_;
    }

    public String toString()
    {
        return (db_ >>> 48) + "." + (db_ >>> 32 & 0xffff) + "." + (db_ >>> 16 & 0xffff) + "." + (db_ & 0xffff)
            + " " + type_ + " " + id_ + " " + rev_;
    }

    /** The object's key in the server: the poid without its revision. */
    String key()
    {
        return db_ + " " + type_ + " " + id_;
    }
}
