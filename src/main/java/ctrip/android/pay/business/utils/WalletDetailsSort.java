/*
 * Orders wallet detail entries by ascending walletSubPayType, for any sort that takes a
 * Comparator. compare first defers to an ASMUtils handler when one is registered under its key.
 */
package ctrip.android.pay.business.utils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.WalletDetailInformationModel;

import java.util.Comparator;

public class WalletDetailsSort implements Comparator<WalletDetailInformationModel> {
    @Override
    public int compare(WalletDetailInformationModel o1, WalletDetailInformationModel o2) {
        if (ASMUtils.getInterface("420ce88e5e3dae837be187b7e9981da9", 1) != null) {
            return (int) ASMUtils.getInterface("420ce88e5e3dae837be187b7e9981da9", 1).accessFunc(1, new Object[]{o1, o2}, this);
        }
        // Explicit comparisons return only -1, 0 or 1. Equal types compare as 0, so a stable sort
        // keeps them in input order.
        if (o1.walletSubPayType < o2.walletSubPayType) {
            return -1;
        } else if (o1.walletSubPayType == o2.walletSubPayType) {
            return 0;
        } else {
            return 1;
        }
    }
}
