/*
 * Builds the risk-control request info and the pay-way subtype info for a payment from the shared
 * PaymentCacheBean, and returns both as a Pair whose parts may be null. Both methods get the
 * request info from PaymentRiskProxy, then pick one subtype from the order's pay-way flags in a
 * fixed order of precedence. The first method leaves the subtype null for gift-card-only, cash and
 * take-spend payments; the second builds a subtype for those cases too.
 */
package ctrip.android.pay.view.utils;

import androidx.core.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.RiskSubmitRequestInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.risk.PaymentRiskProxy;

public final class RiskManageHelper {

    /**
     * 构建主风控信息
     */
    public static Pair<RiskSubmitRequestInfo, RiskSubtypeInfo> buildRiskData(PaymentCacheBean paymentCacheBean) {
        // Same dispatcher check as the payment helpers, under this class's own key.
        if (ASMUtils.getInterface("2c4b07ef57d7b5e35d6d2c3ff5aeefdf", 1) != null) {
            return (Pair) ASMUtils.getInterface("2c4b07ef57d7b5e35d6d2c3ff5aeefdf", 1).accessFunc(1, new Object[]{paymentCacheBean}, null);
        }
        RiskSubmitRequestInfo info = null;
        RiskSubtypeInfo subTypeInfo = null;
        // A null bean gives a Pair with both parts null.
        if (paymentCacheBean == null) {
            return Pair.create(info, subTypeInfo);
        }

        info = PaymentRiskProxy.buildRiskSubInfoFromRoutinePay(paymentCacheBean);
        // When gift cards cover the whole amount, only the request info is returned and the
        // subtype stays null.
        if (info.isGiftCardFull) {
            return Pair.create(info, subTypeInfo);
        }
        // Third-party pay wins over guarantee. The selected credit card is used only when neither
        // cash nor take-spend is set, so those two leave the subtype null.
        if (paymentCacheBean.orderSubmitPaymentModel.isUseThirdPay) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Third);
        } else if (paymentCacheBean.orderSubmitPaymentModel.isUseIntegralGuarantee) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Guarantee);
        } else if (!paymentCacheBean.orderSubmitPaymentModel.isUseCash && !paymentCacheBean.orderSubmitPaymentModel.isUseTakeSpend) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForRoutinePayCredit(paymentCacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard);
        }
        return Pair.create(info, subTypeInfo);
    }

    /**
     * 构建风控信息
     */
    public static Pair<RiskSubmitRequestInfo, RiskSubtypeInfo> buildHalfRiskData(PaymentCacheBean paymentCacheBean) {
        if (ASMUtils.getInterface("2c4b07ef57d7b5e35d6d2c3ff5aeefdf", 2) != null) {
            return (Pair) ASMUtils.getInterface("2c4b07ef57d7b5e35d6d2c3ff5aeefdf", 2).accessFunc(2, new Object[]{paymentCacheBean}, null);
        }
        RiskSubmitRequestInfo info = null;
        RiskSubtypeInfo subTypeInfo = null;
        if (paymentCacheBean == null) {
            return Pair.create(info, subTypeInfo);
        }

        // When gift cards cover the whole amount, the subtype is the first entry of the gift card
        // selection list, so that list must not be empty.
        info = PaymentRiskProxy.buildRiskSubInfoFromRoutinePay(paymentCacheBean);
        if (info.isGiftCardFull) {
            subTypeInfo = (RiskSubtypeInfo) RiskCtrlProcProxy.getGiftCardSelectListFromRoutinePay(paymentCacheBean.giftCardViewPageModel.getTravelTicketList()).get(0);
        } else if (paymentCacheBean.orderSubmitPaymentModel.isUseThirdPay) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Third);
        } else if (paymentCacheBean.orderSubmitPaymentModel.isUseIntegralGuarantee) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Guarantee);
        } else if (paymentCacheBean.orderSubmitPaymentModel.isUseCash) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Cash);
        } else if (paymentCacheBean.orderSubmitPaymentModel.isUseTakeSpend) {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.OtherFncExPayway);
        } else {
            subTypeInfo = RiskCtrlProcProxy.buildRiskSubForRoutinePayCredit(paymentCacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard);
        }
        return Pair.create(info, subTypeInfo);
    }

}
