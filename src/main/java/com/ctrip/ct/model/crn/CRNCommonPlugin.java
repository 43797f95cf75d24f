/*
 * Gives React Native pages a set of native helpers through methods tagged with CRNPluginMethod:
 * dialing a number, preloading web views, opening a customer-service IM session, reporting the
 * home location, network status and device info, and setting the user id. Every method and lambda
 * first asks ASMUtils.getInterface for a handler under its own index; when one is returned, the
 * arguments go to it and the local body is skipped. Replies mostly go back through
 * CRNPluginManager.gotoCallback with a map converted from a JSONObject, and caught exceptions are
 * reported with buildFailedMap and their message. The IM and user-id methods also write shared
 * static state in CorpConfig and CommonHolder.
 */
package com.ctrip.ct.model.crn;

import android.app.Activity;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.IMSDKManager;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.WebViewPreloadManager;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.common.CommonHolder;
import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: CRN的一些公共Api
 */

public class CRNCommonPlugin implements CRNPlugin {


    @CRNPluginMethod("makeCall")
    public void makeCall(Activity context, String callback, ReadableMap params, Callback jsCallback) {
        // When getInterface returns a handler for index 2, the whole call goes to it with this as
        // receiver and the body below is skipped; the same pattern with other indices guards each
        // method and lambda in this class.
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 2) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 2).accessFunc(2, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        CorpLog.e("CRNCommonPlugin", "makeCall: ");
        // Only the "tel" key is read; a missing or empty number means nothing happens, and no JS
        // callback is invoked on any path, so the caller gets no reply either way.
        String telNumber = params.getString("tel");
        if (!TextUtils.isEmpty(telNumber)) {
            // Any exception thrown while dialing is printed and swallowed.
            try {
                DeviceUtils.dial(context, telNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @CRNPluginMethod("preloadWebViewInstance")
    public void preloadWebViewInstance(Activity context, String callback, ReadableMap params, Callback jsCallback) {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 3) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 3).accessFunc(3, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        CorpLog.e("CRNCommonPlugin", "preloadWebViewInstance: ");
        ReadableArray urls = params.getArray("urls");
        String[] urlArry;
        // A missing or empty urls array does nothing at all, not even a callback.
        if (urls != null && urls.size() > 0) {
            ArrayList<Object> urlsList = urls.toArrayList();
            // Duplicates are dropped through a HashSet so the completion count below matches the
            // number of distinct URLs; order is not kept. For example, [a, b, a] gives an array of
            // two.
            HashSet<Object> urlsSet = new HashSet<>(urlsList);
            urlArry = new String[urlsSet.size()];
            urlsSet.toArray(urlArry);

            // Collects one boolean per URL key as the preload manager reports it, and is shared by
            // every invocation of the result lambda.
            Map result = new HashMap<String, Boolean>();

            // The preload is started on the UI thread, and its result lambda may run once per URL.
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 10) != null) {
                    ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 10).accessFunc(10, new Object[]{result, urlArry, jsCallback}, null);
                    return;
                }
                WebViewPreloadManager.getInstance().generatePreloadWebView((key, value) -> {
                    if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 11) != null) {
                        // The boolean is boxed as a Byte, 1 for true and 0 for false, before being
                        // passed to the handler.
                        ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 11).accessFunc(11, new Object[]{result, urlArry, jsCallback, key, new Byte(value ? (byte) 1 : (byte) 0)}, null);
                        return;
                    }
                    result.put(key, value);
                    try {
                        // The JS callback fires only once every distinct URL has a result. With
                        // two URLs, the first report makes the size 1 and nothing is sent; the
                        // second makes it 2 and the whole map is returned under "result". A
                        // repeated key overwrites its entry and does not advance the count.
                        if (result.size() == urlArry.length) {
                            JSONObject jsonResult = new JSONObject().put("result", result);
                            CRNPluginManager.gotoCallback(jsCallback, ReactNativeJson.convertJsonToMap(jsonResult));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, urlArry);
            });
        }
    }

    @CRNPluginMethod("calltoIMservices")
    public void calltoIMservices(Activity context, String callback, ReadableMap request, Callback jsCallback) {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 4) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 4).accessFunc(4, new Object[]{context, callback, request, jsCallback}, this);
            return;
        }

        CorpLog.e("calltoIMservices", "calltoIMservices: ");
        // Each request key is copied only when present, so absent keys leave the model's defaults.
        // Some JS keys differ from the field names: scenceType fills sceneType, partnerJid fills
        // groupId, and custom fills extraParams.
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();

        if (request.hasKey("bizType")) {
            model.bizType = request.getString("bizType");
        }
        if (request.hasKey("buType")) {
            model.buType = request.getString("buType");
        }
        if (request.hasKey("ext")) {
            // The nested ext and custom maps are stored as their toString text rather than as JSON
            // built here.
            model.ext = request.getMap("ext").toString();
        }
        if (request.hasKey("pageId")) {
            model.pageId = request.getString("pageId");
        }
        if (request.hasKey("userProfile")) {
            model.userProfile = request.getString("userProfile");
        }

        if (request.hasKey("scenceType")) {
            model.sceneType = request.getInt("scenceType");
        }
        if (request.hasKey("knowledgeType")) {
            model.knowledgeType = request.getInt("knowledgeType");
        }
        if (request.hasKey("custom")) {
            model.extraParams = request.getMap("custom").toString();
        }
        if (request.hasKey("partnerJid")) {
            model.groupId = request.getString("partnerJid");
        }
        if (request.hasKey("saleType")) {
            model.saleType = request.getInt("saleType");
        }
        if (request.hasKey("sourceFrom")) {
            model.sourceFrom = request.getInt("sourceFrom");
        }

        // 异常数据
        if (model.bizType.endsWith(".0")) {
            // A ".0" suffix is stripped, so "1234.0" becomes "1234"; replace removes every
            // occurrence of ".0", not only the trailing one.
            model.bizType = model.bizType.replace(".0", "");
        }
        if (model.buType.endsWith(".0")) {
            model.buType = model.buType.replace(".0", "");
        }

        // A loading indicator with a 5000L argument is shown on the current web activity before
        // the IM start; the result lambda hides it.
        CorpActivityNavigator.getInstance().currentWebActivity().showLoading(true, 5000L);
        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION, model.toString());


        // The session is started on CorpEngine.currentActivity() rather than on the context
        // argument.
        IMSDKManager.startCustomerService(CorpEngine.currentActivity(), model, (errCode, resultData, ext) -> {
            if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 9) != null) {
                ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 9).accessFunc(9, new Object[]{model, errCode, resultData, ext}, null);
                return;
            }
            //关闭loading
            CorpActivityNavigator.getInstance().currentWebActivity().hideLoading();
            // On success the IM page flag is set and bizType is stored as a string. Any other
            // error code clears currentBizType and removes the Leoma handler keyed
            // "CorpConversation.conversation_start".
            if (errCode == IMResultCallBack.ErrorCode.SUCCESS) {
                //设置IM页面状态
                CorpConfig.isIMPage = true;
                CorpConfig.currentBizType = "" + model.bizType;

                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION_SUCCESS, model.toString());
            } else {
                CorpConfig.currentBizType = "";
                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION_FAILED, model.toString());
                Leoma.getInstance().removeHandlerFromMap("CorpConversation.conversation_start");
            }
        });
    }

    @CRNPluginMethod("getHomeLocation")
    public void getHomeLocation(Activity context, String callback, ReadableMap params, final Callback jsCallback) {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 5) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 5).accessFunc(5, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        CorpLog.e("CRNCommonPlugin", "getHomeLocation: ");
        try {
            // An exception from homeLocation, or from building the reply, is returned as a failed
            // map carrying its message.
            HomeLocationBean locationBean = CorpEngine.homeLocation();
            String hostUrl = locationBean.getScheme() + "://" + locationBean.getHost();
            String path = locationBean.getPath();
            String site = path;
            // One trailing slash is trimmed from paths longer than one character: "/corp/" gives
            // "/corp", while "/" stays "/" and an empty path is passed through unchanged.
            if (!TextUtils.isEmpty(path) && path.length() > 1 && path.charAt(path.length() - 1) == '/') {
                site = path.substring(0, path.length() - 1);
            }
            JSONObject responseData = new JSONObject();
            responseData.put("site", site);
            responseData.put("hostUrl", hostUrl);
            CRNPluginManager.gotoCallback(jsCallback, ReactNativeJson.convertJsonToMap(responseData));
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(jsCallback, CRNPluginManager.buildFailedMap(callback, e.getMessage()));
            e.printStackTrace();
        }


    }

    @CRNPluginMethod("getNetWorkStatus")
    public void getNetWorkStatus(Activity context, String callback, ReadableMap params, final Callback jsCallback) {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 6) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 6).accessFunc(6, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        CorpLog.e("CRNCommonPlugin", "getNetWorkStatus: ");
        try {
            JSONObject responseData = new JSONObject();
            // The reply holds a single "status" key carrying whatever AppUtils.getNetWorkStatus
            // returns.
            responseData.put("status", AppUtils.getNetWorkStatus());
            CRNPluginManager.gotoCallback(jsCallback, ReactNativeJson.convertJsonToMap(responseData));
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(jsCallback, CRNPluginManager.buildFailedMap(callback, e.getMessage()));
            e.printStackTrace();
        }
    }

    @CRNPluginMethod("getDeviceInfo")
    public void getDeviceInfo(Activity context, String callback, ReadableMap params, final Callback jsCallback) {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 7) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 7).accessFunc(7, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        try {
            // The device-info JSONObject is converted as is, with no wrapping key.
            CRNPluginManager.gotoCallback(jsCallback, ReactNativeJson.convertJsonToMap(AppUtils.getDeviceInfo()));
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(jsCallback, CRNPluginManager.buildFailedMap(callback, e.getMessage()));
            e.printStackTrace();
        }
    }

    @CRNPluginMethod("setUserId")
    public void setUserId(Activity context, String callback, ReadableMap params, final Callback jsCallback) {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 8) != null) {
            ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 8).accessFunc(8, new Object[]{context, callback, params, jsCallback}, this);
            return;
        }

        // The raw params are traced before the uid is checked, so calls with an empty uid are
        // logged too.
        CtripActionLogUtil.logTrace("o_CRNCommonPlugin_setUserId", params);
        String uid = params.getString("uid");
        // An empty or missing uid leaves both the global USER_ID and the UBT user id unchanged;
        // this method never sends a JS callback.
        if (!TextUtils.isEmpty(uid)) {
            CommonHolder.USER_ID = uid;
            CtripActionLogUtil.updateUBTUserID(CommonHolder.USER_ID);
        }
    }

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 1) != null) {
            return (String) ASMUtils.getInterface("0d5821109738d211218c8ff67f823a83", 1).accessFunc(1, new Object[0], this);
        }

        // This name is returned unless the handler for index 1 supplies one.
        return "Common";
    }

}
