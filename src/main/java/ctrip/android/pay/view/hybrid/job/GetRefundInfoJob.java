/*
 * Opens the refund widget with the page's JSON. When the widget reports completion, it reloads the
 * page's "from" url with "from=refund" appended. Navigation needs a fragment, so a job built from
 * an Activity only shows the widget. Nothing is sent through the listener.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.component.H5PayUtil;
import ctrip.android.pay.view.component.PayWidget;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.pay.IOnReundCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退票的业务处理。
 */
public class GetRefundInfoJob extends AbstractJob {
    public GetRefundInfoJob(H5Fragment fragment) {
        super(fragment);

    }

    public GetRefundInfoJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) throws JSONException {
        if (ASMUtils.getInterface("800d179267e77c301608f134dfaafc1d", 1) != null) {
            ASMUtils.getInterface("800d179267e77c301608f134dfaafc1d", 1).accessFunc(1, new Object[]{param, listener}, this);
            return;
        }
        // A null param shows a "system busy" toast instead, and the page gets no reply.
        if (param != null) {
            PayWidget.showRefundWidget(activity, param.toString(), new IOnReundCallback() {
                @Override
                public void onRefundCallback() {
                    if (ASMUtils.getInterface("66fffb37d203859ddb3261739f101d6f", 1) != null) {
                        ASMUtils.getInterface("66fffb37d203859ddb3261739f101d6f", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // "from" is read from param only when the refund callback fires, not when the
                    // widget opens.
                    String url = PayResourcesUtilKt.getStringFromJson(param, "from");
                    // "from=refund" is appended after the output of buildLastSymbolForURL.
                    url = H5PayUtil.buildLastSymbolForURL(url) + "from=" + "refund";
                    // fragment is null for a job built from an Activity, so no page is reloaded
                    // then.
                    if (fragment != null && !TextUtils.isEmpty(url)) {
                        H5PayUtil.loadUrl(fragment, url);
                    }
                }
            });
        } else {
            CommonUtil.showToast("系统繁忙，请稍后重试(Refund)");
        }
    }
}
