package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Response bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class QueryThirdPayStatusResponse extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int thirdPayStatus = 0;

    @Override
    public QueryThirdPayStatusResponse clone() {
        QueryThirdPayStatusResponse model = null;
        try {
            model = (QueryThirdPayStatusResponse) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
