/*
 * Starts Alipay authorization for an H5 page. The request JSON is logged to the payment file log,
 * then passed with the activity and listener to a new PayAliPayAuthPresenter. The presenter is not
 * stored here, so any further work and the callback start from its constructor.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.presenter.PayAliPayAuthPresenter;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * 支付宝授权
 */
public class PayAliAuthJob extends AbstractJob {
    public PayAliAuthJob(H5Fragment h5Fragment) {
        super(h5Fragment);
    }

    public PayAliAuthJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject paramString, H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("85ff4e8a74a23a48a0a359196712e044", 1) != null) {
            ASMUtils.getInterface("85ff4e8a74a23a48a0a359196712e044", 1).accessFunc(1, new Object[]{paramString, listener}, this);
            return;
        }
        // A null argument is replaced with an empty object, so the log and the presenter get {}
        // rather than null.
        JSONObject orderInfo = paramString != null ? paramString : new JSONObject();
        PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG | getPayAliAuthJob：paramString-" + orderInfo);
        new PayAliPayAuthPresenter(activity, orderInfo, listener);
    }
}
