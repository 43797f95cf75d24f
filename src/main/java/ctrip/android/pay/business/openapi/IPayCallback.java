package ctrip.android.pay.business.openapi;

/**
 * Receives the JSON result of a payment started through the open API.
 */
public interface IPayCallback {

    void onCallback(String data);
}
