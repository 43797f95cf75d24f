package ctrip.android.pay.view.nfc.model;

/**
 * A BER-TLV tag: its id bytes and whether it holds nested TLVs.
 */
public interface ITag {
    boolean isConstructed();

    byte[] getTagBytes();
}
