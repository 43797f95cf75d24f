package ctrip.business.pay.bus.model;

import java.io.Serializable;

/**
 * A traveller as the business's extend JSON ("travelerlist", "accountinfo") names it.
 */
public class TempTravelerInfoModel implements Serializable {

    public String name = "";
    public String idcardnumber = "";
    public int idcardtype;
}
