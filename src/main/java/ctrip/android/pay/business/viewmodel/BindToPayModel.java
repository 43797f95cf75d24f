package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * The result of binding a card on the H5 page, handed to the fast pay screen so it can go on to
 * pay: the scene, how the user was verified, the bind status, the verify token, the password
 * and the record id of the bound card.
 */
public class BindToPayModel extends ViewModel {
    public int scene;
    public int verifyType;
    public int status;
    public String token = "";
    public String pwd = "";
    public String cardRecordId = "";
}
