/*
 * Relays an agreement signing request to Alipay or WeChat and reports the outcome through the
 * static sSignResultCallback, which the caller must set before this activity starts. onCreate
 * reads a PayAgreementSignedModel from the intent and picks the channel by brandId; any failure
 * reports an exception code and finishes. When the user comes back, the second onResume decides
 * the result: for Alipay from the URI delivered by onNewIntent, for WeChat as unknown unless the
 * payment-point callback already answered. processFinish and onDestroy clear the static callback,
 * so each launch reports to one receiver.
 */
package ctrip.android.pay.light;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.business.sign.PayWithholding;
import ctrip.android.pay.business.common.model.PayAgreementSignedModel;
import ctrip.android.pay.business.listener.OnResultByNumber;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.light.common.callback.IAgreementSignedResult;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;

/**
 * 签约页面中转Activity
 */
public class PayAgreementSignedActivity extends CtripPayBaseActivity2 {

    /**
     * Codes passed to sSignResultCallback.exception, one per failure point: 1 no intent, 2 wrong
     * model type, 3 empty signature, 4 channel could not be opened, 5 unrecognised brandId, 6
     * WeChat too old for payment-point signing.
     */
    public static final int PAY_EXCEPTION_CODE_INTENT = 1;
    public static final int PAY_EXCEPTION_CODE_MODEL = 2;
    public static final int PAY_EXCEPTION_CODE_URL = 3;
    public static final int PAY_EXCEPTION_CODE_START = 4;
    public static final int PAY_EXCEPTION_CODE_BRAND_ID = 5;
    public static final int PAY_EXCEPTION_CODE_WECHAR_UPGRADE = 6;

    //静态变量存储签约回调
    public static IAgreementSignedResult sSignResultCallback;

    /**
     * The first onResume directly follows onCreate, so only later resumes mean the user has
     * returned from the other app.
     */
    private boolean mIsFirst = true; //是否onresume的第一次
    /**
     * Saved in onCreate and read in onResume to pick the result handling; if onCreate stops before
     * setting it, a later resume falls through to processFinish.
     */
    private String brandId = "";
    /**
     * Cleared by handleResult when the payment-point call returns 0, so the later resume does not
     * report onUnknown a second time.
     */
    private boolean isShouldHandleWeChat = true;
    /**
     * Data URI of the intent that Alipay sends back through onNewIntent; read by handleAliPaySign.
     */
    private Uri mAliPayResultUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ASMUtils supplies a replacement for this method, the arguments are forwarded to it
        // and the rest of the body is skipped; every method below starts the same way.
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 1) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            exception(PAY_EXCEPTION_CODE_INTENT);
            return;
        }
        // A missing extra is null and fails the instanceof test as well, so it also reports code
        // 2.
        Serializable signModel = intent.getSerializableExtra("THIRD_PAY_SIGN_MODEL");
        if (!(signModel instanceof PayAgreementSignedModel)) {
            exception(PAY_EXCEPTION_CODE_MODEL);
            return;
        }
        PayAgreementSignedModel model = (PayAgreementSignedModel) signModel;
        // The signature field is the Alipay signing URL, and for WeChat the same value is passed
        // to wechatSign as the app id.
        String agreementSignedUrl = model.signature;
        if (StringUtil.emptyOrNull(agreementSignedUrl)) {
            exception(PAY_EXCEPTION_CODE_URL);
            return;
        }

        brandId = model.brandId;
        // brandId is compared ignoring case, so "alipayquick" also selects Alipay.
        if ("AlipayQuick".equalsIgnoreCase(model.brandId)) {
            if (!PayWithholding.openAlipayWithholding(this, agreementSignedUrl)) {
                exception(PAY_EXCEPTION_CODE_START);
            }
        } else if ("WechatQuick".equalsIgnoreCase(model.brandId)) {
            // subType 最低位表示微信支付分签约
            if (!wechatSign((model.subType & 1) == 1, model.signature)) {
                // Only the plain withholding branch of wechatSign can return false; payment-point
                // failures arrive later through handleResult.
                exception(PAY_EXCEPTION_CODE_START);
            }
        } else {
            // Any other brandId, including null, ends here with code 5.
            exception(PAY_EXCEPTION_CODE_BRAND_ID);
        }
    }

    /**
     * Picks the WeChat entry by the lowest bit of subType, e.g. subType 3 takes the payment-point
     * branch and subType 2 the plain one; the payment-point branch returns true at once and its
     * result comes asynchronously to handleResult.
     */
    private boolean wechatSign(boolean isWechatNotifyPoint, String appId) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 2) != null) {
            return (boolean) ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 2).accessFunc(2, new Object[]{Byte.valueOf(isWechatNotifyPoint ? (byte) 1 : (byte) 0), appId}, this);
        }
        if (isWechatNotifyPoint) {
            // Set before launching so the resume fallback applies unless handleResult clears it.
            isShouldHandleWeChat = true;
            PayWithholding.openWechatPaymentPointWithholding(appId, PayWithholding.INSTANCE.getSOURCE_FROM_API_CALL(),
                    new OnResultByNumber() {
                        @Override
                        public void onResult(int resultType) {
                            if (ASMUtils.getInterface("8475ea2fc2a38c9f8ef657ff86d08c2c", 1) != null) {
                                ASMUtils.getInterface("8475ea2fc2a38c9f8ef657ff86d08c2c", 1).accessFunc(1, new Object[]{resultType}, this);
                                return;
                            }
                            handleResult(resultType);
                        }
                    });
            return true;
        } else {
            return PayWithholding.openWechatWithholding(appId, PayWithholding.INSTANCE.getSOURCE_FROM_API_CALL());
        }
    }

    /**
     * Result 0 reports onUnknown and stops the resume fallback; any other value shows the upgrade
     * dialog, whose button calls exception with code 6.
     */
    private void handleResult(int result) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 3) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 3).accessFunc(3, new Object[]{result}, this);
            return;
        }
        if (result == 0) {
            isShouldHandleWeChat = false;
            if (sSignResultCallback != null) {
                sSignResultCallback.onUnknown();
            }
        } else {
            AlertUtils.showErrorInfo(this, "需更新微信至最新版本",
                    "好的", "PAY_EXCEPTION_CODE_WECHAR_UPGRADE", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("e79a7773767d1734d7c7a9134f7b6971", 1) != null) {
                                ASMUtils.getInterface("e79a7773767d1734d7c7a9134f7b6971", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            exception(PAY_EXCEPTION_CODE_WECHAR_UPGRADE);
                        }
                    });
        }
        // Runs right after either branch, without waiting for the dialog to be dismissed.
        processFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 4) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 4).accessFunc(4, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            // Android delivers onNewIntent before the following onResume, so the URI is ready when
            // handleAliPaySign reads it.
            mAliPayResultUri = intent.getData();
        }
    }

    /**
     * Reports the code if a callback is set and finishes; the static callback itself is cleared
     * later in onDestroy.
     */
    private void exception(int exceptionCode) {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 5) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 5).accessFunc(5, new Object[]{exceptionCode}, this);
            return;
        }
        if (sSignResultCallback != null) {
            sSignResultCallback.exception(exceptionCode);
        }
        finishCurrentActivity();
    }

    @Override
    protected void onResume() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 6) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            // Nothing to report to, so the activity just closes.
            if (sSignResultCallback == null) {
                finishCurrentActivity();
                return;
            }
            if ("AlipayQuick".equalsIgnoreCase(brandId)) {
                handleAliPaySign();
            } else if ("WechatQuick".equalsIgnoreCase(brandId)) {
                handleWechatPaySign();
            } else {
                processFinish();
                return;
            }
        }
    }

    private void handleWechatPaySign() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 7) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Skipped when handleResult has already answered and finished the activity.
        if (!isShouldHandleWeChat) {
            return;
        }
        sSignResultCallback.onUnknown();
        processFinish();
    }

    private void handleAliPaySign() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 8) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Success needs a URI with a non-empty agreement_no and a status equal to NORMAL ignoring
        // case, e.g. ?agreement_no=123&status=normal gives onSuccess, while a missing status gives
        // onUnknown.
        if (mAliPayResultUri == null || TextUtils.isEmpty(mAliPayResultUri.getQueryParameter("agreement_no"))
                || !"NORMAL".equalsIgnoreCase(mAliPayResultUri.getQueryParameter("status"))) {
            sSignResultCallback.onUnknown();
        } else {
            sSignResultCallback.onSuccess();
        }
        processFinish();
    }

    private void processFinish() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 9) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Dropping the static reference stops a later launch from reporting to a stale receiver.
        sSignResultCallback = null;
        finishCurrentActivity();
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 10) != null) {
            ASMUtils.getInterface("7cbc75efd14a0aa878d60c8970a79623", 10).accessFunc(10, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Also cleared here to cover exits that went through exception, which does not clear it.
        sSignResultCallback = null;
    }
}
