/*
 * Hosts hybrid pages in a VideoEnabledWebView subclass: it decides how each URL is loaded,
 * configures the WebView, runs JavaScript and reports load metrics. loadUrl and reload go through
 * internalLoadRequestWithURL, which checks package state for local module URLs and then loads at
 * once, waits for a package download, or shows a failure view. sanitizeUrl and internalLoadUrl
 * then pass the URL to the base WebView. The client from getWebClient resets and reruns the bridge
 * check on each page, logs load time once, and serves some resources from local files or a request
 * proxy. An init overload must run before loading, and clear tears it all down.
 */
package ctrip.android.view.h5.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.debug.H5DebugTool;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5CalendarEventListener;
import ctrip.android.view.h5.interfaces.H5HyAppEventListener;
import ctrip.android.view.h5.interfaces.H5HyBusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyGeoLocationEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5LocateEventListener;
import ctrip.android.view.h5.interfaces.H5NavEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.util.H5Util;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.business.proxy.IWebViewResourceRequestProxy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state between the load pipeline and the client callbacks lives in instance fields.
 * pageUrl, locationURL and mOriginalLoadUrl decide legality and proxy routing. The isWebPageLoad*
 * flags record outcome. isBridgeSupport and retryCheckBridgeTimes drive the bridge probe.
 */
public class H5WebView extends VideoEnabledWebView {

    private static final String TAG = "H5WebView";
    /**
     * Receives every scroll change after the base view has handled it; left null when no caller
     * needs scroll events.
     */
    public H5WebViewScrollListener webViewScrollListener;

    /**
     * Host object passed to setupWebView and stored by addPlugins2. The loading views and the
     * backup URL in reload use it only if it implements LoadingViewInterface or is an H5Fragment.
     */
    private Object objFragment;
    /**
     * Second argument stored by addPlugins2, so plugins re-added from client callbacks target the
     * same view.
     */
    private H5WebView h5WebView;

    /**
     * Callback contract for callers that need raw scroll offsets; l and t are the new left and
     * top, oldl and oldt the previous ones.
     */
    public interface H5WebViewScrollListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Filled by the business config inside addPlugins2. destroyWebViewPlugin leaves it null, not
     * empty.
     */
    protected List<H5Plugin> plugins = new ArrayList<>();
    /**
     * Single outward listener for page lifecycle events. It can veto navigations through
     * overrideUrlLoading and skip default SSL handling through handleReceivedSslError.
     */
    private IWebViewEventListener mwebViewEventListener;

    /**
     * Activity finished by sanitizeUrl when a path-traversal URL is seen; set by the
     * fragment-based init overloads or setCurrentActivity.
     */
    private Activity currentActivity;

    /**
     * Events forwarded from the internal WebViewClient. A true return from overrideUrlLoading or
     * handleReceivedSslError stops this class's own handling for that event.
     */
    public interface IWebViewEventListener {

        void writeLog(String s);

        void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon);

        boolean overrideUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url, boolean canGoBack, boolean canGoForward);

        void receivedError(WebView view, int errorCode, String description, String failingUrl);

        boolean handleReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void updateVisitedHistory(WebView view, String url, boolean isReload);
    }

    /**
     * Receives the string result of a JavaScript evaluation. For evaluateJavascript this is the
     * JSON form of the value, so a boolean arrives as "true" or "false".
     */
    public interface JavaScriptExecuteResultListener {

        void onResult(String s);
    }

    /**
     * Fired when the page's bridge is known to be ready, either from the polling check or from the
     * page calling bridgeJSReadyNotifyFromJS.
     */
    public interface OnJSLoadFinishCallback {

        void onJsLoadFinished();
    }

    /**
     * May be fired more than once per page, once from bridgeJsListener and once from
     * bridgeJSReadyNotifyFromJS, if both paths succeed.
     */
    private OnJSLoadFinishCallback onJSLoadFinishCallback;

    public void setOnJSLoadFinishCallback(OnJSLoadFinishCallback onJSLoadFinishCallback) {
        this.onJSLoadFinishCallback = onJSLoadFinishCallback;
    }

    /**
     * Feature listeners held only for other components to fetch through the getters.
     * mUtilEventListener is also used here to run JavaScript below API 19, for customAsyncExcuteJS
     * and for the newer bridge probe.
     */
    private H5UtilEventListener mUtilEventListener;
    private H5NavEventListener mNavEventListener;
    private H5BusinessEventListener mBusinessEventListener;
    private H5LocateEventListener mLocateEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;
    private H5HyBusinessEventListener mHyBusinessEventListener;
    private H5HyAppEventListener mHyAppEventListener;
    private H5CalendarEventListener mCalendarEventListener;
    private H5HyGeoLocationEventListener mHyGeoLocationEventListener;
    public H5UtilEventListener getUtilEventListener() {
        return mUtilEventListener;
    }

    public void setUtilEventListener(H5UtilEventListener mUtilEventListener) {
        this.mUtilEventListener = mUtilEventListener;
    }

    public H5NavEventListener getNavEventListener() {
        return mNavEventListener;
    }

    public void setNavEventListener(H5NavEventListener mNavEventListener) {
        this.mNavEventListener = mNavEventListener;
    }

    public H5BusinessEventListener getBusinessEventListener() {
        return mBusinessEventListener;
    }

    public void setBusinessEventListener(H5BusinessEventListener mBusinessEventListener) {
        this.mBusinessEventListener = mBusinessEventListener;
    }

    public CtripHandleDialogFragmentEventBase getDialogFragmentEventHandler() {
        return mDialogFragmentEventHandler;
    }

    public void setDialogFragmentEventHandler(
            CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler) {
        this.mDialogFragmentEventHandler = mDialogFragmentEventHandler;
    }
    public H5HyToolEventListener getHyToolEventListener() {
        return mHyToolEventListener;
    }

    public void setHyToolEventListener(H5HyToolEventListener mExploreToolEventListener) {
        this.mHyToolEventListener = mExploreToolEventListener;
    }

    public H5LocateEventListener getLocateEventListener() {
        return mLocateEventListener;
    }

    public void setLocateEventListener(H5LocateEventListener mLocateEventListener) {
        this.mLocateEventListener = mLocateEventListener;
    }
    public H5HyGeoLocationEventListener getHyGeoLocationEventListener() {
        return mHyGeoLocationEventListener;
    }

    public void setHyGeoLocationEventListener(H5HyGeoLocationEventListener mHyGeoLocationEventListener) {
        this.mHyGeoLocationEventListener = mHyGeoLocationEventListener;
    }

    public H5HyBusinessEventListener getHyBusinessEventListener() {
        return mHyBusinessEventListener;
    }

    public void setHyBusinessEventListener(H5HyBusinessEventListener mHyBusinessEventListener) {
        this.mHyBusinessEventListener = mHyBusinessEventListener;
    }
    public H5HyAppEventListener getHyAppEventListener() {
        return mHyAppEventListener;
    }

    public void setHyAppEventListener(H5HyAppEventListener mHyAppEventListener) {
        this.mHyAppEventListener = mHyAppEventListener;
    }

    public H5CalendarEventListener getCalendarEventListener() {
        return mCalendarEventListener;
    }

    public void setCalendarEventListener(
            H5CalendarEventListener mCalendarEventListener) {
        this.mCalendarEventListener = mCalendarEventListener;
    }

    /**
     * Hybrid页面交互
     */
    //页面加载成功
    public boolean isWebPageLoadFinished = false;
    //页面加载失败
    public boolean isWebPageLoadFailed = false;
    //页面是否支持bridge
    public boolean isBridgeSupport = false;
    //是否已经加载过URL
    private boolean isURLLoaded = false;
    //bridge检测最大重试次数，每次间隔0.5秒
    private final int maxRetryCheckBridgeTimes = 30;
    /**
     * Counts failed polling attempts since the last resetBridgeChecker; compared against
     * maxRetryCheckBridgeTimes in bridgeJsListener.
     */
    private int retryCheckBridgeTimes = 0;
    /**
     * Bound to the main looper, so the bridge retry runnable always runs on the UI thread whatever
     * thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static, so every instance shares it; maps a request URI path to a file path under the hybrid
     * webapp root. All access synchronizes on the map itself.
     */
    private static final HashMap<String, String> cachingSupportedSchemes = new HashMap<>();
    /**
     * 当前页面URL
     */
    protected String pageUrl;
    /**
     * A single reused instance, so handler.removeCallbacks can cancel a pending retry by identity.
     */
    private Runnable checkBridgeRunnable = new Runnable() {
        @Override
        public void run() {
            autoCheckBridgeJS();
        }
    };
    /**
     * Callback tag placed in the payload that kCheckHybridJS sends to reloadCurrentPage when it
     * finds a blank page.
     */
    public static final String kAutoReloadWebviewCallbackTagName = "auto_x_reloadCurrentPage";

    /**
     * Set in onPageStarted for http(s) URLs or ones flagged isServerRender=YES, and cleared once
     * the loading view is hidden after the first visible commit or resource load.
     */
    private boolean isServerRender;
    /**
     * Built once at class initialisation, so test-environment logging is fixed by Env at that
     * moment. The script returns whether window.app.callback exists. On about:blank or an
     * undefined href it asks window.Page_a to reload the page once, guarded by
     * window.autoReloadCount.
     */
    private static final String kCheckHybridJS = "function checkIsHybrid() "
            + "{isHybrid=(window.app!=undefined)&&(window.app.callback!=undefined);"
            + (Env.isTestEnv() ? "console.log(\"Check isHybrid:\"+isHybrid);" : "")
            + "pxjson={callback_tagname:\"" + kAutoReloadWebviewCallbackTagName + "\"};"
            + "var href=location.href;"
            + "if(href == \"about:blank\" || href == undefined ){"
            + (Env.isTestEnv() ? "console.log(\"Found about:blank page, force reload it\");" : "")
            + "if (window.autoReloadCount == 1) { console.log(\"Already auto reload, exit!\")} else {window.autoReloadCount = 1;window.Page_a.reloadCurrentPage(JSON.stringify(pxjson));}}return isHybrid;};checkIsHybrid();";
    /**
     * Guards addPlugins2 so plugins are added at most once per view, even though it is called from
     * init, shouldOverrideUrlLoading and onPageFinished.
     */
    private boolean h5PluginsAdded = false;

    //DNS劫持处理
    private IWebViewResourceRequestProxy mWebResourceRequestProxy;

    /**
     * Shared by logPageLoadFailed and logPageLoadSuccess, so only the first outcome of the view's
     * life is reported as a metric.
     */
    private boolean isWebPageLoadFinishLogged = false;

    //是否已上报开始加载
    private boolean isWebPageLoadStartLogged = false;

    /**
     * Set each time loadRequestWhenWorkDirExist runs; the base for load and SSL-error durations.
     */
    private long startLoadTimestamp;

    /**
     * Last navigation target seen in shouldOverrideUrlLoading. isLegalURL falls back to it when
     * pageUrl itself is not accepted.
     */
    private String locationURL = null;
    private String hybridProductName = "";
    /**
     * Created lazily by getResourceHeaders and then shared by every wrapped response.
     */
    private Map<String, String> resourceHeaders;

    //记录h5页面初始化开始时间
    private long startInitTimestamp;
    /**
     * Counts reload calls. The second call checks for a backup URL before reloading.
     */
    private int retryLoadTimes = 0;
    /**
     * Part of a file URL after the webapp work directory name, recorded by sanitizeUrl.
     */
    public String lastLoadUrl = "";

    /**
     * 原始请求地址
     */
    public String mOriginalLoadUrl = null;

    /**
     * Captures startInitTimestamp here so load metrics can report the time from construction to
     * the first load as pkgLoadTime.
     */
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed opaque background shown before page content paints.
        setBackgroundColor(0xFFF5F5F5);
        // Runs before any page loads, since the layer type has to be set before rendering.
        disableHardwareAccOnMiui6();
        // Must run before any request interception, because interceptLocalResource reads
        // configMap.
        initConfigMap();
        startInitTimestamp = System.currentTimeMillis();
        /*
        * 处理第三方应用链接为通用下载问题
        */
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (context != null) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e(TAG,"H5Webview onDownloadStart exception. url:"+url );
                    }
                }
            }
        });
    }

    /**
     * Delegates with null attributes, so both constructors share the same setup.
     */
    public H5WebView(Context context) {
        this(context, null);
    }

    /**
     * Maps remote script path fragments to files under the hybrid webapp root.
     * interceptLocalResource uses it only when cachingSupportedSchemes has no entry for the path;
     * clear sets it to null.
     */
    private HashMap<String,String> configMap = new HashMap<>();
    /**
     * 本地化文件映射：将远程脚本路径映射到内置的本地文件
     */
    private void initConfigMap(){
        // The remote config defaults to closed, so the map stays empty unless Hybrid_Load_Opt
        // explicitly sets CloseLocalFileMap to false. Several remote keys, such as the beta and
        // web variants, point to one local file.
        if(!isCloseLocalFileConfigMap()){
            configMap.put("/code/lizard/2.2/web/lizard.seed.js", "/lizard/webresource/code/lizard/2.2/web/lizard.seed.js");
            configMap.put("/code/lizard/2.2/beta/lizard.seed.js", "/lizard/webresource/code/lizard/2.2/web/lizard.seed.js");

            configMap.put("/code/lizard/2.2/web/lizard.common.js", "/lizard/webresource/code/lizard/2.2/web/lizard.common.js");
            configMap.put("/code/lizard/2.2/beta/lizard.common.js", "/lizard/webresource/code/lizard/2.2/web/lizard.common.js");

            configMap.put("/code/lizard/libs/lizard.libs.js", "/lizard/webresource/code/lizard/libs/lizard.libs.js");

            configMap.put("/code/lizard/2.2/web/lite/lizard.lite.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");
            configMap.put("/code/lizard/2.2/web/lizard.lite.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");
            configMap.put("/code/lizard/2.2/web/lizard.lite.min.js", "/lizard/webresource/code/lizard/2.2/web/lizard.lite.js");

            configMap.put("/code/lizard/libs/bridge.js", "/lizard/webresource/code/lizard/libs/bridge.js");
            configMap.put("/code/lizard/2.2/web/3rdlibs/bridge.js", "/lizard/webresource/code/lizard/libs/bridge.js");
            configMap.put("/code/ubt/_mubt.min.js", "/ubt/_mubt.min.js");

            LogUtil.d(TAG, "H5Webview CloseLocalFileMap is false");
        }else{
            LogUtil.d(TAG, "H5Webview CloseLocalFileMap is true");
        }
    }

    /**
     * Teardown entry point. It pairs the usage-count decrease with the one-time increase in
     * loadRequestWhenWorkDirExist, destroys plugins and the WebView, and cancels any pending
     * bridge retry, which would otherwise run on a destroyed view.
     */
    public void clear() {
        PackageCacheUtil.decreaseProductUsedCount(pageUrl);
        destroyWebViewPlugin();
        if(configMap != null){
            configMap.clear();
            configMap = null;
        }
        currentActivity = null;
        // Cancels a pending retry posted by bridgeJsListener; without this the main-thread handler
        // keeps a reference to this view for up to 500 ms.
        handler.removeCallbacks(checkBridgeRunnable);
    }

    /**
     * Forwards to webViewScrollListener after the base class so the listener sees offsets already
     * applied.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != webViewScrollListener) {
            webViewScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * pageUrl is set before setupWebView because addPlugins2 decides from pageUrl whether plugins
     * may be added. Passing the fragment as the host lets it serve as the LoadingViewInterface.
     */
    public void init(H5Fragment actFragment, String url, IWebViewEventListener listener) {
        if (actFragment != null) {
            currentActivity = actFragment.getActivity();
        }
        pageUrl = url;
        setupWebView(actFragment, this, listener);
    }

    /**
     * Same as the fragment overload above, but plugins are attached to the given h5WebView rather
     * than this.
     */
    public void init(Fragment fragment, H5WebView h5WebView, String url, IWebViewEventListener listener) {
        if (fragment != null) {
            currentActivity = fragment.getActivity();
        }
        pageUrl = url;
        setupWebView(fragment, h5WebView, listener);
    }

    /**
     * Neither pageUrl nor currentActivity is set here, so with an empty pageUrl addPlugins2 adds
     * plugins without a legality check, and hijacked URLs cannot finish an activity.
     */
    public void init(Activity activity, IWebViewEventListener listener) {
        setupWebView(activity, this, listener);
    }

    /**
     * With a null host, loading and failure views are never shown and reload finds no backup URL.
     */
    public void init(IWebViewEventListener listener) {
        setupWebView(null, this, listener);

    }

    /**
     * Replaces the listener set by init; passing null silences all forwarded events.
     */
    public void setWebViewEventListener(IWebViewEventListener mwebViewEventListener) {
        this.mwebViewEventListener = mwebViewEventListener;
    }

    /**
     * True only in the production environment with xlg logging off when pageUrl contains
     * "hapi/qunit" in any case. Such a page still gets plugins although isLegalURL rejects it.
     */
    private boolean isDebugSwitchUrl() {
        return Env.isProductEnv() && !LogUtil.xlgEnabled() && !StringUtil.emptyOrNull(pageUrl) && pageUrl.toLowerCase().contains("hapi/qunit");

    }

    public boolean isLegalURL() {
        if (LogUtil.xlgEnabled() || Env.isTestEnv()) {
            return true;
        }

        if (!StringUtil.emptyOrNull(pageUrl)) {
            boolean isLocalFileURL = pageUrl.startsWith("file://");
            boolean isCtripURL = StringUtil.isCtripURL(pageUrl);
            boolean isLegalURL = isLocalFileURL || isCtripURL;
            if(!isLegalURL) {
                isLegalURL = StringUtil.isCtripURL(locationURL);
            }
            LogUtil.d("load url", "isLocalFileURL=====" + isLocalFileURL + " isCtripURL=" + isCtripURL + " locationURL=" + locationURL);
            return isLegalURL;
        }
        return false;
    }


    /**
     * Both loadUrl overloads go through the package-aware pipeline rather than straight to
     * WebView.loadUrl.
     */
    @Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        internalLoadRequestWithURL(url, additionalHttpHeaders, false);
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /**
     * The first call loads with retryLoadTimes 0 and raises it to 1. The second call sees 1, and
     * if the host H5Fragment has a non-empty backup URL it opens that URL, finishes the hosting
     * activity and returns without reloading. Later calls just reload pageUrl.
     */
    @Override
    public void reload() {
        //第二次重试时，如果有备用URL则打开备用URL
        if(retryLoadTimes == 1){
            // Any failure while opening the backup URL, such as a context that is not an Activity,
            // is printed, and the code falls through to a normal reload.
            try{
                String bakUrl = null;
                if(objFragment instanceof H5Fragment){
                    bakUrl = ((H5Fragment) objFragment).getBakUrl();
                }
                if(!TextUtils.isEmpty(bakUrl)){
                    HybridConfig.getHybridUrlConfig().openUrl(getContext(), bakUrl, "");
                    ((Activity)getContext()).finish();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // reload=true makes internalLoadUrl call WebView.reload. A local module URL that takes the
        // download path still loads fresh after the download.
        internalLoadRequestWithURL(pageUrl, null, true);
        retryLoadTimes++;
    }

    /**
     * These three helpers do nothing unless the stored host implements LoadingViewInterface, and
     * they swallow any exception the host throws.
     */
    private void showLoadingViewInActivity(){
        if(objFragment != null && objFragment instanceof LoadingViewInterface){
            try{
                ((LoadingViewInterface)objFragment).showLoadingView();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private void hideLoadingViewInActivity(){
        if(objFragment != null && objFragment instanceof LoadingViewInterface){
            try{
                ((LoadingViewInterface)objFragment).hideLoadingView();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    private void showLoadFailViewWithCodeInActivity(int code){
        if(objFragment != null && objFragment instanceof LoadingViewInterface){
            try{
                ((LoadingViewInterface)objFragment).showLoadFailViewWithCode(code);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    //通过productname拉pkg
    private void loadRequestWhenWorkDirNotExist(final String productName, final Map<String, String> headers, final String url){
        // Runs when no usable package is on disk. It shows the loading view, requests the
        // product's package, and finishes the load inside the download callback. An empty
        // productName returns without showing anything.
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }
        showLoadingViewInActivity();
        // One listener serves both download requests below, so the success and failure handling is
        // the same whichever request was issued.
        PackageDownloadListener packageDownloadListener = new PackageDownloadListener() {
            @Override
            public void onPackageDownloadCallback(PackageModel packageModel, ctrip.android.pkg.Error error) {
                // Returns before the superclass callback when isInvoked() is already true, so a
                // repeated callback does not rerun the install and load.
                if(isInvoked()){
                    return;
                }
                super.onPackageDownloadCallback(packageModel, error);
                // Drops the model's reference back to this listener, so the model does not keep
                // this view alive after the download.
                if(packageModel != null){
                    packageModel.downloadCallback = null;
                }

                hideLoadingViewInActivity();
                // Install runs if the work directory is still missing or the package just came
                // from the server without error; an existing local copy with a failed download is
                // left as it is.
                boolean isWorkDirExist = PackageUtil.isExistWorkDirForProduct(productName);
                boolean isFromServerSuccess = packageModel != null && packageModel.isDownloadedFromServer && error == null;

                if (!isWorkDirExist || isFromServerSuccess) {
                    PackageInstallManager.installPackagesForURL(H5WebView.this.getContext(), url);
                }

                //debug模式
                if(isFromServerSuccess){
                    // Only a successful server download triggers the download tips.
                    H5DebugTool.showDownloadTips(packageModel, error);
                }
                //加载
                boolean isWorkDirExist2 = PackageUtil.isExistWorkDirForProduct(productName);
                // The work directory is checked again after the install, and the in-use package
                // must not be too low. Only then does loading continue, with reload=false since
                // this is a fresh load.
                if(isWorkDirExist2 && !isPkgInWorkTooLow()){
                    loadRequestWhenWorkDirExist(url, headers, false);
                }else{
                    // Uses the download error's code when it is non-zero; for a null error or code
                    // 0 the literal -1002 is shown. For example, error code 0 gives -1002.
                    int code = error != null && error.code != 0 ? error.code : -1002;
                    showLoadFailViewWithCodeInActivity(code);
                }
            }
        };
        // isPkgInWorkTooLow also stores minPKGID, which getMinPKGID then reads for the
        // forced-version download, so the two calls must stay in this order.
        if (isPkgInWorkTooLow()) {
            PackageManager.downloadNewestPackageForProduct(productName, true, getMinPKGID(),
                    packageDownloadListener);
            return;
        }
        // -1 is passed on when pageUrl has no valid pkgDownloadTimeout; for example
        // "...?pkgDownloadTimeout=3000" gives 3000, while a non-numeric value leaves -1.
        int downloadTimeOut = -1;
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.contains("pkgDownloadTimeout")) {
            try {
                Uri uri = Uri.parse(pageUrl);
                String timeOut = uri.getQueryParameter("pkgDownloadTimeout");
                downloadTimeOut = Integer.parseInt(timeOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PackageManager.downloadNewestPackageWithTimeoutForProduct(productName, true,
                downloadTimeOut, packageDownloadListener);
    }

    /**
     * Final step before loading: records render start for UI watching, reports package use, and
     * counts the product as used once per view. It resets the failure flag and restarts the load
     * clock, and logs o_hy_start_load once per view.
     */
    private void loadRequestWhenWorkDirExist(String url, Map<String, String> headers, boolean reload) {
        // Only an Activity context can carry a watch entry; other contexts skip the timing mark.
        if (getContext() != null && getContext() instanceof Activity) {
            WatchEntry entry = CTUIWatch.getInstance().getWatchEntry((Activity) getContext());
            if (entry != null) {
                entry.setStartRenderTime(System.currentTimeMillis());
            }
        }
        PackageManager.reportPackageUsage(PackageUtil.getHybridModuleNameByURL(url));
        // isURLLoaded makes this increase happen once per view, matching the single decrease in
        // clear.
        if (!isURLLoaded) {
            PackageCacheUtil.increaseProductUsedCount(pageUrl);
            this.isURLLoaded = true;
        }
        // Cleared here because a new load starts; onReceivedError sets it again if this load
        // fails.
        isWebPageLoadFailed = false;
        startLoadTimestamp = System.currentTimeMillis();
        // Logged once per view; the extra useProxyMode parameter appears only when the proxy
        // client claims this URL.
        if (!isWebPageLoadStartLogged) {
            //记录是否使用代理方式请求
            if (HttpServiceProxyClient.getInstance()
                    .needProxyWebViewResourceRequest(url)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("useProxyMode", "true");
                PackageLogUtil.logH5MetricsForURL(url, "o_hy_start_load", 1, params);
            } else {
                PackageLogUtil.logH5MetricsForURL(url, "o_hy_start_load", 1, null);
            }
            isWebPageLoadStartLogged = true;
        }
        internalLoadUrl(url, headers, reload);
    }

    /**
     * Central routing for every load. It returns at once on an empty URL. It runs javascript: URLs
     * directly, and for local module URLs it picks a load path from the package state.
     */
    private void internalLoadRequestWithURL(String url, Map<String, String> additionalHttpHeaders, boolean reload) {
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        // Business-config headers go in first and the caller's headers second, so on a shared key
        // the caller's value wins.
        Map<String,String> header = new HashMap<String, String>();
        Map<String, String> additionalHeaders = HybridConfig.getHybridBusinessConfig().getAdditionalHttpHeaders(url);
        if (additionalHeaders != null) {
            header.putAll(additionalHeaders);
        }
        if (additionalHttpHeaders!=null) {
            header.putAll(additionalHttpHeaders);
        }

        // Matches any case of the javascript: prefix, but executeJavascriptByURL accepts only
        // lowercase, so a mixed-case prefix is not run. pageUrl stays unchanged in this branch.
        if (url.toLowerCase().startsWith("javascript:")) {
            executeJavascriptByURL(url);
        } else {
            // pageUrl is updated before the package checks because isPkgInWorkTooLow and
            // minUseablePkgId read it instead of their own argument.
            pageUrl = url;
            //for local file case
            if (!CtripURLUtil.isOnlineHTTPURL(url) && url.startsWith(PackageUtil.getHybridModuleURL(null))) {
                // Entered only for URLs that are not online HTTP and begin with the hybrid module
                // base URL; all other URLs load directly below.
                String productName = PackageUtil.getHybridModuleNameByURL(url);
                //js执行缓存的webview直接远程加载
                if (StringUtil.equalsIgnoreCase(productName, "flt_script_cache")) {
                    // The product named flt_script_cache skips every package check and usage
                    // count.
                    internalLoadUrl(url, header, reload);
                } else {
                    // isProductInUse picks the branch for pkgs already used in this process;
                    // isPkgCached and isPkgInWorkTooLow decide whether the disk copy can be used
                    // without waiting.
                    boolean isProductLoaded = PackageCacheUtil.isProductInUse(url);
                    boolean isPkgCached = PackageManager.hasCachedResponsePackageModelFroProductName(productName);
                    boolean isPkgInWorkTooLow = isPkgInWorkTooLow();
                    //异步更新包内容，下次使用
                    if(!isProductLoaded){
                        // Started without waiting for a result when the product is not yet in use,
                        // so a newer package can be installed for a later load.
                        PackageInstallManager.installPackagesForURL(FoundationContextHolder.context, url);
                    }
                    // Decision table: with no cached package and a new-enough one in use, an
                    // existing work directory loads at once and a missing one downloads. Otherwise
                    // a product already in use loads with its current files, and any other case
                    // downloads first.
                    if (!isPkgCached && !isPkgInWorkTooLow) {
                        if (PackageUtil.isExistWorkDirForProduct(productName)) {
                            //走pkg
                            loadRequestWhenWorkDirExist(url, header, reload);
                        } else {
                            //同步更新包，再读取
                            loadRequestWhenWorkDirNotExist(productName, header, pageUrl);
                        }
                    } else if (isProductLoaded) {
                        //已经有加载过该productName，则直接用老包进行加载
                        loadRequestWhenWorkDirExist(url, header, reload);
                    } else {
                        // The reload flag is not carried into the download path; loading after
                        // download always uses reload=false.
                        loadRequestWhenWorkDirNotExist(productName, header, pageUrl);
                    }
                }
            } else {
                // Online URLs and ones outside the module base skip all package checks.
                loadRequestWhenWorkDirExist(url, header, reload);
            }
        }
    }

    /*校验使用的pkg是否过老*/
    private boolean isPkgInWorkTooLow(){
        // A remote switch can disable the whole check, so nothing is ever too low. A product with
        // no package in use is also never too low, since both tests need inUse.
        if(PackageManager.isMinPkgDisable()){
            return false;
        }
        //如果包版本强更，且使用中的包版本较低
        String productName = PackageFilePath.getSandboxNameByPageURL(pageUrl);
        // Both models are looked up by the sandbox name taken from pageUrl, not from the URL being
        // loaded.
        PackageModel packageModel = PackageUtil.getNewestPackageModelForProduct(productName);
        PackageModel inUse = PackageUtil.getInUsePackageIfo(productName);
        // A forced newest package beats the in-use one when its id is higher; that id becomes the
        // minimum for the download request.
        if(packageModel != null && packageModel.isForce != null && packageModel.isForce) {
            if (inUse != null && inUse.getPkgIdAsInter() < packageModel.getPkgIdAsInter()) {
                minPKGID = packageModel.getPkgIdAsInter();
                return true;
            }
        }
        //如果包版本小于最小可用版本
        int minUseableId = minUseablePkgId();
        // Example: pageUrl has minUseablePkgId=120 and the in-use id is 115, so 115 < 120,
        // minPKGID becomes 120 and true is returned.
        if(inUse != null && inUse.getPkgIdAsInter() < minUseableId ) {
            minPKGID = minUseableId;
            return true;
        }
        return false;
    }
    /**
     * Set only as a side effect of isPkgInWorkTooLow returning true; -1 until then.
     */
    private int minPKGID = -1;
    /**
     * 最小可以使用的版本
     */
    public int getMinPKGID(){
        return minPKGID;
    }
    /**
     * Returns the forced newest package's id if there is one. Otherwise it parses the
     * minUseablePkgId query value from pageUrl, for example 120, and gives -1 when the value is
     * absent or not a number.
     */
    private int minUseablePkgId(){
        int minPKGId = -1;
        try{
            PackageModel packageModel = PackageUtil.getNewestPackageModelForProduct(PackageFilePath.getSandboxNameByPageURL(pageUrl));
            if(packageModel != null && packageModel.isForce != null && packageModel.isForce) {
                return packageModel.getPkgIdAsInter();
            }
            //处理最小版本号
            if(!TextUtils.isEmpty(pageUrl) && pageUrl.contains("minUseablePkgId")){
                Uri uri = Uri.parse(pageUrl);
                String pkgID = uri.getQueryParameter("minUseablePkgId");
                minPKGId = Integer.parseInt(pkgID);
            }
        }catch (Exception e){
            //do nothing
        }
        return minPKGId;
    }


    /**
     * Despite the name, this only skips empty URLs; package checks happen inside loadUrl like any
     * other load.
     */
    public void loadUrlWithPackageCheck(String url) {
        loadUrlWithPackageCheck(url, null);
    }

    public void loadUrlWithPackageCheck(String url, HashMap<String, String> params) {
        if (StringUtil.emptyOrNull(url)) {
            return;
        }

        loadUrl(url, params);
    }

    /**
     * Applied by internalLoadUrl to every URL just before loading. It blocks relative-path
     * escapes, records the sandbox-relative path of file URLs, and upgrades http to https for
     * three host suffixes.
     */
    protected String sanitizeUrl(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return url;
        }
        //防劫持
        if (url.contains("../") && !CtripURLUtil.isOnlineHTTPURL(url)) {
            HashMap<String, String> dic = new HashMap<>();
            dic.put("hijackedURL", url);
            LogUtil.logMetrics("o_error_hijacked_url", 1, dic);
            if (currentActivity != null) {
                currentActivity.finish();
            }
            return "";
        }

        if (url.startsWith("file://")) {
            String workDirName = PackageUtil.webappWorkDirName;
            int workRange = url.indexOf(workDirName);
            if (workRange != -1) {
                // Clamped to the URL length before substring; since an index found by indexOf plus
                // the name length cannot exceed the length, the clamp never changes the value.
                int rangeContentOfSandbox = workRange + workDirName.length();
                if (rangeContentOfSandbox > url.length()) {
                    rangeContentOfSandbox = url.length();
                }
                HybridConfig.getHybridBusinessConfig().putUserData(getContext(), "URL", url.substring(rangeContentOfSandbox));
                lastLoadUrl = url.substring(workRange + PackageUtil.webappWorkDirName.length());
            }
        }
        //设置强制https
        if (!url.contains("disable_redirect_https=1")) {
            // Unless the URL opts out with disable_redirect_https=1, an http URL with a listed
            // host suffix is switched to https. A malformed URL is left unchanged.
            try {
                URL urlToLoad = new URL(url);
                String protocol = urlToLoad.getProtocol();
                String host = urlToLoad.getHost();
                if (protocol.toLowerCase().equals("http") && (host.endsWith("ctrip.com") || host.endsWith("c-ctrip.com") || host.endsWith("ctriptravel.com"))) {
                    url = url.replace("http://", "https://");
                }
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Runs only URLs with the lowercase javascript: prefix by loading them into the base WebView;
     * exceptions from the WebView are printed and dropped.
     */
    private void executeJavascriptByURL(String urlString) {
        if (StringUtil.emptyOrNull(urlString)) {
            return;
        }

        if (urlString.startsWith("javascript:")) {
            try {
                super.loadUrl(urlString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last step before the base WebView: sanitizes, fills pageUrl only if it is still empty, then
     * either reloads or loads with the given headers.
     */
    private void internalLoadUrl(String url, Map<String, String> additionalHttpHeaders, boolean reload) {
        if (StringUtil.emptyOrNull(url)) {
            return;
        }
        LogUtil.d("load url " + url);
        url = sanitizeUrl(url);
        // pageUrl set earlier by the router is kept, so it can differ from the sanitized URL
        // actually loaded, for example http against https.
        if (StringUtil.emptyOrNull(pageUrl)) {
            pageUrl = url;
        }

        if (reload) {
            super.reload();
        } else {
            //记录原始请求地址，用于在shouldOverrideUrlLoading中区分后续跳转
            if (url!=null && url.startsWith("http")) {
                Uri uriToLoad = Uri.parse(url);
                String host = uriToLoad.getAuthority();
                //去除端口号80
                if (host!=null && uriToLoad.getPort() == 80) {
                    url=url.replaceFirst(":80","");
                }
                // Only http(s) loads update this value. Navigations that differ from it and need
                // the proxy are rerouted, and redirects of it are followed on the UI thread.
                mOriginalLoadUrl = url;
            }
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("ZZ", "H5WebView onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("ZZ", "H5WebView onPause");
    }

    /**
     * Lazily builds one wildcard CORS header map that wrapResponse attaches to locally served and
     * PDF responses.
     */
    private Map<String, String> getResourceHeaders() {
        if (resourceHeaders == null) {
            resourceHeaders = new HashMap<>();
            resourceHeaders.put("Access-Control-Allow-Origin", "*");
            resourceHeaders.put("Access-Control-Allow-Headers", "*");
        }

        return resourceHeaders;
    }

    /**
     * Adds plugins once per view, and only for URLs that pass isLegalURL or the debug exception.
     * It also removes the JavaScript interfaces older system WebViews add.
     */
    @SuppressLint("JavascriptInterface")
	protected void addPlugins2(Object objFragment, H5WebView h5WebView) {
        // Once plugins are added, later calls return before touching the stored host and view, so
        // the first successful call's arguments stay.
        if (h5PluginsAdded) {
            return;
        }
        // Host and view are stored even when the legality check below returns early, so a later
        // retry from the client has them.
        this.objFragment = objFragment;
        this.h5WebView = h5WebView;
        // 去掉旧版本WebView默认暴露的三个JS接口
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Applies only to API 11 to 18, where these interface names are present by default.
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }
        // An empty pageUrl passes, so plugins are added. A non-empty pageUrl that fails returns
        // without setting h5PluginsAdded, and shouldOverrideUrlLoading can retry once locationURL
        // is legal.
        if (!StringUtil.emptyOrNull(pageUrl)
                && !isLegalURL() && !isDebugSwitchUrl()) {
            return;
        }
        HybridConfig.getHybridBusinessConfig().addPlugins(objFragment, h5WebView, plugins);
        h5PluginsAdded = true;
    }

    /**
     * Reattaches every existing plugin to a new host and view; nothing is re-created.
     */
    public void addPluginAttachedView(Object object, H5WebView h5WebView) {
        for (H5Plugin plugin : plugins) {
            if (plugin != null) {
                plugin.setAttachedView(object, h5WebView);
            }
        }
    }

    /**
     * Order matters: plugins are decided with the pageUrl set by init. The listener is stored
     * before the client is installed at the end of initWebViewSetting, so no callback arrives with
     * a stale listener.
     */
    protected void setupWebView(Object objFragment, H5WebView h5WebView, IWebViewEventListener listener) {
        addPlugins2(objFragment, h5WebView);
        mwebViewEventListener=listener;
        initWebViewSetting();
    }

    private void initWebViewSetting() {
        WebSettings settings = getSettings();
        // File URLs may not read other file URLs or any origin; local resources are served through
        // shouldInterceptRequest instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Remote debugging is switched on only in the test environment on API levels above 19.
        if (Env.isTestEnv() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Lets https pages load some http subresources under the system's compatibility rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Lets media start without a user gesture, so H5 videos can play without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);	//为了H5中播放视频不需要单击事件
        }
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        DeviceUtil.isTablet();
        // The system user agent is handed to DeviceUtil before it is changed below.
        DeviceUtil.setUserAgentWebview(settings.getUserAgentString());
        String originalUserAgent = AppInfoConfig.getAppUserAgent();
        // If the stored app user agent is empty or lacks the marker checked here, the system one
        // is wrapped and saved app-wide, so later views reuse the saved value directly.
        if (StringUtil.emptyOrNull(originalUserAgent) || !originalUserAgent
                .contains("CtripWireless_")) {
            originalUserAgent = DeviceUtil.wrapSystemUA(settings.getUserAgentString());
            AppInfoConfig.setAppUserAgent(originalUserAgent);
            settings.setUserAgentString(originalUserAgent);
        } else {
            settings.setUserAgentString(originalUserAgent);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setAllowContentAccess(true);
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if(getContext() != null){
            // Database and app cache share one private app directory named "database".
            String path = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            //启用数据库
            settings.setDatabasePath(path);
            settings.setAppCachePath(path);
        }
        // Wide viewport with overview mode lays pages out at device width and fits them on screen
        // at first load.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        //app 缓存大小
        settings.setAppCacheMaxSize(10506250L);
        Boolean enableWebviewZoom = HybridConfig.getHybridBusinessConfig().getEnableWebviewZoom();
        // Pinch zoom is allowed by config while the on-screen zoom buttons stay hidden.
        if(enableWebviewZoom){
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Installed last, so a page loaded only after setup gets this class's callbacks.
        setWebViewClient(getWebClient());
    }

    /**
     * 需要代理请求时，注入ajax hook脚本
     */
    private void hookWebRequestWhenDNSHijacked(String url) {
        // Runs only when the proxy client claims the URL; the hook script goes to the view's
        // message queue and its result is only logged.
        if(HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)){
            final String script =  H5LizardSupport.getAjaxHookJSCode();
            if (!TextUtils.isEmpty(script)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                LogUtil.d(TAG, "hookWebRequestWhenDNSHijacked-evaluateJavascript:" + s);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Reads a system property through the hidden Build.getString by reflection. A value of exactly
     * "V6" switches this view to a software layer, and any reflection failure is printed and
     * leaves hardware rendering on.
     */
    private void disableHardwareAccOnMiui6(){
        try {
            Method method = Build.class.getDeclaredMethod("getString", String.class);
            method.setAccessible(true);
            String versionName = (String) method.invoke(null, "ro.miui.ui.version.name");
            if ("V6".equals(versionName)) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the bridge state, clears and drops all plugins, detaches both clients and destroys
     * the WebView, so the view cannot be used afterwards.
     */
    public void destroyWebViewPlugin() {
        resetBridgeChecker();
        // The null check lets this run a second time safely, as happens when clear follows an
        // earlier destroyWebViewPlugin.
        if (plugins != null) {
            for (int i = 0; i < plugins.size(); i++) {
                H5Plugin plugin = plugins.get(i);
                if (plugin != null) {
                    plugin.clear();
                }
            }
            plugins.clear();
            plugins = null;
        }
        // Clients are detached before destroy so no late callback reaches this class during
        // teardown.
        mwebViewEventListener = null;
        setWebChromeClient(null);
        setWebViewClient(null);
        removeAllViews();
        destroy();
        LogUtil.d("ZZ", "destroyWebViewPlugin ");
    }

    @Override
    public void destroy() {
        super.destroy();
        //h5页面销毁清空配置
        mOriginalLoadUrl = null;
        // References are dropped after the base destroy so the host activity and fragment can be
        // collected.
        currentActivity = null;
        objFragment = null;
        h5WebView = null;
    }
    /**
     * 写log
     */
    public void writeLog(String ss) {
        // Goes nowhere when no listener is set or after destroyWebViewPlugin has cleared it.
        if (mwebViewEventListener != null) {
            mwebViewEventListener.writeLog(ss);
        }
    }

    /**
     * 打印日志
     *
     * @param mesaage 日志内容
     */
    private void printLogInfo(String mesaage) {
        // Forwards the message through the bus path reactnative/print_log_message, prefixed with
        // "H5WebView , ".
        Bus.callData(getContext(), "reactnative/print_log_message", "H5WebView , " + mesaage);

    }

    /**
     * Selects the newer bridge flow when the Hybrid_Load_Opt config has AndroidEnable true; a
     * missing config or key gives false.
     */
    private boolean isCheckBridgeNewVersion() {
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager
                .getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if (mobileConfigModel != null) {
            JSONObject appJson = mobileConfigModel.configJSON();
            if (appJson != null) {
                boolean isNewVersion = appJson.optBoolean("AndroidEnable");
                return isNewVersion;
            }
        }
        return false;
    }

    /**
     * Missing config or key means true, so the local file map stays empty by default.
     */
    private boolean isCloseLocalFileConfigMap() {
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if(mobileConfigModel != null) {
            JSONObject appJson = mobileConfigModel.configJSON();
            if (appJson != null) {
                boolean closeLocalFileMap = appJson.optBoolean("CloseLocalFileMap", true);
                return closeLocalFileMap;
            }
        }
        return true;
    }
    /**
     * Missing config or key means true, so PDF responses are fetched and wrapped by default.
     */
    private boolean isOpenPDFWrap() {
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel = CtripMobileConfigManager.getMobileConfigModelByCategory("Hybrid_Load_Opt");
        if(mobileConfigModel != null) {
            JSONObject appJson = mobileConfigModel.configJSON();
            if (appJson != null) {
                boolean isOpenPDFWrap = appJson.optBoolean("OpenPDFWrap", true);
                return isOpenPDFWrap;
            }
        }
        return true;
    }

    /**
     * Handles each polling probe result. Boolean.parseBoolean treats only "true", in any case, as
     * support, so "false", "null" or an error result count as a miss.
     */
    private JavaScriptExecuteResultListener bridgeJsListener = new JavaScriptExecuteResultListener() {

        @Override
        public void onResult(String result) {
            LogUtil.d("js check", "End checkBridgeIsSupport: " + result);
            isBridgeSupport = Boolean.parseBoolean(result);
            // On success the pending retry is cancelled, the finished-load callback goes to the
            // page, and then onJsLoadFinished fires.
            if (isBridgeSupport) {

                handler.removeCallbacks(checkBridgeRunnable);
                callbackForWebViewLoadFinished();
                if (onJSLoadFinishCallback != null) {
                    onJSLoadFinishCallback.onJsLoadFinished();
                }
            } else {
                // 30 retries at 500 ms: the first probe plus up to 30 reposts gives at most 31
                // probes over about 15 seconds before polling stops silently.
                retryCheckBridgeTimes++;
                if (retryCheckBridgeTimes > maxRetryCheckBridgeTimes) {
                    handler.removeCallbacks(checkBridgeRunnable);
                    return;
                }
                int timeMillis = 500;
                handler.postDelayed(checkBridgeRunnable, timeMillis);

            }
        }
    };

    /**
     * Used when isCheckBridgeNewVersion is on. The support probe is started, and the finished-load
     * callback is sent at once without waiting for its result; illegal URLs get neither.
     */
    private void checkBridgeJSNew() {
        if (isLegalURL()) {
            // Runs before the callback below, but its result arrives later through the listener.
            checkBridgeJSIsSupportNew();
            //webview完成加载
            callbackForWebViewLoadFinished();
        }
    }

    /**
     * Sets isBridgeSupport from whether __bridge_callback is a function. If mUtilEventListener is
     * null nothing is checked and the flag stays as it was.
     */
    private void checkBridgeJSIsSupportNew() {
        //检测页面中是否已有__bridge_callback
        if (isBridgeSupport) {
            return;
        }
        if (mUtilEventListener != null) {
            mUtilEventListener.asyncExecuteJS("typeof __bridge_callback === \"function\"", new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                    if ("true".equals(result)) {
                        isBridgeSupport = true;
                    } else {
                        isBridgeSupport = false;
                    }
                }
            });
        }

    }
    //bridge.js加载完毕后由js通知
    public void bridgeJSReadyNotifyFromJS(){
        // Called from the page itself once its bridge script has loaded; it sets the flag with no
        // polling, which also stops further automatic probes.
        isBridgeSupport = true;
        LogUtil.logMetric("o_app_ready", 0, null);
        if (onJSLoadFinishCallback != null) {
            onJSLoadFinishCallback.onJsLoadFinished();
        }
    }

    /**
     * Does not cancel a pending retry runnable; that retry runs but proceeds only while the flag
     * is still false.
     */
    private void resetBridgeChecker() {
        isBridgeSupport = false;
        retryCheckBridgeTimes = 0;
    }

    /**
     * Adds or overwrites path mappings for all instances; null is ignored.
     */
    public static void addSupportedSchemes(HashMap<String, String> schemeDic) {
        if (schemeDic != null) {
            synchronized (cachingSupportedSchemes) {
                cachingSupportedSchemes.putAll(schemeDic);
            }
        }
    }

    /**
     * Removes the given keys; a null argument clears every mapping for all instances.
     */
    public static void removeSupportedSchemes(HashMap<String, String> schemeDic) {
        synchronized (cachingSupportedSchemes) {
            if (schemeDic != null) {
                Set<String> key = schemeDic.keySet();
                for (String keyStr : key) {
                    cachingSupportedSchemes.remove(keyStr);
                }
            } else {
                cachingSupportedSchemes.clear();
            }
        }
    }

    /**
     * These overloads send a callback with no error code, which takes the synchronous executeJS
     * path.
     */
    public void callBackToH5(String tagName, JSONObject param) {
        callBackToH5(tagName, null, param);
    }

    public void callBackToH5(String tagName, Object param) {
        callBackToH5(tagName, null, param);
    }

    /**
     *
     * @param tagName 回调的tagname
     * @param errorCode 错误码；为 from_sotp_send_http_requst 时异步执行回调
     * @param param 回调参数
     */
    public void callBackToH5(String tagName, String errorCode, Object param) {
        // Returns without sending when the URL is not legal and the bridge is marked supported.
        // Otherwise it builds a payload with tagname, optional param and optional error_code and
        // runs the bridge callback script.
        if (!isLegalURL() && isBridgeSupport) {
            return;
        }
        // An empty or null tag name returns before anything is built.
        if (tagName == null || tagName.length() == 0) {
            return;
        }
        HashMap<String, Object> paramsDict = new HashMap<>();
        paramsDict.put("tagname", tagName);
        if (null != param) {
            paramsDict.put("param", param);
        }

        // The sentinel errorCode "from_sotp_send_http_requst" is never sent as error_code; it only
        // selects asynchronous execution below. Example: ("t", "E1", obj) yields
        // {"tagname":"t","param":obj,"error_code":"E1"}.
        if (!StringUtil.emptyOrNull(errorCode) && !"from_sotp_send_http_requst"
                .equals(errorCode)) {
            paramsDict.put("error_code", errorCode);
        }
        LogUtil.d("ZZ", "js = " + paramsDict.toString());
        JSONObject oldObject = new JSONObject(paramsDict);
        // The executed script comes from H5Global.makeBridgeCallbackJSString; the string built
        // just below is used only for logs.
        String finalJSCode = H5Global.makeBridgeCallbackJSString(oldObject);
        String jsCodeForLog = oldObject.toString();
        LogUtil.d("ZZ", "js = " + jsCodeForLog);

        String invoke_js = "执行js try{ __bridge_callback(\"" + jsCodeForLog + "\");} catch(e){;}";
        writeLog(invoke_js);
        printLogInfo(invoke_js);

        // The sentinel uses evaluateJavascript with no listener, and every other code uses
        // executeJS through a javascript: URL on the UI thread.
        if ("from_sotp_send_http_requst".equals(errorCode)) {
            asyncExcuteJS(finalJSCode, null);
        } else {
            executeJS(finalJSCode);
        }
    }

    //webview加载完毕后，回调至h5 ，本方法在webview 加载成功后执行
    private void callbackForWebViewLoadFinished() {

        // Tells the page the WebView has loaded by sending web_view_finished_load with the app
        // version, platform "2", extSouceID and osVersion such as "Android_29".
        try {
            String version = H5Util.getAppVersion(getContext());
            final JSONObject params = new JSONObject();
            params.put("version", version);
            params.put("platform", "2");
            params.put("extSouceID", HybridConfig.getHybridBusinessConfig().getExtSourceId());

            StringBuilder osVersion = new StringBuilder();
            osVersion.append("Android_");
            osVersion.append(Build.VERSION.SDK_INT);
            params.put("osVersion", osVersion.toString());
            // With the new flow on, the window values are written first and the callback goes out
            // from the evaluation's listener, so the page can read them when it handles it.
            boolean isNewVersion = isCheckBridgeNewVersion();
            if (isNewVersion) {
                setupWindowValues(params,new JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String s) {
                        callBackToH5("web_view_finished_load", params);
                    }
                });
            }else {
                callBackToH5("web_view_finished_load", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置window.finished_load为加载完成回调数据的Base64字符串，并设置window.native_ctrip_inner_version
    private void setupWindowValues(JSONObject params,JavaScriptExecuteResultListener listener) {
        // Writes window.finished_load as Base64 with NO_WRAP, so no newline breaks the quoted
        // JavaScript string. It holds the same tagname and param payload, plus the app's inner
        // version in window.native_ctrip_inner_version.
        JSONObject retData = new JSONObject();
        try {
            retData.put("tagname", "web_view_finished_load");
            retData.put("param", params);
            asyncExcuteJS("window.finished_load=\"" + Base64
                            .encodeToString(retData.toString().getBytes(), Base64.NO_WRAP) + "\"; "
                            +"window.native_ctrip_inner_version=\"" + AppInfoConfig.getAppInnerVersionCode() + "\"",
                    listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否是Hybrid页面
     */
    private void autoCheckBridgeJS() {
        // Returns once support is known, which also ends the polling chain started from
        // onPageFinished.
        if(isBridgeSupport){
            return;
        }
        final String checkJS = kCheckHybridJS;
        LogUtil.d("js check", "Start checkBridgeIsSupport: " + pageUrl);
        asyncExcuteJS(checkJS, bridgeJsListener);
    }


    /**
     * From API 19 it evaluates on the UI thread with evaluateJavascript and passes the raw result
     * to the listener. Below 19 it delegates to mUtilEventListener, and without one the script is
     * dropped and the listener never called.
     */
    public void asyncExcuteJS(final String script, final JavaScriptExecuteResultListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final H5WebView webView = this;
            ThreadUtils.runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (listener != null) {
                                listener.onResult(s);
                            }
                        }
                    });
                }
            });

        } else if (mUtilEventListener != null) {
            // The listener is checked again on the UI thread, since it may be cleared between
            // posting and running.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mUtilEventListener != null) {
                        mUtilEventListener.asyncExecuteJS(script,listener);
                    }
                }
            });
        }
    }

    /**
     * Requires a script and a listener and always uses mUtilEventListener, whatever the API level;
     * it does nothing when any of these is missing.
     */
    public void customAsyncExcuteJS(String script,JavaScriptExecuteResultListener listener){
        if(StringUtil.emptyOrNull(script) || listener == null){
            return;
        }
        if (mUtilEventListener != null) {
            mUtilEventListener.asyncExecuteJS(script,listener);
        }
    }


    /**
     * Walks directories depth-first and records each regular file's canonical path and size. Any
     * exception stops the walk quietly and keeps what was gathered so far.
     */
    private void listFiles(File file, HashMap<String, Number> all_file) {
        try {
            if (file == null || all_file == null) {
                return;
            }
            // 获取目录下所有文件的绝对路径与大小
            if (file.isDirectory()) {
                // listFiles can return null, for example for an unreadable directory; that
                // directory is skipped.
                File files[] = file.listFiles();
                if (files != null) {
                    for (int j = 0; j < files.length; j++) {
                        listFiles(files[j], all_file);
                    }
                }
            } else {
                long length = file.length();  //大小
                all_file.put(file.getCanonicalPath(), length);	//绝对路径
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Reports the first load outcome only, shared with success logging. The local log line still
     * runs on every call, with zero times once the metric has gone out.
     */
    private void logPageLoadFailed(String failingUrl, ctrip.android.pkg.Error error) {
        double loadTime = 0;
        double pkgLoadTime = 0;
        if (!this.isWebPageLoadFinishLogged) {
            //记录url加载结束时间点，加载结束包括失败和成功两种情况
            long loadEndTimestamp = System.currentTimeMillis();
            // Seconds since the last load start: started at 1000 ms and failed at 3500 ms gives
            // 2.5.
            loadTime = (loadEndTimestamp - startLoadTimestamp) / 1000.0F;
            HashMap<String, String> params = new HashMap<>();
            params.put("errorCode", error.code + "");
            params.put("errorReason", error.domain);
            if (failingUrl.startsWith("file://")) {
                params.put("isFileURL", "true");
                // pkgLoadTime is init-to-load-start time, sent once; zeroing startInitTimestamp
                // stops it being sent again.
                if (startInitTimestamp != 0) {
                    //计算pkg加载时间，即H5从初始化到开始加载url的时间
                    pkgLoadTime = (startLoadTimestamp - startInitTimestamp) / 1000.0F;
                    params.put("pkgLoadTime",pkgLoadTime+"");
                    startInitTimestamp = 0;
                }
                //记录ERR_FILE_NOT_FOUND异常，上报目录文件列表后删除该目录
                if (error.domain != null &&  error.domain.contains("ERR_FILE_NOT_FOUND")) {
                    // On a missing local file, the product's directory listing is reported and
                    // then that directory is deleted, so the next load has to install the package
                    // again.
                    String productName = PackageUtil.getHybridModuleNameByURL(failingUrl);
                    HashMap<String, Object> mParams = new HashMap<>();
                    mParams.put("errorReason",error.domain);
                    mParams.put("productName",productName);
                    String dirRootPath = "";
                    if(!StringUtil.emptyOrNull(productName)){
                        dirRootPath = PackageUtil.getHybridModuleDirectoryPath(productName);
                        HashMap<String, Number> fileMap = new HashMap<>();
                        File file = new File(dirRootPath);
                        listFiles(file,fileMap);
                        mParams.put("fileList",fileMap);
                    }
                    LogUtil.logMetric("o_hy_not_found_error", loadTime,mParams);
                    FileUtil.delDir(dirRootPath);
                }
            }
            // Marks failures of proxied URLs so their metrics can be told apart.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(failingUrl)) {
                params.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(failingUrl, "o_hy_load_failed", loadTime, params);

            // 只上报一次
            this.isWebPageLoadFinishLogged= true;
        }
        String messageComposed = String.format("H5WebView-loadFailed:pkgLoadTime=%.2f, page load time==%.2f", pkgLoadTime, loadTime);
        LogUtil.e(messageComposed);
    }

    /**
     * Logs the success metric with DOM ready time, user agent and, for file URLs, the one-time
     * pkgLoadTime. Nothing is logged if any outcome was already reported.
     */
    private void logPageLoadSuccess(String currentLoadUrl) {
        double loadTime = 0;
        double pkgLoadTime = 0;
        if (!this.isWebPageLoadFinishLogged) {
            //记录url加载结束时间点
            long loadEndTimestamp = System.currentTimeMillis();
            // Same duration formula as for failures; 0 s if startLoadTimestamp was never set by a
            // load through loadRequestWhenWorkDirExist.
            loadTime = (loadEndTimestamp - startLoadTimestamp) / 1000.0F;
            HashMap<String, String> params =  new HashMap<>();
            if (currentLoadUrl.startsWith("file://")) {
                params.put("isFileURL", "true");
                if (startInitTimestamp != 0) {
                    //计算pkg加载时间，即H5从初始化到开始加载url的时间
                    pkgLoadTime = (startLoadTimestamp - startInitTimestamp) / 1000.0F;
                    params.put("pkgLoadTime",pkgLoadTime+"");

                    startInitTimestamp = 0;
                }

            }
            params.put("domReadyTime", loadTime+"");
            params.put("ua",  "" + DeviceUtil.getUserAgent());
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(currentLoadUrl)) {
                params.put("useProxyMode", "true");
            }

            PackageLogUtil.logH5MetricsForURL(currentLoadUrl, "o_hy_load_success", loadTime, params);
            String messageComposed = String.format("H5WebView-loadSuccess:pkgLoadTime=%.2f, page load time==%.2f", pkgLoadTime, loadTime);
            LogUtil.e(messageComposed);
        }
        // Set outside the guard, so it stays true after the first call either way.
        this.isWebPageLoadFinishLogged= true;
    }

    /**
     * Creates a new client on each call; each instance keeps its own firstPageStarted flag.
     */
    protected WebViewClient getWebClient() {
        return new WebViewClient() {
            // Lets the first onPageStarted skip LogUtil.endPageView, so only later page starts end
            // the previous page view.
            boolean firstPageStarted = true;

            @Override
            public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
                LogUtil.d(TAG, "doUpdateVisitedHistory:" + url);
                // For file URLs and URLs that StringUtil.isCtripURL accepts, every history update
                // injects the bridge script and, when proxying applies, the request hook.
                if(url!=null && (url.startsWith("file://") || StringUtil.isCtripURL(url))) {
                    view.evaluateJavascript(H5LizardSupport.getBridgeJsCode(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // Any result other than "true", in any case, is reported with the URL
                            // and reload flag as a bridge execution error.
                            if(!"true".equalsIgnoreCase(s)) {
                                //加载bridge失败，上报
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("result",s);
                                params.put("url",url);
                                params.put("isReload",isReload+"");
                                LogUtil.logMetrics("o_hy_bridgejs_execute_error",1,params);
                            }
                            LogUtil.d(TAG, "doUpdateVisitedHistory-evaluateJavascript:" + s);

                        }
                    });
                    hookWebRequestWhenDNSHijacked(url);
                }
                // The outward listener is told after the base class and after the scripts are
                // queued.
                super.doUpdateVisitedHistory(view, url, isReload);
                if(mwebViewEventListener != null){
                    mwebViewEventListener.updateVisitedHistory(view, url, isReload);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.d(TAG, "onLoadResource---" );
                // Below API 23 onPageCommitVisible never fires, so the first resource load hides
                // the loading view for server-rendered pages; clearing the flag makes it happen
                // once.
                if (isServerRender) {
                    //低于API 23时没有onPageCommitVisible，在此隐藏loading
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        hideLoadingViewInActivity();
                        isServerRender = false;
                    }
                }
                super.onLoadResource(view, url);
            }

            // From API 23 the first visible commit hides the loading view for server-rendered
            // pages.
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                LogUtil.d(TAG, "onPageCommitVisible---" );
                if (isServerRender) {
                    hideLoadingViewInActivity();
                    isServerRender = false;
                }
                super.onPageCommitVisible(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading:" + url);
                // locationURL is stored before isLegalURL runs, so navigating to an accepted URL
                // can enable plugins that were held back for the first pageUrl.
                locationURL = url;
                if (isLegalURL()) {
                    addPlugins2(objFragment, h5WebView);
                }
                String log = "加载URL :" + url;
                printLogInfo(log);
                // The outward listener decides first; true consumes the navigation before proxy
                // handling.
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.writeLog(log);
                    boolean override = mwebViewEventListener.overrideUrlLoading(view, url);
                    if (override) {
                        return true;
                    }
                }

                //非原始请求地址且需要代理时，重新走loadUrl
                if (url!=null && url.startsWith("http")) {
                    // A new http(s) navigation that the proxy client claims is reloaded through
                    // loadUrl, which sets mOriginalLoadUrl to it. When WebView asks again for that
                    // URL, it equals the original and goes to the default handling.
                    if (!url.equals(mOriginalLoadUrl) && HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(url)) {
                        loadUrl(url);
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                if (error != null && LogUtil.xlgEnabled()) {
                    LogUtil.f("SSL_ERROR", error.toString());
                }
                // The business config hook is called with false before the listener is consulted.
                HybridConfig.getHybridBusinessConfig().handleWebViewSSLError(handler, false);
                boolean ignore = false;
                if (mwebViewEventListener != null) {
                    ignore = mwebViewEventListener.handleReceivedSslError(view, handler, error);
                }
                // Every SSL error is reported with code -10014 and the listener's ignore decision,
                // measured from the last load start.
                double loadTime = (System.currentTimeMillis() - startLoadTimestamp) / 1000.0F;
                HashMap<String, String> params = new HashMap<>();
                params.put("errorReason", error.toString());
                params.put("errorCode", "-10014");
                params.put("isIgnored", String.valueOf(ignore));
                PackageLogUtil.logH5MetricsForURL(pageUrl, "o_hy_receive_ssl_error", loadTime, params);
                // When the listener ignores the error, the handler is left to it and neither
                // default handling nor proceed runs here.
                if (ignore) {
                    return;
                }
                // In normal builds the base client handles the error, which cancels the load.
                // Builds with xlg logging proceed instead.
                if (!LogUtil.xlgEnabled()) {
                    super.onReceivedSslError(view, handler, error);
                } else {
                    handler.proceed();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.d(TAG, "onPageStarted:" + url);
                if (firstPageStarted) {
                    firstPageStarted = false;
                } else {
                    LogUtil.endPageView();
                }
                // window.name is set, and the bridge state reset, at every page start, so each
                // page gets fresh init params and a fresh probe.
                setWindowNameIfNeed(view);
                resetBridgeChecker();
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.onPageStarted(view, url, favicon);
                }
                // Any http(s) URL counts as server-rendered, as does any URL containing
                // isServerRender=YES.
                if (url.contains("isServerRender=YES") ||
                        url.startsWith("http://") || url.startsWith("https://")) {
                    isServerRender = true;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest req, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, req, errorResponse);
                // Only logged from API 23; the HTTP status code is the metric value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {

                        LogUtil.e("H5WebView", "onReceivedHttpError: req" + req.toString() + ", errorResponse:" + errorResponse.getReasonPhrase());

                        HashMap<String, String> params = new HashMap<>();

                        params.put("errorDesc", errorResponse.getReasonPhrase());
                        params.put("requestURL", req.getUrl().toString());
                        params.put("responseHeader", errorResponse.getResponseHeaders().toString());
                        params.put("loadURL", pageUrl);

                        LogUtil.logMetrics("o_hy_received_http_error", errorResponse.getStatusCode(), params);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The platform error code is formatted by PackageLogUtil before logging, and both
                // flags change after that.
                ctrip.android.pkg.Error error = new ctrip.android.pkg.Error(PackageLogUtil.formatNetworkErrorCode(errorCode), description);
                logPageLoadFailed(failingUrl, error);

                isWebPageLoadFailed = true;
                isWebPageLoadFinished = false;
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.receivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                LogUtil.d(TAG, "onPageFinished-url：" + url);
                super.onPageFinished(view, url);
                //Nubia机型在页面加载完成后再添加插件
                if(DeviceUtil.isNubia()){
                    // On devices where DeviceUtil.isNubia() is true, plugins are added again after
                    // load; addPlugins2 still adds them at most once.
                    addPlugins2(objFragment, h5WebView);
                }
                // Success is logged before the bridge check so its duration excludes the probe.
                logPageLoadSuccess(url);
                // The config switch picks between the one-shot check and the 500 ms polling check.
                if (isCheckBridgeNewVersion()) {
                    checkBridgeJSNew();
                } else {
                    autoCheckBridgeJS();
                }
                printWindowNameLogIfNeed(view);
                String log = "页面加载完成: " + url;
                if (mwebViewEventListener != null) {
                    mwebViewEventListener.writeLog(log);
                    mwebViewEventListener.onPageFinished(view, url, canGoBack(), canGoForward());
                }
                printLogInfo(log);
                // Set after the listener is told, so a listener reading these flags during
                // onPageFinished still sees the previous values.
                isWebPageLoadFinished = true;
                isWebPageLoadFailed = false;
            }

            // Called off the UI thread. From API 21 it tries local files first and then the proxy;
            // a null from both lets WebView fetch normally.
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {

                // Below API 21 the String overload below does the interception, and this one just
                // defers.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || request == null || request.getUrl() == null) {
                    return super.shouldInterceptRequest(view, request);
                }

                String url = request.getUrl().toString();
                WebResourceResponse response = interceptLocalResource(view, url);
                if (response != null) {
                    return response;
                }

                String method = request.getMethod();
                Map<String, String> headers = request.getRequestHeaders();
                // Request method and headers are passed on so the proxy can skip POST and keep
                // header values.
                response = proxyResourceRequest(url, headers, method);
                if (response != null){
                    return response;
                }
                return super.shouldInterceptRequest(view, request);
            }

            // Used for local interception only below API 21; on later versions the request-based
            // overload above handles it.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    WebResourceResponse response = interceptLocalResource(view, url);
                    if (response != null) {
                        return response;
                    }

                    return super.shouldInterceptRequest(view, url);

                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
        };
    }

    /**
     * 拦截本地资源请求，返回本地文件
     */
    protected WebResourceResponse interceptLocalResource(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String filePath;
        // Only the URI path takes part in matching; host and query are ignored.
        Uri uri = Uri.parse(url);
        filePath = uri.getPath();
        if(url.startsWith("sdcard://") && isLegalURL()) {
                File file = new File(filePath);
                if(file.exists()) {
                    try {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        InputStream data = new FileInputStream(file);
                        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "utf-8", data);
                        return wrapResponse(resourceResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
        String localPath;
        // Read under the shared lock because another thread may change the static map.
        synchronized (cachingSupportedSchemes) {
            localPath = cachingSupportedSchemes.get(filePath);
        }
        if (!TextUtils.isEmpty(localPath)) {
            // A leading slash is stripped before joining to the webapp root, so "/a/b.js" becomes
            // "a/b.js"; a lone "/" is kept.
            if (localPath.startsWith("/") && localPath.length() > 1) {
                localPath=localPath.substring(1,localPath.length());
            }
            String absolutePath=H5URL.getHybridWebappAbsolutePath()+ localPath;
            File file = new File(absolutePath);
            if(file.exists()) {
                try {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    InputStream data = new FileInputStream(file);
                    WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "utf-8", data);
                    return wrapResponse(resourceResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if(filePath!=null) {
                // 映射部分js使用内置的替代文件，只使用第一个匹配项
                if (configMap!=null && configMap.size()>0) {
                    // HashMap order is undefined, so when several keys are contained in the path,
                    // which one wins is not fixed. The loop stops at the first match even if its
                    // file is missing.
                    Iterator<Map.Entry<String, String>> iterator = configMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        String key = next.getKey().toString();
                        String value = next.getValue().toString();
                        if(!StringUtil.emptyOrNull(key) && filePath.contains(key)){
                            String absolutePath=H5URL.getHybridWebappAbsolutePath()+value;
                            File file = new File(absolutePath);
                            if(file.exists()) {
                                try {
                                    String extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath);
                                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                    InputStream data = new FileInputStream(file);
                                    WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "utf-8", data);
                                    return wrapResponse(resourceResponse);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                    }
                }

                // PDF paths are fetched with HttpURLConnection on this thread and returned with
                // wildcard CORS headers. They are skipped when the config turns the wrapper off
                // outside the test environment.
                if (!StringUtil.emptyOrNull(filePath) && filePath.endsWith(".pdf") && (Env.isTestEnv() || isOpenPDFWrap())) {
                    try {
                        URL resourceUrl = new URL(url);
                        HttpURLConnection conn = (HttpURLConnection) resourceUrl.openConnection();
                        // Connection waits at most 15 s and each read at most 20 s, since this
                        // blocks WebView's request thread.
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(20000);
                        InputStream data = conn.getInputStream();
                        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "utf-8", data);
                        return wrapResponse(resourceResponse);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "webview load pdf file error. url:" + url);
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    /**
     * 通过代理请求http/https资源（POST请求不处理）
     */
    protected WebResourceResponse proxyResourceRequest(String url, Map<String, String> headers, String method) {
        // Only non-POST http(s) requests with a method are proxied. Everything else returns null
        // for normal WebView handling.
        if (TextUtils.isEmpty(url) || !url.startsWith("http") ||
                TextUtils.isEmpty(method) || method.equalsIgnoreCase("post")) {
            return null;
        }
        // Fetched lazily once and reused for every later request.
        if (mWebResourceRequestProxy == null) {
            mWebResourceRequestProxy = HttpServiceProxyClient.getInstance().getWebViewResourceRequestProxy();
        }
        if (headers == null) {
            headers = new HashMap<>();
        }
        // A copy of the headers taken before the first proxy call, so the redirect request below
        // gets the headers as they were on entry.
        Map<String, String> originalHeaders = new HashMap<>(headers);

        // The method is always sent as GET, whatever the original non-POST method was.
        WebResourceResponse resourceResponse = mWebResourceRequestProxy.proxyWebViewResourceRequest(url, headers, "GET");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (resourceResponse != null) {
                // A reason phrase other than "OK" is rewritten to "OK" with the same status code,
                // and then treated as a redirect.
                if (!"OK".equals(resourceResponse.getReasonPhrase())) {
                    // 异常状态相应码处理
                    resourceResponse.setStatusCodeAndReasonPhrase(resourceResponse.getStatusCode(), "OK");
                    //原始请求地址的跳转，在UI线程加载跳转地址
                    if (url.equals(mOriginalLoadUrl)) {
                        // For the URL the page was loaded with, the redirect target is loaded on
                        // the UI thread. This thread waits on the latch until that loadUrl has
                        // run, so the redirected load starts before the response below is
                        // returned.
                        final CountDownLatch latch = new CountDownLatch(1);
                        final String redirectUrl = HttpServiceProxyClient.getRedirectLocationUrl(url, resourceResponse.getResponseHeaders());
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadUrl(redirectUrl);
                                    latch.countDown();
                                }
                            });
                            // An interrupt ends the wait early and the response is returned
                            // anyway.
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                //ignore
                            }
                            // The proxied body is returned as text/html UTF-8. A missing redirect
                            // location instead returns the rewritten response.
                            return new WebResourceResponse("text/html", "UTF-8", resourceResponse.getData());
                        }
                    } else {
                        // 其他redirect url 处理
                        WebResourceResponse redirectResponse = mWebResourceRequestProxy.proxyWebViewRedirectRequest(url, originalHeaders, "GET");
                        // For other URLs the proxy's redirect result replaces the response only
                        // when it is non-null.
                        if (redirectResponse != null) {
                            resourceResponse = redirectResponse;
                        }
                    }
                }
            }
        }
        return resourceResponse;
    }

    private WebResourceResponse wrapResponse(WebResourceResponse resourceResponse) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the shared wildcard CORS headers replace the response headers; older
            // versions return it unchanged.
            resourceResponse.setResponseHeaders(getResourceHeaders());
        }

        return resourceResponse;
    }

    /**
     * Synchronized on this view. It puts the business init params plus startLoadTimestamp into
     * window.name as JSON, so the page can read them once it starts.
     */
    private synchronized void setWindowNameIfNeed(WebView view) {
        // An empty pageUrl passes; only a non-empty URL that isLegalURL rejects is skipped.
        if (!StringUtil.emptyOrNull(pageUrl) && !isLegalURL()) {
            return;
        }
        try {
            // startLoadTimestamp here carries view construction time, and is 0 once a file-URL
            // load outcome has been logged.
            JSONObject params = HybridConfig.getHybridBusinessConfig().
                    getHybridInitParams(FoundationContextHolder.context);
            //h5页面开始加载时间，毫秒数
            params.put("startLoadTimestamp", startInitTimestamp);
            String js = "window.name=JSON.stringify(" + params.toString() + ")";
            String log = "设置window.name:" + js;
            writeLog(log);
            printLogInfo(log);
            LogUtil.d("windowName-start js execute---:" + js);
            ((H5WebView) view).asyncExcuteJS(js, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printWindowNameLogIfNeed(WebView view) {
        // Reads back window.name only below API 19 with xlg logging on, which goes through
        // mUtilEventListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT &&
                LogUtil.xlgEnabled()) {
            try {
                ((H5WebView) view).asyncExcuteJS("window.name", new JavaScriptExecuteResultListener() {

                    @Override
                    public void onResult(String s) {
                        LogUtil.e("windowName- js execute:" + s);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fire-and-forget: adds the javascript: prefix and loads it on the UI thread, with no result.
     * Null or empty code is ignored.
     */
    public void executeJS(final String jsCode) {
        if (jsCode == null || jsCode.length() == 0) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                executeJavascriptByURL("javascript:" + jsCode);
            }
        });
    }
    /**
     * Makes bridge callback logs readable by decoding the Base64 argument in place.
     * "__bridge_callback('<b64>')" becomes "__bridge_callback('<decoded text>')".
     */
    private String formatLogJS(String js) {
        if (StringUtil.emptyOrNull(js)) {
            return "";
        }
        String searchKey = "__bridge_callback('";
        if (js.contains(searchKey)) {
            // Takes the text after the first "__bridge_callback('" up to the next single quote,
            // which must close the Base64 argument.
            String json = js.substring(js.indexOf(searchKey) + searchKey.length());
            if (json.contains("'")) {
                json = json.substring(0, json.indexOf("'"));
                // Base64.decode sits outside the try block, so input that is not valid Base64
                // raises an exception to the caller.
                byte[] data = Base64.decode(json, Base64.NO_WRAP);
                String text = "";
                try {
                    text = new String(data, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.emptyOrNull(text)) {
                    // String.replace changes every occurrence of the encoded text, and empty
                    // decoded text leaves the script as it was.
                    js = js.replace(json, text);
                }
            }
        }

        return js;
    }

    public IWebViewEventListener getMwebViewEventListener() {
        return mwebViewEventListener;
    }

    /**
     * Used by sanitizeUrl to finish the activity on a hijacked URL; the activity-based init
     * overload does not set it.
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
