/*
 * Opens WeChat withholding signing from an H5 call. It reads "url" from the JSON and passes it,
 * with the wallet source and the listener, to PayWithholding; no activity is passed. The listener
 * is also saved in a shared static field.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.business.sign.PayWithholding;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.LogUtil;

import org.json.JSONObject;

/**
 * 打开微信代扣签约
 */
public class OpenWeChatWithHoldJob extends AbstractJob {

    /**
     * Because it is static, it holds the listener of the latest call that had a non-empty URL,
     * across all instances, until the next such call replaces it.
     */
    public static H5BusinessJob.BusinessResultListener listener;

    public OpenWeChatWithHoldJob(H5Fragment context) {
        super(context);
    }

    public OpenWeChatWithHoldJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {

        if (ASMUtils.getInterface("8c54442d40bde32f8aaa5093284b045e", 1) != null) {
            ASMUtils.getInterface("8c54442d40bde32f8aaa5093284b045e", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        // A null JSON, or an empty "url" below, returns without calling the listener, so the page
        // gets no answer in those cases.
        if (jsonObject == null) {
            return;
        }

        LogUtil.d("weChat_inJsonObj = " + jsonObject.toString());
        String weChatUrl = PayResourcesUtilKt.getStringFromJson(jsonObject, "url");
        if (!TextUtils.isEmpty(weChatUrl)) {
            listener = businessResultListener;
            PayWithholding.openWechatWithholding(weChatUrl, PayWithholding.INSTANCE.getSOURCE_FROM_WALLET(), businessResultListener);
        }

    }

}
