/*
 * Keeps a chosen item pinned at the top of scrolled content. Children added by index go into an
 * inner ReactViewGroup layer, and scrolling moves that layer rather than this frame. Each measure
 * pass takes the layer's first child as the item container. Each draw compares the sorted head
 * positions from setHeads with the layer's scroll offset to find the first visible item, the last
 * head at or before it, and the head after that. The current head is then drawn again at the top
 * of this frame's canvas, and the next head pushes it up as it arrives. Measuring must come first,
 * because the head lookups need the container that measuring finds.
 */
package ctrip.android.reactnative.views.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.MeasureSpecAssertions;
import com.facebook.react.views.view.ReactViewGroup;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class QScrollableView extends FrameLayout {

  /**
   * 没有找到 item
   */
  public static final int INVALID_POSITION = -1;

  /**
   * 第一个普通view就作为子view存放的容器
   */
  protected ViewGroup mDirectChildContainer = null;

  /**
   * 固定层
   */
  protected ViewGroup mFixedLayer = null;

  /**
   * 存放需要停留在顶部的 position
   */
  private int[] mCurHeads;

  /**
   * 停留顶部的第一个 head view
   */
  private View mCurrentHeadView;

  /**
   * The head after the current one, or null when there is none; its on-screen top decides how far
   * the pinned copy of the current head is pushed up.
   */
  private View mNextHeadView;

  public QScrollableView(Context context) {
    super(context);
    // The layer must exist before any child arrives, because addView forwards every child into it.
    initFixLayout();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // When ASMUtils returns an interface for this key and index, the call goes to it and the body
    // below is skipped; each method in this class starts with the same check.
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 1) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 1).accessFunc(1, new Object[] { widthMeasureSpec, heightMeasureSpec }, this);
      return;
    }
    // The parent must give exact width and height specs, and this view takes those sizes as they
    // are, not from its content.
    MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int height = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(width,height);
    // 设置固定层宽高
    mFixedLayer.measure(widthMeasureSpec, heightMeasureSpec);

    // 初始化直接子view容器
    initDirectChild();
  }

  /**
   * 绘制子view 后按需绘制停留顶部的 head view
   */
  @Override protected void dispatchDraw(Canvas canvas) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 2) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 2).accessFunc(2, new Object[] { canvas }, this);
      return;
    }
    // Children, including the scrolled layer, are drawn first so that the head copy drawn
    // afterward lies on top of them.
    super.dispatchDraw(canvas);

    // 刷新显示需要的head view
    refreshHeadView();
    // 按需重绘
    if (shouldRedrawHeaderView()) {
      this.redrawHeaderView(canvas);
    }
  }

  /**
   * 重绘 head view
   */
  private void redrawHeaderView(Canvas canvas) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 3) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 3).accessFunc(3, new Object[] { canvas }, this);
      return;
    }
    int top = 0;
    int nextTop = 0;
    // h is the current head's full height, and the canvas is shifted by top - h, so when top
    // equals h the copy sits flush at the top.
    final int h = mCurrentHeadView.getMeasuredHeight();
    if (null != mNextHeadView) {
      // Turns the next head's top from layer coordinates into an on-screen position by subtracting
      // the layer's scroll offset.
      nextTop = mNextHeadView.getTop() - mFixedLayer.getScrollY();
    }
    // For example, if the next head is 30px from the top and h is 50, top becomes 30 and the copy
    // moves 20px up, so the next head seems to push it off; when nextTop is 0 or less, or at least
    // h, the copy stays fully pinned.
    top = nextTop > 0 && nextTop < h ? nextTop : h;
    // Saving and restoring keeps the shift and the clip from touching later drawing; the clip
    // limits the copy to one head's bounds.
    canvas.save();
    canvas.translate(0, top - h);
    canvas.clipRect(0, 0, mCurrentHeadView.getMeasuredWidth(), h);
    mCurrentHeadView.draw(canvas);
    canvas.restore();
  }

  /**
   * 根据滑动状态判断是否需要重绘 head view
   */
  private boolean shouldRedrawHeaderView() {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 4) != null) {
      return (boolean) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 4).accessFunc(4, new Object[] {  }, this);
    }
    if (mCurrentHeadView == null) {
      return false;
    }
    View currentHead = null;
    if (null != mCurHeads && mCurHeads.length > 0) {
      // 首个固定View
      currentHead = getChildByPosition(mCurHeads[0]);
    }
    // 固定层滑过首个固定View 的高度后才重绘
    if (mFixedLayer != null && currentHead != null) {
      // The copy appears only after the layer has scrolled past the first head's height; for
      // example, a 40px first head is not drawn again until scrollY goes above 40.
      return mFixedLayer.getScrollY() > currentHead.getMeasuredHeight();
    }
    // Reached when no view exists for the first head position or the layer is null, so any current
    // head is drawn.
    return true;
  }

  /**
   * 初始化子View
   */
  private void initDirectChild() {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 5) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 5).accessFunc(5, new Object[] {  }, this);
      return;
    }
    // An already found container that has children is kept; otherwise child 0 of the layer is read
    // again on each measure.
    if (mDirectChildContainer != null && mDirectChildContainer.getChildCount() > 0) {
      return;
    }
    // The layer's first child must be a ViewGroup, or this cast throws.
    this.mDirectChildContainer = (ViewGroup) mFixedLayer.getChildAt(0);
  }

  /**
   * 初始化方法
   */
  private void initFixLayout() {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 6) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 6).accessFunc(6, new Object[] {  }, this);
      return;
    }
    // 此时没有创建 首层的 child view 需要自行手动添加 ViewGroup 容器
    mFixedLayer = new ReactViewGroup(getContext());
    // This two-argument overload is not the overridden addView(View, int), so the layer becomes a
    // direct child of this frame and is not forwarded into itself.
    addView(mFixedLayer,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override public void scrollTo(int x, int y) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 7) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 7).accessFunc(7, new Object[] { x, y }, this);
      return;
    }
    // Only the layer scrolls and this frame stays still, so the head copy drawn on this frame's
    // canvas stays fixed; every scrollY read in this class comes from the layer.
    if (mFixedLayer != null) {
      mFixedLayer.scrollTo(x, y);
    }
  }

  public void setHeads(int[] heads) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 8) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 8).accessFunc(8, new Object[] { heads }, this);
      return;
    }
    // heads must not be null. The array is sorted in place, so the caller's array is reordered
    // too, and the lookups below depend on ascending order.
    Arrays.sort(heads);
    this.mCurHeads = heads;
    // Asks for a redraw so that the new heads take effect at the next dispatchDraw.
    this.invalidate();
  }

  /**
   * Returns the first container child whose bottom is still below the layer's scrolled top. It
   * returns 0 before the container is found, and INVALID_POSITION when the container is empty or
   * every child has been scrolled past.
   */
  public int getFirstVisiblePosition() {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 9) != null) {
      return (int) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 9).accessFunc(9, new Object[] {  }, this);
    }
    int firstPosition = 0;
    if (mDirectChildContainer != null && mFixedLayer != null && mDirectChildContainer instanceof ViewGroup) {
      int childNumber = mDirectChildContainer.getChildCount();
      int position = 0;
      for (int i = 0; i < childNumber; i++) {
        position = i;
        View child = getChildByPosition(i);
        if (child != null) {
          // For example, with scrollY 120 and children spanning 0-100 and 100-200, child 0 gives
          // -20 and child 1 gives 80, so 1 is returned.
          int bottom = child.getBottom() - mFixedLayer.getScrollY();
          if (bottom > 0) {
            firstPosition = position;
            return firstPosition;
          }
        }
      }
      firstPosition = INVALID_POSITION;
    }
    return firstPosition;
  }

  /**
   * Returns the last head at or before firstPosition. For example, heads {2,5,9} with
   * firstPosition 6 give 5. It returns INVALID_POSITION when the smallest head is larger than
   * firstPosition.
   */
  public int getHeadPosition(int firstPosition) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 10) != null) {
      return (int) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 10).accessFunc(10, new Object[] { firstPosition }, this);
    }
    if (null == mCurHeads || mCurHeads.length == 0 || mCurHeads[0] > firstPosition) {
      return INVALID_POSITION;
    }
    int position = 0;
    for (int i = 0; i < mCurHeads.length; i++) {
      if (mCurHeads[i] <= firstPosition) {
        position = mCurHeads[i];
      }
      else {
        // The array is sorted, so the first larger value ends the search.
        break;
      }
    }
    return position;
  }

  /**
   * Returns the head that follows curPosition in the array. For example, {2,5,9} with 5 gives 9.
   * It returns INVALID_POSITION when curPosition is not a head or is the last one, and with
   * duplicate entries the result can equal curPosition.
   */
  public int getNextHeadPosition(int curPosition) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 11) != null) {
      return (int) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 11).accessFunc(11, new Object[] { curPosition }, this);
    }
    if (null == mCurHeads || mCurHeads.length == 0 || curPosition == INVALID_POSITION) {
      return INVALID_POSITION;
    }
    int position = INVALID_POSITION;
    for (int i = 0; i < mCurHeads.length; i++) {
      if (mCurHeads[i] == curPosition) {
        if (i+1 < mCurHeads.length) {
          position = mCurHeads[i+1];
        }
        break;
      }
    }
    return position;
  }

  private View getChildByPosition(int position) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 12) != null) {
      return (View) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 12).accessFunc(12, new Object[] { position }, this);
    }
    // Returns null before the container exists or when position is past its last child.
    if (mDirectChildContainer != null && mDirectChildContainer.getChildCount() > position ) {
      return mDirectChildContainer.getChildAt(position);
    }
    return null;
  }

  /**
   * 把充满head的view置于顶部 并处理移动时状态
   */
  private void refreshHeadView() {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 13) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 13).accessFunc(13, new Object[] {  }, this);
      return;
    }
    // Does nothing until onMeasure has found the container, and the previous head fields stay
    // unchanged meanwhile.
    if (!hasScrollViewInit()) return;
    // Three lookups in a chain: the first visible item, the head that covers it, then the head
    // after that head.
    final int firstPosition = getFirstVisiblePosition();
    final int headPosition = getHeadPosition(firstPosition);
    final int nextPosition = getNextHeadPosition(headPosition);
    if (headPosition != INVALID_POSITION) {
      mCurrentHeadView = getChildByPosition(headPosition);
    } else {
      mCurrentHeadView = null;
    }
    if (nextPosition != INVALID_POSITION) {
      mNextHeadView = getChildByPosition(nextPosition);
    } else {
      mNextHeadView = null;
    }
  }

  private boolean hasScrollViewInit() {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 14) != null) {
      return (boolean) ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 14).accessFunc(14, new Object[] {  }, this);
    }
    return mFixedLayer != null && mDirectChildContainer != null;
  }

  @Override public void addView(View child, int index) {
    if (ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 15) != null) {
      ASMUtils.getInterface("c20092c77ffde83de6167e8919727e86", 15).accessFunc(15, new Object[] { child, index }, this);
      return;
    }
    // Children that React adds by index go into the layer, so the first one becomes the container
    // that initDirectChild picks up.
    mFixedLayer.addView(child, index);
  }
}
