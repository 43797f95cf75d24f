/*
 * Builds the request for service code 31001902, whose only field is a required int serviceVersion
 * under tag 1. clone uses the ASMUtils-supplied object when present, else a shallow copy, which is
 * complete for this single primitive field.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class IsNewRefundInforSearchRequest extends CtripBusinessBean implements Cloneable{

    public IsNewRefundInforSearchRequest()  {
        // IsNewRefundInforSearchResponse carries the same code.
        this.realServiceCode = "31001902";
    }

	@SerializeField(format ="",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int serviceVersion=0;
	
	@Override
	public IsNewRefundInforSearchRequest clone() {
		if (ASMUtils.getInterface("46e0470a4381abe868e2ccaa0212f3c8", 1) != null) {
			// A non-null object for this key replaces the local clone logic.
			return (IsNewRefundInforSearchRequest) ASMUtils.getInterface("46e0470a4381abe868e2ccaa0212f3c8", 1).accessFunc(1, new Object[]{}, this);
		}

		IsNewRefundInforSearchRequest obj = null;
		try
		{
			obj = (IsNewRefundInforSearchRequest)super.clone();
		}
		catch(Exception e)
		{
			// Errors are printed and null is returned.
			e.printStackTrace();
		}
		return obj;
	}
}
