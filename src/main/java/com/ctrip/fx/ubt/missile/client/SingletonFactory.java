/*
 * Lazily creates and caches one instance per class, keyed by the Class object, through its public
 * no-argument constructor. getInjectLogic reads the synchronized map first, then checks again
 * while holding a lock on that map, so two threads cannot both create an instance for the same
 * class.
 */
package com.ctrip.fx.ubt.missile.client;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SingletonFactory {
    private static final Map<Class<?>, Object> singletonMap;

    public static <T> T getInjectLogic(final Class<T> clazz) {
        // When ASMUtils returns a handler for this key and index, the class goes to its accessFunc
        // and the cache is bypassed.
        if (ASMUtils.getInterface("e0c385ba053ad1079820944a8e75dad3", 1) != null) {
            return (T) ASMUtils.getInterface("e0c385ba053ad1079820944a8e75dad3", 1)
                    .accessFunc(1, new Object[] { clazz }, null);
        }
        Object singleton = SingletonFactory.singletonMap.get(clazz);
        if (singleton == null) {
            synchronized (SingletonFactory.singletonMap) {
                singleton = SingletonFactory.singletonMap.get(clazz);
                if (singleton == null) {
                    try {
                        // If construction throws, nothing is cached and null is returned, so the
                        // next call for that class tries again.
                        singleton = clazz.newInstance();
                        SingletonFactory.singletonMap.put(clazz, singleton);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return (T) singleton;
    }

    static {
        singletonMap = Collections.synchronizedMap(new HashMap<Class<?>, Object>());
    }
}
