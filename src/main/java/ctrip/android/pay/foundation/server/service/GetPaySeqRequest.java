/*
 * Builds the request for service code 31002801, sending two required ints: serviceVersion (tag 1)
 * and platform (tag 2). The platform codes are listed in the field's own comment. clone follows
 * the same pattern as the other beans here: it uses the ASMUtils-supplied object when there is
 * one, else a plain super.clone.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class GetPaySeqRequest extends CtripBusinessBean implements Cloneable{

    public GetPaySeqRequest()  {
        // This request is paired with GetPaySeqResponse, which sets the same code.
        this.realServiceCode = "31002801";
    }

	@SerializeField(format ="",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int serviceVersion=0;

	/**
	1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid
	*/
	@SerializeField(format ="1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",index = 1,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int platform=0;
	
	@Override
	public GetPaySeqRequest clone() {
		// A non-null getInterface result for this key takes over clone entirely.
		if (ASMUtils.getInterface("cc5e81fbdef12f830d29905d47dbb5a4", 1) != null) {
			return (GetPaySeqRequest) ASMUtils.getInterface("cc5e81fbdef12f830d29905d47dbb5a4", 1).accessFunc(1, new Object[]{}, this);
		}

		GetPaySeqRequest obj = null;
		try
		{
			// Both fields are primitives, so a shallow copy already separates them.
			obj = (GetPaySeqRequest)super.clone();
		}
		catch(Exception e)
		{
			// If cloning fails, the trace is printed and null is returned.
			e.printStackTrace();
		}
		return obj;
	}
}
