/*
 * A single key/value pair of strings, both optional and both defaulting to empty. They are
 * serialized at indices 0 and 1 with tags 1 and 2, and a clone() copies the pair.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class ThreeDSInfoModel extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String key="";

    @SerializeField(index = 1, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String value="";

    public ThreeDSInfoModel() {
        // Shares this code with ThirdPayPackageModel and TouchPayInfoModel.
        realServiceCode = "31000303";
    }

    @Override
    public ThreeDSInfoModel clone() {
        if (ASMUtils.getInterface("dfcf0f39ae78dfce057ea3fea75ccdcf", 1) != null) {
            // A handler found for this key replaces the local clone logic.
            return (ThreeDSInfoModel) ASMUtils.getInterface("dfcf0f39ae78dfce057ea3fea75ccdcf", 1).accessFunc(1, new Object[0], this);
        }
        ThreeDSInfoModel model = null;
        try {
            // Both fields are Strings, so no per-field copying follows. A failure prints the trace
            // and yields null.
            model = (ThreeDSInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
