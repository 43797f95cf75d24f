/*
 * Shows a blue-title-bar loading screen while a hybrid channel package is made ready, then hands
 * the channel and its URLs to Hybridv3Manager. onCreate reads channelName, originUrl and targetUrl
 * from the intent extras, sets up the title bar and shows the loading layout. onStart attaches an
 * H5WebView to the container. The first onResume installs the hybrid3 package and downloads the
 * newest channel package. The download callback either opens the channel, once its work directory
 * exists, or shows a failure view with an error code.
 */
package ctrip.android.view.hybrid3.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.pkg.PackageDownloadListener;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.debug.H5DebugTool;
import ctrip.android.view.h5.view.H5TitleBarEnum;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.h5.view.LoadingViewInterface;
import ctrip.android.view.hybrid3.Hybridv3Manager;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

@UIWatchIgnore
public class Hybridv3LoadingActivity extends CtripBaseActivity implements LoadingViewInterface {

    private static final String tag = "CtripHybrid3-Hybridv3LoadingActivity";
    private Context context;
    /**
     * Used once by showLoadingView and then reset to empty, so any later call falls back to the
     * default tip.
     */
    public String loadingTipMessage = "";
    public H5WebView mWebView = null;
    /**
     * onPause 时置为 false，回到页面时不再重新加载渠道包
     */
    protected boolean isActivityResumed = true;
    private String channelName = "";
    private String originUrl = "";
    private String targetUrl = "";

    private boolean isWebViewDestroyed = false;
    protected LinearLayout webViewContainer;

    private CtripLoadingLayout mLoadingLayout;
    public TextView mCenterTitle;
    public ImageView mLeftBtn;
    private H5TitleBarEnum mH5TitleBarEnum;
    public IconFontView mBackArrowBtn;
    private View mH5TitleLine;
    private View mH5TitleShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_hy3loading_layout);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // The empty-string defaults keep these fields non-null. An empty channelName later means
        // no package download is started and the loading view stays up.
        channelName = bundle.getString("channelName", "");
        originUrl = bundle.getString("originUrl", "");
        targetUrl = bundle.getString("targetUrl", "");
        webViewContainer = (LinearLayout) findViewById(R.id
                .h5_webview_container);

        mLeftBtn = (ImageView) findViewById(R.id.common_titleview_btn_left);
        mLeftBtn.setOnClickListener(clickListener);
        mBackArrowBtn = (IconFontView) findViewById(R.id.left_btn_back_arrow);

        // The title bar style is fixed to blue here, and it supplies the back-arrow icon colour
        // set on the next lines.
        mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;

        mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
        mLeftBtn.setImageResource(R.drawable.common_btn_white_back);

        mCenterTitle = (TextView) findViewById(R.id.common_titleview_text);
        mCenterTitle.setVisibility(View.GONE);
        mH5TitleLine = findViewById(R.id.view_comm_h5_title_bottom_line);
        mH5TitleShadow = findViewById(R.id.view_comm_h5_title_bottom_shadow);

        mH5TitleLine.setVisibility(View.GONE);
        mH5TitleShadow.setVisibility(View.GONE);

        CtripStatusBarUtil.setStatusBarForBlueTitleBar(this);

        View rightbtn1 = findViewById(R.id.common_titleview_btn_right1);
        if (rightbtn1 != null) {
            rightbtn1.setVisibility(View.GONE);
        }
        View rightbtn2 = findViewById(R.id.common_titleview_btn_right2);
        if (rightbtn2 != null) {
            rightbtn2.setVisibility(View.GONE);
        }

        mLoadingLayout = (CtripLoadingLayout) findViewById(R.id.promotion_loading_content);
        // By default loadingTipMessage is empty, so the tip text is the debug line, and it is only
        // shown when xlg logging is enabled.
        showLoadingView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but showWebView reuses an existing view and only adds it to an
        // empty container, so restarts never stack a second web view.
        showWebView();
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            if (isActivityResumed) {
                // onStart has always run before this, so the web view exists on the first resume
                // and the channel load can begin.
                loadChannelPackage();
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mWebView.onResume();
            }
        }
        // Set after the check, so the value left by onPause decides whether this resume loads.
        isActivityResumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            // Loading stops before the web view is paused, so no page work continues in the
            // background.
            mWebView.stopLoading();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mWebView.onPause();
            }
        }
        isActivityResumed = false;
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Only the left title-bar button is handled. It is routed through onKeyDown with a synthetic
     * back key-down, so it takes the same path as the hardware back key.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mLeftBtn) {
                KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, e);
            }
        }

    };

    /**
     * Clears the web view and empties its container before dropping the reference, so nothing
     * still holds the cleared view.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.clear();
            webViewContainer.removeAllViews();
            mWebView = null;
        }
        isWebViewDestroyed = true;
    }

    @Override
    public void showLoadingView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.hideError();
            mLoadingLayout.showLoading();
            // A non-empty message wins and is consumed. An empty one shows the channel and URLs
            // only in xlg debug builds.
            if (StringUtil.emptyOrNull(loadingTipMessage)) {

                if (LogUtil.xlgEnabled())
                    mLoadingLayout.setTipsDescript("Hybrid3 测试【不是Bug】,channelName:" + channelName + ";" +
                            "originUrl:" + originUrl + ";targetUrl:" + targetUrl);
            } else {
                mLoadingLayout.setTipsDescript(loadingTipMessage);
                loadingTipMessage = "";
            }
        }
    }


    @Override
    public void hideLoadingView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.hideLoading();
        }
    }

    @Override
    public void showLoadFailViewWithCode(int errorCode) {
        Map<String, Object> data = new HashMap<>();
        // Logs a trace event tagged with this page's code each time the failure view is shown.
        data.put("pageCode", this.getPageCode());
        LogUtil.logTrace("o_netErrorView_show", data);

        ResponseModel responseModel = new ResponseModel();
        // The user-visible text carries the formatted network code, while the response model
        // always gets the fixed code 90002.
        responseModel.setErrorInfo("加载失败，请稍后再试(" + PackageLogUtil.formatNetworkErrorCode(errorCode) + ")");
        mCenterTitle.setText("加载失败");
        responseModel.setErrorCode(90002);
        if (mLoadingLayout != null) {
            mLoadingLayout.showErrorInfo(responseModel, false);
        }
    }

    public void showWebView() {
        // An H5WebView is created only when none exists, and it is added only while the container
        // is still empty.
        if (mWebView == null) {
            mWebView = new H5WebView(context);
        }
        if (webViewContainer != null && webViewContainer.getChildCount() == 0) {
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webViewContainer.addView(mWebView, lparams);
        }
    }

    protected void loadChannelPackage() {
        if (mWebView != null) {
            mWebView.loadUrl("");
        }
        // The hybrid3 base package is installed and the manager initialised before any channel
        // download, so gotoChannelByPath can run when the callback arrives.
        PackageInstallManager.installPackageForProduct("hybrid3");
        Hybridv3Manager.getInstance().hybridv3Init();

        if (!TextUtils.isEmpty(channelName)) {
            // The trailing true and the listener ask for the newest channel package with a
            // timeout. The result comes back only through the callback below.
            PackageManager.downloadNewestPackageWithTimeoutForProduct(channelName, true, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel packageModel, ctrip.android.pkg.Error error) {
                    // 防重先保
                    if (isInvoked()) {return;}
                    super.onPackageDownloadCallback(packageModel, error);
                    if (packageModel != null) {
                        packageModel.downloadCallback = null;
                    }
                    // Checked before the install, to decide whether an install is needed at all.
                    boolean isExistingBaseDir = PackageUtil.isExistWorkDirForProduct(channelName);
                    //请求到Server端配置且下载成功需要调install
                    boolean isNeededInstallPackage = (packageModel != null) && (packageModel.isDownloadedFromServer) && (error == null);
                    // Installs when no work directory exists yet, or when a fresh server download
                    // succeeded. Example: the directory exists and the model was not downloaded
                    // from the server, so no install runs.
                    if (!isExistingBaseDir || isNeededInstallPackage) {
                        PackageInstallManager.installHybridPackagesForProduct(context, channelName);
                    }
                    // Download tips appear only for a successful server download.
                    if (isNeededInstallPackage) {
                        H5DebugTool.showDownloadTips(packageModel, error);
                    }
                    // Checked again after the possible install, since the install may have just
                    // created the work directory.
                    if (PackageUtil.isExistWorkDirForProduct(channelName)) {
                        //如果已经有包 或者 下载包成功 则直接拉包，否则显示加载失败
                        Hybridv3Manager.getInstance().gotoChannelByPath(channelName, originUrl, targetUrl);
                    } else {
                        // Example: a null error gives 0, which maps to -1002; an error whose code
                        // is 5 keeps 5.
                        int code = error != null ? error.code : 0;
                        int failCode = code == 0 ? -1002 : code;
                        Hybridv3LoadingActivity.this.showLoadFailViewWithCode(failCode);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                super.onKeyDown(keyCode, event);
            }
        }
        // Whatever the key, the superclass result from this call is what is returned.
        return super.onKeyDown(keyCode, event);
    }

}
