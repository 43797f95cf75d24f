/*
 * Runs a payment verification that either tries fingerprint identification first or asks for a
 * payment password, then reports a JSON result to a subclass. The constructor reads the scene, the
 * back-button flag and the hint texts from the input JSON, and showDialog takes the fingerprint
 * path when scene is 1 and opens the password dialog fragment otherwise. The fingerprint path
 * falls back to the password dialog when the fingerprint set has changed, when identification
 * cannot start, or when the user or the failure alert asks for a password. A submitted password
 * goes either to a caller-supplied verifyServiceCallBack or to a server ticket verification
 * request. Each result sent to the caller passes through resultHandler, which stamps resultCode,
 * logs a copy without the password, and hands the object to putParamsToOutJsonObject and then
 * resultCallback.
 */
package ctrip.android.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.server.PayBusinessSOTPClient;
import ctrip.android.pay.business.travelticket.TicketVerifyModel;
import ctrip.android.pay.business.utils.MiniPayErrorUtil;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.business.verify.password.GiftCardMiniPayDialog;
import ctrip.android.pay.business.verify.password.MiniPayAbstractDialog;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.view.qrcode.IPayPasswordVerifyServiceCallBack;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply three pieces: parseInParams turns the input JSON into hint texts,
 * putParamsToOutJsonObject adds their own fields to a finished result, and resultCallback receives
 * that result. Nearly every method and anonymous callback here first asks ASMUtils for a
 * registered handler under a fixed key and index. When one is returned, the call is passed to its
 * accessFunc and the method's own body is skipped.
 */
public abstract class PasswordOrFingerVerifyPresenter {
    /**
     * Compared with the server result code in sendVerifyTravelTicketFailed, and also sent back to
     * the caller as a resultCode on the lock and password-error paths.
     */
    public static final int ERROR_CODE_PASSWORD_LOCKED = 2;
    public static final int ERROR_CODE_PASSWORD_ERROR = 3;
    private static final String FINGER_FAILED_DIALOG_TAG = "FINGER_FAILED_DIALOG_TAG";
    /**
     * Cast to CtripBaseActivity wherever a dialog, alert or fragment transaction is needed, so
     * those paths throw ClassCastException if a different Context is passed in.
     */
    private Context mContext = null;
    /**
     * Only the value 1 starts with fingerprint identification. The default 0, and any other value,
     * opens the password dialog directly.
     */
    private int mScene = 0;

    /**
     * Filled from the subclass map, or from resource defaults when empty.
     * callFingerIdentifyByMiniPay replaces it with a "fingerprint modified" message before it
     * falls back to the password dialog.
     */
    private String mPasswordText = "";
    private String mFingerText = "";

    /**
     * When true, the forget-password action closes the dialog and reports 3. When false, the
     * dialog stays open and 4 is reported.
     */
    protected boolean removeDialogOnForget = true;

    /**
     * Holds the dialog most recently created by showPasswordDialog. forgetPassword(boolean) clears
     * its input and re-enables its keyboard.
     */
    private GiftCardMiniPayDialog mGiftCardMiniPayDialog = null;

    protected boolean fingerCancelable = true;
    /**
     * Defaults to true and is overwritten from "isBackable". It is passed to both the fingerprint
     * prompt and the password dialog, and it decides whether a back listener is installed.
     */
    protected boolean backable = true;

    /**
     * When set, a submitted password is handed to this callback instead of the server request. A
     * fingerprint failure then shows an alert and opens the password dialog instead of ending with
     * code 1, and failure results gain serverResultCode and resultMessage.
     */
    protected IPayPasswordVerifyServiceCallBack verifyServiceCallBack = null;

    /**
     * Fetched again on each call to callFingerprintIfEnabled. It stays null until the fingerprint
     * path has run once, so every use checks it first.
     */
    private FingerPass mFingerPass = null;

    public PasswordOrFingerVerifyPresenter(Context context, JSONObject jsonObject){
        mContext = context;
        // init runs inside this constructor, so the subclass's parseInParams is called before the
        // subclass's own field initializers and constructor body have run. It must not depend on
        // subclass instance fields.
        init(jsonObject);
    }

    private void init(JSONObject jsonObject){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 1) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 1).accessFunc(1, new Object[]{jsonObject}, this);
            return;
        }
        parseInparams(jsonObject);
    }

    public abstract HashMap<String,Object> parseInParams(JSONObject jsonObject);

    private void parseInparams(JSONObject jsonObject){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 2) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 2).accessFunc(2, new Object[]{jsonObject}, this);
            return;
        }
        try{
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the field default.
            if(!jsonObject.isNull("scene")){
               mScene = jsonObject.getInt("scene");
            }
            if (!jsonObject.isNull("isBackable")){
                // Back navigation is allowed only when the value is 0. For example, "isBackable":
                // 1 makes backable false, while a missing key leaves it true.
                backable = jsonObject.getInt("isBackable") == 0;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Only the keys fingerText and passwordText are read. A missing key yields null, which the
        // empty checks below replace with a resource string.
        HashMap<String,Object> valueMap = parseInParams(jsonObject);
        if(valueMap != null && !valueMap.isEmpty()){
            mFingerText = (String) valueMap.get("fingerText");
            mPasswordText = (String) valueMap.get("passwordText");
        }
        if(TextUtils.isEmpty(mFingerText)){
            mFingerText = mContext.getString(R.string.finger_verify_hint);
        }
        if(TextUtils.isEmpty(mPasswordText)){
            mPasswordText = mContext.getString(R.string.default_password_hint);
        }
    }

    public abstract void putParamsToOutJsonObject(JSONObject result);

    public abstract void resultCallback(JSONObject result);
    public void showDialog(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 3) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Scene 1 tries the fingerprint first, and that path still falls back to the password
        // dialog on its own.
        if(mScene == 1) {//场景1先尝试指纹校验
            callFingerIdentifyByMiniPay();
        } else {
            showPasswordDialog();
        }
    }

    public void removeVerifyDialog(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 4) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // While fingerprint identification is active, it is cancelled through FingerPass rather
        // than by removing a fragment. The password dialog fragment is removed only when the
        // password path was the one entered last.
        if(mIsVerifyFinger && mFingerPass != null){
            mFingerPass.cancelIdentify();
        }else{
            removeDialog();
        }
    }

    /**
     * Set to true by callFingerprintIfEnabled and to false by showPasswordDialog, so it reflects
     * whichever mode was started most recently.
     */
    private boolean mIsVerifyFinger = false;//是否正在进行指纹校验, true表示正在进行指纹校验

    public boolean isVerifyFinger(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 5) != null) {
            return (boolean) ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 5).accessFunc(5, new Object[0], this);
        }
        return  mIsVerifyFinger;
    }

    /**
     * 将mCallCancelOnStop的值恢复成默认值
     */
    private void setCallCancelOnStopDefalutValue(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 6) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Nothing to reset when the fingerprint path never ran and no FingerPass exists.
        if (mFingerPass != null){
            mFingerPass.setCallCancelOnStopDefalutValue();
        }
    }
    /**
     * Set when the modification check reports changed fingerprints. It is cleared, and the stored
     * fingerprint IDs refreshed, only in sendVerifyTravelTicketSuccess, which only the server
     * request path reaches.
     */
    private boolean fingerprintModified = false;
    public void callFingerIdentifyByMiniPay(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 7) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 7).accessFunc(7, new Object[0], this);
            return;
        }

        PayLogTraceUtil.logTrace("o_pay_start_finger_identify");
        // 指纹已被修改时改用支付密码校验，否则进行指纹校验
        FingerprintFacade.INSTANCE.fingerprintModified(new FingerprintFacade.CallResult() {
            @Override
            public void onResult(boolean fingerprintModified) {
                if (ASMUtils.getInterface("226cadfce26c52c2cc5a8e6cad0ac74e", 1) != null) {
                    ASMUtils.getInterface("226cadfce26c52c2cc5a8e6cad0ac74e", 1).accessFunc(1, new Object[]{(byte) (fingerprintModified ? 1 : 0)}, this);
                    return;
                }
                if (fingerprintModified) {
                    // Qualified with the outer class because the callback parameter has the same
                    // name as the field.
                    PasswordOrFingerVerifyPresenter.this.fingerprintModified = true;
                    // Replacing the hint makes the password dialog show the modification message
                    // instead of the default or caller-supplied text.
                    mPasswordText = PayResourcesUtilKt.getString(R.string.pay_finger_modified);
                    showPasswordDialog();
                } else {
                    // Stored fingerprint IDs are filled in when absent, before identification
                    // starts.
                    FingerprintFacade.INSTANCE.updateFingerprintIdsIfNotExist();
                    callFingerprintIfEnabled();
                }
            }
        });
    }

    public void callFingerprintIfEnabled(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 8) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Set before identification starts, so a removeVerifyDialog call during the prompt cancels
        // the fingerprint instead of removing a fragment.
        mIsVerifyFinger = true;
        /**
         * 回调给调用方的结果
         */
        final JSONObject object = new JSONObject();
        try {
            /*verifyType	 校验方式:[0 密码校验 / 1 指纹校验]*/
            object.put("verifyType",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The prompt is attached to the current foreground activity from FoundationContextHolder,
        // while the failure alerts below use mContext.
        Activity activity = FoundationContextHolder.getCurrentActivity();
        mFingerPass = FingerPass.Companion.getInstance(activity);
        // identifyFinger returns false when identification cannot start. The block after the call
        // then logs the event and shows an alert whose confirm button opens the password dialog.
        if(!mFingerPass.identifyFinger(activity, fingerCancelable, mFingerText, new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int from) {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 1) != null) {
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 1).accessFunc(1, new Object[]{from}, this);
                    return;
                }
                resultHandler(object, 0);
            }

            @Override
            public void onIdentifyFail(int from) {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 2) != null) {
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 2).accessFunc(2, new Object[]{from}, this);
                    return;
                }
                // With no service callback, a failed identification ends the flow with result code
                // 1. With one, an alert asks the user to pay with the password, and confirming it
                // opens the password dialog.
                if(verifyServiceCallBack == null) {
                    resultHandler(object, 1);
                } else {
                    AlertUtils.showErrorInfo(null, (CtripBaseActivity) mContext, "", "无法验证指纹，请使用支付密码完成支付", "确认", false, false, FINGER_FAILED_DIALOG_TAG, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("8336c35b656fde110cc19aa2a614c5e5", 1) != null) {
                                ASMUtils.getInterface("8336c35b656fde110cc19aa2a614c5e5", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            showPasswordDialog();
                        }
                    });
                }
            }

            @Override
            public void onIdentifyCancel(int from) {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 3) != null) {
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 3).accessFunc(3, new Object[]{from}, this);
                    return;
                }
                // A cancel reported with 1004 switches to password entry. Every other cancel
                // source ends the flow with result code 2.
                if (from == 1004){//1004时转为密码校验
                    showPasswordDialog();
                }else{
                    resultHandler(object, 2);
                }
            }

            @Override
            public void onCallPasswordFromFingerDialog() {
                if (ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 4) != null) {
                    ASMUtils.getInterface("25b86219aecbc33e4ca963ae1a816514", 4).accessFunc(4, new Object[0], this);
                    return;
                }
                showPasswordDialog();
            }
        },backable)){//指纹验证启动失败
            PayLogTraceUtil.logTrace("o_pay_finger_start_failed");
            AlertUtils.showErrorInfo((CtripBaseActivity) mContext,
                    mContext.getString(R.string.pay_finger_identify_fail_and_call_password_hint),
                    mContext.getString(R.string.pay_btn_confirm), "MiniPayErrorDialog",
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("c11d16baa07fc4de0452468652fa6f13", 1) != null) {
                                ASMUtils.getInterface("c11d16baa07fc4de0452468652fa6f13", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            showPasswordDialog();
                        }
                    });
        }
    }

    /**
     * Handles a failed password check. The dialog is removed first, then the server code picks the
     * follow-up. Code 3 shows a password-error dialog: closing it reports 3 and confirming reopens
     * the password dialog. Code 2 shows a locked alert: resetting reports 3 and cancelling reports
     * 2. Any other code reports 1, after an error alert unless the service callback asks to
     * suppress it.
     */
    private void sendVerifyTravelTicketFailed(JSONObject object, final int resultCode,
                                              final String message){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 9) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 9).accessFunc(9, new Object[]{object, resultCode, message}, this);
            return;
        }

        PayUbtLogUtilKt.payLogTrace("o_pay_sendVerifyTravelTicket_main_nozero_response", "", "", "", "", "");
        // Removing the dialog first matters because showPasswordDialog returns early while a
        // resumed dialog with the same tag exists. Without this step, the retry path could not
        // open a fresh dialog.
        removeDialog();
        if(resultCode == ERROR_CODE_PASSWORD_ERROR) {
            MiniPayErrorUtil.showPasswordErrorDialog((CtripBaseActivity) mContext, message
                , new CtripDialogHandleEvent() {
                @Override
                public void callBack() {// cancel
                    if (ASMUtils.getInterface("e7c10ec72c107b0645c16ec53216b26e", 1) != null) {
                        ASMUtils.getInterface("e7c10ec72c107b0645c16ec53216b26e", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    resultHandler(object, ERROR_CODE_PASSWORD_ERROR);//关闭密码错误弹框关闭整个弹框
                }
            }, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {// confirm
                    if (ASMUtils.getInterface("3188fbbeb01d84dc6eff9d9a712da0c4", 1) != null) {
                        ASMUtils.getInterface("3188fbbeb01d84dc6eff9d9a712da0c4", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    showPasswordDialog();
                }
            });
        }else if(resultCode == ERROR_CODE_PASSWORD_LOCKED) {//密码已锁定
            AlertUtils.showExcute((CtripBaseActivity) mContext, message,
                    mContext.getString(R.string.pay_str_reset_password), mContext.getString(R.string.cancel),
                    "PAY_PASSWORD_LOCKED", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {//重置密码
                            if (ASMUtils.getInterface("5ec14f510216551ba32d8a4e5e1a49f1", 1) != null) {
                                ASMUtils.getInterface("5ec14f510216551ba32d8a4e5e1a49f1", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // The reset choice reports 3 rather than 2, so the caller sees the
                            // same code as after closing the password-error dialog.
                            resultHandler(object, ERROR_CODE_PASSWORD_ERROR);
                        }
                    }, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {//取消
                            if (ASMUtils.getInterface("c837598c678936a63300c29cd2be368a", 1) != null) {
                                ASMUtils.getInterface("c837598c678936a63300c29cd2be368a", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            resultHandler(object, ERROR_CODE_PASSWORD_LOCKED);//关闭密码锁定弹框关闭整个弹框
                        }
                    });
        } else {
            // The alert is skipped only when a service callback exists and its
            // isUnShowAlertOnFaild returns true. Otherwise the failure is reported only after the
            // user confirms the alert.
            if (verifyServiceCallBack == null || !verifyServiceCallBack.isUnShowAlertOnFaild()) {
                AlertUtils.showErrorInfo((CtripBaseActivity) mContext, message,
                        mContext.getString(R.string.pay_btn_confirm), "MiniPayErrorDialog",
                        new CtripDialogHandleEvent() {
                            @Override
                            public void callBack() {
                                if (ASMUtils.getInterface("ecb31452eece376eba6f92bf19ff1720", 1) != null) {
                                    ASMUtils.getInterface("ecb31452eece376eba6f92bf19ff1720", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                /**
                                 * 其他异常，用户点击确定关闭弹框后回调校验失败
                                 */
                                putResultCodeAndMessage(object, resultCode, message);
                                resultHandler(object, 1);
                            }
                        });
            } else {
                // Same result as the alert path, sent at once with no user confirmation.
                putResultCodeAndMessage(object, resultCode, message);
                resultHandler(object, 1);
            }
        }
    }

    /**
     * Handles a successful server check. Fingerprint IDs are refreshed if a modification was
     * detected, the dialog is removed, and the encoded password is reported with code 0.
     */
    private void sendVerifyTravelTicketSuccess(JSONObject object
        , final String password){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 10) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 10).accessFunc(10, new Object[]{object, password}, this);
            return;
        }

        PayUbtLogUtilKt.payLogTrace("o_pay_sendVerifyTravelTicket_main_zero_response", "", "", "", "", "");
        if (fingerprintModified) {//输入正确的支付密码后，更新指纹
            FingerprintFacade.INSTANCE.updateFingerprintIds();
            fingerprintModified = false;
        }
        removeDialog();
        try {
            // NO_WRAP keeps the Base64 text on one line, and getBytes uses the platform default
            // charset. For example, "123456" becomes "MTIzNDU2".
            object.put("pwd", Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultHandler(object, 0);
    }

    private void showPasswordDialog(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 11) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 11).accessFunc(11, new Object[0], this);
            return;
        }

        PayLogTraceUtil.logTrace("o_pay_start_password");
        // Switching the mode flag here makes a later removeVerifyDialog remove this fragment
        // instead of cancelling a fingerprint prompt that is no longer active.
        mIsVerifyFinger = false;
        setCallCancelOnStopDefalutValue();
        Fragment popupDialog = (Fragment) ((CtripBaseActivity) mContext).getSupportFragmentManager().findFragmentByTag(GiftCardMiniPayDialog.class.getName());
        // A resumed dialog under the same tag means one is already showing, so no second one is
        // stacked. A dialog that exists but is not resumed does not block a new one.
        if (popupDialog != null && popupDialog.isResumed()) {
            PayLogTraceUtil.logTrace("o_pay_password_dialog_resumed");
            return;
        }

        // 支付密码dialog
        mGiftCardMiniPayDialog = GiftCardMiniPayDialog.newInstance(100);
        mGiftCardMiniPayDialog.setHint(mPasswordText);
        mGiftCardMiniPayDialog.setBackable(backable);

        /**
         * 回调给调用方的结果
         */
        final JSONObject object = new JSONObject();
        try {
            /*verifyType	 校验方式:[0 密码校验 / 1 指纹校验]*/
            object.put("verifyType",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mGiftCardMiniPayDialog.setPasswordInputCallback(new MiniPayAbstractDialog.PasswordInputCallback() {
            @Override
            public void commitPassword(final String password) {
                if (ASMUtils.getInterface("0e1f94879a558bdd59d3bc01982fd083", 1) != null) {
                    ASMUtils.getInterface("0e1f94879a558bdd59d3bc01982fd083", 1).accessFunc(1, new Object[]{password}, this);
                    return;
                }
                final TicketVerifyModel resultModel = new TicketVerifyModel();
                // With a service callback, the password and an empty TicketVerifyModel are handed
                // to it and nothing more happens here. This method reports no result and does not
                // close the dialog on that path.
                if (verifyServiceCallBack != null) {
                    verifyServiceCallBack.onServiceCallBack(password, resultModel);
                } else {
                    // Without a service callback, the password goes to the server ticket
                    // verification. The last argument is the loading text, built from the verify
                    // string followed by an ellipsis string.
                    PayBusinessSOTPClient.INSTANCE.sendVerifyTravelTicket(password,
                            ((CtripBaseActivity) mContext).getSupportFragmentManager(),
                            new PaySOTPCallback<CustomerTicketVerifyResponse>() {
                                @Override
                                public void onFailed(@Nullable SOTPClient.SOTPError error) {
                                    if (ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 1) != null) {
                                        ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 1).accessFunc(1, new Object[]{error}, this);
                                        return;
                                    }
                                    sendVerifyTravelTicketFailed(object, error.errorCode, error.errorInfo);
                                }

                                @Override
                                public void onSucceed(@NotNull CustomerTicketVerifyResponse response) {
                                    if (ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 2) != null) {
                                        ASMUtils.getInterface("95e82f69b266a8ad9e67d31611ea5330", 2).accessFunc(2, new Object[]{response}, this);
                                        return;
                                    }
                                    // Success requires both result true and resultCode 0. For
                                    // example, result true with resultCode 3 goes to the failure
                                    // handler as a password error.
                                    if(response.result && response.resultCode == 0){
                                        sendVerifyTravelTicketSuccess(object, password);
                                    }else{
                                        sendVerifyTravelTicketFailed(object, response.resultCode,
                                            response.resultMessage);
                                    }
                                }
                            }, mContext.getString(R.string.pay_verify_password) +
                                    mContext.getString(R.string.pay_foundation_suspension_points));
                }
            }
            @Override
            public void cancel() {
                if (ASMUtils.getInterface("0e1f94879a558bdd59d3bc01982fd083", 2) != null) {
                    ASMUtils.getInterface("0e1f94879a558bdd59d3bc01982fd083", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // Cancelling removes the fragment and then reports 2.
                removeDialog();
                resultHandler(object, 2);
            }

            @Override
            public void forgetPassword() { // 忘记密码
                if (ASMUtils.getInterface("0e1f94879a558bdd59d3bc01982fd083", 3) != null) {
                    ASMUtils.getInterface("0e1f94879a558bdd59d3bc01982fd083", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                // removeDialogOnForget decides both whether the fragment is removed and whether 3
                // or 4 is reported.
                if (removeDialogOnForget) {
                    removeDialog();
                }
                /**
                 * 关闭弹框时回调3，保留弹框时回调4
                 */
                resultHandler(object, removeDialogOnForget ? 3 : 4);
            }
        });

        // The back listener is installed only for a backable dialog, and a back press then reports
        // 2.
        if (backable){
            mGiftCardMiniPayDialog.setOnDialogBackListener(new MiniPayAbstractDialog.OnDialogBackListener() {
                @Override
                public boolean onCancel() {
                    if (ASMUtils.getInterface("629ccb9305f16f5a5c07bd23e57bbf73", 1) != null) {
                        return (boolean) ASMUtils.getInterface("629ccb9305f16f5a5c07bd23e57bbf73", 1).accessFunc(1, new Object[0], this);
                    }
                    resultHandler(object, 2);
                    return false;
                }
            });
        }

        PayLogTraceUtil.logTrace("o_pay_password_dialog_add");
        // The dialog is added over the activity content under its class name as tag, the same tag
        // that findFragmentByTag and removeDialog use, and it is also pushed onto the back stack.
        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved, but the change can be lost if that state is restored.
        FragmentTransaction transaction = ((CtripBaseActivity) mContext).getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, mGiftCardMiniPayDialog, GiftCardMiniPayDialog.class.getName());
        transaction.addToBackStack(GiftCardMiniPayDialog.class.getName());
        transaction.setCustomAnimations(R.anim.common_fade_in, R.anim.common_fade_out);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 判断调用者是否处理忘记密码流程
     */
    public boolean isCallerHandlerForgetPassword(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 12) != null) {
            return (boolean) ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 12).accessFunc(12, new Object[0], this);
        }
        // True only when a service callback is set and that callback reports that it handles
        // forgotten passwords.
        return verifyServiceCallBack != null && verifyServiceCallBack.isCallerHandlerForgetPassword();
    }

    private void putResultCodeAndMessage(JSONObject object,int resultCode,String message){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 13) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 13).accessFunc(13, new Object[]{object, resultCode, message}, this);
            return;
        }
        // Without a service callback, the server code and message are not copied. Failures on the
        // server request path therefore carry only verifyType and resultCode.
        if(verifyServiceCallBack == null || object == null){
            return;
        }
        try {
            object.put("serverResultCode",resultCode);
            object.put("resultMessage",message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void removeDialog(){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 14) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // When mContext is not CtripBaseActivity, nothing is removed.
        if (mContext instanceof CtripBaseActivity) {
            CtripFragmentExchangeController.removeFragment(((CtripBaseActivity) mContext).getSupportFragmentManager(),
                    GiftCardMiniPayDialog.class.getName());
        }
    }

    private void resultCallbackToBU(JSONObject result){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 15) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 15).accessFunc(15, new Object[]{result}, this);
            return;
        }
        // The subclass adds its output fields before resultCallback sees the object, so the
        // callback receives the completed result.
        putParamsToOutJsonObject(result);
        resultCallback(result);
    }

    /**
     * Opens the set-trading-password page when mContext is an Activity. Then it either reopens the
     * password dialog (resetPassword true) or clears the current input. Finally it asks the
     * current dialog instance to show the soft keyboard.
     */
    public void forgetPassword(boolean resetPassword){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 16) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 16).accessFunc(16, new Object[]{(byte) (resetPassword ? 1 : 0)}, this);
            return;
        }
        if(mContext != null && mContext instanceof Activity){
            PayJumpUtil.jumpToSetTradingPasswordPage((Activity)mContext);
        }
        if(resetPassword) {
            // When the existing dialog is still resumed, showPasswordDialog returns early and
            // mGiftCardMiniPayDialog keeps pointing at that instance.
            showPasswordDialog();
        } else {
            if(mGiftCardMiniPayDialog != null) {
                mGiftCardMiniPayDialog.cleanPassword();
            }
        }
        if(mGiftCardMiniPayDialog != null) {
            mGiftCardMiniPayDialog.setShowSoftKeyboard(true);
        }
    }

    /**
     * Codes reported here: 0 for success, 1 for failure, 2 for a cancel or for closing the locked
     * alert, 3 for a password error, a reset choice or a forget that closes the dialog, and 4 for
     * a forget that keeps it.
     */
    private void resultHandler(JSONObject result, int resultCode){
        if (ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 17) != null) {
            ASMUtils.getInterface("5aaa3e51eb494e3a1218fcc7d1286758", 17).accessFunc(17, new Object[]{result, resultCode}, this);
            return;
        }
        try {
            result.put("resultCode",resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 日志中不记录密码
        JSONObject logObject = result;
        // The log copy is made by serializing and reparsing, and the key is removed only from that
        // copy, so the caller still receives "pwd". If the copy fails, an empty object is logged
        // instead.
        if (result.has("pwd")) {
            try {
                logObject = new JSONObject(result.toString());
                logObject.remove("pwd");
            } catch (JSONException e) {
                logObject = new JSONObject();
            }
        }
        PayLogTraceUtil.INSTANCE.logTrace("o_pay_pwd_finger_callback", logObject);
        // The original object, still holding "pwd" after a successful password check, goes to the
        // subclass.
        resultCallbackToBU(result);
    }
}
