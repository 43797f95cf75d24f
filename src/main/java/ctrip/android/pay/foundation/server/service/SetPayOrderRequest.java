/*
 * Builds the request that submits a list of PaySetItemModel entries. Its service code is shared
 * with SetPayOrderResponse, SetPaySeqRequest and SetPaySeqResponse. Serialization reads the three
 * fields by index 0 to 2, or by protobuf tags 1 to 3. clone copies the bean and then replaces the
 * list.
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

public class SetPayOrderRequest extends CtripBusinessBean implements Cloneable {

    /**
     * Same service code string as the SetPaySeq request and response beans.
     */
    public SetPayOrderRequest(){
        realServiceCode = "31002701";
    }

    /**
     * Unlike SendVerifyCodeRequest, the version here is an int. The default 0 is sent if the
     * caller never sets it.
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
     * Platform code; per the list, 2 is Android_Native.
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
	 * Optional. It defaults to an empty list rather than null, so the request can go out with no
	 * items.
	 */
	@SerializeField(
            index = 2,
            format = "",
            require=false,serverType="PaySetItem",length=0,type=SerializeType.List)
    @ProtoBufferField(tag = 3,
            type = ProtoBufferField.Datatype.MESSAGE,
            label = ProtoBufferField.Label.REPEATED)
	public ArrayList<PaySetItemModel> payOrdersList = new ArrayList<PaySetItemModel>();

	@Override
    public SetPayOrderRequest clone() {
        if (ASMUtils.getInterface("161cab9c3898251d96c2c4aec87788e5", 1) != null) {
            return (SetPayOrderRequest) ASMUtils.getInterface("161cab9c3898251d96c2c4aec87788e5", 1).accessFunc(1, new Object[0], this);
        }
        SetPayOrderRequest model = null;
		try {
			model = (SetPayOrderRequest) super.clone();
			// The list is reassigned from BusinessListUtil.cloneList. If that throws, the printed
			// exception leaves the super.clone() copy holding its earlier list reference, and that
			// copy is still returned.
			model.payOrdersList = BusinessListUtil.cloneList(payOrdersList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
