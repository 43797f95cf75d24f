/*
 * Holds the reply of the service with code 31003601, paired with GetFinFaceTokenRequest by that
 * shared code. Fields carry protobuf tags 1 to 6 and SerializeField indexes 0 to 5, each tag one
 * above its index. result, resultMessage and actions are required; subCode, debugMessage and token
 * are optional. clone returns the copy from super.clone, and every field there is a primitive or a
 * String.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class GetFinFaceTokenResponse extends CtripBusinessBean implements Cloneable
{

	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", serverType = "")
	public int result = 0;

	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String subCode = "";

	/**
	 * Here debugMessage takes tag 3 and resultMessage tag 4, the reverse of
	 * GetAliInfoStrServiceResponse, so each class must keep its own order.
	 */
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 2, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String debugMessage = "";

	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 3, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String resultMessage = "";

	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 4, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String token = "";

	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 5, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String actions = "";

	public GetFinFaceTokenResponse() {
		super();
		this.realServiceCode = "31003601";
	}

	/**
	 * If copying throws, the trace is printed and null is returned.
	 */
	@Override
	public GetFinFaceTokenResponse clone() {
		// When ASMUtils.getInterface yields an object for this key, its accessFunc result is
		// returned in place of the copy below.
		if (ASMUtils.getInterface("edcd24f6fd069cae241263ba90c4ec5c", 1) != null) {
			return (GetFinFaceTokenResponse) ASMUtils.getInterface("edcd24f6fd069cae241263ba90c4ec5c", 1).accessFunc(1, new Object[0], this);
		}
		GetFinFaceTokenResponse RefreshResponse = null;
		try {
			RefreshResponse = (GetFinFaceTokenResponse) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RefreshResponse;
	}
}
