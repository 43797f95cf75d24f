/*
 * Carries the five required inputs of a real-name authentication: a source code, an authentication
 * kind, the person's name, an ID type and the ID number. Each int starts at 0 and each string as
 * empty, and clone works as in the sibling models.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class UserAuthInfoModel extends CtripBusinessBean implements Cloneable {
    /**
     * The format lists only key 1 for this field, as it does for authType and idCardType below.
     * The default 0 matches no listed key, so an instance sent without setting them carries an
     * unlisted value.
     */
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 0, format = "1=\u94b1\u5305\u5b9e\u540d\u8ba4\u8bc1\u9875\u9762", length = 0, require = true)
    @ProtoBufferField(tag = 1, type = Datatype.INT32, label = Label.OPTIONAL)
    public int source = 0;
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 1, format = "1=\u5fae\u4fe1\u5b9e\u540d\u8ba4\u8bc1", length = 0, require = true)
    @ProtoBufferField(tag = 2, type = Datatype.INT32, label = Label.OPTIONAL)
    public int authType = 0;
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 2, format = "\u7528\u6237\u771f\u5b9e\u59d3\u540d", length = 0, require = true)
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String name = "";
    @SerializeField(serverType = "", type = SerializeType.Int10, index = 3, format = "1=\u8eab\u4efd\u8bc1\u53f7", length = 0, require = true)
    @ProtoBufferField(tag = 4, type = Datatype.INT32, label = Label.OPTIONAL)
    public int idCardType = 0;
    /**
     * The ID number is kept as a string, so leading zeros or a trailing letter survive unchanged.
     */
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 4, format = "\u8eab\u4efd\u8bc1\u53f7", length = 0, require = true)
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String idCardNo = "";

    public UserAuthInfoModel() {
        realServiceCode = "31000303";
    }

    public UserAuthInfoModel clone() {
        // Uses the result of the handler's accessFunc when getInterface finds one for this key.
        // Otherwise it clones through the superclass and returns null if that throws.
        if (ASMUtils.getInterface("8e45492fdba27b17cb8830b3748da04c", 1) != null)
            return (UserAuthInfoModel) ASMUtils.getInterface("8e45492fdba27b17cb8830b3748da04c", 1).accessFunc(1, new Object[0], this);

        UserAuthInfoModel cmd = null;
        try {
            cmd = (UserAuthInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
