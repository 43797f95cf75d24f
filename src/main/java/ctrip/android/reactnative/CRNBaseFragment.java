package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.crn.instance.JSExecutorType;

/**
 * Shows one CRN page: reads its CRNURL from the "CRNURLKey" argument, creates a React instance for
 * it and runs the URL's module (CRNModuleName) in a ReactRootView with the URL's query as props.
 */
public class CRNBaseFragment extends Fragment {
    public static final String CRNURL_KEY = "CRNURLKey";
    public static final String PARAM_KEY = "CRNParam";
    public static final int REQUEST_CODE_CONTACT = 0x3C01;

    public static final int ERROR_INVALID_URL = -101;
    public static final int ERROR_LOAD_INSTANCE = -102;

    /** Told when the CRN page's root view is running. */
    public interface ReactViewDisplayListener {
        void reactViewDisplayed();
    }

    /** Told when the page cannot be loaded. */
    public interface LoadRNErrorListener {
        void onErrorBrokeCallback(int code, String message);
    }

    private CRNURL mCRNURL;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private ViewGroup mRootContainer;
    private boolean mJSLoaded;
    private String mContactRequestId;
    private ReactViewDisplayListener mReactViewDisplayListener;
    private LoadRNErrorListener mLoadRNErrorListener;

    /** The CRN fragment shown by the activity, if any. */
    public static CRNBaseFragment getCRNBaseFragment(Activity activity) {
        if (activity instanceof CRNBaseActivity && ((CRNBaseActivity) activity).getCRNBaseFragment() != null) {
            return ((CRNBaseActivity) activity).getCRNBaseFragment();
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CRNBaseFragment) {
                    return (CRNBaseFragment) fragment;
                }
            }
        }
        return null;
    }

    private static CRNFragmentShadow shadow() {
        return CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getCRNFragmentShadow() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getArguments() != null ? getArguments().getString(CRNURL_KEY) : null;
        mCRNURL = new CRNURL(url);
        if (shadow() != null) {
            shadow().onCreate(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (CRNConfig.getUiConfig() != null && CRNConfig.getUiConfig().getCRNFragmentLayoutResId() != 0) {
            view = inflater.inflate(CRNConfig.getUiConfig().getCRNFragmentLayoutResId(), container, false);
            mRootContainer = view.findViewById(R.id.rnRootContainer);
        }
        if (view == null || mRootContainer == null) {
            mRootContainer = new FrameLayout(inflater.getContext());
            mRootContainer.setId(R.id.rnRootContainer);
            view = mRootContainer;
        }
        loadReactInstance();
        if (shadow() != null) {
            shadow().onCreateView(this);
        }
        return view;
    }

    /** Creates the instance and starts the URL's module; an invalid URL is reported instead. */
    private void loadReactInstance() {
        if (mCRNURL == null || !mCRNURL.isValid()) {
            invokeError("invalid CRN URL: " + (mCRNURL == null ? null : mCRNURL.getUrl()), "invalid-url", false);
            notifyError(ERROR_INVALID_URL, "invalid CRN URL");
            return;
        }
        try {
            Application application = (Application) requireContext().getApplicationContext();
            mReactInstanceManager = CRNInstanceManager.createReactInstance(application, mCRNURL, JSExecutorType.JSC);
            CRNInstanceCacheManager.cacheInstance(mCRNURL, JSExecutorType.JSC, mReactInstanceManager);
            mReactRootView = new ReactRootView(requireContext());
            mRootContainer.removeAllViews();
            mRootContainer.addView(mReactRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mReactRootView.startReactApplication(mReactInstanceManager, mCRNURL.getModuleName(), initialProperties());
            mJSLoaded = CRNInstanceManager.isReactInstanceReady(mReactInstanceManager);
        } catch (RuntimeException e) {
            invokeError(String.valueOf(e.getMessage()), "load-instance-error", true);
            notifyError(ERROR_LOAD_INSTANCE, String.valueOf(e.getMessage()));
            return;
        }
        if (mJSLoaded && mReactViewDisplayListener != null) {
            mReactViewDisplayListener.reactViewDisplayed();
        }
    }

    /** The URL and its query parameters, as the page's initial props. */
    private Bundle initialProperties() {
        Bundle props = new Bundle();
        props.putString("url", mCRNURL.getUrl());
        String param = getArguments() != null ? getArguments().getString(PARAM_KEY) : null;
        if (param != null) {
            props.putString("param", param);
        }
        Uri uri = Uri.parse(mCRNURL.getUrl());
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                props.putString(name, uri.getQueryParameter(name));
            }
        }
        return props;
    }

    private void notifyError(int code, String message) {
        if (mLoadRNErrorListener != null) {
            mLoadRNErrorListener.onErrorBrokeCallback(code, message);
        }
    }

    /** Drops the current instance and loads the page again. */
    public void retryLoadReactInstance() {
        destroyReactInstance();
        if (mRootContainer != null) {
            loadReactInstance();
        }
    }

    private void destroyReactInstance() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactInstanceManager != null) {
            CRNInstanceCacheManager.removeInstance(mReactInstanceManager);
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
        mJSLoaded = false;
    }

    /** A native error on this page: logged; fatal ones also leave the page unusable until reloaded. */
    public void invokeError(String message, String errorType, boolean isFatal) {
        ctrip.foundation.util.LogUtil.e("CRNBaseFragment", errorType + ": " + message);
        if (isFatal) {
            mJSLoaded = false;
        }
    }

    /** Back: JS handles it (hardwareBackPress) while the page runs, else the activity closes. */
    public void goBack() {
        if (CRNInstanceManager.isReactInstanceReady(mReactInstanceManager)) {
            mReactInstanceManager.getCurrentReactContext().getNativeModule(DeviceEventManagerModule.class)
                    .emitHardwareBackPressed();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Opens the contact picker; the result comes back as an OnChooseContactEvent with this id. */
    public void requestContanct(String id) {
        mContactRequestId = id;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTACT && mContactRequestId != null) {
            boolean success = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
            CtripEventBus.post(new OnChooseContactEvent(mContactRequestId, success, success ? data.getData() : null));
            mContactRequestId = null;
        } else if (mReactInstanceManager != null && getActivity() != null) {
            mReactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shadow() != null) {
            shadow().onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null && getActivity() != null) {
            mReactInstanceManager.onHostResume(getActivity());
            CRNInstanceManager.emitDeviceEventMessage(mReactInstanceManager, "containerViewDidAppear", Arguments.createMap());
        }
        if (shadow() != null) {
            shadow().onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            CRNInstanceManager.emitDeviceEventMessage(mReactInstanceManager, "containerViewDidDisappear", Arguments.createMap());
            mReactInstanceManager.onHostPause();
        }
        if (shadow() != null) {
            shadow().onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shadow() != null) {
            shadow().onStop(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyReactInstance();
        if (shadow() != null) {
            shadow().onDestoryView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy();
        }
        destroyReactInstance();
        if (shadow() != null) {
            shadow().onDestory(this);
        }
    }

    public CRNURL getCRNURL() {
        return mCRNURL;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    public boolean isJSLoaded() {
        return mJSLoaded;
    }

    public void setReactViewDisplayListener(ReactViewDisplayListener listener) {
        mReactViewDisplayListener = listener;
    }

    public void setLoadRNErrorListener(LoadRNErrorListener listener) {
        mLoadRNErrorListener = listener;
    }
}
