/*
 * Holds a success flag and a url string, which start as false and null. Its getters and setters
 * defer to a patch dispatcher handler when one is registered for this class key and method index,
 * and otherwise access the fields.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

public class WebViewLoadResultBean {
    private boolean isSuccess;
    private String  url;

    public boolean isSuccess() {
        if (ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 1) != null) {
            return (boolean) ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 1).accessFunc(1, new Object[0], this);
        }
        return isSuccess;
    }

    /**
     * The setter name drops the field's is prefix, so JavaBeans tools pair it with the isSuccess
     * getter as a property named success.
     */
    public void setSuccess(boolean success) {
        if (ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 2) != null) {
            // the patch dispatcher receives booleans boxed as Byte
            ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 2).accessFunc(2, new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isSuccess = success;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 3) != null) {
            return (String) ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 3).accessFunc(3, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 4) != null) {
            ASMUtils.getInterface("9a22cbd4c3677859cb7b24cd4b07b1f9", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }
}
