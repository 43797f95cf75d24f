/*
 * Routes named bus requests to methods by reflection. Each declared method of a class that carries
 * a BusMethod annotation is indexed by the annotation's uri, and that index is cached per class in
 * one shared instance. callBusObject returns the invoked method's result, while asyncCallBusObject
 * passes a result listener through and returns nothing. initMethodCacheMap can fill the cache
 * ahead of time, and findMethod fills it on the first lookup otherwise. Every method first asks
 * ASMUtils.getInterface for a dispatcher at its own index and, if one exists, hands its arguments
 * to that dispatcher and skips its own body.
 */
package ctrip.android.pay.view.bus;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.bus.BusObject;
import ctrip.android.pay.foundation.annotation.BusMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BusUtil {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BusUtil singleton;

    private BusUtil() {
    }

    public static BusUtil getInstance() {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 1) != null) {
            return (BusUtil) ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 1).accessFunc(1, new Object[0], null);
        }
        // The outer check avoids locking once the instance exists, and the inner one stops two
        // threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (BusUtil.class) {
                if (singleton == null) {
                    singleton = new BusUtil();
                }
            }
        }
        return singleton;
    }


    // class and method cache -------------------------------
    private HashMap<Class, HashMap<String, Method>> methodCacheMap =
            new HashMap<Class, HashMap<String, Method>>();

    /**
     * Returns the method whose BusMethod uri equals the given name, or null if there is none. For
     * example, a class with annotated uris a and b caches the map {a, b}, so a lookup of c returns
     * null without scanning the class again.
     */
    private Method findMethod(Class clazz, String method) {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 2) != null) {
            return (Method) ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 2).accessFunc(2, new Object[]{clazz, method}, this);
        }
        Method hit_method = null;
        HashMap<String, Method> curMap = null;
        synchronized (methodCacheMap) {
            curMap = methodCacheMap.get(clazz);
        }
        if (curMap == null) {
            synchronized (methodCacheMap) {
                curMap = new HashMap<String, Method>();
                // getDeclaredMethods covers only methods declared on this class, not inherited
                // ones. If two methods share a uri, the one iterated later overwrites the earlier.
                for (Method currMethod : clazz.getDeclaredMethods()) {
                    BusMethod busMethod = (BusMethod) currMethod.getAnnotation(BusMethod.class);
                    if (busMethod == null) continue;
                    if (busMethod.uri() != null) {
                        curMap.put(busMethod.uri(), currMethod);
                    }
                }
                // An empty map is stored even when nothing is annotated, so a class without bus
                // methods is not rescanned.
                methodCacheMap.put(clazz, curMap);
            }
        }
        if (curMap != null) {
            hit_method = curMap.get(method);
        }


        return hit_method;
    }

    /**
     * Builds the same uri map that findMethod builds, before the first call arrives. A class that
     * is already cached is left as it is.
     */
    public void initMethodCacheMap(Class clazz) {
        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 3) != null) {
            ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 3).accessFunc(3, new Object[]{clazz}, this);
            return;
        }
        if (methodCacheMap != null) {
            synchronized (methodCacheMap) {
                // Checked inside the lock so two threads racing here scan the class only once.
                if (methodCacheMap.get(clazz) == null) {
                    HashMap<String, Method> curMap = new HashMap<String, Method>();
                    for (Method m : clazz.getDeclaredMethods()) {
                        BusMethod busMethod = (BusMethod) m.getAnnotation(BusMethod.class);
                        if (busMethod == null) continue;
                        if (busMethod.uri() != null) {
                            curMap.put(busMethod.uri(), m);
                        }
                    }
                    methodCacheMap.put(clazz, curMap);
                }
            }
        }
    }

    // reflection call to deliver
    public Object callBusObject(final Class bizClass, Context context,
                                String bizName, Object... params) throws BusMethodNotFoundException {

        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 4) != null) {
            return ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 4).accessFunc(4, new Object[]{bizClass, context, bizName, params}, this);
        }

        // A null name is rejected before any lookup.
        if (bizName == null) {
            throw new BusMethodNotFoundException();
        }

        Method method = findMethod(bizClass, bizName);
        if (method != null) {
            try {
                // The receiver is the Class object, which Method.invoke ignores only for static
                // targets. params goes in as a single argument after context, so the target's
                // second parameter receives the whole Object[].
                return method.invoke(bizClass, context, params);
            } catch (Exception e) {
                // When invocation fails, the exception is printed and control falls through to the
                // not-found exception, so callers see the same exception for a failing method as
                // for a missing one.
                e.printStackTrace();
            }
        }
        throw new BusMethodNotFoundException();
    }

    /**
     * Uses the same lookup as callBusObject, but invokes the target with context, the listener and
     * the params array, and discards the return value.
     */
    public void asyncCallBusObject(Class bizClass, Context context, String bizName, final BusObject.AsyncCallResultListener resultListener, Object... params) throws BusMethodNotFoundException {

        if (ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 5) != null) {
            ASMUtils.getInterface("3e3a7b690b97c7234b6fd79297804efd", 5).accessFunc(5, new Object[]{bizClass, context, bizName, resultListener, params}, this);
            return;
        }

        if (bizName == null) {
            throw new BusMethodNotFoundException("The bizName can't be null");
        }

        Method method = findMethod(bizClass, bizName);
        if (method != null) {
            try {
                // After a successful lookup, an exception thrown by the target is printed and
                // swallowed, so nothing reaches the caller.
                method.invoke(bizClass, context, resultListener, params);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only a missing method raises here, and the message includes the class's simple name.
            throw new BusMethodNotFoundException("Unable to find bus method '" + bizName + "' in the class " + bizClass.getSimpleName());

        }
    }

}
