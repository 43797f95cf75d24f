package ctrip.business;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the state of running requests by token, so a request can be cancelled from another thread.
 */
public class ThreadStateManager {

    private static final Map<String, ThreadStateEnum> threadStates = Collections.synchronizedMap(new HashMap<String, ThreadStateEnum>());

    public static void setThreadState(String token, ThreadStateEnum state) {
        threadStates.put(token, state);
    }

    public static boolean isThreadStateCancel(String token) {
        return threadStates.get(token) == ThreadStateEnum.cancel;
    }

    public static void removeThreadState(String token) {
        threadStates.remove(token);
    }
}
