/*
 * Holds a push token together with an identifier and a platform string as a plain bean; each field
 * starts null and is returned exactly as last set. Every accessor first checks
 * ASMUtils.getInterface for a handler under this class key and its index, from 1 to 6, odd for
 * getters and even for setters. When a handler exists, the accessor goes through that handler's
 * accessFunc instead of touching the field.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class PushToken {
    /**
     * Named with an underscore, and the accessors keep that spelling as getPush_token and
     * setPush_token.
     */
    private String push_token;
    private String identifier;
    private String platform;

    public String getPush_token() {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 1) != null) {
            return (String) ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 1).accessFunc(1, new Object[0], this);
        }
        return push_token;
    }

    public void setPush_token(String push_token) {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 2) != null) {
            // With a handler present, the setter returns early and the assignment below is
            // skipped.
            ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 2).accessFunc(2, new Object[]{push_token}, this);
            return;
        }
        this.push_token = push_token;
    }

    public String getIdentifier() {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 3) != null) {
            return (String) ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 3).accessFunc(3, new Object[0], this);
        }
        return identifier;
    }

    public void setIdentifier(String identifier) {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 4) != null) {
            ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 4).accessFunc(4, new Object[]{identifier}, this);
            return;
        }
        this.identifier = identifier;
    }

    public String getPlatform() {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 5) != null) {
            return (String) ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 5).accessFunc(5, new Object[0], this);
        }
        return platform;
    }

    public void setPlatform(String platform) {
        if (ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 6) != null) {
            ASMUtils.getInterface("12c7156fb2af31a491dbf01431f16273", 6).accessFunc(6, new Object[]{platform}, this);
            return;
        }
        this.platform = platform;
    }
}
