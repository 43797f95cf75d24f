/*
 * Shows a third-party payment page in a WebView and sends its outcome back to the calling
 * activity. onCreate reads the page address from the PAYMENT_INFO_XML extra and sets up the
 * WebView with JavaScript, DOM storage and no cache. It attaches a CtripWebViewClient whose result
 * listener ends the activity, then loads the page. If the network check fails, it also shows a
 * net_error dialog. The chrome client shows or hides the loading layout as the page loads, and the
 * back key walks back through web history before leaving. The outcome returns as RESULT_OK with
 * trade_no and result extras.
 */
package ctrip.android.pay.view.otherpay;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.view.CtripWebViewClient;
import ctrip.android.view.h5.view.CtripWebView;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

/**
 * 第三方支付Activity
 */
public class OtherPayActivity extends CtripBaseActivity implements CtripHandleDialogFragmentEvent {

    public static final int GET_ALIPAY = 7;
    /**
     * Intent extra key under which the caller passes the address of the page to load.
     */
    public static String PAYMENT_INFO_XML = "PAYMENT_INFO_XML";
    /**
     * Stays empty only when there is no intent. If the intent lacks the extra, getStringExtra
     * yields null, and that value is passed to loadUrl unchanged.
     */
    private String resultUrl = "";
    private CtripLoadingLayout ctripPartProcessLayout;
    private CtripWebView ctripWebView;
    private CtripWebViewClient ctripWebViewClient;
    private View view;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        // If ASMUtils returns a handler, all of the setup below, super.onCreate included, is left
        // to that handler.
        if (ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 1) != null) {
            ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            resultUrl = intent.getStringExtra(PAYMENT_INFO_XML);
        }
        // The layout is inflated without a parent. setContentView attaches it only after the
        // WebView has been set up and has started loading.
        view = LayoutInflater.from(this).inflate(R.layout.pay_layout_other_acitvity, null);

        ctripPartProcessLayout = (CtripLoadingLayout) view.findViewById(R.id.other_pay_loading_content);
        ctripWebView = (CtripWebView) view.findViewById(R.id.other_pay_web);
        // setAllowContentAccess exists only from API 11 (HONEYCOMB) on, which is why there is a
        // version check and the TargetApi annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            ctripWebView.getSettings().setAllowContentAccess(true);
        ctripWebView.getSettings().setJavaScriptEnabled(true);
        ctripWebView.getSettings().setDomStorageEnabled(true);
        ctripWebView.getSettings().setUseWideViewPort(false);

        ctripPartProcessLayout.setCallBackListener(businessSuccessListener);

        ctripWebViewClient = new CtripWebViewClient();
        // The web client reports the payment outcome through payResultListener, which closes this
        // activity.
        ctripWebViewClient.setPayResultListener(payResultListener);
        ctripWebView.setWebViewClient(ctripWebViewClient);
        ctripWebView.setWebChromeClient(chromeClient);
        // With LOAD_NO_CACHE, every load of the payment page goes to the network instead of
        // reusing cached content.
        ctripWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ctripWebView.loadUrl(resultUrl);

        setContentView(view);
        // The network check runs after loading has begun, so the dialog only informs the user.
        // This activity is the dialog's event handler, so its buttons come back to
        // onPositiveBtnClick and onNegtiveBtnClick with the net_error tag.
        if (!NetworkStateUtil.checkNetworkState()) {
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogBuuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_error");
            dialogBuuilder.setDialogTitle(getString(R.string.commom_error_net_unconnect_title)).
                    setDialogContext(getString(R.string.commom_error_net_unconnect)).
                    setPostiveText(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(R.string.dial)).setNegativeText(getString(R.string.yes_i_konw));
            CtripDialogExchangeModel dialogModel = dialogBuuilder.creat();
            CtripDialogManager.showDialogFragment(this.getSupportFragmentManager(), dialogModel, null, this);
        }
    }

    @Override
    public void finishCurrentActivity() {
        if (ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 2) != null) {
            ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        super.finishCurrentActivity();
    }

    /**
     * The web client calls this with the trade number and the result text. They are put into the
     * result intent, the WebView stops loading and the activity finishes, so the caller reads them
     * in onActivityResult.
     */
    private CtripWebViewClient.ThreePayResultListener payResultListener = new CtripWebViewClient.ThreePayResultListener() {

        @Override
        public void onSendResult(String tradeNo, String result) {
            if (ASMUtils.getInterface("653523b7d79375f8b8960f0d5c3ee1e5", 1) != null) {
                ASMUtils.getInterface("653523b7d79375f8b8960f0d5c3ee1e5", 1).accessFunc(1, new Object[]{tradeNo, result}, this);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("trade_no", tradeNo);
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
            ctripWebView.stopLoading();
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 3).accessFunc(3, new Object[]{keyCode, event}, this));
        }

        // 4 is KeyEvent.KEYCODE_BACK. Back first steps through WebView history. For example, after
        // moving from page A to B to C, two presses go back to A, and a third reaches the default
        // handling that leaves the activity.
        if (4 == keyCode) {
            getWindow().getDecorView().clearAnimation();

            //如果WebView当前页面有上一页的话，后退到上一页
            if (ctripWebView.canGoBack()) {
                ctripWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (ASMUtils.getInterface("5c47c975fccd1aa9a885b7df124c8016", 1) != null) {
                ASMUtils.getInterface("5c47c975fccd1aa9a885b7df124c8016", 1).accessFunc(1, new Object[]{view, newProgress}, this);
                return;
            }

            // Progress runs from 0 to 100. Any value below 100 shows the loading indicator and 100
            // removes it, so a page that never reaches 100 leaves the indicator on screen.
            if (newProgress != 100) {
                ctripPartProcessLayout.showProcess();
            } else {
                ctripPartProcessLayout.removeProcess();
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    private CtripLoadingCallBackListener businessSuccessListener = new CtripLoadingCallBackListener() {
        @Override
        public void businessCancel(String tag, ResponseModel responseModel) {
            if (ASMUtils.getInterface("2d9fdbba832de796ac66bcc0dab89c32", 1) != null) {
                ASMUtils.getInterface("2d9fdbba832de796ac66bcc0dab89c32", 1).accessFunc(1, new Object[]{tag, responseModel}, this);
                return;
            }

        }


        @Override
        public void businessSuccess(String tag, ResponseModel responseModel, boolean hasError) {
            if (ASMUtils.getInterface("2d9fdbba832de796ac66bcc0dab89c32", 2) != null) {
                ASMUtils.getInterface("2d9fdbba832de796ac66bcc0dab89c32", 2).accessFunc(2, new Object[]{tag, responseModel, new Byte(hasError ? (byte) 1 : (byte) 0)}, this);
                return;
            }

        }

        @Override
        public void businessFail(String tag, ResponseModel responseModel, boolean needRestart) {
            if (ASMUtils.getInterface("2d9fdbba832de796ac66bcc0dab89c32", 3) != null) {
                ASMUtils.getInterface("2d9fdbba832de796ac66bcc0dab89c32", 3).accessFunc(3, new Object[]{tag, responseModel, new Byte(needRestart ? (byte) 1 : (byte) 0)}, this);
                return;
            }

        }
    };

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 4) != null) {
            ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 4).accessFunc(4, new Object[]{tag}, this);
            return;
        }

        // tag must not be null, because equals is called on it. Only the net_error dialog triggers
        // a call.
        if (tag.equals("net_error")) {
            // The inner Bus call fetches a channel number from the application context. That
            // number becomes the argument to call/goCall, with this activity as the host.
            Bus.callData(OtherPayActivity.this, "call/goCall", OtherPayActivity.this,
                    Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 5) != null) {
            ASMUtils.getInterface("a77fbb2a5e566eca264588a050f863e9", 5).accessFunc(5, new Object[]{tag}, this);
            return;
        }

    }
}
