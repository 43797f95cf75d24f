package ctrip.business.pay.bus.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One line of the order details a business shows on the cashier (title, value, comment), with its
 * minor lines.
 */
public class PayOrderAdditionalDetailInfoModel implements Serializable {

    public String name = "";
    public String value = "";
    public String remark = "";
    public ArrayList<PayOrderAdditionalDetailInfoModel> subDetailInfoList;
}
