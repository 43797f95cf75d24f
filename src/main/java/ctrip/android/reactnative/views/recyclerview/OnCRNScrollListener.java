/*
 * Estimates vertical scroll speed from the time between successive onScrolled callbacks; getSpeed
 * returns the last value. Returning to idle clears the timestamp and speed, so the first callback
 * of each new scroll only records a time.
 */
package ctrip.android.reactnative.views.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

public class OnCRNScrollListener extends RecyclerView.OnScrollListener {

  public double speed = 0;
  /**
   * 0 marks that no onScrolled callback has yet been timed since the last idle state.
   */
  private long previousEventTime = 0;

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if( ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 1) != null ) {
      ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 1).accessFunc(1, new Object[]{recyclerView, newState}, this);return;
    }

    super.onScrollStateChanged(recyclerView, newState);
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      previousEventTime = 0;
      speed = 0;
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if( ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 2) != null ) {
      ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 2).accessFunc(2, new Object[]{recyclerView, dx, dy}, this);return;
    }

    super.onScrolled(recyclerView, dx, dy);

    long eventTime;
    if (previousEventTime == 0) {
      previousEventTime = System.currentTimeMillis();
      return;
    } else {
      // Elapsed time since the previous callback; the stamp is then moved forward for the next
      // one.
      eventTime = System.currentTimeMillis() - previousEventTime;
      previousEventTime = System.currentTimeMillis();
    }

    // Two callbacks in the same millisecond keep the old speed instead of producing infinity.
    // Example: dy 30 over 10 ms gives 3.0.
    if(eventTime == 0) {
      return;
    }

    // vertical speed in pixels per millisecond
    speed = (double) dy / eventTime;

  }

  public double getSpeed(){
    if( ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 3) != null ) {
      return (double) ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 3).accessFunc(3, new Object[]{}, this);
    }
    return speed;
  }

}
