/*
 * Detects the soft keyboard showing or hiding by watching layout changes on a given view and
 * comparing the window's visible frame with the decor view's height. addSoftKeyBoardListener
 * starts the watching and removeSoftKeyBoardListener stops it. Both use the same listener
 * instance, so the removal matches the add. On each layout pass the listener works out a keyboard
 * height and calls the callback with it only when the shown or hidden state differs from the
 * previous pass.
 */
package ctrip.android.pay.view.commonview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.listener.IKeyBoardStatusCallback;

/**
 * 监听软键盘的显示与隐藏
 */

public class PayKeyBoardListener {

    /**
     * Taken from the activity's window; its visible display frame and its height are what the
     * keyboard height is measured from.
     */
    private View mDecorView = null;
    /**
     * State seen on the previous layout pass. It starts false, so the first pass reports only if
     * the keyboard is already up.
     */
    private boolean mIsLastVisiable = false;
    private View mView = null;
    private IKeyBoardStatusCallback mCallback = null;

    public PayKeyBoardListener(Activity activity,View view,IKeyBoardStatusCallback callback){
        // If any argument is null the constructor returns early and every field stays null.
        if (activity == null || view == null || callback == null) {
            return;
        }
        mDecorView = activity.getWindow().getDecorView();
        mView = view;
        mCallback = callback;
    }

    /**
     * 填充监听器
     */
    public void addSoftKeyBoardListener() {
        if (ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 1) != null) {
            ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 1).accessFunc(1, new Object[0], this);
            return;
        }
        mView.addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    /**
     * 移除监听器
     */
    public void removeSoftKeyBoardListener() {
        if (ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 2) != null) {
            ASMUtils.getInterface("398b1ab89ce7bcb67861b9d3c1d1db43", 2).accessFunc(2, new Object[0], this);
            return;
        }
        mView.removeOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    /**
     * Kept as one instance in a field so removeOnLayoutChangeListener gets the same object that
     * was added.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (ASMUtils.getInterface("091dcfbb11438bd005f6da8e8a905376", 1) != null) {
                ASMUtils.getInterface("091dcfbb11438bd005f6da8e8a905376", 1).accessFunc(1, new Object[]{v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom}, this);
                return;
            }
            //软键盘显示高度
            int keyBoardHeight;
            //是否显示
            boolean visible = false;
            Rect r = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(r);
            // Whatever part of the decor view lies below the visible frame, less the stable bottom
            // system bar inset, counts as keyboard. For example, a decor height of 1920 and a visible
            // bottom of 1200 with no bottom bar give 720px, which means visible.
            keyBoardHeight = mDecorView.getHeight() - r.bottom;
            // getRootWindowInsets exists only from API 23, so older devices skip the inset
            // subtraction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowInsets insets = mDecorView.getRootWindowInsets();
                if (insets != null) {
                    keyBoardHeight -= insets.getStableInsetBottom();
                }
            }
            // Any positive remainder counts as shown; zero or a negative value counts as hidden.
            if (keyBoardHeight > 0) {
                visible = true;
            }
            // Reports only on a change. For example, pass one with height 720 reports (true, 720),
            // pass two with 720 reports nothing, and pass three with 0 reports (false, 0).
            if (visible != mIsLastVisiable) {
                int statusBarHeight = r.bottom;
                int actionbarHeight = r.top;
                if (mCallback != null) {
                    mCallback.onKeyBoardStatus(visible,keyBoardHeight);
                }
            }
            // Updated on every pass, whether or not the callback was called.
            mIsLastVisiable = visible;
        }
    };
}
