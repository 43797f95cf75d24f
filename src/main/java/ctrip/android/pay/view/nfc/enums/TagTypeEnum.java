package ctrip.android.pay.view.nfc.enums;

/**
 * A primitive tag holds a value, a constructed one holds nested TLVs.
 */
public enum TagTypeEnum {
    PRIMITIVE,
    CONSTRUCTED
}
