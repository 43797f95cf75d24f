package ctrip.android.pay.qrcode.component;

import androidx.fragment.app.FragmentActivity;

import ctrip.android.pay.R;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment;
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData;
import ctrip.android.pay.qrcode.util.JumpH5UtilKt;
import ctrip.android.pay.qrcode.util.QRCodeH5URL;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

/**
 * Verifies the user for the QR code himself: with the fingerprint when touch pay is open and the
 * device has a usable fingerprint, otherwise with the payment password. Style 1 verifies a
 * payment (price and merchant shown), style 2 the opening of the QR code.
 * The confirm listener gets "" for a fingerprint and the typed password otherwise; the server's
 * answer comes back through handlePwdError, handlePwdLocked, handleVerifyFail and
 * updateVerificationStatus.
 */
public class QrCodeSelfVerifier {

    public static final int STYLE_PAY = 1;
    public static final int STYLE_OPEN = 2;

    private final FragmentActivity activity;
    private boolean willUseFingerPay;
    private int style = STYLE_PAY;
    private CharSequence price;
    private CharSequence merchant;
    private QrCodeVerifyData.OnConfirmListener onConfirmListener;
    private QrCodeVerifyData.OnCancelListener onCancelListener;
    private QrCodeVerifyFragment verifyFragment;

    /**
     * @param isOpen whether touch pay (fingerprint) is open for this user
     */
    public QrCodeSelfVerifier(FragmentActivity activity, boolean isOpen) {
        this.activity = activity;
        this.willUseFingerPay = isOpen && FingerPassUtilKt.isDeviceSupportFinger(activity);
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setPrice(CharSequence price) {
        this.price = price;
    }

    public void setMerchant(CharSequence merchant) {
        this.merchant = merchant;
    }

    public void setOnConfirmListener(QrCodeVerifyData.OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnCancelListener(QrCodeVerifyData.OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public boolean getWillUseFingerPay() {
        return willUseFingerPay;
    }

    public void setWillUseFingerPay(boolean willUseFingerPay) {
        this.willUseFingerPay = willUseFingerPay;
    }

    public QrCodeVerifyFragment getVerifyFragment() {
        return verifyFragment;
    }

    /**
     * Shows the fingerprint or the password dialog.
     */
    public void verify() {
        if (willUseFingerPay) {
            show(new QrCodeVerifyFragment.Builder(style == STYLE_OPEN ? 4 : 1));
        } else {
            showPassword(null);
        }
    }

    private void showPassword(CharSequence remind) {
        QrCodeVerifyFragment.PasswordVerifyBuilder builder = new QrCodeVerifyFragment.PasswordVerifyBuilder(style == STYLE_OPEN ? 5 : 3);
        builder.setRemind(remind);
        builder.setOnForgotPasswordListener(new QrCodeVerifyData.OnForgotPasswordListener() {
            @Override
            public boolean onForgotPassword(QrCodeVerifyFragment f) {
                JumpH5UtilKt.openUrl(activity, QRCodeH5URL.INSTANCE.getPAY_FORGET_PWD_URL(), "", true, true);
                return false;
            }
        });
        show(builder);
    }

    private void show(QrCodeVerifyFragment.Builder builder) {
        builder.setPrice(price).setMerchant(merchant)
                .setOnConfirmListener(onConfirmListener)
                .setOnCancelListener(onCancelListener);
        dismiss();
        verifyFragment = new QrCodeVerifyFragment();
        verifyFragment.setViewData(builder.build());
        if (activity != null && !activity.isFinishing()) {
            verifyFragment.show(activity.getSupportFragmentManager(), QrCodeVerifyFragment.TAG);
        }
    }

    private void dismiss() {
        if (verifyFragment != null && verifyFragment.isAdded()) {
            verifyFragment.dismissAllowingStateLoss();
        }
        verifyFragment = null;
    }

    /**
     * The password was wrong: asks again, saying why.
     */
    public void handlePwdError(String message) {
        showPassword(message);
    }

    /**
     * Too many wrong passwords: the password is locked, the user may only reset it.
     */
    public void handlePwdLocked(String message) {
        dismiss();
        AlertUtils.showExcute(activity, "", message, activity.getString(R.string.pay_forget_password),
                activity.getString(R.string.pay_cancel), "qrcode_pwd_locked", false, false,
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        JumpH5UtilKt.openUrl(activity, QRCodeH5URL.INSTANCE.getPAY_FORGET_PWD_URL(), "", true, true);
                    }
                }, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                    }
                });
    }

    /**
     * The fingerprint was refused: falls back to the password.
     */
    public void handleVerifyFail() {
        willUseFingerPay = false;
        showPassword(null);
    }

    /**
     * The fingerprints on the device changed since touch pay was opened, so they are not used.
     */
    public void updateFingerprintModifiedStatus() {
        willUseFingerPay = false;
    }

    /**
     * The server accepted the verification: the dialog goes away.
     */
    public void updateVerificationStatus() {
        dismiss();
    }
}
