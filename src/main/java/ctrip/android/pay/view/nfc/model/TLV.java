/*
 * Pairs a tag with the raw value bytes that follow it. TLVUtils.getNextTLV builds one per element,
 * and TLVUtils reads both parts back to walk nested tags and match tag bytes. The array is stored
 * and returned as given, so callers share it.
 */
package ctrip.android.pay.view.nfc.model;

import com.miderel.patchdispatcher.ASMUtils;

public class TLV {
    private ITag tag;
    private byte[] valueBytes;
    public TLV(ITag tag, byte[] valueBytes) {
        this.tag = tag;
        this.valueBytes = valueBytes;
    }
    public ITag getTag() {
        if (ASMUtils.getInterface("c3d1f7478cff6d36b88bac0e565ffcc9", 1) != null)
            return (ITag) ASMUtils.getInterface("c3d1f7478cff6d36b88bac0e565ffcc9", 1).accessFunc(1, new Object[0], this);
        return tag;
    }
    public byte[] getValueBytes() {
        if (ASMUtils.getInterface("c3d1f7478cff6d36b88bac0e565ffcc9", 2) != null)
            return (byte[]) ASMUtils.getInterface("c3d1f7478cff6d36b88bac0e565ffcc9", 2).accessFunc(2, new Object[0], this);
        return valueBytes;
    }
}
