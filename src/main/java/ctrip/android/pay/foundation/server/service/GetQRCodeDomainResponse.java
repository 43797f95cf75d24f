/*
 * Holds the reply for service code 31004402: a required int result, subCode, two message strings
 * and a repeated list of QrCodeDomainModel. Unlike the other responses here, debugMessage comes at
 * index 2 (tag 3) and resultMessage at index 3 (tag 4), so matching fields by position with a
 * sibling class would read the two messages swapped. clone follows the shared pattern, with its
 * own list reference given to the copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.QrCodeDomainModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class GetQRCodeDomainResponse extends CtripBusinessBean implements Cloneable{

    public GetQRCodeDomainResponse()  {
        // Paired with GetQRCodeDomainRequest through this shared code.
        this.realServiceCode = "31004402";
    }

	@SerializeField(format ="",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int result=0;

	@SerializeField(format ="",index = 1,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String subCode="";

	/**
	 * debugMessage and resultMessage are in the reverse of the GetPayOrderResponse and
	 * GetPaySeqResponse order, and their wire position is fixed by these index and tag values.
	 */
	@SerializeField(format ="",index = 2,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String debugMessage="";

	@SerializeField(format ="",index = 3,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String resultMessage="";

	/**
	 * domainList starts empty, not null, and receives the repeated tag 5 entries.
	 */
	@SerializeField(format ="",index = 4,length = 0,require = false,serverType = "QrCodeDomain", type = SerializeType.List)
	@ProtoBufferField(tag=5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
	public ArrayList<QrCodeDomainModel> domainList=new ArrayList<QrCodeDomainModel>();
	
	@Override
	public GetQRCodeDomainResponse clone() {
		if (ASMUtils.getInterface("97b82243c1d20cbd7551d4f1f8b4a7ee", 1) != null) {
			// A non-null getInterface result decides the returned clone; the local copy below is
			// skipped.
			return (GetQRCodeDomainResponse) ASMUtils.getInterface("97b82243c1d20cbd7551d4f1f8b4a7ee", 1).accessFunc(1, new Object[]{}, this);
		}

		GetQRCodeDomainResponse obj = null;
		try
		{
			obj = (GetQRCodeDomainResponse)super.clone();
			// The list is reassigned because super.clone leaves both objects pointing at one
			// ArrayList.
			obj.domainList = BusinessListUtil.cloneList(this.domainList);
		}
		catch(Exception e)
		{
			// On an exception the result is null, or a copy still sharing domainList if only
			// cloneList failed.
			e.printStackTrace();
		}
		return obj;
	}
}
