// Stand-in for the Baidu wallet SDK (not served): the wallet is not available, so every payment is
// reported as cancelled.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;

public final class BaiduWallet {
    public static final int PAY_CANCEL = 2;

    private BaiduWallet() {
    }

    public static void doPay(Context context, String url, PayCallBack callBack) {
        if (callBack != null) {
            callBack.onPayResult(PAY_CANCEL, "cancelled");
        }
    }
}
