/*
 * Describes the call that lists candidate orders for a session. OrderListRequest carries bu,
 * orderId, sessionId, vtoken and channel "APP", and routes to a caller-given URL or method path.
 * OrderListResponse holds the returned AIOrderInfo list and can drop the entry for a given order
 * ID from it.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

import java.util.List;

public class AIOrderListAPI {

    public static class OrderListRequest extends IMHttpRequest {

        @ParamsIgnore
        public String requestUrl;
        @ParamsIgnore
        public String requestMethod;

        public String bu;
        public String orderId;
        public String channel = "APP";
        public String sessionId;
        public String vtoken;

        public OrderListRequest(String url, String bu, String orderId, String sessionId, String vtoken) {
            this.bu = bu;
            this.orderId = orderId;
            this.sessionId = sessionId;
            this.vtoken = vtoken;
            // A value starting with "http" in any case goes to requestUrl, and any other non-empty
            // value goes to requestMethod. Null or empty leaves both null, so url() and path()
            // then return null.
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
            if (ASMUtils.getInterface("328bf51122af0be4bbd1098d3b676da0", 1) != null) {
                return (String) ASMUtils.getInterface("328bf51122af0be4bbd1098d3b676da0", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            return requestUrl;
        }

        @Override
        public String path() {
            if (ASMUtils.getInterface("328bf51122af0be4bbd1098d3b676da0", 2) != null) {
                return (String) ASMUtils.getInterface("328bf51122af0be4bbd1098d3b676da0", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return requestMethod;
        }
    }

    public static class OrderListResponse extends IMHttpResponse {
        public List<AIOrderInfo> chooseOrderDetails;

        /**
         * Changes the response's own list in place rather than working on a copy, then returns
         * that same list, which may be null or empty. Each call removes at most one entry, so
         * calling it twice with the same ID removes two matching entries when the list holds two.
         */
        public List<AIOrderInfo> getOrderListWithFilter(String orderID) {
            if (ASMUtils.getInterface("0d730f78bdfed6ae14724b5dee8dc7ff", 1) != null) {
                return (List<AIOrderInfo>) ASMUtils.getInterface("0d730f78bdfed6ae14724b5dee8dc7ff", 1)
                        .accessFunc(1, new Object[]{orderID}, this);
            }
            List<AIOrderInfo> chooseOrderDetails = this.chooseOrderDetails;
            if (chooseOrderDetails != null && chooseOrderDetails.size() > 0) {
                // 移除第一个订单号匹配的订单
                for (AIOrderInfo aiOrderInfo : chooseOrderDetails) {
                    // TextUtils.equals treats two nulls as equal, so a null orderID removes the
                    // first entry whose orderID is also null. The removal inside the for-each is
                    // followed at once by break, which ends the loop before the iterator is
                    // advanced again.
                    if (aiOrderInfo != null && TextUtils.equals(aiOrderInfo.orderID, orderID)) {
                        chooseOrderDetails.remove(aiOrderInfo);
                        break;
                    }
                }

            }
            return this.chooseOrderDetails;
        }

    }
}
