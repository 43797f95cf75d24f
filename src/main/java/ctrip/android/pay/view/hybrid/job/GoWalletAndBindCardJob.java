/*
 * Opens the fast-pay wallet's bind-card flow and reports its result code to the page. It builds a
 * FastPayEntryModel with operate code 11002 and a callback, then resolves a pay object via the Bus
 * route "payFast/initFastPayWithEntry" and commits it on the host activity. The callback closes
 * its page and passes resultcode through unchanged. A failure while resolving or committing
 * reports 1 instead.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.pay.business.initpay.FastPayEntryModel;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开钱包绑卡的业务处理。
 */
public class GoWalletAndBindCardJob extends AbstractJob {
    public GoWalletAndBindCardJob(H5Fragment fragment) {
        super(fragment);

    }

    public GoWalletAndBindCardJob(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("unused")
    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("97e3ecc330fd010a1235c78e1e9417b4", 1) != null) {
            ASMUtils.getInterface("97e3ecc330fd010a1235c78e1e9417b4", 1).accessFunc(1, new Object[]{param, listener}, this);
            return;
        }

        FastPayEntryModel model = new FastPayEntryModel();
        // param must not be null. This line is outside the try, so a NullPointerException reaches
        // the caller.
        model.setCacheBean(param.toString());
        model.setOperateCode(11002);
        model.setCaller(2);
        model.setCallBack(new IOnPayCallBack() {
            @Override
            public boolean onResult(Activity context, String message) {
                if (ASMUtils.getInterface("b7210ec25df4a50a0262ac14f8cbb999", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("b7210ec25df4a50a0262ac14f8cbb999", 1)
                            .accessFunc(1, new Object[]{context, message}, this);
                }
                // 关闭回调所在的页面
                context.finish();
                // Parsing happens after finish, so the callback's page is closed even when the
                // message is invalid.
                try {
                    JSONObject resultMessage = new JSONObject(message);
                    // Unlike the status job, the code is passed through as is. A missing
                    // "resultcode" throws, is printed, and the page gets no reply.
                    int resultCode = resultMessage.getInt("resultcode");
                    JSONObject result = new JSONObject();
                    result.put(RESULT_CODE_KEY, resultCode);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        try {
            // A null or non-ICtripPay result commits nothing and sends no reply.
            Object res = Bus.callData(null, "payFast/initFastPayWithEntry", model);
            if (res != null && res instanceof ICtripPay) {
                ((ICtripPay) res).commit(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                JSONObject result = new JSONObject();
                result.put(RESULT_CODE_KEY, 1); // bind failed
                H5Helper.callBackToH5(result, listener);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

    }
}
