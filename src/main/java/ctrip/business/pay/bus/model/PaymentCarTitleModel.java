/*
 * ViewModel with the car-rental details for a payment title: model, pickup and return times and
 * places, and duration, all stored as strings. isValid is true only when all six fields are
 * non-empty, so a single null or empty field such as recaraddress makes it false. The times are
 * kept as text and are never parsed here.
 */
package ctrip.business.pay.bus.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class PaymentCarTitleModel extends ViewModel {
    /**
     * 车型
     */
    public String carmodel;
    /**
     * "取车时间 格式为yyyy-MM-dd HH:mm"
     */
    public String takecartime;
    /**
     * "取车地点"
     */
    public String takecaraddress;
    /**
     * "还车时间 格式为yyyy-MM-dd HH:mm"
     */
    public String recartime;
    /**
     * "还车地点"
     */
    public String recaraddress;
    /**
     * "取车天数"
     */
    public String useduration;

    public boolean isValid() {
        if (ASMUtils.getInterface("cabef833e3e8c4f09e29ec873ff2b92d", 1) != null)
            return (Boolean) ASMUtils.getInterface("cabef833e3e8c4f09e29ec873ff2b92d", 1).accessFunc(1, new Object[0], this);
        return !(StringUtil.emptyOrNull(carmodel)
                || StringUtil.emptyOrNull(takecartime)
                || StringUtil.emptyOrNull(takecaraddress)
                || StringUtil.emptyOrNull(recartime)
                || StringUtil.emptyOrNull(recaraddress)
                || StringUtil.emptyOrNull(useduration)
        );
    }
}
