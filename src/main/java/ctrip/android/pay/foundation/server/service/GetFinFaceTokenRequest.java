/*
 * Describes the request for the service with code 31003601, which GetFinFaceTokenResponse also
 * sets. Fields carry protobuf tags 1 to 9 and SerializeField indexes 0 to 8, each tag one above
 * its index. The first five fields are required; the last four are optional strings that default
 * to empty. clone returns the copy from super.clone, and every field there is a primitive or a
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

public class GetFinFaceTokenRequest extends CtripBusinessBean implements Cloneable
{

	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", serverType = "")
	public int serviceVersion = 0;

	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Int4, require = true, format = "1=IOS_Native", serverType = "")
	public int platform = 0;

	@ProtoBufferField(tag = 3, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 2, type = SerializeType.Int10, require = true, format = "0 = Global = 全局", serverType = "BasicBusinessType")
	public int bustype = 0;

	@ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 3, type = SerializeType.Dynamic, require = true, format = "", serverType = "")
	public String requestID = "";

	@ProtoBufferField(tag = 5, type = Datatype.INT64, label = Label.OPTIONAL)
	@SerializeField(index = 4, type = SerializeType.Int20, require = true, format = "", serverType = "")
	public long orderid = 0;

	@ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 5, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String source = "";

	@ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 6, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String productNo = "";

	@ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 7, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String tppCode = "";

	@ProtoBufferField(tag = 9, type = Datatype.STRING, label = Label.OPTIONAL)
	@SerializeField(index = 8, type = SerializeType.Dynamic, require = false, format = "", serverType = "")
	public String realSource = "";

	public GetFinFaceTokenRequest() {
		super();
		this.realServiceCode = "31003601";
	}

	/**
	 * If copying throws, the trace is printed and null is returned, so callers can receive null.
	 */
	@Override
	public GetFinFaceTokenRequest clone() {
		// When ASMUtils.getInterface yields an object for this key, the result of its
		// accessFunc(1, …) on this instance is returned in place of the body below.
		if (ASMUtils.getInterface("0cff307148d0fe6e8445c4ecccd783d2", 1) != null) {
			return (GetFinFaceTokenRequest) ASMUtils.getInterface("0cff307148d0fe6e8445c4ecccd783d2", 1).accessFunc(1, new Object[0], this);
		}
		GetFinFaceTokenRequest gaibRequest = null;
		try {
			gaibRequest = (GetFinFaceTokenRequest) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gaibRequest;
	}
}
