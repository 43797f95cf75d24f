/*
 * Bus entry point that connects liveness detection to web pages and React Native. On bundle
 * creation it registers a CRNLivenessPlugin with the CRN plugin manager. The synchronous jobs
 * either attach a new H5LivenessPlugin to a WebView as a JavaScript interface and return it, or
 * build a plugin for an H5Fragment and start liveness with a data string. The asynchronous
 * liveness/start job passes its first extra parameter and the caller's listener to
 * startLivenessFromWrap.
 */
package ctrip.android.pay.facekitwrap;

import android.content.Context;
import android.webkit.WebView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

import java.util.Arrays;

public class LivenessWrapBusObject extends BusObject
{
    public LivenessWrapBusObject(String busName)
    {
        super(busName);
    }

    @Override
    public void onBundleCreate()
    {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 1) != null) { // isSupport
            ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 1).accessFunc(1, new Object[0], this);
            return;
        }

        try {
            // Throwable is caught, so a registration failure is only logged and bundle creation
            // still completes.
            CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPlugin[]{new CRNLivenessPlugin()}));
        } catch (Throwable e) {
            LogUtil.e("Failed to registFunctions Liveness plugin." + e.getMessage());
        }
    }

    @Override
    public Object doDataJob(Context ctx, String type, Object... params)
    {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 2) != null) { // isSupport
            return (Object) ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 2).accessFunc(2, new Object[]{ctx,type,params}, this);
        }


        if("liveness/H5LivenessPlugin".equalsIgnoreCase(type)){
            // Expects exactly [WebView, H5Fragment]; any other shape returns null. A wrong type
            // throws ClassCastException, which the catch logs before falling through to return
            // null.
            if (params != null && params.length == 2 && params[0] != null && params[1] != null) {
                try{
                    WebView webView = (WebView) params[0];
                    H5LivenessPlugin plugin = new H5LivenessPlugin((H5Fragment) params[1]);
                    // The page's JavaScript reaches the plugin under the name returned by
                    // getTAG().
                    webView.addJavascriptInterface(plugin, plugin.getTAG());
                    return plugin;
                } catch (Exception e){
                    LogUtil.e("Failed to init Liveness plugin." + e.getMessage());
                }
            }
        } else if("liveness/H5Start".equalsIgnoreCase(type)){
            // Here the order is [H5Fragment, String]. There is no catch, so a wrong type throws to
            // the caller, and this branch returns null even on success.
            if (params != null && params.length == 2 && params[0] != null && params[1] != null) {
                H5LivenessPlugin plugin = new H5LivenessPlugin((H5Fragment) params[0]);
                String data = (String) params[1];
                plugin.startLiveNess(data);
            }
        }
        return null;
    }

    @Override
    public void doAsyncDataJob(Context ctx, String type, AsyncCallResultListener resultListener, Object... otherParams)
    {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 3) != null) { // isSupport
            ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 3).accessFunc(3, new Object[]{ctx,type,resultListener,otherParams}, this);
            return;
        }

        // There is no length or type check, so otherParams[0] must exist and be a String.
        if("liveness/start".equalsIgnoreCase(type)){
            String data = (String) otherParams[0];
            LivenessWrapHelperKt.startLivenessFromWrap(ctx, resultListener, data);
        }
    }

    @Override
    public Object doURLJob(Context ctx, String type)
    {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 4) != null) { // isSupport
            return (Object) ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 4).accessFunc(4, new Object[]{ctx,type}, this);
        }


        return null;
    }

    @Override
    public void doAsyncURLJob(Context ctx, String type, AsyncCallResultListener resultListener) {
        if (ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 5) != null) { // isSupport
            ASMUtils.getInterface("8dd0caf3ec34a183257805608bf32c85", 5).accessFunc(5, new Object[]{ctx,type,resultListener}, this);
            return;
        }

    }
}
