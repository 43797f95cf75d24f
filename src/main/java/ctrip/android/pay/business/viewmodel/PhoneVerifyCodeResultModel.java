package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * The answer to a send-verification-code request: result code, message and the reference id the
 * later check needs.
 */
public class PhoneVerifyCodeResultModel extends ViewModel {

    public int result;
    public String reulstMessage = "";
    public String referenceID = "";
}
