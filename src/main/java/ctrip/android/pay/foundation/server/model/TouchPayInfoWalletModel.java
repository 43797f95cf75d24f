/*
 * Holds eight optional string values that go out through two annotation-driven encodings: a
 * positional one with SerializeField index 0 to 7, and a protobuf one with tags 1 to 8. The
 * constructor puts a fixed service code on the inherited realServiceCode field. clone either hands
 * the copy to a dispatcher handler or copies through the superclass.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

public class TouchPayInfoWalletModel extends CtripBusinessBean implements Cloneable {
    /**
     * Every field here is optional (require = false) and starts as an empty string, not null. The
     * protobuf tag is always the serialize index plus one, so a field appended after payToken
     * would take index 8 and tag 9.
     */
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 0, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 1, type = Datatype.STRING, label = Label.OPTIONAL)
    public String requestID = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 1, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String keyGUID = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 2, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String deviceGUID = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 3, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String deviceModel = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 4, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String wifiMAC = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 5, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 6, type = Datatype.STRING, label = Label.OPTIONAL)
    public String deviceIMEI = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 6, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 7, type = Datatype.STRING, label = Label.OPTIONAL)
    public String vendorid = "";
    @SerializeField(serverType = "", type = SerializeType.Dynamic, index = 7, format = "", length = 0, require = false)
    @ProtoBufferField(tag = 8, type = Datatype.STRING, label = Label.OPTIONAL)
    public String payToken = "";

    /**
     * Each new instance sets the inherited realServiceCode to a fixed code; the value is not
     * interpreted anywhere here.
     */
    public TouchPayInfoWalletModel() {
        realServiceCode = "32006102";
    }

    public TouchPayInfoWalletModel clone() {
        // When ASMUtils.getInterface returns a non-null handler for this key and index 1, the
        // whole clone is delegated to accessFunc(1, no arguments, this) and the result is cast
        // back. The lookup runs twice, once to test and once to call.
        if (ASMUtils.getInterface("e066c7b2e30b35706496ac87aeb7e386", 1) != null)
            return (TouchPayInfoWalletModel) ASMUtils.getInterface("e066c7b2e30b35706496ac87aeb7e386", 1).accessFunc(1, new Object[0], this);

        TouchPayInfoWalletModel cmd = null;
        // Any exception from super.clone, including CloneNotSupportedException or a failed cast,
        // is printed and swallowed, so callers can receive null and must check for it.
        try {
            cmd = (TouchPayInfoWalletModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }
}
