package ctrip.android.pay.foundation.server.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Request model of the payment SOTP services; protobuf tags are the serialize index plus one.
 */
public class ClientInfoModel extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long extendBitMap = 0;

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sENameList = "";

    @SerializeField(index = 2, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int userSourceType = 0;

    @Override
    public ClientInfoModel clone() {
        ClientInfoModel model = null;
        try {
            model = (ClientInfoModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
