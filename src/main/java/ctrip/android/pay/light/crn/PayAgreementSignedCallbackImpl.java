/*
 * Turns a numeric agreement signing result into a React Native callback reply for the stored
 * function name. Types 0 to 4 each build a map through buildFailedMap with the type as the code
 * and a fixed English message, and any other type sends no reply.
 */
package ctrip.android.pay.light.crn;

import com.facebook.react.bridge.Callback;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback;
import ctrip.android.pay.foundation.util.CRNPayUtilKt;
import ctrip.android.reactnative.manager.CRNPluginManager;

/**
 * 免密支付签约信息回吐
 */
public class PayAgreementSignedCallbackImpl implements IPayAgreementSignedCallback {

    private String function = "";
    private Callback callback = null;

    /**
     * Both values are stored as given and used unchanged by every later onResult.
     */
    public PayAgreementSignedCallbackImpl(String function, Callback callback) {
        this.function = function;
        this.callback = callback;
    }

    @Override
    public void onResult(final int type) {
        if (ASMUtils.getInterface("2e2e1dabaa1b7a0d2fe8625acf7eb579", 1) != null) {
            ASMUtils.getInterface("2e2e1dabaa1b7a0d2fe8625acf7eb579", 1).accessFunc(1, new Object[]{type}, this);
            return;
        }
        // The type is passed straight through as the code, e.g. 3 sends code 3 with "agreement
        // sign cancel"; the JS side tells success from failure by that code, since every case uses
        // buildFailedMap.
        switch (type) {
            case 0:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(0, function, "agreement sign success"), null);
                break;
            case 1:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(1, function, "agreement sign failed"), null);
                break;
            case 2:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(2, function, "agreement signed"), null);
                break;
            case 3:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(3, function, "agreement sign cancel"), null);
                break;
            case 4:
                CRNPayUtilKt.invokeCallback(callback, CRNPluginManager.buildFailedMap(4, function, "agreement sign uninstalled"), null);
                break;
        }
    }
}
