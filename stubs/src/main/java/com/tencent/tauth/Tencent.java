// Stand-in for the QQ open SDK (com.tencent.tauth), which is not served. It hands a share to the
// QQ app (package com.tencent.mobileqq) when that app is installed and answers "not installed"
// through the listener otherwise; QQ's answer comes back through onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_SHARE = "com.tencent.mobileqq.action.SHARE";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int ERROR_NOT_INSTALLED = -6;
    /** Extra of QQ's answer intent: "complete", "cancel" or an error text. */
    public static final String KEY_RESULT = "result";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(QQ_PACKAGE, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            }
            return;
        }
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        handleResultData(data, listener);
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return;
        }
        String result = data == null ? null : data.getStringExtra(KEY_RESULT);
        if (result == null || "cancel".equals(result)) {
            listener.onCancel();
        } else if ("complete".equals(result)) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onError(new UiError(data.getIntExtra("errorCode", -1), result, null));
        }
    }
}
