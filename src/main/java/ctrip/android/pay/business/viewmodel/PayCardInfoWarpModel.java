/*
 * Wraps a BindCardInformationModel and turns it into two display strings. The card name is the
 * bank name, cut to 12 characters, followed by a credit or debit label from string resources. The
 * card number is cardDesc returned as is. The wrapped model is set in the constructor and read on
 * every call, so it must be non-null before either getter runs.
 */
package ctrip.android.pay.business.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.ViewModel;

public class PayCardInfoWarpModel extends ViewModel {
    public BindCardInformationModel mBankCardInformationModel;
    /**
     * Upper bound on how many bank-name characters getCardName keeps.
     */
    private static final int MAX_CARD_NAME_LENGTH = 12;
    /**
     * The cardType value that selects the credit-card label; any other value, including 0, gets
     * the debit label.
     */
    private static final int CARD_TYPE_CREDIT = 1;
    public PayCardInfoWarpModel(BindCardInformationModel bankModel){
        mBankCardInformationModel = bankModel;
    }

    public String getCardName() {
        if (ASMUtils.getInterface("464d7fc6666488fac8795649e4df19bd", 1) != null) {
            return (String) ASMUtils.getInterface("464d7fc6666488fac8795649e4df19bd", 1).accessFunc(1, new Object[0], this);
        }
        StringBuffer nameBuffer = new StringBuffer();
        String cardName = mBankCardInformationModel.cardBankName;
        // With an empty or null bank name, the result is just the label, with no leading space.
        if (!TextUtils.isEmpty(cardName)) {
            int nameLengthTemp = cardName.length();
            // A 15-character bank name keeps its first 12 characters, while shorter names are
            // copied whole; then a space separates the name from the label.
            nameBuffer.append(cardName, 0, nameLengthTemp > MAX_CARD_NAME_LENGTH ? MAX_CARD_NAME_LENGTH : nameLengthTemp);
            nameBuffer.append(" ");
        }
        if (mBankCardInformationModel.cardType == CARD_TYPE_CREDIT) {
            nameBuffer.append(PayResourcesUtilKt.getString(R.string.pay_credit_card));
        } else {
            nameBuffer.append(PayResourcesUtilKt.getString(R.string.pay_debit_card));
        }
        return nameBuffer.toString();
    }

    public String getCardNumber() {
        if (ASMUtils.getInterface("464d7fc6666488fac8795649e4df19bd", 2) != null) {
            return (String) ASMUtils.getInterface("464d7fc6666488fac8795649e4df19bd", 2).accessFunc(2, new Object[0], this);
        }
        return mBankCardInformationModel.cardDesc;
    }
}
