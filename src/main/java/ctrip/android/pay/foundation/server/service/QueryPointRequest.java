/*
 * Request bean for a point query. It identifies the caller and the order through service version,
 * platform, business type, request id and order id. It can optionally describe a card and its
 * holder, an amount, a currency and status values. All twenty-one fields are Strings, ints or
 * longs with non-null defaults, mapped to SerializeField indexes 0 to 20 and protobuf tags 1 to
 * 21. The constructor sets the same realServiceCode as QueryPointResponse. clone needs no nested
 * copies because no field holds a mutable object.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * Only the first five fields, serviceVersion through orderId, are marked require = true. All later
 * fields are optional, and every protobuf label is OPTIONAL whatever the require flag says.
 * busType is the only field that names a serverType, BasicBusinessType. cardInfoId (Int20/INT64)
 * and sCardInfoId (a string) are separate fields with their own positions, and nothing here fills
 * one from the other. amount and cardStatusBitmap are plain longs, not PriceType values. An int or
 * long left at 0 is still encoded as 0, because this class has no way to mark a number as unset.
 */
public class QueryPointRequest extends CtripBusinessBean implements Cloneable {

	// [Required] [Format: Int] [协议版本]
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, label = Label.OPTIONAL, type = Datatype.INT32)
	public int serviceVersion = 0;

	// [Required] [Format: Int] 1=IOS_Native
	@SerializeField(format = "1=IOS_Native", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(tag = 2, label = Label.OPTIONAL, type = Datatype.INT32)
	public int platform = 0;

	// [Required] [Format: Int] 0 = Global = 全局
	@SerializeField(format = "0 = Global = 全局", index = 2, length = 0, require = true, serverType = "BasicBusinessType", type = SerializeType.Int10)
    @ProtoBufferField(tag = 3, label = Label.OPTIONAL, type = Datatype.INT32)
	public int busType = 0;

	// [Required] [Format: String] [OTA请求码]
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, label = Label.OPTIONAL, type = Datatype.STRING)
	public String requestId = "";

	// [Required] [Format: Long] [订单号]
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 5, label = Label.OPTIONAL, type = Datatype.INT64)
	public long orderId = 0;

	// [Optional] [Format: String]
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, label = Label.OPTIONAL, type = Datatype.STRING)
	public String brandId = "";

	// [Optional] [Format: String] [渠道号]
	@SerializeField(format = "", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, label = Label.OPTIONAL, type = Datatype.STRING)
	public String channelId = "";

	// [Optional] [Format: String] [卡号]
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, label = Label.OPTIONAL, type = Datatype.STRING)
	public String cardNo = "";

	// [Optional] [Format: Long] [卡片唯一id]
	@SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 9, label = Label.OPTIONAL, type = Datatype.INT64)
	public long cardInfoId = 0;

	// [Optional] [Format: String] [信用卡有效期]
	@SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 10, label = Label.OPTIONAL, type = Datatype.STRING)
	public String expiryDate = "";

	// [Optional] [Format: String] [信用卡安全码]
	@SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 11, label = Label.OPTIONAL, type = Datatype.STRING)
	public String cardVerifyNo = "";
	
	// [Optional] [Format: String] [用户姓名]
	@SerializeField(format = "", index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 12, label = Label.OPTIONAL, type = Datatype.STRING)
	public String cardHolder = "";
	
	// [Optional] [Format: String] [证件类型]
	@SerializeField(format = "", index = 12, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 13, label = Label.OPTIONAL, type = Datatype.STRING)
	public String idType = "";

	// [Optional] [Format: String] [证件号]
	@SerializeField(format = "", index = 13, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 14, label = Label.OPTIONAL, type = Datatype.STRING)
	public String idNumber = "";

	// [Optional] [Format: String] [手机号]
	@SerializeField(format = "", index = 14, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 15, label = Label.OPTIONAL, type = Datatype.STRING)
	public String phoneNum = "";

	// [Optional] [Format: Long] [金额]
	@SerializeField(format = "", index = 15, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 16, label = Label.OPTIONAL, type = Datatype.INT64)
	public long amount = 0;

	// [Optional] [Format: String] [bindId]
	@SerializeField(format = "", index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 17, label = Label.OPTIONAL, type = Datatype.STRING)
	public String bindId = "";
	
	// [Optional] [Format: String] [币种]
	@SerializeField(format = "", index = 17, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 18, label = Label.OPTIONAL, type = Datatype.STRING)
	public String currency = "";
	
	// [Optional] [Format: Long] [卡状态bitmap]
	@SerializeField(format = "", index = 18, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 19, label = Label.OPTIONAL, type = Datatype.INT64)
	public long cardStatusBitmap = 0;
	
	// [Optional] [Format: Int] [积分状态信息]
	@SerializeField(format = "", index = 19, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 20, label = Label.OPTIONAL, type = Datatype.INT32)
	public int pointStatus = 0;
	
	// [Optional] [Format: String] [string端卡片唯一id]
	@SerializeField(format = "", index = 20, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 21, label = Label.OPTIONAL, type = Datatype.STRING)
	public String sCardInfoId = "";


	public QueryPointRequest() {
		// QueryPointResponse sets this same service code value.
		realServiceCode = "31003501";
	}

	@Override
	public QueryPointRequest clone() {
		// A non-null result from ASMUtils.getInterface for this key hands the clone to accessFunc,
		// and the plain copy below is not made.
		if (ASMUtils.getInterface("7c730f0ca8dbdbbc5058023b5905f9d3", 1) != null) {
			return (QueryPointRequest) ASMUtils.getInterface(
					"7c730f0ca8dbdbbc5058023b5905f9d3", 1).accessFunc(1,
					new Object[] {}, this);
		}

		QueryPointRequest thisBean = null;
		try {
			// Every field is an immutable String or a primitive, so the result of super.clone() is
			// returned as is, with no per-field work.
			thisBean = (QueryPointRequest) super.clone();

		} catch (Exception e) {
			// On failure thisBean is still null, so the method returns null.
			e.printStackTrace();
		}
		return thisBean;
	}
}
