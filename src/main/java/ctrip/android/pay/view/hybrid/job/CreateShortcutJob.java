/*
 * Adds a home-screen shortcut with a fixed title string and icon through CTPayShortcutManager. The
 * page's parameters are not read.
 */
package ctrip.android.pay.view.hybrid.job;

import android.app.Activity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.qrcode.util.CTPayShortcutManager;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.view.H5Fragment;

import org.json.JSONObject;

/**
 * 创建网页快捷支付点
 */
public class CreateShortcutJob extends AbstractJob {
    public CreateShortcutJob(H5Fragment fragment) {
        super(fragment);
    }

    public CreateShortcutJob(Activity activity) {
        super(activity);
    }

    @Override
    public void doJob(JSONObject param, final H5BusinessJob.BusinessResultListener listener) {
        if (ASMUtils.getInterface("f8cfb572270ac6a012904462a868701b", 1) != null) {
            ASMUtils.getInterface("f8cfb572270ac6a012904462a868701b", 1)
                    .accessFunc(1, new Object[]{param, listener}, this);
            return;
        }

        // The activity check is the only guard. The shortcut does not depend on it. The listener
        // is never called, so the page receives no reply.
        if (activity != null) {
            CTPayShortcutManager.INSTANCE.createShortcut(PayResourcesUtilKt.getString(R.string.pay_shortcut_title),
                    R.drawable.pay_shortcut_unionpay);
        }

    }


}
