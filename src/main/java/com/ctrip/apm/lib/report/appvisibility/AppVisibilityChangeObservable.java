/*
 * Tracks whether any activity of the application is started, and tells registered observers when
 * the app turns visible or hidden. After init registers lifecycle callbacks, each activity start
 * raises a counter and marks the app visible. Each stop lowers the counter and marks the app
 * visible only while the counter stays above zero. markVisibility reports only real changes: it
 * flips the volatile flag under one lock, then calls every observer with the new value under a
 * second lock. The one instance comes from get(), and init must run before any change can be seen.
 */
package com.ctrip.apm.lib.report.appvisibility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class AppVisibilityChangeObservable {
    public static final String TAG = "ibu.app.visibility";

    /**
     * Volatile so isVisible can read it without taking mMutexForVisibility; it is written only
     * inside that lock in markVisibility.
     */
    private volatile boolean mIsVisible;

    /**
     * Guarded by mMutexForObserver; add does not check for duplicates, and remove drops only the
     * first matching entry.
     */
    private List<AppVisibilityChangeObserver> mAppVisibilityChangeObservers =
            new ArrayList<>();
    private final Object mMutexForObserver = new Object();
    private final Object mMutexForVisibility = new Object();
    /**
     * Number of activities started and not yet stopped; only onStart and onStop change it, and
     * both are reached from the lifecycle callbacks.
     */
    private int mActivityCount = 0;

    /**
     * Class initialization runs on first access to InstanceHolder, so the instance is built lazily
     * and only once, with thread safety given by the JVM.
     */
    private static class InstanceHolder {
        private static AppVisibilityChangeObservable sInstance =
                new AppVisibilityChangeObservable();
    }

    /**
     * Private so that get() is the only way to reach an instance.
     */
    private AppVisibilityChangeObservable() {
    }

    /**
     * Each call registers another set of callbacks, so calling it twice would count every start
     * and stop twice.
     */
    public void init(Application application) {
        // When ASMUtils.getInterface yields a handler for this key and index, the call and its
        // arguments go to that handler and the method returns without running its own body; every
        // method in these files begins this way.
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 1) != null) {
            ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 1).accessFunc(1, new Object[]{application}, this);
            return;
        }
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    // Created, resumed, paused, saved-state and destroyed do nothing beyond the
                    // dispatch check; visibility depends only on started and stopped.
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 1) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 1).accessFunc(1, new Object[]{activity, savedInstanceState}, this);
                            return;
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 2) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 2).accessFunc(2, new Object[]{activity}, this);
                            return;
                        }
                        onStart();
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 3) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 3).accessFunc(3, new Object[]{activity}, this);
                            return;
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 4) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 4).accessFunc(4, new Object[]{activity}, this);
                            return;
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 5) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 5).accessFunc(5, new Object[]{activity}, this);
                            return;
                        }
                        onStop();
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 6) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 6).accessFunc(6, new Object[]{activity, outState}, this);
                            return;
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 7) != null) {
                            ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 7).accessFunc(7, new Object[]{activity}, this);
                            return;
                        }
                    }
                });
    }

    /**
     * The same observer added twice is notified twice for each change.
     */
    public void register(AppVisibilityChangeObserver appVisibilityChangeObserver) {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 2) != null) {
            ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 2).accessFunc(2, new Object[]{appVisibilityChangeObserver}, this);
            return;
        }
        synchronized (mMutexForObserver) {
            mAppVisibilityChangeObservers.add(appVisibilityChangeObserver);
        }
    }

    public void unregister(AppVisibilityChangeObserver appVisibilityChangeObserver) {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 3) != null) {
            ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 3).accessFunc(3, new Object[]{appVisibilityChangeObserver}, this);
            return;
        }
        synchronized (mMutexForObserver) {
            mAppVisibilityChangeObservers.remove(appVisibilityChangeObserver);
        }
    }

    /**
     * Static, so the dispatch handler gets null where other methods pass this.
     */
    public static AppVisibilityChangeObservable get() {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 4) != null) {
            return (AppVisibilityChangeObservable) ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 4).accessFunc(4, new Object[0], null);
        }
        return InstanceHolder.sInstance;
    }

    /**
     * False until the first activity start, because the field starts at its default value.
     */
    public boolean isVisible() {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 5) != null) {
            return (boolean) ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 5).accessFunc(5, new Object[0], this);
        }
        return mIsVisible;
    }

    /**
     * On dispatch the boolean is passed boxed as a Byte, 1 for true and 0 for false.
     */
    private void markVisibility(boolean isVisible) {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 6) != null) {
            ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 6).accessFunc(6, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        synchronized (mMutexForVisibility) {
            // A repeated value returns without notifying: for example, a second activity starting
            // while one is already started keeps the flag true and sends nothing.
            if (mIsVisible && isVisible) return;
            if (!mIsVisible && !isVisible) return;
            mIsVisible = isVisible;
        }

        // Observers run on the calling thread while this lock is held; the loop uses a copy so an
        // observer that registers or unregisters from inside its callback (the lock is reentrant)
        // does not modify the list being iterated.
        synchronized (mMutexForObserver) {
            for (AppVisibilityChangeObserver appVisibilityChangeObserver : new ArrayList<>(mAppVisibilityChangeObservers)) {
                appVisibilityChangeObserver.onAppVisibilityChange(isVisible);
            }
        }
    }

    private void onStart() {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 7) != null) {
            ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 7).accessFunc(7, new Object[0], this);
            return;
        }
        mActivityCount++;
        markVisibility(true);
    }

    private void onStop() {
        if (ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 8) != null) {
            ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Example: with two started activities the count is 2; one stop gives 1 and
        // markVisibility(true) changes nothing, while the second stop gives 0 and observers get
        // false. When one activity opens another, the new one starts before the old one stops, so
        // the count stays above zero.
        mActivityCount--;
        markVisibility(mActivityCount > 0);
    }


}
