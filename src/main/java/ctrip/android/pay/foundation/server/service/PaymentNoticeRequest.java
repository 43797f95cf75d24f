/*
 * Holds the request sent for a payment notice: public fields carry the service version, client
 * platform, business type, order id and request id. Each field has a positional serialization
 * index and a protobuf tag one higher than that index. The constructor sets the same service code
 * that PaymentNoticeResponse uses. Copies come from clone, which prefers an object returned by
 * ASMUtils and otherwise falls back to super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentNoticeRequest extends CtripBusinessBean implements Cloneable {
 
	/**
	 * Required at serialization index 0; like every field here it starts at a default value rather
	 * than null.
	 */
	@SerializeField(index = 0, require = true, type = SerializeType.Int4, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int  serviceVersion = 0;
	
	/**
	 * The format lists the platform codes, so a native Android client sends 2; the default 0 is
	 * not among them.
	 */
	@SerializeField(index = 1, require = true, type = SerializeType.Int4, serverType = "",format="1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.INT32)
	public int  platform = 0;
	
	/**
	 * Values follow the format list, for example 301 for inland hotels or 888 for the wallet.
	 */
	@SerializeField(index = 2, require = true, type = SerializeType.Int10, serverType = "",format="0 = Global = 全局;1 = Flight = 机票;3 = Hotel = 酒店;4 = Train = 火车票;41=TrainInternational=国际火车票;5 = Vacation = 旅游;51=insurance=保险;6 = District = 社区攻略;7 = Ticket = 门票;71=LocalActivity=当地活动;8 = Car = 租车;9 = Package = 自由行(机 + 酒);10 = Tour = 周边/当地/团队游;11 = Group =团购;12 = SSH = 自由行(景 + 酒);13 = Liner=邮轮;14=Bus=汽车票;141=AirportBus=机场巴士;15=PackageInternational=海外机酒;18=SECKill=秒杀;19=HH=鸿鹄游;151=packageInternationalSDP=海外机酒SDP;101 = FlightInland = 国内机票;102 = FlightInternational = 国际机票;301 = HotelInland = 国内酒店;302 = HotelInternational = 海外酒店;303 = HotelXH = 惠选酒店;888=Wallet=钱包;1001 = TourLocal = 周边当地游;1002 = TourGroup = 团队游;2001 = TravelTicket = 礼品卡售卖;2002=LYSC=礼遇商城 ;2003=TPC=讨盘缠;3001 = SelectedMerchant=精选商户;4001 = Golf=高尔夫;4002=NewGolf=新高尔夫;")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.INT32)
	public int  businessEType = 0;
	
	@SerializeField(index = 3, require = true, type = SerializeType.Int20, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.INT64)
	public long   orderid = 0;
	
	@SerializeField(index = 4, require = true, type = SerializeType.Dynamic, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.STRING)
	public String  requestID = "";

	public PaymentNoticeRequest() {
		this.realServiceCode = "31003100";
	}

	@Override
	public PaymentNoticeRequest clone() {
		// When ASMUtils returns an interface for this key, the copy is whatever its accessFunc(1,
		// empty args, this) yields, cast to this class, and super.clone is not reached.
		if (ASMUtils.getInterface("8b7d2725bedf93c06799e61318a30f0f", 1) != null) {
			return (PaymentNoticeRequest) ASMUtils.getInterface("8b7d2725bedf93c06799e61318a30f0f", 1).accessFunc(1, new Object[]{}, this);
		}

		PaymentNoticeRequest o = null;
		// An exception from super.clone is only printed, so the method then returns null and
		// callers must allow for that.
		try {
			o = (PaymentNoticeRequest)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
}
