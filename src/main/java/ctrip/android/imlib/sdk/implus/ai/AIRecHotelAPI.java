/*
 * Posts a params string, wrapped as the requestJsonBody field of a JSON object, to a caller-given
 * URL. The outcome is reported through the callback.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;

import org.json.JSONObject;

public class AIRecHotelAPI {

    public static void sendGetRec(final String url, String params, final IMResultCallBack<JSONObject> resultCallBack) {
        if (ASMUtils.getInterface("2e0f0cd6c4ee27f3566fa23919f9c398", 1) != null) {
            ASMUtils.getInterface("2e0f0cd6c4ee27f3566fa23919f9c398", 1).accessFunc(1, new Object[]{url, params, resultCallBack}, null);
            return;
        }
        // A null or empty url is reported to the callback as FAILED with a NullPointerException,
        // and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            if (resultCallBack != null) {

                resultCallBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new NullPointerException("url is null"));
            }
            return;
        }
        try {
            // The body is built with org.json and then reparsed into a FastJSON JSONObject, the
            // type asyncPostRequest takes. Any exception raised while building or sending is
            // caught and printed.
            JSONObject objA = new JSONObject();
            objA.put("requestJsonBody", params);
            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(objA.toString());
            IMHttpClientManager.instance().asyncPostRequest(url, obj, resultCallBack, 15000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
