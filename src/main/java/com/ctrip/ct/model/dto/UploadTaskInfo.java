/*
 * Pairs a UID string with an integer upload status. Each getter and setter first offers the call
 * to the handler that ASMUtils.getInterface returns for its index.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class UploadTaskInfo {
    
    public String getUID() {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 1) != null) {
            return (String) ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 1).accessFunc(1, new Object[0], this);
        }
        return UID;
    }
    
    public void setUID(String UID) {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 2) != null) {
            ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 2).accessFunc(2, new Object[]{UID}, this);
            return;
        }
        this.UID = UID;
    }
    
    public int getUploadStatus() {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 3) != null) {
            return (Integer) ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 3).accessFunc(3, new Object[0], this);
        }
        return uploadStatus;
    }
    
    /**
     * The status is boxed to Integer for the handler. Without a handler, the value is stored as
     * given, with no range check.
     */
    public void setUploadStatus(int uploadStatus) {
        if (ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 4) != null) {
            ASMUtils.getInterface("4bd02c89e7b85393e9c2b05162cd2fb0", 4).accessFunc(4, new Object[]{uploadStatus}, this);
            return;
        }
        this.uploadStatus = uploadStatus;
    }
    
    private String UID;
    /**
     * Starts at 0, the same value an int field gets by default; UID stays null until it is set.
     */
    private int uploadStatus = 0;
}
