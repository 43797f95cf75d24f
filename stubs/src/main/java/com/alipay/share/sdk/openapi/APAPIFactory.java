// Stand-in for the Alipay share SDK (com.alipay.share.sdk), which is not served: it reports whether the Alipay
// app (package com.eg.android.AlipayGphone) is installed.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class APAPIFactory {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static IAPApi createZFBApi(final Context context, final String appId) {
        return new IAPApi() {
            @Override
            public boolean isZFBAppInstalled() {
                try {
                    return context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
