/*
 * Lists stored-value card type codes 0 to 3 as IEnum constants. getValue, setValue and toString
 * each first ask ASMUtils.getInterface for an implementation under this class's key, with indices
 * 5, 3 and 4. They read or write the value field only when none is returned.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 储值卡类型枚举
 * 
 */
public enum BasicTravelTicketTypeEnum implements IEnum{
	
	NULL(0),
	X(1),
	Y(2),
	Z(3),   ;

	private int value;
	
	private BasicTravelTicketTypeEnum(int pValue) {
		this.value = pValue;
	}

	/**
	 * Rewrites the constant's own value, which every user in the process shares.
	 */
	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("0370e62b3041d621e9ed223cd53219c5", 3) != null) {
			ASMUtils.getInterface("0370e62b3041d621e9ed223cd53219c5", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Returns value then name with no separator, e.g. NULL gives "0NULL".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("0370e62b3041d621e9ed223cd53219c5", 4) != null) {
			return (String) ASMUtils.getInterface("0370e62b3041d621e9ed223cd53219c5", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("0370e62b3041d621e9ed223cd53219c5", 5) != null) {
			return (Integer) ASMUtils.getInterface("0370e62b3041d621e9ed223cd53219c5", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}

}
