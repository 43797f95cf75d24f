/*
 * Provides a pull-down container that stacks a header above a content view. When the content is at
 * its top, a downward drag grows the header, releasing far enough opens a history dialog, and the
 * header then animates back to zero height. Touches flow from onInterceptTouchEvent, which claims
 * a downward drag past the touch slop, to onTouchEvent, which scales the finger movement by
 * FRICTION into a header height and applies it through setContentTop. On release a Scroller drives
 * the height back, and computeScroll applies each step. The header height is the shared state:
 * getContentTop reads it, and isReadyToPull requires it to be zero. Each method first asks
 * ASMUtils for a handler under its own index and, when one is returned, delegates to it and skips
 * its own body.
 */
package ctrip.android.view.h5.view.history;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.view.h5.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class HistoryPullLayout extends RelativeLayout {
    private Scroller scroller;
    private HistoryDialog historyView;
    private View contentView;

    /**
     * A value of -1 means no reference Y is held yet; the next ACTION_MOVE in onTouchEvent takes
     * its own raw Y as the baseline instead of computing a distance.
     */
    private float mLastY = -1;
    /**
     * The field is static, so all instances share it, and each init call overwrites it with the
     * slop of its own context.
     */
    private static int mTouchSlop;
    private static final int HISTORY_MIN_VALUE = 30;
    /**
     * This is in dip and is converted with DeviceUtil.getPixelFromDip before each comparison; a
     * header at least this tall shows CAN_LOOSE and opens the dialog on release.
     */
    private static final int LOOSE_VALUE = 80;
    /**
     * The finger distance is scaled down by this factor; a 200 px drag from a zero header gives
     * 0.38 * 200 = 76 px of header.
     */
    private static final float FRICTION = 0.38f;
    /**
     * This is the header height a drag starts from, and it is added to each scaled finger distance
     * so that a resumed drag continues from the current height instead of jumping.
     */
    private int mInitTop = 0;
    private PullHeaderView headerView;
    private String bizType;
    private String productId;
    private int saleCityId;
    private int departCityId;
    private String sailingId;
    private ScrollAtTopCallback scrollAtTopCallback;
    private boolean overScrollEnable = true;
    private HistoryInfoListener historyInfoListener;
    private boolean pullEnable;
    /**
     * This is set only by the AttributeSet constructor, so onFinishInflate adopts an inflated
     * child only for layouts created from XML.
     */
    private boolean fromXmllayout;

    public HistoryPullLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor turns pulling on; a layout built with the one-argument constructor
     * ignores drags until setPullEnable(true) is called.
     */
    public HistoryPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.pullEnable = true;
        this.fromXmllayout = true;
    }

    private void init() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",1) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",1).accessFunc(1,new Object[0],this);
            return;
        }
        // The scroller must exist before the header is added, and the header is added here so that
        // it is always child 0.
        initScroller();
        addHeaderView();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    protected void onFinishInflate() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",2) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",2).accessFunc(2,new Object[0],this);
            return;
        }
        super.onFinishInflate();
        // Child 0 is the header added in init, so child 1 is the first child declared in the XML.
        if ((this.fromXmllayout) && (getChildAt(1) != null)) {
            this.contentView = getChildAt(1);
            setupContentView();
        }
    }

    public void setPullEnable(boolean pullEnable) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",3) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",3).accessFunc(3,new Object[]{new Byte(pullEnable ? (byte)1 : (byte)0)},this);
            return;
        }
        this.pullEnable = pullEnable;
    }

    public void setOverScrollEnable(boolean overScrollEnable) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",4) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",4).accessFunc(4,new Object[]{new Byte(overScrollEnable ? (byte)1 : (byte)0)},this);
            return;
        }
        this.overScrollEnable = overScrollEnable;
    }

    private void addHeaderView() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",5) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",5).accessFunc(5,new Object[0],this);
            return;
        }
        this.headerView = new PullHeaderView(getContext(), ResoucesUtils.getString(R.string.history_header_normal), ResoucesUtils.getString(R.string.history_header_loose));
        addView(this.headerView);
        this.headerView.setId(R.id.pull_history_header);
        // The header starts collapsed at height 0 with NORMAL status, which is the state
        // isReadyToPull requires.
        setContentTop(0);
    }

    public void updateHistoryParams(String bizType, String productId, int saleCityId, int departCityId, String sailingId) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",6) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",6).accessFunc(6,new Object[]{bizType, productId, new Integer(saleCityId), new Integer(departCityId), sailingId},this);
            return;
        }
        this.bizType = bizType;
        this.productId = productId;
        this.saleCityId = saleCityId;
        this.departCityId = departCityId;
        this.sailingId = sailingId;
    }

    /**
     * This overload does not touch saleCityId, departCityId or sailingId, so they keep any earlier
     * values, or 0 and null if none were set.
     */
    public void updateHistoryParams(String bizType, String productId, ScrollAtTopCallback scrollAtTopCallback) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",7) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",7).accessFunc(7,new Object[]{bizType, productId, scrollAtTopCallback},this);
            return;
        }
        this.bizType = bizType;
        this.scrollAtTopCallback = scrollAtTopCallback;
        this.productId = productId;
    }

    public void setHistoryListener(HistoryInfoListener historyInfoListener) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",8) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",8).accessFunc(8,new Object[]{historyInfoListener},this);
            return;
        }
        this.historyInfoListener = historyInfoListener;
        if (this.historyView != null) {
            this.historyView.setHistoryInfoListener(historyInfoListener);
        }
    }

    private boolean isHistoryParamsRight() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",9) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",9).accessFunc(9,new Object[0],this);
        }
        // Both strings must be non-empty; otherwise onInterceptTouchEvent passes every event
        // straight to super and no pull can start.
        if ((!StringUtil.isEmpty(this.bizType)) && (!StringUtil.isEmpty(this.productId))) {
            return true;
        }
        return false;
    }

    public void setContentView(View contentView) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",10) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",10).accessFunc(10,new Object[]{contentView},this);
            return;
        }
        this.contentView = contentView;
        // The content view is appended after the header, and setupContentView then places it below
        // the header and creates the dialog.
        addView(contentView);
        setupContentView();
    }

    private void setupContentView() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",11) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",11).accessFunc(11,new Object[0],this);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Because the content is laid out below the header, growing the header's height pushes the
        // content down.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.pull_history_header);
        this.contentView.setLayoutParams(layoutParams);
        addHistoryView();
    }

    private void addHistoryView() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",12) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",12).accessFunc(12,new Object[0],this);
            return;
        }
        // Each call creates a new dialog and copies in the listener held at that moment;
        // setHistoryListener forwards any later listener.
        this.historyView = new HistoryDialog(getContext(), 30.0F);
        this.historyView.setHistoryInfoListener(this.historyInfoListener);
    }

    private void initScroller() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",13) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",13).accessFunc(13,new Object[0],this);
            return;
        }
        this.scroller = new Scroller(getContext());
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",14) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",14).accessFunc(14,new Object[]{event},this);
        }
        if ((!isHistoryParamsRight()) || (!this.pullEnable)) {
            return super.onInterceptTouchEvent(event);
        }
        // While the dialog is open, drags are not intercepted.
        if (this.historyView.isShowing()) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                this.mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 16 px, a down at raw Y 500 followed by a move to 520
                // gives 20 > 16, so the drag is claimed if the content is at its top; mInitTop is
                // reset so the drag grows from a zero header.
                if ((mTouchSlop < event.getRawY() - this.mLastY) && (event.getRawY() > this.mLastY) && (isReadyToPull())) {
                    this.mInitTop = 0;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",15) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",15).accessFunc(15,new Object[]{event},this);
        }
        // The baseline mLastY comes from the ACTION_DOWN recorded in onInterceptTouchEvent, so the
        // distance already travelled past the slop counts toward the header height.
        switch (event.getAction()) {
            default:
                // Other actions, such as extra pointers, drop the baseline and start the next move
                // from the current header height.
                this.mLastY = -1;
                this.mInitTop = getContentTop();
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reaching LOOSE_VALUE opens the dialog, and in every case the header is then
                // animated back to zero.
                if (getContentTop() >= DeviceUtil.getPixelFromDip(LOOSE_VALUE)) {
                    notifyToHeight();
                }
                // The scroll runs from the current height with a delta of minus that height;
                // invalidate leads to computeScroll, which walks currY down to 0.
                this.scroller.startScroll(0, getContentTop(), 0, -getContentTop());
                invalidate();
                this.mLastY = -1;
                this.mInitTop = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mLastY == -1) {
                    this.mLastY = event.getRawY();
                } else {
                    // The finger distance is cast to int before scaling. Example: mLastY 500, raw
                    // Y 700 and mInitTop 0 give 0.38 * 200 = 76.
                    int contentTop = (int) (FRICTION * (int) (event.getRawY() - this.mLastY));
                    contentTop += this.mInitTop;
                    // A negative value means the finger moved above where the drag began; the
                    // overshoot scrolls the content if overScrollEnable is set, while the header
                    // stays clamped at 0.
                    if (contentTop < 0) {
                        if (this.overScrollEnable) {
                            this.contentView.setScrollY(-contentTop);
                        }
                    } else {
                        this.contentView.setScrollY(0);
                    }
                    contentTop = contentTop < 0 ? 0 : contentTop;
                    setContentTop(contentTop);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void notifyToHeight() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",16) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",16).accessFunc(16,new Object[0],this);
            return;
        }
        if (this.historyView != null) {
            // The dialog receives all five history parameters as they currently stand.
            this.historyView.show(this.bizType, this.productId, this.saleCityId, this.departCityId, this.sailingId);
        }
    }

    private boolean isReadyToPull() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",17) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",17).accessFunc(17,new Object[0],this);
        }
        // A registered callback decides whether the content is at its top; without one, the
        // content view's own scrollY must be 0. The header must also be fully collapsed before a
        // new pull can start.
        boolean atTop = this.scrollAtTopCallback == null ? this.contentView.getScrollY() == 0 : this.scrollAtTopCallback.scrollAtTop();
        if ((this.headerView.getHeight() == 0) && (atTop)) {
            return true;
        }
        return false;
    }

    private int getContentTop() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",18) != null) {
            return (Integer) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",18).accessFunc(18,new Object[0],this);
        }
        // The header height serves as the content's top offset, since the content is laid out
        // directly below the header.
        return this.headerView.getHeight();
    }

    private void setContentTop(int height) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",19) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",19).accessFunc(19,new Object[]{new Integer(height)},this);
            return;
        }
        // The header's existing layout params are reused; new ones are created only if the header
        // has none yet.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        layoutParams.height = height;
        this.headerView.setLayoutParams(layoutParams);
        // Status follows the height: at least LOOSE_VALUE in pixels gives CAN_LOOSE, exactly 0
        // gives NORMAL, and anything in between gives PULLING.
        if (height >= DeviceUtil.getPixelFromDip(LOOSE_VALUE)) {
            this.headerView.updatePullStatus(PullStatus.CAN_LOOSE);
        } else if (height == 0) {
            this.headerView.updatePullStatus(PullStatus.NORMAL);
        } else {
            this.headerView.updatePullStatus(PullStatus.PULLING);
        }
        this.headerView.updateHeight(height);
    }

    public void computeScroll() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",20) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",20).accessFunc(20,new Object[0],this);
            return;
        }
        // This runs on each frame while the scroller is active; negative positions are clamped to
        // 0, and postInvalidate requests the next frame until the scroll finishes.
        if (this.scroller.computeScrollOffset()) {
            setContentTop(this.scroller.getCurrY() >= 0 ? this.scroller.getCurrY() : 0);
            postInvalidate();
        }
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",21) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",21).accessFunc(21,new Object[]{newConfig},this);
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (this.historyView != null) {
            // The dialog is restyled to match the new configuration.
            this.historyView.modifyDialogStyle();
        }
    }

    /**
     * When a callback is set, it replaces contentView.getScrollY() == 0 as the test for whether
     * the content is at its top.
     */
    public static abstract interface ScrollAtTopCallback {
        public abstract boolean scrollAtTop();
    }

    public static enum PullStatus {
        PULLING,
        CAN_LOOSE,
        NORMAL;

        private PullStatus() {
        }
    }
}
