// Stand-in for the Alipay SDK (com.alipay.sdk, not served by Maven Central). No Alipay wallet is
// on this machine: no page URL is taken over, and every payment ends unpaid (resultStatus 6001,
// the user left the cashier), as the SDK answers when the wallet flow is abandoned.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String VERSION = "15.8.00-standin";
    static final String UNPAID_STATUS = "6001";
    static final String UNPAID_MEMO = "用户中途取消";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String getVersion() {
        return VERSION;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + UNPAID_STATUS + "};memo={" + UNPAID_MEMO + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("memo", UNPAID_MEMO);
        result.put("result", "");
        return result;
    }

    /**
     * The SDK takes over an Alipay H5 cashier URL to pay in the wallet app; without the app the
     * page keeps loading in the WebView.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
