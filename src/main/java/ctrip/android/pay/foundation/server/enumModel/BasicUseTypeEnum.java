/*
 * Lists payment-scene codes as IEnum constants; Pay 1 and Guarantee 2 match the first two codes in
 * BasicListResInformationModel's rUseEType format. Each accessor defers to an
 * ASMUtils.getInterface implementation for its index when one exists.
 */
package ctrip.android.pay.foundation.server.enumModel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

/**
 * 支付场景枚举
 * =1=支付场景；=2=担保场景
 */
public enum BasicUseTypeEnum implements IEnum {

	NULL(0),
	Pay(1),
	Guarantee(2),

	;

	private int value;
	
	private BasicUseTypeEnum(int pValue) {
		this.value = pValue;
	}

	/**
	 * Changes the value that every user of this constant in the process sees.
	 */
	@Override
	public void setValue(int value) {
		if (ASMUtils.getInterface("cb6efcf965ecb871b4852c8f1067b4ce", 3) != null) {
			ASMUtils.getInterface("cb6efcf965ecb871b4852c8f1067b4ce", 3).accessFunc(3,new Object[]{new Integer(value)},this);
			return;
		}
		this.value = value;
	}

	/**
	 * Returns value then name with no separator, e.g. Pay gives "1Pay".
	 */
	@Override
	public String toString(){
		if (ASMUtils.getInterface("cb6efcf965ecb871b4852c8f1067b4ce", 4) != null) {
			return (String) ASMUtils.getInterface("cb6efcf965ecb871b4852c8f1067b4ce", 4).accessFunc(4,new Object[0],this);
		}
		return value + this.name();
	}

	@Override
	public int getValue() {
		if (ASMUtils.getInterface("cb6efcf965ecb871b4852c8f1067b4ce", 5) != null) {
			return (Integer) ASMUtils.getInterface("cb6efcf965ecb871b4852c8f1067b4ce", 5).accessFunc(5,new Object[0],this);
		}
		return this.value;
	}
}
