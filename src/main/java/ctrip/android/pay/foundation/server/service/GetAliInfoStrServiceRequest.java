/*
 * Describes the request for the service with code 31002501, which GetAliInfoStrServiceResponse
 * also sets. Each field's protobuf tag is one above its SerializeField index, tags 1 to 5 against
 * indexes 0 to 4. Every field is a primitive or a String, so the copy from super.clone needs no
 * nested cloning.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class GetAliInfoStrServiceRequest extends CtripBusinessBean implements Cloneable
{

	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", serverType = "")
	public int serviceVersion = 0;

	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Int4, require = true, format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",serverType = "")
	public int platform = 0;

	@ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 2, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String requestID = "";

	@ProtoBufferField(tag = 4, type = Datatype.INT64, label = Label.OPTIONAL)
	@SerializeField(index = 3, type = SerializeType.Int20, require = true, format = "", serverType = "")
	public long orderID = 0;

	/**
	 * The only field here marked require = false; every other field is required.
	 */
	@ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 4, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String payToken = "";

	public GetAliInfoStrServiceRequest() {
		super();
		this.realServiceCode = "31002501";
	}

	/**
	 * Returns the copy from super.clone. If that throws, the trace is printed and null is
	 * returned, so a caller can get null back.
	 */
	@Override
	public GetAliInfoStrServiceRequest clone() {
		// When ASMUtils.getInterface yields an object for this key, its accessFunc result for this
		// instance is returned in place of the body below.
		if (ASMUtils.getInterface("c6057d94c2877e454ea1805940b8f221", 1) != null) {
			return (GetAliInfoStrServiceRequest) ASMUtils.getInterface("c6057d94c2877e454ea1805940b8f221", 1).accessFunc(1, new Object[0], this);
		}
		GetAliInfoStrServiceRequest gaibRequest = null;
		try {
			gaibRequest = (GetAliInfoStrServiceRequest) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gaibRequest;
	}
}
