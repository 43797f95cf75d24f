/*
 * Two payment helpers. One records a trace event whose name is built from a type suffix, carrying
 * the request, order and merchant IDs. The other shows a busy toast with an error code on the UI
 * thread.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;

public class PayCheckUtil {

    //支付公用日志log
    public static void logTracePayOrdinary(String type, String requestId,
                                           String orderId, String merchantId) {
        if (ASMUtils.getInterface("603ddc6cad5eb85be678d756e56e3c6f", 1) != null) {
            ASMUtils.getInterface("603ddc6cad5eb85be678d756e56e3c6f", 1)
                    .accessFunc(1, new Object[]{type, requestId, orderId, merchantId}, null);
            return;
        }
        // Without a type there is no event name, so nothing is logged. Null or empty IDs are sent
        // as empty strings, so every key is always present in the map.
        if (TextUtils.isEmpty(type)) return;
        requestId = TextUtils.isEmpty(requestId) ? "" : requestId;
        orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        merchantId = TextUtils.isEmpty(merchantId) ? "" : merchantId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("orderId", orderId);
        map.put("merchantId", merchantId);
        // A type of "submit" is logged as o_pay_ordinary_submit.
        CtripActionLogUtil.logTrace("o_pay_ordinary_" + type, map);
    }

    public static void paramErrorToast(final String errorCode) {
        if (ASMUtils.getInterface("603ddc6cad5eb85be678d756e56e3c6f", 2) != null) {
            ASMUtils.getInterface("603ddc6cad5eb85be678d756e56e3c6f", 2)
                    .accessFunc(2, new Object[]{errorCode}, null);
            return;
        }
        // Posting to the UI thread lets callers on any thread raise the toast. An errorCode of
        // "101" shows as "(P101)" at the end of the message.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("27b1eca842ade482ad8e7421724b7938", 1) != null) {
                    ASMUtils.getInterface("27b1eca842ade482ad8e7421724b7938", 1)
                            .accessFunc(1, new Object[]{}, this);
                    return;
                }
                CommonUtil.showToast("系统繁忙,请稍后重试(P" + errorCode + ")");
            }
        });
    }
}
