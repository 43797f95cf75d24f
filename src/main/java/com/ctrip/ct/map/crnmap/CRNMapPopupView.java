/*
 * Hosts a sliding-up panel: it inflates a layout holding a SlidingUpPanelLayout, sets the panel's
 * anchor point from a shared height config, and starts it collapsed. Setters pass anchor point,
 * state, scrollable view and height through to the panel. The collapsed height and the expanded
 * height both add the head view's height while it is visible. Slide and state events go to a
 * listener list, and each new state is reported to an arrow listener as a position number. Touches
 * well above the height-changing view are not taken, so views underneath can receive them.
 */
package com.ctrip.ct.map.crnmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.foundation.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CRNMapPopupView extends FrameLayout implements SlidingUpPanelLayout.PanelSlideListener {
    private static final int DEFAULT_TOP_SPACING_HEIGHT = 0;
    private static final float NO_ANCHOR_POINT = 1.0f;
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;

    /**
     * Set only when setExpandedHeight accepts a height; it is the value before the top spacing is
     * added.
     */
    private float mExpandedHeight;
    /**
     * While this is 0, setExpandedHeight skips its anchored-height check.
     */
    private int mAnchoredHeight;
    private int mCollapsedHeight;
    /**
     * Last positive height given to setPanelHeight, without the head view's height; stays 0 until
     * one arrives.
     */
    private int mLastPanelHeight;

    private SlidingUpPanelLayout mSlidingPanelView;

    /**
     * Slide callbacks are forwarded to every non-null entry here, in list order.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();

    private View mMapCardHeadView;
    private RelativeLayout mapHeightChangeView;
    private View mMapCardArrowView;
    private LinearLayout mMapCardContentView;
    private FrameLayout fillContentView;
    /**
     * 56dp converted to pixels once, when the class loads.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT  = ResoucesUtils.getPixelFromDip(56.0f);
    private FrameLayout mMapCardContentView2;
    private FrameLayout mMapCardContentView1;
    private LinearLayout mMapCardContentContainer;
    private OnSlidingPanelArrowClickedListener mSlidingPanelArrowClickedListener;

    public CRNMapPopupView(@NonNull Context context) {
        super(context);
        initViews();
    }


    public CRNMapPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The arrow listener is stored only after initViews has run through this(context).
     */
    public CRNMapPopupView(@NonNull Context context, OnSlidingPanelArrowClickedListener onSlidingPanelArrowClickedListener) {
        this(context);
        mSlidingPanelArrowClickedListener = onSlidingPanelArrowClickedListener;
    }

    /**
     * Finds all child views before initSlidingPanelView, which reads mMapCardHeadView through
     * setPanelHeight.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.crn_map_popupview_layout, this);
        mSlidingPanelView = view.findViewById(R.id.mapSlidingPanel);
        mapHeightChangeView = view.findViewById(R.id.mapHeightChangeView);

        mMapCardHeadView = view.findViewById(R.id.mapDragContentView);
        mMapCardArrowView = view.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = view.findViewById(R.id.mapCustomContent);
        fillContentView = view.findViewById(R.id.fillContentView);
        initSlidingPanelView();
    }

    /**
     * setPanelHeight(0) is ignored by its positive-height guard, so the panel keeps its layout
     * height and mLastPanelHeight stays 0. The listener is removed before it is added, so it stays
     * registered only once.
     */
    private void initSlidingPanelView() {
        if (mSlidingPanelView != null) {
            setupAnchorPoint();
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            setPanelHeight(0);
            mSlidingPanelView.removePanelSlideListener(this);
            mSlidingPanelView.addPanelSlideListener(this);
        }
    }

    /**
     * Accepts a configured anchor only strictly between 0 and 1; a value of 0 or 1.2 falls back to
     * 0.5, and ignoreAnchored forces 1.0.
     */
    private void setupAnchorPoint() {
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        if (heightConfig != null) {
            if (heightConfig.ignoreAnchored()) {
                setPanelAnchorPoint(NO_ANCHOR_POINT);
            } else if (heightConfig.getAnchoredPoint() > 0 && heightConfig.getAnchoredPoint() < 1) {
                setPanelAnchorPoint(heightConfig.getAnchoredPoint());
            } else {
                setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            }
        } else {
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
        }

    }

    /**
     * Uses the config's expanded height if a config exists, otherwise the current layout height. A
     * value below the collapsed content height is dropped: with the head visible at 168px and
     * mLastPanelHeight 300, a request of 400 is under 468 and leaves the view unchanged.
     */
    public void setExpandedHeight() {
        float expandedHeight = 0.0f;
        if (CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null) {
            expandedHeight = CTMapSlidingPanelConfig.getBaiduMapHeightConfig().getExpandedHeight();
        } else {
            expandedHeight = getDefaultPanelContentHeight();
        }

        // The expanded height must not be smaller than the initial panel height or the anchored height
        if (expandedHeight < getInitialPanelContentHeight() || (mAnchoredHeight != 0 && expandedHeight < mAnchoredHeight)) {
            return;
        }
        mExpandedHeight = expandedHeight;
        ViewGroup.LayoutParams layoutParams = mapHeightChangeView.getLayoutParams();

        // Adds back the top spacing that getDefaultPanelContentHeight removed; the int cast drops
        // any fraction, so 480.7 becomes 480.
        expandedHeight = expandedHeight + DEFAULT_TOP_SPACING_HEIGHT;
        layoutParams.height = (int) expandedHeight;
        mapHeightChangeView.setLayoutParams(layoutParams);
        mapHeightChangeView.requestLayout();
    }


    /**
     * Returns heights of 1 or -1 unchanged and subtracts the top spacing from any other value;
     * with zero spacing, a 600px layout gives 600.
     */
    private int getDefaultPanelContentHeight() {
        ViewGroup.LayoutParams layoutParams = mapHeightChangeView.getLayoutParams();
        int expandHeight = 0;
        if (layoutParams.height == 1 || layoutParams.height == -1) {
            expandHeight = layoutParams.height;
        } else {
            expandHeight = layoutParams.height - DEFAULT_TOP_SPACING_HEIGHT;
        }
        return expandHeight;
    }

    /**
     * Computes the same total that setPanelHeight sends to the panel, and uses it as the lower
     * bound for the expanded height.
     */
    private int getInitialPanelContentHeight() {
        // Initial panel height = head view height (if visible) + last panel height
        int initialPanelHeight = mLastPanelHeight;
        if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
            initialPanelHeight += DEFAULT_HEAD_VIEW_HEIGHT;
        }
        return initialPanelHeight;
    }

    /**
     * Removes the container's existing children and adds the given view to fill it; does nothing
     * while the container field is null.
     */
    public void setPanelContentView(@NonNull View panelContentView) {
        if (mMapCardContentContainer != null) {
            mMapCardContentContainer.removeAllViews();
            mMapCardContentContainer.addView(panelContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Children are added at full width and their own height; the index follows LinearLayout's
     * addView rules.
     */
    public void addToPanelContentView(@NonNull View panelContentView, int index) {
        if (mMapCardContentView != null) {
            mMapCardContentView.addView(panelContentView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The container React's children go into; addToPanelContentView adds to it.
     */
    public ViewGroup getPanelContentView() {
        return mMapCardContentView;
    }

    /**
     * Values outside 0 to 1 inclusive are dropped without notice.
     */
    public void setPanelAnchorPoint(float anchorPoint) {
        if (mSlidingPanelView != null && anchorPoint >= 0.0f && anchorPoint <= 1.0f) {
            mSlidingPanelView.setAnchorPoint(anchorPoint);
        }
    }

    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (mSlidingPanelView != null && state != null) {
            mSlidingPanelView.setPanelState(state);
        }
    }

    public void setPanelScrollableView(@NonNull View panelScrollableView) {
        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(panelScrollableView);
        }
    }

    /**
     * Non-positive heights are ignored. With the head visible at 112px, a request of 200 sets the
     * panel to 312px and stores 200.
     */
    public void setPanelHeight(int panelHeight) {
        if (mSlidingPanelView != null && panelHeight > 0) {
            mLastPanelHeight = panelHeight;
            int initialPanelHeight = panelHeight;
            if (mMapCardHeadView != null && mMapCardHeadView.getVisibility() == View.VISIBLE) {
                initialPanelHeight += DEFAULT_HEAD_VIEW_HEIGHT;
            }
            mSlidingPanelView.setPanelHeight(initialPanelHeight);
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (slideOffset < 0 || slideOffset > 1){
            return;
        }
        // The copy-on-write list already gives a stable snapshot; the lock also serializes
        // forwarding with other code that locks the list.
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }

        // Entering ANCHORED fires onTopButtonClickAtPosition before onDidScrollToPosition(1)
        // below.
        if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            if (mSlidingPanelArrowClickedListener != null) {
                mSlidingPanelArrowClickedListener.onTopButtonClickAtPosition();
            }
        }
        if (mSlidingPanelArrowClickedListener != null && newState != null) {
            // Positions count down as the panel rises: COLLAPSED is 2, ANCHORED is 1, EXPANDED is
            // 0; other states report nothing.
            switch (newState) {
                case COLLAPSED:
                    mSlidingPanelArrowClickedListener.onDidScrollToPosition(2);
                    break;
                case ANCHORED:
                    mSlidingPanelArrowClickedListener.onDidScrollToPosition(1);
                    break;
                case EXPANDED:
                    mSlidingPanelArrowClickedListener.onDidScrollToPosition(0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.e("SlidingPanelView onTouch event.getY() : " + ev.getY());
        LogUtil.e("SlidingPanelView onTouch mapHeightChangeView.getTop() : " + mapHeightChangeView.getTop());
        if (ev.getY() < mapHeightChangeView.getTop() - ResoucesUtils.getPixelFromDip(24f)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Callbacks to the host about panel positions, fired from onPanelStateChanged.
     */
    public interface OnSlidingPanelArrowClickedListener {
        void onTopButtonClickAtPosition();
        void onDidScrollToPosition(int position);
    }

}
