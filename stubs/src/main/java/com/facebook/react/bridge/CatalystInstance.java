// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.bridge;

import java.util.Collection;

public interface CatalystInstance {
    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface);

    Collection<NativeModule> getNativeModules();

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    boolean isDestroyed();

    void destroy();
}
