/*
 * Holds one sort entry as three integer fields, each tagged for protobuf and indexed for the
 * SerializeField codec, with a constructor that fixes the service code and a clone that may be
 * served by a registered handler.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 排序项
 */
public class ShowSortEntityModel extends CtripBusinessBean implements Cloneable{

    public ShowSortEntityModel (){
        super();
        this.realServiceCode = "31000101";
    }
    
    /**
     * itemKey and itemSort are required Int10 values that default to zero.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    public int itemKey = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    public int itemSort = 0;

    /**
     * Unlike the other two fields, itemStatus uses the Int4 type and starts at 1, so a fresh entry
     * carries status 1, not 0.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Int4)
    public int itemStatus = 1;

    /**
     * Returns the ASMUtils handler's result when one is registered for this key. Otherwise it
     * returns super.clone(), or null after printing the stack trace if that call throws.
     */
    @Override
    public ShowSortEntityModel clone() {
        if(ASMUtils.getInterface("bac6530b3a4f481b458d5e5bd10110e9", 1) != null)
			return (ShowSortEntityModel) ASMUtils.getInterface("bac6530b3a4f481b458d5e5bd10110e9", 1).accessFunc(1, new Object[]{}, this);
		ShowSortEntityModel bean= null;
        try {
            bean = (ShowSortEntityModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


}
