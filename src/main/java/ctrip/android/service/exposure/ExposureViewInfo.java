/*
 * Holds one watch point's identity, caller data and exposure state, and reports each state change
 * to a listener. startExposure, pauseExposure and endExposure stamp times, set the status and pass
 * a copy() snapshot to the listener, so later changes to this object do not alter what the
 * listener received. Status starts as NOT_EXPOSURE and moves to IN_EXPOSURE, EXPOSURE_PAUSE or
 * EXPOSURE_END as those methods are called. Equality and hash depend only on watchId, so two
 * instances with the same id match in maps and sets.
 */
package ctrip.android.service.exposure;

import android.util.Pair;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Exposure Watchpoint Information Meta-Information
 */
public class ExposureViewInfo {

    // Watched view instance
    public final View                           view;

    // External reference id
    public final String                         watchId;

    // Identity
    public final String                         uuid    = UUID.randomUUID()
            .toString();

    //User-defined business data transmitted by users
    public final Map<String, String>            userData;

    /**
     * Wall-clock millis of the latest startExposure; pause and end measure from it.
     */
    private long                                startExposureTime;

    // Exposure duration
    private long                                exposureTime;

    /**
     * Incremented by every startExposure, including restarts after a pause.
     */
    private int                                 exposureCount;

    // Reference id set by callers
    public String                               refId;

    private ViewExposureWeapon.ExpusureStatus             expusureStatus;

    /**
     * Null in snapshots made by copy(), which makes both post methods do nothing for them.
     */
    private ViewExposureWeapon.ViewExposureListener       viewExposureListener;

    public ExposureViewInfo(String id, View v, Map<String, String> dt, ViewExposureWeapon.ViewExposureListener defaultListener) {
        this.expusureStatus = ViewExposureWeapon.ExpusureStatus.NOT_EXPOSURE;
        this.watchId = id;
        this.view = v;
        this.userData = dt;
        this.viewExposureListener = defaultListener;
    }

    /**
     * action:Launch exposure
     */
    void startExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 1) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        // Each start, including a resume, resets the clock, so a later pause or end measures only
        // the span since this start; e.g. shown 3 s, paused, resumed and ended 2 s later reports
        // 2000 ms at the end, not 5000.
        startExposureTime = System.currentTimeMillis();
        expusureStatus = ViewExposureWeapon.ExpusureStatus.IN_EXPOSURE;
        exposureCount++;
        // Start events go to onViewStartExposed, while pause and end both go to onViewExposed.
        postStartExposureToConsumer(copy());
    }

    //终结当前的关注曝光事件
    /**
     * action:Terminate current exposure events
     */
    void endExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 2) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // The reported duration covers only the latest start-to-end span.
        exposureTime = System.currentTimeMillis() - startExposureTime;
        expusureStatus = ViewExposureWeapon.ExpusureStatus.EXPOSURE_END;
        postToConsumer(copy());
    }

    void pauseExposure() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 3) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // Measured the same way as endExposure; the PAUSE status is what lets resumeAllExposure
        // find this entry and restart it.
        exposureTime = System.currentTimeMillis() - startExposureTime;
        expusureStatus = ViewExposureWeapon.ExpusureStatus.EXPOSURE_PAUSE;
        postToConsumer(copy());
    }

    /**
     * action:Get the current exposure status
     */
    boolean isExposing() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 4) != null) {
            return (boolean) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 4).accessFunc(4, new Object[]{}, this);
        }
        // A paused entry counts as not exposing, so pausing, ending and detaching all skip it.
        return expusureStatus == ViewExposureWeapon.ExpusureStatus.IN_EXPOSURE;
    }

    boolean isExposurePaused() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 5) != null) {
            return (boolean) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 5).accessFunc(5, new Object[]{}, this);
        }
        return expusureStatus == ViewExposureWeapon.ExpusureStatus.EXPOSURE_PAUSE;
    }

    /***
     *action:Launch exposure and launch callbacks
     */
    private void postStartExposureToConsumer(final ExposureViewInfo exposureViewInfo) {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 6) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 6).accessFunc(6, new Object[]{exposureViewInfo}, this);
            return;
        }
        // With no listener the event is dropped.
        if (viewExposureListener != null) {
            viewExposureListener.onViewStartExposed(exposureViewInfo);
        }
    }

    /***
     *action:Callback
     */
    private void postToConsumer(final ExposureViewInfo exposureViewInfo) {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 7) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 7).accessFunc(7, new Object[]{exposureViewInfo}, this);
            return;
        }
        if (viewExposureListener != null) {
            viewExposureListener.onViewExposed(exposureViewInfo);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 8) != null) {
            return (boolean) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 8).accessFunc(8, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (!(o instanceof ExposureViewInfo)) return false;
        ExposureViewInfo that = (ExposureViewInfo) o;
        // Only watchId is compared, so view, userData and timing do not matter; this requires a
        // non-null watchId.
        return watchId.equals(that.watchId);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 9) != null) {
            return (int) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 9).accessFunc(9, new Object[]{}, this);
        }
        return watchId.hashCode();
    }

    /***
     *action:Snapshot copy handed to the listener
     */
    ExposureViewInfo copy() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 10) != null) {
            return (ExposureViewInfo) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 10).accessFunc(10, new Object[]{}, this);
        }
        // The snapshot gets a null listener and its own random uuid, and carries over the count,
        // times and refId.
        ExposureViewInfo exposureViewInfo = new ExposureViewInfo(this.watchId, this.view, this.userData, null);
        exposureViewInfo.exposureCount = this.exposureCount;
        exposureViewInfo.startExposureTime = this.startExposureTime;
        exposureViewInfo.exposureTime = this.exposureTime;
        exposureViewInfo.refId = this.refId;
        return exposureViewInfo;
    }

    /**
     * action:Splits watchId into (view hash, original id); "-1" when there is no prefix
     */
    public Pair<String, String> parseWatchId() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 11) != null) {
            return (Pair<String, String>) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 11).accessFunc(11, new Object[]{}, this);
        }
        // Splits at the first underscore only, so "123456_my_id" gives ("123456", "my_id"), and an
        // id made without a view, such as "a_b", gives ("a", "b"); an id with no underscore, or
        // null, gives ("-1", watchId).
        if (watchId != null && watchId.contains("_")) {
            String[] splited = watchId.split("_", 2);
            if (splited != null && splited.length == 2) {
                return new Pair<>(splited[0], splited[1]);
            }
        }

        return new Pair<>("-1", watchId);
    }

    public String getRefId() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 12) != null) {
            return (String) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 12).accessFunc(12, new Object[]{}, this);
        }
        return refId;
    }

    public void setRefId(String refId) {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 13) != null) {
            ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 13).accessFunc(13, new Object[]{refId}, this);
            return;
        }
        this.refId = refId;
    }

    //获取当前曝光的时长
    public long getExposureTime() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 14) != null) {
            return (long) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 14).accessFunc(14, new Object[]{}, this);
        }
        // Holds the last measured span, so it reads 0 until the first pause or end.
        return exposureTime;
    }

    public int getExposureCount() {
        if (ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 15) != null) {
            return (int) ASMUtils.getInterface("04ba43247f8cdf9b15451b229df758c1", 15).accessFunc(15, new Object[]{}, this);
        }
        return exposureCount;
    }
}
