/*
 * Registers the custom modal with React Native: it adds no native modules and one view manager,
 * CustomModalHostManager, each time view managers are requested.
 */
package com.ctrip.ct.model.crn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomModalReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        if (ASMUtils.getInterface("ce6c652f9cd64430b98d51f24af7c59f", 1) != null) {
            return (List<NativeModule>) ASMUtils.getInterface("ce6c652f9cd64430b98d51f24af7c59f", 1).accessFunc(1, new Object[]{reactContext}, this);
        }
        // An empty list means this package adds no native modules to the bridge.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (ASMUtils.getInterface("ce6c652f9cd64430b98d51f24af7c59f", 2) != null) {
            return (List<ViewManager>) ASMUtils.getInterface("ce6c652f9cd64430b98d51f24af7c59f", 2).accessFunc(2, new Object[]{reactContext}, this);
        }
        // A new manager instance is created on every call; the list holds exactly one entry.
        return Arrays.<ViewManager>asList(new CustomModalHostManager());
    }

}
