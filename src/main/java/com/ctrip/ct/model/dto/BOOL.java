/*
 * Holds a mutable boolean and an optional string. Accessors first try an ASMUtils handler by this
 * class's id string and index, and fall back to the fields.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class BOOL{
	
	private boolean val;
	/**
	 * The constructor does not set this, so it stays null until setPassVal is called.
	 */
	private String passVal;
	
	public BOOL(boolean val) {
		this.val = val;
	}

	/**
	 * The handler's result is cast to Boolean and unboxed, so a null result throws
	 * NullPointerException.
	 */
	public boolean Val() {
        if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 1).accessFunc(1, new Object[0], this);
        }
		return val;
	}

	public void Val(boolean val) {
        if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 2) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 2).accessFunc(2, new Object[]{new Byte(val ? (byte) 1 : (byte) 0)}, this);
            return;
        }
		this.val = val;
	}

	public String getPassVal() {
        if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 3) != null) {
            return (String) ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 3).accessFunc(3, new Object[0], this);
        }
		return passVal;
	}

	public void setPassVal(String passVal) {
        if (ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 4) != null) {
            ASMUtils.getInterface("9cf9b2a331a8fc0c58ed2b0b7ac9341e", 4).accessFunc(4, new Object[]{passVal}, this);
            return;
        }
		this.passVal = passVal;
	}
	
}
