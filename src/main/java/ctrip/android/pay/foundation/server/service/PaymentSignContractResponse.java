/*
 * Holds the reply bound to the same service code as the signing request: a result code, sub code,
 * messages, a third-party signature, a request URL and a collection id. Each field's
 * protocol-buffer tag is its serialized index plus one. clone returns a field-by-field copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentSignContractResponse extends CtripBusinessBean implements Cloneable{

	/**
	 * Per the format text, 0 means already signed, 1 signing failed, 2 the QR code expired, and 18
	 * and 19 that password-free payment must first be enabled in one of two third-party wallets;
	 * the default 0 is the already-signed value.
	 */
	@SerializeField(format = "0: 已经签约;1: 签约失败;2:二维码过期;18:需要开通微信免密;19:需要开通支付宝免密;", index = 0, length = 0, serverType = "", require = true, type = SerializeType.Int4)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int result = 0;
	@SerializeField(format = "", index = 1, length = 0, serverType = "", require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
	public String subCode = "";
	@SerializeField(format = "", index = 2, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String debugMessage = "";
	@SerializeField(format = "", index = 3, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String resultMessage = "";
	/**
	 * These three fields are marked required yet start as empty strings, so they are never null
	 * unless assigned.
	 */
	@SerializeField(format = "", index = 4, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 5, type = Datatype.STRING)
	public String thirdPaySigurature = "";
	@SerializeField(format = "", index = 5, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 6, type = Datatype.STRING)
	public String requestUrl = "";
	@SerializeField(format = "", index = 6, length = 0, serverType = "", require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 7, type = Datatype.STRING)
	public String collectionId = "";

	public PaymentSignContractResponse() {
		realServiceCode = "31003301";
	}
	@Override
	public PaymentSignContractResponse clone() {
		// A non-null object from ASMUtils.getInterface for this key takes over the call through
		// accessFunc, and its result is returned.
		if (ASMUtils.getInterface("e5ac9b5953073d32510e6e468f82c2fa", 1) != null) {
			return (PaymentSignContractResponse) ASMUtils.getInterface(
					"e5ac9b5953073d32510e6e468f82c2fa", 1).accessFunc(1,
					new Object[] {}, this);
		}

		PaymentSignContractResponse retModel = null;
		try {
			// All fields are primitives or immutable Strings, so super.clone alone yields an
			// independent copy; on any exception the trace is printed and null returned.
			retModel = (PaymentSignContractResponse) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retModel;
	}
}
