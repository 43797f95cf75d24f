/*
 * Hosts a CorpWebView inside an inflated container with an optional navigation bar on top and a
 * loading overlay that can be shown over it. The web view is either created in onCreate or handed
 * in beforehand through initWebView(CorpWebView), whose MutableContextWrapper is rebased onto this
 * fragment's context. When the fragment is destroyed, a handed-in view is reset, rebased onto the
 * application context and detached, while a view created here is fully destroyed. Fragment
 * lifecycle events are forwarded to the web view and announced to page script through optional
 * window hooks. Navigation bar clicks either end in an activity back press or are sent to Leoma as
 * AppNavigator.init_frame interactions.
 */
package com.ctrip.ct.ui.fragment;

import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.CTUIWatchFragmentConfig;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.listener.OnLoadingDisplayListener;
import com.ctrip.ct.corpfoundation.ui.LoadingGifView;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.NaviBarUpdateBackListener;
import com.ctrip.ct.model.protocol.NavigationOperationListener;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.ui.activity.CorpWebActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.ctrip.ct.ui.widget.NavigationBar;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ibu.localization.Shark;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ctrip.android.pkg.PackageFilePath;
import ctrip.foundation.util.CtripURLUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class WebViewComponent extends BaseFragment implements CTUIWatchFragmentConfig, OnLoadingDisplayListener, NaviBarUpdateBackListener, NavigationOperationListener {
    public static final String KEY_BAR_DTO = "KEY_BAR_DTO";
    /**
     * Each snippet checks that the page defines the hook before calling it, so pages without these
     * hooks are unaffected.
     */
    private static final String FUNC_ON_RESUME = "if (window.webViewOnResume) window.webViewOnResume()";
    private static final String FUNC_ON_STOP = "if (window.webViewOnStop) window.webViewOnStop()";
    private static final String FUNC_ON_DESTROY = "if(window.webViewOnDestroy) window.webViewOnDestroy()";
    /**
     * Reset to an empty string by each initWebView(url, postParams) call.
     */
    public String AntiInterceptUrl;
    private CorpWebView mCorpWebView;
    private NavigationBar mNavigationBar;
    private NavigationBarModel navigationBarModel;
    /**
     * Last URL passed to loadUrl or postUrl, or null before any load; used by the UI watch entry,
     * sharing and opening in an external browser.
     */
    private String url;
    /**
     * true when an existing CorpWebView was handed in; on destroy it is reset and detached instead of destroyed.
     */
    private boolean shouldMaintain;
    /**
     * Always set together with loadSuccessTimestamp by setLoadSuccess; the timestamp is 0 whenever
     * this is false.
     */
    private boolean loadSuccess;
    private long loadSuccessTimestamp;
    protected ViewGroup rootView;
    protected LoadingGifView loadingView;

    private static final int LOAD_TIME = 500;
    private static final int MESSAGE_TIMEOUT = 1001;
    private static final int MESSAGE_LOAD_ENOUGH_TIME = 1002;

    /**
     * Set by updateIndex; a value above 0 makes the loading overlay show a back button.
     */
    private int mIndex;
    private String environmentConfig;
    private String environmentDetail;
    private String siteUrl;

    /**
     * whether this page is preloaded; a preloaded page is reloaded when shown again
     * if it failed to load or was loaded five or more minutes ago.
     */
    private boolean isPreload;

    /**
     * Used by onCreate when no view was handed in; shouldMaintain stays false, so destroy() tears
     * this view down completely.
     */
    public void initWebView(){
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mCorpWebView = new CorpWebView(mContext);
        mCorpWebView.setLayoutParams(layoutParams);
        mCorpWebView.setLoadingDisplayListener(this);
    }

    /**
     * The supplied view's context must be a MutableContextWrapper or the cast throws
     * ClassCastException; calling this before onCreate keeps onCreate from creating a second view.
     */
    public void initWebView(CorpWebView corpWebView){
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mCorpWebView = corpWebView;
        ((MutableContextWrapper)mCorpWebView.getContext()).setBaseContext(mContext);
        mCorpWebView.setLayoutParams(layoutParams);
        mCorpWebView.setLoadingDisplayListener(this);
        shouldMaintain = true;
    }

    /**
     * With no post parameters this is a plain GET; otherwise they become a form body, e.g.
     * {"a":"x","b":2} gives a=x&b=2, with every key and value form-encoded.
     */
    public void initWebView(String url,JsonObject postParams){
        this.url = url;
        AntiInterceptUrl = "";
        // Records the URL globally in CorpConfig as well as in this component before the load is
        // started.
        CorpConfig.loadingUrl = url;
        // A null or empty parameter object gives a plain GET load.
        if (postParams == null || postParams.entrySet().size() < 1) {
            loadUrl(url);
        } else {
            try {
                StringBuilder tmpString = new StringBuilder();

                for (Iterator iterator = postParams.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) iterator.next();
                    // The separator is appended only while more entries follow, so no trailing '&'
                    // is left after the last pair.
                    if (iterator.hasNext()) {
                        tmpString.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(formValue(entry.getValue()), "UTF-8") + "&");
                    } else {
                        tmpString.append(URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(formValue(entry.getValue()), "UTF-8"));
                    }

                }
                // getBytes() uses the platform default charset, but URL-encoded text is plain
                // ASCII, so the bytes are the same under any common charset.
                postUrl(url, tmpString.toString().replaceAll("\"","").getBytes());
            } catch (Exception e) {
                // Any encoding failure falls back to a GET of the same URL, and the post
                // parameters are dropped.
                loadUrl(url);
            }

        }
    }

    /**
     * Primitive values give their raw text, for example the string "x" becomes x and the number 2
     * becomes 2; objects and arrays give their JSON text with quotes removed, so {"k":1} becomes
     * {k:1}.
     */
    private static String formValue(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString().replaceAll("\"", "");
    }

    @Override
    public String getFragmentName() {
        return WebViewComponent.class.getSimpleName();
    }

    public String getUrl() {
        return url;
    }

    public void setEnvironmentConfig(String environmentConfig) {
        this.environmentConfig = environmentConfig;
    }

    public String getEnvironmentConfig() {
        return environmentConfig;
    }

    public void setEnvironmentDetail(String environmentDetail) {
        this.environmentDetail = environmentDetail;
    }

    public String getEnvironmentDetail() {
        return environmentDetail;
    }


    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the UI watch. The loading overlay is created here, so
        // displayLoading and hideLoading depend on onCreate having run.
        CTUIWatch.getInstance().onHostCreated(getActivity(),this,getClass().getName(),true,true);
        loadingView=new LoadingGifView(mContext);
        // Keeps a view supplied earlier through initWebView(CorpWebView) instead of replacing it.
        if(mCorpWebView == null){
            initWebView();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a restore from saved state triggers a reload; the reload is posted to the UI
        // thread.
        if(savedInstanceState != null){
            reloadWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CTUIWatch.getInstance().onHostDestory(getActivity(),this,getClass().getName());
        // The web view is released first, and then Leoma's recorded web view is reset.
        destroy();
        Leoma.getInstance().resetRecordWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            CorpLog.e("WebViewComponent", "onCreateView: init loadingView index is " + mIndex);
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_container, container, false);
            // Tapping the loading overlay acts like a back press on the web view.
            loadingView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mNavigationBar = rootView.findViewById(R.id.topBar);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Bundle bundle = getArguments();
            if(bundle!= null){
                // With no arguments or no model under KEY_BAR_DTO, initNaviBar is skipped, so
                // neither the bar nor the web view gets this fragment as listener.
                navigationBarModel = (NavigationBarModel) bundle.getSerializable(KEY_BAR_DTO);
            }
            if(navigationBarModel != null){
                initNaviBar();
                // Style 2 pushes the web view 42dp down so the bar does not cover it; with every
                // other style the web view fills the container and the bar sits over it.
                if(navigationBarModel.getStyle() == 2){
                    lp.setMargins(0, ConvertUtils.dipToPx(42), 0, 0);
                }
            }
            View wView = mCorpWebView.getWebView();
            ViewGroup parent;
            // A reused web view may still be attached to an earlier parent, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            if ((parent = (ViewGroup) wView.getParent()) != null) {
                parent.removeView(wView);
            }
            wView.setLayoutParams(lp);
            rootView.addView(wView);
            mNavigationBar.setClickable(true);
            // The web view is added after the bar, so the bar is raised to stay on top of it.
            mNavigationBar.bringToFront();
        } catch (Exception e) {
            // Any failure while building the view is logged and gives the fragment no view at all.
            e.printStackTrace();
            return null;
        }
        return rootView;
    }

    /**
     * Style 0 hides the bar, style 3 makes its background transparent, and styles 1 and 2 keep the
     * default look; items are filled from the model for every style.
     */
    private void initNaviBar() {
        mNavigationBar.setVisibility(View.VISIBLE);
        mNavigationBar.setListener(this);
        mCorpWebView.setListener(this);
        switch (navigationBarModel.getStyle()) {
            case 0:
                mNavigationBar.setVisibility(View.GONE);
                break;
            case 3:
                mNavigationBar.setTransparentBg();
                break;
            case 1:
            case 2:
                break;
        }
        mNavigationBar.initItems(navigationBarModel);
    }

    public void stopLoading() {
        // Can be called from any thread because the call is posted to the UI thread;
        // reloadWebView, clearCache, postUrl and loadUrl work the same way.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCorpWebView.stopLoading();
            }
        });
    }

    public View getWebView() {
        return mCorpWebView.getWebView();
    }

    public void executeJS(String js, ValueCallback callback) {
        mCorpWebView.executeJS(js, callback);
    }

    public void reloadWebView() {
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCorpWebView.reload();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            return;
        //刷新机制
        if (!TextUtils.isEmpty(DeviceUtils.getNetWorkType())) {
            if(isPreload){
                if(loadSuccess){
                    long currentTimestamp = System.currentTimeMillis();
                    long  minutes = (currentTimestamp - loadSuccessTimestamp)/(1000*60);
                    if(minutes >= 5){
                        reloadWebView();
                    }
                }else{
                    reloadWebView();
                }
            }
        }
    }

    /**
     * Applies the same five-minute rule as onHiddenChanged but skips the network check and only
     * returns the decision without reloading.
     */
    public boolean shouldReload(){
        boolean shouldReload = false;
        if(isPreload){
            if(loadSuccess){
                long currentTimestamp = System.currentTimeMillis();
                long  minutes = (currentTimestamp - loadSuccessTimestamp)/(1000*60);
                shouldReload = minutes >= 5;
            }else{
                shouldReload = true;
            }
        }
        return shouldReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCorpWebView.onResume();
        mCorpWebView.executeJS(FUNC_ON_RESUME, null);
        WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(getActivity());
        if (watchEntry != null) {
            watchEntry.setUrl(url == null ? "" : url);
            // For a URL that is not an online HTTP URL, the product name is the package sandbox
            // name derived from the page URL.
            if (!CtripURLUtil.isOnlineHTTPURL(url)) {
                watchEntry.setProductName(PackageFilePath.getSandboxNameByPageURL(url));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mCorpWebView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mCorpWebView != null) {
            String envDetail = "";
            // Reads environmentDetail from whatever component CorpEngine reports as current, which
            // need not be this one.
            WebViewComponent lastWebView = CorpEngine.getInstance().currentWebView();
            try {
                envDetail = lastWebView == null ? "" : lastWebView.environmentDetail;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The detail is inserted unquoted, so page script receives it as a JavaScript
            // expression rather than a string; onStart sends code 100 and onStop sends 101.
            mCorpWebView.executeJS("if(window.onWindowStatusChanged) window.onWindowStatusChanged(100," + envDetail + ")", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCorpWebView != null) {
            String envDetail = "";
            WebViewComponent lastWebView = CorpEngine.getInstance().currentWebView();
            try {
                envDetail = lastWebView == null ? "" : lastWebView.environmentDetail;
            }catch (NullPointerException e){
                e.printStackTrace();
            }

            mCorpWebView.executeJS("if(window.onWindowStatusChanged) window.onWindowStatusChanged(101," + envDetail + ")", null);
            mCorpWebView.executeJS(FUNC_ON_STOP, null);
        }
        CTUIWatch.getInstance().onHostStop(getActivity(),this,getClass().getName());
    }

    public void clearCache(final boolean includeDiskFiles) {
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCorpWebView.clearCache(includeDiskFiles);
            }
        });
    }

    public void postUrl(final String url, final byte[] postData) {
        // The URL is recorded before the load is posted, so getUrl reports the new page even
        // before the load actually runs.
        this.url = url;
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCorpWebView.postUrl(url, postData);
            }
        });
    }

    public void loadUrl(final String url) {
        this.url = url;
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCorpWebView.loadUrl(url);
            }
        });
    }

    public String getJsBackMethod() {
        return mCorpWebView.getJsBackMethod();
    }

    public void setJsBackMethod(String jsBackMethod) {
        mCorpWebView.setJsBackMethod(jsBackMethod);
    }

    public String getFrameTitle() {
        return mCorpWebView.getFrameTitle();
    }

    /**
     * Returns quietly when there is no web view. The web view title is set right away and the bar
     * title on the UI thread, and any exception is only logged.
     */
    public void setFrameTitle(final String frameTitle) {
        try {
            if(mCorpWebView == null){
                return;
            }
            mCorpWebView.setFrameTitle(frameTitle);
            if (mNavigationBar != null) {
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mNavigationBar.setTitle(frameTitle);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int index() {
        return mIndex;
    }

    public void updateIndex(int index) {
        mIndex = index;
    }

    public void setPreload(boolean preload) {
        isPreload = preload;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
        // This timestamp is what the five-minute reload rule in onHiddenChanged and shouldReload
        // measures against.
        loadSuccessTimestamp = loadSuccess ? System.currentTimeMillis() : 0;
    }

    @Override
    public boolean onBackPressed() {
        return mCorpWebView.onBackPressed();
    }

    public WebViewOperationDelegate webView(){
        return mCorpWebView;
    }

    public void destroy(){

        // A handed-in view is rebased onto the application context so it no longer holds this
        // fragment's context, reset and then detached, but not destroyed.
        if(shouldMaintain){
            ((MutableContextWrapper)mCorpWebView.getContext()).setBaseContext(CorpContextHolder.getContext());
            mCorpWebView.reset();
            if (mCorpWebView.getWebView() != null) {
                ViewGroup parent = (ViewGroup) mCorpWebView.getWebView().getParent();
                if (parent != null) {
                    parent.removeView(mCorpWebView.getWebView());
                }
            }
        }else{
            // An owned view first gets the page's destroy hook run, then it is detached and
            // destroyed, in that order.
            mCorpWebView.executeJS(FUNC_ON_DESTROY, null);
            if (mCorpWebView.getWebView() != null) {
                ViewGroup parent = (ViewGroup) mCorpWebView.getWebView().getParent();
                if (parent != null) {
                    parent.removeView(mCorpWebView.getWebView());
                }
            }

            mCorpWebView.onDestroy();
        }
    }

    @Override
    public void onClickBackButton(){

        // In a WebViewActivity the web view's own back handling goes first; if it consumes the
        // press, nothing else happens.
        if(getActivity() instanceof WebViewActivity && mCorpWebView.onBackPressed()){
            return;
        }

        if (getActivity() instanceof CorpWebActivity) {
            (getActivity()).onBackPressed();
        } else {
            // Outside CorpWebActivity, back becomes a backward init_frame request with no target
            // index.
            Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(-1), null);
        }

    }

    @Override
    public void onClickCloseButton(){
        // Unlike the back button, close always dispatches the init_frame request, even after a
        // CorpWebActivity back press.
        if (getActivity() instanceof CorpWebActivity) {
            (getActivity()).onBackPressed();
        }
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(-1),null);
    }

    @Override
    public void onClickHomeButton(){
        // Home sends a backward init_frame request to index 0.
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(0),null);
    }


    @Override
    public void onClickRefreshButton() {
        reloadWebView();
    }

    @Override
    public void onClickShareButton() {
        // The share title comes from navigationBarModel, so sharing needs that model to be set;
        // the content is the app name, the link is the current url and the image is empty.
        final ShareManager shareManager = new ShareManager(CorpEngine.currentActivity());
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                shareManager.doCustomShare(new ShareManager.CTShareDataSourceListener() {
                    @Override
                    public ShareModel getShareModel(ShareType shareType) {
                        ShareModel shareModel = new ShareModel(
                                navigationBarModel.getTitle(),// title
                                MyContextWrapper.getContextWrapper().getString(R.string.app_name),// content
                                url,// url
                                ""); // images[0]
                        return shareModel;
                    }
                }, new ShareManager.CTShareResultListener() {
                    @Override
                    public void onShareResultBlock(ShareResult shareResult, ShareType shareType, String errorMessage) {
                        // share result is ignored
                    }
                }, 0x10ef);
            }
        });
    }

    @Override
    public void onClickOpenUrlButton() {
        // Opens the current url in an external app through an ACTION_VIEW chooser started as a new
        // task.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        startActivity(Intent.createChooser(intent, "请选择浏览器")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Builds a backward AppNavigator.init_frame request with interaction type 1; an index of -1
     * leaves the index unset.
     */
    private LeomaInteractionBean generateInitFrameReq(int index) {
        LeomaInteractionBean interactionBean = new LeomaInteractionBean();
        interactionBean.setHandler("AppNavigator.init_frame");
        interactionBean.setInterAction(1);
        InitFrame data = new InitFrame();
        data.setBackward(true);
        // -1 means no target index
        if(index != -1){
            data.setIndex(index);
        }
        interactionBean.setData(data);
        return interactionBean;
    }

    @Override
    public void shouldUpdateBackText(boolean showBackText) {
        // Only a visible bar is updated: it shows the localized back text, or the model's own
        // pre-title otherwise.
        if(mNavigationBar.getVisibility() == View.VISIBLE){
            if(showBackText){
                mNavigationBar.setPreTitle(Shark.getString("key.corp.base.back"));
            }else{
                mNavigationBar.setPreTitle(navigationBarModel.getPreTitle());
            }
        }
    }

    public void setIsDisplay(boolean shouldDisplay) {
        // Fresh full-size parameters are built each time, so hiding the bar also removes the 42dp
        // style-2 offset; showing the bar reads the style from navigationBarModel.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (shouldDisplay) {
            mNavigationBar.setVisibility(View.VISIBLE);
            if (navigationBarModel.getStyle() == 2) {
                lp.setMargins(0, ConvertUtils.dipToPx(42), 0, 0);
            }
        } else {
            mNavigationBar.setVisibility(View.GONE);
        }
        mCorpWebView.getWebView().setLayoutParams(lp);
    }

    @Override
    public void displayLoading(long delay) {
        ThreadUtils.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the overlay is already attached, so repeated calls do not add it
                // twice; rootView must exist, so onCreateView has to have run.
                if (loadingView != null && loadingView.getParent() != null) return;
                // A back button is offered when this is not the first page or the current activity
                // is a WebViewActivity.
                boolean hasBackBtn = mIndex > 0 || (CorpActivityNavigator.getInstance().currentActivity() instanceof WebViewActivity);
                loadingView.showBackButton(hasBackBtn);
                loadingView.setClickable(true);
                rootView.addView(loadingView);
                loadingView.showLoading();
                loadingView.bringToFront();
            }
        }, delay);
    }

    @Override
    public void hideLoading(long delay) {
        ThreadUtils.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                loadingView.hideLoading();
                // The overlay is removed only when it is attached, so hiding twice, or hiding
                // before it was ever shown, is harmless.
                if (loadingView.getParent() != null) {
                    rootView.removeView(loadingView);
                }
            }
        }, delay);
    }

    public boolean canGoBack(){
        return mCorpWebView.canGoBack();
    }

    public void webViewGoBack(){
        mCorpWebView.goBack();
    }

    @Override
    public boolean coverWatchingFragment() {
        return false;
    }

    @Override
    public boolean enableFragmentWatch() {
        return true;
    }

}
