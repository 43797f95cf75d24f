/*
 * Wraps the ICtripPay object that the payment module returns over Bus, so a caller can set up a
 * payment and later commit it from an Activity. Both static factories send their arguments to a
 * Bus route ("payment/initCtripPay" or "payment/initFastPay") and keep the result only if
 * ProxyUtil finds it is an ICtripPay. A missing or wrong-typed result still yields a proxy, but
 * one holding null. commit does nothing when that object or the Activity is null. Each method
 * first hands the call to an ASMUtils handler for this class key and its index when one exists.
 */
package ctrip.business.pay.bus;

import android.app.Activity;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class CtripPayProxy {
    private ICtripPay iCtripPay;
    private CtripPayProxy(ICtripPay ICtripPay) {
        iCtripPay = ICtripPay;
    }


    /**
     * 初始化Pay
     */
    public static CtripPayProxy initPay(Bundle bundle, ICtripPayCallBack callBack) {
        if (ASMUtils.getInterface("626c29fe554e4b7990a62566c0b8ec8f",1)!=null) return (CtripPayProxy) ASMUtils.getInterface("626c29fe554e4b7990a62566c0b8ec8f",1).accessFunc(1,new Object[]{bundle,callBack},null);
        ICtripPay ICtripPay = ProxyUtil.transObjectToT(Bus.callData(null, "payment/initCtripPay",bundle,callBack), ICtripPay.class);
        return new CtripPayProxy(ICtripPay);
    }

    public static CtripPayProxy initFastPay(String isLogin,int actionSource,int outbuss,IOnPayCallBack callback) {
        if (ASMUtils.getInterface("626c29fe554e4b7990a62566c0b8ec8f",2)!=null) return (CtripPayProxy) ASMUtils.getInterface("626c29fe554e4b7990a62566c0b8ec8f",2).accessFunc(2,new Object[]{isLogin,actionSource,outbuss,callback},null);
        ICtripPay ICtripPay = ProxyUtil.transObjectToT(Bus.callData(null, "payment/initFastPay",isLogin,actionSource,outbuss,callback), ICtripPay.class);
        return new CtripPayProxy(ICtripPay);
    }

    public void commit(Activity activity) throws CtripPayException {
        if (ASMUtils.getInterface("626c29fe554e4b7990a62566c0b8ec8f",3)!=null) {
            ASMUtils.getInterface("626c29fe554e4b7990a62566c0b8ec8f",3).accessFunc(3,new Object[]{activity},this);
            return;
        }
        // This runs before the null check, so fingerprint setup happens even when there is nothing
        // to commit.
        FingerPassUtilKt.initDeviceSupportFinger(activity, null);
        if (iCtripPay != null && activity != null)
            iCtripPay.commit(activity);
    }
}
