/*
 * Creates the default ICtripPay entry object by wrapping a payment transaction in CtripPayImpl.
 * The constructor is private, so instances come only from the two static factories. initPay builds
 * an ordinary transaction from a Bundle of arguments, and initThirdPay builds a third-party
 * transaction from a ThirdPayCacheBean. Both factories pass the caller's callback into the
 * transaction.
 */
package ctrip.android.pay.view.sdk;

import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.initpay.CtripPayImpl;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.business.initpay.ICtripPayTransaction;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction;
import ctrip.android.pay.view.sdk.thirdpay.CtripThirdPayTransaction;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

/**
 * 默认的支付入口实现
 * @see CtripPayImpl
 */
public class CtripOrdinaryPay extends CtripPayImpl {
    private CtripOrdinaryPay(ICtripPayTransaction transMgr){
        super(transMgr);
    }

    /**
     * 根据传入参数实例化一个支付的入口服务类
     * @param arguments 传入的支付参数
     * @return ICtripPay，参数为空时返回null
     */
    public static ICtripPay initPay(Bundle arguments, ICtripPayCallBack ctripPayCallBack){
        if(ASMUtils.getInterface("a0ccc7b0fb00f5480e6ae6452b82d31e", 1) != null) return (ICtripPay) ASMUtils.getInterface("a0ccc7b0fb00f5480e6ae6452b82d31e", 1).accessFunc(1, new Object[]{arguments, ctripPayCallBack}, null);
        // Both the arguments and the callback must be non-null. If either is missing, no
        // transaction is built and null is returned.
        if(arguments != null && ctripPayCallBack != null)
            return new CtripOrdinaryPay(new CtripOrdinaryPayTransaction(arguments,ctripPayCallBack));
        else
            return null;
    }

    /**
     * 根据ThirdPayCacheBean进行第三方支付
     *
     * @param paymentCacheBean  传入的第三方支付信息
     * @return ICtripPay
     */
    public static ICtripPay initThirdPay(ThirdPayCacheBean paymentCacheBean, ICtripPayCallBack ctripPayCallBack) throws CtripPayException {
        if(ASMUtils.getInterface("a0ccc7b0fb00f5480e6ae6452b82d31e", 2) != null) return (ICtripPay) ASMUtils.getInterface("a0ccc7b0fb00f5480e6ae6452b82d31e", 2).accessFunc(2, new Object[]{paymentCacheBean, ctripPayCallBack}, null);
        // Nothing is checked for null here, and a CtripPayException thrown while building the
        // transaction passes straight to the caller.
        return new CtripOrdinaryPay(new CtripThirdPayTransaction(paymentCacheBean, ctripPayCallBack));
    }

}
