package ctrip.android.pay.business.auth.model;

import java.io.Serializable;

/**
 * A person in the pay order: the account holder ("myAccountinfo") or a traveller.
 */
public class AccountInfo implements Serializable {

    public String name = "";
    public String idCardNumber = "";
    /** an id card type code (see IDCardUtil) */
    public int idCardType;
}
