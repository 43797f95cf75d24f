/*
 * Decides whether the take-spend option can cover an amount, using a finance pay-way model, and
 * reads three flags from the bit field in its status. Each method first asks ASMUtils for a
 * handler under this class key and the method's own index. When one is returned, the arguments are
 * handed to it and its result is returned instead of running the body below. The methods share no
 * state and can be called in any order.
 */
package ctrip.android.pay.business.utils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;

public class PayTakeSendUtil {

    /**
     * 判断金额是否可以使用
     *
     * @param payAmount   金额
     * @param spendAmount 金额
     * @param model       赊支付增值服务
     * @return PayTakeSpendUnUseInfo
     */
    public static PayTakeSpendUnUseInfo buildTakeSpendViewModel(long payAmount, long spendAmount, FinanceExtendPayWayInformationModel model) {
        if (ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 1) != null) {
            return (PayTakeSpendUnUseInfo) ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 1).accessFunc(1, new Object[]{payAmount, spendAmount, model}, null);
        }
        // The info object keeps its default field values unless the amount exceeds the usable
        // balance.
        PayTakeSpendUnUseInfo payTakeSpendUnUseInfo = new PayTakeSpendUnUseInfo();
        // 非法的金额就使用 spendAmount
        long useAmount = (payAmount <= 0) ? spendAmount : payAmount;
        long inSufficientBalance = model.canUsedBalance.priceValue;
        String inSufficientStr = PayResourcesUtilKt.getString(R.string.pay_take_spend_lack_money) + PayAmountUtilsKt.toDecimalString(model.canUsedBalance.priceValue);
        // Worked case: 5000 checked against a canUsedBalance of 3000 is larger, so the result gets
        // type 13, isCanUse false, the lack-of-money text followed by the formatted balance, and a
        // toast. An amount equal to the balance still passes.
        if (useAmount > inSufficientBalance) {
            payTakeSpendUnUseInfo.unUseType = 13;
            payTakeSpendUnUseInfo.isCanUse = false;
            payTakeSpendUnUseInfo.unUseContent = inSufficientStr;
            payTakeSpendUnUseInfo.unUseToast = PayResourcesUtilKt.getString(R.string.pay_take_spend_lack);
        }
        return payTakeSpendUnUseInfo;
    }

    /**
     * 判断是不是赊支付整体处于维护状态
     *
     * @param model 赊支付增值服务
     * @return 是否维护
     */
    public static boolean isTakeSpendMaintenance(FinanceExtendPayWayInformationModel model) {
        if (ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 2) != null) {
            return (boolean) ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 2).accessFunc(2, new Object[]{model}, null);
        }
        // 2 * 2 is the mask 4, so a status of 20 (16 + 4) reads as maintenance and a status of 16
        // does not. The model must not be null here.
        return (model.status & 2 * 2) == 4;
    }

    /**
     * 判断赊支付是否可以激活
     *
     * @param model 赊支付增值服务
     * @return 是否可以激活
     */
    public static boolean isCanActiveTakeSpend(FinanceExtendPayWayInformationModel model) {
        if (ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 3) != null) {
            return (boolean) ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 3).accessFunc(3, new Object[]{model}, null);
        }
        // Mask 16: a status of 20 gives true, a status of 4 gives false. The model must not be
        // null here either.
        return (model.status & 2 * 2 * 2 * 2) == 16;
    }

    /**
     * 判断赊支付是否可以临时提额
     *
     * @param payInformationModel 赊支付增值服务
     * @return 是否可以
     */
    public static boolean isTakeSpendCanTemporyRaise(FinanceExtendPayWayInformationModel payInformationModel) {
        if (ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 4) != null) {
            return (boolean) ASMUtils.getInterface("be75bf6b946e5cd84c721766908401bb", 4).accessFunc(4, new Object[]{payInformationModel}, null);
        }
        // Unlike the two checks above, a null model is handled and yields false. Mask 32 means a
        // status of 36 (32 + 4) gives true.
        if (payInformationModel != null) {
            return (payInformationModel.status & 2 * 2 * 2 * 2 * 2) == 32;
        } else {
            return false;
        }
    }
}
