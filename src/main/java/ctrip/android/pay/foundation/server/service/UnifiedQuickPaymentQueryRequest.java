/*
 * Request bean for a quick-payment query that carries only two required strings, requestId and
 * payToken, at serialize indexes 0 and 1 and protobuf tags 1 and 2. The constructor sets the
 * service code before callers fill the fields. clone returns the dispatcher's result when one is
 * registered, and otherwise the superclass copy, or null if that copy throws.
 */
package ctrip.android.pay.foundation.server.service;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class UnifiedQuickPaymentQueryRequest extends CtripBusinessBean implements Cloneable {

    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String requestId = "";

    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String payToken = "";

    public UnifiedQuickPaymentQueryRequest() {
        // The fields alone match the first two of UnifiedQueryPointRequest, so this code and the
        // class type are what set the two requests apart.
        this.realServiceCode = "31103701";
    }

    @Override
    public UnifiedQuickPaymentQueryRequest clone() {
        // Hotfix patch dispatch
        if (ASMUtils.getInterface("3bc7e5e85add224e985fa485d8e5dd84", 1) != null) {
            return (UnifiedQuickPaymentQueryRequest) ASMUtils.getInterface("3bc7e5e85add224e985fa485d8e5dd84", 1)
                    .accessFunc(1, new Object[0], this);
        }
        UnifiedQuickPaymentQueryRequest newObject = null;
        try {
            newObject = (UnifiedQuickPaymentQueryRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObject;
    }
}
