/*
 * Describes the request for the service with code 31002801. It carries only a service version and
 * a platform, with protobuf tags 1 and 2 one above SerializeField indexes 0 and 1. Both fields are
 * required ints, so clone just returns the copy from super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class GetPayOrderRequest extends CtripBusinessBean implements Cloneable
{

	@ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 0, type = SerializeType.Int4, require = true, format = "", serverType = "")
	public int serviceVersion = 0;

	@ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
	@SerializeField(index = 1, type = SerializeType.Int4, require = true, format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",serverType = "")
	public int platform = 0;


	public GetPayOrderRequest() {
		super();
		this.realServiceCode = "31002801";
	}

	/**
	 * If copying throws, the trace is printed and null is returned. When ASMUtils.getInterface
	 * yields an object for the key, its accessFunc result is returned instead.
	 */
	@Override
	public GetPayOrderRequest clone() {
		if (ASMUtils.getInterface("134a68f8c9ba35cefd26c1158992195c", 1) != null) {
			return (GetPayOrderRequest) ASMUtils.getInterface("134a68f8c9ba35cefd26c1158992195c", 1).accessFunc(1, new Object[0], this);
		}
		GetPayOrderRequest gaibRequest = null;
		try {
			gaibRequest = (GetPayOrderRequest) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gaibRequest;
	}

}
