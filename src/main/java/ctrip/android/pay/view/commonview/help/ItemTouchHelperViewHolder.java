package ctrip.android.pay.view.commonview.help;

/**
 * A list row that shows when it is picked up for dragging and when it is put down.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected(float dY);

    void onItemClear();
}
