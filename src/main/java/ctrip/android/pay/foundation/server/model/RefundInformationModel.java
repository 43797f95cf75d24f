package ctrip.android.pay.foundation.server.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Request model of the payment SOTP services; protobuf tags are the serialize index plus one.
 */
public class RefundInformationModel extends CtripBusinessBean implements Cloneable {

    @Override
    public RefundInformationModel clone() {
        RefundInformationModel model = null;
        try {
            model = (RefundInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
