/*
 * Defines payment types as single-bit int flags, so several can be combined in one int with
 * bitwise OR. containPayType tests such a combination.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

public class PaymentType extends ViewModel {
    /**
     * NULL is 0, so containPayType(x, NULL) is true for every x.
     */
    public static final int NULL = 0X0;

    public static final int TRAVEL = 0X1;

    public static final int CREDIT = 0X2;

    public static final int THIRD_ALI = 0X4;

    public static final int THIRD_WECHAT = 0X8;

    public static final int CASH = 0X10;

    public static final int WALLET = 0X40;

    public static final int INTEGRAL_GUARANTEE = 0X80;

    public static final int TAKE_SPEND = 0X200;

    public static final int THIRD_BAIDU_WALLET = 0x100;

    public static final int THIRD_QQ_WALLET = 0x400;

    public static final int THIRD_SAMSUNG_PAY = 0x800;

    public static final int THIRD_CCB_MOBILE = 0x2000;

    public static final int THIRD_WECHAT_HELP_PAY = 0x4000;

    public static final int THIRD_QUICK_PASS_PAY = 0x8000;

    public static final int THIRD_MI_PAY = 0x10000;

    public static final int THIRD_HUAWEI_PAY = 0x20000;

    public static final int NEW_CREDIT_CARD = 0x40000;

    /**
     * True only when every bit of paytypeToContain is set in paytype. With CREDIT|CASH = 0x12,
     * 0x12 & CREDIT = 0x2 gives true, while 0x12 & TRAVEL = 0 gives false.
     */
    public static boolean containPayType(int paytype,int paytypeToContain){
        // When ASMUtils has a handler for this key, the arguments go to it with a null target,
        // because the method is static.
        if(ASMUtils.getInterface("94bf7bebf5f58bc88095d4d0181f9630", 1)!=null)
            return (boolean) ASMUtils.getInterface("94bf7bebf5f58bc88095d4d0181f9630", 1).accessFunc(1,new Object[]{paytype,paytypeToContain},null);
        return (paytype&paytypeToContain) == paytypeToContain;
    }
}
