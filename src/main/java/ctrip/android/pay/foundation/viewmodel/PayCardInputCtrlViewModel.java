/*
 * Flags that say which fields a card form must ask for: CVV, holder name, document type and
 * number, card number, phone, verification code, expiry, country, bank, billing address and
 * password. There are also two integer bitmaps, one of which switches billing-address options bit
 * by bit. CreditCardViewItemModel keeps seven of these, one for each card flow.
 */
package ctrip.android.pay.foundation.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

public class PayCardInputCtrlViewModel extends ViewModel implements Cloneable{

	public int cardPolicySubBitMap = 0; //卡策略细化策略
	public boolean needCVV = false ;// 是否需要CVV
	public boolean needName = false ;//是否需要姓名
	public boolean needCardType = false ;//是否需要证件类型
	public boolean needCardNo = false ;//是否需要证件号
	public boolean needBankCardNO = false ;//是否需要银行卡号
	public boolean needPhoneNo = false ;//是否需要手机号
	public boolean needVerfyCode = false ;//是否需要获取验证码
	public boolean needExpireDate = false ;//是否需要过期时间
	public boolean needCardBankCountry = false ;//是否需要国家
	public boolean needCardBank = false ;//是否需要所属银行
	public boolean needBillAddress = false;//是否需要账单地址
	public boolean needPassword= false;

	//账单地址细化开关，按bit位启用对应功能
	public int billAddressBitmap = 0;

	public PayCardInputCtrlViewModel(){}

	@Override
	public PayCardInputCtrlViewModel clone(){
		if (ASMUtils.getInterface("eeb22b2c01c9645cd24f14659a6b22d4", 1) != null) {
			return (PayCardInputCtrlViewModel) ASMUtils.getInterface("eeb22b2c01c9645cd24f14659a6b22d4", 1)
					.accessFunc(1, new Object[0], this);
		}
		PayCardInputCtrlViewModel cloneModel = null;
		try {
			// All fields are primitives, so the copy from super.clone shares nothing with the
			// original. On an exception, it logs and returns null.
			cloneModel = (PayCardInputCtrlViewModel)super.clone();
		} catch (Exception e) {
			LogUtil.d("Exception", e);
		}

		return cloneModel;
	}
}
