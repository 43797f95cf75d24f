/*
 * Wraps an array of SearchCityBean entries under the field city. Unless a handler from
 * ASMUtils.getInterface intercepts the call, getCity returns the stored array itself, so changes
 * to its elements affect this object.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class SearchCityResponse {
    private SearchCityBean[] city;

    public SearchCityBean[] getCity() {
        if (ASMUtils.getInterface("035b2dc4fc345af9aebd8cb8c89349ef", 1) != null) {
            return (SearchCityBean[]) ASMUtils.getInterface("035b2dc4fc345af9aebd8cb8c89349ef", 1).accessFunc(1, new Object[0], this);
        }
        return city;
    }

    public void setCity(SearchCityBean[] city) {
        if (ASMUtils.getInterface("035b2dc4fc345af9aebd8cb8c89349ef", 2) != null) {
            ASMUtils.getInterface("035b2dc4fc345af9aebd8cb8c89349ef", 2).accessFunc(2, new Object[]{city}, this);
            return;
        }
        this.city = city;
    }
}
