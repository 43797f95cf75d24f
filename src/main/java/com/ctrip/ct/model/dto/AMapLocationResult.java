/*
 * Holds one location fix as three strings fixed at construction, with no setters. Each getter
 * first asks ASMUtils for a handler under this class's id string and the getter's index; if one
 * exists, its result is returned in place of the field.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class AMapLocationResult {
	private String latitude;
	private String longitude;
	private String accuracy;
	
	/**
	 * Values are stored as given; null or non-numeric strings are not checked here.
	 */
	public AMapLocationResult(String latitude, String longitude, String accuracy) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
	}
	public String getLatitude() {
        if (ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62", 1) != null) {
            return (String) ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62", 1).accessFunc(1, new Object[0], this);
        }
		return latitude;
	}
	public String getLongitude() {
        if (ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62", 2) != null) {
            return (String) ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62", 2).accessFunc(2, new Object[0], this);
        }
		return longitude;
	}
	public String getAccuracy() {
        if (ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62", 3) != null) {
            return (String) ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62", 3).accessFunc(3, new Object[0], this);
        }
		return accuracy;
	}

}
