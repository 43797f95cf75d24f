/*
 * Builds the request for service code 31004402, carrying a required serviceVersion and platform as
 * ints under tags 1 and 2. clone either returns the object produced through ASMUtils or a shallow
 * super.clone copy, and with only primitive fields that copy shares nothing with its source.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class GetQRCodeDomainRequest extends CtripBusinessBean implements Cloneable{

    public GetQRCodeDomainRequest()  {
        // GetQRCodeDomainResponse sets the same code.
        this.realServiceCode = "31004402";
    }

	@SerializeField(format ="",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int serviceVersion=0;

	/**
	1=IOS_Native
	*/
	@SerializeField(format ="1=IOS_Native",index = 1,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int platform=0;
	
	@Override
	public GetQRCodeDomainRequest clone() {
		if (ASMUtils.getInterface("93d008d3ae5d3a5420f521fd924a21cd", 1) != null) {
			// The non-null check and the call look up the same key twice.
			return (GetQRCodeDomainRequest) ASMUtils.getInterface("93d008d3ae5d3a5420f521fd924a21cd", 1).accessFunc(1, new Object[]{}, this);
		}

		GetQRCodeDomainRequest obj = null;
		try
		{
			obj = (GetQRCodeDomainRequest)super.clone();
		}
		catch(Exception e)
		{
			// A failure is printed and the method returns null.
			e.printStackTrace();
		}
		return obj;
	}
}
