/*
 * Holds the request for a brief order lookup by business type and order id, plus a service
 * version. Each field is serialized by index, with protobuf tags one higher. The constructor sets
 * the service code that PaymentOrderTinySearchResponse also uses. Its clone prefers an
 * ASMUtils-provided copy before trying super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentOrderTinySearchRequest extends CtripBusinessBean implements Cloneable {

	@SerializeField(index = 0, require = true, type = SerializeType.Int4)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int  serviceVersion = 0;

	/**
	 * Codes come from the format list, for example 1 for flights or 302 for overseas hotels; the
	 * default is taken from BasicBusinessTypeEnum.NULL rather than from a literal.
	 */
	@SerializeField(index = 1, require = true, type = SerializeType.Int4,
			format = "0 = Global = 全局;1 = Flight = 机票;3 = Hotel = 酒店;4 = Train = 火车票;41=TrainInternational=国际火车票;" +
					 "5 = Vacation = 旅游;51=保险;6 = District = 社区攻略;7 = Ticket = 门票;71=LocalActivity=当地活动;" +
					 "8 = Car = 租车;9 = Package = 自由行(机 + 酒);10 = Tour = 周边/当地/团队游;11 = Group =团购;" +
					 "12 = SSH = 自由行(景 + 酒);13 = Liner=邮轮;14=Bus=汽车票;15=PackageInternational=海外机酒;" +
					 "151=packageInternationalSDP=海外机酒SDP;101 = FlightInland = 国内机票;" +
					 "102 = FlightInternational = 国际机票;301 = HotelInland = 国内酒店;302 = HotelInternational = 海外酒店;" +
					 "303 = HotelXH = 惠选酒店;1001 = TourLocal = 周边当地游;1002 = TourGroup = 团队游;" +
					 "2001 = TravelTicket = 礼品卡售卖;3001 = SelectedMerchant=精选商户;4001 = Golf=高尔夫")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.INT32)
	public int  businessEType = BasicBusinessTypeEnum.NULL.getValue();

	/**
	 * The long order id travels as Int20 in the indexed form and as INT64 in protobuf.
	 */
	@SerializeField(index = 2, require = true, type = SerializeType.Int20)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.INT64)
	public long  orderID = 0;


	public PaymentOrderTinySearchRequest() {
		this.realServiceCode = "31000701";
	}

	@Override
	public PaymentOrderTinySearchRequest clone() {
		// When ASMUtils yields an interface for this key, its accessFunc result is the copy and
		// super.clone is skipped.
		if (ASMUtils.getInterface("ead071654eb3330b2e3de21393663acd", 1) != null) {
			return (PaymentOrderTinySearchRequest) ASMUtils.getInterface("ead071654eb3330b2e3de21393663acd", 1).accessFunc(1, new Object[]{}, this);
		}

		PaymentOrderTinySearchRequest o = null;
		try {
			// On any exception the trace is printed and null comes back to the caller.
			o = (PaymentOrderTinySearchRequest)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
}
