/*
 * Carries a refund-detail search request. It names the order by businessEType, orderID and,
 * optionally, externalNo, and it can also list bills. The constructor sets the realServiceCode
 * that RefundInforSearchResponse also uses. Each field's annotations fix its serializer index and
 * its protobuf tag, which is one above the index. businessEType takes the codes listed in its
 * format, for example 1 for flights or 301 for domestic hotels. orderID is a long sent as INT64,
 * so order ids beyond the int range are carried without loss. clone makes a shallow copy and then
 * swaps in a copied bill list.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BillInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * <code>
     * 退款详情查询接口Request
     * </code>
 */
public class RefundInforSearchRequest extends CtripBusinessBean implements Cloneable {

	public RefundInforSearchRequest() {
		// RefundInforSearchResponse sets this identical code, pairing the request with its reply.
		realServiceCode = "31001901";
	}
	

	/**
	 * Protobuffer协议版本
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int4,index=0,require=true,serverType="")
	@ProtoBufferField(tag=1, label=Label.OPTIONAL, type=Datatype.INT32)
	public int serviceVersion = 0 ;

	
	/**
	 * 平台版本：见Platform.
	 */
	@SerializeField(format="1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",length=0,type=SerializeType.Int4,index=1,require=true,serverType="")
	@ProtoBufferField(tag=2, label=Label.OPTIONAL, type=Datatype.INT32)
	public int platform = 0 ;

	
	/**
	 * 业务E类型
	 */
	@SerializeField(format="0 = Global = 全局;1 = Flight = 机票;3 = Hotel = 酒店;4 = Train = 火车票;41=TrainInternational=国际火车票;5 = Vacation = 旅游;51=insurance=保险;6 = District = 社区攻略;7 = Ticket = 门票;71=LocalActivity=当地活动;8 = Car = 租车;9 = Package = 自由行(机 + 酒);10 = Tour = 周边/当地/团队游;11 = Group =团购;12 = SSH = 自由行(景 + 酒);13 = Liner=邮轮;14=Bus=汽车票;141=AirportBus=机场巴士;15=PackageInternational=海外机酒;18=SECKill=秒杀;19=HH=鸿鹄游;151=packageInternationalSDP=海外机酒SDP;101 = FlightInland = 国内机票;102 = FlightInternational = 国际机票;301 = HotelInland = 国内酒店;302 = HotelInternational = 海外酒店;303 = HotelXH = 惠选酒店;888=Wallet=钱包;1001 = TourLocal = 周边当地游;1002 = TourGroup = 团队游;2001 = TravelTicket = 礼品卡售卖;2002=LYSC=礼遇商城 ;2003=TPC=讨盘缠;3001 = SelectedMerchant=精选商户;4001 = Golf=高尔夫;4002=NewGolf=新高尔夫;",length=0,type=SerializeType.Int10,index=2,require=true,serverType="")
	@ProtoBufferField(tag=3, label=Label.OPTIONAL, type=Datatype.INT32)
	public int businessEType = 0 ;

	
	/**
	 * 订单ID
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int20,index=3,require=true,serverType="")
	@ProtoBufferField(tag=4, label=Label.OPTIONAL, type=Datatype.INT64)
	public long orderID = 0 ;

	
	/**
	 * 外部OrderNo
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=4,require=false,serverType="")
	@ProtoBufferField(tag=5, label=Label.OPTIONAL, type=Datatype.STRING)
	public String externalNo = "" ;

	
	/**
	 * BillInformation列表
	 */
	@SerializeField(format="",length=0,type=SerializeType.List,index=5,require=false,serverType="BillInformation")
	@ProtoBufferField(tag=6, label=Label.REPEATED, type=Datatype.MESSAGE)
	public ArrayList<BillInformationModel> billList = new ArrayList<BillInformationModel>() ;

	
    @Override
	public RefundInforSearchRequest clone() {

		// When getInterface returns an object for this key and index 1, the copy comes from its
		// accessFunc(1, ...) call on this instance, and the local copy below is skipped.
		if (ASMUtils.getInterface("cf4f60085904e51b5b6ae0eb33ef541f", 1) != null) {
			return (RefundInforSearchRequest) ASMUtils.getInterface(
					"cf4f60085904e51b5b6ae0eb33ef541f", 1).accessFunc(1,
					new Object[] {}, this);
		}
		RefundInforSearchRequest bean = null;
        try {
            // This shallow copy covers the ints, the long and the strings, but it still shares
            // billList with the original.
            bean = (RefundInforSearchRequest) super.clone();
            // Without this line, the copy and the original would add and remove bills in one
            // shared list.
            bean.billList = BusinessListUtil.cloneList(billList);
        } catch (Exception e) {
            // Any exception is only printed. If super.clone failed, the method returns null.
            e.printStackTrace();
        }
        return bean;
	}

}
