/*
 * Holds the reply for service code 31000311: a result code (0 success, 1 fault per its format
 * text), a message, a debug text and a sub-code. Each field maps to a positional serializer index
 * and to a protobuf tag one higher. All fields are ints or immutable Strings, so clone needs only
 * the shallow Object.clone copy unless an outside handler takes over.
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
 * 开启小额免密
 */
public class UnionPayQRCodeOperateResponse extends CtripBusinessBean implements Cloneable {

	/**
	 * 0 = Success,1 = Fault =  失败,
	 */
	@SerializeField(format = "0 = Success;1 = Fault =  失败;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	public int resultCode = 0;

	/**
	 * 结果描述
	 */
	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	public String resultMessage = "";

	/**
	 * 异常信息
	 */
	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	public String debugMessage = "";

	/**
	 * 子码
	 */
	@SerializeField(format = "", index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	public String subCode = "";


	/**
	 * Stamps the same realServiceCode as UnionPayQRCodeOperateRequest, so request and reply carry
	 * matching codes.
	 */
	public UnionPayQRCodeOperateResponse() {
		realServiceCode = "31000311";
	}

	@Override
	public UnionPayQRCodeOperateResponse clone() {
		// A non-null object from ASMUtils.getInterface for this key replaces the method body: its
		// accessFunc result is cast and returned.
		if(ASMUtils.getInterface("179c16f4121a45d4068e7da123c62933", 1) != null) {
			return (UnionPayQRCodeOperateResponse) ASMUtils.getInterface("179c16f4121a45d4068e7da123c62933", 1).
					accessFunc(1, new Object[]{}, this);
		}
		UnionPayQRCodeOperateResponse cloneInstance = null;
		try {
			// A shallow copy is a full copy here, since every field is an int or a String.
			cloneInstance = (UnionPayQRCodeOperateResponse) super.clone();

		} catch (Exception e) {
			// On failure the stack trace is printed and null is returned.
			e.printStackTrace();
		}
		return cloneInstance;
	}
}
