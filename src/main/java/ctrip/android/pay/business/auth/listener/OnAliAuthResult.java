package ctrip.android.pay.business.auth.listener;

import org.json.JSONObject;

/** Receives the result of an Alipay authorization as the JSON handed back to the caller. */
public interface OnAliAuthResult {
    void result(JSONObject result);
}
