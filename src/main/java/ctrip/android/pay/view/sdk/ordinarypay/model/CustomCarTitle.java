/*
 * Holds the six text fields of a car-rental order summary and checks that every one of them is
 * filled in. isValid needs all six to be non-empty, so one missing value, such as useDuration,
 * makes it return false.
 */
package ctrip.android.pay.view.sdk.ordinarypay.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class CustomCarTitle extends ViewModel {
    public String carModel;
    public String recarAddress;
    public String recarTime;
    public String takeCarAddress;
    public String takeCarTime;
    public String useDuration;

    public boolean isValid() {
        // When the dispatcher returns a handler for index 1, that handler's Boolean result is
        // returned in place of the field check below.
        if (ASMUtils.getInterface("c5f4833ea2c412f8674058c714b02623", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("c5f4833ea2c412f8674058c714b02623", 1).accessFunc(1, new Object[0], this)).booleanValue();
        } else if (StringUtil.emptyOrNull(this.carModel) || StringUtil.emptyOrNull(this.takeCarTime) || StringUtil.emptyOrNull(this.takeCarAddress) || StringUtil.emptyOrNull(this.recarTime) || StringUtil.emptyOrNull(this.recarAddress) || StringUtil.emptyOrNull(this.useDuration)) {
            return false;
        } else {
            return true;
        }
    }
}
