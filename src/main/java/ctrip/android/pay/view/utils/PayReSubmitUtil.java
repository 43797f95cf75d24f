/*
 * Shows a repeat-authorisation dialog in a payment fragment and, when its button is pressed,
 * reports success to the pay worker of the host activity. It reports either a third-party success
 * or a credit-card success carrying the cache bean's submit model. isInterceptThirdReSubmit
 * decides from the cache bean whether the third-party dialog is shown. The two show methods differ
 * only in the flag and cache bean they pass to showReSubmitDialog. goBack asks the same kind of
 * host activity to leave the pay flow. Each method first defers to an ASMUtils handler when one is
 * returned for its index.
 */
package ctrip.android.pay.view.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

public class PayReSubmitUtil {

    /**
     * 拦截第三方重复授权
     */
    public static boolean isInterceptThirdReSubmit(PaymentCacheBean cacheBean, Fragment mFragment) {
        if (ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 1) != null)
            return (boolean) ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 1).accessFunc(1, new Object[]{cacheBean, mFragment}, null);
        // A null bean, a null fragment or a fragment with no activity all give false without
        // showing anything.
        if (cacheBean == null)
            return false;
        if (mFragment == null)
            return false;
        if (mFragment.getActivity() == null)
            return false;
        // Only a third-pay result of exactly 0 shows the dialog. In that case true tells the
        // caller the dialog is up; any other value gives false.
        if (cacheBean.mThirdPayResult == 0) {
            showThirdReSubmitDialog(mFragment, cacheBean.thirdPayRepeatSubmitContent);
            return true;
        }
        return false;
    }

    /**
     * 显示第三方重复授权弹框
     *
     * @param fragment Fragment
     * @param content       弹框内容
     */
    public static void showThirdReSubmitDialog(Fragment fragment, String content) {
        if (ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 2) != null) {
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 2).accessFunc(2, new Object[]{fragment, content}, null);
            return;
        }

        // This is the third-party variant, so no cache bean is passed; success is reported without
        // the submit model.
        showReSubmitDialog(fragment, content, true, null);
    }

    /**
     * 显示信用卡重复授权弹框
     *
     * @param fragment Fragment
     * @param content       弹框内容
     * @param cacheBean     缓存信息
     */
    public static void showBankCardReSubmitDialog(Fragment fragment, String content, PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 3) != null) {
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 3).accessFunc(3, new Object[]{fragment, content, cacheBean}, null);
            return;
        }

        // cacheBean must be non-null here, because the button handler returns early without it and
        // reports nothing.
        showReSubmitDialog(fragment, content, false, cacheBean);
    }

    /**
     * 显示重复授权弹框
     *
     * @param fragment Fragment
     * @param content        弹框内容
     * @param isThirdPay     是否第三方支付 true：第三方支付 false：信用卡支付
     * @param cacheBean      缓存信息,信用卡支付必传
     */
    public static void showReSubmitDialog(final Fragment fragment, String content, final boolean isThirdPay, final PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 4) != null) {
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 4).accessFunc(4, new Object[]{fragment, content, new Byte(isThirdPay ? (byte) 1 : (byte) 0), cacheBean}, null);
            return;
        }

        // The dialog uses the third_pay_repeat_submit_ok string as its button text and
        // DIALOG_PAY_SUBMIT_SUCCESS as its tag.
        AlertUtils.showErrorInfo(fragment, content, PayResourcesUtilKt.getString(R.string.third_pay_repeat_submit_ok), "DIALOG_PAY_SUBMIT_SUCCESS", new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("0b369922aaaf961f608e4f6e2e18f9db", 1) != null) {
                    ASMUtils.getInterface("0b369922aaaf961f608e4f6e2e18f9db", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                // The callback runs later, when the button is pressed, so the fragment and its
                // activity are checked again at that point.
                if (null == fragment) {
                    return;
                }
                FragmentActivity activity = fragment.getActivity();
                if (null == activity) {
                    return;
                }
                // Hosts that are not a CtripPayBaseActivity get no success call, so pressing the
                // button does nothing.
                if (activity instanceof CtripPayBaseActivity) {
                    CtripPayBaseActivity baseActivity = (CtripPayBaseActivity) activity;
                    PayTransationWorker worker = baseActivity.getCtripPayTransaction().getPayWorker();
                    if (null == worker) {
                        return;
                    }
                    // isThirdPay chooses between internalPaySuccess and onCreditCardSuccess with
                    // the order submit payment model.
                    if (isThirdPay) {
                        worker.internalPaySuccess();
                    } else {
                        if (cacheBean == null) {
                            return;
                        }
                        worker.onCreditCardSuccess(cacheBean.orderSubmitPaymentModel);
                    }
                }
            }
        });
    }

    /**
     * 离开支付页面
     *
     * @param fragment Fragment
     */
    public static void goBack(Fragment fragment) {
        if (ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 5) != null) {
            ASMUtils.getInterface("f35d0e21f4d885bdeb73c218994bb770", 5).accessFunc(5, new Object[]{fragment}, null);
            return;
        }

        if (null == fragment) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (null == activity) {
            return;
        }
        // Only a CtripPayBaseActivity host leaves the pay flow, with argument 0. Any other
        // activity, a null fragment or a detached fragment makes this a no-op.
        if (activity instanceof CtripPayBaseActivity) {
            CtripPayBaseActivity ctripPayBaseActivity = (CtripPayBaseActivity) activity;
            if (null == ctripPayBaseActivity) {
                return;
            }
            ctripPayBaseActivity.leavePay(0);
        }
    }

}
