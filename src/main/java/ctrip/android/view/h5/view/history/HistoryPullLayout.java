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

/**
 * Pull-down container: the header's height is the pull distance, and the content sits below it.
 * Letting go at 80dp or more opens the history dialog, and the header then animates back to zero.
 */
public class HistoryPullLayout extends RelativeLayout {
    private Scroller scroller;
    private HistoryDialog historyView;
    private View contentView;

    private float mLastY = -1;
    private static int mTouchSlop;
    private static final int HISTORY_MIN_VALUE = 30;
    private static final int LOOSE_VALUE = 80;
    private static final float FRICTION = 0.38f;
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
    private boolean fromXmllayout;

    public HistoryPullLayout(Context paramContext) {
        super(paramContext);
        init();
    }

    /**
     * Only the XML path turns pulling on; a layout built in code stays disabled until
     * setPullEnable(true).
     */
    public HistoryPullLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
        this.pullEnable = true;
        this.fromXmllayout = true;
    }

    private void init() {
        // When ASMUtils returns a handler for this method's index, the handler runs instead of the
        // body; every method here follows this pattern.
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",1) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",1).accessFunc(1,new Object[0],this);
            return;
        }
        initScroller();
        // The header is added here, before any inflated children, so it is always child 0.
        addHeaderView();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    protected void onFinishInflate() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",2) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",2).accessFunc(2,new Object[0],this);
            return;
        }
        super.onFinishInflate();
        // Child 1 is the first inflated child, because the header was already added as child 0.
        if ((this.fromXmllayout) && (getChildAt(1) != null)) {
            this.contentView = getChildAt(1);
            setupContentView();
        }
    }

    public void setPullEnable(boolean paramBoolean) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",3) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",3).accessFunc(3,new Object[]{new Byte(paramBoolean ? (byte)1 : (byte)0)},this);
            return;
        }
        this.pullEnable = paramBoolean;
    }

    public void setOverScrollEnable(boolean paramBoolean) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",4) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",4).accessFunc(4,new Object[]{new Byte(paramBoolean ? (byte)1 : (byte)0)},this);
            return;
        }
        this.overScrollEnable = paramBoolean;
    }

    private void addHeaderView() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",5) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",5).accessFunc(5,new Object[0],this);
            return;
        }
        this.headerView = new PullHeaderView(getContext(), ResoucesUtils.getString(R.string.history_header_normal), ResoucesUtils.getString(R.string.history_header_loose));
        addView(this.headerView);
        this.headerView.setId(R.id.pull_history_header);
        setContentTop(0);
    }

    public void updateHistoryParams(String paramString1, String paramString2, int paramInt1, int paramInt2, String paramString3) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",6) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",6).accessFunc(6,new Object[]{paramString1, paramString2, new Integer(paramInt1), new Integer(paramInt2), paramString3},this);
            return;
        }
        this.bizType = paramString1;
        this.productId = paramString2;
        this.saleCityId = paramInt1;
        this.departCityId = paramInt2;
        this.sailingId = paramString3;
    }

    public void updateHistoryParams(String paramString1, String paramString2, ScrollAtTopCallback paramScrollAtTopCallback) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",7) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",7).accessFunc(7,new Object[]{paramString1, paramString2, paramScrollAtTopCallback},this);
            return;
        }
        this.bizType = paramString1;
        this.scrollAtTopCallback = paramScrollAtTopCallback;
        this.productId = paramString2;
    }

    public void setHistoryListener(HistoryInfoListener paramHistoryInfoListener) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",8) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",8).accessFunc(8,new Object[]{paramHistoryInfoListener},this);
            return;
        }
        this.historyInfoListener = paramHistoryInfoListener;
        if (this.historyView != null) {
            this.historyView.setHistoryInfoListener(paramHistoryInfoListener);
        }
    }

    private boolean isHistoryParamsRight() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",9) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",9).accessFunc(9,new Object[0],this);
        }
        // Pulling needs both bizType and productId to be non-empty; without them touches pass
        // straight through.
        if ((!StringUtil.isEmpty(this.bizType)) && (!StringUtil.isEmpty(this.productId))) {
            return true;
        }
        return false;
    }

    public void setContentView(View paramView) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",10) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",10).accessFunc(10,new Object[]{paramView},this);
            return;
        }
        this.contentView = paramView;
        addView(paramView);
        setupContentView();
    }

    private void setupContentView() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",11) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",11).accessFunc(11,new Object[0],this);
            return;
        }
        // MATCH_PARENT on both sides, placed BELOW the header, so growing the header pushes the
        // content down.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        localLayoutParams.addRule(3, R.id.pull_history_header);
        this.contentView.setLayoutParams(localLayoutParams);
        addHistoryView();
    }

    private void addHistoryView() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",12) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",12).accessFunc(12,new Object[0],this);
            return;
        }
        // The dialog only exists once content is set. It picks up whatever listener was registered
        // before that point.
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

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",14) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",14).accessFunc(14,new Object[]{paramMotionEvent},this);
        }
        if ((!isHistoryParamsRight()) || (!this.pullEnable)) {
            return super.onInterceptTouchEvent(paramMotionEvent);
        }
        if (this.historyView.isShowing()) {
            return super.onInterceptTouchEvent(paramMotionEvent);
        }
        switch (paramMotionEvent.getAction()) {
            default:
                break;
            // ACTION_DOWN: remember where the finger started.
            case 0:
                this.mLastY = paramMotionEvent.getRawY();
                break;
            case 2:
                // ACTION_MOVE: take over only for a downward move past the touch slop, with the
                // content at its top and no pull already in progress.
                if ((mTouchSlop < paramMotionEvent.getRawY() - this.mLastY) && (paramMotionEvent.getRawY() > this.mLastY) && (isReadyToPull())) {
                    // The drag starts from a collapsed header. mLastY still holds the DOWN
                    // position, so the slop distance counts toward the pull.
                    this.mInitTop = 0;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",15) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",15).accessFunc(15,new Object[]{paramMotionEvent},this);
        }
        switch (paramMotionEvent.getAction()) {
            // Other actions, such as a second pointer going down or up, reset the baseline so the
            // next move continues from the current header height.
            default:
                this.mLastY = -1;
                this.mInitTop = getContentTop();
                break;
            case 0:
                break;
            case 1:
            case 3:
                // Release or cancel at 80dp or more opens the dialog; the same threshold sets the
                // CAN_LOOSE status in setContentTop.
                if (getContentTop() >= DeviceUtil.getPixelFromDip(80)) {
                    notifyToHeight();
                }
                // Animate the header from its current height back to 0; computeScroll applies each
                // step.
                this.scroller.startScroll(0, getContentTop(), 0, -getContentTop());
                invalidate();
                this.mLastY = -1;
                this.mInitTop = 0;
                break;
            case 2:
                // The first move after a reset only records a baseline, so the header does not
                // jump.
                if (this.mLastY == -1) {
                    this.mLastY = paramMotionEvent.getRawY();
                } else {
                    // Damped offset: a 200px finger move gives 0.38 * 200 = 76px of header, plus
                    // the height already reached.
                    int i = (int) (FRICTION * (int) (paramMotionEvent.getRawY() - this.mLastY));
                    i += this.mInitTop;
                    // A negative offset means the finger went above its start. The content is
                    // scrolled by that amount only when over-scroll is enabled; the header itself
                    // is clamped to 0.
                    if (i < 0) {
                        if (this.overScrollEnable) {
                            this.contentView.setScrollY(-i);
                        }
                    } else {
                        this.contentView.setScrollY(0);
                    }
                    i = i < 0 ? 0 : i;
                    setContentTop(i);
                }
                break;
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    private void notifyToHeight() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",16) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",16).accessFunc(16,new Object[0],this);
            return;
        }
        if (this.historyView != null) {
            this.historyView.show(this.bizType, this.productId, this.saleCityId, this.departCityId, this.sailingId);
        }
    }

    private boolean isReadyToPull() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",17) != null) {
            return (Boolean) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",17).accessFunc(17,new Object[0],this);
        }
        // When a callback is set it alone decides whether the content is at its top; otherwise the
        // content's own scrollY must be 0.
        boolean bool = this.scrollAtTopCallback == null ? this.contentView.getScrollY() == 0 : this.scrollAtTopCallback.scrollAtTop();
        // A non-zero header means a pull or its return animation is still running, so a new pull
        // cannot start.
        if ((this.headerView.getHeight() == 0) && (bool)) {
            return true;
        }
        return false;
    }

    private int getContentTop() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",18) != null) {
            return (Integer) ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",18).accessFunc(18,new Object[0],this);
        }
        // This is the laid-out height, which can lag the value last passed to setContentTop until
        // the next layout pass.
        return this.headerView.getHeight();
    }

    private void setContentTop(int paramInt) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",19) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",19).accessFunc(19,new Object[]{new Integer(paramInt)},this);
            return;
        }
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.headerView.getLayoutParams();
        if (localLayoutParams == null) {
            localLayoutParams = new RelativeLayout.LayoutParams(-1, paramInt);
        }
        localLayoutParams.height = paramInt;
        this.headerView.setLayoutParams(localLayoutParams);
        // Status: 80dp or more gives CAN_LOOSE, exactly 0 gives NORMAL, and anything in between
        // gives PULLING.
        if (paramInt >= DeviceUtil.getPixelFromDip(80)) {
            this.headerView.updatePullStatus(PullStatus.CAN_LOOSE);
        } else if (paramInt == 0) {
            this.headerView.updatePullStatus(PullStatus.NORMAL);
        } else {
            this.headerView.updatePullStatus(PullStatus.PULLING);
        }
        this.headerView.updateHeight(paramInt);
    }

    public void computeScroll() {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",20) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",20).accessFunc(20,new Object[0],this);
            return;
        }
        if (this.scroller.computeScrollOffset()) {
            // Scroller values below 0 are clamped so the header never gets a negative height.
            setContentTop(this.scroller.getCurrY() >= 0 ? this.scroller.getCurrY() : 0);
            // Ask for another frame until the scroller reports the animation is finished.
            postInvalidate();
        }
    }

    protected void onConfigurationChanged(Configuration paramConfiguration) {
        if (ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",21) != null) {
            ASMUtils.getInterface("35eceb45eede02a064263dee8a31cd89",21).accessFunc(21,new Object[]{paramConfiguration},this);
            return;
        }
        super.onConfigurationChanged(paramConfiguration);
        // Lets the dialog restyle itself after a configuration change such as rotation.
        if (this.historyView != null) {
            this.historyView.modifyDialogStyle();
        }
    }

    /**
     * Reports whether the content is scrolled to its top; a new pull may only start when this
     * returns true.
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
