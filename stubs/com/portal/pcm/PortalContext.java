// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A connection to the Portal server; here the in-process server stand-in, PortalServer. */
public class PortalContext
{
    private static final Pattern CONNECTION = Pattern.compile("pcp://([^:@]*):([^@]*)@([^/]+)/.*");

    private boolean connected_;
    private long db_;
    /** What the objects changed since transactionOpen held before, null when no transaction is open. */
    Map<String, FList> undo_;

    /**
     * Logs on with either "infranet.connection" (pcp://user:password@host/service) or the separate
     * host, database, username and password keys; throws when user, password or host is missing.
     */
    public void connect(Properties props)
    {
        String user = props.getProperty("username");
        String password = props.getProperty("password");
        String host = props.getProperty("host");
        db_ = PortalServer.DATABASE;
        if (props.getProperty("infranet.connection") != null)
        {
            Matcher url = CONNECTION.matcher(props.getProperty("infranet.connection"));
            if (!url.matches())
                throw new IllegalArgumentException("bad infranet.connection " + props.getProperty("infranet.connection"));
            user = url.group(1);
            password = url.group(2);
            host = url.group(3);
        }
        else if (props.getProperty("database") != null)
            db_ = Poid.parseDb(props.getProperty("database"));
        if (user == null || user.isEmpty() || password == null || password.isEmpty() || host == null || host.isEmpty())
            throw new IllegalStateException("no logon: a user, a password and a host are needed");
        connected_ = true;
    }

    public long getCurrentDB()
    {
        return db_;
    }

    public FList opcode(int opcode, int flags, FList input)
    {
        if (!connected_)
            throw new IllegalStateException("the context is not connected");
        return PortalServer.opcode(this, opcode, input);
    }

    public void transactionOpen(int flags)
    {
        if (undo_ != null)
            throw new IllegalStateException("a transaction is already open");
        undo_ = new HashMap<>();
    }

    public void transactionCommit()
    {
        if (undo_ == null)
            throw new IllegalStateException("no transaction is open");
        undo_ = null;
    }

    /** Undoes what the opcodes changed since transactionOpen. */
    public void transactionAbort()
    {
        if (undo_ == null)
            throw new IllegalStateException("no transaction is open");
        PortalServer.restore(undo_);
        undo_ = null;
    }

    public void close(boolean flag)
    {
        connected_ = false;
    }
}
