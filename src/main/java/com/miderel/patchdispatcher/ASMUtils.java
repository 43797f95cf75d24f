package com.miderel.patchdispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hot-patch hook the instrumented methods ask first: the dispatcher a loaded patch registered for
 * a class key, or null so that the original body runs.
 */
public class ASMUtils {
    public static final Map<String, IChangeDispatcher> mInterface = new ConcurrentHashMap<>();

    public static IChangeDispatcher getInterface(String classKey, int methodIndex) {
        return mInterface.get(classKey);
    }
}
