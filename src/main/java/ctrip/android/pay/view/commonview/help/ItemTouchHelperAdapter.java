package ctrip.android.pay.view.commonview.help;

/**
 * A list adapter whose items can be dragged to another position.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
