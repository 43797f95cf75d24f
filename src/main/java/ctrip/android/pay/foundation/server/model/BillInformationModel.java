/*
 * Wraps a single required bill number, serialized at index 0 and proto tag 1. The constructor sets
 * the inherited service code, and clone returns a shallow copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class BillInformationModel  extends CtripBusinessBean implements Cloneable {

    @SerializeField
    (index = 0, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String billNo = "";


    public BillInformationModel(){this.realServiceCode = "31001901";}

    @Override
    public BillInformationModel clone() {
        // If ASMUtils.getInterface returns an object for this key, its accessFunc result is
        // returned in place of the copy below.
        if (ASMUtils.getInterface("77ffd278c4b88d9733f15d9b22149c22", 1) != null) {
            return (BillInformationModel) ASMUtils.getInterface("77ffd278c4b88d9733f15d9b22149c22", 1).accessFunc(1, new Object[0], this);
        }
        BillInformationModel cloneModel = null;
        try {
            cloneModel = (BillInformationModel) super.clone(); // 浅度克隆
        } catch (Exception e) {
            // On any exception the trace is printed and null is returned.
            e.printStackTrace();
        }
        return cloneModel;
    }

}
