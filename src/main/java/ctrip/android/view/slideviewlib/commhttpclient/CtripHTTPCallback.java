package ctrip.android.view.slideviewlib.commhttpclient;

import com.squareup.okhttp.Callback;

/**
 * Result of a captcha HTTP call: OkHttp 2's callback, onFailure(Request, IOException) and
 * onResponse(Response).
 */
public interface CtripHTTPCallback extends Callback {
}
