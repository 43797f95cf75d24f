package ctrip.android.reactnative.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.views.LoadingViewManager;
import ctrip.android.reactnative.views.htmltext.HtmlTextManager;
import ctrip.android.reactnative.views.scrollview.CustomScrollViewManager;
import ctrip.android.reactnative.views.scrollview.ScrollFooterManager;
import ctrip.android.reactnative.views.scrollview.ScrollHeaderManager;
import ctrip.android.reactnative.views.swipeview.SwipeViewManager;

/** The container's native modules and views, plus the host app's extra ones (CRNConfig). */
public class CRNCorePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>(Arrays.<NativeModule>asList(
                new CRNNativeCall(reactContext),
                new CRNHTTPClient(reactContext),
                new CRNMobileConfigModule(reactContext),
                new CRNChannelEnv(reactContext)));
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getExtNativeModules(reactContext) != null) {
            modules.addAll(CRNConfig.getContextConfig().getExtNativeModules(reactContext));
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>(Arrays.<ViewManager>asList(
                new LoadingViewManager(),
                new HtmlTextManager(),
                new SwipeViewManager(),
                new ScrollHeaderManager(),
                new ScrollFooterManager(),
                new CustomScrollViewManager()));
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getExtViewManagers(reactContext) != null) {
            managers.addAll(CRNConfig.getContextConfig().getExtViewManagers(reactContext));
        }
        return managers;
    }
}
