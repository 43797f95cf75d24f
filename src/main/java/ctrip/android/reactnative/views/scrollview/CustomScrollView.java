/*
 * Hosts a ScrollView between a header that can be pulled down and a footer that can be dragged up,
 * using three FrameLayouts inside one ViewGroup. dispatchTouchEvent watches each gesture; once the
 * ScrollView sits at an edge, trackMotionScroll damps the finger movement and
 * offsetChildrenTopAndBottom shifts the header or footer frame together with the content frame
 * through scrollBy. The scrollY values of the header and footer frames are the shared state: their
 * sign tells which side is exposed, and onStateChanged turns their size into pull, release,
 * loading and finish states reported to ScrollHeader or ScrollFooter. On release, FlingRunnable
 * either animates an exposed edge back to rest or to its release height, or runs a fling that
 * moves the edges only when the ScrollView cannot scroll further or an edge is already exposed.
 * Callers end a load with settleScrollDone and cancel pending work with destory.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import ctrip.foundation.FoundationContextHolder;

public class CustomScrollView extends ViewGroup {

  /**
   * Scroll states held in mScrollState; LOADING_FOOTER is reported to listeners as LOADING_HEADER,
   * and onStateChanged never switches directly between the two loading states.
   */
  public static final int SCROLL_STATE_REST = 0x01;   //静止状态
  public static final int SCROLL_STATE_PULL = 0x02;   //下拉状态
  public static final int SCROLL_STATE_RELEASE = 0x03;  //松手状态
  public static final int SCROLL_STATE_LOADING_HEADER = 0x04; //头部刷新状态
  public static final int SCROLL_STATE_FINISH = 0x05;   //结束刷新
  public static final int SCROLL_STATE_LOADING_FOOTER = 0x06; //底部刷新状态

  /**
   * Touch modes held in mTouchMode; FlingRunnable.run animates in SCROLL (while its Scroller is
   * unfinished), RESCROLL and FLING, and ends the fling in any other mode.
   */
  public static final int TOUCH_MODE_INVALID = 0x01;    //无效
  public static final int TOUCH_MODE_REST = 0x02;       //静止手指抬起
  public static final int TOUCH_MODE_DOWN = 0x03;       //手指按下
  public static final int TOUCH_MODE_SCROLL = 0x04;     //手指滚动
  public static final int TOUCH_MODE_FLING = 0x05;      //惯性滚动(没触发刷新)
  public static final int TOUCH_MODE_RESCROLL = 0x06;   //惯性滚动(触发刷新)

  private VelocityTracker mVelocityTracker;
  private FlingRunnable mFlingRunnable;
  /**
   * -1 means no pointer is tracked; it is reset after each up or cancel.
   */
  private int mActivePointerId = -1;

  private int mTouchSlop;
  private int mLastEvX;
  private int mLastEvY;
  private int mDownEvX;      //手指在action_down事件时x坐标
  private int mDownEvY;      //手指在action_down事件时y坐标
  private int mMinimumVelocity;
  private int mMaximumVelocity;

  private int mTouchMode;     //触摸模式
  private float mDensity;
  /**
   * Height from the last layout, used by FlingRunnable.run to keep one frame's step below a full
   * view height.
   */
  private int mScrollHeight;  //滚动控件高度
  private int mScrollState = SCROLL_STATE_REST; //判断是否是刷新状态

  private int mHeaderIndex;   //头部控件所在 Index
  private int mScrollIndex; //滚动控件所在 Index
  private int mFooterIndex;   //底部控件所在 Index

  /**
   * Last absolute scrollY reported to the header, so repeated values are not reported again; the
   * footer field below plays the same role for the footer.
   */
  private int mLastHeaderOffset;  //上次刷新View偏移量
  private int mLastFooterOffset;  //上次刷新View偏移量

  private FrameLayout mHeaderLayout;
  private FrameLayout mFooterLayout;
  private FrameLayout mContentLayout;
  private ScrollView mScrollView;
  private ScrollHeader mScrollHeader;
  private ScrollFooter mScrollFooter;

  public CustomScrollView(@NonNull Context context) {
    super(context);
    initViews(context);
  }

  /**
   * The order of addView sets drawing order: header frame first, footer frame second, content
   * frame last, so the content draws over both edge frames.
   */
  private void initViews(@NonNull Context context) {
    mTouchMode = TOUCH_MODE_REST;
    mScrollState = SCROLL_STATE_REST;

    mDensity = getResources().getDisplayMetrics().density;

    final ViewConfiguration configuration = ViewConfiguration.get(getContext());
    mTouchSlop = configuration.getScaledTouchSlop();
    mFlingRunnable = new FlingRunnable();

    mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

    mHeaderLayout = new FrameLayout(context);
    this.addView(mHeaderLayout);

    mFooterLayout = new FrameLayout(context);
    this.addView(mFooterLayout);

    mContentLayout = new FrameLayout(context);
    mContentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.addView(mContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void update(int header, int footer) {
    requestLayout();
  }

  /**
   * Replaces whatever the header frame held with the new header pinned to the frame's top; since
   * onLayout places that frame starting at minus its height, the header sits just above the
   * visible area.
   */
  public void setHeader(ScrollHeader header, int headerIndex) {
    mScrollHeader = header;
    mHeaderIndex = headerIndex;
    if (mScrollHeader != null && mHeaderLayout != null) {
      mHeaderLayout.removeAllViews();
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.TOP;
      mHeaderLayout.addView(mScrollHeader, lp);
      requestLayout();
    }
  }

  /**
   * Pins the footer to the bottom of its frame, which onLayout places one footer height below this
   * view's bottom, so the footer starts just out of sight.
   */
  public void setFooter(ScrollFooter footer, int footerIndex) {
    mScrollFooter = footer;
    mFooterIndex = footerIndex;
    if (mScrollFooter != null && mFooterLayout != null) {
      mFooterLayout.removeAllViews();
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.gravity = Gravity.BOTTOM;
      mFooterLayout.addView(mScrollFooter, lp);
      requestLayout();
    }
  }

  /**
   * This ScrollView is the one queried with canScrollVertically to decide when the header or
   * footer may move.
   */
  public void setScrollContent(ScrollView scrollView, int scrollIndex) {
    mScrollView = scrollView;
    mScrollIndex = scrollIndex;
    if (mScrollView != null && mContentLayout != null) {
      mContentLayout.removeAllViews();
      mContentLayout.addView(mScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      requestLayout();
    }
  }

  /**
   * Any index matching neither the header nor the scroll index yields the footer, which may be
   * null; both indexes start at 0, so before the setters run, index 0 resolves to the header.
   */
  public View getChildViewAt(int index) {
    if (mHeaderIndex == index) {
      return mScrollHeader;
    } else if (mScrollIndex == index) {
      return mScrollView;
    } else {
      return mScrollFooter;
    }
  }

  /**
   * Uses the same index mapping as getChildViewAt: empties the matching frame and clears its
   * reference, with the footer as the fallback.
   */
  public void removeChildView(int index) {
    if (mHeaderIndex == index) {
      if (mHeaderLayout != null) {
        mHeaderLayout.removeAllViews();
      }
      mScrollHeader = null;
    } else if (mScrollIndex == index) {
      if (mContentLayout != null) {
        mContentLayout.removeAllViews();
      }
      mScrollView = null;
    } else {
      if (mFooterLayout != null) {
        mFooterLayout.removeAllViews();
      }
      mScrollFooter = null;
    }
  }

  /**
   * The content frame gets the full size exactly. Each edge frame uses the edge view's height from
   * its previous measure; while that is 0, as on the first pass, the frame is measured UNSPECIFIED
   * so the edge view reports its natural height, e.g. 0 and then 120, after which later passes use
   * exactly 120.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int width = getMeasuredWidth();
    final int height = getMeasuredHeight();

    if (mContentLayout != null) {
      mContentLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    if (mHeaderLayout != null) {
      int headerHeight = 0;
      if (mScrollHeader != null) {
        headerHeight = mScrollHeader.getMeasuredHeight();
      }

      int headerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(headerHeight, headerHeight > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
      mHeaderLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), headerHeightMeasureSpec);
    }

    if (mFooterLayout != null) {
      int footerHeight = 0;
      if (mScrollFooter != null) {
        footerHeight = mScrollFooter.getMeasuredHeight();
      }

      int footerHeightMeasureSpec = MeasureSpec.makeMeasureSpec(footerHeight, footerHeight > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
      mFooterLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), footerHeightMeasureSpec);
    }
  }

  /**
   * The header frame spans from minus its height to the bottom and the footer frame from the top
   * to the bottom plus its height, so with a 1000px view and 120px edges the header view occupies
   * -120..0 and the footer view 1000..1120, both out of sight until their frame's scrollY moves
   * them in.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int width = r - l;
    final int height = b - t;
    mScrollHeight = height;
    mContentLayout.layout(0, 0, width, height);

    final int headerHeight = mHeaderLayout.getMeasuredHeight();
    mHeaderLayout.layout(0, 0 - headerHeight, width, height);

    final int footerHeight = mFooterLayout.getMeasuredHeight();
    mFooterLayout.layout(0, 0, width, height + footerHeight);
  }

  /**
   * 是否允许下拉刷新操作
   */
  private boolean allowRefresh() {
    return mScrollHeader != null && mScrollHeader.enableRefresh();
  }

  /**
   * 是否允许上拉刷新或下拉操作
   */
  private boolean allowDrag() {
    return mScrollFooter != null && mScrollFooter.enableDrag();
  }

  /**
   * Called when loading ends, and acts only in a loading state; FINISH is shown for 360 ms before
   * mResetEdgeRun settles the edge and returns to REST, and removing the pending run first keeps
   * repeated calls from stacking.
   */
  public void settleScrollDone() {
    if (mScrollState == SCROLL_STATE_LOADING_FOOTER || mScrollState == SCROLL_STATE_LOADING_HEADER) {
      onStateChanged(SCROLL_STATE_FINISH);
      removeCallbacks(mResetEdgeRun);
      postDelayed(mResetEdgeRun, 360);
    }
  }

  /**
   * Only the side that is currently offset is told, the header checked first; with nothing offset
   * a new state is stored but no listener hears it.
   */
  private void onStateChanged(int state) {
    // A load on one edge blocks starting a load on the other.
    if (state == SCROLL_STATE_LOADING_FOOTER && mScrollState == SCROLL_STATE_LOADING_HEADER) {
      return;
    }

    if (state == SCROLL_STATE_LOADING_HEADER && mScrollState == SCROLL_STATE_LOADING_FOOTER) {
      return;
    }

    boolean hasPullScrollDown = hasPullScrollDown();
    boolean hasDragScrollUp = hasDragScrollUp();
    if (state != mScrollState) {
      // PULL is stored only while the header or footer is actually offset.
      if (state != SCROLL_STATE_PULL || hasDragScrollUp || hasPullScrollDown) {
        mScrollState = state;
      }

      // Listeners see LOADING_HEADER for a load on either edge.
      int scrollState = mScrollState;
      if (scrollState == SCROLL_STATE_LOADING_FOOTER) {
        scrollState = SCROLL_STATE_LOADING_HEADER;
      }

      if (hasPullScrollDown && allowRefresh()) {
        mScrollHeader.onHeaderStateChange(scrollState);
      } else if (hasDragScrollUp && allowDrag()) {
        mScrollFooter.onFooterStateChange(scrollState);
      }
    }
  }

  /**
   * Reports the header's exposed height as a positive number, e.g. scrollY -80 gives 80, and only
   * when it differs from the last report.
   */
  private void onHeaderOffsetChange() {
    int scrollY = Math.abs(mHeaderLayout.getScrollY());
    if (scrollY != mLastHeaderOffset) {
      mLastHeaderOffset = scrollY;
      if (allowRefresh()) {
        mScrollHeader.onHeaderOffsetChange(mLastHeaderOffset);
      }
    }
  }

  private void onFooterOffsetChange() {
    int scrollY = Math.abs(mFooterLayout.getScrollY());
    if (scrollY != mLastFooterOffset) {
      mLastFooterOffset = scrollY;
      if (allowDrag()) {
        mScrollFooter.onFooterOffsetChange(mLastFooterOffset);
      }
    }
  }

  /**
   * 是否向下拉动
   * 非拉动状态返回false
   *
   * @return true: Header的scrollY小于0
   */
  private boolean hasPullScrollDown() {
    return mContentLayout != null && mHeaderLayout.getScrollY() < 0;
  }

  /**
   * 是否向上拖动
   * 非拖动状态返回false
   *
   * @return true: Footer的scrollY大于0
   */
  private boolean hasDragScrollUp() {
    return mContentLayout != null && mFooterLayout.getScrollY() > 0;
  }

  /**
   * Works at dispatch so it sees every event before the ScrollView does; without content, or with
   * both edges disabled, events pass straight through. Otherwise DOWN resets tracking, MOVE may
   * shift the edges and is swallowed while an edge is offset, and UP or CANCEL settles an offset
   * edge or starts a fling.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    if (mScrollView == null) {
      return super.dispatchTouchEvent(ev);
    }

    if (!allowRefresh() && !allowDrag()) {
      return super.dispatchTouchEvent(ev);
    }

    final int x = (int) ev.getX();
    final int y = (int) ev.getY();

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        mLastEvX = x;
        mLastEvY = y;
        mDownEvX = x;
        mDownEvY = y;
        mActivePointerId = ev.getPointerId(0);
        initOrResetVelocityTracker();
        mVelocityTracker.addMovement(ev);
        // A finger landing during a fling or settle goes straight to SCROLL, so the next MOVE can
        // shift the edges without the DOWN edge checks below.
        if (mTouchMode == TOUCH_MODE_FLING || mTouchMode == TOUCH_MODE_RESCROLL) {
          mTouchMode = TOUCH_MODE_SCROLL;
        } else {
          mTouchMode = TOUCH_MODE_DOWN;
        }

        // DOWN still reaches the children but is reported as handled, so this view keeps getting
        // the rest of the gesture even if no child takes it.
        super.dispatchTouchEvent(ev);
        return true;
      }

      case MotionEvent.ACTION_MOVE: {
        if (mTouchMode != TOUCH_MODE_INVALID) {
          int dy = y - mLastEvY;
          final int dx = x - mLastEvX;
          final int deltaY = Math.abs(dy);
          final int deltaX = Math.abs(dx);

          mLastEvX = x;
          mLastEvY = y;

          initVelocityTrackerIfNotExists();
          mVelocityTracker.addMovement(ev);

          boolean pullMode = hasPullScrollDown() || hasDragScrollUp();
          // Acts when an edge is already offset, or on a clearly vertical step: beyond the touch
          // slop and more than twice the horizontal step, e.g. dy 20 and dx 8 with slop 16 qualify
          // while dx 12 does not.
          if (pullMode || (deltaY > mTouchSlop && deltaY > deltaX << 1)) {
            boolean canUpScrollView = mScrollView.canScrollVertically(-1);
            boolean canDownScrollView = mScrollView.canScrollVertically(1);
            int headerOffset = mHeaderLayout.getScrollY();
            int footerOffset = mFooterLayout.getScrollY();
            // From DOWN the finger takes over once the ScrollView is at its top with header
            // scrollY not above 0, at its bottom with footer scrollY not below 0, or cannot scroll
            // at all; direction is not checked here, trackMotionScroll decides which edge may
            // move.
            if (mTouchMode == TOUCH_MODE_DOWN) {
              if (!canUpScrollView && !canDownScrollView) {
                mTouchMode = TOUCH_MODE_SCROLL;
              }

              if (headerOffset > 0 || canUpScrollView) {
              } else {
                mTouchMode = TOUCH_MODE_SCROLL;
              }

              if (footerOffset < 0 || canDownScrollView) {
              } else {
                mTouchMode = TOUCH_MODE_SCROLL;
              }
            }

            if (mTouchMode == TOUCH_MODE_SCROLL) {

              // Keeps the velocity lookup on UP valid when the tracked pointer has left the event.
              if (ev.findPointerIndex(mActivePointerId) == -1) {
                mActivePointerId = ev.getPointerId(0);
              }

              //更新头部/底部偏移量
              trackMotionScroll(dy, false);
            }

            // While an edge is offset the MOVE is consumed here so the ScrollView does not scroll
            // at the same time; otherwise it also reaches the children.
            if (pullMode) {
              return true;
            }
          }
        }
        break;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        if (mFlingRunnable == null) {
          mFlingRunnable = new FlingRunnable();
        }

        // An exposed edge is animated back first; a fling is considered only when nothing is
        // offset.
        if (mFlingRunnable.scrollToAdjustViewsUpOrDown()) {
        } else {
          int yVelocity = 0;

          int distanceX = x - mDownEvX;
          int distanceY = y - mDownEvY;

          //水平方向脱手，不惯性滚动
          if (Math.abs(distanceX) <= Math.abs(distanceY)) {
            if (mVelocityTracker != null) {
              // Velocity is in pixels per second, capped at the system maximum; it is negated
              // because growing Scroller y moves the content up in FlingRunnable.run, matching a
              // finger moving up with negative velocity.
              mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
              yVelocity = (int) mVelocityTracker.getYVelocity(mActivePointerId);
            }

            boolean flingY = Math.abs(yVelocity) > mMinimumVelocity;
            if (flingY) {
              if (mFlingRunnable == null) {
                mFlingRunnable = new FlingRunnable();
              }

              int vel = -yVelocity;
              mFlingRunnable.startScroll(vel);
            } else {
              // On a slow release any animation stops; endFling still settles an edge if the
              // gesture ended in RELEASE.
              mTouchMode = TOUCH_MODE_REST;
              if (mFlingRunnable != null) {
                mFlingRunnable.endFling();
              }
            }
          }
        }

        // The tracker is recycled per gesture and obtained again on the next DOWN.
        recycleVelocityTracker();
        mActivePointerId = -1;
        break;
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * Moves the edges by deltaY (positive pulls the header down, negative drags the footer up) and
   * returns true only when the edge is already past its maximum, in which case nothing moves.
   * Header movement needs refresh enabled and the ScrollView at its top with header scrollY not
   * above 0; during a fling it is also allowed while the header is already exposed. The footer
   * follows the mirror rule and is never moved when the ScrollView cannot scroll at all.
   */
  private boolean trackMotionScroll(int deltaY, boolean isFling) {
    boolean hasPullScrollDown = false;
    boolean hasDragScrollUp = false;
    boolean canUpScrollView = mScrollView.canScrollVertically(-1);
    boolean canDownScrollView = mScrollView.canScrollVertically(1);
    int headerOffset = mHeaderLayout.getScrollY();
    int footerOffset = mFooterLayout.getScrollY();
    if (allowRefresh()) {
      if ((headerOffset > 0 || canUpScrollView) && (headerOffset >= 0 || !isFling)) {
      } else {
        hasPullScrollDown = true;
      }
    }

    if (allowDrag()) {
      if ((footerOffset < 0 || canDownScrollView) && (footerOffset <= 0 || !isFling)) {
      } else {
        hasDragScrollUp = true;
      }
    }

    if (!canUpScrollView && !canDownScrollView) {
      hasDragScrollUp = false;
    }

    // With neither edge allowed to move, PULL falls back to REST, and offsetChildrenTopAndBottom
    // below moves nothing.
    if (!hasPullScrollDown && !hasDragScrollUp) {
      if (mScrollState == SCROLL_STATE_PULL) {
        onStateChanged(SCROLL_STATE_REST);
      }
    } else {
      if (mTouchMode == TOUCH_MODE_SCROLL) {
        // A finger drag is damped, e.g. 17px becomes 10px, and the exposed distance, read before
        // this step moves anything, is compared with the release height to switch between PULL and
        // RELEASE.
        deltaY = (int) (deltaY / 1.7f);
        if (hasPullScrollDown && mScrollState != SCROLL_STATE_LOADING_FOOTER) {
          int releaseHeight = (int) (mHeaderLayout.getMeasuredHeight() * 0.75);
          if (null != mScrollHeader) {
            releaseHeight = mScrollHeader.getReleaseHeight();
          }

          // RELEASE is entered only from PULL or FINISH, so loading states are left alone.
          if (Math.abs(headerOffset) >= releaseHeight) {
            if (mScrollState == SCROLL_STATE_PULL || mScrollState == SCROLL_STATE_FINISH) {
              onStateChanged(SCROLL_STATE_RELEASE);
            }
          } else if (mScrollState == SCROLL_STATE_REST || mScrollState == SCROLL_STATE_PULL || mScrollState == SCROLL_STATE_RELEASE || mScrollState == SCROLL_STATE_FINISH) {
            onStateChanged(SCROLL_STATE_PULL);
          }
        }

        if (hasDragScrollUp && mScrollState != SCROLL_STATE_LOADING_HEADER) {
          int releaseHeight = (int) (mHeaderLayout.getMeasuredHeight() * 0.75);
          if (null != mScrollFooter) {
            releaseHeight = mScrollFooter.getReleaseHeight();
          }

          if (Math.abs(footerOffset) >= releaseHeight) {
            if (mScrollState == SCROLL_STATE_PULL || mScrollState == SCROLL_STATE_FINISH) {
              onStateChanged(SCROLL_STATE_RELEASE);
            }
          } else if (mScrollState == SCROLL_STATE_REST || mScrollState == SCROLL_STATE_PULL || mScrollState == SCROLL_STATE_RELEASE || mScrollState == SCROLL_STATE_FINISH) {
            onStateChanged(SCROLL_STATE_PULL);
          }
        }
      }

      // In a fling the step is damped the same way once the ScrollView is at its top, or at its
      // bottom with the header not exposed, and the fling stops when the edge passes its maximum
      // pull or drag height.
      if (mTouchMode == TOUCH_MODE_FLING) {
        if (!canUpScrollView) {
          deltaY = (int) (deltaY / 1.7f);
          int measureHeight = mHeaderLayout.getMeasuredHeight();
          if (null != mScrollHeader) {
            measureHeight = mScrollHeader.getMaxPullHeight();
          }
          if (Math.abs(headerOffset) > measureHeight) {
            return true;
          }
        } else if (!canDownScrollView && headerOffset >= 0) {
          deltaY = (int) (deltaY / 1.7f);
          int measureHeight = mFooterLayout.getMeasuredHeight();
          if (null != mScrollFooter) {
            measureHeight = mScrollFooter.getMaxDragHeight();
          }
          if (Math.abs(footerOffset) > measureHeight) {
            return true;
          }
        }
      } else if (deltaY > 0) {
        int measureHeight = mHeaderLayout.getMeasuredHeight();
        if (null != mScrollHeader) {
          measureHeight = mScrollHeader.getMaxPullHeight();
        }
        if (Math.abs(headerOffset) > measureHeight) {
          return true;
        }
      } else if (deltaY < 0 && headerOffset >= 0) {
        int measureHeight = mFooterLayout.getMeasuredHeight();
        if (null != mScrollFooter) {
          measureHeight = mScrollFooter.getMaxDragHeight();
        }
        if (Math.abs(footerOffset) > measureHeight) {
          return true;
        }
      }
    }
    offsetChildrenTopAndBottom(deltaY, isFling);
    invalidate();
    return false;
  }

  /**
   * Re-derives which edge may move with the same rules as trackMotionScroll, then scrolls that
   * edge frame and the content frame together by -offset, so a positive offset lowers both by that
   * many pixels.
   */
  private void offsetChildrenTopAndBottom(int offset, boolean isFling) {
    boolean hasPullScrollDown = false;
    boolean hasDragScrollUp = false;
    boolean canUpScrollView = mScrollView.canScrollVertically(-1);
    boolean canDownScrollView = mScrollView.canScrollVertically(1);
    int headerOffset = mHeaderLayout.getScrollY();
    int footerOffset = mFooterLayout.getScrollY();
    if (allowRefresh()) {
      if ((headerOffset > 0 || canUpScrollView) && (headerOffset >= 0 || !isFling)) {
      } else {
        hasPullScrollDown = true;
      }
    }

    if (allowDrag()) {
      if ((footerOffset < 0 || canDownScrollView) && (footerOffset <= 0 || !isFling)) {
      } else {
        hasDragScrollUp = true;
      }
    }

    if (!canUpScrollView && !canDownScrollView) {
      hasDragScrollUp = false;
    }

    if (hasPullScrollDown) {
      // A step back toward rest is trimmed so the header lands exactly at 0: scrollY -40 with
      // offset -60 becomes offset -40.
      if (offset <= 0 && Math.abs(offset) > Math.abs(headerOffset)) {
        offset = -Math.abs(headerOffset);
      }
      mHeaderLayout.scrollBy(0, -offset);
      mContentLayout.scrollBy(0, -offset);
      onHeaderOffsetChange();
    } else if (hasDragScrollUp) {
      // Mirror trim for the footer: scrollY 30 with offset 50 becomes offset 30.
      if (offset >= 0 && Math.abs(offset) > Math.abs(footerOffset)) {
        offset = Math.abs(footerOffset);
      }
      mFooterLayout.scrollBy(0, -offset);
      mContentLayout.scrollBy(0, -offset);
      onFooterOffsetChange();
    }
  }

  /**
   * Velocity tracker lifetime: obtained on DOWN, reused within the gesture, recycled on UP or
   * CANCEL.
   */
  private void initOrResetVelocityTracker() {
    if (mVelocityTracker == null) {
      mVelocityTracker = VelocityTracker.obtain();
    } else {
      mVelocityTracker.clear();
    }
  }

  private void initVelocityTrackerIfNotExists() {
    if (mVelocityTracker == null) {
      mVelocityTracker = VelocityTracker.obtain();
    }
  }

  private void recycleVelocityTracker() {
    if (mVelocityTracker != null) {
      mVelocityTracker.recycle();
      mVelocityTracker = null;
    }
  }

  /**
   * 以当前尺寸同步重新测量并布局
   */
  private final Runnable mMeasureRun = new Runnable() {
    @Override
    public void run() {
      measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
      layout(getLeft(), getTop(), getRight(), getBottom());
    }
  };

  /**
   * Cancels the pending measure run, edge reset and animation frames so none of them runs
   * afterwards.
   */
  public void destory() {
    removeCallbacks(mMeasureRun);
    removeCallbacks(mResetEdgeRun);
    if (mFlingRunnable != null) {
      removeCallbacks(mFlingRunnable);
    }
  }

  /**
   * Posted by settleScrollDone while in FINISH, so any exposed edge animates all the way back to 0
   * before the state returns to REST.
   */
  private Runnable mResetEdgeRun = new Runnable() {
    @Override
    public void run() {
      if (hasPullScrollDown() || hasDragScrollUp()) {
        if (mFlingRunnable != null) {
          mFlingRunnable.scrollToAdjustViewsUpOrDown();
        }
      }
      onStateChanged(SCROLL_STATE_REST);
    }
  };

  /**
   * Drives both settle animations and flings with one Scroller, one step per animation frame; each
   * frame feeds mLastFlingY minus the current y into trackMotionScroll, so a Scroller moving by d
   * shifts the edge frames' scrollY by d in total.
   */
  private class FlingRunnable implements Runnable {

    private Scroller mScroller;
    private int mLastFlingY;

    FlingRunnable() {
      // Ease-out quintic curve (t-1)^5+1: half the time covers about 97% of the distance, since
      // 0.5 gives 0.96875.
      mScroller = new Scroller(getContext(), new Interpolator() {
        @Override
        public float getInterpolation(float input) {
          final float f = input - 1.0f;
          return f * f * f * f * f + 1.0f;
        }
      });
    }

    /**
     * Animates the edge frames' scrollY by distance over duration ms in FLING mode; callers switch
     * the mode afterwards where needed.
     */
    void startScroll(int distance, int duration) {
      if (!mScroller.isFinished()) {
        mScroller.abortAnimation();
      }

      mLastFlingY = distance < 0 ? Integer.MAX_VALUE : 0;
      mScroller.startScroll(0, mLastFlingY, 0, distance, duration);
      mTouchMode = TOUCH_MODE_FLING;

      ViewCompat.postOnAnimation(CustomScrollView.this, this);
    }

    /**
     * Starts a fling whose final y is held to 0..200dp; a negative velocity starts at 250dp so y
     * falls and pulls the header side, while a positive one starts at 0 and pushes the footer
     * side.
     */
    void startScroll(int velocityY) {
      if (!mScroller.isFinished()) {
        mScroller.abortAnimation();
      }

      int edgeY = velocityY < 0 ? (int) (250 * FoundationContextHolder.context.getResources().getDisplayMetrics().density) : 0;
      mLastFlingY = edgeY;
      mScroller.fling(0, edgeY, 0, velocityY, 0, Integer.MAX_VALUE, 0, (int) (200 * FoundationContextHolder.context.getResources().getDisplayMetrics().density));
      mTouchMode = TOUCH_MODE_FLING;

      ViewCompat.postOnAnimation(CustomScrollView.this, this);
    }

    /**
     * Stops the animation and picks the next mode: RESCROLL while loading, so a later DOWN hands
     * over as SCROLL, and REST otherwise. An edge is then settled if a fling was running or a
     * finger was released in RELEASE.
     */
    void endFling() {
      int originTouchMode = mTouchMode;
      if (mScrollState == SCROLL_STATE_LOADING_HEADER || mScrollState == SCROLL_STATE_LOADING_FOOTER) {
        mTouchMode = TOUCH_MODE_RESCROLL;
      } else {
        mTouchMode = TOUCH_MODE_REST;
      }

      removeCallbacks(this);
      mScroller.abortAnimation();
      if (originTouchMode == TOUCH_MODE_FLING || (originTouchMode == TOUCH_MODE_SCROLL && mScrollState == SCROLL_STATE_RELEASE)) {
        scrollToAdjustViewsUpOrDown();
      }
    }

    /**
     * Starts the settle animation for whichever edge is exposed and returns true; it returns false
     * only when the ScrollView is set and neither edge is offset. In RELEASE it enters loading and
     * stops at the release height, e.g. scrollY -300 with release 150 scrolls by 150 to -150;
     * while loading, an edge beyond the release height returns to it; otherwise the edge goes back
     * to 0. Duration is the distance in dp plus 200 ms, so 150px at density 3 takes 250 ms.
     */
    boolean scrollToAdjustViewsUpOrDown() {
      if (mScrollView != null) {

        final int headerHeight = mHeaderLayout.getScrollY();
        final int footerHeigth = mFooterLayout.getScrollY();

        if (headerHeight < 0) {
          int releaseHeight = mHeaderLayout.getMeasuredHeight();
          if (null != mScrollHeader) {
            releaseHeight = mScrollHeader.getReleaseHeight();
          }
          int deltaY = 0;
          if (mScrollState == SCROLL_STATE_RELEASE) {
            onStateChanged(SCROLL_STATE_LOADING_HEADER);
            deltaY = -(headerHeight + releaseHeight);
          } else if (mScrollState == SCROLL_STATE_LOADING_HEADER && Math.abs(headerHeight) > releaseHeight) {
            deltaY = -(headerHeight + releaseHeight);
          } else {
            deltaY = -headerHeight;
          }
          startScroll(deltaY, (int) Math.abs(deltaY / mDensity) + 200);
          mTouchMode = TOUCH_MODE_RESCROLL;
        } else if (footerHeigth > 0) {
          int deltaY = -footerHeigth;
          int releaseHeight = mFooterLayout.getMeasuredHeight();
          if (null != mScrollFooter) {
            releaseHeight = mScrollFooter.getReleaseHeight();
          }
          if (mScrollState == SCROLL_STATE_RELEASE) {
            onStateChanged(SCROLL_STATE_LOADING_FOOTER);
            deltaY = deltaY + releaseHeight;
          } else if (mScrollState == SCROLL_STATE_LOADING_FOOTER && Math.abs(deltaY) > releaseHeight) {
            deltaY = deltaY + releaseHeight;
          }
          startScroll(deltaY, (int) Math.abs(deltaY / mDensity) + 200);
          mTouchMode = TOUCH_MODE_RESCROLL;
        } else {
          return false;
        }
      }
      return true;
    }

    /**
     * Runs once per frame until the scroll ends, an edge limit is hit, or the mode leaves the
     * animating set.
     */
    @Override
    public void run() {
      switch (mTouchMode) {

        case TOUCH_MODE_SCROLL: {
          if (mScroller.isFinished()) {
            return;
          }
        }
        // fall through: an unfinished scroller keeps animating

        case TOUCH_MODE_RESCROLL:
        case TOUCH_MODE_FLING: {
          final Scroller scroller = mScroller;
          boolean more = scroller.computeScrollOffset();
          final int y = scroller.getCurrY();
          int delta = mLastFlingY - y;
          // One frame's step is clamped below one view height, e.g. at most 999px for a 1000px
          // view.
          if (delta > 0) {
            delta = Math.min(mScrollHeight - 1, delta);
          } else {
            delta = Math.max(-(mScrollHeight - 1), delta);
          }

          final boolean atEndOfList = trackMotionScroll(delta, true);
          // A limit counts only when this frame moved; a zero step at the limit lets the Scroller
          // continue.
          final boolean atEdge = atEndOfList && delta != 0;

          int originMode = mTouchMode;
          if (atEdge) {
            endFling();
            //回拉列表到触发刷新视图可见区域
            if (originMode == TOUCH_MODE_FLING) {
              scrollToAdjustViewsUpOrDown();
            }
          } else if (more) {
            // Stores this y so the next frame applies only the new change.
            mLastFlingY = y;
            ViewCompat.postOnAnimation(CustomScrollView.this, this);
          } else {
            endFling();
            if (originMode == TOUCH_MODE_FLING) {
              scrollToAdjustViewsUpOrDown();
            }
          }
          break;
        }

        default: {
          endFling();
          return;
        }
      }
    }
  }
}
