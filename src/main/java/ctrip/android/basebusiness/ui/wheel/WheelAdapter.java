package ctrip.android.basebusiness.ui.wheel;

/**
 * The items of a {@link WheelPickerView}.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(Object item);
}
