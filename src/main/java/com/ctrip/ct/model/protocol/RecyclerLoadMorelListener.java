/*
 * Scroll listener that calls the subclass's onLoadMore when scrolling comes to rest with the last
 * item fully on screen after a forward scroll. onScrolled records the direction of each scroll
 * step in a flag that onScrollStateChanged reads once the list is idle.
 */
package com.ctrip.ct.model.protocol;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

public abstract class RecyclerLoadMorelListener extends RecyclerView.OnScrollListener {

    /**
     * True when the latest onScrolled step had positive dy, meaning the list moved toward later
     * items.
     */
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When ASMUtils returns a dispatcher for this index, the call is handed to it and the body
        // below is skipped.
        if (ASMUtils.getInterface("dc9f2e11e9bf0b797a60c6ec04a7dd9b", 1) != null) {
            ASMUtils.getInterface("dc9f2e11e9bf0b797a60c6ec04a7dd9b", 1).accessFunc(1, new Object[]{recyclerView, new Integer(newState)}, this);
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //获取最后一个完全显示的ItemPosition
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // With 20 items loading starts only when position 19 is completely visible, so a
            // partly shown last row does not trigger it.
            int totalItemCount = linearLayoutManager.getItemCount();

            // 判断是否滚动到底部，并且是向下滚动
            if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                //加载更多功能的代码
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        IChangeDispatcher changeDispatcher = ASMUtils.getInterface("dc9f2e11e9bf0b797a60c6ec04a7dd9b", 2);
        if (changeDispatcher != null) {
            ASMUtils.getInterface("dc9f2e11e9bf0b797a60c6ec04a7dd9b", 2).accessFunc(2, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
            return;
        }
        super.onScrolled(recyclerView, dx, dy);

        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
