package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Request bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class UnifiedUsedCardSecondRequest extends CtripBusinessBean implements Cloneable {

    public UnifiedUsedCardSecondRequest() {
        realServiceCode = "31003201";
    }

    @SerializeField(index = 0, length = 0, require = false, serverType = "UsedCardSecondCardInfo", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public UsedCardSecondCardInfoModel cardInfoModel = new UsedCardSecondCardInfoModel();

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int flag = 0;

    @SerializeField(index = 2, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long orderId = 0;

    @SerializeField(index = 3, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payToken = "";

    @SerializeField(index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String requestId = "";

    @Override
    public UnifiedUsedCardSecondRequest clone() {
        UnifiedUsedCardSecondRequest model = null;
        try {
            model = (UnifiedUsedCardSecondRequest) super.clone();
            if (cardInfoModel != null) {
                model.cardInfoModel = cardInfoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
