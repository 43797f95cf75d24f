/*
 * Shows one web page in a full-screen web view under a navigation bar, reached through the router
 * path declared below. onCreate reads a nested bundle stored under "NAVIGATION_DATA" in the launch
 * intent, sets up the bar from its "barDto" model, builds the web view in code and loads the
 * bundle's "url". The web view and its parent are kept in fields so onDestroy can detach and
 * destroy the view. Each method first asks the patch dispatcher for a replacement under its own
 * index and, if one exists, runs that instead of the local body.
 */
package com.ctrip.ct.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.event.UpdateGifLoadingView;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.NavigationOperationListener;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.ctrip.ct.ui.widget.NavigationBar;
import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/Business/AdvWebviewActivity")
public class AdvWebviewActivity extends BaseCorpWebActivity implements NavigationOperationListener{
    private static final String TAG =  AdvWebviewActivity.class.getSimpleName();

    /**
     * Holds the view created in initWebView until onDestroy destroys it and sets it back to null.
     */
    private  WebView  mCorpWebView;
    /**
     * Parent the web view is added to, kept so onDestroy can detach the view before destroying it.
     */
    private ViewGroup rootView;


    private NavigationBar mNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher has a replacement for index 1, it receives the saved state and the
        // method returns without calling super or building any views.
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 1) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_activity_layout);

        // If the intent has no extras or no NAVIGATION_DATA bundle, the NullPointerException is
        // caught and printed, and the activity stays up with only its layout and no web view.
        try {

            Bundle bundle = getIntent().getExtras().getBundle("NAVIGATION_DATA");
            String url = bundle.getString("url");
            // A null barDto is accepted; initNavigationBar then only registers the listener.
            initNavigationBar((NavigationBarModel) bundle.getSerializable("barDto"));



            initWebView();
            // Must follow initWebView, because loadUrl uses the view that initWebView creates.
            loadUrl(url);
        } catch(NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 2) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onResume();

        // Every time the activity returns to the foreground, an UpdateGifLoadingView event built
        // with false and 0 is posted to the default EventBus.
        EventBus.getDefault().post(new UpdateGifLoadingView(false, 0L));
    }

    private void initNavigationBar(NavigationBarModel model) {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 3) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 3).accessFunc(3, new Object[]{model}, this);
            return;
        }

        // If the layout has no view with this id, setListener throws, and the catch in onCreate
        // also skips building the web view.
        mNavigationBar = findViewById(com.ctrip.ct.huaruntrip.R.id.topBar);
        // Registers this activity so taps on the bar reach the onClick methods below.
        mNavigationBar.setListener(this);

        NavigationBarModel siteNavDto = model;
        if (siteNavDto != null) {
            mNavigationBar.setPreTitle(siteNavDto.getPreTitle());
            mNavigationBar.setTitle(siteNavDto.getTitle());
            mNavigationBar.initItems(siteNavDto);
        }
    }

    private void initWebView() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 4) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 4).accessFunc(4, new Object[0], this);
            return;
        }

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

        // leave room for the navigation bar above the web view
        lp.setMargins(0, (int) ConvertUtils.dipToPx(42.0F), 0,0);
        // The view is made in code, not inflated, so it exists only after this method has run.
        mCorpWebView = new CorpWebView(this);
        mCorpWebView.setLayoutParams(lp);

        // Unlike the bar, root_view is looked up with the id from this activity's own R class.
        rootView = (ViewGroup)findViewById(R.id.root_view);
        rootView.addView(mCorpWebView);
    }

    private void loadUrl(String URL)
    {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 5) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 5).accessFunc(5, new Object[]{URL}, this);
            return;
        }
        mCorpWebView.loadUrl(URL);
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 6) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onDestroy();

        // Null when onCreate failed before initWebView, or when this cleanup has already run.
        if(mCorpWebView != null)
        {
            // Loading and history are cleared before the view is detached; the cache, including
            // its disk files, is cleared only after that, and destroy comes last because the view
            // cannot be used afterwards.
            mCorpWebView.stopLoading();

            mCorpWebView.clearHistory();

            //析构之前 移除掉当前的WEBVIEW，再析构。
            if (rootView != null) {
                rootView.removeView(mCorpWebView);
            }

            mCorpWebView.clearCache(true);
            mCorpWebView.destroy();

            // Dropping the reference lets the destroyed view be collected and turns a repeat of
            // this block into a no-op.
            mCorpWebView = null;

        }

    }


    @Override
    public void onClickBackButton() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 7) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // Back and close behave the same way: each closes this activity through the shared
        // navigator instead of calling finish directly.
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    @Override
    public void onClickCloseButton() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 8) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 8).accessFunc(8, new Object[0], this);
            return;
        }
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    @Override
    public void onClickHomeButton() {
        // Home, refresh, share and open-url taps have no local behavior; they only do something
        // when the dispatcher supplies a replacement.
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 9) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 9).accessFunc(9, new Object[0], this);
            return;
        }

    }

    @Override
    public void onClickRefreshButton() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 10) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 10).accessFunc(10, new Object[0], this);
            return;
        }

    }

    @Override
    public void onClickShareButton() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 11) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 11).accessFunc(11, new Object[0], this);
            return;
        }

    }

    @Override
    public void onClickOpenUrlButton() {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 12) != null) {
            ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 12).accessFunc(12, new Object[0], this);
            return;
        }

    }

    @Override
    public Fragment getCurrentWebView() {
        // No fragment hosts the page here, so both fragment lookups return null unless the
        // dispatcher returns a result.
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 13) != null) {
            return (Fragment) ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 13).accessFunc(13, new Object[0], this);
        }
        return null;
    }
    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 14) != null) {
            return (Fragment) ASMUtils.getInterface("e8e067f64114b3b037298b5083020506", 14).accessFunc(14, new Object[]{index}, this);
        }
        return null;
    }





}
