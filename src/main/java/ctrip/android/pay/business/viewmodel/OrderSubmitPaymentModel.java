/*
 * Collects what is submitted with an order payment: business type, discount, and each payment
 * means used with its amounts, passwords and detail models. Those means are travel money, wallet,
 * cash, take-spend, third party, card and integral guarantee. It also holds the order info, bill
 * number, a bitmap field, the payment result and the used points. clone copies through ViewModel's
 * clone, then clones orderInfoModel and cardViewPageModel, so the copy gets its own order info and
 * card page model.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.takespand.TakeSpendStageViewPageModel;
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

public class OrderSubmitPaymentModel extends ViewModel implements Cloneable {
    private static final long serialVersionUID = -5597748409059856769L;

    /**
     * Starts at the int value of BasicBusinessTypeEnum.NULL, so an unset business type holds that
     * value rather than an arbitrary 0.
     */
    public int businessTypeEnum = BasicBusinessTypeEnum.NULL.getValue();

    public PDiscountInformationModel discount;
    public boolean isNotNeedDelivery;
    //! 是否使用旅行币支付，默认为false
    public boolean isUseTravelMoney = false;
    //! 旅行币使用量
    public PriceType travelMoneyOfUsed = new PriceType();
    //! 旅行币支付授权码
    public String travelMoneyOfPassword = "";
    public String takeSpendOfPassword = "";
    //! 旅行币支付方式ID
    public String travelMoneyOfPaymentWayID = "";
    //! 是否使用钱包支付，默认为false
    public boolean isUseWallet = false;
    //! 钱包实际使用量
    public PriceType walletMoneyOfUsed = new PriceType();
    //！ 外卡支付手续费
    public PriceType foreignCardFee = new PriceType();
    //! 是否使用现金支付，默认为false
    public boolean isUseCash = false;
    //是否使用次卡支付
    public boolean isUseTakeSpend = false;
    //次卡支付实体类
    public TakeSpendStageViewPageModel takeSpendStageViewPageModel = new TakeSpendStageViewPageModel();

    //订单信息model
    public PayOrderInfoViewModel orderInfoModel = new PayOrderInfoViewModel();
    //是否使用第三方，默认为false
    public boolean isUseThirdPay = false;
    //!第三方支付渠道
    public int selectThirdPayType = 0;
    public ThirdPartyInformationModel thirdPayInfo = new ThirdPartyInformationModel();

    //是否使用银行卡信息
    public boolean isUseCreditCard = false;
    //使用银行卡信息
    public CreditCardViewPageModel cardViewPageModel = new CreditCardViewPageModel();

    /**
     * 订单号
     */
    public String billNO = "";

    public int opAdapterBitMap = 0;

    public boolean isUseIntegralGuarantee = false;
    //! 用于支付结果透传支付状态信息
    public PayResult payResult = new PayResult();
    //使用的积分数量
    public long usedPointAmount = 0;

    @Override
    public OrderSubmitPaymentModel clone() {
        if (ASMUtils.getInterface("eeacfb59bbaa575cc5ecba697a4ee6b6", 1) != null) {
            // When ASMUtils returns a handler for this key and index, its result replaces the
            // local clone.
            return (OrderSubmitPaymentModel) ASMUtils.getInterface("eeacfb59bbaa575cc5ecba697a4ee6b6", 1).accessFunc(1, new Object[0], this);
        }
        // Null is returned if ViewModel's clone throws.
        OrderSubmitPaymentModel orderSubmitPaymentModel = null;
        try {
            // Fields such as travelMoneyOfUsed, walletMoneyOfUsed, payResult and
            // takeSpendStageViewPageModel are not re-created here; they hold whatever the
            // superclass clone produced.
            orderSubmitPaymentModel = (OrderSubmitPaymentModel) super.clone();
            // A null nested model is left as the superclass clone set it. A non-null one is
            // replaced by its own clone; PayOrderInfoViewModel.clone, for example, builds fresh
            // PriceType amounts.
            if (orderInfoModel != null)
                orderSubmitPaymentModel.orderInfoModel = this.orderInfoModel.clone();
            if (cardViewPageModel != null) {
                orderSubmitPaymentModel.cardViewPageModel = this.cardViewPageModel.clone();
            }
        } catch (Exception e) {
            // If a nested clone throws, the partly prepared copy is still returned after logging.
            LogUtil.d("Exception", e);
        }
        return orderSubmitPaymentModel;
    }

}
