/*
 * Defines the request and response bodies for three order-related endpoints of the assistant menu:
 * fetching order actions, fetching business FAQ entries, and reporting a click on an action. Each
 * request takes an endpoint string in its constructor. It stores that string in requestUrl or
 * requestMethod depending on whether it begins with http, and url() and path() later hand those
 * fields back. Every request also sets a fast-JSON header from the IMHttpClientManager singleton
 * at construction, so that singleton must be usable before any request is built. The responses are
 * plain field holders filled from the reply.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

import java.util.List;

public class ActionMenuAPI {

    public static class OrderActionRequest extends IMHttpRequest{
        public String bu;
        public String channel = "APP";
        public String orderId;
        public String sessionId;
        public String vtoken;

        @ParamsIgnore
        public String requestMethod;
        @ParamsIgnore
        public String requestUrl;

        public OrderActionRequest(String requestMethod, String bu, String orderId, String sessionId) {
            this.bu = bu;
            this.orderId = orderId;
            this.sessionId = sessionId;
            this.vtoken = vtoken;
            // An empty or null requestMethod leaves both requestUrl and requestMethod null, so
            // url() and path() both return null. The http test ignores case: a value starting with
            // HTTPS is stored as requestUrl, while a bare name such as getOrderActions is stored
            // as requestMethod.
            if (!TextUtils.isEmpty(requestMethod)) {
                if (requestMethod.toLowerCase().startsWith("http")) {// 如果是请求地址则直接赋值
                    this.requestUrl = requestMethod;
                } else {
                    this.requestMethod = requestMethod;
                }
            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // When ASMUtils returns a handler for this class key and index 1, the call is
            // delegated to its accessFunc with this instance, and that result is returned instead
            // of requestUrl.
            if (ASMUtils.getInterface("e1a86c0fb276ae1e936a6db74cfc7de1", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("e1a86c0fb276ae1e936a6db74cfc7de1", 1).accessFunc(1, new Object[0], this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            // Same delegation as url(), using index 2; without a handler the stored requestMethod
            // is returned.
            if (ASMUtils.getInterface("e1a86c0fb276ae1e936a6db74cfc7de1", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("e1a86c0fb276ae1e936a6db74cfc7de1", 2).accessFunc(2, new Object[0], this);
            }
            return requestMethod;
        }
    }

    /**
     * displayTitle defaults to an empty string and isAutoShow to 0, so a reply that omits them
     * still yields non-null, predictable values.
     */
    public static class OrderActionResponse extends IMHttpResponse{
        public List<ActionOrder.Action> orderInfo;
        public String displayTitle = "";
        public int isAutoShow = 0;
    }

    public static class BUFaqRequest extends IMHttpRequest{

        public String bu;
        public String vtoken;
        public String orderId;
        public String sessionId;
        public String channel = "APP";
        public String userValue;

        @ParamsIgnore
        public String requestMethod;
        @ParamsIgnore
        public String requestUrl;

        public BUFaqRequest(String requestMethod, String bu, String orderId, String userValue, String sessionId) {
            this.bu = bu;
            this.orderId = orderId;
            this.sessionId = sessionId;
            this.userValue = userValue;
            this.vtoken = vtoken;
            // Same URL-or-method split as OrderActionRequest: at most one of requestUrl and
            // requestMethod is set per instance.
            if (!TextUtils.isEmpty(requestMethod)) {
                if (requestMethod.toLowerCase().startsWith("http")) {// 如果是请求地址则直接赋值
                    this.requestUrl = requestMethod;
                } else {
                    this.requestMethod = requestMethod;
                }
            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            // Delegates to an ASMUtils handler with index 1 when one exists; otherwise it returns
            // requestUrl, which is null unless the constructor received an http-prefixed string.
            if (ASMUtils.getInterface("05bab6da3be78099fdbe42c0f1ffc48b", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("05bab6da3be78099fdbe42c0f1ffc48b", 1).accessFunc(1, new Object[0], this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("05bab6da3be78099fdbe42c0f1ffc48b", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("05bab6da3be78099fdbe42c0f1ffc48b", 2).accessFunc(2, new Object[0], this);
            }
            return requestMethod;
        }
    }

    public static class BUFaqResponse extends IMHttpResponse{

        public List<ActionFaq> questionSection;

    }

    public static class ClickRequest extends IMHttpRequest{
        public String bu;
        public String orderId;
        public String sessionId;
        public int orderAction;// 点击的参数
        public String channel = "APP";

        @ParamsIgnore
        public String requestUrl;
        public String requestMethod;

        /**
         * The first argument is routed exactly as in the other requests of this class. orderAction
         * is stored as an int and is sent with bu, orderId and sessionId.
         */
        public ClickRequest(String method, String bu, String orderId, int orderAction, String sessionId) {
            this.bu = bu;
            this.orderId = orderId;
            this.sessionId = sessionId;
            this.orderAction = orderAction;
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
            if (ASMUtils.getInterface("3bd71542dc71e01e95fffec2a24fa6d5", 1) != null) { // isSupport

                return (String) ASMUtils.getInterface("3bd71542dc71e01e95fffec2a24fa6d5", 1).accessFunc(1, new Object[0], this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            // Falls back to requestMethod when no ASMUtils handler is registered for index 2.
            if (ASMUtils.getInterface("3bd71542dc71e01e95fffec2a24fa6d5", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("3bd71542dc71e01e95fffec2a24fa6d5", 2).accessFunc(2, new Object[0], this);
            }
            return requestMethod;
        }
    }

    public static class ClickResponse extends IMHttpResponse{
        /**
         * resultCode and needAlert default to -1, so a reply that omits them can be told apart
         * from an explicit 0.
         */
        public int resultCode = -1;
        public String resultMsg;
        public int needAlert = -1;
    }

}
