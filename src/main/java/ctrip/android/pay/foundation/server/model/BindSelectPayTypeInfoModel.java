/*
 * Identifies the chosen payment way by ID and, optionally, the card used. The card is held both as
 * an int (cardInfoId) and as a string (sCardInfoId), under separate indexes and tags. Only
 * paymentWayID is marked required. Indexes run 0 to 2, with protobuf tags one higher.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 绑定2.0网关支付，选择的支付方式信息
 */
public class BindSelectPayTypeInfoModel extends CtripBusinessBean implements Cloneable {
//支付方式id
	@SerializeField(index = 0,  require = true,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 1,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String paymentWayID = "";
//卡信息ID
	@SerializeField(index = 1,  require = false,length = 0,type = SerializeType.Int10 )
	@ProtoBufferField(tag = 2,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.INT32)
	public int cardInfoId = 0;
//卡信息ID(字符串)
	@SerializeField(index = 2,  require = false,length = 0,type = SerializeType.Dynamic )
	@ProtoBufferField(tag = 3,label = ProtoBufferField.Label.OPTIONAL,type = ProtoBufferField.Datatype.STRING)
	public String sCardInfoId = "";

	/**
	 * Shares realServiceCode with BindReqInformationModel.
	 */
	public BindSelectPayTypeInfoModel() {
		realServiceCode = "31002001";
	}

	/**
	 * Returns the superclass copy, or null on a caught exception, unless ASMUtils supplies an
	 * interface that handles the call.
	 */
	@Override
	public BindSelectPayTypeInfoModel clone(){
		if (ASMUtils.getInterface("94fc438ba6f04750ead5555ff5ce8360", 1) != null) {
			return (BindSelectPayTypeInfoModel) ASMUtils.getInterface("94fc438ba6f04750ead5555ff5ce8360", 1).accessFunc(1, new Object[0], this);
		}
		BindSelectPayTypeInfoModel clone = null;
		try {
			clone = (BindSelectPayTypeInfoModel)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}


}
