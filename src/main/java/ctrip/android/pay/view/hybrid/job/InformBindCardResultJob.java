/*
 * Returns the user from an H5 card-binding page to the native fast-pay screen. It copies six
 * required fields from the page's JSON into a BindToPayModel. The model is attached to an intent
 * for FastPayActivity, which is found by class name and started from the host activity. The
 * listener is never called.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.content.Intent;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.BindToPayModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在H5绑卡后回到app中的业务处理。
 */
public class InformBindCardResultJob extends AbstractJob {
    public static final String KEY_SCENE = "scene";
    public static final String KEY_VERIFY_TYPE = "verifytype";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PWD = "pwd";
    public static final String KEY_CARD_RECARDID = "cardRecordId";

    public InformBindCardResultJob(H5Fragment fragment) {
        super(fragment);

    }

    public InformBindCardResultJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("37e5449175ab3a993ae712eed3f8a39f", 1) != null) {
            ASMUtils.getInterface("37e5449175ab3a993ae712eed3f8a39f", 1)
                    .accessFunc(1, new Object[]{param, listener}, this);
            return;
        }
        Intent intent = new Intent();
        try {
            // The target is resolved by name, so a missing class is logged as an exception and a
            // trace rather than failing at link time.
            Class<?> clazz = Class.forName("ctrip.android.pay.fastpay.sdk.FastPayActivity");

            intent.setClass(activity, clazz);
            // CLEAR_TOP with SINGLE_TOP means that if FastPayActivity is already in the task,
            // activities above it are closed. The existing instance then receives the intent
            // through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            BindToPayModel model = new BindToPayModel();
            // All six keys are required. The first one missing aborts with only a printed stack
            // trace: no activity is started and the page gets no reply. scene, verifytype and
            // status must be numbers.
            try {
                model.scene = param.getInt(KEY_SCENE);
                model.verifyType = param.getInt(KEY_VERIFY_TYPE);
                model.status = param.getInt(KEY_STATUS);
                model.token = param.getString(KEY_TOKEN);
                model.pwd = param.getString(KEY_PWD);
                model.cardRecordId = param.getString(KEY_CARD_RECARDID);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            intent.putExtra("EXTRA_BIND_TO_PAY_MODEL", model);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            PayLogUtil.logException(e, null);
            PayLogTraceUtil.logTrace("o_pay_exception_FastPayActivity_not_found");

        }

    }
}
