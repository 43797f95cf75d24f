package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * A card just bound in the web page, handed to the fast-pay screen to pay with it: the scene,
 * how the user was verified and the outcome, the verification token or password, and the bound
 * card's record id.
 */
public class BindToPayModel extends ViewModel {

    public int scene;
    public int verifyType;
    public int status;
    public String token = "";
    public String pwd = "";
    public String cardRecordId = "";
}
