/*
 * Carries the transaction-level data of a payment request: request and sequence IDs, payment type,
 * its extension, payee, payment instrument type and whether points apply. Each field has a
 * SerializeField index from 0 to 6 and a protobuf tag one higher. Every protobuf label is
 * OPTIONAL, even where require is true. The format strings list integer codes; those for payType
 * and payExtend are powers of two (1, 2, 4, 8, 16).
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 绑定2.0网关支付，交易基本信息
 */
public class BindPayReqInformationModel extends CtripBusinessBean implements Cloneable {
//全局业务ID
	@SerializeField(index = 0,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 1,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String requestID = "";
//系统单类型
	@SerializeField(format = "1 = Pay = "+"支付"+";2 = Guarantee = "+"担保"+";4= PreAuth="+"预授权"+";8=PrePay="+"先付"+";16=aftPay="+"后付"+";",index = 1,  require = true,length = 0,type = SerializeType.Int10 )
	@ProtoBufferField(tag = 2,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int payType = 0;
//交易扩展
	@SerializeField(format = "1=实时风控;2=选择DCC支付;4=指纹支付;8=实时支付",index = 2,  require = true,length = 0,type = SerializeType.Int10 )
	@ProtoBufferField(tag = 3,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int payExtend = 0;
//钱款收益方
	@SerializeField(format = "1 = ToCtrip = "+"预付给携程"+";2 = ToAgent = "+"预付给代理(酒店)"+";",index = 3,  require = true,length = 0,type = SerializeType.Int10 )
	@ProtoBufferField(tag = 4,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int payee = 0;
//单号
	@SerializeField(index = 4,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 5,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String seqID = "";
//支付物类型
	@SerializeField(format = "1=钱包;2=银行卡",index = 5,  require = true,length = 0,type = SerializeType.Int10 )
	@ProtoBufferField(tag = 6,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int payEType = 0;
//携程积分是否适用
	@SerializeField(index = 6,  require = true,length = 0,type = SerializeType.Boolean )
	@ProtoBufferField(tag = 7,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.BOOL)
	public boolean isPointSupported = false;

	/**
	 * Sets the inherited realServiceCode to the same value as BindPayOrderInformationModel, so
	 * both models share one service code.
	 */
	public BindPayReqInformationModel() {
		realServiceCode = "31002002";
	}

	/**
	 * Follows the same copy path as the other models here: it delegates through ASMUtils when an
	 * interface is found, otherwise it returns a superclass copy, or null if that copy throws.
	 */
	@Override
	public BindPayReqInformationModel clone(){
		if (ASMUtils.getInterface("8860abf9f19071ac0075ae9c1d082a99", 1) != null) {
			return (BindPayReqInformationModel) ASMUtils.getInterface("8860abf9f19071ac0075ae9c1d082a99", 1).accessFunc(1, new Object[0], this);
		}
		BindPayReqInformationModel clone = null;
		try {
			clone = (BindPayReqInformationModel)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}


}
