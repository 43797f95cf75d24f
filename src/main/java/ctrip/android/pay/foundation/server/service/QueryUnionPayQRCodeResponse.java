/*
 * Holds the server's reply to the QR-code scan transaction query, and lets callers copy it.
 * resultCode steers the caller. 0 means there is no outcome yet and polling continues, with
 * pollingInterval giving the wait. 2 asks for extra risk verification of the kind named in
 * riskType. 11 and 12 report a failed or a successful debit. 21 to 24 report a locked password, a
 * wrong password, a failed fingerprint check and a failed SMS code. The constructor sets the same
 * realServiceCode as QueryUnionPayQRCodeRequest.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * <code>
     * QueryUnionPayQRCode 查询扫码交易返回
     * </code>
 */
public class QueryUnionPayQRCodeResponse extends CtripBusinessBean implements Cloneable {

	public QueryUnionPayQRCodeResponse() {
		realServiceCode = "31000310";
	}
	

	/**
	 * 0= Success = 未获取到结果，继续轮训;
 	 * <p/>
1 = Fault =  失败;
 	 * <p/>
2 = 风控补充验证;
 	 * <p/>
11 = 扣款失败;
 	 * <p/>
12 = 扣款成功;;
 	 * <p/>
21:支付密码锁定;
 	 * <p/>
22:支付密码不正确;
 	 * <p/>
23:指纹支付验证失败;
 	 * <p/>
24:短信验证码验证失败
	 */
	@SerializeField(format="0 = Success = 未获取到结果，继续轮训;1 = Fault =  失败;2 = 风控补充验证;11 = 扣款失败;12 = 扣款成功;;21:支付密码锁定;22:支付密码不正确;23:指纹支付验证失败;24:短信验证码验证失败",length=0,type=SerializeType.Int4,index=0,require=true,serverType="")
	@ProtoBufferField(tag=1, label=Label.OPTIONAL, type=Datatype.INT32)
	public int resultCode = 0 ;

	
	/**
	 * 结果信息
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=1,require=true,serverType="")
	@ProtoBufferField(tag=2, label=Label.OPTIONAL, type=Datatype.STRING)
	public String resultMessage = "" ;

	
	/**
	 * 调试信息
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=2,require=false,serverType="")
	@ProtoBufferField(tag=3, label=Label.OPTIONAL, type=Datatype.STRING)
	public String debugMessage = "" ;

	
	/**
	 * 轮训间隔
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int10,index=3,require=true,serverType="")
	@ProtoBufferField(tag=4, label=Label.OPTIONAL, type=Datatype.INT32)
	public int pollingInterval = 0 ;

	
	/**
	 * In this field's format, 1 means password or fingerprint and 2 means SMS. That is the reverse
	 * of the request's optType, where 1 is SMS, so a value cannot be passed straight across
	 * between them.
	 */
	@SerializeField(format="1:密码/指纹验证;2:短信验证",length=0,type=SerializeType.Int4,index=4,require=false,serverType="")
	@ProtoBufferField(tag=5, label=Label.OPTIONAL, type=Datatype.INT32)
	public int riskType = 0 ;

	
	/**
	 * 风控补充验证时，从这里取mchname，支付成功时，将完整信息给到钱包结果详情页
	 */
	@SerializeField(format="风控补充验证时，从这里取mchname，支付成功时，将完整信息给到钱包结果详情页",length=0,type=SerializeType.Dynamic,index=5,require=false,serverType="")
	@ProtoBufferField(tag=6, label=Label.OPTIONAL, type=Datatype.STRING)
	public String payDetail = "" ;

	
	/**
	 * TouchPayInformationModel数据
	 */
	@SerializeField(format="",length=0,type=SerializeType.NullableClass,index=6,require=true,serverType="TouchPayInformation")
	@ProtoBufferField(tag=7, label=Label.OPTIONAL, type=Datatype.MESSAGE)
	public TouchPayInformationModel touchPayInfoModel = new TouchPayInformationModel() ;

	
	/**
	 * 用户真实卡的CardInfoId
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=7,require=false,serverType="")
	@ProtoBufferField(tag=8, label=Label.OPTIONAL, type=Datatype.STRING)
	public String cardInfoId = "" ;

	
    @Override
	public QueryUnionPayQRCodeResponse clone() {

		// When getInterface returns an object for this key and index 1, the copy comes from its
		// accessFunc(1, ...) call on this instance, and the local copy steps below never run.
		if (ASMUtils.getInterface("1e11f674cc27be6b713c4402118a4114", 1) != null) {
			return (QueryUnionPayQRCodeResponse) ASMUtils.getInterface(
					"1e11f674cc27be6b713c4402118a4114", 1).accessFunc(1,
					new Object[] {}, this);
		}
		QueryUnionPayQRCodeResponse bean = null;
        try {
            // The shallow copy made here already carries the ints and the immutable strings.
            bean = (QueryUnionPayQRCodeResponse) super.clone();
			// Only the nested touch-pay model needs its own copy. If it is null, the copy keeps
			// null.
			if(touchPayInfoModel != null)
				bean.touchPayInfoModel = touchPayInfoModel.clone();
        } catch (Exception e) {
            // Any exception is only printed. If super.clone failed, null is returned.
            e.printStackTrace();
        }
        return bean;
	}

}
