/*
 * Saves an order summary JSON from an H5 page into the static H5PayAdapter.orderSummaryInfo field,
 * where native code shares it. The summary is also written to the payment file log. The page then
 * gets a callback with a null result.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayFileLogUtilKt;
import ctrip.android.pay.view.component.H5PayAdapter;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * 传入订单概要JSON，保存到原生端
 */
public class SetOrderSummaryToNativeJob extends AbstractJob {

    public SetOrderSummaryToNativeJob(H5Fragment context) {
        super(context);
    }

    public SetOrderSummaryToNativeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {
        if (ASMUtils.getInterface("b475b9ddef7d58b2534ac605f3f5b0e3", 1) != null) {
            ASMUtils.getInterface("b475b9ddef7d58b2534ac605f3f5b0e3", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        //设置该字段值
        if (jsonObject != null) {
            // The object itself is stored and replaces any earlier summary. A null input leaves
            // the earlier value in place.
            H5PayAdapter.orderSummaryInfo = jsonObject;
            String OrderSummayJsonValue = jsonObject.toString();
            PayFileLogUtilKt.payFileWritePaymentLog("HYBRID_LOG_TAG |  OrderSummayJsonValue :" + OrderSummayJsonValue);
        } else if (!Env.isProductEnv()) {
            CommonUtil.showToast("订单概要传入的Json为null");
        }

        // This callback runs on every path that is not delegated, null input included, so the page
        // always gets a reply.
        H5Helper.callBackToH5(null, businessResultListener);
    }
}
