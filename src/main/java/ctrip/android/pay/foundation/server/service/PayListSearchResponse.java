package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Response bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class PayListSearchResponse extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String dataVersion = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int extend = 0;

    @SerializeField(index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String mappingServiceCode = "";

    @SerializeField(index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String phone = "";

    @SerializeField(index = 4, length = 0, require = false, serverType = "PaymentListSearchResponse", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PaymentListSearchResponse responseInfo101Model = new PaymentListSearchResponse();

    @SerializeField(index = 5, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int resultCode = 0;

    @SerializeField(index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";

    @Override
    public PayListSearchResponse clone() {
        PayListSearchResponse model = null;
        try {
            model = (PayListSearchResponse) super.clone();
            if (responseInfo101Model != null) {
                model.responseInfo101Model = responseInfo101Model.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
