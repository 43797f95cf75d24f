// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the native modules by name and stands for the JS side: every call made on a
 * JavaScriptModule is recorded (module, method, arguments) instead of running JS, and
 * {@link #invokeNativeMethod} is what the JS side would do when it calls a native module.
 */
public class CatalystInstanceImpl implements CatalystInstance {
    public static class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            return module + "." + method + Arrays.toString(args);
        }
    }

    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<Class<? extends JavaScriptModule>, JavaScriptModule> mJSModules = new HashMap<>();
    private final List<JSCall> mJSCalls = Collections.synchronizedList(new ArrayList<JSCall>());
    private NativeModuleCallExceptionHandler mExceptionHandler;
    private volatile boolean mDestroyed;

    public void registerNativeModule(NativeModule module) {
        String name = module.getName();
        NativeModule existing = mModules.get(name);
        if (existing != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + name + " tried to override "
                    + existing.getClass().getName() + ". Check the packages for a duplicate module name.");
        }
        mModules.put(name, module);
    }

    public void setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
        mExceptionHandler = handler;
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mModules.get(moduleName);
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return getNativeModule(nativeModuleInterface) != null;
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(mModules.values());
    }

    @Override
    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        JavaScriptModule module = mJSModules.get(jsInterface);
        if (module == null) {
            module = (JavaScriptModule) Proxy.newProxyInstance(jsInterface.getClassLoader(),
                    new Class[]{jsInterface}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return "toString".equals(method.getName()) ? jsInterface.getSimpleName()
                                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                                        : (Object) (proxy == args[0]);
                            }
                            if (!mDestroyed) {
                                mJSCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(), args));
                            }
                            return null;
                        }
                    });
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    /** The calls made to JavaScript so far, oldest first. */
    public List<JSCall> getJSCalls() {
        synchronized (mJSCalls) {
            return new ArrayList<>(mJSCalls);
        }
    }

    /**
     * Calls the @ReactMethod named methodName of the module the way the bridge does: JS values
     * (maps, arrays, numbers, strings) are converted to the parameter types; a Callback or Promise
     * parameter takes the Callback/Promise passed. Returns what a synchronous method returns.
     */
    public Object invokeNativeMethod(String moduleName, String methodName, Object... args) {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        Method target = null;
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                target = method;
                break;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName);
        }
        Class<?>[] types = target.getParameterTypes();
        if (types.length != args.length) {
            throw new IllegalArgumentException(moduleName + "." + methodName + " got " + args.length
                    + " arguments, expected " + types.length);
        }
        Object[] converted = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            converted[i] = convertArgument(args[i], types[i]);
        }
        try {
            return target.invoke(module, converted);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (mExceptionHandler != null && cause instanceof Exception) {
                mExceptionHandler.handleException((Exception) cause);
                return null;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    private static Object convertArgument(Object value, Class<?> type) {
        if (value == null) {
            if (type.isPrimitive()) {
                throw new UnexpectedNativeTypeException("null passed for a " + type.getName() + " parameter");
            }
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return (Boolean) value;
        } else if (type == Dynamic.class) {
            WritableNativeMap holder = new WritableNativeMap();
            holder.mMap.put("value", Arguments.fromJava(value));
            return DynamicFromMap.create(holder, "value");
        } else if (type.isInstance(value)) {
            return value;
        } else if (type == ReadableMap.class || type == ReadableArray.class) {
            return Arguments.fromJava(value);
        }
        throw new UnexpectedNativeTypeException("Cannot pass " + value.getClass().getName() + " as " + type.getName());
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        for (NativeModule module : mModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }
}
