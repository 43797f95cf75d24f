/*
 * Decides what happens when the user presses back on a payment screen, and may query the pay
 * result before letting them leave. clickKeyBack branches on two public flags set by the caller.
 * After a successful third-party request it queries only while mThirdPayResult is -1 and otherwise
 * defers to PayReSubmitUtil. After a card request it always queries. In every other case it shows
 * the go-back prompt. Queries go through sendQueryPayResult with one of two callbacks:
 * GetPayResultHandleInterface shows a resubmit dialog or falls back to the prompt, while
 * mGetCCBH5PayResultInterface acts on mCacheBean.errorCode through the ThirdPayInterpolator
 * controller.
 */
package ctrip.android.pay.view.handle;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 返回时去查询支付结果
 */
@SuppressWarnings({"ConstantConditions", "unchecked"})
public class PayQueryResultHandle {
    private PaymentCacheBean mCacheBean = null;
    public boolean mIsThirdPayRequestSuccess = false;//是否是第三方请求并且成功发出
    // Checked only when mIsThirdPayRequestSuccess is false, so the third-party flag takes
    // precedence when both are set.
    public boolean mIsCardPayRequest = false;
    private Fragment mFragment = null;
    private ShowGoBackAlertHandle mShowGoBackAlertHandle = null;

    public PayQueryResultHandle(Fragment fragment, PaymentCacheBean cacheBean){
        mFragment = fragment;
        mCacheBean = cacheBean;
    }

    // Returns true when the back press has been handled here. Without a cache bean it returns
    // false.
    public boolean clickKeyBack(){
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 1)!=null) {
             return (boolean) ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 1).accessFunc( 1, new Object[0], this);
        }
        if (mCacheBean == null){
            return false;
        }
        // When clickBackThirdPayHandle returns false, control falls through to showGoBackPrompt.
        if (mIsThirdPayRequestSuccess) {
            if (clickBackThirdPayHandle()) {
                return true;
            }
        } else if (mIsCardPayRequest){
            // The tip comes from the bean's text list by key, and the string resource is used when
            // that entry is empty.
            String content = mCacheBean.getStringFromTextList("31000101-54");
            if (TextUtils.isEmpty(content)) {
                content = PayResourcesUtilKt.getString(R.string.pay_card_resubmit_tip);
            }
            // The card path queries without a loading view, while the third-party path passes
            // true.
            sendQueryPayResult(new GetPayResultHandleInterface(content,false),false);
            return true;
        }
        showGoBackPrompt();
        return true;
    }

    private boolean clickBackThirdPayHandle() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 2)!=null) {
             return (boolean) ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 2).accessFunc( 2, new Object[0], this);
        }
        if (mCacheBean.mThirdPayResult == -1) {//支付结果未知才去查询
            //获取支付结果前的文案
            sendQueryPayResult(new GetPayResultHandleInterface(mCacheBean.thirdPayRepeatSubmitContent,true), true);
            return true;
        }
        // Reached for any mThirdPayResult other than -1. A false result lets clickKeyBack show the
        // go-back prompt.
        return PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, mFragment);
    }

    public void sendQueryPayResult(PaySOTPCallback<PaymentQueryPayResultResponse> callback, boolean isShowLoading){
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 3)!=null) {
             ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 3).accessFunc( 3, new Object[]{callback, isShowLoading}, this); return;
        }
        // With no fragment, or a detached one, nothing is sent and the callback is never called.
        if (mFragment == null || mFragment.isDetached()) {
            return;
        }
        PaymentSOTPClient.sendQueryPayResult(mCacheBean, 0, isShowLoading, callback, mFragment.getFragmentManager());
    }

    /**
     * 龙支付h5首页支付返回查询支付结果
     */
    public void sendQueryCCBH5PayResult(){
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 4)!=null) {
             ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 4).accessFunc( 4, new Object[0], this); return;
        }
        sendQueryPayResult(mGetCCBH5PayResultInterface, true);
    }

    // Returns true when the caller should stop: the fragment exists but is not added, or any
    // non-null error arrived, with a toast when it has a message. It returns false only for a null
    // error.
    private boolean isHandleNetWorkFail(SOTPClient.SOTPError sotpError){
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 5)!=null) {
             return (boolean) ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 5).accessFunc( 5, new Object[]{sotpError}, this);
        }
        if (mFragment != null && !mFragment.isAdded() ) {
            return true;
        }
        if (null != sotpError) {
            if (!TextUtils.isEmpty(sotpError.errorInfo)) {
                CommonUtil.showToast(sotpError.errorInfo);
            }
            return true;
        }
        return false;
    }

    private PaySOTPCallback<PaymentQueryPayResultResponse> mGetCCBH5PayResultInterface = new PaySOTPCallback<PaymentQueryPayResultResponse>() {

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 1)!=null) {
                 ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 1).accessFunc( 1, new Object[]{sotpError}, this); return;
            }
            // A null error still goes on to handleCCBMobileWAPResponse.
            if (isHandleNetWorkFail(sotpError)) {
                return;
            }
            handleCCBMobileWAPResponse();
        }

        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse paymentQueryPayResultResponse) {
            if (ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 2)!=null) {
                 ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 2).accessFunc( 2, new Object[]{paymentQueryPayResultResponse}, this); return;
            }
            // The response object itself is not read; the outcome comes from mCacheBean.errorCode.
            if(mFragment!=null && !mFragment.isAdded()){
                return;
            }
            handleCCBMobileWAPResponse();
        }
    };

    public void handleCCBMobileWAPResponse() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 6)!=null) {
             ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 6).accessFunc( 6, new Object[0], this); return;
        }
        // The controller is looked up by class name and may be null, so cases 0 and 1 check it
        // before use.
        ThirdPayInterpolator controller = (ThirdPayInterpolator) GlobalDataController.getPayController(ThirdPayInterpolator.class.getName());
        // Nothing happens unless the third-party request flag is set.
        if (mIsThirdPayRequestSuccess) {
            // Case 0 passes an Intent with CCBPARAM "SUCCESS=Y", case 1 passes null, and case 2
            // toasts. Any other code does nothing.
            switch (mCacheBean.errorCode) {
                case 0:
                    Intent intent = new Intent();
                    intent.putExtra("CCBPARAM","SUCCESS=Y");
                    if ( null != controller){
                        controller.handleResponse(intent);
                    }
                    break;
                case 1:
                    if (null != controller) {
                        controller.handleResponse(null);
                    }
                    break;
                case 2:
                    CommonUtil.showToast("网络不给力");
                    // Resetting to -1 makes the next back press query the result again through
                    // clickBackThirdPayHandle.
                    mCacheBean.mThirdPayResult = -1;
                    break;
            }
        }
    }

    private void showGoBackPrompt() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 7)!=null) {
             ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 7).accessFunc( 7, new Object[0], this); return;
        }
        // Created lazily on first use and reused on later back presses.
        if (null == mShowGoBackAlertHandle) {
            mShowGoBackAlertHandle = new ShowGoBackAlertHandle(mFragment, LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        mShowGoBackAlertHandle.showGoBackPrompt(mCacheBean.backTip);
    }

    // Query callback for the back-press path. It carries the dialog text and whether the request
    // was third-party or card.
    private class GetPayResultHandleInterface implements PaySOTPCallback<PaymentQueryPayResultResponse> {

        private String mContent = "";
        private boolean mIsThirdPay = false;

        public GetPayResultHandleInterface( String content,boolean isThirdPay) {
            mContent = content;
            mIsThirdPay = isThirdPay;
        }

        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse paymentQueryPayResultResponse) {
            if (ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 1)!=null) {
                 ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 1).accessFunc( 1, new Object[]{paymentQueryPayResultResponse}, this); return;
            }
            if(mFragment!=null && !mFragment.isAdded()){
                return;
            }
            // The dialog is shown on any successful response, whatever its contents.
            PayReSubmitUtil.showReSubmitDialog(mFragment, mContent, mIsThirdPay, mCacheBean);
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 2)!=null) {
                 ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 2).accessFunc( 2, new Object[]{sotpError}, this); return;
            }
            if (isHandleNetWorkFail(sotpError)) {
                return;
            }
            // Reached only when the error was null and the fragment is added, or there is no
            // fragment.
            showGoBackPrompt();
        }
    }
}
