package ctrip.android.pay.view.nfc.enums;

/**
 * How a tag value is stored: as hex of its bytes, or decoded as text.
 */
public enum TagValueTypeEnum {
    BINARY,
    TEXT
}
