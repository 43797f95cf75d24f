/*
 * Holds the fields of a request bean bound to service code 31003301: platform, business type,
 * brand, order id and optional extras such as QR parameters, business parameters and a sub order
 * type. Every field is mapped by two annotations to a serialized index and a protocol-buffer tag,
 * with the tag always one above the index. The constructor sets the service code, which the
 * response bean in this package also uses. clone returns a field-by-field copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentSignContractRequest extends CtripBusinessBean implements Cloneable{

	@SerializeField(format = "", index = 0, length = 0, serverType = "", require = true, type = SerializeType.Int4)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int serviceVersion = 0;
	/**
	 * Per the format text, platform codes run from 1 to 7, splitting native and hybrid clients per
	 * operating system plus H5; the default 0 matches none of them.
	 */
	@SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, serverType = "", require = true, type = SerializeType.Int4)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.INT32)
	public int platform = 0;
	/**
	 * Takes a code from the BasicBusinessType list in the format text, where related codes share a
	 * prefix, for example 1 for flights with 101 and 102 for domestic and international flights,
	 * and 3 for hotels with 301 to 303; 0 is the global value and also the default.
	 */
	@SerializeField(format = "0 = Global = 全局;1 = Flight = 机票;3 = Hotel = 酒店;4 = Train = 火车票;41=TrainInternational=国际火车票;42=MarketTrain=火车票营销活动;5 = Vacation = 旅游;51=insurance=保险;6 = District = 社区攻略;7 = Ticket = 门票;71=LocalActivity=当地活动;8 = Car = 租车;9 = Package = 自由行(机 + 酒);10 = Tour = 周边/当地/团队游;11 = Group =团购;12 = SSH = 自由行(景 + 酒);121=SHX=景酒;13 = Liner=邮轮;14=Bus=汽车票;141=AirportBus=机场巴士;15=PackageInternational=海外机酒;18=SECKill=秒杀;181=FlightDistribution=机票分销;182=HotelDistribution=酒店分销;183=GroupDistribution=团购分销;184=TicketDistribution=门票分销;19=HH=鸿鹄游;151=packageInternationalSDP=海外机酒SDP;101 = FlightInland = 国内机票;102 = FlightInternational = 国际机票;301 = HotelInland = 国内酒店;302 = HotelInternational = 海外酒店;303 = HotelXH = 惠选酒店;888=Wallet=钱包;1001 = TourLocal = 周边当地游;1002 = TourGroup = 团队游;1003=Retail=团队游零售;2001 = TravelTicket = 礼品卡售卖;2002=LYSC=礼遇商城 ;2003=CrowdFunding=讨盘缠;3001 = SelectedMerchant=精选商户;4001 = Golf=高尔夫;4002=NewGolf=新高尔夫;5001=TravelShopping=游E购;5002=TravelShoppingCrossBorder =购物跨境支付", index = 2, length = 0, serverType = "BasicBusinessType", require = true, type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.INT32)
	public int businessEType = 0;
	@SerializeField(format = "", index = 3, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String brandId = "";
	/**
	 * orderID is a long and maps to INT64 in protocol buffers, unlike the int fields around it, so
	 * ids above the int range fit.
	 */
	@SerializeField(format = "", index = 4, length = 0, serverType = "", require = true, type = SerializeType.Int20)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.INT64)
	public long orderID = 0L;
	/**
	 * From this field on every member is optional (require = false) and starts as an empty string
	 * or 0, so none is null unless assigned.
	 */
	@SerializeField(format = "", index = 5, length = 0, serverType = "", require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.STRING)
	public String signExtends = "";
	@SerializeField(format = "", index = 6, length = 0, serverType = "", require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 7, type = Datatype.STRING)
	public String qrParams = "";
	@SerializeField(format = "", index = 7, length = 0, serverType = "", require = false, type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 8, type = Datatype.INT32)
	public int subType = 0;
	@SerializeField(format = "", index = 8, length = 0, serverType = "", require = false, type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 9, type = Datatype.INT32)
	public int flag = 0;
	@SerializeField(format = "", index = 9, length = 0, serverType = "", require = false, type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 10, type = Datatype.STRING)
	public String cmdCode = "";
	@SerializeField(format = "", index = 10, length = 0, serverType = "", require = false, type = SerializeType.Int10)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 11, type = Datatype.STRING)
	public String bizParam = "";
    /**
     * Continues the same numbering, index 11 and tag 12; a new field would take index 12 and tag
     * 13.
     */
    @SerializeField(format = "", index = 11, length = 0, serverType = "", require = false, type = SerializeType.Dynamic)
    @ProtoBufferField(label = Label.OPTIONAL, tag = 12, type = Datatype.STRING)
    public String subOrderType = "";

	public PaymentSignContractRequest() {
		// PaymentSignContractResponse sets the same code, so the two beans stay matched only if
		// both are changed together.
		realServiceCode = "31003301";
	}
	@Override
	public PaymentSignContractRequest clone() {
		// When ASMUtils.getInterface returns an object for this key, its accessFunc result is
		// returned and the copy below is skipped.
		if (ASMUtils.getInterface("68571f283ffbc0f8bc3b9b58514ea8cc", 1) != null) {
			return (PaymentSignContractRequest) ASMUtils.getInterface(
					"68571f283ffbc0f8bc3b9b58514ea8cc", 1).accessFunc(1,
					new Object[] {}, this);
		}

		PaymentSignContractRequest retModel = null;
		try {
			// Every field is a primitive or a String, and Strings are immutable, so the shallow
			// copy from super.clone needs no further work.
			retModel = (PaymentSignContractRequest) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retModel;
	}
}
