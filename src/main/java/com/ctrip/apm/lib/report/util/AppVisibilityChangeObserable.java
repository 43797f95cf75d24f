/*
 * Tracks whether any activity of the application is in the started state and tells registered
 * observers when that foreground state flips. init registers lifecycle callbacks whose started and
 * stopped events move a counter through onStart and onStop. Those two methods then call
 * markVisibility, which changes mIsVisible only on a real transition and then calls every observer
 * with the new value. The single instance comes from get, and no state changes are seen before
 * init has run. Each method first forwards to an ASMUtils handler when one is present under its
 * key and index, and skips its own body in that case.
 */
package com.ctrip.apm.lib.report.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class AppVisibilityChangeObserable {
	public static final String TAG = "ibu.app.visibility";
	public interface AppVisibilityChangeObserver {
		void onAppVisibilityChange(boolean visibility);
	}

	// singleton
	private AppVisibilityChangeObserable() { }

	/**
	 * The holder class delays creating the instance until get first reads sInstance, and it relies
	 * on class initialization to create it only once.
	 */
	private static class InstanceHolder {
		private static AppVisibilityChangeObserable sInstance = new AppVisibilityChangeObserable();
	}

	/**
	 * Every add, remove and iteration happens while holding mMutexForObserver.
	 */
	private List<AppVisibilityChangeObserver> mAppVisibilityChangeObservers = new ArrayList<>();
	private final Object mMutexForObserver = new Object();
	/**
	 * This lock makes the check of mIsVisible and its update one step, so two calls with the same
	 * value cannot both get through and notify twice.
	 */
	private final Object mMutexForVisibility = new Object();

	/**
	 * Holds the number of started activities minus stopped ones, and it decides visibility in
	 * onStop; only onStart and onStop change it.
	 */
	private int mActivityCount = 0;
	/**
	 * Volatile, so isVisible can read the latest value without taking mMutexForVisibility.
	 */
	private volatile boolean mIsVisible;

	public void init(Application app) {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 1) != null) {
			ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 1).accessFunc(1, new Object[]{app}, this);
			return;
		}
		// Only onActivityStarted and onActivityStopped change state; the other callbacks do
		// nothing except forward to a handler when one is present.
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 1) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 1).accessFunc(1, new Object[]{activity, bundle}, this);
					return;
				}

			}

			@Override
			public void onActivityStarted(Activity activity) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 2) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 2).accessFunc(2, new Object[]{activity}, this);
					return;
				}

				onStart();
			}

			@Override
			public void onActivityResumed(Activity activity) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 3) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 3).accessFunc(3, new Object[]{activity}, this);
					return;
				}

			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 4) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 4).accessFunc(4, new Object[]{activity}, this);
					return;
				}

			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 5) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 5).accessFunc(5, new Object[]{activity}, this);
					return;
				}

				onStop();
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 6) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 6).accessFunc(6, new Object[]{activity, bundle}, this);
					return;
				}

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 7) != null) {
					ASMUtils.getInterface("29f6d683cd524e34b9c4436c56de124a", 7).accessFunc(7, new Object[]{activity}, this);
					return;
				}

			}
		});
	}

	/**
	 * An ArrayList allows duplicates, so an observer registered twice is called twice per change,
	 * and one unregister call removes only one of those entries.
	 */
	public void register(AppVisibilityChangeObserver observer) {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 2) != null) {
			ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 2).accessFunc(2, new Object[]{observer}, this);
			return;
		}

		synchronized (mMutexForObserver) {
			mAppVisibilityChangeObservers.add(observer);
		}
	}

	public void unregister(AppVisibilityChangeObserver observer) {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 3) != null) {
			ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 3).accessFunc(3, new Object[]{observer}, this);
			return;
		}

		synchronized (mMutexForObserver) {
			mAppVisibilityChangeObservers.remove(observer);
		}
	}

	public static AppVisibilityChangeObserable get() {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 4) != null) {
			return (AppVisibilityChangeObserable) ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 4).accessFunc(4, new Object[]{}, null);
		}

		return InstanceHolder.sInstance;
	}

	/**
	 * Returns false until the first activity start, because the boolean field starts out false.
	 */
	public boolean isVisible() {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 5) != null) {
			return (boolean) ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 5).accessFunc(5, new Object[]{}, this);
		}

		return mIsVisible;
	}

	private void markVisibility(boolean visibility) {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 6) != null) {
			ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 6).accessFunc(6, new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		synchronized (mMutexForVisibility) {
			// These two checks drop calls that would not change the state, for example a second
			// activity starting while the app is already visible.
			if (mIsVisible && visibility) return;
			if (!mIsVisible && !visibility) return;
			mIsVisible = visibility;
		}

		/* execute callbacks */
		synchronized (mMutexForObserver) {
			// The loop runs over a copy, so an observer that calls register or unregister from its
			// callback does not change the list being iterated. Callbacks run while the observer
			// lock is held, on the thread that delivered the lifecycle event.
			for (AppVisibilityChangeObserver observer : new ArrayList<>(mAppVisibilityChangeObservers)) {
				observer.onAppVisibilityChange(visibility);
			}
		}
	}

	private void onStart() {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 7) != null) {
			ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 7).accessFunc(7, new Object[]{}, this);
			return;
		}

		// Example: A starts (count 1, visible true). A opens B, B starts (2) and A stops (1), with
		// no notification. B stops (0), and observers get false.
		++ mActivityCount;
		markVisibility(true);
	}

	private void onStop() {
		if (ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 8) != null) {
			ASMUtils.getInterface("9850fd5a9c19fad2ed877c9405e0381d", 8).accessFunc(8, new Object[]{}, this);
			return;
		}

		-- mActivityCount;
		// The app counts as visible while at least one started activity has not stopped yet.
		markVisibility(mActivityCount > 0);
	}
}
