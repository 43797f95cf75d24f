/*
 * Holds a signature string, an integer type and a reference number, serialized in that order
 * through indices 0 to 2 and tags 1 to 3. A clone() copies the bean.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * \u652f\u4ed8\u5b9d\u6253\u5305
 */
public class ThirdPayPackageModel extends CtripBusinessBean implements Cloneable {

    /**
     * This is the only field marked require = true.
     */
    @SerializeField(index = 0, require = true, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String sigurature = "";

    /**
     * The format text documents values 0 and 1, and the default of 0 is the first of them.
     */
    @SerializeField(index = 1, require = false, type = SerializeType.Int10, format = "0=\u666e\u901a\u652f\u4ed8\u5b9d\u7b7e\u540d;1=\u7b7e\u7ea6\u5e76\u652f\u4ed8\u7b7e\u540d", length = 0, serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int type=0;

    @SerializeField(index = 2, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String referenceNo = "";

    public ThirdPayPackageModel() {
        // Same code as ThreeDSInfoModel and TouchPayInfoModel.
        realServiceCode = "31000303";
    }

    @Override
    public ThirdPayPackageModel clone() {
        // A non-null handler for this key takes over the clone entirely.
        if (ASMUtils.getInterface("a7b14bde485131513eb1bd3dcf3b36e6", 1) != null) {
            return (ThirdPayPackageModel) ASMUtils.getInterface("a7b14bde485131513eb1bd3dcf3b36e6", 1).accessFunc(1, new Object[0], this);
        }
        ThirdPayPackageModel model = null;
        try {
            // All fields are Strings or an int, so nothing more is copied. A failure prints the
            // trace and returns null.
            model = (ThirdPayPackageModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
