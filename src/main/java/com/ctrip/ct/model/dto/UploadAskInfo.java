/*
 * Wraps a list of UploadTaskInfo entries; each accessor defers to a handler from
 * ASMUtils.getInterface when one exists.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class UploadAskInfo {
    /**
     * Starts as an empty list, so getInfo returns non-null until setInfo(null) is called. getInfo
     * hands out this same list, so edits made by callers change this object.
     */
    private ArrayList<UploadTaskInfo> Info = new ArrayList<>();

    public ArrayList<UploadTaskInfo> getInfo() {
        if (ASMUtils.getInterface("82e12a34cb6f4668b102069b7f6dffb7", 1) != null) {
            return (ArrayList<UploadTaskInfo>) ASMUtils.getInterface("82e12a34cb6f4668b102069b7f6dffb7", 1).accessFunc(1, new Object[0], this);
        }
        return Info;
    }

    public void setInfo(ArrayList<UploadTaskInfo> info) {
        if (ASMUtils.getInterface("82e12a34cb6f4668b102069b7f6dffb7", 2) != null) {
            ASMUtils.getInterface("82e12a34cb6f4668b102069b7f6dffb7", 2).accessFunc(2, new Object[]{info}, this);
            return;
        }
        Info = info;
    }
}
