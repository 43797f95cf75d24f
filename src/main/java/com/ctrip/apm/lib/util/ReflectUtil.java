package com.ctrip.apm.lib.util;

import com.ctrip.apm.lib.Log4Apm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtil {

    /** Builds className through the public constructor whose parameters take args; null if none fits. */
    public static Object getTarget(String className, Object... args) {
        try {
            Class<?> clazz = Class.forName(className);
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length != args.length) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < types.length; i++) {
                    if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                        fits = false;
                        break;
                    }
                }
                if (fits) {
                    return constructor.newInstance(args);
                }
            }
        } catch (Exception e) {
            Log4Apm.e("getTarget " + className + " failed: " + e);
        }
        return null;
    }

    /** Calls the no-argument method methodName on target; null if it fails. */
    public static Object invokeMethod(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception e) {
            Log4Apm.e("invokeMethod " + methodName + " failed: " + e);
            return null;
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
