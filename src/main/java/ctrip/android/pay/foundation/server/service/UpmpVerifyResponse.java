/*
 * Carries the reply to service code 31002306: resultCode (0 success, 1 failure per its format
 * text), a sub-code, message texts and couponAmout, an int serialized as Int10. Each field has
 * serializer index n and protobuf tag n plus one. With only int and String fields, clone is a
 * plain shallow copy.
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
 *  二次验证
 */
public class UpmpVerifyResponse extends CtripBusinessBean implements Cloneable {

	/**
	 * 0=成功1=失败
	 */
	@SerializeField(format = "0=成功1=失败", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int resultCode = 0;

	/**
	 * 子码
	 */
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String subCode = "";

	/**
	 * 结果描述
	 */
	@SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage = "";

	/**
	 * 异常信息
	 */
	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String debugMessage = "";

	/**
	 * 优惠券面额
	 */
	@SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(tag = 5, type = Datatype.INT32, label = Label.OPTIONAL)
	public int couponAmout = 0;


	/**
	 * Uses the same realServiceCode as UpmpVerifyRequest.
	 */
	public UpmpVerifyResponse() {
		realServiceCode = "31002306";
	}

	@Override
	public UpmpVerifyResponse clone() {
		// When ASMUtils.getInterface returns a non-null object for this key, the clone is
		// delegated to that object's accessFunc.
		if(ASMUtils.getInterface("f6e4e111764b6a6d39c13f4bf2bcc9a0", 1) != null) {
			return (UpmpVerifyResponse) ASMUtils.getInterface("f6e4e111764b6a6d39c13f4bf2bcc9a0", 1).
					accessFunc(1, new Object[]{}, this);
		}
		UpmpVerifyResponse cloneInstance = null;
		try {
			// A shallow copy is enough here, because no field needs its own clone.
			cloneInstance = (UpmpVerifyResponse) super.clone();

		} catch (Exception e) {
			// Errors are printed and null is returned in place of the copy.
			e.printStackTrace();
		}
		return cloneInstance;
	}
}
