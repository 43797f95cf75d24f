/*
 * Applies the same swipe-back to two fragments. It shows both through the activity's fragment
 * manager and passes their root views to a single FollowToSildeView, which keeps the gesture state
 * across calls. The other methods forward unchanged, and each method first defers to an
 * ASMUtils.getInterface handler when one exists.
 */
package com.ctrip.ct.model.dispatcher;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.model.protocol.OnAnimeFinishListener;
import com.miderel.patchdispatcher.ASMUtils;

public class FollowToSlideFragment {

    private BaseCorpActivity mActivity;
    /**
     * One handler per instance, so its sliding flag and views carry over from prepareSlide through
     * endSlide.
     */
    private FollowToSildeView mHandler = new FollowToSildeView();

    public FollowToSlideFragment(BaseCorpActivity activity) {
        mActivity = activity;
    }

    public boolean prepareSlide(Fragment back, Fragment current, MotionEvent event) {
        if(ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 1) != null)
            return (boolean)ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 1).accessFunc(1, new Object[] { back, current, event }, this);
        FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
        // Both fragments are shown before the drag so the back fragment is visible beneath the
        // current one; this commit runs even when prepareTransAction then refuses the gesture.
        trans.show(back).show(current).commit();
        // getView() gives each fragment's root view, which is the view the handler translates.
        return mHandler.prepareTransAction(back.getView(),
                current.getView(), event);
    }

    public void sliding(MotionEvent event) {
        if(ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 2) != null) {
            ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 2).accessFunc(2, new Object[] { event }, this);
            return;
        }
        mHandler.sliding(event);
    }

    /**
     * 只返回是否有成功关闭的可能，不能完全表示关闭成功。 因为下一界面会进行检查是否可以关闭
     */
    public boolean endSlide(MotionEvent event, OnAnimeFinishListener listener) {
        if(ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 3) != null)
            return (boolean)ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 3).accessFunc(3, new Object[] { event, listener }, this);
        return mHandler.endSlide(event, listener);
    }

    public boolean isSliding() {
        if(ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 4) != null)
            return (boolean)ASMUtils.getInterface("ad09163ea6c8a9e46c29b1614e89443e", 4).accessFunc(4, new Object[0], this);
        return mHandler.isSliding();
    }
}
