/*
 * Carries the reply of an agreement lookup: a result code, a message, an optional debug message
 * and the agreement text. Each field is mapped twice, by SerializeField index for the custom
 * format and by a protobuf tag equal to the index plus one. Only debugMessage is marked not
 * required. The constructor sets realServiceCode. clone uses an ASMUtils-supplied implementation
 * when one exists and otherwise calls super.clone().
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class QueryAgreementInfoResponse extends CtripBusinessBean implements
		Cloneable {

	/**
	 * The format text reads 0 as success and 1 as failure. Every field starts as 0 or an empty
	 * string, so a reply that was never filled holds no null references.
	 */
	@SerializeField(format = "0: 成功1: 失败;;", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    @ProtoBufferField(tag = 1, label = Label.OPTIONAL, type = Datatype.INT32)
	public int resultCode = 0;


	@SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, label = Label.OPTIONAL, type = Datatype.STRING)
	public String resultMessage = "";


	@SerializeField(format = "", index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, label = Label.OPTIONAL, type = Datatype.STRING)
	public String debugMessage = "";


	@SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, label = Label.OPTIONAL, type = Datatype.STRING)
	public String agreementContents = "";


	public QueryAgreementInfoResponse() {
		realServiceCode = "31103402";
	}

	@Override
	public QueryAgreementInfoResponse clone() {
		// A non-null lookup for this key hands the whole clone to accessFunc, and the copy below
		// is skipped.
		if (ASMUtils.getInterface("5285bcf5cadfc09dcb54842f515aa0dd", 1) != null) {
			return (QueryAgreementInfoResponse) ASMUtils.getInterface(
					"5285bcf5cadfc09dcb54842f515aa0dd", 1).accessFunc(1,
					new Object[] {}, this);
		}

		QueryAgreementInfoResponse thisBean = null;
		try {
			// Every field is an int or an immutable String, so the result of super.clone() needs
			// no further per-field copying. If it throws, thisBean stays null and null is
			// returned.
			thisBean = (QueryAgreementInfoResponse) super.clone();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return thisBean;
	}

}
