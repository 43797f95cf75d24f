/*
 * Hosts a single WebViewComponent fragment that loads a URL passed through the router. onCreate
 * injects url and navigationBar, finishes at once when url is empty, and otherwise calls
 * initFragment. initFragment completes the url, configures and loads the fragment, and then adds
 * it to the webView_container layout. Both fragment lookups return that one fragment, and each
 * method first defers to a patch dispatcher replacement when one exists.
 */
package com.ctrip.ct.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.miderel.patchdispatcher.ASMUtils;

@Route(path = "/Business/CorpWebActivity")
public class CorpWebActivity extends BaseCorpWebActivity {
    /**
     * The only web fragment; getWebViewByIndex ignores its index and returns this.
     */
    private WebViewComponent mWebView;

    private FrameLayout container;

    @Autowired(name = "url")
    String url;
    @Autowired(name = "navigateBar")
    NavigationBarModel navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 1) != null) {
            ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corp_web);

        // Injection has to come before url is read, because it is what fills url and navigationBar
        // from the intent extras.
        ARouter.getInstance().inject(this);
        container = findViewById(R.id.webView_container);
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // For a URL containing the login path, ActivityStack is asked to pop every activity
            // except this one before the page is built.
            if (url.contains("BeforeLogin/Login/Login")){
                ActivityStack.Instance().popAllExcept(this);
            }
            initFragment();
        }
    }


    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 2) != null) {
            return (Fragment) ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 2).accessFunc(2, new Object[0], this);
        }
        return mWebView;
    }

    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 3) != null) {
            return (Fragment) ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 3).accessFunc(3, new Object[]{index}, this);
        }
        return mWebView;
    }

    private void initFragment() {
        if (ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 4) != null) {
            ASMUtils.getInterface("8ef4afb76c77ec080499bfcd78ee2091", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The raw url is replaced with the full form from CorpEngine, so from here on the field
        // and the fragment hold the completed value.
        url = CorpEngine.getEntireUrl(url);
        mWebView = new WebViewComponent();
        Bundle bundle = new Bundle();
        // Arguments are set only when a bar model exists; without one, the fragment gets no
        // arguments bundle at all.
        if (navigationBar != null) {
            bundle.putSerializable("KEY_BAR_DTO", navigationBar);
            mWebView.setArguments(bundle);
        }

        mWebView.setContext(this);
        mWebView.setSiteUrl(url);

        // The web view is set up and its load started before the fragment is attached by the
        // transaction below.
        mWebView.initWebView();
        mWebView.loadUrl(url);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment's getUrl() value is used as its tag.
        fragmentTransaction.add(container.getId(), mWebView, mWebView.getUrl());
        // The commit goes through even after the activity has saved its state, but it can be lost
        // if that state is restored later.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
