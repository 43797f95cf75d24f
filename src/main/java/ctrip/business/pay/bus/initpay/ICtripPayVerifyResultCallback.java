package ctrip.business.pay.bus.initpay;

import org.json.JSONObject;

/**
 * Receives the result of a password or fingerprint verification as JSON.
 */
public interface ICtripPayVerifyResultCallback {

    void onVerifyResult(JSONObject result);
}
