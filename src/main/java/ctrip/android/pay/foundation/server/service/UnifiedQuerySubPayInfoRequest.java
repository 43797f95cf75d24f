/*
 * Request bean with a single required field, payToken, at serialize index 0 and protobuf tag 1.
 * The constructor sets its service code, and clone defers to the patch dispatcher before falling
 * back to the superclass copy.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class UnifiedQuerySubPayInfoRequest extends CtripBusinessBean implements Cloneable {

    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String payToken = "";

    public UnifiedQuerySubPayInfoRequest() {
        this.realServiceCode = "31101101";
    }

    @Override
    public UnifiedQuerySubPayInfoRequest clone() {
        // Hotfix patch dispatch
        if (ASMUtils.getInterface("5086537be702235d41abd78e38cbcf0d", 1) != null) {
            return (UnifiedQuerySubPayInfoRequest) ASMUtils.getInterface("5086537be702235d41abd78e38cbcf0d", 1)
                    .accessFunc(1, new Object[0], this);
        }
        UnifiedQuerySubPayInfoRequest newObject = null;
        try {
            newObject = (UnifiedQuerySubPayInfoRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
