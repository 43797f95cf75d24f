/*
 * Holds the reply to a payment-result query: a numeric result, an optional sub code, and a debug
 * message and a user-facing message. The constructor sets realServiceCode, and clone returns a
 * field-by-field copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * <code>
     * 查询支付结果Response
     * </code>
 */
public class QuickPaymentQueryResponse extends CtripBusinessBean implements Cloneable {

	public QuickPaymentQueryResponse() {
		realServiceCode = "31103701";
	}
	

	/**
	 * 查询结果
	 */
	@SerializeField(format="",length=0,type=SerializeType.Int4,index=0,require=true,serverType="")
	@ProtoBufferField(tag=1, label=Label.OPTIONAL, type=Datatype.INT32)
	public int result = 0 ;

	
	/**
	 * 错误子码
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=1,require=false,serverType="")
	@ProtoBufferField(tag=2, label=Label.OPTIONAL, type=Datatype.STRING)
	public String subCode = "" ;

	
	/**
	 * 调试错误信息
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=2,require=false,serverType="")
	@ProtoBufferField(tag=3, label=Label.OPTIONAL, type=Datatype.STRING)
	public String debugMessage = "" ;

	
	/**
	 * 外部错误信息
	 */
	@SerializeField(format="",length=0,type=SerializeType.Dynamic,index=3,require=true,serverType="")
	@ProtoBufferField(tag=4, label=Label.OPTIONAL, type=Datatype.STRING)
	public String resultMessage = "" ;

	
    @Override
	public QuickPaymentQueryResponse clone() {

		// When getInterface returns an object for this key and index 1, its accessFunc(1, ...)
		// produces the copy and the local steps are skipped.
		if (ASMUtils.getInterface("ddc91a5d97807f8f158aa74dd9a16344", 1) != null) {
			return (QuickPaymentQueryResponse) ASMUtils.getInterface(
					"ddc91a5d97807f8f158aa74dd9a16344", 1).accessFunc(1,
					new Object[] {}, this);
		}
		QuickPaymentQueryResponse bean = null;
        try {
            // Every field is an int or a string, so the shallow copy from super.clone shares
            // nothing mutable with the original.
            bean = (QuickPaymentQueryResponse) super.clone();
        } catch (Exception e) {
            // A failure is only printed, and null is then returned.
            e.printStackTrace();
        }
        return bean;
	}

}
