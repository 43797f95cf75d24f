// Stand-in for the UnionPay pay SDK (not served). The wallet is found through the package manager
// (it is not installed here); without it no payment starts (PLUGIN_NOT_FOUND); with it the wallet is
// started for a result with the transaction number, and its answer comes back to the activity's
// onActivityResult ("pay_result"). The device-pay query reports that no device pay is available. G is
// the SDK's cached session, cleared by callers.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final String WALLET_PACKAGE = "com.unionpay";
    private static Object G;

    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        if (!checkWalletInstalled(activity)) {
            return PLUGIN_NOT_FOUND;
        }
        G = tn;
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW).setPackage(WALLET_PACKAGE).putExtra("tn", tn).putExtra("mode", mode), 10);
        return PLUGIN_VALID;
    }

    public static int startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }

    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, "01", "no device pay available");
        }
        return PLUGIN_NOT_FOUND;
    }
}
