/*
 * Sends the result of real-name card binding from an H5 page back to the native pay screen. doJob
 * reads five fields from the JSON and puts them as extras on an Intent that brings
 * CtripPayActivity forward. The listener is never called.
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
public class RealNameBindCardResult extends AbstractJob {

    public RealNameBindCardResult(H5Fragment context) {
        super(context);
    }

    public RealNameBindCardResult(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {
        if (ASMUtils.getInterface("29f7774c287d5681aafbd642898510c6", 1) != null) {
            ASMUtils.getInterface("29f7774c287d5681aafbd642898510c6", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        if (jsonObject == null) {
            return;
        }

        // These are the values sent when a field can't be read: -1 for the result and empty
        // strings for the rest.
        int bindResult = -1;
        String pwd = "";
        String title = "";
        String cardNumFirstAndLast = "";
        String cardRecordId = "";

        // All reads share one try block, so the first missing or mistyped key stops every later
        // read. For example, a missing "title" leaves title, cardNumFirstAndLast and cardRecordId
        // empty, while bindResult and pwd keep what was read. The error is printed, and the intent
        // is still sent.
        try {
            bindResult = jsonObject.getInt("bindResult");
            pwd = jsonObject.getString("pwd");
            title = jsonObject.getString("title");
            cardNumFirstAndLast = jsonObject.getString("cardNumFirstAndLast");
            cardRecordId = jsonObject.getString("cardRecordId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setClass(activity, CtripPayActivity.class);
        // CLEAR_TOP together with SINGLE_TOP finishes any activities above an existing
        // CtripPayActivity. The intent is then delivered to that instance instead of creating a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("real_name_bind_card_result", bindResult);
        intent.putExtra("real_name_bind_card_pwd", pwd);
        intent.putExtra("real_name_bind_card_title", title);
        intent.putExtra("real_name_bind_card_num", cardNumFirstAndLast);
        intent.putExtra("real_name_bind_card_recard_id", cardRecordId);
        activity.startActivity(intent);
    }
}
