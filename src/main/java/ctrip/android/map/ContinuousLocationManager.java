package ctrip.android.map;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;

/**
 * Locates again and again at a fixed interval through CTLocationManager and tells one listener
 * about each fix that moved at least the given distance from the last one reported (the first fix
 * always counts), and about each failure. Started in the background it waits for resume().
 */
public class ContinuousLocationManager {

    public interface OnContinuousLocationListener {
        void onLocationSuccess(CTCoordinate2D coordinate);

        void onLocationFailed();
    }

    private static volatile ContinuousLocationManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnContinuousLocationListener mListener;
    private int mInterval;
    private int mTimeout;
    private int mMinDistance;
    private boolean mRunning;
    private Object mRequest;
    private CTCoordinate2D mLastReported;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                locateOnce();
            }
        }
    };

    public static ContinuousLocationManager getInstance() {
        if (sInstance == null) {
            synchronized (ContinuousLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new ContinuousLocationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param interval     milliseconds between two fixes
     * @param timeout      milliseconds one fix may take
     * @param minDistance  metres a fix must move from the last one reported to be reported
     * @param inForeground whether to start now; otherwise the first resume() starts
     */
    public void startLocating(int interval, int timeout, int minDistance, boolean inForeground, OnContinuousLocationListener listener) {
        stop();
        mInterval = interval;
        mTimeout = timeout;
        mMinDistance = minDistance;
        mListener = listener;
        mLastReported = null;
        if (inForeground) {
            resume();
        }
    }

    /** Starts the fixes again after stop(), with the settings and listener of the last start. */
    public void resume() {
        if (mRunning || mListener == null) {
            return;
        }
        mRunning = true;
        mHandler.post(mTick);
    }

    /** Stops the fixes; the settings stay for resume(). */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        if (mRequest != null) {
            CTLocationManager.getInstance().cancelLocating(mRequest);
            mRequest = null;
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    private void locateOnce() {
        mRequest = CTLocationManager.getInstance().startLocating(mTimeout, new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                mRequest = null;
                if (!mRunning) {
                    return;
                }
                if (coordinate != null && movedEnough(coordinate)) {
                    mLastReported = coordinate;
                    if (mListener != null) {
                        mListener.onLocationSuccess(coordinate);
                    }
                }
                scheduleNext();
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType errorType) {
                mRequest = null;
                if (!mRunning) {
                    return;
                }
                if (mListener != null) {
                    mListener.onLocationFailed();
                }
                scheduleNext();
            }
        });
    }

    private boolean movedEnough(CTCoordinate2D coordinate) {
        if (mLastReported == null) {
            return true;
        }
        float[] result = new float[1];
        Location.distanceBetween(mLastReported.latitude, mLastReported.longitude, coordinate.latitude, coordinate.longitude, result);
        return result[0] >= mMinDistance;
    }

    private void scheduleNext() {
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, mInterval);
    }
}
