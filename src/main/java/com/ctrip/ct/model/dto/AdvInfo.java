/*
 * Carries a time string and a list of AdvInfoItem entries through getters and setters. Every
 * accessor first looks up an ASMUtils handler by this class's id string and its own index, 1 to 4.
 * When a handler is found, the call and its argument go to it and the field is neither read nor
 * written.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class AdvInfo {

    private String time;
    
    private List<AdvInfoItem> advInfoList;

    public String getTime() {
        if (ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 1) != null) {
            return (String) ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 1).accessFunc(1, new Object[0], this);
        }
        return time;
    }

    public void setTime(String time) {
        if (ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 2) != null) {
            ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 2).accessFunc(2, new Object[]{time}, this);
            return;
        }
        this.time = time;
    }
    
    /**
     * The stored list itself is returned, so a caller that modifies it changes this object. It
     * stays null until setAdvInfoList is called.
     */
    public List<AdvInfoItem> getAdvInfoList() {
        if (ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 3) != null) {
            return (List) ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 3).accessFunc(3, new Object[0], this);
        }
        return advInfoList;
    }

    public void setAdvInfoList(List<AdvInfoItem> advInfoList) {
        if (ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 4) != null) {
            ASMUtils.getInterface("66ca91ffe5360c1fcae217029c484154", 4).accessFunc(4, new Object[]{advInfoList}, this);
            return;
        }
        this.advInfoList = advInfoList;
    }
    
}
