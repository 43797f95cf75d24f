/*
 * Request and response for a generic command sent with a business unit, group, session, action
 * code and order. As with the caller-routed requests elsewhere, the constructor stores an
 * http-prefixed endpoint as requestUrl and anything else as requestMethod, and url() and path()
 * return these. source is fixed to app, and appId is read from IMSDKConfig when the instance is
 * created.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class CommonCmdAPI {
    public static class CommonCmdRequest extends IMHttpRequest{

        public BU bu;
        public String groupId;
        public String sessionId;
        public String actionCode;
        public String orderId;

        @ParamsIgnore
        public String requestMethod;
        @ParamsIgnore
        public String requestUrl;

        public String source = "app";
        /**
         * Field initializers run before the constructor body, so appId reflects the configuration
         * at construction time, not at send time.
         */
        public String appId = IMSDKConfig.getChatAppID();

        public CommonCmdRequest(String method, BU bu, String groupId, String sessionId, String actionCode, long orderId) {
            this.bu = bu;
            this.groupId = groupId;
            this.sessionId = sessionId;
            this.actionCode = actionCode;
            // The numeric order id is stored as text, e.g. 0 becomes "0" rather than being left
            // out.
            this.orderId = String.valueOf(orderId);
            // An empty or null method leaves both routing fields null, and then url() and path()
            // return null.
            if (!TextUtils.isEmpty(method)) {
                if (method.toLowerCase().startsWith("http")) {// 如果是请求地址则直接赋值
                    this.requestUrl = method;
                } else {
                    this.requestMethod = method;
                }
            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }
    
        @Override
        public String url() {
            // Delegates to an ASMUtils handler with index 1 when present; otherwise it returns
            // requestUrl as set by the constructor.
            if (ASMUtils.getInterface("ae14ba69bc074b0209ebbe00a75c2858", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("ae14ba69bc074b0209ebbe00a75c2858", 1).accessFunc(1, new Object[0], this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("ae14ba69bc074b0209ebbe00a75c2858", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("ae14ba69bc074b0209ebbe00a75c2858", 2).accessFunc(2, new Object[0], this);
            }
            return requestMethod;
        }
    }

    public static class CommonCmdResponse extends IMHttpResponse{
        public Status status;
        public CMDCallBack callback;

    }
}
