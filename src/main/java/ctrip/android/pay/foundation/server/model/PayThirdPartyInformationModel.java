/*
 * Records a third-party payment for an order: payment way, brand, channel, third-party type and
 * sub-type, optional card number, amount, fee, and extra strings such as promotion, coupon and
 * exchange data. Every field carries a SerializeField index and a protobuf tag, but the two
 * numberings follow different offsets before and after promotionId. The constructor fixes the
 * service code it shares with PayTicketInformationModel. clone copies the bean through super.clone
 * unless a patch handler takes over.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PayThirdPartyInformationModel extends CtripBusinessBean implements Cloneable{

	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.STRING)
	public String paymentWayID = "";
	
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
	public String brandId = "";
	
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String brandType = "";
	
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String channelId = "";
	
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.INT32)
	public int thirdTypeID = 0;
	
	/**
	 * thirdSubTypeID is declared as SerializeType.Int4 while thirdTypeID uses Int10, although
	 * protobuf sends both as INT32.
	 */
	@SerializeField(format = "", index = 5, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.INT32)
	public int thirdSubTypeID = 0;
	
	@SerializeField(format = "", index = 6, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 7, type = Datatype.STRING)
	public String thirdTypeCode = "";
	
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 8, type = Datatype.STRING)
	public String thirdPayCardNum = "";
	
	/**
	 * thirdAmount is a PriceType object handled through SerializeType.Price and Datatype.Price,
	 * unlike the plain int fee below.
	 */
	@SerializeField(format = "", index = 8, length = 0, require = true, serverType = "", type = SerializeType.Price)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 9, type = Datatype.Price)
	public PriceType thirdAmount = new PriceType();
	
	/**
	 * thirdFee is a plain int, not a PriceType, so it does not go through the Price handling that
	 * thirdAmount uses.
	 */
	@SerializeField(format = "", index = 9, length = 0, require = true, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 10, type = Datatype.INT32)
	public int thirdFee = 0;
	
	@SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 11, type = Datatype.STRING)
	public String promotionId = "";
	
	/**
	 * Up to promotionId each protobuf tag is index + 1 (index 10, tag 11). From extend on it is
	 * index − 1 (index 13, tag 12, through index 17, tag 16), so the two numberings must each be
	 * kept in step on their own.
	 */
	@SerializeField(format = "", index = 13, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 12, type = Datatype.STRING)
	public String extend = "";
	@SerializeField(format = "", index = 14, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 13, type = Datatype.STRING)
	public String extendJson = "";
	@SerializeField(format = "", index = 15, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 14, type = Datatype.STRING)
	public String exchange = "";
	@SerializeField(format = "", index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 15, type = Datatype.STRING)
	public String couponId = "";
	@SerializeField(format = "", index = 17, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 16, type = Datatype.INT32)
	public int chargeMode = 0;

	
	/**
	 * Uses the same service code as PayTicketInformationModel.
	 */
	public PayThirdPartyInformationModel() {
		realServiceCode = "31000303";
	}

	@Override
	public PayThirdPartyInformationModel clone() {
		if (ASMUtils.getInterface("5a6fc7549832850d1b2ec3ce1c2cd1e6", 1) != null)
			return (PayThirdPartyInformationModel) ASMUtils.getInterface("5a6fc7549832850d1b2ec3ce1c2cd1e6", 1).accessFunc(1, new Object[] {}, this);
		
		PayThirdPartyInformationModel objCloned = null;
		try {
			// thirdAmount is not reassigned after super.clone, so the copy holds whatever
			// PriceType reference super.clone gives it. If super.clone throws, null is returned.
			objCloned = (PayThirdPartyInformationModel) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objCloned;
	}

}
