/*
 * A React Native package that registers one native module, CorpMobileRN, built with the given
 * context, and no view managers. Each method first forwards to a registered replacement when one
 * exists for its index.
 */
package com.ctrip.ct.model.crn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Corp Module package */
public class CorpMobileRNPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    if (ASMUtils.getInterface("5bbfefa7d6ff05439c739454f363251d", 1) != null) {
      return (List<NativeModule>) ASMUtils.getInterface("5bbfefa7d6ff05439c739454f363251d", 1).accessFunc(1, new Object[]{reactContext}, this);
    }
    // Each call creates a new module instance bound to the supplied context.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new CorpMobileRN(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    if (ASMUtils.getInterface("5bbfefa7d6ff05439c739454f363251d", 2) != null) {
      return (List<ViewManager>) ASMUtils.getInterface("5bbfefa7d6ff05439c739454f363251d", 2).accessFunc(2, new Object[]{reactContext}, this);
    }
    // An empty list: this package adds no native views.
    return Collections.emptyList();
  }
}
