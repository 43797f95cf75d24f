package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Request bean of the payment SOTP service 31000702; protobuf tags are the serialize index plus one.
 */
public class PayServiceMapRequest extends CtripBusinessBean implements Cloneable {

    public PayServiceMapRequest() {
        realServiceCode = "31000702";
    }

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String body = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String head = "";

    @SerializeField(index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String serviceCode = "";

    @Override
    public PayServiceMapRequest clone() {
        PayServiceMapRequest model = null;
        try {
            model = (PayServiceMapRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
