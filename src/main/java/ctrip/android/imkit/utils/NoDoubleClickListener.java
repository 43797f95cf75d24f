/*
 * Click listener base that forwards a click to onNoDoubleClick only when more than one second has
 * passed since the last click it accepted.
 */
package ctrip.android.imkit.utils;

import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public NoDoubleClickListener() {
        this.lastClickTime = 0L;
    }

    public void onClick(View view) {
        if (ASMUtils.getInterface("1d5a748c5f07cd91b525a438a92ffd12", 1) != null) {
            ASMUtils.getInterface("1d5a748c5f07cd91b525a438a92ffd12", 1).accessFunc(1, new Object[]{view}, this);
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Compares against the literal 1000L, not MIN_CLICK_DELAY_TIME. If a click was
            // accepted at 5000 ms, one at 6000 is dropped and one at 6001 passes. Dropped clicks
            // don't move lastClickTime.
            if (currentTime - this.lastClickTime > 1000L) {
                this.lastClickTime = currentTime;
                this.onNoDoubleClick(view);
            }

        }
    }

    public abstract void onNoDoubleClick(View view);
}
