// Small replacement for the Portal client library: written for this connector, not the real class.
package com.portal.pcm;

/** Opcode numbers for the opcodes that the server stand-in (PortalServer) does. */
public class PortalOp
{
    static final int CREATE_OBJ = 1;
    static final int DELETE_OBJ = 2;
    static final int READ_OBJ = 3;
    static final int WRITE_FLDS = 4;

    /** The opcode's number, 0 for a name the server does not know. */
    public static int stringToOp(String name)
    {
        switch (name)
        {
            case "PCM_OP_CREATE_OBJ": return CREATE_OBJ;
            case "PCM_OP_DELETE_OBJ": return DELETE_OBJ;
            case "PCM_OP_READ_OBJ": return READ_OBJ;
            case "PCM_OP_WRITE_FLDS": return WRITE_FLDS;
            default: return 0;
        }
    }
}
