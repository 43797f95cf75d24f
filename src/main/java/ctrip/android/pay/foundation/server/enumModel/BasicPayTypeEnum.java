/*
 * Lists payment-method codes as IEnum constants. Each accessor defers to an ASMUtils.getInterface
 * implementation under this class's key, with indices 5, 3 and 4, when one exists; otherwise it
 * uses the value field.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 支付方式枚举
 */
public enum BasicPayTypeEnum implements IEnum{

	/**
	 * NULL is -1 rather than 0. Every other value is a distinct power of two, so codes can be ORed
	 * into one int and tested with &, e.g. Traval | Third = 5.
	 */
	NULL(-1),
	Traval(1),
	Credit(2),
	Third(4),
	Cash(16),
	Wallet(32),
	Guarantee(64),
	OtherFncExPayway(128)

	;

	private int value;
	
	private BasicPayTypeEnum(int pValue) {
		this.value = pValue;
	}

	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("9bfd54b89d1e4d7e447f02d44193350a", 3) != null) {
			ASMUtils.getInterface("9bfd54b89d1e4d7e447f02d44193350a", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Returns value then name with no separator, e.g. NULL gives "-1NULL".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("9bfd54b89d1e4d7e447f02d44193350a", 4) != null) {
			return (String) ASMUtils.getInterface("9bfd54b89d1e4d7e447f02d44193350a", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("9bfd54b89d1e4d7e447f02d44193350a", 5) != null) {
			return (Integer) ASMUtils.getInterface("9bfd54b89d1e4d7e447f02d44193350a", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}

}
