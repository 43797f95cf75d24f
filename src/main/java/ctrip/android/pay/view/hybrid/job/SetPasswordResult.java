/*
 * Sends a password-setting result from an H5 page to the native pay screen. The JSON's
 * "resultCode" becomes the "real_name_bind_card_result" extra on an Intent that brings
 * CtripPayActivity forward. The listener is not called.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.activity.CtripPayActivity;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hybrid调用原生
 */
public class SetPasswordResult extends AbstractJob {

    public SetPasswordResult(H5Fragment context) {
        super(context);
    }

    public SetPasswordResult(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {
        if (ASMUtils.getInterface("12b1e3b0989eb515ed83ea8c88154c41", 1) != null) {
            ASMUtils.getInterface("12b1e3b0989eb515ed83ea8c88154c41", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        if (jsonObject == null) {
            return;
        }

        // Stays -1 if "resultCode" is missing or not an int; the intent is sent either way.
        int bindResult = -1;

        try {
            bindResult = jsonObject.getInt("resultCode");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setClass(activity, CtripPayActivity.class);
        // Reuses an existing CtripPayActivity and finishes the activities above it, so that
        // instance receives the result.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("real_name_bind_card_result", bindResult);
        activity.startActivity(intent);
    }
}
