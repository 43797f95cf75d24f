/*
 * Holds the reply of the service with code 31002501, paired with GetAliInfoStrServiceRequest by
 * that shared code. Fields carry protobuf tags 1 to 5 and SerializeField indexes 0 to 4, each tag
 * one above its index. All fields are primitives or Strings, so clone returns the copy from
 * super.clone as is.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class GetAliInfoStrServiceResponse extends CtripBusinessBean implements Cloneable
{
	
	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "0: 成功;1: 失败;;", serverType = "")
	public int result = 0;
	
	@ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String subCode = "";
	
	/**
	 * Here resultMessage takes tag 3 and debugMessage tag 4; GetFinFaceTokenResponse has them the
	 * other way round, so the order cannot be copied between classes.
	 */
	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 2, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String resultMessage = "";
	
	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 3, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String debugMessage = "";
	
	/**
	 * A required string that defaults to empty rather than null.
	 */
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 4, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String infoStr = "";

	public GetAliInfoStrServiceResponse() {
		super();
		this.realServiceCode = "31002501";
	}

	/**
	 * If copying throws, the trace is printed and null is returned.
	 */
	@Override
	public GetAliInfoStrServiceResponse clone() {
	    // When ASMUtils.getInterface yields an object for this key, its accessFunc result is
	    // returned instead of the copy below.
	    if (ASMUtils.getInterface("b06a13835d2cf41bd0a8f6cf57420977", 1) != null) {
	        return (GetAliInfoStrServiceResponse) ASMUtils.getInterface("b06a13835d2cf41bd0a8f6cf57420977", 1).accessFunc(1, new Object[0], this);
	    }
		GetAliInfoStrServiceResponse RefreshResponse = null;
		try {
			RefreshResponse = (GetAliInfoStrServiceResponse) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RefreshResponse;
	}
}
