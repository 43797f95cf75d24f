package ctrip.android.pay.business.viewmodel;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.business.ViewModel;

/**
 * The answer to a send-verification-code request: result code, message and the reference id the
 * later check needs.
 */
public class PhoneVerifyCodeResultModel extends ViewModel {

    public int result;
    public String reulstMessage = "";
    public String referenceID = "";
    /** Discounts the card may use, sorted by level. */
    public ArrayList<PDiscountInformationModel> discounts = new ArrayList<>();
}
