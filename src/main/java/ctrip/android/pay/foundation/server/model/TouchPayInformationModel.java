/*
 * Carries a touch-pay status code and a pay token, both marked required, with the same
 * fixed-service-code constructor and delegating clone as the sibling models.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class TouchPayInformationModel extends CtripBusinessBean implements Cloneable {
    /**
     * Starts at -1, which is outside the 0 and 1 keys listed in the format string, so a model
     * whose status was never filled can be told apart from either listed value.
     */
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 0, format = "0=\u53ef\u7528;1=\u4e0d\u53ef\u7528", length = 0, require = true)
    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int touchPayStatus = -1;
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 1, format = "", length = 0, require = true)
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String payToken = "";

    public TouchPayInformationModel() {
        realServiceCode = "31002001";
    }

    public TouchPayInformationModel clone() {
        if (ASMUtils.getInterface("c966d48b3359d5e17973749bc3fe6766", 1) != null)
            return (TouchPayInformationModel) ASMUtils.getInterface("c966d48b3359d5e17973749bc3fe6766", 1).accessFunc(1, new Object[0], this);

        // If super.clone throws, the exception is printed and null is returned.
        TouchPayInformationModel cmd = null;
        try {
            cmd = (TouchPayInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
