package ctrip.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application context and follows the activity lifecycle: the current activity, how many
 * activities are alive, and whether the app is in the foreground.
 */
public class FoundationContextHolder {

    public static Context context;

    private static Application application;
    private static volatile WeakReference<Activity> currentActivity;
    private static volatile int activityCount;
    private static volatile int startedCount;
    private static volatile long appOnBackgroundTime;
    private static volatile OnPageEventListener onPageEventListener;
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleTracker();

    public interface OnPageEventListener {
        void onEnterPage(Activity activity);

        void onLeavePage(Activity activity);

        void onAppEnterBackground(Activity activity);

        void onAppEnterForeground(Activity activity);
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Application getApplication() {
        return application;
    }

    public static synchronized void setApplication(Application app) {
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        application = app;
        if (app != null) {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            if (context == null) {
                context = app;
            }
        }
    }

    public static Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static boolean isAppOnForeground() {
        return startedCount > 0;
    }

    /** Time (ms) at which the app last went to the background; 0 while it is in the foreground. */
    public static long getAppOnBackgroundTime() {
        return appOnBackgroundTime;
    }

    public static void setOnPageEventListener(OnPageEventListener listener) {
        onPageEventListener = listener;
    }

    private static void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    private static class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityCount++;
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                appOnBackgroundTime = 0;
                OnPageEventListener listener = onPageEventListener;
                if (listener != null) {
                    listener.onAppEnterForeground(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrentActivity(activity);
            OnPageEventListener listener = onPageEventListener;
            if (listener != null) {
                listener.onEnterPage(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            OnPageEventListener listener = onPageEventListener;
            if (listener != null) {
                listener.onLeavePage(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                appOnBackgroundTime = System.currentTimeMillis();
                OnPageEventListener listener = onPageEventListener;
                if (listener != null) {
                    listener.onAppEnterBackground(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityCount > 0) {
                activityCount--;
            }
            if (getCurrentActivity() == activity) {
                setCurrentActivity(null);
            }
        }
    }
}
