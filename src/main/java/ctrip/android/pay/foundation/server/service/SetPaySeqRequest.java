/*
 * Builds the request that submits a list of PaySeqItemModel entries under the same realServiceCode
 * as SetPayOrderRequest. Its version and platform fields are identical to that class. The list
 * element differs and is named by serverType PaySeqItem. clone copies the bean and then replaces
 * the list through BusinessListUtil.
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

public class SetPaySeqRequest extends CtripBusinessBean implements Cloneable {

    public SetPaySeqRequest(){
        realServiceCode = "31002701";
    }
    
    /**
     * Integer version with a default of 0, which is sent as is if never set.
     */
    @SerializeField(
            index = 0,
            format = "",
            require=true,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 1,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int serviceVersion = 0;
	
    /**
     * Same platform codes as SetPayOrderRequest.
     */
    @SerializeField(
            index = 1,
            format = "1=IOS_Native;2=Android_Native;3=IOS_Hybrid;4=Android_Hybrid;5=H5;6=WindowsPhone_Native;7=WindowsPhone_Hybrid",
            require=true,serverType="",length=0,type=SerializeType.Int4)
    @ProtoBufferField(tag = 2,
            type = ProtoBufferField.Datatype.INT32,
            label = ProtoBufferField.Label.OPTIONAL)
    public int platform = 0;

	/**
	 * Optional. It defaults to an empty list rather than null, so the request can be sent with no
	 * items.
	 */
	@SerializeField(
            index = 2,
            format = "",
            require=false,serverType="PaySeqItem",length=0,type=SerializeType.List)
    @ProtoBufferField(tag = 3,
            type = ProtoBufferField.Datatype.MESSAGE,
            label = ProtoBufferField.Label.REPEATED)
	public ArrayList<PaySeqItemModel> paySeqsList = new ArrayList<PaySeqItemModel>();

	/**
	 * Returns null only when super.clone() itself throws.
	 */
	@Override
    public SetPaySeqRequest clone() {
        if (ASMUtils.getInterface("02841a435dfd203458715b6aa6eeddbc", 1) != null) {
            return (SetPaySeqRequest) ASMUtils.getInterface("02841a435dfd203458715b6aa6eeddbc", 1).accessFunc(1, new Object[0], this);
        }
        SetPaySeqRequest model = null;
		try {
			model = (SetPaySeqRequest) super.clone();
			// If cloneList throws, the exception is printed and the super.clone() copy is still
			// returned, holding the list reference it already had.
			model.paySeqsList = BusinessListUtil.cloneList(paySeqsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
