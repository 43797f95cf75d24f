package ctrip.business.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Asks the gateway for a client ID for this device (sent as protobuf).
 */
public class ClientIDRequest extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.OPTIONAL, type = ProtoBufferField.Datatype.STRING)
    public String deviceID = "";

    public ClientIDRequest() {
        realServiceCode = "95000101";
    }
}
