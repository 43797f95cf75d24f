/*
 * Describes the request for the account-information service; GetAccountInfoResponse sets the same
 * realServiceCode, which pairs the two. Each public field carries a protobuf tag and a
 * SerializeField index that describe its layout to the ctrip.business handlers. Tags run from 1 to
 * 8 and indexes from 0 to 7, so each tag is its index plus one. A new field would continue as
 * index 8, tag 9. The constructor fixes the service code, callers then fill the fields, and clone
 * gives a copy with its own device-information model.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class GetAccountInfoRequest extends CtripBusinessBean implements Cloneable
{

	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", serverType = "")
	public int serviceVersion = 0;

	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Int4, require = true, format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",serverType = "")
	public int platform = 0;

	@ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 2, type = SerializeType.Int4, require = true, format = "0 = Global = 全局;"
			+ "1 = Flight = 机票;" + "3 = Hotel = 酒店;" + "4 = Train = 火车票;" + "41=TrainInternational=国际火车票;" + "5 = Vacation = 旅游;"
			+ "51=insurance=保险;" + "6 = District = 社区攻略;" + "7 = Ticket = 门票;"
			+ "71=LocalActivity=当地活动;" + "8 = Car = 租车;" + "9 = Package = 自由行(机 + 酒);"
			+ "10 = Tour = 周边/当地/团队游;" + "11 = Group =团购;" + "12 = SSH = 自由行(景 + 酒);"
			+ "13 = Liner=邮轮;" + "14=Bus=汽车票;" + "15=PackageInternational=海外机酒;" + "18=SECKill=秒杀;" +"151=packageInternationalSDP=海外机酒SDP;"
			+ "101 = FlightInland = 国内机票;" + "102 = FlightInternational = 国际机票;"
			+ "301 = HotelInland = 国内酒店;" + "302 = HotelInternational = 海外酒店;"
			+ "303 = HotelXH = 惠选酒店;" + "888=Wallet=钱包;" + "1001 = TourLocal = 周边当地游;" + "1002 = TourGroup = 团队游;"
			+ "2001 = TravelTicket = 礼品卡售卖;" + "3001 = SelectedMerchant=精选商户;" + "4001 = Golf=高尔夫;" + "4002=NewGolf=新高尔夫;" + "5001=HH=鸿鹄游", serverType = "")
	public int businessEType = 0;

	@ProtoBufferField(tag = 4, type = Datatype.INT64, label = Label.OPTIONAL)
	@SerializeField(index = 3, type = SerializeType.Int20, require = true, format = "", serverType = "")
	public long orderID = 0;

	/**
	 * Starts as an empty model, not null, but it is NullableClass and not required, so it may
	 * still be set to null.
	 */
	@ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	@SerializeField(index = 4, type = SerializeType.NullableClass, require = false, format = "", serverType = "PayDeviceInformation")
	public PayDeviceInformationModel deviceInfoModel = new PayDeviceInformationModel();

	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 5, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String requestID = "";

	/**
	 * The format lists flags 1, 2 and 4 (risk-control phone number, whether a trade password is
	 * set, whether fingerprint pay is open), which are powers of two. A request for the first and
	 * third would therefore be 1 | 4 = 5.
	 */
	@ProtoBufferField(tag = 7, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 6, type = SerializeType.Int10, require = false, format = "1=获取风控手机号;2=获取是否设置交易密码;4=获取是否开通指纹支付", serverType = "")
	public int opBitMap = 0;

	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 7, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String keyGUID = "";

	/**
	 * Fixes realServiceCode to the code GetAccountInfoResponse also uses.
	 */
	public GetAccountInfoRequest() {
		super();
		this.realServiceCode = "31001501";
	}

	/**
	 * Returns a copy whose device model is separate from this one, so editing one request's device
	 * info leaves the other unchanged. If copying throws, the trace is printed and null is
	 * returned.
	 */
	@Override
	public GetAccountInfoRequest clone() {
		// When ASMUtils.getInterface yields an object for this key, the result of its
		// accessFunc(1, …) on this instance is returned in place of the body below.
		if (ASMUtils.getInterface("948517dc1d633af5fb41d60cec82d3b8", 1) != null) {
			return (GetAccountInfoRequest) ASMUtils.getInterface("948517dc1d633af5fb41d60cec82d3b8", 1).accessFunc(1, new Object[0], this);
		}
		GetAccountInfoRequest gaibRequest = null;
		try {
			gaibRequest = (GetAccountInfoRequest) super.clone();
			// The null check keeps clone from failing on a request whose device model was cleared;
			// the copy then keeps null.
			if (this.deviceInfoModel != null) {
				gaibRequest.deviceInfoModel = (PayDeviceInformationModel) this.deviceInfoModel.clone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gaibRequest;
	}

}
