/*
 * Lists operation-type codes as IEnum constants. getValue, setValue and toString use an
 * implementation from ASMUtils.getInterface under this class's key, with indices 5, 3 and 4, when
 * one exists; otherwise they use the value field.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 操作类型枚举
 */
public enum BasicOperateTypeEnum implements IEnum{
	
	NULL(0),
	Add(1),
	Delete(2),
	/**
	 * Codes jump from Delete 2 to Update 4, so no constant holds 3.
	 */
	Update(4),
	Check(5),
	ReAdd(6),
	ReUpdate(7),   ;

	private int value;
	
	private BasicOperateTypeEnum(int pValue) {
		this.value = pValue;
	}

	/**
	 * Mutates the constant itself, which all users in the process share.
	 */
	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("5e239e822d602232d501b4a9145a6b52", 3) != null) {
			ASMUtils.getInterface("5e239e822d602232d501b4a9145a6b52", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Returns value then name with no separator, e.g. Update gives "4Update".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("5e239e822d602232d501b4a9145a6b52", 4) != null) {
			return (String) ASMUtils.getInterface("5e239e822d602232d501b4a9145a6b52", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("5e239e822d602232d501b4a9145a6b52", 5) != null) {
			return (Integer) ASMUtils.getInterface("5e239e822d602232d501b4a9145a6b52", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}

}
