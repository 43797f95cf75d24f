package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.BusinessListUtil;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import java.util.ArrayList;

/**
 * Response bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class QuerySubPayInfoResponse extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "BasicItemSetting", type = SerializeType.List)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<BasicItemSettingModel> payDisplaySettingsList = new ArrayList<BasicItemSettingModel>();

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;

    @Override
    public QuerySubPayInfoResponse clone() {
        QuerySubPayInfoResponse model = null;
        try {
            model = (QuerySubPayInfoResponse) super.clone();
            model.payDisplaySettingsList = BusinessListUtil.cloneList(payDisplaySettingsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
