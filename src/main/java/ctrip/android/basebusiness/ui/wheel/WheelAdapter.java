package ctrip.android.basebusiness.ui.wheel;

/**
 * The items of a {@link WheelPickerView}.
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object item);
}
