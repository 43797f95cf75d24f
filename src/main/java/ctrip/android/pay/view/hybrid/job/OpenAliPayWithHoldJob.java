/*
 * Opens Alipay withholding signing from an H5 call. doJob reads "url" from the JSON and passes it,
 * with the wallet source and the listener, to PayWithholding. When the URL is empty, the page
 * instead gets resultCode 1. Before opening, the listener is also saved in a static field that all
 * instances share.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.business.sign.PayWithholding;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开支付宝代扣签约
 */
public class OpenAliPayWithHoldJob extends AbstractJob {

    /**
     * Holds the listener of the latest call that had a non-empty URL. Because it is static, it
     * outlives this job, and the next such call replaces it.
     */
    public static H5BusinessJob.BusinessResultListener listener;

    public OpenAliPayWithHoldJob(H5Fragment context) {
        super(context);
    }

    public OpenAliPayWithHoldJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {

        if (ASMUtils.getInterface("f1799ecc212da5f82928266ca6c8185d", 1) != null) {
            ASMUtils.getInterface("f1799ecc212da5f82928266ca6c8185d", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        // A null JSON returns without any callback, so the page's listener is never answered.
        if (jsonObject == null) {
            return;
        }

        LogUtil.d("aliPay_inJsonObj = " + jsonObject.toString());
        String alipayURl = PayResourcesUtilKt.getStringFromJson(jsonObject, "url");
        if (!TextUtils.isEmpty(alipayURl)) {
            listener = businessResultListener;
            PayWithholding.openAlipayWithholding(activity, alipayURl, PayWithholding.INSTANCE.getSOURCE_FROM_WALLET(), businessResultListener);
        }else {
            // An empty or missing URL sends {"resultCode":1} to the page. If put throws a
            // JSONException, it is only printed, and no callback is made.
            try {
                JSONObject resultObject = new JSONObject();
                resultObject.put("resultCode", 1);
                H5Helper.callBackToH5(resultObject, businessResultListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
