/*
 * Moves download progress, success and error events from whatever thread reports them onto the
 * Android main thread, where each registered DownloadCallback is called. The constructor seeds the
 * callback list and binds a Handler to the main Looper. addCallback appends listeners under the
 * list's lock, and each deliver method posts a Runnable that later walks a copy of the list under
 * that same lock. Events reach callbacks in the order they were posted, and callers of the deliver
 * methods return without waiting for the callbacks to run.
 */
package ctrip.business.filedownloader;

import android.os.Handler;
import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Android Main Thread Deliver
 */
final class AndroidMainDeliver implements Deliver {
    /**
     * download callback
     */
    private final List<DownloadCallback> mCallbacks;
    /**
     * main thread handler
     *
     */
    private Handler mHandler;

    /**
     * The first callback is stored as given, even if null; the delivery loops skip null entries,
     * so a null here simply means no listener.
     */
    AndroidMainDeliver(DownloadCallback callback) {
        mCallbacks = new ArrayList<>();
        mCallbacks.add(callback);
        // Binding to the main Looper is what puts every callback on the UI thread, whichever
        // thread calls the deliver methods.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * add download callback
     */
    @Override
    public void addCallback(DownloadCallback callback) {
        // When ASMUtils supplies a handler for this method, the call and its arguments are
        // forwarded to it and the local body is skipped; every method in these files follows this
        // pattern.
        if (ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 1) != null) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 1).accessFunc(1, new Object[]{callback}, this);
            return;
        }
        // Locks the same list that the posted Runnables lock, so a listener added from a worker
        // thread waits until any delivery running on the main thread has finished.
        synchronized (mCallbacks) {
            mCallbacks.add(callback);
        }
    }

    /**
     * deliver progress in main thread
     *
     */
    @Override
    public void deliverProgress(final long downloaded, final long total) {
        if (ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 2) != null) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 2).accessFunc(2, new Object[]{new Long(downloaded), new Long(total)}, this);
            return;
        }
        // The values are captured as finals, so the posted Runnable reports the figures from the
        // moment of this call even when later progress events queue up behind it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("9755786a8e221698aac5b861bfe4ed10", 1) != null) {
                    ASMUtils.getInterface("9755786a8e221698aac5b861bfe4ed10", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The lock is held while callbacks run. Callbacks are iterated over a snapshot, so a
                // callback that calls addCallback re-enters the lock on the same thread and changes
                // only the list, not the copy being iterated.
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : new ArrayList<>(mCallbacks)) {
                        if (callback == null) {
                            continue;
                        }
                        callback.onProgress(downloaded, total);
                    }
                }
            }
        });
    }

    /**
     * deliver success in main thread
     *
     */
    @Override
    public void deliverSuccess(final String filePath) {
        if (ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 3) != null) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 3).accessFunc(3, new Object[]{filePath}, this);
            return;
        }
        // Success and error use the same Handler as progress, so a success posted after progress
        // updates reaches listeners after them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("90450fe45f3a54dd648d3fccd03a35d3", 1) != null) {
                    ASMUtils.getInterface("90450fe45f3a54dd648d3fccd03a35d3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : new ArrayList<>(mCallbacks)) {
                        if (callback == null) {
                            continue;
                        }
                        callback.onSuccess(filePath);
                    }
                }
            }
        });
    }

    /**
     * deliver error in main thread
     */
    @Override
    public void deliverError(final DownloadException exception) {
        if (ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 4) != null) {
            ASMUtils.getInterface("dd12fc87df0be1e884b7e66cd7e97583", 4).accessFunc(4, new Object[]{exception}, this);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("87f8c005eafa9008b1e8d97ba76ebf54", 1) != null) {
                    ASMUtils.getInterface("87f8c005eafa9008b1e8d97ba76ebf54", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                synchronized (mCallbacks) {
                    for (DownloadCallback callback : new ArrayList<>(mCallbacks)) {
                        if (callback == null) {
                            continue;
                        }
                        callback.onError(exception);
                    }
                }
            }
        });
    }
}
