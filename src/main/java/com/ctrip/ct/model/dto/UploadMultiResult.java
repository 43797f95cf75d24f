/*
 * Carries an array of ImageUploadResponse entries and a failure count, and is Serializable so it
 * can pass through Java serialization. Both accessors defer to an ASMUtils handler when one is
 * returned.
 */
package com.ctrip.ct.model.dto;

import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadResponse;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class UploadMultiResult implements Serializable {
    
    public ImageUploadResponse[] getUrls() {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 1) != null) {
            return (ImageUploadResponse[]) ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 1).accessFunc(1, new Object[0], this);
        }
        return urls;
    }
    
    public void setUrls(ImageUploadResponse[] urls) {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 2) != null) {
            ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 2).accessFunc(2, new Object[]{urls}, this);
            return;
        }
        this.urls = urls;
    }
    
    public int getFailCount() {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 3) != null) {
            return (Integer) ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 3).accessFunc(3, new Object[0], this);
        }
        return failCount;
    }
    
    /**
     * failCount is boxed into an Integer for accessFunc. getFailCount unboxes the handler's
     * result, so a null result there would throw NullPointerException.
     */
    public void setFailCount(int failCount) {
        if (ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 4) != null) {
            ASMUtils.getInterface("29909630aeea81b76cb0d507827f2dcc", 4).accessFunc(4, new Object[]{failCount}, this);
            return;
        }
        this.failCount = failCount;
    }
    
    /**
     * Java serialization of this object writes the array, so each non-null element must itself be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private ImageUploadResponse[] urls;
    private int failCount;
}
