/*
 * Holds the result of a payment result query: a numeric outcome, an optional sub-code, and result
 * and debug messages. Each field has a serialization index and a protobuf tag one higher. The
 * constructor fixes its service code. Its clone uses an ASMUtils-supplied copy when one exists and
 * super.clone otherwise.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class PaymentQueryPayResultResponse extends CtripBusinessBean implements Cloneable {

	/**
	 * Per the format, 0 is a successful charge, 1 a failed one and 2 a query error; the default -1
	 * matches none of them, so it stays apart from every listed outcome.
	 */
	@SerializeField(index = 0, require = true, type = SerializeType.Int4,
					format = "0: 支付扣款成功;" + "1: 支付扣款失败;" + "2: 支付查询异常;")
	@ProtoBufferField(label = Label.OPTIONAL, tag = 1, type = Datatype.INT32)
	public int  result = -1;

	@SerializeField(index = 1, require = false, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 2, type = Datatype.STRING)
	public String  subCode = "";

	@SerializeField(index = 2, require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 3, type = Datatype.STRING)
	public String  resultMessage = "";

	@SerializeField(index = 3, require = true, type = SerializeType.Dynamic)
	@ProtoBufferField(label = Label.OPTIONAL, tag = 4, type = Datatype.STRING)
	public String  debugMessage = "";


	public PaymentQueryPayResultResponse() {
		this.realServiceCode = "31102101";
	}

	@Override
	public PaymentQueryPayResultResponse clone() {
		if (ASMUtils.getInterface("2b9a9f4f9d15773cc2336013c1ec83e0", 1) != null) {
			// The copy comes from the ASMUtils interface's accessFunc whenever getInterface
			// returns non-null for this key.
			return (PaymentQueryPayResultResponse) ASMUtils.getInterface("2b9a9f4f9d15773cc2336013c1ec83e0", 1).accessFunc(1, new Object[]{}, this);
		}

		PaymentQueryPayResultResponse o = null;
		try {
			// Any exception is printed and the method returns null.
			o = (PaymentQueryPayResultResponse)super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}
}
