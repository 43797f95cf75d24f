/*
 * Holds the reply for service code 31001902: a required resultCode followed by subCode,
 * resultMessage and debugMessage, with tags 1 to 4 following the indexes 0 to 3. clone has no list
 * or nested object to separate, so the shallow super.clone copy is complete unless ASMUtils
 * supplies the result instead.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class IsNewRefundInforSearchResponse extends CtripBusinessBean implements Cloneable{

    public IsNewRefundInforSearchResponse()  {
        // Shares this code with IsNewRefundInforSearchRequest.
        this.realServiceCode = "31001902";
    }

	/**
	0=走新的;1=走老的;
	*/
	@SerializeField(format ="0=走新的;1=走老的;",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int10)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int resultCode=0;

	@SerializeField(format ="",index = 1,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String subCode="";

	@SerializeField(format ="",index = 2,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String resultMessage="";

	@SerializeField(format ="",index = 3,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String debugMessage="";
	
	@Override
	public IsNewRefundInforSearchResponse clone() {
		if (ASMUtils.getInterface("87404bc24d9c843261a5ca54d0e76fce", 1) != null) {
			// When getInterface returns an object for this key, the clone comes from its
			// accessFunc.
			return (IsNewRefundInforSearchResponse) ASMUtils.getInterface("87404bc24d9c843261a5ca54d0e76fce", 1).accessFunc(1, new Object[]{}, this);
		}

		IsNewRefundInforSearchResponse obj = null;
		try
		{
			obj = (IsNewRefundInforSearchResponse)super.clone();
		}
		catch(Exception e)
		{
			// Any exception is printed, and null is returned.
			e.printStackTrace();
		}
		return obj;
	}
}
