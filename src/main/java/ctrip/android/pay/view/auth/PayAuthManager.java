/*
 * Runs the real-name authorization step of a payment and reports the result to the caller.
 * newInstance fills the fields, then startAuth builds a PayAuthDialog variant chosen by authType,
 * stores the matching source flag in the shared PaymentCacheBean and logs a page view. When no
 * variant applies, it calls back at once instead. A shown dialog is driven by PayAuthPresenter:
 * its success callback triggers the AuthResult callback, and its dialog event registers an
 * onResume hook on the activity that forwards to the presenter. Each method first defers to an
 * ASMUtils handler when one is registered.
 */
package ctrip.android.pay.view.auth;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.model.AuthViewModel;
import ctrip.android.pay.business.auth.presenter.PayAuthPresenter;
import ctrip.android.pay.business.auth.ui.PayAuthDialog;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.foundation.controller.HandleOnResume;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

public class PayAuthManager {
    public static final String TAG = "PayAuthManager";
    private PaymentCacheBean mCacheBean;
    /**
     * Only values 1 to 5 produce a dialog; -1 and any other value fall into the default branch and
     * lead to an immediate callback.
     */
    private int authType = -1;
    private AuthResult authResult;
    private PayAuthPresenter mPayAuthPresenter;
    /**
     * Used as the logging page code when currentUserInfoSaveFlag is not 1 to 5.
     */
    private String PageCode = "PayAuthManager";
    private CtripPayBaseActivity mContext;

    /**
     * Nothing is null-checked here, but showAuthDialog later dereferences mCacheBean and its
     * orderInfoModel for every authType from 1 to 5.
     */
    public static PayAuthManager newInstance(CtripPayBaseActivity context, PaymentCacheBean paymentCacheBean, int authType, AuthResult authResult) {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 1) != null) {
            return (PayAuthManager) ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 1).accessFunc(1, new Object[]{context, paymentCacheBean, new Integer(authType), authResult}, null);
        }

        PayAuthManager payAuthManager = new PayAuthManager();
        payAuthManager.authType = authType;
        payAuthManager.mCacheBean = paymentCacheBean;
        payAuthManager.authResult = authResult;
        payAuthManager.mContext = context;
        return payAuthManager;
    }

    /**
     * With this constructor alone, authType stays -1, so startAuth builds no dialog and
     * callBack2BU finds authResult null and only logs a trace.
     */
    public PayAuthManager(){}

    public void startAuth() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 2) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // True means the dialog was shown and the result arrives later through successCallBack;
        // false delivers the current flag right away.
        if(showAuthDialog()) {
            logPage();
        }else {
            callBack2BU();
        }
    }

    private void logPage(){
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 3) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The flag differs from authType: for example, authType 3 stores flag 1 and logs under the
        // bank card code, and authType 4 stores flag 3 and logs under the WeChat app code.
        if(null != mCacheBean) {
            if (mCacheBean.currentUserInfoSaveFlag == 1) {
                PageCode = "pay_realname_bankcard";//银行卡
            } else if (mCacheBean.currentUserInfoSaveFlag == 2) {
                PageCode = "pay_realname_alipay";//支付宝
            } else if (mCacheBean.currentUserInfoSaveFlag == 4) {
                PageCode = "pay_realname_traveler";//常用旅客
            }else if (mCacheBean.currentUserInfoSaveFlag == 3) {
                PageCode = "pay_realname_wechat";//微信APP
            }else if (mCacheBean.currentUserInfoSaveFlag == 5) {
                PageCode = "pay_realname_wechat_mini_program";//微信小程序
            }
        }

        // logPage is only reached after showAuthDialog returned true, which has already used
        // mCacheBean, so it is non-null on this path. Page view and code are logged with the same
        // arguments.
        PayUbtLogUtilKt.payLogPage(PageCode,"" + mCacheBean.orderInfoModel.orderID,mCacheBean.requestID,""+mCacheBean.busType);
        PayUbtLogUtilKt.payLogCode(PageCode,"" + mCacheBean.orderInfoModel.orderID,mCacheBean.requestID,""+mCacheBean.busType);
    }

    // 显示实名授权窗口
    private boolean showAuthDialog() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 4) != null) {
            return (boolean) ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 4).accessFunc(4, new Object[0], this);
        }

        PayAuthDialog payAuthDialog = null;
        // isShow is cleared for case 1 when the traveler list is empty. In that case no
        // dialog is built and startAuth calls back at once.
        boolean isShow = true;
        // Maps authType to the stored flag as 1→4, 2→2, 3→1, 4→3 and 5→5.
        switch (authType) {
            case 1:
                // Traveler authorization needs at least one traveler; with a null or empty list
                // the flag is left unchanged.
                if (mCacheBean.travelerInfoModelList != null && mCacheBean.travelerInfoModelList.size() > 0) {
                    payAuthDialog = new PayAuthDialog(getActivity());
                    payAuthDialog.initTravelPeopleAuthView(getActivity(), mCacheBean.travelerInfoModelList);
                    mCacheBean.currentUserInfoSaveFlag = 4;
                } else {
                    isShow = false;
                }
                break;
            case 2:  //支付宝
                payAuthDialog = new PayAuthDialog(getActivity());
                payAuthDialog.initAliPayAuthView(2);

                mCacheBean.currentUserInfoSaveFlag = 2;
                break;
            case 3:  //银行卡
                payAuthDialog = new PayAuthDialog(getActivity());
                payAuthDialog.initBankCardAuthView(getActivity(), mCacheBean.payGetShowUserInfo);

                mCacheBean.currentUserInfoSaveFlag = 1;
                break;
            case 4: //微信APP
                payAuthDialog = new PayAuthDialog(getActivity());
                payAuthDialog.initThirdPayAuthView(2, 4);
                mCacheBean.currentUserInfoSaveFlag = 3;
                break;
            case 5: //微信小程序
                payAuthDialog = new PayAuthDialog(getActivity());
                payAuthDialog.initThirdPayAuthView(2, 5);
                mCacheBean.currentUserInfoSaveFlag = 5;
                break;
            default:{
                isShow = false;
            }
        }
        // The view model is only built when a dialog exists, taking the request, order and token
        // values from payOrderCommModel.
        if (null != payAuthDialog) {
            AuthViewModel authViewModel = new AuthViewModel();
            authViewModel.setBusType(mCacheBean.busType);
            authViewModel.setRequestID(mCacheBean.orderInfoModel.payOrderCommModel.getRequestId());
            authViewModel.setOrderID(mCacheBean.orderInfoModel.payOrderCommModel.getOrderId());
            authViewModel.setCardInfoID(mCacheBean.cardInfoId);
            authViewModel.setAliPayUID(mCacheBean.aliPayUID);
            authViewModel.setAuthCode(mCacheBean.authCode);
            authViewModel.setPayToken(mCacheBean.orderInfoModel.payOrderCommModel.getPayToken());
            // authType 4 builds the WeChat URL through PayJumpUtil, and 5 takes the mini program
            // URL from the cache bean; the other types leave it unset.
            if (4 == authType) {
                authViewModel.setWechatURL(PayJumpUtil.buildWechatRealNameUrl());
            } else if (5 == authType){
                authViewModel.setWechatURL(mCacheBean.weChatMiniProgramUrl);
            }
            // Read after the switch so the model carries the flag just written for this authType.
            authViewModel.setCurrentUserInfoSaveFlag(mCacheBean.currentUserInfoSaveFlag);
            mPayAuthPresenter = new PayAuthPresenter(2, getActivity(), payAuthDialog, authViewModel, new PayAuthPresenter.OnPayCompleteAuthResult() {
                @Override
                public void successCallBack() {
                    if (ASMUtils.getInterface("fd374d55ac6e3d74e25a7e35dc15e9b4", 1) != null) {
                        ASMUtils.getInterface("fd374d55ac6e3d74e25a7e35dc15e9b4", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    callBack2BU();
                }
            });

            // The onResume hook is registered only when the presenter fires this dialog event, not
            // when the dialog is built.
            mPayAuthPresenter.setToListen(new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("f9b49274bb557d5551973b74e3f35e85", 1) != null) {
                        ASMUtils.getInterface("f9b49274bb557d5551973b74e3f35e85", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    bindTolistener();
                }
            });

            // Shown only after both callbacks are attached, so no event can fire before a listener
            // exists.
            mPayAuthPresenter.showAuthDialog();
        }
        return isShow;
    }

    private void bindTolistener() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 5) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // With no activity, no resume hook is registered and the presenter never gets
        // handleOnResume.
        if(null != mContext) {
            mContext.listenerOnResume(new HandleOnResume() {
                @Override
                public void onResume() {
                    if (ASMUtils.getInterface("4ac561dd13e4029bd09987e986cd1b6e", 1) != null) {
                        ASMUtils.getInterface("4ac561dd13e4029bd09987e986cd1b6e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // mPayAuthPresenter is assigned before setToListen, so it is set by the time
                    // this hook can run.
                    mPayAuthPresenter.handleOnResume();
                }
            });
        }
    }

    private CtripPayBaseActivity getActivity() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 6) != null) {
            return (CtripPayBaseActivity) ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 6).accessFunc(6, new Object[0], this);
        }
        return mContext;
    }

    private void callBack2BU() {
        if (ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 7) != null) {
            ASMUtils.getInterface("3319fcc290e9e699eb9f03d32adcdf20", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // Hands back whichever flag is stored at that moment, for example 1 after a bank card
        // dialog; a null authResult only leaves a trace log.
        if(null != authResult){
            authResult.onAuthResultFinish(mCacheBean.currentUserInfoSaveFlag);
        }else{
            PayLogTraceUtil.logTrace("o_pay_auth_call_back_null");
        }
    }

    /**
     * Receives the currentUserInfoSaveFlag values written in showAuthDialog, or an earlier value
     * if no dialog changed it.
     */
    public interface AuthResult{
        void onAuthResultFinish(int currentUserInfoSaveFlag);
    }
}
