/*
 * Request bean that sends a card number together with its request id, pay token and order id. It
 * can also carry an ID type, a match mode, discount details, a card amount and a flag. Each field
 * is bound to a SerializeField index and to a protobuf tag one above that index. The nested
 * discount model and the price default to fresh instances. The constructor sets the same
 * realServiceCode value that QueryCardInfoByCardNoResponse uses. clone replaces the discount model
 * with that model's own clone() result.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * The SerializeField indexes run 0 to 7 and then 9, and the protobuf tags run 1 to 8 and then 10,
 * where the last pair belongs to flag. These numbers fix each field's wire position, so a new
 * field should take an unused number rather than shift an existing one.
 */
public class QueryCardInfoByCardNoRequest extends CtripBusinessBean implements Cloneable{

	// [Required] [Format: String] [OTA请求码]
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, label = Label.OPTIONAL, type = Datatype.STRING)
	public String requestId = "";

	// [Required] [Format: String] [请求凭证token]
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, label = Label.OPTIONAL, type = Datatype.STRING)
	public String payToken = "";

	// [Required] [Format: String] [卡号]
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, label = Label.OPTIONAL, type = Datatype.STRING)
	public String cardNumber = "";
	
	// [Optional] [Format: String] [证件类型]
	@SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, label = Label.OPTIONAL, type = Datatype.STRING)
	public String iDCardType = "";
	
	// [Required] [Format: Long] [订单号]
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 5, label = Label.OPTIONAL, type = Datatype.INT64)
	public long orderId = 0;

	// [Optional] [Format: Int] [匹配标志] 1.全卡号；2. 8位卡bin
	@SerializeField(format = "1.全卡号；2. 8位卡bin", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 6, label = Label.OPTIONAL, type = Datatype.INT32)
	public int cardNoMatchType = 0;

	// [Optional] [Format: Object] [优惠信息] [Argument Type: SDiscountSubInformationModel]
	@SerializeField(format = "", index = 6, length = 0, require = false, serverType = "SDiscountSubInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 7, label = Label.OPTIONAL, type = Datatype.MESSAGE)
	public SDiscountSubInformationModel sDiscountInfoModel = new SDiscountSubInformationModel();
	
	// [Optional] [Price Ctrip] [卡金额]
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 8, label = Label.OPTIONAL, type = Datatype.Price)
	public PriceType cardAmount = new PriceType();
	
	// [Optional] [Format: Int]
	@SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 10, label = Label.OPTIONAL, type = Datatype.INT32)
	public int flag = 0;

	public QueryCardInfoByCardNoRequest() {
 		// QueryCardInfoByCardNoResponse's constructor sets this same service code value.
 		realServiceCode = "31101301";
	}

	@Override
	public QueryCardInfoByCardNoRequest clone() {
		// If ASMUtils returns an object for this key, its accessFunc builds the clone and the
		// local copy below never runs.
		if (ASMUtils.getInterface("38c4c97f28a65069f0588ee05a5e949d", 1) != null) {
			return (QueryCardInfoByCardNoRequest) ASMUtils.getInterface(
					"38c4c97f28a65069f0588ee05a5e949d", 1).accessFunc(1,
					new Object[] {}, this);
		}

		QueryCardInfoByCardNoRequest thisBean = null;
		try {
			// Only sDiscountInfoModel is re-cloned after this call. cardAmount and the other
			// fields are left exactly as super.clone() produced them.
			thisBean = (QueryCardInfoByCardNoRequest) super.clone();
			// The field is public and typed NullableClass, so it may hold null. When it does, the
			// clone() call is skipped and the copy keeps the value super.clone() gave it.
			if(null != sDiscountInfoModel)
				thisBean.sDiscountInfoModel = sDiscountInfoModel.clone();
		} catch (Exception e) {
			// An exception from the nested clone arrives here after thisBean was assigned. The
			// copy is then still returned, with sDiscountInfoModel not replaced. Null is returned
			// only when super.clone() itself throws.
			e.printStackTrace();
		}
		return thisBean;
	}
}
