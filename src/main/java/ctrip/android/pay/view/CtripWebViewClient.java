/*
 * Watches a payment WebView for result pages and reports them to a listener. When a loaded
 * resource or a navigated url starts with the pay-result page prefix, getParameter pulls out the
 * result query value. That value is then passed, together with the url, to the
 * ThreePayResultListener. lastResultUrl is shared by onLoadResource and the production branch of
 * shouldOverrideUrlLoading, and it stops the same url from being reported twice in a row. Load
 * errors are logged as a trace event carrying the failing url.
 */
package ctrip.android.pay.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.SSLUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

/**
 * Each method starts with the same guard: if ASMUtils.getInterface returns a replacement for this
 * class key and index, the call goes to it and the body below is skipped.
 */
public class CtripWebViewClient extends WebViewClient {
    private boolean isFirstReceivedError = true;
    private boolean isFirstReceivedSslError = true;
    private boolean isFirstPageFinished = true;

    /**
     * Receives (url, result) pairs; while it is null, result pages are not reported.
     */
    private ThreePayResultListener payResultListener;
    /**
     * The result url reported last. A url equal to it is skipped, so a page that loads as a
     * resource and is also navigated to produces only one callback.
     */
    private String lastResultUrl;

    public interface ThreePayResultListener {
        void onSendResult(String url, String result);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 1) != null) {
            ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 1).accessFunc(1, new Object[]{view, url}, this);
            return;
        }
        super.onLoadResource(view, url);
        LogUtil.d("CtripWebViewClient==" + url);
        // Only the production host prefixes are checked here, whatever the environment, and the
        // success and fail pages cause no action.
        if (url.startsWith("https://secure.payment.example/wapSecurity/PaySuccess.aspx")) {
        } else if (url.startsWith("https://secure.payment.example/wapSecurity/PayFail.aspx")) {
        } else if (url.startsWith("https://secure.payment.example/wapSecurity/PayResult.aspx")) {
            if (payResultListener != null && !url.equals(lastResultUrl)) {
                lastResultUrl = url;
                // May be null when the url has no result parameter.
                String result = getParameter(url, "result");
                payResultListener.onSendResult(url, result);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 2) != null) {
            ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 2).accessFunc(2, new Object[]{view, new Integer(errorCode), description, failingUrl}, this);
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.d("CtripWebViewClient==" + failingUrl);
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", failingUrl);
        // Sends the trace event o_webview_load_fail with the failing url stored under the key url.
        CtripActionLogUtil.logTrace("o_webview_load_fail", map);
        if (isFirstReceivedError) {
            isFirstReceivedError = false;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 3) != null) {
            ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 3).accessFunc(3, new Object[]{view, handler, error}, this);
            return;
        }
        SSLUtil.handleWebViewSSLError(handler, false);
        if (Env.isTestEnv()) {
            handler.proceed();
        }
        if (isFirstReceivedSslError) {
            isFirstReceivedSslError = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 4) != null) {
            ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 4).accessFunc(4, new Object[]{view, url}, this);
            return;
        }
        super.onPageFinished(view, url);
        if (isFirstPageFinished) {
            isFirstPageFinished = false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 5) != null) {
            return (Boolean) ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 5).accessFunc(5, new Object[]{view, url}, this);
        }
        // Returning true tells the WebView not to load urls that IntentHandlerUtil.isJumpByUrl
        // accepts, and the rest of this method does not run for them.
        if (IntentHandlerUtil.isJumpByUrl(url)) {
            return true;
        }
        LogUtil.e("Third_Play", url);
        // Env.isTestEnv decides which host's result-page prefix is matched.
        if (Env.isTestEnv()) {
            if (url.startsWith("https://wapsecuretest.payment.example/wapSecurity/PaySuccess.aspx")) {
            } else if (url.startsWith("https://wapsecuretest.payment.example/wapSecurity/PayFail.aspx")) {
            } else if (url.startsWith("https://wapsecuretest.payment.example/wapSecurity/PayResult.aspx")) {
                // The test branch neither checks nor updates lastResultUrl, so every matching
                // navigation is reported.
                if (payResultListener != null) {
                    String result = getParameter(url, "result");
                    payResultListener.onSendResult(url, result);
                }
            }
        } else {
            if (url.startsWith("https://secure.payment.example/wapSecurity/PaySuccess.aspx")) {
            } else if (url.startsWith("https://secure.payment.example/wapSecurity/PayFail.aspx")) {
            } else if (url.startsWith("https://secure.payment.example/wapSecurity/PayResult.aspx")) {
                if (payResultListener != null && !url.equals(lastResultUrl)) {
                    lastResultUrl = url;
                    String result = getParameter(url, "result");
                    payResultListener.onSendResult(url, result);
                }
            }
        }
        // All other urls get the default WebViewClient behavior, so the WebView loads them itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    public ThreePayResultListener getPayResultListener() {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 6) != null) {
            return (ThreePayResultListener) ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 6).accessFunc(6, new Object[0], this);
        }
        return payResultListener;
    }

    public void setPayResultListener(ThreePayResultListener payResultListener) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 7) != null) {
            ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 7).accessFunc(7, new Object[]{payResultListener}, this);
            return;
        }
        this.payResultListener = payResultListener;
    }

    /**
     * 获取url里指定变量
     */
    public static String getParameter(String paramString, String paramName) {
        if (ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 8) != null) {
            return (String) ASMUtils.getInterface("b13146a05c448aacda1c9e260881f8ab", 8).accessFunc(8, new Object[]{paramString, paramName}, null);
        }
        // A null or empty name returns an empty string, while a key that is not found returns
        // null.
        if (paramName == null || paramName.equals(""))
            return "";
        String key = paramName + "=";
        int keyIndex = paramString.indexOf(key);
        // Skips matches that are not preceded by ? or &. In a?subresult=1&result=2 the match
        // inside subresult is passed over and the one after the & is used. A match at index 0 is
        // accepted without this check.
        while (keyIndex > 0 && paramString.charAt(keyIndex - 1) != '?' && paramString.charAt(keyIndex - 1) != '&')
            keyIndex = paramString.indexOf(key, keyIndex + 1);
        if (keyIndex < 0)
            return null;
        // Worked example: for p?id=7&result=ok&x=1, the value starts right after result= and ends
        // at the next &, giving ok. With no later & the value runs to the end of the url, and a
        // bare result= at the end gives an empty string.
        int valueStart = keyIndex + key.length();
        int valueEnd = paramString.indexOf("&", valueStart);
        return paramString.substring(valueStart, valueEnd == -1 ? paramString.length() : valueEnd);
    }
}
