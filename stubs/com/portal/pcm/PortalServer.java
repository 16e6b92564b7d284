// Stand-in for the Portal billing server, run in the same process: an in-memory object store
// shared by every PortalContext. Not the real server.
package com.portal.pcm;

import com.portal.pcm.fields.FldPoid;

import java.util.HashMap;
import java.util.Map;

final class PortalServer
{
    static final long DATABASE = 1;

    private static final Map<String, FList> OBJECTS = new HashMap<>();
    private static final Map<String, Long> LAST_IDS = new HashMap<>();

    /** Create, read, write fields or delete the object the input's PIN_FLD_POID names. */
    static synchronized FList opcode(PortalContext ctx, int opcode, FList input)
    {
        Poid poid = (Poid) input.getField(FldPoid.getInst());
        if (poid == null)
            throw new IllegalArgumentException("the input flist has no PIN_FLD_POID");
        if (opcode == PortalOp.CREATE_OBJ)
        {
            long id = poid.id_ == -1 ? LAST_IDS.getOrDefault(poid.type_, 0L) + 1 : poid.id_;
            LAST_IDS.merge(poid.type_, id, Math::max);
            poid = new Poid(poid.db_, poid.type_, id, 0);
            if (OBJECTS.containsKey(poid.key()))
                throw new IllegalStateException("object " + poid + " exists");
            remember(ctx, poid.key());
            FList object = input.copy();
            object.set(FldPoid.getInst(), poid);
            OBJECTS.put(poid.key(), object);
        }
        else if (opcode == PortalOp.READ_OBJ)
            return stored(poid).copy();
        else if (opcode == PortalOp.WRITE_FLDS)
        {
            FList object = stored(poid);
            remember(ctx, poid.key());
            merge(object, input);
        }
        else if (opcode == PortalOp.DELETE_OBJ)
        {
            stored(poid);
            remember(ctx, poid.key());
            OBJECTS.remove(poid.key());
        }
        else
            throw new IllegalArgumentException("unknown opcode " + opcode);
        FList output = new FList();
        output.set(FldPoid.getInst(), poid);
        return output;
    }

    static synchronized void restore(Map<String, FList> undo)
    {
        undo.forEach((key, object) -> {
            if (object == null)
                OBJECTS.remove(key);
            else
                OBJECTS.put(key, object);
        });
    }

    private static FList stored(Poid poid)
    {
        FList object = OBJECTS.get(poid.key());
        if (object == null)
            throw new IllegalArgumentException("no object " + poid);
        return object;
    }

    private static void remember(PortalContext ctx, String key)
    {
        if (ctx.undo_ != null && !ctx.undo_.containsKey(key))
            ctx.undo_.put(key, OBJECTS.containsKey(key) ? OBJECTS.get(key).copy() : null);
    }

    /** Writes the input's fields into the object; array elements merge by element id, an empty one is removed. */
    private static void merge(FList object, FList input)
    {
        input.values_.forEach((field, value) -> {
            if (value instanceof SparseArray && object.values_.get(field) instanceof SparseArray)
            {
                SparseArray stored = (SparseArray) object.values_.get(field);
                ((SparseArray) value).elements_.forEach((id, element) -> {
                    if (element == null)
                        stored.remove(id);
                    else if (stored.elementAt(id) != null)
                        merge(stored.elementAt(id), element);
                    else
                        stored.elements_.put(id, element.copy());
                });
            }
            else if (value instanceof FList && object.values_.get(field) instanceof FList)
                merge((FList) object.values_.get(field), (FList) value);
            else
                object.values_.put(field, FList.copyOf(value));
        });
    }
}
