/*
 * Wraps a tag's identifier bytes and classifies the tag as primitive or constructed from its first
 * byte, which tells TLVUtils.loopAllTag whether to parse the value again as nested elements.
 * Identifiers come either as raw bytes or as a hex string converted by
 * TransactionUtils.fromString.
 */
package ctrip.android.pay.view.nfc.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.nfc.enums.TagTypeEnum;
import ctrip.android.pay.view.nfc.util.TransactionUtils;

public final class TagImpl implements ITag {
    private final byte[] idBytes;
    private final TagTypeEnum type;

    public TagImpl(String idHex) {
        this(TransactionUtils.fromString(idHex));
    }

    /**
     * idBytes must hold at least one byte, because an empty array throws here. For example, 0x6F
     * has bit 0x20 set, so it is constructed, while 0x84 does not, so it is primitive.
     */
    public TagImpl(byte[] idBytes) {
        this.idBytes = idBytes;
        // bit 6 of the first tag byte marks a constructed tag
        if ((idBytes[0] & 0x20) == 0)
            this.type = TagTypeEnum.PRIMITIVE;
        else
            this.type = TagTypeEnum.CONSTRUCTED;
    }

    @Override
    public boolean isConstructed() {
        if (ASMUtils.getInterface("9ba605c08fd0f3b2ca65bca20b647f35", 1) != null)
            return (boolean) ASMUtils.getInterface("9ba605c08fd0f3b2ca65bca20b647f35", 1).accessFunc(1, new Object[0], this);
        return type == TagTypeEnum.CONSTRUCTED;
    }

    @Override
    public byte[] getTagBytes() {
        if (ASMUtils.getInterface("9ba605c08fd0f3b2ca65bca20b647f35", 2) != null)
            return (byte[]) ASMUtils.getInterface("9ba605c08fd0f3b2ca65bca20b647f35", 2).accessFunc(2, new Object[0], this);
        return idBytes;
    }
}
