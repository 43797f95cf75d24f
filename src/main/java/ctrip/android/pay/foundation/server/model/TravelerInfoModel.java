/*
 * Describes a traveler by an optional name and an optional numeric ID document code, with the
 * shared fixed-service-code constructor and delegate-or-superclass clone.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class TravelerInfoModel extends CtripBusinessBean implements Cloneable {
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 0, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String idName = "";
    /**
     * The format string lists codes 1, 2, 4, 7, 8, 10, 11, 20 to 27 and 99, written out of numeric
     * order (21 follows 26). The default 0 is not among them, so an unset field holds no listed
     * type. The type is Int4 in the positional encoding but INT32 in protobuf.
     */
    @SerializeField(serverType = "", type = SerializeType.Int4, index = 1, format = "1 = \u8eab\u4efd\u8bc1;2 = \u62a4\u7167;4 = \u519b\u5b98\u8bc1;7 = \u6e2f\u6fb3\u5c45\u6c11\u6765\u5f80\u5185\u5730\u901a\u884c\u8bc1;8 = \u53f0\u6e7e\u5c45\u6c11\u6765\u5f80\u5927\u9646\u901a\u884c\u8bc1;10 = \u6e2f\u6fb3\u901a\u884c\u8bc1;11 = \u56fd\u9645\u6d77\u5458\u8bc1;20 = \u5916\u56fd\u4eba\u6c38\u4e45\u5c45\u7559\u8bc1;22 = \u53f0\u6e7e\u901a\u884c\u8bc1;23 = \u58eb\u5175\u8bc1;24 = \u4e34\u65f6\u8eab\u4efd\u8bc1;25 = \u6237\u53e3\u7c3f;26 = \u8b66\u5b98\u8bc1;21 = \u65c5\u884c\u8bc1;27 = \u51fa\u751f\u8bc1\u660e;99 = \u5176\u4ed6", length = 0, require = false)
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int idCardType = 0;

    public TravelerInfoModel() {
        realServiceCode = "31001301";
    }

    public TravelerInfoModel clone() {
        // Uses the handler from getInterface when one exists for this key; otherwise falls back to
        // super.clone.
        if (ASMUtils.getInterface("cc408fe4a309893df118977b151e8d43", 1) != null)
            return (TravelerInfoModel) ASMUtils.getInterface("cc408fe4a309893df118977b151e8d43", 1).accessFunc(1, new Object[0], this);

        // Stays null if super.clone throws, since the catch only prints the trace.
        TravelerInfoModel cmd = null;
        try {
            cmd = (TravelerInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
