/*
 * Snapshots the process's live threads as a JSON array of name-with-id and stack text. collect
 * climbs from the calling thread's group to the root group and enumerates the threads beneath it.
 * It skips any thread whose name contains one of a fixed list of runtime, library and system
 * fragments, and renders each remaining stack through getStackTraceString.
 */
package ctrip.android.crash.collectors;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线程信息收集，采集线程相关信息
 */

public class ThreadCollector {
    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private ThreadCollector() {
    }

    @NonNull
    public static String collect() {
        // When ASMUtils supplies a handler for this method's key, its string is returned instead
        // of the snapshot below.
        if (ASMUtils.getInterface("9826f89214837e000bddc11032925355", 1) != null) {
            return (String) ASMUtils.getInterface("9826f89214837e000bddc11032925355", 1).accessFunc(1, new Object[0], null);
        }
        ThreadGroup rootGroup;
        ThreadGroup currentGroup = Thread.currentThread().getThreadGroup();
        // Follows getParent until it returns null, leaving rootGroup at the top group so the
        // enumeration also covers threads outside the caller's own group.
        do {
            rootGroup = currentGroup;
            currentGroup = currentGroup.getParent();
        } while (currentGroup != null);

        // activeCount is only an estimate and threads can start in the meantime, so the buffer is
        // doubled; enumerate returns how many slots it filled and ignores any threads beyond the
        // array length.
        Thread[] threads = new Thread[rootGroup.activeCount() * 2];
        int count = rootGroup.enumerate(threads);
        // Copying exactly count entries drops the unused trailing slots.
        Thread[] liveThreads = new Thread[count];
        System.arraycopy(threads, 0, liveThreads, 0, count);

        JSONArray threadArray = new JSONArray();
        // A JSONException ends the loop, and threads already added are still returned.
        try {
            for (Thread t : liveThreads) {
                if (t != null) {
                    String tname = t.getName();
                    if (tname != null) {
                        // Matching uses contains, so a name with one of these fragments anywhere,
                        // such as Binder_1, is left out of the report.
                        if (tname.contains("Bugly")
                                || tname.contains("LeakCanary")
                                || tname.contains("godeye")
                                || tname.contains("FrescoDecodeExecutor")
                                || tname.contains("FinalizerDaemon")
                                || tname.contains("FinalizerWatchdogDaemon")
                                || tname.contains("Chrome")
                                || tname.contains("ChromiumNet")
                                || tname.contains("FrescoLightWeightBackgroundExecutor")
                                || tname.contains("HeapTaskDaemon")
                                || tname.contains("ReferenceQueueDaemon")
                                || tname.contains("Profile Saver")
                                || tname.contains("Signal Catcher")
                                || tname.contains("Smack")
                                || tname.contains("Binder")
                                || tname.contains("JDWP")
                                || tname.contains("hwuiTask")
                                || tname.contains("CronetInit")
                                || tname.contains("IPC_WORK")
                                || tname.contains("process reaper")) {
                            continue;
                        }
                        JSONObject threadObj = new JSONObject();
                        // The name is written as name(id); a thread named worker with id 57
                        // becomes worker(57).
                        threadObj.put("name", String.format("%s(%d)", tname, t.getId()));
                        threadObj.put("stacktrace", getStackTraceString(t.getStackTrace()));
                        threadArray.put(threadObj);
                    }
                }
            }
        } catch (JSONException jsonException) {
        }
        return threadArray.toString();
    }

    public static String getStackTraceString(StackTraceElement[] stackTraces) {
        if (ASMUtils.getInterface("9826f89214837e000bddc11032925355", 2) != null) {
            return (String) ASMUtils.getInterface("9826f89214837e000bddc11032925355", 2).accessFunc(2, new Object[]{stackTraces}, null);
        }
        // Null or empty input yields an empty string rather than throwing.
        if (stackTraces == null || stackTraces.length == 0) {
            return "";
        }
        StringBuilder stackTraceSb = new StringBuilder();
        // Each element becomes one line ending in a newline, the last one included, and a null
        // element is written as (empty).
        for (StackTraceElement traceElement : stackTraces) {
            if (traceElement == null) {
                stackTraceSb.append("(empty)");
            } else {
                stackTraceSb.append(traceElement);
            }
            stackTraceSb.append("\n");
        }
        return stackTraceSb.toString();
    }
}
