// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.crn.instance.CRNInstanceInfo;

/**
 * Builds the React context of the packages given: their native modules and view managers are
 * registered for real, the JS bundle is not run (no JS engine); root views are "run" by calling
 * AppRegistry.runApplication on the recorded JS side.
 */
public class ReactInstanceManager {
    private final Context mApplicationContext;
    private final List<ReactPackage> mPackages;
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private final String mJSBundleFile;
    private final List<ReactRootView> mAttachedRootViews = new CopyOnWriteArrayList<>();
    private volatile ReactApplicationContext mCurrentReactContext;
    private CRNInstanceInfo mCRNInstanceInfo;
    private boolean mHasStartedCreatingInitialContext;
    private boolean mDestroyed;
    private int mNextRootTag = 1;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages, String jsBundleFile,
                         NativeModuleCallExceptionHandler exceptionHandler) {
        mApplicationContext = applicationContext;
        mPackages = new ArrayList<>(packages);
        mJSBundleFile = jsBundleFile;
        mExceptionHandler = exceptionHandler;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(mPackages);
    }

    public CRNInstanceInfo getCRNInstanceInfo() {
        return mCRNInstanceInfo;
    }

    public void setCRNInstanceInfo(CRNInstanceInfo info) {
        mCRNInstanceInfo = info;
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    /** Creates the context at once (there is no JS thread to wait for). */
    public synchronized void createReactContextInBackground() {
        if (mDestroyed) {
            throw new IllegalStateException("ReactInstanceManager has been destroyed");
        }
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplicationContext);
        CatalystInstanceImpl catalystInstance = new CatalystInstanceImpl();
        catalystInstance.setNativeModuleCallExceptionHandler(mExceptionHandler);
        reactContext.setNativeModuleCallExceptionHandler(mExceptionHandler);
        List<ViewManager> viewManagers = new ArrayList<>();
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new DeviceEventManagerModule(reactContext));
        modules.add(new StatusBarModule(reactContext));
        for (ReactPackage reactPackage : mPackages) {
            List<NativeModule> packageModules = reactPackage.createNativeModules(reactContext);
            if (packageModules != null) {
                modules.addAll(packageModules);
            }
            List<ViewManager> packageManagers = reactPackage.createViewManagers(reactContext);
            if (packageManagers != null) {
                viewManagers.addAll(packageManagers);
            }
        }
        modules.add(new UIManagerModule(reactContext, viewManagers));
        for (NativeModule module : modules) {
            catalystInstance.registerNativeModule(module);
        }
        reactContext.initializeWithInstance(catalystInstance);
        for (NativeModule module : modules) {
            module.initialize();
        }
        mCurrentReactContext = reactContext;
        for (ReactRootView rootView : mAttachedRootViews) {
            runApplication(rootView);
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public CatalystInstance getCatalystInstance() {
        return mCurrentReactContext == null ? null : mCurrentReactContext.getCatalystInstance();
    }

    public void attachRootView(ReactRootView rootView) {
        if (!mAttachedRootViews.contains(rootView)) {
            mAttachedRootViews.add(rootView);
        }
        if (mCurrentReactContext != null) {
            runApplication(rootView);
        }
    }

    public void detachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.remove(rootView) && mCurrentReactContext != null
                && mCurrentReactContext.hasActiveCatalystInstance()) {
            mCurrentReactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(rootView.getId());
        }
    }

    public List<ReactRootView> getAttachedRootViews() {
        return new ArrayList<>(mAttachedRootViews);
    }

    private void runApplication(ReactRootView rootView) {
        if (rootView.getId() == android.view.View.NO_ID) {
            rootView.setId(mNextRootTag);
            mNextRootTag += 10;
        }
        WritableMap appParams = new WritableNativeMap();
        appParams.putDouble("rootTag", rootView.getId());
        if (rootView.getAppProperties() != null) {
            appParams.putMap("initialProps", com.facebook.react.bridge.Arguments.fromBundle(rootView.getAppProperties()));
        }
        mCurrentReactContext.getJSModule(AppRegistry.class).runApplication(rootView.getJSModuleName(), appParams);
    }

    public void onHostResume(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    public void onHostDestroy() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, android.content.Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public synchronized void destroy() {
        mDestroyed = true;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.destroy();
            mCurrentReactContext = null;
        }
        mAttachedRootViews.clear();
    }

    public boolean isReactInstanceDestroyed() {
        return mDestroyed;
    }
}
