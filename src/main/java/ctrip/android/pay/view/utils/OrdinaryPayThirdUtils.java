/*
 * Classifies a payment by bit flags in its pay type and builds the interpolator object for the
 * third-party channel selected in the cache bean. It also records in the ctrip_payment_setting
 * preferences whether the Alipay sign-contract prompt was shown, writing on a background thread
 * and reading synchronously. The object-based isThirdPay combines isAliPay with the int overload.
 * Every method first passes its arguments to an ASMUtils handler when one is returned for its
 * index, and returns that handler's result instead.
 */
package ctrip.android.pay.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.interpolator.AliPayInterpolator;
import ctrip.android.pay.view.interpolator.BaiduWalletInteropolator;
import ctrip.android.pay.view.interpolator.CCBMobileInterpolator;
import ctrip.android.pay.view.interpolator.QQWalletInterpolator;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator;
import ctrip.android.pay.view.interpolator.unionpay.HuaweiPayLogEvent;
import ctrip.android.pay.view.interpolator.unionpay.MiPayLogEvent;
import ctrip.android.pay.view.interpolator.unionpay.QuickPassLogEvent;
import ctrip.android.pay.view.interpolator.unionpay.SamsungPayLogEvent;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;

public class OrdinaryPayThirdUtils {

    /**
     * 是否为第三方支付
     */
    public static boolean isThirdPay(PayInfoModel payPaymentModel) {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 1) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 1).accessFunc(1, new Object[]{payPaymentModel}, null);
        // Null gives false. Otherwise bit 0x4 of selectPayType, or any bit that isThirdPay(int)
        // accepts, gives true; for example, selectPayType 0x8 yields true.
        return payPaymentModel != null && (isAliPay(payPaymentModel) || isThirdPay(payPaymentModel.selectPayType));
    }

    /**
     * 仅判断是否为支付宝支付
     */
    public static boolean isAliPay(PayInfoModel payPaymentModel) {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 4) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 4).accessFunc(4, new Object[]{payPaymentModel}, null);
        // Bit 0x4 alone decides, so selectPayType 0x104 counts as Alipay even though 0x100 is also
        // set.
        return payPaymentModel != null && (payPaymentModel.selectPayType & 4) != 0;
    }

    /**
     * 保存支付宝自动支付协议标识
     */
    public static void saveAliPaySignContract() {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 5) != null) {
            ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 5).accessFunc(5, new Object[0], null);
            return;
        }

        // The write runs on a new thread and apply() commits asynchronously, so a call to
        // isShowedAliPaySignContract right after this may still read 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The runnable has its own ASMUtils key and passes itself as the target.
                if (ASMUtils.getInterface("f6d965a8b78d83eed415c6b33901101c", 1) != null) {
                    ASMUtils.getInterface("f6d965a8b78d83eed415c6b33901101c", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                SharedPreferences prefs = CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = prefs.edit();
                // Only the value 1 is written. The reader treats 1 as shown and anything else,
                // including the default 0, as not shown.
                preferencesEditor.putInt("CTRIP_PAY_ALIPAY_SHOW_SIGN_CONTRACT", 1);
                preferencesEditor.apply();
            }
        }).start();
    }

    /**
     * 支付宝自动支付协议标识是否显示过
     */
    public static boolean isShowedAliPaySignContract() {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 6) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 6).accessFunc(6, new Object[]{}, null);
        SharedPreferences prefs = CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE);
        int showAliPaySignContract = prefs.getInt("CTRIP_PAY_ALIPAY_SHOW_SIGN_CONTRACT", 0);
        return showAliPaySignContract == 1 ? true : false;
    }

    public static ThirdPayInterpolator getThirdPayInterpolator(ThirdPayResponseListener listener, PaymentCacheBean paymentCacheBean, FragmentActivity mActivity, boolean isShouldToast) {
        // The boolean flag reaches the handler boxed as a Byte, 1 for true and 0 for false.
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 8) != null)
            return (ThirdPayInterpolator) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 8).accessFunc(8, new Object[]{listener, paymentCacheBean, mActivity, new Byte(isShouldToast ? (byte) 1 : (byte) 0)}, null);
        // Returns null when there is no activity or no selected third-pay model, so callers must
        // accept null.
        if (paymentCacheBean == null || paymentCacheBean.selectThirdPayViewModel == null || mActivity == null)
            return null;

        ThirdPayInterpolator payInterpolator;

        // The selected model's tag picks the channel, and any tag not listed returns null. Every
        // branch passes the same thirdPayRequestViewModel, listener and toast flag.
        switch (paymentCacheBean.selectThirdPayViewModel.tag) {
            case 3:
                payInterpolator = new AliPayInterpolator(listener, paymentCacheBean.thirdPayRequestViewModel, mActivity, isShouldToast);
                break;
            case 4:
                // WeChat is the only branch built without the activity.
                payInterpolator = new WeChatPayInterpolator(listener, paymentCacheBean.thirdPayRequestViewModel, isShouldToast);
                break;
            case 7:
                payInterpolator = new BaiduWalletInteropolator(listener, paymentCacheBean.thirdPayRequestViewModel, mActivity, isShouldToast);
                break;
            case 10:
                payInterpolator = new CCBMobileInterpolator(listener, paymentCacheBean.thirdPayRequestViewModel, mActivity, isShouldToast);
                break;
            case 13:
                // QQ Wallet also receives the repeat-submit text from the cache bean.
                payInterpolator = new QQWalletInterpolator(paymentCacheBean.thirdPayRepeatSubmitContent, listener, paymentCacheBean.thirdPayRequestViewModel, mActivity, isShouldToast);
                break;
            case 14:
                // Tags 14, 19, 21 and 22 all build a UnionPayInterpolator and differ only in the
                // log event object and the leading boolean, which is true only for tag 21.
                payInterpolator = new UnionPayInterpolator(false, new SamsungPayLogEvent(), paymentCacheBean.thirdPayRequestViewModel, mActivity, listener, isShouldToast);
                break;
            case 19:
                payInterpolator = new UnionPayInterpolator(false, new HuaweiPayLogEvent(), paymentCacheBean.thirdPayRequestViewModel, mActivity, listener, isShouldToast);
                break;
            case 21:
                payInterpolator = new UnionPayInterpolator(true, new QuickPassLogEvent(), paymentCacheBean.thirdPayRequestViewModel, mActivity, listener, isShouldToast);
                break;
            case 22:
                payInterpolator = new UnionPayInterpolator(false, new MiPayLogEvent(), paymentCacheBean.thirdPayRequestViewModel, mActivity, listener, isShouldToast);
                break;
            default:
                payInterpolator = null;
                break;
        }

        return payInterpolator;
    }

    public static boolean isContainsAliPay(int payType) {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 7) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 7).accessFunc(7, new Object[]{payType}, null);
        // Uses the same bit test as isAliPay, but on a raw int, so 0 or any value without 0x4
        // gives false.
        return (payType & 4) != 0;
    }

    public static boolean isThirdPay(int payType) {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 2) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 2).accessFunc(2, new Object[]{payType}, null);
        // True when any of ten flag bits is set: 0x4, 0x8, 0x100, 0x400, 0x800, 0x2000, 0x4000,
        // 0x8000, 0x10000 or 0x20000. For example, 0x40 gives false and 0x4008 gives true.
        return (payType & 4) != 0
                || (payType & 8) != 0
                || (payType & 0x100) != 0
                || (payType & 0x400) != 0
                || (payType & 0x2000) != 0
                || (payType & 0x800) != 0
                || (payType & 0x20000) != 0
                || (payType & 0x10000) != 0
                || (payType & 0x8000) != 0
                || (payType & 0x4000) != 0
                ;
    }

    /**
     * 是否为银联类第三方支付
     */
    public static boolean isUnionThirdPay(int payType) {
        if (ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 3) != null)
            return (boolean) ASMUtils.getInterface("708b31480033f1c160be088ade7e3bf7", 3).accessFunc(3, new Object[]{payType}, null);
        // These three bits are among the ones isThirdPay(int) accepts, so any value passing here
        // also passes there; for example, 0x10000 passes both.
        return (payType & 0x20000) != 0
                || (payType & 0x10000) != 0
                || (payType & 0x8000) != 0;
    }
}
