/*
 * Lists LBS coordinate-system codes 0 to 4 as IEnum constants. getValue, setValue and toString
 * first ask ASMUtils.getInterface for an implementation under this class's key, with indices 5, 3
 * and 4, and use the value field only when none is returned.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * LBS坐标系枚举
 * 
 */
public enum BasicCoordinateTypeEnum implements IEnum{
	
	NULL(0),
	MP(1),
	GG(2),
	GD(3),
	BD(4),   ;

	private int value;
	
	private BasicCoordinateTypeEnum(int pValue) {
		this.value = pValue;
	}

	/**
	 * Changes the value of the constant itself for every user in the process.
	 */
	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("2e4233eac7e523aa298ad6c32213efef", 3) != null) {
			ASMUtils.getInterface("2e4233eac7e523aa298ad6c32213efef", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Gives value then name with no separator, e.g. NULL yields "0NULL".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("2e4233eac7e523aa298ad6c32213efef", 4) != null) {
			return (String) ASMUtils.getInterface("2e4233eac7e523aa298ad6c32213efef", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("2e4233eac7e523aa298ad6c32213efef", 5) != null) {
			return (Integer) ASMUtils.getInterface("2e4233eac7e523aa298ad6c32213efef", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}

}
