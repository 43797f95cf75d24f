/*
 * Runs one payment through an external app that is reached from a payment H5 page, and turns the
 * app's response into a result code for ThirdPayResponseListener. startPay2 registers this object
 * in GlobalDataController under the ThirdPayInterpolator class name and then opens the page. The
 * response later arrives in handleResponse, which removes that registration and reports 0 for
 * success or 2 for cancel. So startPay2 has to run before handleResponse, and each outcome logs a
 * trace event with the request ID, order ID and business type.
 */
package ctrip.android.pay.view.interpolator;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.PayWebViewManager;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CCBMobileInterpolator extends ThirdPayInterpolator {

    private FragmentActivity mContext;
    private ThirdPayRequestViewModel mRequestViewModel;

    public CCBMobileInterpolator(ThirdPayResponseListener listener, ThirdPayRequestViewModel requestViewModel, FragmentActivity fragmentActivity, boolean isShowToast) {
        super(listener, isShowToast);
        mRequestViewModel = requestViewModel;
        mContext = fragmentActivity;
    }

    @Override
    protected void startPay2() {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 1) != null) {
            ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 1).accessFunc(1, new Object[0], this);
            return;
        }

        PayLogTraceUtil.INSTANCE.logTrace(mRequestViewModel.getLogTrace(), "o_pay_begin_ccb");
        // The key is the base ThirdPayInterpolator class name, not this subclass, so the removal
        // in handleResponse and any lookup must use that same name.
        GlobalDataController.putPayController(this, ThirdPayInterpolator.class.getName());
        PayWebViewManager.jumpToPayH5Fragment(mContext, PayResourcesUtilKt.getString(R.string.third_ccb_mobile), true, mRequestViewModel.getJumpUrl(), "com.chinamworld.main");

    }

    @Override
    public void handleResponse(Object response) {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 2) != null) {
            ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 2).accessFunc(2, new Object[]{response}, this);
            return;
        }

        GlobalDataController.removePayController(ThirdPayInterpolator.class.getName());//拿出来，不管有没有成功，都拿出来
        // Anything that is not an Intent, null included, is treated as a user cancel with a toast
        // and code 2.
        if (response == null || !(response instanceof Intent)) {
            CtripActionLogUtil.logTrace("o_pay_ccb_cancel", getLogTraceMap());
            showToast(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.pay_user_cancel));
            onResult(2);
            return;
        }

        // CCBPARAM holds "&"-separated key=value pairs, and success needs the exact pair
        // "SUCCESS=Y": "ORDERID=1&SUCCESS=Y" gives 0, while "SUCCESS=N" or "success=y" gives 2.
        String result = ((Intent) response).getStringExtra("CCBPARAM");
        if (result != null) {
            List<String> list = Arrays.asList(result.split("&"));
            if (list.contains("SUCCESS=Y")) {
                CtripActionLogUtil.logTrace("o_pay_ccb_success", getLogTraceMap());
                onResult(0);
            } else {
                CtripActionLogUtil.logTrace("o_pay_ccb_cancel", getLogTraceMap());
                showToast(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.pay_user_cancel));
                onResult(2);
            }
        } else {
            CtripActionLogUtil.logTrace("o_pay_ccb_cancel", getLogTraceMap());
            showToast(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.pay_user_cancel));
            onResult(2);
        }
    }

    private void onResult(int resultCode) {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 3) != null) {
            ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 3).accessFunc(3, new Object[]{resultCode}, this);
            return;
        }

        // With no listener, the result code is dropped without notice.
        if (listener != null) {
            listener.onResult(resultCode);
        }
    }

    public HashMap<String, String> getLogTraceMap() {
        if (ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 4) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("85a1c47900f42082e9c39f583408a982", 4).accessFunc(4, new Object[0], this);
        }

        // Built fresh on each call, so the three values reflect the view model's log trace at the
        // moment of logging.
        HashMap<String, String> map = new HashMap<>();
        map.put("requestId", mRequestViewModel.getLogTrace().getMRequestID());
        map.put("orderId", mRequestViewModel.getLogTrace().getMOrderID() + "");
        map.put("businessType", mRequestViewModel.getLogTrace().getMBuzTypeEnum() + "");
        return map;
    }


}
