/*
 * Treats the cash wallet balance as a travel-ticket payment source, so it reuses the parent's pay,
 * cancelPay and getName logic. Its setUpWithProtoModel is an overload taking a
 * WalletInformationModel; it fixes the type to W and keys identity on mPaymentID. clone and equals
 * extend the parent versions with the frozen balance and the payment ID. Each method first asks
 * ASMUtils.getInterface for a dispatcher and delegates to it when one is returned.
 */
package ctrip.android.pay.business.travelticket;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.business.utils.PriceUtil;
import ctrip.android.pay.foundation.server.model.WalletInformationModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

public class WalletPaymentViewModel extends TravelTicketPaymentModel {

    /**
     * Frozen part of the cash balance; it is copied from the server but not included in
     * mAvailableAmount.
     */
    public PriceType mFrozenCashBalance = new PriceType();
    public String mPaymentID = "";

    public void setUpWithProtoModel(WalletInformationModel model, boolean isDecimalDemand) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("85464c3c9c262f396e035cddb6114ace", 1);
        if (pathResult != null) {
            pathResult.accessFunc(1, new Object[]{model, isDecimalDemand ? (byte) 1 : (byte) 0}, this);
            return;
        }
        mTicketID = "";  //they have no ticketID, so payWayID is identity of them.
        mPaymentID = model.paymentWayID;
        mTicketType = TravelTicketTypeEnum.W;
        mOriginAmount.priceValue = model.cashBalance.priceValue;
        mAvailableAmount.priceValue = PriceUtil.formatPriceByDecimalDemand( model.cashBalance.priceValue, isDecimalDemand);
        mFrozenCashBalance.priceValue = model.cashFrozenBalance.priceValue;
        // Here status 1 means available, unlike the parent's ticketStatus where 0 does; 3 marks a
        // service error in both.
        mIsAvailable = model.status == 1;
        mIsServiceError = model.status == 3;
        // Unlike the parent, selectability ignores the amount, so an available wallet with a zero
        // balance is still selectable.
        mIsSelectable = mIsAvailable;
        mIsNeedRiskCtrl = (model.walletStatus & 2) == 2;
        mIsShouldShow = !(mAvailableAmount.priceValue <= 0 && !mIsServiceError);

        mPayWayViewModel.brandID = model.brandId;
        mPayWayViewModel.brandType = model.brandType;
        mPayWayViewModel.channelID = model.channelId;
        mPayWayViewModel.chargeMode = model.chargeMode;
    }

    @Override
    public WalletPaymentViewModel clone() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("85464c3c9c262f396e035cddb6114ace", 2);
        if (pathResult != null) {
            return (WalletPaymentViewModel) pathResult.accessFunc(2, new Object[]{}, this);
        }
        WalletPaymentViewModel model = null;
        try {
            // The cast relies on the parent's clone returning an object of this runtime class; the
            // frozen balance then gets its own PriceType.
            model = (WalletPaymentViewModel) super.clone();
            if (mFrozenCashBalance != null) {
                model.mFrozenCashBalance = new PriceType(mFrozenCashBalance.priceValue);
            }
            if (mPaymentID != null) {
                model.mPaymentID = mPaymentID;
            }
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return model;
    }

    @Override
    public boolean equals(Object object) {
        IChangeDispatcher pathResult = ASMUtils.getInterface("85464c3c9c262f396e035cddb6114ace", 3);
        if (pathResult != null) {
            return (boolean) pathResult.accessFunc(3, new Object[]{object}, this);
        }
        if (object instanceof WalletPaymentViewModel) {
            WalletPaymentViewModel walletPaymentViewModel = (WalletPaymentViewModel) object;
            // The payment ID and frozen balance are checked first, then the parent's fields. Since
            // mTicketID is empty for every wallet, mPaymentID is what tells two wallets apart.
            return mPaymentID.equals(walletPaymentViewModel.mPaymentID) &&
                    mFrozenCashBalance.priceValue == walletPaymentViewModel.mFrozenCashBalance.priceValue &&
                    super.equals(object);
        }
        return false;
    }
}
