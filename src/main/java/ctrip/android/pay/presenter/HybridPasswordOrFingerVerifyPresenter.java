/*
 * Adapts the shared password-or-fingerprint verification presenter to calls coming from an H5
 * page. It renames the page's input keys into the parameter map the base class reads and stamps
 * fixed fields on the outgoing JSON. It sends each verification result back through the H5
 * business listener given at construction. Each override first defers to an ASMUtils.getInterface
 * handler when one is registered.
 */
package ctrip.android.pay.presenter;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.pay.foundation.util.H5Helper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridPasswordOrFingerVerifyPresenter extends PasswordOrFingerVerifyPresenter {
    /**
     * Set once in the constructor and passed to H5Helper.callBackToH5 for each result.
     */
    private H5BusinessJob.BusinessResultListener mListener = null;

    public HybridPasswordOrFingerVerifyPresenter(Context context, JSONObject data, H5BusinessJob.BusinessResultListener listener) {
        super(context, data);
        mListener = listener;
    }

    @Override
    public HashMap<String, Object> parseInParams(JSONObject data) {
        if (ASMUtils.getInterface("9f8981635ca5ee6ef973706da6c34f7e", 1) != null) {
            return (HashMap) ASMUtils.getInterface("9f8981635ca5ee6ef973706da6c34f7e", 1).accessFunc(1, new Object[]{data}, this);
        }
        // A null input yields a null map rather than an empty one.
        if (data == null) {
            return null;
        }
        HashMap<String, Object> param = new HashMap<>();
        try {
            // The page's reason and pwdreason keys become fingerText and passwordText, and absent
            // or JSON-null keys are left out. If reading one throws, the stack trace is printed
            // and whatever was already put is still returned.
            if (!data.isNull("reason")) {
                param.put("fingerText", PayResourcesUtilKt.getStringFromJson(data,"reason"));
            }
            if (!data.isNull("pwdreason")) {
                param.put("passwordText", PayResourcesUtilKt.getStringFromJson(data,"pwdreason"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void putParamsToOutJsonObject(JSONObject out) {
        if (ASMUtils.getInterface("9f8981635ca5ee6ef973706da6c34f7e", 2) != null) {
            ASMUtils.getInterface("9f8981635ca5ee6ef973706da6c34f7e", 2).accessFunc(2, new Object[]{out}, this);
            return;
        }
        if (out == null) {
            return;
        }
        try {
            // These fixed values are written on every non-null output object. A JSONException here
            // is only printed.
            out.put("businessType", "12000");
            out.put("platform", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultCallback(JSONObject jsonObject) {
        if (ASMUtils.getInterface("9f8981635ca5ee6ef973706da6c34f7e", 3) != null) {
            ASMUtils.getInterface("9f8981635ca5ee6ef973706da6c34f7e", 3).accessFunc(3, new Object[]{jsonObject}, this);
            return;
        }
        if (jsonObject != null) {
            // A missing or non-integer resultCode leaves 0, so no focus event is posted for it.
            int resultCode = 0;
            try {
                resultCode = jsonObject.getInt("resultCode");
            } catch (JSONException ignore) {
            }
            // Result code 2 posts a focus event for the H5 fragment through the event bus before
            // the result is forwarded.
            if (2 == resultCode) {
                CtripEventBus.post(new H5Fragment.FocusEvent(true));
            }
        }
        // Runs for every result, including a null jsonObject, so the page gets a callback in each
        // case.
        H5Helper.callBackToH5(jsonObject, mListener);
    }
}
