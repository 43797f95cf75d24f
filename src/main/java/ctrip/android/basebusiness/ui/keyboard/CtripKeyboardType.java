package ctrip.android.basebusiness.ui.keyboard;

/**
 * The key layouts of the Ctrip keyboard; callers pass the ordinal as an int, so the order stays.
 */
public enum CtripKeyboardType {
    SOFT_KEYBOARD_IDENTITY,
    NUMBER,
    NUMBER_DOT,
    NUMBER_X,
    NUMBER_ABC
}
