/*
 * Serves native callers of the shared password-or-fingerprint verification flow. It reads prompt
 * texts and a fingerprint-cancel flag from the input JSON and adds nothing to the outgoing JSON.
 * It turns result codes into forgot-password handling or a call to the
 * ICtripPayVerifyResultCallback. Both constructors turn off removeDialogOnForget after the base
 * constructor returns, and only the four-argument one sets verifyServiceCallBack.
 */
package ctrip.android.pay.presenter;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.qrcode.IPayPasswordVerifyServiceCallBack;
import ctrip.business.pay.bus.initpay.ICtripPayVerifyResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class NativePasswrodOrFingerVerifyPresenter extends PasswordOrFingerVerifyPresenter {
    /**
     * May be null, in which case results that reach the last branch of resultCallback are dropped.
     */
    private ICtripPayVerifyResultCallback mCallback = null;

    public NativePasswrodOrFingerVerifyPresenter(Context context, JSONObject data, IPayPasswordVerifyServiceCallBack callback, ICtripPayVerifyResultCallback verifyResultCallback) {
        super(context, data);
        removeDialogOnForget = false;
        verifyServiceCallBack = callback;
        mCallback = verifyResultCallback;
    }

    public NativePasswrodOrFingerVerifyPresenter(Context context, JSONObject data, ICtripPayVerifyResultCallback verifyResultCallback) {
        super(context, data);
        removeDialogOnForget = false;
        mCallback = verifyResultCallback;
    }

    @Override
    public HashMap<String, Object> parseInParams(JSONObject data) {
        if (ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 1) != null) {
            return (HashMap) ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 1).accessFunc(1, new Object[]{data}, this);
        }
        if (data == null) {
            return null;
        }
        HashMap<String, Object> param = new HashMap<>();
        try {
            // The input keys already carry the names the map uses, so values go across by name.
            // Null or absent keys are skipped.
            if (!data.isNull("fingerText")) {
                param.put("fingerText", PayResourcesUtilKt.getStringFromJson(data,"fingerText"));
            }
            if (!data.isNull("passwordText")) {
                param.put("passwordText", PayResourcesUtilKt.getStringFromJson(data,"passwordText"));
            }
            if (!data.isNull("isShowInputPwdBtn")) {
                // Sets the inherited fingerCancelable flag directly rather than through the map. A
                // value optBoolean cannot read as a boolean falls back to true.
                fingerCancelable = data.optBoolean("isShowInputPwdBtn", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Left empty, so native callers get no extra fields in the outgoing JSON, unlike the H5
     * variant.
     */
    @Override
    public void putParamsToOutJsonObject(JSONObject out) {
        if (ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 2) != null) {
            ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 2).accessFunc(2, new Object[]{out}, this);
            return;
        }
    }

    @Override
    public void resultCallback(JSONObject jsonObject) {
        if (ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 3) != null) {
            ASMUtils.getInterface("327a6cc490b5df08aa08bfdd9fb20c24", 3).accessFunc(3, new Object[]{jsonObject}, this);
            return;
        }
        if (jsonObject == null) {
            return;
        }
        // A result without resultCode, or with JSON null there, is dropped and mCallback is not
        // called.
        if (!jsonObject.isNull("resultCode")) {
            int resultCode = jsonObject.optInt("resultCode");
            // Code 4 always starts forgot-password handling with false. Code 3 does so with true
            // only when isCallerHandlerForgetPassword is false; otherwise code 3 goes to mCallback
            // like every other code.
            if (resultCode == 4) {
                forgetPassword(false);
            } else if (!isCallerHandlerForgetPassword() && resultCode == 3) {
                forgetPassword(true);
            } else {
                if (mCallback != null) {
                    mCallback.onVerifyResult(jsonObject);
                }
            }
        }
    }
}
