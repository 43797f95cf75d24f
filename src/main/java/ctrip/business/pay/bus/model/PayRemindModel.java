package ctrip.business.pay.bus.model;

import java.io.Serializable;

/**
 * One piece of the reminder text a business shows on the cashier ("payremind" in the extend JSON).
 */
public class PayRemindModel implements Serializable {

    public String text;
    public Boolean isBold;
    public Boolean isRed;
}
