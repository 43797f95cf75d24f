/*
 * Tells the page whether a WeChat pay mark is present. It answers 1 if so and 0 otherwise, under
 * resultCode, echoing back the page's own parameters.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.util.WeChatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉起方式业务处理。
 * 如果有微信支付标识返回 1，否则返回 0。
 */
public class GetAwakeTypeJob extends AbstractJob {
    public GetAwakeTypeJob(H5Fragment fragment) {
        super(fragment);
    }

    public GetAwakeTypeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("92c2606f0efb9588ad1ffcfb0e1d9dca", 1) != null) {
            ASMUtils.getInterface("92c2606f0efb9588ad1ffcfb0e1d9dca", 1)
                    .accessFunc(1, new Object[]{param, listener}, this);
            return;
        }

        // A null param is replaced so that a reply can still be built and sent.
        if (param == null)
            param = new JSONObject();
        int ret = WeChatUtil.hasWeChatMark(WeChatUtil.WeChatBussinessType.Pay) ? 1 : 0;
        try {
            // The code is written into the page's own object. The reply is therefore every key the
            // page sent plus resultCode, overwriting any resultCode it passed.
            param.put(RESULT_CODE_KEY, ret);
            H5Helper.callBackToH5(param, listener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
