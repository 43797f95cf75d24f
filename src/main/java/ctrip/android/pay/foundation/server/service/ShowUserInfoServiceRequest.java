package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Request bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class ShowUserInfoServiceRequest extends CtripBusinessBean implements Cloneable {

    @Override
    public ShowUserInfoServiceRequest clone() {
        ShowUserInfoServiceRequest model = null;
        try {
            model = (ShowUserInfoServiceRequest) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
