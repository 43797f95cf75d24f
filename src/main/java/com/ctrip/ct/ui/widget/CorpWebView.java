/*
 * Hosts web pages in an Android WebView that fetches each top-level HTML document itself, puts the
 * Leoma bridge scripts in front of the page, and hands it back to the WebView. The WebViewClient
 * callbacks share three URL fields (originLoadUrl, loadUrl, redirectUrl) and the flags
 * isFinishInject, isLoadResource and isReceivedError, which decide when the loading indicator and
 * the splash mask are hidden. Navigation to phone, payment, external-app and "leomacmd" URLs is
 * caught and handled natively. Errors go to a PageStatus object, a WebviewReloadOptimize helper
 * and CorpWebviewHandler, which end in reload() or showErrorPage(). The constructor wires up
 * bridges, settings and clients, and onDestroy() tears them down in the reverse order.
 */
package com.ctrip.ct.ui.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.listener.OnLoadingDisplayListener;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.dto.PageStatus;
import com.ctrip.ct.model.event.DisplayNoNetTip;
import com.ctrip.ct.model.event.HideNoNetTip;
import com.ctrip.ct.model.handler.WebviewReloadOptimize;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.hybird.H5AddressBookPlugin;
import com.ctrip.ct.model.hybird.H5BusinessPlugin;
import com.ctrip.ct.model.hybird.H5CommonPlugin;
import com.ctrip.ct.model.hybird.H5EventPlugin;
import com.ctrip.ct.model.hybird.H5MapPlugin;
import com.ctrip.ct.model.hybird.H5PayPlugin;
import com.ctrip.ct.model.hybird.H5StoragePlugin;
import com.ctrip.ct.model.hybird.H5URLPlugin;
import com.ctrip.ct.model.log.WebViewLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.NaviBarUpdateBackListener;
import com.ctrip.ct.model.protocol.OnNoNetRetryListerner;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.Shark;
import com.google.gson.JsonParser;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * A WebView that also serves as the WebViewOperationDelegate handed to the bridge objects (for
 * example LeomaInterface(this)), so JavaScript plugins can call executeJS, loadUrl and the
 * back-method accessors on it.
 */
public class CorpWebView extends WebView implements WebViewOperationDelegate {

    static final String TAG = "CorpWebView";
    /**
     * Message code handled by CorpWebviewHandler, which calls reload() on the view; the handler is
     * passed to reloadOpt, which can post it.
     */
    public static final int MSG_WHAT_RELOAD = 0;//重新加载。
    /**
     * Message code handled by CorpWebviewHandler, which calls showErrorPage() on the view.
     */
    public static final int SHOW_ERROR_PAGE = 1;
    /**
     * Seconds since the epoch, stored when the user taps retry on the splash mask. onReceivedError
     * subtracts it from the current second: a retry at 100 and an error at 101 give 1, so the
     * splash resets after 2000 ms; an error at 102 or later resets it at once.
     */
    long timeStamp;
    /**
     * The user agent that setSettings() builds and applies; it replaces the WebView's default
     * string.
     */
    public String userAgent;
    /**
     * True only after postUrl() with a normal URL, and cleared by loadUrl(); reload() uses it to
     * choose between re-posting and a plain reload.
     */
    private boolean isPostMethod;//是否通过post 方法 加载url
    /**
     * Request body from the last postUrl(), sent again by reload() when isPostMethod is set.
     */
    private byte[] postData;//post 方法加载的data
    /**
     * The most recent dialog opened by onJsAlert or onJsConfirm; onBackPressed() cancels it first
     * if it is still showing.
     */
    private IOSConfirm jsAlert;
    /**
     * 原始url，即要加载的url。
     */
    String originLoadUrl;

    /**
     * 加载完成之前最新的loadUrl
     */
    String loadUrl;

    /**
     * 重定向之后的最终url
     */
    String redirectUrl;

    /**
     * Set once shouldInterceptRequest has returned an injected document. onLoadResource reads it
     * to decide whether the arrival of CSS or other assets may hide the loading indicator.
     */
    boolean isFinishInject;
    /**
     * 整个loadUrl 这个链路的流程是
     * onPageStart -> shouldinterceptRequest -> ... onLoadResource -> onPageFinished。
     */
    boolean isLoadResource;
    /**
     * Cleared at each page start and set when the console reports the Leoma bridge as undefined;
     * while set, CSS arrival does not take the fast hide path and the splash mask is not hidden on
     * finish.
     */
    boolean isReceivedError;
    /**
     * Name of a page JavaScript function that onBackPressed() calls in place of history
     * navigation. It is cleared when a URL containing ".htm" starts loading and is kept for other
     * URLs.
     */
    String jsBackMethod;
    private String frameTitle;
    /**
     * Receives loadPageFinished on every onPageFinished until reset() clears it; it is not cleared
     * after the first call.
     */
    LoadUrlCallback callback;
    private List<Cookie> lastCookieList;
    /**
     * Used as its own lock: each pageStart, pageFinish and pageError call below runs inside
     * synchronized(statusHandler), because those callbacks and shouldInterceptRequest do not run
     * on the same thread.
     */
    PageStatus statusHandler = new PageStatus();

    /**
     * Told after each successful finish, and after goBack, whether a back entry exists, so the
     * navigation bar can show or hide its back text.
     */
    NaviBarUpdateBackListener listener;
    OnLoadingDisplayListener mLoadingDisplayListener;
    /**
     * Last visible window height seen by the keyboard logic; it starts at the full screen height,
     * which means "no keyboard".
     */
    private int currentHeight = Config.ScreenHeight;
    /**
     * Distance in pixels the view is currently moved up to keep the touched field above the
     * keyboard; 0 when it is not moved.
     */
    private float scrollSize = 0;
    /**
     * Y of the last ACTION_DOWN, recorded by dispatchTouchEvent and compared with the visible
     * height to decide whether the keyboard would cover the touch point.
     */
    private float touchY = 0;
    /**
     * Created in the constructor with the handler below; the client callbacks call reset,
     * retryDegrade and the loadFailed accessors on it, so it must exist before any page loads.
     */
    WebviewReloadOptimize reloadOpt;
    /**
     * Runs the page's webViewOnCreate hook only if the page defines it, so pages without the hook
     * see no script error.
     */
    private static final String FUNC_ON_CREATE = "if (window.webViewOnCreate) window.webViewOnCreate()";
    /**
     * Keeps only a weak reference to this view, so messages still queued after the view is gone
     * are dropped.
     */
    Handler handler = new CorpWebviewHandler(this);

    /**
     * isSuccess is the negation of reloadOpt.getLoadFailed() at the moment onPageFinished runs.
     */
    public interface LoadUrlCallback {
        void loadPageFinished(String url, boolean isSuccess);
    }

    /**
     * Bridges are registered first, then scroll bars and keyboard handling, settings, clients and
     * the on-create script; reloadOpt is created last.
     */
    public CorpWebView(Context context) {
        super(context);

        initJSInterface();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        dispatchKeyBoardEvent();
        // Reads the default user agent before setSettings() replaces it, and stores it in
        // CorpConfig.webViewVersion only while that is still empty, so the first view created sets
        // it.
        String userAgent = getSettings().getUserAgentString();
        if (!TextUtils.isEmpty(userAgent) && TextUtils.isEmpty(CorpConfig.webViewVersion)) {
            CorpConfig.webViewVersion = userAgent;
        }
        setSettings();
        initWebViewClient();
        // The UI-watch script is attached only when an activity is current.
        if (CorpEngine.currentActivity() != null) {
            WebviewWatchExecutor.instance().addUIWatchJS(CorpEngine.currentActivity(), this);
        }

        // Goes through executeJS, which posts the script to the UI thread when the constructor
        // runs on another thread.
        executeJS(FUNC_ON_CREATE, null);

        if (reloadOpt == null) {
            reloadOpt = new WebviewReloadOptimize(context,handler);
        }
    }

    /**
     * When ASMUtils.getInterface returns a handler for this class key and method index, the call
     * goes to its accessFunc and the body is skipped; most methods and callbacks below open with
     * the same guard under their own index.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setSettings() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 1) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 1).accessFunc(1, new Object[]{}, this);
            return;
        }

        WebSettings webSettings = getSettings();
        // Picks the user agent builder by CorpConfig.isCorp; the result is kept in the userAgent
        // field and applied to the settings.
        if (CorpConfig.isCorp) {
            userAgent = AppUtils.getUserAgent(webSettings);
        } else {
            userAgent = AppUtils.getUserAgentForOtherCorp(webSettings);
        }
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache is stored under the application context's cache directory.
        webSettings.setAppCachePath(CorpConfig.appContext.getCacheDir().getAbsolutePath());

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 设置启用或禁用文件访问数据
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式

        // Remote debugging of page content is turned on only in debug builds.
        if (Env.isDebug) {
            setWebContentsDebuggingEnabled(true);
        }
        // Third-party cookies are accepted for this view alone.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // HTTPS pages may load some HTTP content under the platform's compatibility rules.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Installs the WebViewClient that handles navigation, injection, resources and errors, and the
     * WebChromeClient that handles dialogs, console messages and geolocation.
     */
    private void initWebViewClient() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 2) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 2) != null) {
                    return (boolean) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 2).accessFunc(2, new Object[]{view, request}, this);
                }

                // Passes to the String overload, so both platform entry points follow the same URL
                // rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 1) != null) {
                    return (boolean) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 1).accessFunc(1, new Object[]{view, url}, this);
                }
                // Any new navigation clears the reload optimizer's pending state before the URL is
                // examined.
                reloadOpt.reset();
                CorpLog.e("shouldOverrideUrlLoading", url);
                // Records the target as the pending main document, so shouldInterceptRequest
                // recognises the matching request and injects scripts into it.
                loadUrl = url;
                if (url.contains("tel:")) {
                    if (url.contains("tel://")) {
                        url = url.replace("tel://", "tel:");
                    }

                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                if (url.startsWith("history://")) {
                    return true;
                }

                // A payment-app scheme goes to awakenThirdApp with a hint shown if the app is
                // missing; the result is returned, so false lets the WebView try the URL itself.
                if (url.startsWith("weixin://wap/pay")) { //判断是否是微信scheme
                    String tips = getContext().getResources().getString(R.string.wechat_not_installed);
                    return awakenThirdApp(url, tips);
                }

                if (url.startsWith("baiduboxlite://") || url.startsWith("baiduboxapp://")) {
                    String tips = getContext().getResources().getString(R.string.adv_baidu_box_suggest);
                    return awakenThirdApp(url, tips);
                }

                // These URLs are loaded again through this class's loadUrl, which resets the
                // tracked URL fields, and the WebView's own navigation is cancelled.
                if (url.contains("Home/Home/Home")) {
                    loadUrl(url);
                    return true;
                } else if (url.startsWith("upwrp://")) {//银联支付
                    return awakenThirdApp(url, null);
                }

                // PayTask checks whether the URL is a payment page it handles. If it is,
                // navigation is cancelled and the callback later loads the return URL on the UI
                // thread.
                if (new PayTask(CorpEngine.currentActivity()).payInterceptorWithUrl(url, true, new H5PayCallback() {

                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        if (ASMUtils.getInterface("cdb58bb8bbf081cb1cf32578e7149243", 1) != null) {
                            ASMUtils.getInterface("cdb58bb8bbf081cb1cf32578e7149243", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        // 支付结果返回
                        final String url = result.getReturnUrl();
                        // An empty return URL leaves the page unchanged.
                        if (!TextUtils.isEmpty(url)) {
                            ThreadUtils.runOnUIThread(() -> {
                                if (ASMUtils.getInterface("cdb58bb8bbf081cb1cf32578e7149243", 2) != null) {
                                    ASMUtils.getInterface("cdb58bb8bbf081cb1cf32578e7149243", 2).accessFunc(2, new Object[]{url}, this);
                                    return;
                                }
                                loadUrl(url);
                            });
                        }
                    }
                })) {
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { //判断是否是支付宝scheme
                    return awakenThirdApp(url, null);
                } else if (url.contains("leomacmd")) {
                    boolean result = false;
                    try {
                        url = URLDecoder.decode(url.substring(url.indexOf("leomacmd"), url.length()), "utf-8");

                        url = url.replace("leomacmd", "http");
                        URL commandUrl = new URL(url);
                        String command = commandUrl.getHost();
                        String data = commandUrl.getQuery();
                        if (!TextUtils.isEmpty(command)) {
                            dispatchHandler(command, data);
                            result = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                // Any other URL is loaded by the WebView as usual.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 3) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 3).accessFunc(3, new Object[]{view, url, favicon}, this);
                    return;
                }

                if (mLoadingDisplayListener != null) {
                    // With no network type on the home screen, the method returns here, which also
                    // skips the flag resets and pageStart below; this only happens when a loading
                    // listener is set.
                    if (TextUtils.isEmpty(DeviceUtils.getNetWorkType()) && CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity) {
                        return;
                    } else {
                        mLoadingDisplayListener.displayLoading(0);
                    }
                }
                // Tells the reload optimizer a load has begun.
                reloadOpt.retryDegrade();
                isReceivedError = false;
                isLoadResource = false;
                synchronized (statusHandler) {
                    statusHandler.pageStart(url);
                }

                // Pages whose URL contains ".htm" drop the previous back method; other URLs keep
                // it and pass it through the setter again.
                if (url.contains(".htm"))
                    jsBackMethod = null;
                setJsBackMethod(jsBackMethod);
                CorpLog.i("onPageStarted", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 4) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 4).accessFunc(4, new Object[]{view, url}, this);
                    return;
                }
                CorpLog.i("onPageFinished", url);
                super.onPageFinished(view, url);

                // A failed load clears the optimizer's queued messages and its failed flag; a good
                // load resets the optimizer fully. Either way, the callback gets success =
                // !loadFailed.
                boolean loadFailed = reloadOpt.getLoadFailed();
                if(loadFailed){
                    reloadOpt.removeMessages();
                    reloadOpt.setLoadFailed(false);
                }else {
                    reloadOpt.reset();
                }

                if (callback != null) {
                    callback.loadPageFinished(url, !loadFailed);
                }

                // Clearing focus and then requesting it again puts focus back on the view after
                // each page.
                view.clearFocus();
                view.requestFocus();

                synchronized (statusHandler) {
                    // pageFinish returns -1 for an error page and 0 for success; any other value
                    // skips both branches.
                    switch (statusHandler.pageFinish(url)) {
                        case -1: {
                            // On the home screen an event shows the no-network tip; elsewhere a
                            // splash mask with retry is shown if the current activity is not
                            // finishing.
                            if (CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity)
                                EventBus.getDefault().post(new DisplayNoNetTip());
                            else if (CorpEngine.currentActivity() != null && !CorpEngine.currentActivity().isFinishing()) {
                                CorpSplashView.getInstance(CorpEngine.currentActivity(), new OnNoNetRetryListerner() {

                                    @Override
                                    public void onRetry() {
                                        if (ASMUtils.getInterface("746f1bb91b18d0867e8919201ee3a1d3", 1) != null) {
                                            ASMUtils.getInterface("746f1bb91b18d0867e8919201ee3a1d3", 1).accessFunc(1, new Object[]{}, this);
                                            return;
                                        }
                                        // The retry time is stored in seconds for the delay choice
                                        // in onReceivedError, and then the page is reloaded.
                                        timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
                                        reload();
                                    }
                                }).showMask(0);
                            }

                            break;
                        }
                        case 0: {
                            // Clears the pending URL once its page finishes, so the next
                            // intercepted request falls back to originLoadUrl.
                            if (url.equals(loadUrl)) {
                                loadUrl = "";
                            }
                            redirectUrl = url.contains("history://") ? redirectUrl : url;

                            if (CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity) {
                                EventBus.getDefault().post(new HideNoNetTip());
                            } else {
                                final CorpSplashView pv = CorpSplashView.getInstance();
                                // The splash mask is hidden only when no bridge error occurred and
                                // at least one resource has loaded.
                                if (pv != null && pv.isAdded() && !isReceivedError && isLoadResource) {
                                    pv.hideAll(0);
                                }
                            }

                            if (listener != null) {
                                if (canGoBack()) {
                                    CorpLog.i(TAG, "can go back true");
                                    listener.shouldUpdateBackText(true);
                                } else {
                                    CorpLog.i(TAG, "can go back false");
                                    listener.shouldUpdateBackText(false);
                                }
                            }

                            // Writes the back method through the setter again after a successful
                            // load.
                            if (jsBackMethod != null) {
                                setJsBackMethod(jsBackMethod);
                            }
                            break;
                        }
                    }
                }

                // The loading indicator is hidden at once, whatever the outcome.
                if (mLoadingDisplayListener != null) {
                    mLoadingDisplayListener.hideLoading(0l);
                }

                // The UI-watch script runs only while watching is on and the current value of
                // loadUrl lacks the disableAutoCheckRender=1 flag.
                if (CTUIWatch.getInstance().isWatchOpen() && !disableAutoCheckRender()) {
                    Activity activity = CorpEngine.currentActivity();
                    JSONObject jsonObject = null;

                    if (activity != null) {
                        jsonObject = CTUIWatch.getInstance().getH5Options(activity);
                    }

                    // Without an activity the options string is empty.
                    String h5Options = jsonObject == null ? "" : jsonObject.toString();
                    evaluateJavascript("javascript:" + "(function() {" + "console.log(\"start\");" + WebviewWatchExecutor.instance().getUiwatchJS(h5Options) + "console.log(\"end\");})()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String result) {
                                    if (ASMUtils.getInterface("cc1ca77b0bac37db86696befce1d58f4", 1) != null) {
                                        ASMUtils.getInterface("cc1ca77b0bac37db86696befce1d58f4", 1).accessFunc(1, new Object[]{result}, this);
                                        return;
                                    }
                                    LogUtil.e("CTUIWatch:" + result);
                                }
                            });
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 5) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 5).accessFunc(5, new Object[]{view, url}, this);
                    return;
                }

                super.onLoadResource(view, url);
                //CSS会在HTML 下载完毕之后马上到onResource
                if (url.contains(".css") && isFinishInject && !isReceivedError) {
                    if (mLoadingDisplayListener != null) {
                        mLoadingDisplayListener.hideLoading(300);
                    }
                    isLoadResource = true;
                } else {
                    // The first other asset (css, js, png, jpg) after injection hides it after
                    // 3000 ms. For example, a .js arriving first schedules 3000 ms, and a later
                    // .css then schedules 300 ms.
                    if (url.contains(".css") || url.contains(".js") || url.contains(".png") || url.contains(".jpg")) {
                        if (isFinishInject && !isLoadResource) {
                            if (mLoadingDisplayListener != null) {
                                mLoadingDisplayListener.hideLoading(3000);
                            }
                        }
                        isLoadResource = true;
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 6) != null) {
                    return (WebResourceResponse) ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 6).accessFunc(6, new Object[]{view, request}, this);
                }

                String url = request.getUrl().toString();
                CorpLog.e(TAG, "shouldInterceptRequest url is : " + url);

                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, request);
                }

                if (TextUtils.isEmpty(loadUrl) || loadUrl.startsWith("history://")) {
                    loadUrl = originLoadUrl;
                }

                //对于重定向的链接无需注入js
                if (!url.equalsIgnoreCase(loadUrl) || (url.contains("alipay.com") || url.contains("tenpay.com") || url.contains("secure.ctrip.com"))) {
                    return super.shouldInterceptRequest(view, request);
                }

                CorpLog.e("shouldInterceptRequest", url);
                String response = null;
                //如果是本地文件，直接读取文件
                if (loadUrl.startsWith("file:///")) {

                    File file = new File(loadUrl.replace("file://", ""));
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        response = org.apache.commons.io.IOUtils.toString(fileInputStream, StandardCharsets.UTF_8);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    try {
                        // Uses the shared OkHttp client; execute() blocks, which this background
                        // callback allows. The headers are built for the requested URL.
                        OkHttpClient httpClient = CtripHTTPClientV2.getInstance().getOkHttpClient();
                        Request nativeRequest = new Request.Builder().url(loadUrl).get()
                                .headers(HttpApis.createHeaders(request.getUrl().toString())).build();
                        // Adds the home-location cookie as a header when one exists.
                        String h = CookieUtils.getHomeLocationCookie();
                        if (!TextUtils.isEmpty(h)) {
                            nativeRequest = nativeRequest.newBuilder().addHeader("cookie", h).build();
                        }

                        Response httpResponse = httpClient.newCall(nativeRequest).execute();
                        // Only a 200 response with a body is injected; any other status closes the
                        // body and returns null, so the WebView requests the page itself.
                        if (httpResponse.code() == 200 && httpResponse.body() != null) {

                            //如果是 302 重定向，则直接重定向。
                            if (httpResponse.priorResponse() != null && httpResponse.priorResponse().code() == 302 && !httpResponse.request().url().toString().equals(loadUrl)) {
                                ThreadUtils.runOnUIThread(() -> {
                                    if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 11) != null) {
                                        ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 11).accessFunc(11, new Object[]{httpResponse}, this);
                                        return;
                                    }

                                    loadUrl(httpResponse.request().url().toString());
                                });

                                httpResponse.close();
                                return null;
                            }

                            // string() reads the whole body, and the body is then consumed.
                            response = httpResponse.body().string();
                        } else {
                            if (httpResponse.body() != null) {
                                httpResponse.body().close();
                            }
                            return null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ThreadUtils.runOnUIThread(() -> {
                            if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 10) != null) {
                                ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 10).accessFunc(10, new Object[]{}, this);
                                return;
                            }

                            showErrorPage();
                        });
                    }
                }

                // An empty document, whether from a failed read or an empty body, is not injected.
                if (TextUtils.isEmpty(response))
                    return null;

                // Trimming lets the DOCTYPE check match even when the page starts with whitespace.
                response = response.trim();

                // 加前缀是为了保留DOCTYPE
                String doctype = "<!DOCTYPE html>\r\n";
                // Removes a leading "<!DOCTYPE html>" (15 characters, matched case-sensitively) so
                // it is not repeated, because the prefix below puts it back on top.
                if (response.startsWith("<!DOCTYPE html>")) {
                    response = response.substring(15, response.length());
                }

                // Final order: DOCTYPE, the general Leoma script, the site-specific script, then
                // the page.
                doctype = doctype + "<script>" + Leoma.getInstance().getInjectJs() + "</script>\r\n";
                String siteInject = "<script>" + Leoma.getInstance().getCurrentSiteInjectJs() + "</script>\r\n";

                response = doctype + siteInject + response;
                WebResourceResponse resourceResponse = new WebResourceResponse("text/html", "utf-8",
                        new ByteArrayInputStream(response.getBytes()));
                // From here on, onLoadResource may treat arriving assets as a sign the page is
                // rendering.
                isFinishInject = true;

                return resourceResponse;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 7) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 7).accessFunc(7, new Object[]{view, errorCode, description, failingUrl}, this);
                    return;
                }
                CorpLog.e("onReceivedError", "url:" + failingUrl + ";errorcode:" + errorCode
                        + ";description:" + description);

                // The optimizer is reset before the error is logged and recorded.
                reloadOpt.reset();

                String msg = "errorcode:" + errorCode + ";description:" + description;
                WebViewLogger.getInstance().sendErrorLog(WebViewLogger.WebViewStatus.ConsoleMessage, loadUrl, msg);
                CtripActionLogUtil.logTrace("corp.webview.onReceivedError", msg);

                super.onReceivedError(view, errorCode, description, failingUrl);

                synchronized (statusHandler) {
                    statusHandler.pageError(failingUrl);
                }

                if (CorpSplashView.getInstance() != null && CorpSplashView.getInstance().isShowing()) {
                    long timeNow = Calendar.getInstance().getTimeInMillis() / 1000;

                    if (timeNow - timeStamp >= 2) {
                        CorpSplashView.getInstance().reset(0);
                    } else {
                        CorpSplashView.getInstance().reset(2000);
                    }
                } else if (failingUrl.equals(loadUrl)) {
                    showErrorPage();
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 8) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 8).accessFunc(8, new Object[]{view, request, error}, this);
                    return;
                }

                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {

                if (ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 9) != null) {
                    ASMUtils.getInterface("5d7f2630ea3f39b60480642f12cebec9", 9).accessFunc(9, new Object[]{view, handler, error}, this);
                    return;
                }

                // 证书校验失败时不继续加载
                handler.cancel();
                reloadOpt.reset();
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 1) != null) {
                    ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 1).accessFunc(1, new Object[]{view, newProgress}, this);
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message,
                                     JsResult result) {

                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 2) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 2).accessFunc(2, new Object[]{webView, url, message, result}, this);
                }

                jsAlert = getBaseIOSConfirmBuilder(message, result).createAlert();
                jsAlert.setCancelable(true);
                jsAlert.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {

                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 3) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 3).accessFunc(3, new Object[]{view, url, message, result}, this);
                }

                CorpLog.d("onJsConfirm", message);
                jsAlert = getBaseIOSConfirmBuilder(message, result)
                        .setNegativeButton(Shark.getString("key.corp.base.cancel"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (ASMUtils.getInterface("a2c7a5ae74612b48e0d5eb3e1b6119dc", 1) != null) {
                                    ASMUtils.getInterface("a2c7a5ae74612b48e0d5eb3e1b6119dc", 1).accessFunc(1, new Object[]{dialog, which}, this);
                                    return;
                                }
                                result.cancel();
                                dialog.dismiss();
                            }
                        }).createConfirm();
                jsAlert.setCancelable(false);
                jsAlert.show();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 4) != null) {
                    return (boolean) ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 4).accessFunc(4, new Object[]{consoleMessage}, this);
                }

                if (consoleMessage == null || TextUtils.isEmpty(consoleMessage.message())) {
                    return super.onConsoleMessage(consoleMessage);
                } else if (consoleMessage.message().startsWith("Uncaught")) {
                    CorpLog.e("onConsoleMessage", consoleMessage.message());
                    // If the bridge script did not arrive, the error flag is set and the pending
                    // URL is loaded again, so it passes through injection once more.
                    if (consoleMessage.message().contains("Uncaught ReferenceError: Leoma is not defined")) {
                        isReceivedError = true;
                        loadUrl(loadUrl);
                    }

                    CtripActionLogUtil.logTrace("corp.webview.onReceivedError", consoleMessage.message());
                }
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                if (ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 5) != null) {
                    ASMUtils.getInterface("74dfcef87bd6d246e8664db2c3903017", 5).accessFunc(5, new Object[]{origin, callback}, this);
                    return;
                }

                callback.invoke(origin, true, false);
            }
        });
    }

    /**
     * Opens the URL in an external app in a new task. It returns true when an activity starts;
     * false when none exists (showing the hint if one is given) or when starting fails for another
     * reason.
     */
    final boolean awakenThirdApp(String url, String tips) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 3) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 3).accessFunc(3, new Object[]{url, tips}, this);
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Activity 没有找到异常，未安装可处理该链接的应用
            e.printStackTrace();
            if (!TextUtils.isEmpty(tips)) {
                new IOSConfirm.Builder(getContext())
                        .setMessage(tips)
                        .setPositiveButton(Shark.getString("key.corp.base.ok"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("11ff0d3b6aa4286d07382f5f0a1f3042", 1) != null) {
                                    ASMUtils.getInterface("11ff0d3b6aa4286d07382f5f0a1f3042", 1).accessFunc(1, new Object[]{dialog, which}, this);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }).createAlert().show();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns a leomacmd command into a Leoma interaction: "navi" maps to AppNavigator.init_frame
     * and "open_url" to Business.open_url; any other command is ignored.
     */
    final void dispatchHandler(String command, String data) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 4) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 4).accessFunc(4, new Object[]{command, data}, this);
            return;
        }

        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        String handler = "";

        if ("navi".equals(command)) {
            handler = "AppNavigator.init_frame";
            // For navi, anything from "javascript:" on is cut off, so '{"a":1}javascript:f()'
            // becomes '{"a":1}'.
            if (!TextUtils.isEmpty(data) && data.contains("javascript:")) {
                data = data.substring(0, data.indexOf("javascript:"));
            }
        } else if ("open_url".equals(command)) {
            handler = "Business.open_url";
        }

        if (TextUtils.isEmpty(handler)) {
            return;
        }

        leomaInteractionBean.setHandler(handler);
        leomaInteractionBean.setInterAction(1);
        // Data must parse as a JSON object; empty or non-object data throws, and
        // shouldOverrideUrlLoading catches that and returns false.
        leomaInteractionBean.setData(new JsonParser().parse(data).getAsJsonObject());
        Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
    }

    public void setLoadingDisplayListener(OnLoadingDisplayListener l) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 5) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 5).accessFunc(5, new Object[]{l}, this);
            return;
        }

        this.mLoadingDisplayListener = l;
    }

    /**
     * Shared dialog base for alerts and confirms; its OK button confirms the JsResult and then
     * dismisses the dialog.
     */
    public IOSConfirm.Builder getBaseIOSConfirmBuilder(final String message, final JsResult result) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 6) != null) {
            return (IOSConfirm.Builder) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 6).accessFunc(6, new Object[]{message, result}, this);
        }

        return new IOSConfirm.Builder(getContext()).setMessage(message)
                .setPositiveButton(Shark.getString("key.corp.base.ok"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (ASMUtils.getInterface("e7965312bdee52f0e558fa3f2a7b6a44", 1) != null) {
                            ASMUtils.getInterface("e7965312bdee52f0e558fa3f2a7b6a44", 1).accessFunc(1, new Object[]{dialog, which}, this);
                            return;
                        }

                        result.confirm();
                        dialog.dismiss();
                    }

                });
    }

    /**
     * Shows the no-network tip or the splash mask with retry, in the same way as the -1 finish
     * case. Then it hides the loading indicator and stops the load. It is reached from
     * main-document errors, failed native fetches and SHOW_ERROR_PAGE messages.
     */
    final void showErrorPage() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 7) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        if (CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity)
            EventBus.getDefault().post(new DisplayNoNetTip());
        else if (CorpEngine.currentActivity() != null && !CorpEngine.currentActivity().isFinishing()) {
            CorpSplashView pv = CorpSplashView.getInstance(CorpEngine.currentActivity(),new OnNoNetRetryListerner() {
                @Override
                public void onRetry() {
                    if (ASMUtils.getInterface("0159fdef9f745511e4ca517b48213996", 1) != null) {
                        ASMUtils.getInterface("0159fdef9f745511e4ca517b48213996", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // The retry time is stored in seconds for onReceivedError's delay choice, then
                    // the page is reloaded.
                    timeStamp = Calendar.getInstance().getTimeInMillis() / 1000;
                    reload();
                }
            });

            pv.showMask(0);
        }

        if (mLoadingDisplayListener != null) {
            mLoadingDisplayListener.hideLoading(0);
        }
        stopLoading();
    }

    @Override
    public void reload() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 8) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        if (isPostMethod) {
            this.postUrl(this.getUrl(), postData);
        } else {
            super.reload();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 9) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 9).accessFunc(9, new Object[]{}, this);
        }

        if (jsAlert != null && jsAlert.isShowing()) {
            jsAlert.cancel();
            return true;
        }

        Activity currentActivity = CorpActivityNavigator.getInstance().currentActivity();

        if (!TextUtils.isEmpty(getJsBackMethod())) {
            CorpLog.d("onBackPressed", jsBackMethod + "()");
            // Calls the page function by name, for example "goBackHandler" becomes
            // "goBackHandler()".
            executeJS(jsBackMethod + "()", null);
            return true;
        }

        if (currentActivity instanceof WebViewActivity) {

            // In the push flow, the back key goes to the activity with a null event.
            if (CorpConfig.isFromPush) {
                return currentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }

            WebViewComponent frag = ((WebViewActivity) currentActivity).getCurrentFragment();
            // When the current fragment's index() is 1, no home activity exists, navigationList is
            // not empty and "forceOpen" is false, the CorpCRN home page opens through Leoma in
            // place of going back.
            if (frag != null && (frag.index() - 1) == 0) {
                if (CorpActivityNavigator.getInstance().getHomeActivity() == null && !IOUtils.isListEmpty(Config.navigationList)) {

                    boolean forceOpen = SharedPrefUtils.getBoolean("forceOpen", false);
                    if(!forceOpen){
                        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("CorpCRN.open_crn_home_page"), null);
                        return true;
                    }
                }
            }
        }

        // Uses the overridden canGoBack, so CrossPageIn entries count as no history; after going
        // back, the back text is hidden if no earlier entry is left.
        if (canGoBack()) {
            goBack();
            if (listener != null && !canGoBack()) {
                listener.shouldUpdateBackText(false);
            }
            return true;
        }

        return false;
    }

    public void setListener(NaviBarUpdateBackListener listener) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 10) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    @Override
    public void executeJS(final String methodInvokeJS, final ValueCallback javascriptCallback) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 11) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 11).accessFunc(11, new Object[]{methodInvokeJS, javascriptCallback}, this);
            return;
        }

        if (TextUtils.isEmpty(methodInvokeJS)) {
            return;
        }

        final CorpWebView view = this;
        if (Thread.currentThread() != CorpContextHolder.getUIHandler().getLooper().getThread()) {
            ThreadUtils.runOnUIThread(() -> {
                if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 34) != null) {
                    ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 34).accessFunc(34, new Object[]{methodInvokeJS, javascriptCallback}, view);
                    return;
                }
                view.evaluateJavascript("javascript:" + methodInvokeJS, javascriptCallback);
            });
        } else {
            evaluateJavascript("javascript:" + methodInvokeJS, javascriptCallback);
        }
    }

    /**
     * Registers nine bridge objects under the JavaScript names pages use. Classes named with
     * getSimpleName() lose their JS name if renamed, and removeJSBridge must list the same names.
     */
    private void initJSInterface() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 12) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 12).accessFunc(12, new Object[]{}, this);
            return;
        }

        addJavascriptInterface(new LeomaInterface(this), "LeomaCore");
        addJavascriptInterface(new H5EventPlugin(this), "H5EventPlugin");
        addJavascriptInterface(new H5StoragePlugin(), "H5StoragePlugin");
        addJavascriptInterface(new H5BusinessPlugin(), "Business_a");
        addJavascriptInterface(new H5CommonPlugin(this), H5CommonPlugin.class.getSimpleName());
        addJavascriptInterface(new H5MapPlugin(this), H5MapPlugin.class.getSimpleName());
        addJavascriptInterface(new H5AddressBookPlugin(this), H5AddressBookPlugin.class.getSimpleName());
        addJavascriptInterface(new H5PayPlugin(), H5PayPlugin.class.getSimpleName());
        addJavascriptInterface(new H5URLPlugin(), H5URLPlugin.class.getSimpleName());
    }

    /**
     * On each layout pass, slides this view up when the keyboard would cover the touched point and
     * slides it back when the keyboard closes. It acts only when this view belongs to the current
     * WebViewComponent, and never on Android release 4.0.4.
     */
    private void dispatchKeyBoardEvent() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 13) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 13).accessFunc(13, new Object[]{}, this);
            return;
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onGlobalLayout() {

                if (ASMUtils.getInterface("328e13e61755e80fc10c5c61c1eb0cf6", 1) != null) {
                    ASMUtils.getInterface("328e13e61755e80fc10c5c61c1eb0cf6", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                Activity activity = CorpEngine.currentActivity();
                if(activity == null){
                    return;
                }

                Fragment fragment = null;

                if(activity instanceof BaseCorpActivity)
                    fragment = ((BaseCorpActivity)activity).currentView();

                if (fragment != null && fragment instanceof WebViewComponent) {
                    if (((WebViewComponent) fragment).webView() == CorpWebView.this) {

                        if (DeviceUtils.getReleaseVersion().startsWith("4.0.4"))
                            return;

                        Rect r = new Rect();
                        //获取当前界面可视部分
                        CorpWebView.this.getWindowVisibleDisplayFrame(r);
                        //获取屏幕的高度
                        int screenHeight = Config.ScreenHeight;
                        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数

                        int height = screenHeight - currentHeight;
                        if (height > 200) {
                            // The visible area grew by more than 200 px, so the keyboard closed
                            // and the earlier shift is undone.
                            if (r.height() - currentHeight > 200) {
                                ObjectAnimator animator = ObjectAnimator.ofFloat(getWebView(), "translationY",
                                        -(int) scrollSize, 0);
                                animator.setDuration(300);
                                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                                animator.setInterpolator(interpolator);
                                animator.start();
                            }
                            scrollSize = 0;
                        } else {
                            //a scene is that touch region points to down
                            if (touchY < r.height()) {
                                currentHeight = r.height();
                                return;
                            }
                            if (r.height() != screenHeight) {
                                scrollSize = currentHeight - r.height();
                                // Shrinks under 200 px are not treated as a keyboard.
                                if (scrollSize < 200) {
                                    scrollSize = 0;
                                    currentHeight = r.height();
                                    return;
                                }
                                ObjectAnimator animator = ObjectAnimator.ofFloat(getWebView(), "translationY", 0,
                                        -(int) scrollSize);
                                animator.setDuration(300);
                                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                                animator.setInterpolator(interpolator);
                                animator.start();
                            }
                        }
                        currentHeight = r.height();
                    }
                }
            }

        });
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 14) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 14).accessFunc(14, new Object[]{}, this);
            return;
        }

        super.onResume();
    }

    /**
     * Order matters: bridges are removed first, then child views, loading state and the
     * optimizer's receiver, then event registrations, and destroy() runs last because the view
     * cannot be used after it.
     */
    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 15) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 15).accessFunc(15, new Object[]{}, this);
            return;
        }

        CorpLog.e(TAG, "onDestroy");

        // 在销毁之前先将Javascript Bridge去掉
        removeJSBridge();
        removeAllViews();
        reset();
        reloadOpt.reset();
        reloadOpt.unregisterReceiver();
        CtripEventCenter.getInstance().unregisterAll(this);
        destroy();
    }

    /**
     * Removes the same nine names that initJSInterface registers.
     */
    private void removeJSBridge(){

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 16) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 16).accessFunc(16, new Object[]{}, this);
            return;
        }

        this.removeJavascriptInterface("LeomaCore");
        this.removeJavascriptInterface("H5EventPlugin");
        this.removeJavascriptInterface("H5StoragePlugin");
        this.removeJavascriptInterface("Business_a");
        this.removeJavascriptInterface(H5CommonPlugin.class.getSimpleName());
        this.removeJavascriptInterface(H5MapPlugin.class.getSimpleName());
        this.removeJavascriptInterface(H5AddressBookPlugin.class.getSimpleName());
        this.removeJavascriptInterface(H5PayPlugin.class.getSimpleName());
        this.removeJavascriptInterface(H5URLPlugin.class.getSimpleName());
    }

    /**
     * Detaches the view from its parent before destroying it; reset() runs here and again inside
     * onDestroy().
     */
    public void destroyPreload() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 17) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 17).accessFunc(17, new Object[]{}, this);
            return;
        }

        reset();
        ViewGroup parentView = (ViewGroup) this.getWebView().getParent();
        if (parentView != null) {
            parentView.removeView(this.getWebView());
        }
        onDestroy();
    }

    /**
     * Hides loading, drops the loading listener and the finish callback, and stops the current
     * load; the view can still load again afterwards.
     */
    public void reset() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 18) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 18).accessFunc(18, new Object[]{}, this);
            return;
        }

        if (mLoadingDisplayListener != null) {
            mLoadingDisplayListener.hideLoading(0);
        }
        mLoadingDisplayListener = null;
        this.stopLoading();
        callback = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 19) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 19).accessFunc(19, new Object[]{ev}, this);

        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getJsBackMethod() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 20) != null) {
            return (String) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 20).accessFunc(20, new Object[]{}, this);
        }

        return jsBackMethod;
    }

    @Override
    public void setJsBackMethod(String jsBackMethod) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 21) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 21).accessFunc(21, new Object[]{jsBackMethod}, this);
            return;
        }

        this.jsBackMethod = jsBackMethod;
    }

    @Override
    public String getFrameTitle() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 22) != null) {
            return (String) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 22).accessFunc(22, new Object[]{}, this);
        }

        return frameTitle;
    }

    @Override
    public void setFrameTitle(String frameTitle) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 23) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 23).accessFunc(23, new Object[]{frameTitle}, this);
            return;
        }

        this.frameTitle = frameTitle;
    }

    @Override
    public boolean canGoBack() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 24) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 24).accessFunc(24, new Object[]{}, this);
        }

        return canGoBackOrForward(-1);
    }

    @Override
    public boolean canGoForward() {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 25) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 25).accessFunc(25, new Object[]{}, this);
        }

        return canGoBackOrForward(1);
    }

    @Override
    public boolean canGoBackOrForward(int steps) {

        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 26) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 26).accessFunc(26, new Object[]{steps}, this);
        }

        WebBackForwardList list = copyBackForwardList();
        if (list.getCurrentIndex() < 0) {
            return false;
        }
        int targetIndex = list.getCurrentIndex() + steps;
        WebHistoryItem item = list.getItemAtIndex(targetIndex);
        if(item != null && item.getUrl().contains("CrossPageIn/CrossPageIn")){
            return false;
        }

        return (targetIndex < 0 || targetIndex >= list.getSize()) ? false : true;
    }

    @Override
    public void loadMidPage(String body) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 27) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 27).accessFunc(27, new Object[]{body}, this);
            return;
        }

        loadData(body, "text/html", "utf-8");
    }

    @Override
    public View getWebView() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 28) != null) {
            return (View) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 28).accessFunc(28, new Object[]{}, this);
        }
        return this;
    }

    @Override
    public void loadUrl(String url) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 29) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 29).accessFunc(29, new Object[]{url}, this);
            return;
        }

        CorpLog.d(TAG, "loadUrl is " + url);
        isPostMethod = false;

        if (url.startsWith("javascript")) {
            super.loadUrl(url);
        } else {
            if (url.startsWith("/data"))
                url = "file://" + url;
            redirectUrl = url;
            originLoadUrl = redirectUrl;
            loadUrl = redirectUrl;
            super.loadUrl(url);
        }
    }

    /**
     * The callback stays set for later finishes too, until reset() clears it.
     */
    public void loadUrl(String url, LoadUrlCallback callback) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 30) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 30).accessFunc(30, new Object[]{url, callback}, this);
            return;
        }

        this.callback = callback;
        loadUrl(url);
    }

    @Override
    public String getUrl() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 31) != null) {
            return (String) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 31).accessFunc(31, new Object[]{}, this);
        }
        return redirectUrl;
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 32) != null) {
            ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 32).accessFunc(32, new Object[]{url, postData}, this);
            return;
        }

        CorpLog.i(TAG, "this is a post method");
        if (url.startsWith("javascript")) {
            loadUrl(url);
        } else {
            if (url.startsWith("/data"))
                url = "file://" + url;
            redirectUrl = url;
            originLoadUrl = redirectUrl;
            loadUrl = redirectUrl;
            isPostMethod = true;
            this.postData = postData;
            super.postUrl(url, postData);
        }
    }

    /**
     * Reads loadUrl as it is at call time, and returns false when it is null or lacks the flag.
     */
    public boolean disableAutoCheckRender() {
        if (ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 33) != null) {
            return (boolean) ASMUtils.getInterface("e93f69da71c2f91578178f96fd2e1248", 33).accessFunc(33, new Object[]{}, this);
        }
        return loadUrl != null && loadUrl.contains("disableAutoCheckRender=1");
    }


    /**
     * 弱引用代理，避免webview持有Handler引起内存泄露。
     */
    public static class CorpWebviewHandler extends Handler {

        /**
         * Weak, so a queued message does not keep a destroyed view alive.
         */
        private WeakReference<CorpWebView>  weakReference;

        public CorpWebviewHandler(CorpWebView corpWebView){
            weakReference = new WeakReference<CorpWebView>(corpWebView);
        }

        @Override
        public void handleMessage(Message msg) {

            if (ASMUtils.getInterface("1c67cd6c8280d7a607f5e959024faf68", 1) != null) {
                ASMUtils.getInterface("1c67cd6c8280d7a607f5e959024faf68", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }

            super.handleMessage(msg);
            CorpWebView corpWebView = weakReference.get();
            if(corpWebView != null) {
                switch (msg.what) {
                    case MSG_WHAT_RELOAD: {
                        corpWebView.reload();
                        break;
                    }
                    case SHOW_ERROR_PAGE: {
                        corpWebView.showErrorPage();
                        break;
                    }
                }
            }

        }
    }
}
