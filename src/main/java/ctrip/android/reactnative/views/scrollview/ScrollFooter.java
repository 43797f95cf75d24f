/*
 * Footer view whose size is set from outside through update instead of being measured from its
 * children, and which reports its state and offset to JavaScript. Its drag limits come from its
 * height: getReleaseHeight and getMaxDragHeight multiply that height by the touch-off factor and
 * the max-drag factor, and fall back to 72 when no height has been measured. State and offset
 * changes are sent as onFooterStateChange and onFooterOffsetChange events through RCTEventEmitter,
 * but only when the value differs from the last one sent and the view was built with a
 * ReactContext.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 用于描述用户想要自定义的 scroll view 脚部 view
 * 提供一系列方法用于剪裁扩展
 */
public class ScrollFooter extends ReactViewGroup {

  /**
   * Multiplier used by getReleaseHeight; its setter keeps it strictly between 0 and 1.
   */
  private double mTouchOffFactor = 0.75;
  /**
   * Multiplier used by getMaxDragHeight; its setter rejects values below the touch-off factor.
   */
  private double mMaxDragFactor = 0.999;
  /**
   * Cached height shared by both height getters; it stays 0 until a positive measured height is
   * read.
   */
  private int mMeasureHeight;
  private ReactContext mReactContext;
  private int mLastScrollState;
  private int mUpdatedHeight;
  private int mUpdatedWidth;
  private int mLastBottomOffset;
  private boolean mAllowDrag;

  public ScrollFooter(@NonNull Context context) {
    super(context);
    if (context instanceof ReactContext) {
      mReactContext = (ReactContext) context;
    }
    // Both start at -1 so that the first report of any other value is sent.
    mLastScrollState = -1;
    mLastBottomOffset = -1;
    mAllowDrag = true;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 1) != null) {
      // When ASMUtils returns an interface for this key and index, the call goes to it and the
      // body below is skipped; each method here starts with the same check.
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 1).accessFunc(1, new Object[] { widthMeasureSpec, heightMeasureSpec }, this);
      return;
    }
    // Uses the size given to update and ignores the parent's specs; both values are 0 until update
    // is called, and children are not measured here.
    setMeasuredDimension(mUpdatedWidth, mUpdatedHeight);
  }

  /**
   * 传入更新尺寸信息
   */
  public void update(int width, int height) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 2) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 2).accessFunc(2, new Object[] { width, height }, this);
      return;
    }
    mUpdatedWidth = width;
    mUpdatedHeight = height;
    // The new size takes effect in the layout pass that requestLayout asks for.
    requestLayout();
  }

  /**
   * 是否允许 手势移动
   */
  public void setEnableDrag(boolean allowDrag) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 3) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 3).accessFunc(3, new Object[] { Byte.valueOf(allowDrag ? (byte) 1 : (byte) 0) }, this);
      return;
    }
    mAllowDrag = allowDrag;
  }

  /**
   * 返回是否允许 手势移动
   */
  public boolean enableDrag() {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 4) != null) {
      return (boolean) ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 4).accessFunc(4, new Object[] {  }, this);
    }
    return mAllowDrag;
  }

  /**
   * 设置可触发释放的高度比例，超出 (0, 1) 时使用默认值
   */
  public void setTouchOffFactor(double factor) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 5) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 5).accessFunc(5, new Object[] { factor }, this);
      return;
    }
    // For example, 1.2 or 0 falls back to 0.75, while 0.5 is kept.
    mTouchOffFactor = factor >= 1.0 || factor <= 0.0 ? 0.75 : factor;
  }

  public int getReleaseHeight() {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 6) != null) {
      return (int) ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 6).accessFunc(6, new Object[] {  }, this);
    }
    // Once a positive height is cached it is reused, so later size changes do not affect the
    // result.
    if (mMeasureHeight < 1) {
      mMeasureHeight = getMeasuredHeight();
    }
    // For example, height 100 with factor 0.75 gives 75, and with no height yet the result is 72 *
    // 0.75 = 54.
    return (int) ((mMeasureHeight < 1 ? 72 : mMeasureHeight) * mTouchOffFactor);
  }

  /**
   * 设置允许拖动的最大高度比例
   */
  public void setMaxDragFactor(double factor) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 7) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 7).accessFunc(7, new Object[] { factor }, this);
      return;
    }
    // A value above 1, below 0, or below the current touch-off factor is replaced by 0.999; with
    // touch-off 0.75, 0.6 becomes 0.999 and 0.9 is kept. The check uses the touch-off factor in
    // effect at the time of this call.
    mMaxDragFactor = factor > 1.0f || factor < 0 || factor < mTouchOffFactor ? 0.999 : factor;
  }

  public int getMaxDragHeight() {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 8) != null) {
      return (int) ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 8).accessFunc(8, new Object[] {  }, this);
    }
    if (mMeasureHeight < 1) {
      mMeasureHeight = getMeasuredHeight();
    }
    // For example, height 100 with 0.999 gives 99.9, which is truncated to 99.
    return (int) ((mMeasureHeight < 1 ? 72 : mMeasureHeight) * mMaxDragFactor);
  }

  /**
   * 刷新脚部view 的状态
   */
  public void onFooterStateChange(int state) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 9) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 9).accessFunc(9, new Object[] { state }, this);
      return;
    }
    // A repeated state is dropped, and the state is sent as a string, so 2 becomes "2".
    if (mLastScrollState != state) {
      mLastScrollState = state;
      WritableNativeMap event = new WritableNativeMap();
      event.putString("state", Integer.toString(mLastScrollState));
      pushEvent(this, "onFooterStateChange", event);
    }
  }

  /**
   * 通知脚部view 的偏移变化
   */
  public void onFooterOffsetChange(int offset) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 10) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 10).accessFunc(10, new Object[] { offset }, this);
      return;
    }
    // Only changes are sent, so identical consecutive offsets produce a single event.
    if (mLastBottomOffset != offset) {
      mLastBottomOffset = offset;
      WritableNativeMap event = new WritableNativeMap();
      event.putInt("offset", mLastBottomOffset);
      pushEvent(this, "onFooterOffsetChange", event);
    }
  }

  void pushEvent(View view, String name, WritableMap data) {
    if (ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 11) != null) {
      ASMUtils.getInterface("964604de304dc345cf45342dd809c428", 11).accessFunc(11, new Object[] { view, name, data }, this);
      return;
    }
    if (mReactContext != null && view != null) {
      // The event is addressed by the view's id; nothing is sent when the context was not a
      // ReactContext or view is null.
      mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, data);
    }
  }
}
