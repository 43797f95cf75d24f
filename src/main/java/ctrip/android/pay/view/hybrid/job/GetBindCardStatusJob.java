/*
 * Asks the fast-pay module for the card-binding status and reports it to the page. doJob builds a
 * FastPayEntryModel with the page's JSON, operate code 11001 and a callback, then resolves a pay
 * object through the Bus route and commits it on the host activity. The callback maps the returned
 * code to CARD_BINDED or CARD_NOT_BINDED. Any failure while resolving or committing reports
 * CARD_NOT_BINDED instead.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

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
 * 获取银行卡绑定结果的业务处理。
 */
public class GetBindCardStatusJob extends AbstractJob {
    /**
     * Values sent back under resultCode: 0 when bound, 1 when not.
     */
    public static final int CARD_BINDED = 0;
    public static final int CARD_NOT_BINDED = 1;

    public GetBindCardStatusJob(H5Fragment fragment) {
        super(fragment);

    }

    public GetBindCardStatusJob(Activity activity) {
        super(activity);
    }

    @SuppressWarnings("unused")
    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("b9024ee1908cf440e9bd43650c51533a", 1) != null) {
            ASMUtils.getInterface("b9024ee1908cf440e9bd43650c51533a", 1).accessFunc(1, new Object[]{param, listener}, this);
            return;
        }

        FastPayEntryModel model = new FastPayEntryModel();
        // param must not be null. This line sits outside the try, so a NullPointerException
        // reaches the caller.
        model.setCacheBean(param.toString());
        model.setOperateCode(11001);
        model.setCaller(2);
        model.setCallBack(new IOnPayCallBack() {
            @Override
            public boolean onResult(Activity context, String message) {
                IChangeDispatcher dispatcher = ASMUtils.getInterface("752afb34075a764214334cfe3362bd96", 1);
                if (dispatcher != null) {
                    return (Boolean) ASMUtils.getInterface("752afb34075a764214334cfe3362bd96", 1)
                            .accessFunc(1, new Object[]{context, message}, this);
                }
                try {
                    JSONObject resultMessage = new JSONObject(message);
                    // getInt throws if "resultcode" is missing. The exception is only printed, so
                    // the page gets no reply in that case.
                    int resultCode = resultMessage.getInt("resultcode");
                    // 结果码为 0 时视为已绑卡，其余均为未绑卡
                    int ret = resultCode == 0 ? CARD_BINDED : CARD_NOT_BINDED;
                    JSONObject result = new JSONObject();
                    result.put(RESULT_CODE_KEY, ret);
                    H5Helper.callBackToH5(result, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Returns true whether or not parsing succeeded.
                return true;
            }
        });

        try {
            // If the route yields null or something other than an ICtripPay, nothing is committed
            // and the page gets no reply.
            Object res = Bus.callData(null, "payFast/initFastPayWithEntry", model);
            if (res != null && res instanceof ICtripPay) {
                ((ICtripPay) res).commit(activity);
            }
        } catch (Throwable e) {
            // Throwable also covers runtime errors from the Bus lookup or from commit. Each of
            // them is reported as CARD_NOT_BINDED.
            e.printStackTrace();
            try {
                JSONObject result = new JSONObject();
                result.put(RESULT_CODE_KEY, CARD_NOT_BINDED);
                H5Helper.callBackToH5(result, listener);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }
}
