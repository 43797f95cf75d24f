/*
 * Assembles the second request of a card payment for service code 31003201. It groups pay-list,
 * order and card details into nested model objects, and adds an insurance list, account data and a
 * control token. Fields map to serializer indexes 0 to 7 and protobuf tags 1 to 8; the insurance
 * list is both a repeated protobuf field and a SerializeType.List. Every nested model and the list
 * start as new empty instances, so they can be filled without null checks unless a caller assigns
 * null. clone copies the bean, then gives the copy its own nested models and list so the two
 * instances can be edited independently.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.BindSearchOrderInformationModel;
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PayListReqInformationModel;
import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 *  刷卡支付(二次请求)
 */
public class UsedCardSecondRequest extends CtripBusinessBean implements Cloneable {

	/**
	 * 接口服务版本
	 */
	@SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int serviceVersion = 0;

	/**
	 * 1=IOS_Native,2=Android_Native,3=IOS_Hybrid,4=Android_Hybrid,5=H5,6=WindowsPhone_Native,7=WindowsPhone_Hybrid
	 */
	@SerializeField(format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	public int platform = 0;

	/**
	 * 支付列表信息
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "PayListReqInformation", type = SerializeType.NullableClass)
	@ProtoBufferField(tag = 3, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public PayListReqInformationModel payListReqPayInfoModel  = new PayListReqInformationModel();

	/**
	 * 订单信息
	 */
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "BindSearchOrderInformation", type = SerializeType.NullableClass)
	@ProtoBufferField(tag = 4, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public BindSearchOrderInformationModel orderInfoModel  = new BindSearchOrderInformationModel();

	/**
	 * 卡支付信息
	 */
	@SerializeField(format = "", index = 4, length = 0, require = true, serverType = "UsedCardSecondCardInfo", type = SerializeType.NullableClass)
	@ProtoBufferField(tag = 5, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public UsedCardSecondCardInfoModel cardInfoModel  = new UsedCardSecondCardInfoModel();

	/**
	 * 保险列表
	 */
	@SerializeField(format = "", index = 5, length = 0, require = false, serverType = "InsuranceInformation", type = SerializeType.List)
	@ProtoBufferField(tag = 6, type = Datatype.MESSAGE, label = Label.REPEATED)
	public ArrayList<InsuranceInformationModel> insuranceInfoList = new ArrayList<InsuranceInformationModel>();

	/**
	 * 账户信息
	 */
	@SerializeField(format = "", index = 6, length = 0, require = false, serverType = "MyAccountInformation", type = SerializeType.NullableClass)
	@ProtoBufferField(tag = 7, type = Datatype.MESSAGE, label = Label.OPTIONAL)
	public MyAccountInformationModel myAccoutInfoModel  = new MyAccountInformationModel();

	/**
	 * 控件Token
	 */
	@SerializeField(format = "", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	public String payToken = "";


	/**
	 * Uses the same realServiceCode as UsedCardSecondResponse, pairing the request with its reply
	 * type.
	 */
	public UsedCardSecondRequest() {
		realServiceCode = "31003201";
	}

	@Override
	public UsedCardSecondRequest clone() {
		// A non-null object from ASMUtils.getInterface for this key takes over cloning through
		// accessFunc(1, no arguments, this). The copy steps below then never run.
		if(ASMUtils.getInterface("4db8b862554f80af6d46cc7d4c302ff7", 1) != null) {
			return (UsedCardSecondRequest) ASMUtils.getInterface("4db8b862554f80af6d46cc7d4c302ff7", 1).
					accessFunc(1, new Object[]{}, this);
		}
		// Left null when super.clone throws, in which case callers get null back.
		UsedCardSecondRequest cloneInstance = null;
		try {
			// Object.clone shares all four model references and the list. The steps below swap in
			// copies so that edits to one bean's nested models do not show up in the other.
			cloneInstance = (UsedCardSecondRequest) super.clone();
			// Each model is cloned only when it is non-null. A null field stays null in the copy,
			// because super.clone already copied the null.
			if(this.payListReqPayInfoModel != null) {
				cloneInstance.payListReqPayInfoModel = this.payListReqPayInfoModel.clone();
			}

			if(this.orderInfoModel != null) {
				cloneInstance.orderInfoModel = this.orderInfoModel.clone();
			}

			if(this.cardInfoModel != null) {
				cloneInstance.cardInfoModel = this.cardInfoModel.clone();
			}

			// The list is passed to BusinessListUtil.cloneList with no null check here, so how a
			// null list is handled depends on that helper.
			cloneInstance.insuranceInfoList = BusinessListUtil.cloneList(this.insuranceInfoList);

			if(this.myAccoutInfoModel != null) {
				cloneInstance.myAccoutInfoModel = this.myAccoutInfoModel.clone();
			}

		} catch (Exception e) {
			// The steps run in order, so an exception partway through leaves a copy whose earlier
			// fields are cloned and whose later ones are still shared with the original. That
			// partial copy is returned, not null.
			e.printStackTrace();
		}
		return cloneInstance;
	}
}
