/*
 * Starts a native payment from page script. The JSON argument is mapped to CtripPayBean, the
 * shared user id is set, and the bean's pay JSON goes to the payment SDK on the current activity.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.model.dto.CtripPayBean;

import ctrip.android.common.CommonHolder;
import ctrip.android.pay.openapi.H5PayOpenPlugin;

public class H5PayPlugin {

    @JavascriptInterface
    public void payNative(String params) {
        CtripActionLogUtil.logTrace("o_H5PayPlugin_payNative", params);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        CtripPayBean ctripPayBean = JsonUtils.fromJson(params, CtripPayBean.class);
        // Both a user id and a pay JSON are required. If either is missing, or the mapping returns
        // null, nothing happens.
        if (ctripPayBean == null || TextUtils.isEmpty(ctripPayBean.getUserid()) || TextUtils.isEmpty(ctripPayBean.getPayJson())) {
            return;
        }
        // The user id is set before callPayV3 so the payment flow sees the caller's id in
        // CommonHolder.
        CommonHolder.USER_ID = ctripPayBean.getUserid();
        new H5PayOpenPlugin().callPayV3(CorpEngine.currentActivity(), ctripPayBean.getPayJson());
    }
}
