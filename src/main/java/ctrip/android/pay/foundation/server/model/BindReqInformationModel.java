/*
 * Holds the request ID, payment type and payee for creating a binding. Unlike the other models
 * here, it has only SerializeField annotations (indexes 0 to 2) and no protobuf tags, so only the
 * positional serializer describes it. payType and payee are marked required.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

/**
 * 绑定2.0网关支付，绑定创建
 */
public class BindReqInformationModel extends CtripBusinessBean implements Cloneable {
//全局业务ID
	@SerializeField(index = 0,  require = false,length = 0,type = SerializeType.Dynamic )
	public String requestID = "";
//系统单类型
	@SerializeField(format = "1 = Pay = "+"支付"+";2 = Guarantee = "+"担保"+";4= PreAuth="+"预授权"+";8=PrePay="+"先付"+";16=aftPay="+"后付"+";",index = 1,  require = true,length = 0,type = SerializeType.Int10 )
	public int payType = 0;
//钱款收益方
	@SerializeField(format = "1 = ToCtrip = "+"预付给携程"+";2 = ToAgent = "+"预付给代理(酒店)"+";",index = 2,  require = true,length = 0,type = SerializeType.Int10 )
	public int payee = 0;

	/**
	 * Sets a realServiceCode shared with BindSelectPayTypeInfoModel rather than the one used by
	 * the pay models.
	 */
	public BindReqInformationModel() {
		realServiceCode = "31002001";
	}

	@Override
	public BindReqInformationModel clone(){
		if (ASMUtils.getInterface("2c373c807542286a8d7e3cd9e7028e67", 1) != null) {
			return (BindReqInformationModel) ASMUtils.getInterface("2c373c807542286a8d7e3cd9e7028e67", 1).accessFunc(1, new Object[0], this);
		}
		BindReqInformationModel clone = null;
		try {
			clone = (BindReqInformationModel)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}


}
