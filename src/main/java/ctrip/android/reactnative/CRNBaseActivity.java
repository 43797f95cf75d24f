package ctrip.android.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;

import java.io.Serializable;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * The CRN container: shows the CRN page of its CRNURL (intent extra "ComponentName" as a CRNURL,
 * or "CRNURLKey" as a string) in a CRNBaseFragment inside a CRNContainerLayout.
 */
public class CRNBaseActivity extends CtripBaseActivity {
    public static final String INTENT_COMPONENT_NAME = "ComponentName";

    /** Told when JS names the page it shows. */
    public interface OnPageNameChangeListener {
        void onSetPageName(String pageName);
    }

    protected CRNURL mCRNURL;
    protected CRNContainerLayout mCRNContainerLayout;
    protected boolean mLoadContainerError;
    protected CRNActivityShadow crnActivityShadow;
    protected CRNBaseFragment mCRNBaseFragment;
    private OnPageNameChangeListener mOnPageNameChangeListener;
    private String mPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCRNURL = crnURLFromIntent(getIntent());
        mLoadContainerError = mCRNURL == null || !mCRNURL.isValid();
        crnActivityShadow = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getCRNActivityShadow() : null;
        if (crnActivityShadow != null) {
            crnActivityShadow.onCreate(this, savedInstanceState);
        }
        loadComponentViews();
        if (mLoadContainerError) {
            return;
        }
        mCRNBaseFragment = new CRNBaseFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CRNBaseFragment.CRNURL_KEY, mCRNURL.getUrl());
        arguments.putString(CRNBaseFragment.PARAM_KEY, getIntent().getStringExtra(CRNBaseFragment.PARAM_KEY));
        mCRNBaseFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rnRootContainer, mCRNBaseFragment)
                .commitNowAllowingStateLoss();
    }

    private static CRNURL crnURLFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Serializable component = intent.getSerializableExtra(INTENT_COMPONENT_NAME);
        if (component instanceof CRNURL) {
            return (CRNURL) component;
        }
        String url = intent.getStringExtra(CRNBaseFragment.CRNURL_KEY);
        return TextUtils.isEmpty(url) ? null : new CRNURL(url);
    }

    /** Builds the container: the host app's layout when it gives one, else a plain one. */
    protected void loadComponentViews() {
        int layoutId = CRNConfig.getUiConfig() != null ? CRNConfig.getUiConfig().getCRNActivityLayoutResId() : 0;
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        View fragmentContainer = findViewById(R.id.rnRootContainer);
        mCRNContainerLayout = fragmentContainer != null && fragmentContainer.getParent() instanceof CRNContainerLayout
                ? (CRNContainerLayout) fragmentContainer.getParent() : null;
        if (mCRNContainerLayout == null) {
            FrameLayout root = new FrameLayout(this);
            mCRNContainerLayout = new CRNContainerLayout(this);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.rnRootContainer);
            mCRNContainerLayout.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout transparent = new FrameLayout(this);
            transparent.setId(R.id.transparent_temp_fl);
            transparent.setVisibility(View.GONE);
            root.addView(transparent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(mCRNContainerLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(root);
        }
        if (mCRNURL != null) {
            mCRNContainerLayout.setHorizontalSlide(!mCRNURL.isSlidingFromBottom());
        }
    }

    /** The status bar look when JS has not set one. */
    protected void setDefaultStatusBarStyle() {
        if (getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (crnActivityShadow != null) {
            crnActivityShadow.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (crnActivityShadow != null) {
            crnActivityShadow.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (crnActivityShadow != null) {
            crnActivityShadow.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (crnActivityShadow != null) {
            crnActivityShadow.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOnPageNameChangeListener = null;
        if (crnActivityShadow != null) {
            crnActivityShadow.onDestory(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (crnActivityShadow != null && crnActivityShadow.onKeyDown(this, keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && mCRNBaseFragment != null && mCRNBaseFragment.isJSLoaded()) {
            mCRNBaseFragment.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (crnActivityShadow != null) {
            crnActivityShadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (crnActivityShadow != null) {
            crnActivityShadow.finish(this);
        }
    }

    public CRNURL getCRNURL() {
        return mCRNURL;
    }

    public CRNBaseFragment getCRNBaseFragment() {
        return mCRNBaseFragment;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mCRNBaseFragment != null ? mCRNBaseFragment.getReactInstanceManager() : null;
    }

    public boolean isJSLoaded() {
        return mCRNBaseFragment != null && mCRNBaseFragment.isJSLoaded();
    }

    /** JS names the page it shows (for crash and page tracking). */
    public void setPageName(String pageName) {
        mPageName = pageName;
        if (mOnPageNameChangeListener != null) {
            mOnPageNameChangeListener.onSetPageName(pageName);
        }
    }

    public String getPageName() {
        return mPageName;
    }

    public void setOnPageNameChangeListener(OnPageNameChangeListener listener) {
        mOnPageNameChangeListener = listener;
    }

    public void removeOnPageNameChangeListener() {
        mOnPageNameChangeListener = null;
    }
}
