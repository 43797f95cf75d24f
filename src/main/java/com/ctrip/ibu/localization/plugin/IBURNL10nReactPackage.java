/*
 * Registers IBURNL10nModule and IBURNL10nConfigurationModule with React Native and supplies no
 * view managers.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IBURNL10nReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // When ASMUtils supplies a replacement, the list it returns is cast and used in place of
        // the two modules.
        if (ASMUtils.getInterface("9c0c329ff53c08a543762695e463503f", 1) != null) {
            return (List<NativeModule>) ASMUtils.getInterface("9c0c329ff53c08a543762695e463503f", 1).accessFunc(1, new Object[]{reactContext}, this);
        }
        // Each call builds a new list and new module instances bound to the given React context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new IBURNL10nModule(reactContext));
        modules.add(new IBURNL10nConfigurationModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if (ASMUtils.getInterface("9c0c329ff53c08a543762695e463503f", 2) != null) {
            return (List<ViewManager>) ASMUtils.getInterface("9c0c329ff53c08a543762695e463503f", 2).accessFunc(2, new Object[]{reactContext}, this);
        }
        // An immutable empty list, because this package provides no custom views.
        return Collections.emptyList();
    }
}
