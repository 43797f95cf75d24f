// Stand-in for the Alipay auth SDK (not served): the Alipay app is not installed, so every
// authorisation ends as cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public String auth(String authInfo, boolean showLoading) {
        return "resultStatus={" + PayTask.RESULT_CANCELLED + "};memo={user cancelled};result={}";
    }
}
