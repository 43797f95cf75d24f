/*
 * Runs the user-verification step of a payment. It decides from device and account data whether
 * fingerprint verification is offered, runs the fingerprint prompt, and falls back to a
 * half-screen password entry when fingerprint is off, changed, failed, cancelled with one
 * particular code, or cannot be shown. The constructor calls initFingerStatus, and its device-info
 * callback sets mWillUseFingerPay; startPayVerify reads that flag, so a verification started
 * before the flag is set takes the password path. A fingerprint success and a password entry both
 * end at the callback given through setVerifyCallback, so that callback should be set before
 * verification starts.
 */
package ctrip.android.pay.presenter;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.risk.verify.pwd.delegate.PayPasswordDelegate;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.verify.fingeridentify.FingerPass;
import ctrip.android.pay.business.verify.fingeridentify.FingerprintFacade;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.view.fragment.IPayPasswordCallback;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

/**
 * Each method first asks ASMUtils for a handler under this class key and its own index; if one
 * exists, the call and its arguments are forwarded to it and the body is skipped.
 */
public class PayVerifyPresenter implements IPresenter {

    /**
     * Tag of the error dialog shown when fingerprint identification fails, so that dialog can be
     * told apart from others.
     */
    public static final String ERROR_TAG_FINGER_FAILED = "ERROR_TAG_FINGER_FAILED";
    private Fragment mFragment = null;
    private PayUserVerifyInfoModel mPayUserVerifyInfoModel = null;
    /**
     * Changed only by a successful device-info lookup, by setWillUseFingerPay, or by a fallback to
     * password, which clears it.
     */
    private boolean mWillUseFingerPay = false;   // 当前页面是否使用指纹支付
    private IPayPasswordCallback mVerifyCallback = null;
    /**
     * Set when fingerprintModified reports a change; passwordVerifySucceed consumes it to refresh
     * the stored fingerprint ids.
     */
    private boolean mIsFingerModified;  // 指纹已经发生改变
    /**
     * Use type passed to FingerInfoControl when recording or clearing fingerprint pay info.
     */
    private int mUseType;
    /**
     * -1 means no sub type; any other value is applied once on the next fingerprint success and
     * then reset to -1.
     */
    private int mUseSubType = -1;   //使用指纹服务的子类型
    /**
     * Delegate of the password fragment last opened, or null if none was returned or
     * setPayPasswordDelegateNull cleared it.
     */
    private PayPasswordDelegate mPayPasswordDelegate = null;

    public PayVerifyPresenter(Fragment fragment, PayUserVerifyInfoModel payUserVerifyInfoModel, int useType) {
        mFragment = fragment;
        mPayUserVerifyInfoModel = payUserVerifyInfoModel;
        mUseType = useType;

        // Runs the lookup at once, so payUserVerifyInfoModel must be non-null and carry its
        // account info model.
        initFingerStatus();
    }

    /**
     * 初始化指纹状态
     */
    public void initFingerStatus() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 1) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Copies the device's native fingerprint support into the account model, because the
        // checks in the device-info callback and in startFingerPay read it from there; without a
        // fragment the model keeps its earlier value.
        if(mFragment != null){
            mPayUserVerifyInfoModel.getPayAccountInfoModel().setNativeSupportFinger(DeviceInfos.Companion.getInstance().isNativeSupportFinger());
        }
        DeviceInfos.Companion.getInstance().handlerGetDeviceInfos(new DeviceInfos.GetDeviceInfosListener() {
            @Override
            public void onGetDeviceInfos(CtripPaymentDeviceInfosModel ctripDevicesInfoModel, boolean isSuccess) {
                if (ASMUtils.getInterface("9abe683108b3ee0124e15d7ce4fc6f0a", 1) != null) {
                    ASMUtils.getInterface("9abe683108b3ee0124e15d7ce4fc6f0a", 1).accessFunc(1, new Object[]{ctripDevicesInfoModel, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // On a failed lookup the flag keeps its previous value.
                if (isSuccess) {
                    // Fingerprint is used only if both hold: no native support gives false
                    // whatever the account says; native support with finger pay opened gives true;
                    // support without it opened gives false.
                    mWillUseFingerPay = !mPayUserVerifyInfoModel.getPayAccountInfoModel().isNativeSupportFinger() ? false : mPayUserVerifyInfoModel.getPayAccountInfoModel().getHasOpenFingerPay();
                }
            }
        });
    }

    /**
     * 将要使用指纹支付
     */
    public boolean isWillUseFingerPay() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 2) != null) {
            return (Boolean) ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 2).accessFunc(2, new Object[0], this);
        }
        return mWillUseFingerPay;
    }

    public void setWillUseFingerPay(boolean willUseFingerPay) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 3) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 3).accessFunc(3, new Object[]{new Byte(willUseFingerPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mWillUseFingerPay = willUseFingerPay;
    }

    public void setVerifyCallback(IPayPasswordCallback verifyCallback) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 4) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 4).accessFunc(4, new Object[]{verifyCallback}, this);
            return;
        }
        mVerifyCallback = verifyCallback;
    }

    public void startPayVerify() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 5) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Without an argument, verification runs in pay mode.
        startPayVerify(true);
    }

    public void startPayVerify(final boolean isPay) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 6) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 6).accessFunc(6, new Object[]{new Byte(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The fingerprint path waits for fingerprintModified to report through its callback before
        // anything is shown.
        if (mWillUseFingerPay) {
            FingerprintFacade.INSTANCE.fingerprintModified(new FingerprintFacade.CallResult() {
                @Override
                public void onResult(boolean modified) {
                    if (ASMUtils.getInterface("2a805a5e800ff2b20097ca50e2e75d45", 1) != null) {
                        ASMUtils.getInterface("2a805a5e800ff2b20097ca50e2e75d45", 1).accessFunc(1, new Object[]{new Byte(modified ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // A changed fingerprint turns fingerprint off for this presenter and opens the
                    // password dialog with the changed-fingerprint description; mIsFingerModified
                    // stays set until a password succeeds.
                    if (modified) {
                        mIsFingerModified = true;
                        mWillUseFingerPay = false;
                        showPasswordDialog(isPay, true);
                        return;
                    }

                    // Stores the current fingerprint ids if none are stored yet, before prompting.
                    FingerprintFacade.INSTANCE.updateFingerprintIdsIfNotExist();
                    // isPay picks the text pair: pay mode gets the pay prompt and pay error,
                    // otherwise the prompt and error for opening password-free pay.
                    startFingerPay(
                            isPay ? PayResourcesUtilKt.getString(R.string.pay_verify_finger_to_pay_hit) : PayResourcesUtilKt.getString(R.string.pay_verify_finger_to_open_password_pay),
                            isPay ? PayResourcesUtilKt.getString(R.string.pay_verify_finger_error) : PayResourcesUtilKt.getString(R.string.pay_verify_finger_to_open_password_pay_error),
                            isPay);
                }
            });
        } else {
            showPasswordDialog(isPay);
        }
    }

    /**
     * Acts only after a changed fingerprint forced password entry. It refreshes the stored ids,
     * clears the flag and reruns initFingerStatus, so mWillUseFingerPay can become true again for
     * the next verification.
     */
    public void passwordVerifySucceed() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 7) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (mIsFingerModified) {
            FingerprintFacade.INSTANCE.updateFingerprintIds();
            mIsFingerModified = false;
            initFingerStatus();
        }
    }

    public void showPasswordDialog() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 8) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Defaults to pay mode with the normal description.
        showPasswordDialog(true, false);
    }

    public void showPasswordDialog(boolean isPay) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 9) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 9).accessFunc(9, new Object[]{new Byte(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        showPasswordDialog(isPay, false);
    }

    /**
     * Every password fallback ends here; before opening the dialog it clears any recorded
     * fingerprint pay info for mUseType.
     */
    public void showPasswordDialog(boolean isPay, boolean isFingerModified) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 10) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 10).accessFunc(10, new Object[]{new Byte(isPay ? (byte) 1 : (byte) 0), new Byte(isFingerModified ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        /* 清除指纹免密支付信息 */
        FingerInfoControl.INSTANCE.cleanFingerPayInfo(mPayUserVerifyInfoModel, mUseType);

        // mFragment must be non-null here. The password fragment reports to the current
        // mVerifyCallback, so a callback set later does not reach a dialog that is already open.
        mPayPasswordDelegate = PayHalfScreenUtilKt.go2PasswordFragment(mFragment.getContext(),
                PayResourcesUtilKt.getString(R.string.pay_password_title), null,
                mVerifyCallback, isPay, 0, null);
        // If no delegate comes back, no description is set and the field stays null.
        if (mPayPasswordDelegate == null) {
            return;
        }
        // After a fingerprint change the user is told why a password is asked; otherwise the
        // normal input reminder is shown.
        if (isFingerModified) {
            mPayPasswordDelegate.setDescription(PayResourcesUtilKt.getString(R.string.pay_finger_modified));
        } else {
            mPayPasswordDelegate.setDescription(PayResourcesUtilKt.getString(R.string.pay_password_input_remind));
        }
        mPayPasswordDelegate.setDescriptionShow(true);
    }

    public PayPasswordDelegate getPayPasswordDelegate() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 11) != null) {
            return (PayPasswordDelegate) ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 11).accessFunc(11, new Object[0], this);
        }
        return mPayPasswordDelegate;
    }

    public void setPayPasswordDelegateNull() {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 12) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Drops the reference only; it does not close the dialog.
        mPayPasswordDelegate = null;
    }

    public void setUseSubType(int subType) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 13) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 13).accessFunc(13, new Object[]{new Integer(subType)}, this);
            return;
        }
        // Used only by the next fingerprint success in startFingerPay.
        mUseSubType = subType;
    }

    /**
     * Shows the fingerprint dialog and sends each outcome on: success records fingerprint pay
     * info, failure and the password button fall back to password, and cancel falls back only for
     * one error code.
     */
    private void startFingerPay(String fingerPrompt, final String failMessage, final boolean isPay) {
        if (ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 14) != null) {
            ASMUtils.getInterface("2e076eaf8c7f57acfd9807242ae630ea", 14).accessFunc(14, new Object[]{fingerPrompt, failMessage, new Byte(isPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Without a fragment nothing is shown and no fallback happens.
        if (mFragment == null) {
            return;
        }

        FragmentActivity activity = mFragment.getActivity();
        FingerPass fingerPass = FingerPass.Companion.getInstance(activity);

        // Both a FingerPass instance and native support are needed; otherwise short-circuiting
        // skips identifyFinger and showResult is false.
        boolean isShowFingerDialog = fingerPass != null && mPayUserVerifyInfoModel.getPayAccountInfoModel().isNativeSupportFinger();
        boolean showResult = isShowFingerDialog && fingerPass.identifyFinger(activity, true, fingerPrompt, new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int identifyIndex) {
                if (ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 1) != null) {
                    ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 1).accessFunc(1, new Object[]{new Integer(identifyIndex)}, this);
                    return;
                }
                // Created with the default constructor, so it uses the Looper of the thread
                // running onIdentifySuccess; on a message it commits an empty password to the
                // verify callback.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (ASMUtils.getInterface("674fcd72d4405f0e941fa2592ce9a7a1", 1) != null) {
                            ASMUtils.getInterface("674fcd72d4405f0e941fa2592ce9a7a1", 1).accessFunc(1, new Object[]{msg}, this);
                            return;
                        }
                        super.handleMessage(msg);
                        if (mVerifyCallback != null) {
                            mVerifyCallback.commitPassword("");
                        }
                    }
                };
                // A pending sub type is recorded first, without a handler, and then reset, so only
                // one success uses it.
                if(mUseSubType != -1){
                    FingerInfoControl.INSTANCE.setFingerPayInfo(mPayUserVerifyInfoModel, null, mUseSubType);
                    mUseSubType = -1;
                }
                // Records fingerprint pay info for the main use type and hands over the handler
                // that finishes verification.
                FingerInfoControl.INSTANCE.setFingerPayInfo(mPayUserVerifyInfoModel, handler, mUseType);
            }

            @Override
            public void onIdentifyFail(int errorCode) {
                if (ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 2) != null) {
                    ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 2).accessFunc(2, new Object[]{new Integer(errorCode)}, this);
                    return;
                }
                // Fingerprint stays on until the user confirms the error dialog; confirming turns
                // it off and opens the password dialog.
                AlertUtils.showErrorInfo(mFragment, null, "", failMessage, "确认", false, false,
                        ERROR_TAG_FINGER_FAILED, new CtripDialogHandleEvent() {
                            @Override
                            public void callBack() {
                                if (ASMUtils.getInterface("d2f4f1af83d07d9684b7570761f28b66", 1) != null) {
                                    ASMUtils.getInterface("d2f4f1af83d07d9684b7570761f28b66", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                mWillUseFingerPay = false;
                                showPasswordDialog(isPay);
                            }
                        });
            }

            @Override
            public void onIdentifyCancel(int errorCode) {
                if (ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 3) != null) {
                    ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 3).accessFunc(3, new Object[]{new Integer(errorCode)}, this);
                    return;
                }
                // Only cancel code 1004 leads to the password dialog; any other code ends with no
                // dialog open.
                if (errorCode == 1004) {
                    showPasswordDialog(isPay);
                }
            }

            @Override
            public void onCallPasswordFromFingerDialog() {
                if (ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 4) != null) {
                    ASMUtils.getInterface("c0d03b0d17299678f74d9e8139cc8a97", 4).accessFunc(4, new Object[0], this);
                    return;
                }
                // The user chose password entry from the fingerprint dialog, so fingerprint is
                // turned off for this presenter.
                mWillUseFingerPay = false;
                showPasswordDialog(isPay);
            }
        });

        // No prompt was shown. The recorded info is cleared with the overload that takes no use
        // type, and a hint dialog opens the password entry on confirm. mWillUseFingerPay is left
        // unchanged, so the next startPayVerify tries fingerprint again.
        if (!showResult) {
            FingerInfoControl.INSTANCE.cleanFingerPayInfo(mPayUserVerifyInfoModel);
            if (mFragment == null) {
                return;
            }
            AlertUtils.showErrorInfo(mFragment.getActivity(),
                    PayResourcesUtilKt.getString(R.string.pay_finger_identify_fail_and_call_password_hint),
                    PayResourcesUtilKt.getString(R.string.pay_btn_confirm), "MiniPayErrorDialog", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("fdfb8452959dd5e9e0e84cdaf2160b49", 1) != null) {
                                ASMUtils.getInterface("fdfb8452959dd5e9e0e84cdaf2160b49", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            showPasswordDialog(isPay);
                        }
                    });
        }
    }
}
