/*
 * Describes wallet use for a payment: status, total amount, pay type, verification code and a list
 * of WalletDetailInformationModel entries. The list is serialized as a List with serverType
 * "WalletDetailInformation" and in protobuf as a REPEATED message under tag 5. It starts empty
 * rather than null. Indexes run 0 to 4, with protobuf tags one higher.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

/**
 * 绑定2.0网关支付，钱包信息
 */
public class BindPayWalletInformationModel extends CtripBusinessBean implements Cloneable {
//钱包状态
	@SerializeField(format = "1=可用;2=不可用",index = 0,  require = true,length = 0,type = SerializeType.Int10 )
	@ProtoBufferField(tag = 1,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int walletStatus = 0;
//总金额
	@SerializeField(index = 1,  require = true,length = 0,type = SerializeType.Price )
	@ProtoBufferField(tag = 2,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.Price)
	public PriceType walletAmount = new PriceType();
//支付类型
	@SerializeField(format = "1=礼品卡;2=钱包余额;",index = 2,  require = true,length = 0,type = SerializeType.Int4 )
	@ProtoBufferField(tag = 3,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int walletPayType = 0;
//钱包验证码
	@SerializeField(index = 3,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 4,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String verifyCode = "";
//钱包使用详情
	@SerializeField(index = 4,  require = true,length = 0,type = SerializeType.List ,serverType = "WalletDetailInformation")
	@ProtoBufferField(tag = 5,label = ProtoBufferField.Label.REPEATED,type = ProtoBufferField.Datatype.MESSAGE)
	public ArrayList<WalletDetailInformationModel> walletDetailsList = new ArrayList<>();

	/**
	 * Uses the same fixed realServiceCode as the order and request models of this group.
	 */
	public BindPayWalletInformationModel() {
		realServiceCode = "31002002";
	}

	@Override
	public BindPayWalletInformationModel clone(){
		if (ASMUtils.getInterface("598ffd9f962514ba7c25ef682194879a", 1) != null) {
			return (BindPayWalletInformationModel) ASMUtils.getInterface("598ffd9f962514ba7c25ef682194879a", 1).accessFunc(1, new Object[0], this);
		}
		BindPayWalletInformationModel clone = null;
		try {
			clone = (BindPayWalletInformationModel)super.clone();
			// Reassigns the list from BusinessListUtil.cloneList, so the copy's list is set apart
			// from what super.clone() left. If this call throws, the catch still returns the copy
			// from super.clone(), with its list untouched by this line.
			clone.walletDetailsList = BusinessListUtil.cloneList(this.walletDetailsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}


}
