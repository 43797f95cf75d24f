/*
 * Builds RiskSubtypeInfo blocks, each holding one pay type for the SMS check, and hands a verified
 * block back to the flow. Each builder makes a fresh instance and resets its verification state
 * with initRiskSubtypeInfo; the credit builders also attach a clone of the card model. The FROM_
 * constants mark the page that opened the check, and RiskControlFragment compares against
 * FROM_FAST_PAY. RiskControlFragment calls excuteBlockProcess after a passed check, and it removes
 * that fragment before passing the block on.
 */
package ctrip.android.pay.business.risk;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.base.component.CtripServiceFragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 帮助生成各种风控流程的实体信息
 */
public class RiskCtrlProcProxy {
    public static final int FROM_GIFT_CARD = 1;
    public static final int FROM_ROUTINE_PAY = 2;
    public static final int FROM_QUICK_PAY = 3;
    public static final int FROM_QUICK_PAY_UPDATE_CARD = 4;
    /**
     * The only value RiskControlFragment tests for. It selects the verifyRiskCtrlCode call instead
     * of V2.
     */
    public static final int FROM_FAST_PAY = 5;

    /***
     * 为某种支付方式（除信用卡）建立风控流程块
     * @param payType
     * @return
     */
    public static RiskSubtypeInfo buildRiskSubForPayExcludeCredit(BasicPayTypeEnum payType) {
        // The static helpers pass null as the target when the call goes to a registered handler.
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 1) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 1).accessFunc(1, new Object[]{payType}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        riskSubtypeInfo.risk_PayType = payType;
        // initRiskSubtypeInfo does not touch risk_PayType, so setting it first is kept.
        initRiskSubtypeInfo(riskSubtypeInfo);
        return riskSubtypeInfo;
    }

    /***
     * 在常规支付流程中建立某种信用卡支付风控块
     * @param selectBankCard
     * @return
     */
    public static RiskSubtypeInfo buildRiskSubForRoutinePayCredit(CreditCardViewItemModel selectBankCard) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 2) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 2).accessFunc(2, new Object[]{selectBankCard}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Credit;
        initRiskSubtypeInfo(riskSubtypeInfo);
        // The clone is set after initRiskSubtypeInfo, which nulls selectBankCard. In the other
        // order the card would be lost.
        riskSubtypeInfo.selectBankCard = selectBankCard.clone();
        return riskSubtypeInfo;
    }

    /***
     * 在快速支付中建立信用卡支付流程风控块
     * @param bindCardInformationModel
     * @return
     */
    public static RiskSubtypeInfo buildRiskSubForFastPayCredit(BindCardInformationModel bindCardInformationModel) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 3) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 3).accessFunc(3, new Object[]{bindCardInformationModel}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        initRiskSubtypeInfo(riskSubtypeInfo);
        riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Credit;
        // As above, this must come after initRiskSubtypeInfo, which nulls
        // bindCardInformationModel.
        riskSubtypeInfo.bindCardInformationModel = bindCardInformationModel.clone();

        return riskSubtypeInfo;
    }

    private static RiskSubtypeInfo buildRiskSubForFastPayWallet(int payType) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 4) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 4).accessFunc(4, new Object[]{payType}, null);
        }
        RiskSubtypeInfo riskSubtypeInfo = new RiskSubtypeInfo();
        initRiskSubtypeInfo(riskSubtypeInfo);
        // Bit value 1 is checked first, so payType 3 gives Traval, 2 gives Wallet, and 0 or any
        // other value also falls back to Wallet.
        if ((payType & 1) == 1) {
            riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Traval;
        } else if ((payType & 2) == 2) {
            riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Wallet;
        } else {
            riskSubtypeInfo.risk_PayType = BasicPayTypeEnum.Wallet;
        }
        return riskSubtypeInfo;
    }

    private static void initRiskSubtypeInfo(RiskSubtypeInfo riskSubtypeInfo) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 5) != null) {
            ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 5).accessFunc(5, new Object[]{riskSubtypeInfo}, null);
            return;
        }
        // Resets the verification state that RiskControlFragment later fills in. The pay type is
        // left as the caller set it.
        riskSubtypeInfo.riskCtrlPassed = false;
        riskSubtypeInfo.verifyCodeFromInput = "";
        riskSubtypeInfo.referenceID = "";

        riskSubtypeInfo.selectBankCard = null;
        riskSubtypeInfo.bindCardInformationModel = null;
    }

    /***
     * 在常规支付流程中找到所有的礼品卡风控块，不包括未用的礼品卡
     * @param selectResult 所有支付方式
     * @return 所有礼品卡的
     */
    public static List<RiskSubtypeInfo> getGiftCardSelectListFromRoutinePay(List<TravelTicketPaymentModel> selectResult) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 6) != null) {
            return (List<RiskSubtypeInfo>) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 6).accessFunc(6, new Object[]{selectResult}, null);
        }
        List<RiskSubtypeInfo> giftCardSelectRiskSubInfoList = new ArrayList<>();
        // Makes one block per available and selected ticket, in list order. An empty list returns
        // an empty list.
        for (TravelTicketPaymentModel travelTicketPaymentModel : selectResult) {
            if (travelTicketPaymentModel.mIsAvailable && travelTicketPaymentModel.mIsSelected) { // 仅选中的礼品卡生成风控块信息
                // Only type W maps to Wallet. Every other ticket type is built as Traval.
                if (travelTicketPaymentModel.mTicketType == TravelTicketTypeEnum.W) {
                    giftCardSelectRiskSubInfoList.add(buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Wallet)); // 钱包属性
                } else {
                    giftCardSelectRiskSubInfoList.add(buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Traval)); // 旅游达人属性
                }
            }
        }
        return giftCardSelectRiskSubInfoList;
    }

    /***
     * 在快速支付流程中找到所有的礼品卡风控块，不包括未用的礼品卡
     * @param payType
     */
    public static List<RiskSubtypeInfo> getGiftCardSelectListFromFastPay(int payType) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 7) != null) {
            return (List<RiskSubtypeInfo>) ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 7).accessFunc(7, new Object[]{payType}, null);
        }
        List<RiskSubtypeInfo> giftCardSelectRiskSubInfoList = new ArrayList<>();
        // This always returns exactly one block. For example, 3 yields a Traval block, 2 a Wallet
        // block, and 0 a Wallet block through the fallback.
        if ((payType & 1) == 1) {// 旅行达人账户可用
            giftCardSelectRiskSubInfoList.add(buildRiskSubForFastPayWallet(1));
        } else if ((payType & 2) == 2) {// 钱包可用
            giftCardSelectRiskSubInfoList.add(buildRiskSubForFastPayWallet(2));
        } else {// 都不可用
            giftCardSelectRiskSubInfoList.add(buildRiskSubForFastPayWallet(payType));
        }
        return giftCardSelectRiskSubInfoList;
    }

    /***
     * 风控处理完成后的回调
     * @param mFragment
     * @param excuteBlockProcess
     * @param subType
     */
    public static void excuteBlockProcess(CtripServiceFragment mFragment, IExcuteBlockProcess excuteBlockProcess, RiskSubtypeInfo subType) {
        if (ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 8) != null) {
            ASMUtils.getInterface("3f23aa0025f6f2f266372a581f9371e3", 8).accessFunc(8, new Object[]{mFragment, excuteBlockProcess, subType}, null);
            return;
        }
        // The fragment is removed by its class-name tag before the callback runs, so the callback
        // works with the verification screen gone. mFragment must still be attached for
        // getActivity to return its host.
        CtripFragmentExchangeController.removeFragment(mFragment.getActivity().getSupportFragmentManager(), RiskControlFragment.class.getName());
        excuteBlockProcess.excuteBlockProcess(subType);
    }
}
