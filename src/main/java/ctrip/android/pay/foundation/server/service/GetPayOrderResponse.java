/*
 * Holds the reply for service code 31002801. Each field carries two annotations: @SerializeField
 * gives its position (index) and encoding type, and @ProtoBufferField gives its protobuf tag,
 * which here is always the index plus one. The reply is a required int result, three optional
 * strings and a repeated list of PaySetItemModel entries. clone returns whatever ASMUtils supplies
 * when it supplies an object; otherwise it makes a shallow copy and gives that copy its own list
 * reference.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.model.PaySetItemModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;

public class GetPayOrderResponse extends CtripBusinessBean implements Cloneable{

    public GetPayOrderResponse()  {
        // The same code is set by GetPaySeqRequest and GetPaySeqResponse below.
        this.realServiceCode = "31002801";
    }

	/**
	* 0: 成功;1: 失败;;
	*/
	@SerializeField(format ="0: 成功;1: 失败;;",index = 0,length = 0,require = true,serverType = "", type = SerializeType.Int4)
	@ProtoBufferField(tag=1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
	public int result=0;

	/**
	 * The strings default to "" rather than null, so reading them before a reply is filled gives
	 * empty text.
	 */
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
	 * serverType names the element type for the List encoding. The field starts as an empty list,
	 * never null, until a reply replaces it.
	 */
	@SerializeField(format ="",index = 4,length = 0,require = false,serverType = "PaySetItem", type = SerializeType.List)
	@ProtoBufferField(tag=5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
	public ArrayList<PaySetItemModel> payOrdersList=new ArrayList<PaySetItemModel>();
	
	@Override
	public GetPayOrderResponse clone() {
		// When getInterface returns non-null for this key, its accessFunc result is cast and
		// returned, and none of the copy logic below runs.
		if (ASMUtils.getInterface("2e06ef1e09f3b4a73ee0bc209bc8af84", 1) != null) {
			return (GetPayOrderResponse) ASMUtils.getInterface("2e06ef1e09f3b4a73ee0bc209bc8af84", 1).accessFunc(1, new Object[]{}, this);
		}

		GetPayOrderResponse obj = null;
		try
		{
			obj = (GetPayOrderResponse)super.clone();
			// Object.clone copies references, so without this reassignment the copy and this
			// object would share one ArrayList, and adding or removing entries in one would show
			// in the other.
			obj.payOrdersList = BusinessListUtil.cloneList(this.payOrdersList);
		}
		catch(Exception e)
		{
			// Failures are only printed. obj stays null if super.clone threw, and that null is
			// returned. If cloneList threw, obj still shares the original list.
			e.printStackTrace();
		}
		return obj;
	}
}
