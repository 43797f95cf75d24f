/*
 * Describes the call that fetches one recommended order's detail. AIOrderDetaiRequest carries bu,
 * orderId, sessionId and a fixed channel "app", and routes itself to either a full URL or a method
 * path taken from the caller. AIOrderDetaiResponse holds the single AIOrderInfo returned.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

/**
 * IMPlus-AI 推荐订单详情 API
 */
public class AIOrderDetailAPI {
    public static class AIOrderDetaiRequest extends IMHttpRequest {

        @ParamsIgnore
        public String requestUrl;
        @ParamsIgnore
        public String requestMethod;

        public String bu;
        public String orderId;
        /**
         * Lowercase "app" here, unlike the uppercase "APP" that OrderListRequest sends.
         */
        public String channel = "app";
        public String sessionId;

        public AIOrderDetaiRequest(String url, String bu, String orderId, String sessionId) {
            this.bu = bu;
            this.orderId = orderId;
            this.sessionId = sessionId;

            // Same split as the other AI requests: a value whose lowercase form starts with "http"
            // fills requestUrl, which url() returns, and anything else non-empty fills
            // requestMethod, which path() returns. The unused field stays null, and both stay null
            // for an empty url.
            if (!TextUtils.isEmpty(url)) {
                if (url.toLowerCase().startsWith("http")) {
                    this.requestUrl = url;
                } else {
                    this.requestMethod = url;
                }
            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String url() {
            if (ASMUtils.getInterface("15d9d036f026e9998632a6dbb288dc7f", 1) != null) {
                return (String) ASMUtils.getInterface("15d9d036f026e9998632a6dbb288dc7f", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("15d9d036f026e9998632a6dbb288dc7f", 2) != null) {
                return (String) ASMUtils.getInterface("15d9d036f026e9998632a6dbb288dc7f", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return requestMethod;
        }
    }


    public static class AIOrderDetaiResponse extends IMHttpResponse {
        public AIOrderInfo orderDetail;
    }

}
