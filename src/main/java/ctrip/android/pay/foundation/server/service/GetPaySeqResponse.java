/*
 * Holds the reply for service code 31002801: a required int result, then subCode, resultMessage
 * and debugMessage, then a repeated list of PaySeqItemModel. Protobuf tags run one above the
 * SerializeField indexes, from 1 to 5. clone returns the ASMUtils-provided object when there is
 * one; otherwise it shallow-copies the bean and reassigns the list so the copy holds its own
 * reference.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PaySeqItemModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class GetPaySeqResponse extends CtripBusinessBean implements Cloneable{

    public GetPaySeqResponse()  {
        // Matches GetPaySeqRequest, so the request and its reply are tied to one service code.
        this.realServiceCode = "31002801";
    }

	/**
	* 0: 成功;1: 失败;;
	*/
	@SerializeField(format ="0: 成功;1: 失败;;",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int result=0;

	@SerializeField(format ="",index = 1,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String subCode="";

	@SerializeField(format ="",index = 2,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String resultMessage="";

	@SerializeField(format ="",index = 3,length = 0,require = false,serverType = "", type = SerializeType.Dynamic)
	@ProtoBufferField(tag=4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
	public String debugMessage="";

	/**
	 * The list is created empty at construction, so callers can iterate it without a null check
	 * unless a reply sets it to null.
	 */
	@SerializeField(format ="",index = 4,length = 0,require = false,serverType = "PaySeqItem", type = SerializeType.List)
	@ProtoBufferField(tag=5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
	public ArrayList<PaySeqItemModel> paySeqsList=new ArrayList<PaySeqItemModel>();
	
	@Override
	public GetPaySeqResponse clone() {
		// When this key yields a non-null object, the cast accessFunc result is returned in place
		// of a local copy.
		if (ASMUtils.getInterface("1f9f317a186b25bb05500d2370245756", 1) != null) {
			return (GetPaySeqResponse) ASMUtils.getInterface("1f9f317a186b25bb05500d2370245756", 1).accessFunc(1, new Object[]{}, this);
		}

		GetPaySeqResponse obj = null;
		try
		{
			obj = (GetPaySeqResponse)super.clone();
			// Without this line the shallow copy would keep the same ArrayList as the source.
			obj.paySeqsList = BusinessListUtil.cloneList(this.paySeqsList);
		}
		catch(Exception e)
		{
			// Exceptions are swallowed after printing. The method then returns null, or a copy
			// whose list is still shared if only cloneList failed.
			e.printStackTrace();
		}
		return obj;
	}
}
