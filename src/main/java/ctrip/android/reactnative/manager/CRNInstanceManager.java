package ctrip.android.reactnative.manager;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.android.reactnative.packages.CRNCorePackage;
import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.instance.JSExecutorType;

/** Creates the React instances CRN pages run in and talks to them. */
public class CRNInstanceManager {
    private static final AtomicInteger sInstanceCount = new AtomicInteger();

    /** A new instance for the URL's product: the container's package plus the host app's. */
    public static ReactInstanceManager createReactInstance(Application application, CRNURL crnURL, JSExecutorType executorType) {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new CRNCorePackage());
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getExtReactPackages() != null) {
            packages.addAll(CRNConfig.getContextConfig().getExtReactPackages());
        }
        ReactInstanceManager instanceManager = ReactInstanceManager.builder()
                .setApplication(application)
                .addPackages(packages)
                .setJSBundleFile(crnURL.getUrl())
                .setNativeModuleCallExceptionHandler(CRNErrorHandler.getNativeExceptionHandler())
                .build();
        CRNInstanceInfo info = new CRNInstanceInfo();
        info.instanceID = System.currentTimeMillis() + "_" + sInstanceCount.incrementAndGet();
        info.businessURL = crnURL.getUrl();
        info.inUseProductName = crnURL.getProductName();
        info.executorType = executorType;
        info.enterViewTime = System.currentTimeMillis();
        instanceManager.setCRNInstanceInfo(info);
        return instanceManager;
    }

    public static boolean isReactInstanceReady(ReactInstanceManager instanceManager) {
        if (instanceManager == null || instanceManager.isReactInstanceDestroyed()) {
            return false;
        }
        ReactContext context = instanceManager.getCurrentReactContext();
        return context != null && context.hasActiveCatalystInstance();
    }

    /** Whether a CRN page is shown by the instance (a root view runs in it). */
    public static boolean hasCRNPage(ReactInstanceManager instanceManager) {
        return isReactInstanceReady(instanceManager) && !instanceManager.getAttachedRootViews().isEmpty();
    }

    /** Sends a DeviceEventEmitter event to the instance's JS; nothing when the instance is not ready. */
    public static void emitDeviceEventMessage(ReactInstanceManager instanceManager, String eventName, WritableMap params) {
        if (!isReactInstanceReady(instanceManager)) {
            return;
        }
        instanceManager.getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
