/*
 * Holds order data for a query. The first three fields match BindPayOrderInformationModel, but
 * currency and orderAmount are optional here, and a discount-eligible amount, an order validity
 * string and the sub order type are added. Each field has a SerializeField index 0 to 7 and a
 * protobuf tag one higher, all OPTIONAL in protobuf. businessEType also names serverType
 * "BasicBusinessType" and lists the accepted business codes in its format string. Every field
 * starts at a non-null default: zero, an empty string or a new PriceType.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 绑定2.0网关支付，订单其他信息
 */
public class BindSearchOrderInformationModel extends CtripBusinessBean implements Cloneable {
//订单业务线(*必填)


	@SerializeField(format = "0 = Global = " + "全局" + ";1 = Flight = " + "机票" + ";3 = Hotel = " + "酒店" + ";4 = Train = " + "火车票" + ";41=TrainInternational=" + "国际火车票" + ";5 = Vacation = " + "旅游" + ";51=insurance=" + "保险" + ";6 = District = " + "社区攻略" + ";7 = Ticket = " + "门票" + ";71=LocalActivity=" + "当地活动" + ";8 = Car = " + "租车" + ";9 = Package = " + "自由行(机 + 酒)" + ";10 = Tour = " + "周边/当地/团队游" + ";11 = Group =" + "团购" + ";12 = SSH = " + "自由行(景 + 酒)" + ";13 = Liner=" + "邮轮" + ";14=Bus=" + "汽车票" + ";141=AirportBus=" + "机场巴士" + ";15=PackageInternational=" + "海外机酒" + ";18=SECKill=" + "秒杀" + ";19=HH=" + "鸿鹄游" + ";151=packageInternationalSDP=" + "海外机酒SDP" + ";101 = FlightInland = " + "国内机票" + ";102 = FlightInternational = " + "国际机票" + ";301 = HotelInland = " + "国内酒店" + ";302 = HotelInternational = " + "海外酒店" + ";303 = HotelXH = " + "惠选酒店" + ";888=Wallet=" + "钱包" + ";1001 = TourLocal = " + "周边当地游" + ";1002 = TourGroup = " + "团队游" + ";2001 = TravelTicket = " + "礼品卡售卖" + ";2002=LYSC=" + "礼遇商城 " + ";2003=TPC=" + "讨盘缠" + ";3001 = SelectedMerchant=" + "精选商户" + ";4001 = Golf=" + "高尔夫" + ";4002=NewGolf=" + "新高尔夫"
		+ ";",index = 0,  require = true,length = 0,type = SerializeType.Int10,serverType = "BasicBusinessType" )
	@ProtoBufferField(tag = 1,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int businessEType = 0;
//订单ID(*必填)
	@SerializeField(index = 1,  require = true,length = 0,type = SerializeType.Int20 )
	@ProtoBufferField(tag = 2,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT64)
	public long orderID = 0l;
//订单描述
	@SerializeField(index = 2,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 3,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String orderDesc = "";
//币种
	@SerializeField(index = 3,  require = false,length = 0,type = SerializeType.Code4 )
	@ProtoBufferField(tag = 4,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String currency = "";
//订单金额
	@SerializeField(index = 4,  require = false,length = 0,type = SerializeType.Price )
	@ProtoBufferField(tag = 5,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.Price)
	public PriceType orderAmount = new PriceType();
//参与立减的金额
	@SerializeField(index = 5,  require = false,length = 0,type = SerializeType.Price )
	@ProtoBufferField(tag = 6,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.Price)
	public PriceType participateDiscAmount = new PriceType();
//订单有效期
	@SerializeField(index = 6,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 7,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String bUOrderValidity = "";
//子业务线名称
	@SerializeField(index = 7,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 8,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String subOrderType = "";

	/**
	 * Sets realServiceCode to a value that no other model in this group uses.
	 */
	public BindSearchOrderInformationModel() {
		realServiceCode = "31000102";
	}

	/**
	 * Copies through the superclass clone with no field reassigned, so the two PriceType fields
	 * are handled only by that superclass copy.
	 */
	@Override
	public BindSearchOrderInformationModel clone(){
		// A non-null interface for this key takes over the call entirely, and the result of its
		// accessFunc is cast to this class.
		if (ASMUtils.getInterface("29507e38bb759c61cab9dd6f911f5594", 1) != null) {
			return (BindSearchOrderInformationModel) ASMUtils.getInterface("29507e38bb759c61cab9dd6f911f5594", 1).accessFunc(1, new Object[0], this);
		}
		BindSearchOrderInformationModel clone = null;
		try {
			clone = (BindSearchOrderInformationModel)super.clone();
		} catch (Exception e) {
			// Failure is reported only by the printed stack trace; the method then returns null.
			e.printStackTrace();
		}
		return clone;
	}


}
