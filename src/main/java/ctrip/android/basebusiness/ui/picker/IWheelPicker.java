package ctrip.android.basebusiness.ui.picker;

/**
 * A picker whose +/- buttons repeat while held; the button stops the repeating on release.
 */
interface IWheelPicker {
    void cancelIncrement();

    void cancelDecrement();
}
