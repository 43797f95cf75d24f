/*
 * Holds one travel ticket or balance as a payment source, with its available amount and how much
 * of the order it currently covers. setUpWithProtoModel fills the state from a server model. pay
 * or payCommon then split an order amount into the part this source covers (mUsePaymentPrice) and
 * the remainder returned to the caller, and cancelPay resets that part to zero. getName maps the
 * ticket type to a display string, and clone and equals support copying and comparing selections.
 * Every method first asks ASMUtils.getInterface for a dispatcher and, if one is returned,
 * delegates the whole call to it.
 */
package ctrip.android.pay.business.travelticket;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.utils.PriceUtil;
import ctrip.android.pay.foundation.server.model.PayTypeTravelTicketModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.PayWayViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

//旅游券支付信息
public class TravelTicketPaymentModel extends ViewModel {

    public TravelTicketTypeEnum mTicketType;
    public String mTicketID = "";
    /**
     * Raw amount from the server, kept before formatPriceByDecimalDemand is applied.
     */
    public PriceType mOriginAmount = new PriceType();
    /**
     * Amount this source can cover after formatting; pay, payCommon and isEnoughPay all compare
     * against it.
     */
    protected PriceType mAvailableAmount = new PriceType();
    /**
     * Part of the current order assigned to this source; set by both payment paths and cleared by
     * cancelPay.
     */
    protected PriceType mUsePaymentPrice = new PriceType();
    protected PriceType mUsePaymentPaidPrice = new PriceType(); //实际使用金额
    public boolean mIsSelected = false; //是否被选中
    public boolean mIsAvailable = true;
    public boolean mIsShouldShow = true;
    public boolean mIsSelectable = true;
    public boolean mIsNeedRiskCtrl = false;
    public boolean mIsServiceError = false;

    public PayWayViewModel mPayWayViewModel = new PayWayViewModel();


    /**
     * protoModel and its availableAmount must be non-null. ticketStatus 0 means available and 3
     * means service error, and bit 2 of travelTicketStatus asks for risk control.
     */
    public void setUpWithProtoModel(PayTypeTravelTicketModel protoModel, boolean isDecimalDemand) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 1);
        if (pathResult != null) {
            pathResult.accessFunc(1, new Object[]{protoModel, isDecimalDemand ? (byte) 1 : (byte) 0}, this);
            return;
        }
        mTicketID = protoModel.ticketID;
        mTicketType = TravelTicketTypeEnum.getInstance(protoModel.ticketEType);
        mOriginAmount.priceValue = protoModel.availableAmount.priceValue;
        mAvailableAmount.priceValue = PriceUtil.formatPriceByDecimalDemand(protoModel.availableAmount.priceValue, isDecimalDemand);
        mIsAvailable = protoModel.ticketStatus == 0;
        mIsServiceError = protoModel.ticketStatus == 3;
        // A ticket is selectable only when the formatted amount is positive and the status is
        // available.
        mIsSelectable = mAvailableAmount.priceValue > 0 && mIsAvailable;
        mIsNeedRiskCtrl = (protoModel.travelTicketStatus & 2) == 2;
        // Hidden only when nothing is available and there is no service error; for example, amount
        // 0 with ticketStatus 3 stays visible but is not selectable.
        mIsShouldShow = !(mAvailableAmount.priceValue <= 0 && !mIsServiceError);

        mPayWayViewModel.channelID = protoModel.channelId;
        mPayWayViewModel.brandType = protoModel.brandType;
        mPayWayViewModel.brandID = protoModel.brandId;
        mPayWayViewModel.chargeMode = protoModel.chargeMode;
    }

    /**
     * Returns the live object, so a caller changing its priceValue changes this model.
     */
    public PriceType getAvailableAmount() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 2);
        if (pathResult != null) {
            return (PriceType) pathResult.accessFunc(2, new Object[]{}, this);
        }
        return mAvailableAmount;
    }

    public PriceType getUsePaymentPrice() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 3);
        if (pathResult != null) {
            return (PriceType) pathResult.accessFunc(3, new Object[]{}, this);
        }
        return mUsePaymentPrice;
    }

    /**
     * Returns a new PriceType, so the caller can change it without touching mUsePaymentPrice.
     */
    public PriceType getOrderPayAmount() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 4);
        if (pathResult != null) {
            return (PriceType) pathResult.accessFunc(4, new Object[]{}, this);
        }
        return new PriceType(mUsePaymentPrice.priceValue);
    }

    public boolean isEnoughPay(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 5);
        if (pathResult != null) {
            return (boolean) pathResult.accessFunc(5, new Object[]{payAmount}, this);
        }
        // Equal amounts count as enough: an available 5000 covers a payAmount of 5000.
        return getAvailableAmount().priceValue >= payAmount ? true : false;
    }

    public PriceType getUsePaymentPaidPrice() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 6);
        if (pathResult != null) {
            return (PriceType) pathResult.accessFunc(6, new Object[]{}, this);
        }
        return mUsePaymentPaidPrice;
    }

    /**
     * Unlike payCommon, this path sets only mUsePaymentPrice and leaves mUsePaymentPaidPrice as it
     * was. It returns what is still to pay: with 5000 available, a payAmount of 8000 puts 5000 on
     * this source and returns 3000, while a payAmount of 3000 puts 3000 here and returns 0.
     */
    public long pay(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 7);
        if (pathResult != null) {
            return (long) pathResult.accessFunc(7, new Object[]{payAmount}, this);
        }
        long nextNeedPay = 0;
        if (isEnoughPay(payAmount)) {
            fullPay(payAmount);
        } else {
            nextNeedPay = partPay(payAmount);
        }
        return nextNeedPay;
    }

    public long payCommon(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 8);
        if (pathResult != null) {
            return (long) pathResult.accessFunc(8, new Object[]{payAmount}, this);
        }
        // Same split as pay, but it also copies the used amount into mUsePaymentPaidPrice.
        return isEnoughPay(payAmount) ? fullCommonPay(payAmount) : partCommonPay(payAmount);
    }

    /**
     * Uses the whole available amount without checking it against payAmount. Called directly with
     * a payAmount below the available amount, it returns a negative number, e.g. 3000 - 5000 =
     * -2000.
     */
    public long partCommonPay(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 9);
        if (pathResult != null) {
            return (long) pathResult.accessFunc(9, new Object[]{payAmount}, this);
        }
        mUsePaymentPrice.priceValue = getAvailableAmount().priceValue;
        mUsePaymentPaidPrice.priceValue = mUsePaymentPrice.priceValue;
        return payAmount - mUsePaymentPrice.priceValue;
    }

    private long fullCommonPay(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 10);
        if (pathResult != null) {
            return (long) pathResult.accessFunc(10, new Object[]{payAmount}, this);
        }
        mUsePaymentPrice.priceValue = payAmount;
        mUsePaymentPaidPrice.priceValue = mUsePaymentPrice.priceValue;
        return 0;
    }

    private void fullPay(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 11);
        if (pathResult != null) {
            pathResult.accessFunc(11, new Object[]{payAmount}, this);
            return;
        }
        mUsePaymentPrice.priceValue = payAmount;
    }

    private long partPay(long payAmount) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 12);
        if (pathResult != null) {
            return (long) pathResult.accessFunc(12, new Object[]{payAmount}, this);
        }
        mUsePaymentPrice.priceValue = getAvailableAmount().priceValue;
        return payAmount - mUsePaymentPrice.priceValue;
    }

    /**
     * Zeroes both the used and paid amounts and leaves the available amount unchanged.
     */
    public void cancelPay() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 13);
        if (pathResult != null) {
            pathResult.accessFunc(13, new Object[]{}, this);
            return;
        }
        mUsePaymentPrice.priceValue = 0;
        mUsePaymentPaidPrice.priceValue = 0;
    }

    public String getName() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 14);
        if (pathResult != null) {
            return (String) pathResult.accessFunc(14, new Object[]{}, this);
        }
        String ticketTitle = "";
        // Z has no case, so it falls to default and returns an empty string.
        switch (mTicketType) {
            case X:
                ticketTitle = PayResourcesUtilKt.getString(R.string.pay_gift_card_xing);
                break;
            case Y:
                ticketTitle = PayResourcesUtilKt.getString(R.string.pay_gift_card_you);
                break;
            case W:
                ticketTitle = PayResourcesUtilKt.getString(R.string.pay_cash);
                break;
            case NULL:
                ticketTitle = PayResourcesUtilKt.getString(R.string.pay_gift_card);
                break;
            default:
                break;
        }
        return ticketTitle;
    }

    /**
     * Gives the copy its own mAvailableAmount and mUsePaymentPrice. Every other reference field,
     * including mOriginAmount, mUsePaymentPaidPrice and mPayWayViewModel, stays shared with the
     * source after the shallow super.clone(). If super.clone() throws, null is returned.
     */
    @Override
    public TravelTicketPaymentModel clone() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 15);
        if (pathResult != null) {
            return (TravelTicketPaymentModel) pathResult.accessFunc(15, new Object[]{}, this);
        }
        TravelTicketPaymentModel model = null;
        try {
            model = (TravelTicketPaymentModel) super.clone();
            if (mAvailableAmount != null) {
                model.mAvailableAmount = new PriceType(mAvailableAmount.priceValue);
            }
            if (mUsePaymentPrice != null) {
                model.mUsePaymentPrice = new PriceType(mUsePaymentPrice.priceValue);
            }
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return model;
    }

    @Override
    public boolean equals(Object object) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("1b7ce61505179fa2807b31c05f0e54e6", 16);
        if (pathResult != null) {
            return (boolean) pathResult.accessFunc(16, new Object[]{object}, this);
        }
        if (object instanceof TravelTicketPaymentModel) {
            TravelTicketPaymentModel paymentModel = (TravelTicketPaymentModel) object;
            // Two models match when the ticket ID, available amount, used amount, ticket type and
            // the selected and available flags agree; mOriginAmount, the paid amount and the other
            // flags are ignored. mTicketID must be non-null here.
            return true & mTicketID.equals(paymentModel.mTicketID) &
                    mAvailableAmount.priceValue == paymentModel.mAvailableAmount.priceValue &
                    mUsePaymentPrice.priceValue == paymentModel.mUsePaymentPrice.priceValue &
                    mTicketType == paymentModel.mTicketType &
                    mIsSelected == paymentModel.mIsSelected &
                    mIsAvailable == paymentModel.mIsAvailable;
        }
        return false;
    }

}
