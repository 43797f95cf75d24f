/*
 * Bus handler that opens web pages from native code by routing to a web view activity through
 * ARouter. OPEN_WEBVIEW wraps the url in an AppNavigator.init_frame Leoma handler, shows it at
 * once, and copies animation, bar and intent flags from an optional NavigationData.
 * OPEN_H5_CONTAINER passes the url and an optional NavigationBarModel directly to the corp web
 * activity. Both return true once navigation is started and false when the url argument is
 * missing. The async and url entry points do nothing.
 */
package com.ctrip.ct.model.hybird;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.leoma.model.NavigationData;

import ctrip.android.bus.BusObject;

import java.io.Serializable;

public class HybridBus extends BusObject {
    public static final String OPEN_WEBVIEW = "hybrid/OPEN_WEBVIEW";
    public static final String OPEN_H5_CONTAINER = "hybrid/OPEN_H5_CONTAINER";
    public static final String HOST_NAME = "business/hybrid";

    public HybridBus(String busObjectName) {
        super(busObjectName);

    }

    @Override
    public Object doDataJob(Context context, String actionName, Object... obj) {
        // This action name must match exactly, while the OPEN_H5_CONTAINER branch below ignores
        // case.
        if (OPEN_WEBVIEW.equals(actionName)) {
            String url = null;
            // The url must be the first argument and a String. Anything else counts as missing, so
            // the call returns false.
            if (obj != null && obj.length > 0 && obj[0] instanceof String) {
                url = (String) obj[0];
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            NavigationData navigationData = null;
            if (obj != null && obj.length > 1 && obj[1] instanceof NavigationData) {
                navigationData = (NavigationData) obj[1];
            }
            InitFrame initFrame = new InitFrame();

            FrameInfo frameInfo = new FrameInfo();
            frameInfo.setSite(url);
            initFrame.setFrame(frameInfo);
            initFrame.setNow(true);
            // Stays -1 when no NavigationData is given, and that value is passed to withFlags
            // unchanged.
            int flag = -1;
            if (navigationData != null) {
                initFrame.setAnimDirectionType(navigationData.getAnimDirectionType());
                initFrame.setBar(navigationData.getNavigationBarModel());
                flag = navigationData.getFlag();
            }
            // The page data is the data of the generated init_frame handler, cast to Serializable
            // so it can travel as the pageData extra.
            ARouter.getInstance().
                    build("/Business/WebViewActivity").
                    withSerializable("pageData", (Serializable) LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrame).getData()).
                    withFlags(flag).
                    navigation(context);
            return true;
        } else if (OPEN_H5_CONTAINER.equalsIgnoreCase(actionName)) {
            String url = null;
            if (obj != null && obj.length > 0 && obj[0] instanceof String) {
                url = (String) obj[0];
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            NavigationBarModel navigationBarModel = null;
            // Any second argument that is not a NavigationBarModel is ignored, and a null
            // navigateBar extra is sent.
            if (obj != null && obj.length > 1 && obj[1] instanceof NavigationBarModel) {
                navigationBarModel = (NavigationBarModel) obj[1];
            }
            ARouter.getInstance().
                    build("/Business/CorpWebActivity").
                    withString("url", url).
                    withSerializable("navigateBar", navigationBarModel).
                    navigation(context);
            return true;
        }
        return false;
    }

    /**
     * Asynchronous data jobs are accepted but never handled, and asyncListener is never called.
     */
    @Override
    public void doAsyncDataJob(Context context, String actionName, AsyncCallResultListener asyncListener, Object... obj) {

    }

    /**
     * Url jobs are not supported and always yield null.
     */
    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener asyncListener) {

    }
}
