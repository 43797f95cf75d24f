/*
 * Supplies an ItemTouchHelper callback that allows only vertical drag reordering, with no swipe
 * and no long-press start. onMove reports each accepted move to the ItemTouchHelperAdapter.
 * Selection, drawing and clear events are forwarded to holders that implement
 * ItemTouchHelperViewHolder. Two flags link the callbacks: isMoving is set in onSelectedChanged
 * and cleared in clearView, and isEnded is set in onChildDraw and read by getBoundingBoxMargin.
 * chooseDropTarget and onMoved shift the pointer Y by a threshold fraction of the item height
 * before handing off to the base class.
 */
package ctrip.android.pay.view.commonview.help;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class SimpleItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    // 非完全透明 1
    public static final float ALPHA_FULL = 1.0f;
    /**
     * Called back from onMove with adapter positions each time a dragged item crosses another item
     * of the same view type.
     */
    private final ItemTouchHelperAdapter mAdapter;

    /**
     * Gates the per-frame offset forwarding in onItemSelected, so holders only receive offsets
     * between a selection change and clearView.
     */
    private boolean isMoving = false;
    /**
     * True only while the second-to-last item is dragged more than half its height downward; it
     * flips getBoundingBoxMargin from 1000 to -1000.
     */
    private boolean isEnded = false;

    public SimpleItemTouchHelperCallBack(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Every method first looks up a handler from ASMUtils by this key and its own index; when
        // one exists, the call and its arguments go to accessFunc and the body below is skipped.
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 1) != null) {
            return (boolean) ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 1).accessFunc(1, new Object[]{}, this);
        }
        // 不支持长按拖动
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 2) != null) {
            return (boolean) ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 2).accessFunc(2, new Object[]{}, this);
        }
        // Swiping is off, so onSwiped is never reached in normal use and stays empty.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 3) != null) {
            ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 3).accessFunc(3, new Object[]{viewHolder, direction}, this);
            return;
        }
        //滑动删除时回调
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 4) != null) {
            return (int) ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 4).accessFunc(4, new Object[]{recyclerView, viewHolder}, this);
        }
        // Vertical drag only, no swipe
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 5) != null) {
            return (boolean) ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 5).accessFunc(5, new Object[]{recyclerView, source, target}, this);
        }
        // Refusing mixed view types keeps items from being dropped into a section of another kind;
        // returning false also stops onMoved from running.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the adapter of the move
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 6) != null) {
            ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 6).accessFunc(6, new Object[]{c, recyclerView, viewHolder, dX, dY,
                    actionState, Byte.valueOf(isCurrentlyActive ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only the second-to-last position counts: for a 100px item, a dY of 60 passes 100 / 2 =
        // 50 and sets isEnded, while a dY of 40 clears it.
        if (viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 2) {
            if (dY > viewHolder.itemView.getHeight() / 2) {
                isEnded = true;
            } else {
                isEnded = false;
            }
        } else {
            isEnded = false;
        }
        // Holders get the offset before the base class translates the view for this frame.
        onItemSelected(actionState, viewHolder, (int) dY);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
    
    private void onItemSelected(int actionState, RecyclerView.ViewHolder viewHolder, int dY) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 7) != null) {
            ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 7).accessFunc(7, new Object[]{actionState, viewHolder, dY}, this);
            return;
        }
        // Offsets are skipped once the state is idle, and before the first onSelectedChanged.
        if (isMoving && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected(dY);
            }
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 8) != null) {
            ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 8).accessFunc(8, new Object[]{viewHolder, actionState}, this);
            return;
        }
        
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                // A fresh selection starts the holder at offset zero.
                itemViewHolder.onItemSelected(0);
            }
        }

        // The flag is set on every selection change, even an idle one, and only clearView resets
        // it.
        isMoving = true;
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 9) != null) {
            ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 9).accessFunc(9, new Object[]{recyclerView, viewHolder}, this);
            return;
        }
        super.clearView(recyclerView, viewHolder);

        // Resets alpha to fully opaque, whatever the drag may have changed.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

        // From here until the next selection, onChildDraw frames no longer reach the holder.
        isMoving = false;
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected,
                                                    List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 10) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 10).accessFunc(10, new Object[]{selected, dropTargets, curX, curY}, this);
        }

        // With top 300, curY 200, height 100 and a threshold of 0.5, the item is moving up, so the
        // base class searches at 200 - 50 = 150; moving down would search at curY + 50.
        int downY = selected.itemView.getTop();
        int moveY = curY;
        int targetItemMove = 0;
        if (downY > moveY) {
            // move up
            targetItemMove = (int) (moveY - selected.itemView.getHeight() * getMoveThreshold(selected));
        } else {
            // move down
            targetItemMove = (int) (moveY + selected.itemView.getHeight() * getMoveThreshold(selected));
        }

        // Only Y is shifted; the X coordinate passes through unchanged.
        return super.chooseDropTarget(selected, dropTargets, curX, targetItemMove);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos,
                        int x, int y) {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 11) != null) {
            ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 11).accessFunc(11, new Object[]{recyclerView, viewHolder, fromPos, target,
                    toPos, x, y}, this);
            return;
        }

        int downY = viewHolder.itemView.getTop();
        int targetItemMove = 0;
        // The same shift as chooseDropTarget, here based on the item's top after the move and the
        // y given by ItemTouchHelper.
        if (downY > y) {
            // move up
            targetItemMove = (int) (y - viewHolder.itemView.getHeight() * getMoveThreshold(viewHolder));
        } else {
            // move down
            targetItemMove = (int) (y + viewHolder.itemView.getHeight() * getMoveThreshold(viewHolder));
        }

        // The base class gets the shifted Y in place of y, and every other argument unchanged.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, targetItemMove);
    }

    @Override
    public int getBoundingBoxMargin() {
        if (ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 12) != null) {
            return (int) ASMUtils.getInterface("d4a2b5df10863d93dd815c58c1f71476", 12).accessFunc(12, new Object[]{}, this);
        }
        // This margin widens the area searched for drop targets by 1000px, or shrinks it when
        // negative, so drop targets stop being found once the last-but-one item is pulled well
        // down.
        if (isEnded) {
            return -1000;   // 默认是0
        }
        return 1000;
    }
}
