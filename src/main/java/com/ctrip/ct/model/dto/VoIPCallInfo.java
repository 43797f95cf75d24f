/*
 * Groups an array of VoIPCallObject entries with an onlineServiceInfo string. Each accessor first
 * defers to an ASMUtils handler for its index, 1 to 4, and otherwise reads or writes the field
 * directly.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class VoIPCallInfo  {
    
    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
     * up here. The array is null until setCallType is called.
     */
    public VoIPCallObject[] getCallType() {
        if (ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 1) != null) {
            return (VoIPCallObject[]) ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 1).accessFunc(1, new Object[0], this);
        }
        return callType;
    }
    
    public void setCallType(VoIPCallObject[] callType) {
        if (ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 2) != null) {
            ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 2).accessFunc(2, new Object[]{callType}, this);
            return;
        }
        this.callType = callType;
    }
    
    public String getOnlineServiceInfo() {
        if (ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 3) != null) {
            return (String) ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 3).accessFunc(3, new Object[0], this);
        }
        return onlineServiceInfo;
    }
    
    public void setOnlineServiceInfo(String onlineServiceInfo) {
        if (ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 4) != null) {
            ASMUtils.getInterface("efcbb140bb6653ddfffa5aac34d078cc", 4).accessFunc(4, new Object[]{onlineServiceInfo}, this);
            return;
        }
        this.onlineServiceInfo = onlineServiceInfo;
    }
    
    private VoIPCallObject[] callType;
    private String onlineServiceInfo;
}
