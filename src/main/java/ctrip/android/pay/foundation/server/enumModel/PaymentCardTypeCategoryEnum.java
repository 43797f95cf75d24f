/*
 * Lists card-category codes 0 to 3 as IEnum constants. getValue, setValue and toString first ask
 * ASMUtils.getInterface for an implementation under this class's key, with indices 5, 3 and 4.
 * They fall back to the value field when none is returned.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 卡种大类枚举
 * 
 */
public enum PaymentCardTypeCategoryEnum implements IEnum {
	
	NULL(0),
	CCD(1),
	CCY(2),
	DC(3),   ;

	private int value;
	
	private PaymentCardTypeCategoryEnum(int pValue) {
		this.value = pValue;
	}

	/**
	 * Changes the constant's own value for the whole process.
	 */
	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("e4d6ea8161dae9e714940f85efe7f2f3", 3) != null) {
			ASMUtils.getInterface("e4d6ea8161dae9e714940f85efe7f2f3", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Returns value then name with no separator, e.g. NULL gives "0NULL".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("e4d6ea8161dae9e714940f85efe7f2f3", 4) != null) {
			return (String) ASMUtils.getInterface("e4d6ea8161dae9e714940f85efe7f2f3", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("e4d6ea8161dae9e714940f85efe7f2f3", 5) != null) {
			return (Integer) ASMUtils.getInterface("e4d6ea8161dae9e714940f85efe7f2f3", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}

}
