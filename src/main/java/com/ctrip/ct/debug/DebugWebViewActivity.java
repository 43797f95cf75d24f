/*
 * Hosts a full-screen web view that loads a URL from the launching intent, or a debug test URL if
 * there is none, and routes its navigation through a custom client. onCreate fixes the order:
 * attach the view, apply settings, install the clients, then load, so the first request already
 * has the user agent and interceptors in place. The loadUrl field is shared state: each overridden
 * navigation updates it, and the request interceptor fetches exactly that URL itself to put two
 * injected scripts ahead of its HTML. Page-finish and error callbacks update a shared PageStatus
 * under its lock and drive the splash mask, with timeStamp holding the time of the last retry.
 */
package com.ctrip.ct.debug;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.model.dto.PageStatus;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.protocol.OnNoNetRetryListerner;
import com.ctrip.ct.ui.widget.CorpSplashView;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.CookieUtils;

import ctrip.android.http.CtripHTTPClientV2;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DebugWebViewActivity extends BaseCorpActivity {
    /**
     * URL of the current top-level page. It starts as the intent extra, is replaced on every
     * overridden navigation, and shouldInterceptRequest matches request URLs against it.
     */
    String loadUrl;

    CorpWebView mCorpWebView;

    private String userAgent;

    /**
     * Every access to this object in this class is synchronized on the object itself.
     */
    PageStatus statusHandler = new PageStatus();
    /**
     * Seconds since the epoch when retry was last tapped on the splash mask. It stays zero until
     * then, so the first error always counts as at least two seconds later.
     */
    long timeStamp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_webview);

        try{
            // A missing extras bundle or NAVIGATION_DATA bundle throws NullPointerException. It is
            // caught here, so loadUrl stays null and loadUrl() falls back to the test URL.
            loadUrl = getIntent().getExtras().getBundle("NAVIGATION_DATA").getString("url");
        }catch (NullPointerException e1){
            e1.printStackTrace();
        }

        initWebView();
        setSettings();
        initWebViewClient();
        loadUrl();
    }


    private void initWebView() {
        // The view is built in code and added to root_view to fill it. mCorpWebView must exist
        // before setSettings and initWebViewClient run, because both use it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCorpWebView = new CorpWebView(this);
        mCorpWebView.setLayoutParams(params);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        rootView.addView(mCorpWebView);
    }

    private void setSettings() {
        WebSettings webSettings = mCorpWebView.getSettings();
        // The user agent depends on CorpConfig.isCorp and is kept in a field before it is applied
        // to the settings.
        if (CorpConfig.isCorp) {
            userAgent = AppUtils.getUserAgent(webSettings);
        } else {
            userAgent = AppUtils.getUserAgentForOtherCorp(webSettings);
        }
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(CorpConfig.appContext.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        if (Env.isDebug) {
            // WebView.setWebContentsDebuggingEnabled is static, so this turns on remote debugging
            // for every web view in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(mCorpWebView, true);
    }

    private void initWebViewClient() {
        mCorpWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The target is recorded before any branch runs, so the interceptor fetches this
                // URL by hand even when it is later handed to WeChat or Alipay.
                loadUrl = url;
                CorpLog.e("shouldOverrideUrlLoading", url);
                // WeChat pay links are opened through an ACTION_VIEW intent. If no app can handle
                // the intent, a dialog reports that WeChat is not installed, and in both cases the
                // web view itself never loads the link.
                if(url.startsWith("weixin://wap/pay")){
                    try{
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }catch (ActivityNotFoundException e){
                        e.printStackTrace();
                        new IOSConfirm.Builder(DebugWebViewActivity.this)
                                .setMessage(getResources().getString(R.string.wechat_not_installed))
                                .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface iOSConfirm, int i) {
                                        iOSConfirm.dismiss();
                                    }
                                }).createAlert().show();
                    }
                    return true;
                }
                // Home URLs are loaded explicitly by this view, and returning true stops the
                // default navigation from loading them a second time.
                if(url.contains("Home/Home/Home")){
                    mCorpWebView.loadUrl(url);
                    return true;
                }
                // The PayTask is bound to CorpEngine.currentActivity(), which need not be this
                // activity.
                PayTask alipay = new PayTask(CorpEngine.currentActivity());
                // Let Alipay intercept payment URLs and reload its return URL afterwards
                boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {

                        final String resultUrl = result.getReturnUrl();
                        if (!TextUtils.isEmpty(resultUrl)) {
                            // WebView must be used on the UI thread, so the return URL is posted
                            // there. The null check skips the load if onDestroy has already
                            // released the view.
                            ThreadUtils.runOnUIThread(() -> {
                                if (mCorpWebView != null) {
                                    mCorpWebView.loadUrl(resultUrl);
                                }
                            });
                        }

                    }
                });
                // Returning false lets the web view load the URL normally.
                if (isIntercepted) {
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer API levels call this overload; it forwards to the string version so both
                // share one set of rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CorpLog.i("onPageStarted", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CorpLog.i("onPageFinished", url);
                super.onPageFinished(view, url);
                view.clearFocus();
                view.requestFocus();
                synchronized (DebugWebViewActivity.this.statusHandler) {
                    // pageFinish returns a status code. Only -1 shows the splash mask, through
                    // showMask(0); every other value is ignored.
                    switch (DebugWebViewActivity.this.statusHandler.pageFinish(url)) {
                        case -1:
                            CorpSplashView.getInstance(CorpEngine.currentActivity(), new OnNoNetRetryListerner() {
                                @Override
                                public void onRetry() {
                                    // Stored in seconds; onReceivedError compares the current time
                                    // against it.
                                    timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
                                }
                            }).showMask(0);
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, request);
                }
                // Only a request equal to the current page URL is fetched by hand, and Alipay mapi
                // pages are excluded. Subresources and every other request load normally.
                if (url.equals(loadUrl) && !url.startsWith("https://mapi.alipay.com")) {
                    CorpLog.e("shouldInterceptRequest", url);
                    String htmlBody = null;
                    String resultString = null;
                    try {
                        // shouldInterceptRequest runs off the UI thread, so the synchronous
                        // execute() blocks only a WebView worker thread.
                        OkHttpClient okHttpClient = CtripHTTPClientV2.getInstance().getOkHttpClient();
                        Request request1 = new Request.Builder()
                                .url(loadUrl)
                                .get()
                                .headers(HttpApis.createHeaders(url))
                                .build();
                        // The home-location cookie is added as a header only when it is non-empty.
                        String cookie = CookieUtils.getHomeLocationCookie();
                        if (!TextUtils.isEmpty(cookie)) {
                            request1 = request1.newBuilder()
                                    .addHeader("cookie", cookie)
                                    .build();
                        }
                        Response response1 = okHttpClient.newCall(request1).execute();
                        // Every null return makes the WebView load the URL itself. A non-200
                        // status, an empty body or an exception therefore falls back to a normal
                        // load without the injected scripts.
                        if (response1.code() != 200 || null == response1.body()) {
                            response1.close();
                            return null;
                        }
                        resultString = response1.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    if (TextUtils.isEmpty(resultString)) {
                        return null;
                    }
                    // If the body contains the doctype, everything up to and including its first
                    // occurrence is dropped. For example, "<!DOCTYPE html><html>…" leaves
                    // "<html>…". The rebuilt page then carries a single doctype placed ahead of
                    // the scripts.
                    if (resultString.contains("<!DOCTYPE html>")) {
                        htmlBody = resultString.substring(resultString.indexOf("<!DOCTYPE html>") + "<!DOCTYPE html>" .length(), resultString.length());
                    } else {
                        htmlBody = resultString.substring(0, resultString.length());
                    }

                    // Prepend the injected scripts to the fetched page
                    htmlBody = "" +
                            "<!DOCTYPE html>\r\n" +
                            "<script>" + Leoma.getInstance().getInjectJs() + "</script>\r\n" +
                            "<script>" + Leoma.getInstance().getCurrentSiteInjectJs() + "</script>\r\n" +
                            htmlBody+"";
                    // The response is always labelled text/html in UTF-8, whatever the server
                    // sent. getBytes() uses the platform default charset, which on Android is
                    // UTF-8.
                    return new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(htmlBody.getBytes()));
                } else {
                    return super.shouldInterceptRequest(view, request);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                CorpLog.e("onReceivedError", "url:" + failingUrl + ";errorcode:" + errorCode + ";description:" + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failure is recorded under the same lock that onPageFinished uses.
                synchronized (DebugWebViewActivity.this.statusHandler) {
                    DebugWebViewActivity.this.statusHandler.pageError(failingUrl);
                }
                // While the mask is showing, the time since the last retry picks the reset
                // argument. Example: a retry at t=100 and an error at t=101 gives 1, which is
                // below 2, so reset(2000) runs; an error at t=103 gives 3, so reset(0) runs.
                if (CorpSplashView.getInstance()!=null && CorpSplashView.getInstance().isShowing()) {
                    if(Calendar.getInstance().getTimeInMillis() / 1000 - timeStamp >= 2) {
                        CorpSplashView.getInstance().reset(0);
                    }
                    else{
                        CorpSplashView.getInstance().reset(2000);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // From API 23 this overload reports errors for subresources too. Forwarding it to
                // the legacy signature means those errors also reach pageError and the splash
                // logic.
                onReceivedError(view, error.getErrorCode(),
                        error.getDescription().toString(), request.getUrl().toString());
            }

            /**
             * 重写WebViewClient的onReceivedSslError回调
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Every SSL error cancels the request, so a page with certificate problems does
                // not load.
                handler.cancel();
            }
        });

        mCorpWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Confirm dialogs fall through to the default WebChromeClient handling.
                return super.onJsConfirm(view, url, message, result);
            }
        });
    }

    private void loadUrl() {
        if (TextUtils.isEmpty(loadUrl)) {
            // The fallback is written back into the field, so the interceptor matches the test URL
            // as well.
            loadUrl = CorpDebugConstants.nativeTestUrl();
        }

        mCorpWebView.loadUrl(loadUrl);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() ends the activity even if the base class handled the back press without
        // finishing.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped and history and cache are cleared before destroy. pauseTimers is
        // global and pauses JavaScript timers for all web views in the process. Nulling the field
        // makes a late Alipay callback skip its load.
        if (mCorpWebView != null) {
            mCorpWebView.stopLoading();
            mCorpWebView.clearHistory();
            mCorpWebView.clearCache(true);
            mCorpWebView.pauseTimers();
            mCorpWebView.destroy();
            mCorpWebView = null;
        }
    }
}
