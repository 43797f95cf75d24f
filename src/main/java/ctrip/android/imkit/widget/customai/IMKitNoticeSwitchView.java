/*
 * Shows AIAnnouncement titles one at a time in a ViewFlipper that fills the layout, sliding to the
 * next title on a timer and reporting taps with the item's list index. setDatas rebuilds the
 * flipper's children and starts or stops the rotation. startViewAnimator and stopViewAnimator use
 * isStarted to keep a single AnimRunnable pending. The window attach and detach callbacks resume
 * and pause that rotation through isDetachedFromWindow. Each AnimRunnable pass reloads the
 * animations, flips once and posts itself again.
 */
package ctrip.android.imkit.widget.customai;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class IMKitNoticeSwitchView extends RelativeLayout {

    private ViewFlipper mViewFlipper;
    private List<AIAnnouncement> mDatas;
    /**
     * Milliseconds before the first flip; added to animDuration for the delay between later flips.
     */
    private int mInterval = 3000;
    private boolean isStarted;
    private boolean isDetachedFromWindow;
    /**
     * These style fields are read only when setTextView builds a view, so children already in the
     * flipper keep the style they were made with.
     */
    private boolean isSingleLine = true;
    private int mTextColor = 0xff666666;
    private int mTextSize = 14;//sp
    private int mGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * Slide-in and slide-out resources used for every flip; their durations are replaced by
     * animDuration when loaded.
     */
    @AnimRes
    private int inAnimResId = R.anim.imkit_switch_notice_bottom_in;
    @AnimRes
    private int outAnimResId = R.anim.imkit_switch_notice_top_out;
    private int animDuration = 1000;
    private int mFlags = -1;
    private int mTypeface = Typeface.NORMAL;
    /**
     * A single runnable instance, so removeCallbacks in stopViewAnimator cancels whatever is
     * pending.
     */
    private AnimRunnable mRunnable = new AnimRunnable();

    public IMKitNoticeSwitchView(Context context) {
        this(context, null);
    }

    public IMKitNoticeSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // When ASMUtils returns an interface for this key and index, accessFunc runs instead of
        // the body; every method below opens with the same guard.
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 1) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        mViewFlipper = new ViewFlipper(getContext());
        // The flipper fills this layout.
        mViewFlipper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewFlipper);

        mViewFlipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("d8fc75430989c7d0503e6b9597a15634", 1) != null) {
                    ASMUtils.getInterface("d8fc75430989c7d0503e6b9597a15634", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                
                // The shown child carries its index into mDatas as its tag, because items with an
                // empty title are skipped and child indexes can differ from data indexes.
                View current = mViewFlipper.getCurrentView();
                // With no listener set, or nothing shown, clicks are ignored.
                if (mListener != null && current != null && current.getTag() instanceof Integer) {
                    mListener.onItemClick(mDatas, (Integer) current.getTag());
                }
            }
        });
    }

    public void stopViewAnimator() {//创建一个停止轮播的方法
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 2) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The isStarted check keeps repeated calls from doing anything and keeps the flag in step
        // with the posted runnable.
        if (isStarted) {
            removeCallbacks(mRunnable);
            isStarted = false;
        }
    }

    public void startViewAnimator() {//开启轮播的方法
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 3) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Does nothing while a rotation is pending or while detached, so at most one AnimRunnable
        // is queued; the first flip comes mInterval, 3000 ms, after this call.
        if (!isStarted && !isDetachedFromWindow) {
            isStarted = true;
            postDelayed(mRunnable, mInterval);
        }
    }

    private void setInAndOutAnimation(@AnimRes int resIdIn, @AnimRes int resIdOut) {//设置view切换的动画效果
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 4) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 4).accessFunc(4, new Object[]{resIdIn, resIdOut}, this);
            return;
        }
        // Animations are loaded fresh on each flip and set to animDuration, whatever duration the
        // resource declares.
        Animation animIn = AnimationUtils.loadAnimation(getContext(), resIdIn);
        animIn.setDuration(animDuration);
        mViewFlipper.setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), resIdOut);
        animOut.setDuration(animDuration);
        mViewFlipper.setOutAnimation(animOut);
    }

    public void setDatas(List<AIAnnouncement> datas) {
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 5) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 5).accessFunc(5, new Object[]{datas}, this);
            return;
        }
        // The list is kept by reference and handed to the listener on click, so later changes to
        // it show up there.
        mDatas = datas;
        // Old children are removed first, so each call replaces the whole set.
        mViewFlipper.removeAllViews();

        if (Utils.notEmptyList(mDatas)) {
            // Null entries and empty titles get no view: for 5 items with items 1 and 3 empty, the
            // children are tagged 0, 2 and 4.
            for (int i = 0; i < mDatas.size(); i++) {
                IMTextView tv = setTextView(i);
                if (null != tv) {
                    mViewFlipper.addView(tv);
                }
            }

            // A non-empty list starts the rotation and an empty or null one stops it; if a
            // rotation is already pending, startViewAnimator leaves it, so the old timing
            // continues.
            startViewAnimator();
        } else {
            stopViewAnimator();
        }
    }

    private IMTextView setTextView(int position) {
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 6) != null) {
           return (IMTextView)ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 6).accessFunc(6, new Object[]{position}, this);
        }
        // Returns null, so nothing is added, for a null entry or an empty title.
        AIAnnouncement data = mDatas.get(position);
        if (null != data && !TextUtils.isEmpty(data.title)) {
            IMTextView tv = new IMTextView(getContext());
            // The tag holds the data index that the click handler reads back.
            tv.setTag(position);
            tv.setText(data.title);
            tv.setSingleLine(isSingleLine);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(mTextColor);
            tv.setTextSize(mTextSize);
            tv.setGravity(mGravity);
            // 去掉上下边距
            tv.setIncludeFontPadding(false);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return tv;
        }
        return null;
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 7) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        // Replaces any earlier listener; passing null stops click reporting.
        mListener = listener;
    }

    private ITextBannerItemClickListener mListener;


    @Override
    protected void onDetachedFromWindow() {
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 8) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        // Marking detached before stopping keeps startViewAnimator from posting again until
        // onAttachedToWindow clears the flag.
        isDetachedFromWindow = true;
        stopViewAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        if (ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 9) != null) {
            ASMUtils.getInterface("1e490e7fa60a5990aefb83e0ec67200a", 9).accessFunc(9, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();
        isDetachedFromWindow = false;
        // Resumes rotation after reattachment; the first flip again comes mInterval later.
        startViewAnimator();
    }

    /**
     * Receives the whole announcement list together with the index of the tapped item, not the
     * item alone.
     */
    public interface ITextBannerItemClickListener {
        public void onItemClick(List<AIAnnouncement> list, int position);
    }

    private class AnimRunnable implements Runnable {
        @Override
        public void run() {
            if (ASMUtils.getInterface("b41cf3ac44a665486513a1058b9edc3b", 1) != null) {
                ASMUtils.getInterface("b41cf3ac44a665486513a1058b9edc3b", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Flips only while started; otherwise it ends the loop without posting itself again.
            if (isStarted) {
                setInAndOutAnimation(inAnimResId, outAnimResId);
                mViewFlipper.showNext();
                // Reposts after mInterval + animDuration, 3000 + 1000 = 4000 ms, so each title
                // rests 3000 ms after its 1000 ms slide-in ends.
                postDelayed(this, mInterval + animDuration);
            } else {
                stopViewAnimator();
            }
        }
    }
}
