/*
 * Wraps a wallet detail model and, once in the constructor, works out whether the wallet part is
 * available, whether it is checked for use, and how much money it holds. The source model must be
 * non-null and have a non-null walletSubAmount. init() first asks ASMUtils.getInterface for a
 * dispatcher and delegates to it when one is returned.
 */
package ctrip.android.pay.business.travelticket;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.foundation.server.model.WalletDetailInformationModel;
import ctrip.business.ViewModel;

public class WalletDetailInfoWarpModel extends ViewModel {

    public static final int WALLET_STATUS_AVAILABLE = 1;
    public static final int WALLET_STATUS_CHECK = 4;
    public static final int WALLET_TYPE_Y = 1;
    public static final int WALLET_TYPE_X = 2;
    public static final int WALLET_TYPE_Z = 3;
    public static final int WALLET_TYPE_W = 4;


    public WalletDetailInformationModel mWalletDetailInformationModel;
    public boolean mIsAvailable = false;
    public boolean mIsChecked = false;                //是否被选中使用
    public long mUseMoney = 0;
    public long mAvailableMoney = 0;


    public WalletDetailInfoWarpModel(WalletDetailInformationModel model) {
        this.mWalletDetailInformationModel = model;
        init();
    }

    private void init() {
        IChangeDispatcher pathResult = ASMUtils.getInterface("a430be270cb1685cd1b3868687c8f6ff", 1);
        if (pathResult != null) {
            pathResult.accessFunc(1, new Object[]{}, this);
            return;
        }
        // walletSubStatus is a bit set: a value of 5 sets both bit 1 (available) and bit 4
        // (checked), while 4 alone is checked but not available.
        mIsAvailable = (mWalletDetailInformationModel.walletSubStatus & WALLET_STATUS_AVAILABLE) == WALLET_STATUS_AVAILABLE;
        mIsChecked = (mWalletDetailInformationModel.walletSubStatus & WALLET_STATUS_CHECK) == WALLET_STATUS_CHECK;
        mAvailableMoney = mWalletDetailInformationModel.walletSubAmount.priceValue;
    }
}
