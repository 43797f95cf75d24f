/*
 * Carries the details for adding a payment card: brand and type ids, number, CVV2, expiry, holder,
 * identity document, whether the last payment used this card, card category, phone, email, a
 * reference id, a verify code and a birthday. SerializeField indexes run from 0 to 14, with
 * ProtoBufferField tags one higher. Six fields are required: cardTypeID, cardTypeMain, cardNumber,
 * expireDate, isLast4Pay and cardTypeCategory. The iDCardType format lists numeric document codes,
 * such as 1 for an identity card and 2 for a passport. The cardTypeCategory format maps 1, 2 and 3
 * to CCD direct credit, CCY UnionPay non-standard credit and DC UnionPay debit.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * 添加支付卡
 */

public class AddCardInformationModel extends CtripBusinessBean
        implements Cloneable {

	/**************** Serialization ********************/

	/**
	 * 支付卡品牌(待确认)
	 */
	@SerializeField(index = 0, type = SerializeType.Int10, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int cardTypeID = 0;

	/**
	 * 支付卡类型(待确认)
	 */
	@SerializeField(index = 1, type = SerializeType.Int4, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	public int cardTypeMain = 0;

	/**
	 * 卡号
	 */
	@SerializeField(index = 2, type = SerializeType.Dynamic, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String cardNumber = "";

	/**
	 * CVV2
	 */
	@SerializeField(index = 3, type = SerializeType.Code4, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String cVV2 = "";

	/**
	 * 信用卡有效期
	 */
	@SerializeField(index = 4, type = SerializeType.Date, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	public String expireDate = "";

	/**
	 * 持卡人姓名
	 */
	@SerializeField(index = 5, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	public String cardHolder = "";

	/**
	 * 个人证件类型(待确认)
	 */
	@SerializeField(index = 6, type = SerializeType.Int4, require = false, format = "1 = 身份证 ;2 = 护照;4 = 军人证;7 = 回乡证;8 = 台胞证;10 = 港澳通行证;11 = 国际海员证 ;20 = 外国人永久居留证;22 = 台湾通行证;23 = 士兵证;24 = 临时身份证;25 = 户口簿;26 = 警官证;21 = 旅行证;27 = 出生证明 ;99 = 其他", length = 0, serverType = "")
	@ProtoBufferField(tag = 7, type = Datatype.INT32, label = Label.OPTIONAL)
	public int iDCardType = 0;

	/**
	 * 个人证件号码
	 */
	@SerializeField(index = 7, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	public String iDCardNumber = "";

	/**
	 * 是否最后一次支付使用此卡(待确认)
	 */
	@SerializeField(index = 8, type = SerializeType.Boolean, require = true, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 9, type = Datatype.BOOL, label = Label.OPTIONAL)
	public boolean isLast4Pay = false;

	/**
	 * 支付卡种类(待确认)
	 */
	@SerializeField(index = 9, type = SerializeType.Enum, require = true, format = "1 = CCD = 直连信用卡;2 = CCY = 银联非标准信用卡;3 = DC = 银联储蓄卡", length = 0, serverType = "PaymentCardTypeCategory")
	@ProtoBufferField(tag = 10, type = Datatype.ENUM, label = Label.OPTIONAL)
	public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;

	/**
	 * 手机号码
	 */
	@SerializeField(index = 10, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 11, type = Datatype.STRING, label = Label.OPTIONAL)
	public String mobilephone = "";

	/**
	 * Email 
	 */
	@SerializeField(index = 11, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 12, type = Datatype.STRING, label = Label.OPTIONAL)
	public String email = "";

	/**
	 * ReferenceID
	 */
	@SerializeField(index = 12, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 13, type = Datatype.STRING, label = Label.OPTIONAL)
	public String referenceID = "";

	/**
	 * VerifyCode
	 */
	@SerializeField(index = 13, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 14, type = Datatype.STRING, label = Label.OPTIONAL)
	public String verifyCode = "";

	/**
	 * Birthday
	 */
	@SerializeField(index = 14, type = SerializeType.Dynamic, require = false, format = "", length = 0, serverType = "")
	@ProtoBufferField(tag = 15, type = Datatype.STRING, label = Label.OPTIONAL)
	public String birthday = "";

	public AddCardInformationModel() {
		// The constructor fixes realServiceCode to this code. Because cardTypeCategory starts at
		// PaymentCardTypeCategoryEnum.NULL rather than null, a new instance holds a non-null
		// default in every field.
		realServiceCode = "31000303";
	}

	@Override
	public AddCardInformationModel clone() {
		// A non-null result from ASMUtils.getInterface for this class's key takes over: the value
		// its accessFunc returns, cast to this type, becomes the clone, and the local copy never
		// runs.
		if (ASMUtils.getInterface("19a47d92368161c1fb9f94220b879dc6", 1) != null)
			return (AddCardInformationModel) ASMUtils.getInterface(
					"19a47d92368161c1fb9f94220b879dc6", 1).accessFunc(1,
					new Object[0], this);
		AddCardInformationModel model = null;
		try {
			// The copy comes from the superclass clone. Apart from Strings, ints and a boolean,
			// the only reference field holds an enum constant, so the original and the copy share
			// no mutable state.
			model = (AddCardInformationModel) super.clone();
		} catch (Exception e) {
			// A failing superclass clone is only logged through printStackTrace, which leaves
			// model null as the return value.
			e.printStackTrace();
		}
		return model;
	}
}
