/*
 * ViewModel holding hotel title text for the payment page. isValid requires checkin, checkout,
 * night and room to be non-empty. title and content are not checked, so a model missing only its
 * title still counts as valid.
 */
package ctrip.business.pay.bus.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

/**
 * { "checkin":"6月8日 周六","checkout":"6月10日 周一", "night":"共2晚", "room":"1间 1住1", "title":"酒店名称"}
 */

public class PaymentHotelTitleModel extends ViewModel {
    public String checkin;
    public String checkout;
    public String night;
    public String content;
    public String room;
    public String title;

    public boolean isValid() {
        if (ASMUtils.getInterface("21f2af078650fed393603d2ecb5297bf", 1) != null)
            return (Boolean) ASMUtils.getInterface("21f2af078650fed393603d2ecb5297bf", 1).accessFunc(1, new Object[0], this);
        boolean isValid = !(StringUtil.emptyOrNull(checkin)
                || StringUtil.emptyOrNull(checkout)
                || StringUtil.emptyOrNull(night)
                || StringUtil.emptyOrNull(room)
        );
        return isValid;
    }
}
