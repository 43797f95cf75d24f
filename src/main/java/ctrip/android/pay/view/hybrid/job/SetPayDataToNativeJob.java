/*
 * Saves payment settings from an H5 page into the private "ctrip_payment_setting"
 * SharedPreferences, storing each JSON key as an int. The work runs on a new thread, so doJob
 * returns at once. The listener is never called, so the page is not told when the write is done.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 将传入的支付设置保存到本地
 */
public class SetPayDataToNativeJob extends AbstractJob {

    public SetPayDataToNativeJob(H5Fragment context) {
        super(context);
    }

    public SetPayDataToNativeJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject jsonObject, H5BusinessJob.BusinessResultListener businessResultListener) {
        if (ASMUtils.getInterface("22d03ea39f68798cb4ecb1ac4cad27d5", 1) != null) {
            ASMUtils.getInterface("22d03ea39f68798cb4ecb1ac4cad27d5", 1).accessFunc(1, new Object[]{jsonObject, businessResultListener}, this);
            return;
        }
        // Each call starts its own thread. Two calls close together may finish in either order, so
        // keys they both write keep whichever write lands last.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The runnable checks its own delegation key; when a handler is returned, nothing
                // is written.
                if (ASMUtils.getInterface("acd1df409ee5967a945052ee9933c807", 1) != null) {
                    ASMUtils.getInterface("acd1df409ee5967a945052ee9933c807", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (jsonObject != null) {
                    SharedPreferences settingPreference = CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settingPreference.edit();
                    Iterator<String> jsValueIt = jsonObject.keys();
                    if (jsValueIt != null && jsValueIt.hasNext()) {
                        while (jsValueIt.hasNext()) {
                            String jValueKey = jsValueIt.next();
                            // optInt gives 0 for values that are not numbers or numeric strings,
                            // so {"a":"x"} stores a=0. Doubles are cut down, so 1.9 stores 1.
                            int jValueValue = jsonObject.optInt(jValueKey);
                            // H5端的"payment_route"换成原生端的"key_route"
                            if (jValueKey.startsWith("payment_route")) {
                                // replace changes every occurrence, so "payment_route_card" is
                                // stored as "key_route_card".
                                jValueKey = jValueKey.replace("payment_route", "key_route");
                            }
                            // A key that is empty is skipped, not stored.
                            if (!StringUtil.emptyOrNull(jValueKey)) {
                                editor.putInt(jValueKey, jValueValue);
                            }
                        }
                    }
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background. An empty JSON object skips the loop, and the empty edit is still
                    // applied.
                    editor.apply();
                }
            }
        }).start();
    }
}
