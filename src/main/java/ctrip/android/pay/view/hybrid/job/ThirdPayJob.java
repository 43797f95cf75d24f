/*
 * Passes a hybrid page's third-party payment request to PaymentBusProxy and sends the payment
 * outcome back to that page. doJob turns the incoming JSON into a string and hands it over
 * together with a callback that keeps the page's listener. When the payment side reports back, the
 * callback parses the result string as JSON and forwards it to the page through H5Helper.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.view.bus.PaymentBusProxy;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.pay.ThirdPayResultCallback;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPayJob extends AbstractJob {
    public ThirdPayJob(H5Fragment fragment) {
        super(fragment);
    }

    public ThirdPayJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject params, H5BusinessJob.BusinessResultListener listener) {
        // When ASMUtils supplies an interface for this key and index, the call is handed to it
        // with the same arguments and the body below is skipped; every method in these files opens
        // with this same check.
        if (ASMUtils.getInterface("782a56c99e443785abf9b4c8a56099d7", 1) != null) {
            ASMUtils.getInterface("782a56c99e443785abf9b4c8a56099d7", 1).accessFunc(1, new Object[]{params, listener}, this);
            return;
        }

        // Without params there is nothing to pay, and without a listener no result could reach the
        // page, so the request is dropped and the page gets no callback.
        if (params == null || listener == null) {
            return;
        }

        PayLogTraceUtil.logTrace("o_pay_call_third_pay_via_hybrid");
        PaymentBusProxy.buildThirdPay(this.activity, params.toString(), new ThirdPayHybridCallback(listener));
    }

    /**
     * Holds the page's listener until the payment result arrives, so the listener lives on after
     * doJob has returned.
     */
    private class ThirdPayHybridCallback implements ThirdPayResultCallback {
        private H5BusinessJob.BusinessResultListener listener;

        private ThirdPayHybridCallback(H5BusinessJob.BusinessResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(int status, String result) {
            if (ASMUtils.getInterface("18b464ab9d6f6fcb74459663a9b10b1e", 1) != null) {
                ASMUtils.getInterface("18b464ab9d6f6fcb74459663a9b10b1e", 1).accessFunc(1, new Object[]{status, result}, this);
                return;
            }

            LogUtil.e("status:" + status + ", result:" + result);
            PayLogTraceUtil.logTrace("o_pay_callback_third_pay_via_hybrid", Pair.create("result", result));
            // Only a result string that parses as a JSON object reaches the page; if parsing
            // fails, the error is logged and the page receives no callback.
            try {
                JSONObject resultJson = new JSONObject(result);
                H5Helper.callBackToH5(resultJson, listener);
            } catch (JSONException e) {
                PayLogTraceUtil.logTrace("o_pay_callback_third_pay_via_hybrid_json_error");
                PayLogUtil.logException(e, null);
                e.printStackTrace();
            }
        }
    }
}
