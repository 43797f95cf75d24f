/*
 * Holds the basic order data of a payment request as public fields. Each field carries two
 * annotations, so one value can be written by the positional serializer (SerializeField index 0 to
 * 9) or as protobuf (tag = index + 1, every label OPTIONAL). On the serializer side, require marks
 * businessEType, orderID, currency, orderAmount and recallType as required, while protobuf
 * declares every field optional. Defaults are 0, false, empty strings and a new PriceType, so no
 * field starts as null. The format attribute on businessEType lists the accepted business line
 * codes.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 绑定2.0网关支付，订单基本信息
 */
public class BindPayOrderInformationModel extends CtripBusinessBean implements Cloneable {
//订单业务线(*必填)



	@SerializeField(format = "0 = Global = " + "全局" + ";1 = Flight = " + "机票" + ";3 = Hotel = " + "酒店" + ";4 = Train = " + "火车票" + ";41=TrainInternational=" + "国际火车票" + ";5 = Vacation = " + "旅游" + ";51=insurance=" + "保险" + ";6 = District = " + "社区攻略" + ";7 = Ticket = " + "门票" + ";71=LocalActivity=" + "当地活动" + ";8 = Car = " + "租车" + ";9 = Package = " + "自由行(机 + 酒)" + ";10 = Tour = " + "周边/当地/团队游" + ";11 = Group =" + "团购" + ";12 = SSH = " + "自由行(景 + 酒)" + ";13 = Liner=" + "邮轮" + ";14=Bus=" + "汽车票" + ";141=AirportBus=" + "机场巴士" + ";15=PackageInternational=" + "海外机酒" + ";18=SECKill=" + "秒杀" + ";19=HH=" + "鸿鹄游" + ";151=packageInternationalSDP=" + "海外机酒SDP" + ";101 = FlightInland = " + "国内机票" + ";102 = FlightInternational = " + "国际机票" + ";301 = HotelInland = " + "国内酒店" + ";302 = HotelInternational = " + "海外酒店" + ";303 = HotelXH = " + "惠选酒店" + ";888=Wallet=" + "钱包" + ";1001 = TourLocal = " + "周边当地游" + ";1002 = TourGroup = " + "团队游" + ";2001 = TravelTicket = " + "礼品卡售卖" + ";2002=LYSC=" + "礼遇商城 " + ";2003=TPC=" + "讨盘缠" + ";3001 = SelectedMerchant=" + "精选商户" + ";4001 = Golf=" + "高尔夫" + ";4002=NewGolf=" + "新高尔夫"
		+ ";",index = 0,  require = true,length = 0,type = SerializeType.Int10 )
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
//币种(*必填)
	@SerializeField(index = 3,  require = true,length = 0,type = SerializeType.Code4 )
	@ProtoBufferField(tag = 4,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String currency = "";
//订单金额(*必填)
	@SerializeField(index = 4,  require = true,length = 0,type = SerializeType.Price )
	@ProtoBufferField(tag = 5,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.Price)
	public PriceType orderAmount = new PriceType();
//外部单列表流水号,可选
	@SerializeField(index = 5,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 6,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String externalNo = "";
//是否自动申请发票
	@SerializeField(index = 6,  require = false,length = 0,type = SerializeType.Boolean )
	@ProtoBufferField(tag = 7,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.BOOL)
	public boolean autoApplyBill = false;
//交易完成后，接收交易结果的asynccallback url
	@SerializeField(index = 7,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 8,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String paymentNotify = "";
//撤单类型
	@SerializeField(index = 8,  require = true,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 9,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String recallType = "";
//子业务线名称
	@SerializeField(index = 9,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 10,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String subOrderType = "";

	/**
	 * Sets the inherited realServiceCode to the same fixed string used by
	 * BindPayReqInformationModel and BindPayWalletInformationModel in this package.
	 */
	public BindPayOrderInformationModel() {
		realServiceCode = "31002002";
	}

	/**
	 * Returns a copy built by the superclass clone, with no field replaced afterwards, so any
	 * deeper copying of orderAmount depends on that superclass; returns null if copying throws.
	 */
	@Override
	public BindPayOrderInformationModel clone(){
		// When ASMUtils yields a non-null interface for this method's key, the whole call goes to
		// its accessFunc with this instance and no arguments, and the local copy below is skipped.
		if (ASMUtils.getInterface("bc364b0e76f9662763ed97c340cb0347", 1) != null) {
			return (BindPayOrderInformationModel) ASMUtils.getInterface("bc364b0e76f9662763ed97c340cb0347", 1).accessFunc(1, new Object[0], this);
		}
		// Stays null unless super.clone() succeeds, so callers receive null after a caught
		// exception.
		BindPayOrderInformationModel clone = null;
		try {
			clone = (BindPayOrderInformationModel)super.clone();
		} catch (Exception e) {
			// The exception is only printed and nothing is rethrown.
			e.printStackTrace();
		}
		return clone;
	}


}
