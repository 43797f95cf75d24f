/*
 * Holds the reply to a payment notice request: a result code, an optional sub-code, result and
 * debug messages, the notice text and an on/off flag. The fields are ordered by serialization
 * index, with protobuf tags one higher. It sets the same service code as PaymentNoticeRequest. Its
 * clone follows the same path, trying ASMUtils first and falling back to super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentNoticeResponse extends CtripBusinessBean implements Cloneable {

	/**
	 * Per the format, 0 means success and 1 failure; since the default is also 0, an unfilled
	 * response reads as success.
	 */
	@SerializeField(index = 0, require = true, type = SerializeType.Int4, serverType = "",format="0=成功1=失败")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int  resultCode = 0;
	
	/**
	 * The only optional field in this response; every other field is marked required.
	 */
	@SerializeField(index = 1, require = false, type = SerializeType.Dynamic, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
	public String subCode = "";
	
	@SerializeField(index = 2, require = true, type = SerializeType.Dynamic, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String  resultMessage = "";
	
	@SerializeField(index = 3, require = true, type = SerializeType.Dynamic, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String  debugMessage = "";
	
	@SerializeField(index = 4, require = true, type = SerializeType.Dynamic, serverType = "",format="")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.STRING)
	public String  noticeText = "";
	
	@SerializeField(index = 5, require = true, type = SerializeType.Boolean, serverType = "",format="1:开启;2:关闭")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.BOOL)
	public boolean  noticeSwitch = false;
	
	public PaymentNoticeResponse() {
		this.realServiceCode = "31003100";
	}
	
	@Override
	public PaymentNoticeResponse clone() {
		// A non-null interface from ASMUtils supplies the copy through accessFunc; otherwise
		// super.clone runs.
		if (ASMUtils.getInterface("8184f4925db42ff72158412a39970945", 1) != null) {
			return (PaymentNoticeResponse) ASMUtils.getInterface("8184f4925db42ff72158412a39970945", 1).accessFunc(1, new Object[]{}, this);
		}

		PaymentNoticeResponse o = null;
		// Exceptions are printed and swallowed, so null is returned when the copy fails.
		try {
			o = (PaymentNoticeResponse)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
		
	}
	
	
}
