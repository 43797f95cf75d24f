package ctrip.foundation.pageflow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;

/**
 * Records the pages the user goes through in this launch (entering pages, the app going to the
 * background or foreground, the user quitting) and keeps the record of the previous launch, read
 * back from preferences, for crash and exit reports.
 */
public class CTUserPageFlow {

    private static final String SP_NAME = "ctrip_user_page_flow";
    private static final String KEY_FLOW = "flow";
    private static final String KEY_LAST_EVENT = "last_event";
    private static final int MAX_ENTRIES = 50;

    static final String EVENT_ENTER = "enter";
    static final String EVENT_BACKGROUND = "background";
    static final String EVENT_FOREGROUND = "foreground";
    static final String EVENT_QUIT = "quit";

    private static volatile CTUserPageFlow instance;

    public interface PageFlowInfoProvider {
        /** A line describing the activity's page, or null when the provider does not know it. */
        String getPageInfo(Activity activity);

        /** Details of the activity's page, or null when the provider does not know it. */
        PageFlowExtInfo getPageExtInfo(Activity activity);
    }

    public static class PageFlowExtInfo {
        public String url;
        public String productName;
        public String pageType;
        public String className;
        public String pageName;
        public String pkgId;
    }

    private final List<PageFlowInfoProvider> providers = new CopyOnWriteArrayList<>();
    private final LinkedList<String> currentFlow = new LinkedList<>();
    private final Application.ActivityLifecycleCallbacks callbacks = new FlowRecorder();
    private Application application;
    private SharedPreferences preferences;
    private String lastLaunchFlow = "";
    private String lastLaunchLastEvent = "";
    private volatile PageFlowExtInfo currentPageFlowExtInfo;
    private int startedCount;
    private int aliveCount;

    private CTUserPageFlow() {
    }

    public static CTUserPageFlow INSTANCE() {
        if (instance == null) {
            synchronized (CTUserPageFlow.class) {
                if (instance == null) {
                    instance = new CTUserPageFlow();
                }
            }
        }
        instance.attach(FoundationContextHolder.getApplication());
        return instance;
    }

    /**
     * Starts following the activities of the application (a new launch): reads and clears the
     * flow that the previous launch left in preferences.
     */
    private synchronized void attach(Application app) {
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        application = app;
        preferences = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        lastLaunchFlow = preferences.getString(KEY_FLOW, "");
        lastLaunchLastEvent = preferences.getString(KEY_LAST_EVENT, "");
        preferences.edit().remove(KEY_FLOW).remove(KEY_LAST_EVENT).apply();
        synchronized (currentFlow) {
            currentFlow.clear();
        }
        startedCount = 0;
        aliveCount = 0;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    private class FlowRecorder extends ActivityLifecycleCallbacksImpl {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            aliveCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                record(EVENT_FOREGROUND, activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentPageFlowExtInfo = buildExtInfo(activity);
            record(EVENT_ENTER, activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0 && !activity.isFinishing()) {
                record(EVENT_BACKGROUND, activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (aliveCount > 0) {
                aliveCount--;
            }
            if (aliveCount == 0 && activity.isFinishing()) {
                record(EVENT_QUIT, activity);
            }
        }
    }

    public void addPageFlowInfoProvider(PageFlowInfoProvider provider) {
        if (provider != null) {
            providers.add(provider);
        }
    }

    /** Details of the page last entered in this launch. */
    public PageFlowExtInfo getCurrentPageFlowExtInfo() {
        return currentPageFlowExtInfo;
    }

    /** This launch's flow, one line per event, oldest first. */
    public String getCurrentLaunchPageFlow() {
        synchronized (currentFlow) {
            return join(currentFlow);
        }
    }

    /** The previous launch's flow, as it was when that launch ended. */
    public String getLastLaunchPageFlow() {
        return lastLaunchFlow;
    }

    /** Whether the previous launch ended with the user closing its last page. */
    public boolean isLastFlowUserQuit() {
        return EVENT_QUIT.equals(lastLaunchLastEvent);
    }

    /** Whether the previous launch's last event was the app going to the background. */
    public boolean isLastFlowLastPageGotoBackground() {
        return EVENT_BACKGROUND.equals(lastLaunchLastEvent);
    }

    private void record(String event, Activity activity) {
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        String line = time + " " + event + " " + describe(activity);
        String flow;
        synchronized (currentFlow) {
            currentFlow.add(line);
            while (currentFlow.size() > MAX_ENTRIES) {
                currentFlow.removeFirst();
            }
            flow = join(currentFlow);
        }
        if (preferences != null) {
            preferences.edit().putString(KEY_FLOW, flow).putString(KEY_LAST_EVENT, event).apply();
        }
    }

    private String describe(Activity activity) {
        for (PageFlowInfoProvider provider : providers) {
            String info = provider.getPageInfo(activity);
            if (info != null) {
                return info;
            }
        }
        return activity.getClass().getCanonicalName();
    }

    private PageFlowExtInfo buildExtInfo(Activity activity) {
        for (PageFlowInfoProvider provider : providers) {
            PageFlowExtInfo info = provider.getPageExtInfo(activity);
            if (info != null) {
                return info;
            }
        }
        PageFlowExtInfo info = new PageFlowExtInfo();
        info.pageType = "Native";
        info.className = activity.getClass().getCanonicalName();
        return info;
    }

    private static String join(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : new ArrayList<>(lines)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        return sb.toString();
    }
}
