/*
 * Holds the fixed header bytes (CLA, INS, P1, P2) of two card commands, SELECT and READ RECORD,
 * which APDURequest copies into the first four bytes of a request. Each getter first asks
 * ASMUtils.getInterface for a handler under this class's key and the getter's own index; when one
 * exists, its result is returned instead of the field.
 */
package ctrip.android.pay.view.nfc.command;

import com.miderel.patchdispatcher.ASMUtils;

public enum APDUCommand {

    /*SELECT COMMAND */
    SELECT(0x00, 0xA4, 0x04, 0x00),

    /*READ RECORD COMMAND */
    READ_RECORD(0x00, 0xB2, 0x00, 0x00);

    /**
     * These are stored as ints, but APDURequest casts each to a byte, so only the low eight bits
     * are sent.
     */
    private final int cla;
    private final int ins;
    private final int p1, p2;

    APDUCommand(int cla, int ins, int p1, int p2)   {
        this.cla = cla;
        this.ins = ins;
        this.p1 = p1;
        this.p2 = p2;
    }

    public int getCLA() {
        if (ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 3) != null)
            return (int) ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 3).accessFunc(3, new Object[0], this);
        return cla;
    }

    public int getINS() {
        if (ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 4) != null)
            return (int) ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 4).accessFunc(4, new Object[0], this);
        return ins;
    }

    public int getP1() {
        if (ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 5) != null)
            return (int) ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 5).accessFunc(5, new Object[0], this);
        return p1;
    }

    public int getP2() {
        if (ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 6) != null)
            return (int) ASMUtils.getInterface("71353e25fd2be7c1802430127bb6498e", 6).accessFunc(6, new Object[0], this);
        return p2;
    }


}
