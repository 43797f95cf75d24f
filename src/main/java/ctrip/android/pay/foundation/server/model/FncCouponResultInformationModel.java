/*
 * Holds a coupon result as two optional strings, couponType and resultText, whose protobuf tags 1
 * and 2 follow SerializeField indexes 0 and 1, and it can copy itself through clone after the same
 * dispatcher check the other models use.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class FncCouponResultInformationModel extends CtripBusinessBean implements Cloneable {

    @SerializeField(format = "", index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String couponType = "";
    @SerializeField(format = "", index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String resultText = "";

    public FncCouponResultInformationModel() {
        // This is the same realServiceCode that FinanceExtendPayWaySubInformationModel sets, and
        // the field initializers above have already run when this line executes.
        this.realServiceCode = "31000303";
    }

    @Override
    public FncCouponResultInformationModel clone() {
        if(ASMUtils.getInterface("4e705923339a744b8b5d0e56e180d258", 1) != null){
            return (FncCouponResultInformationModel) ASMUtils.getInterface("4e705923339a744b8b5d0e56e180d258", 1).accessFunc(1, new Object[0], this);
        }
        FncCouponResultInformationModel model = null;
        try {
            // No field is reassigned after super.clone because both are Strings; on an exception,
            // null is returned.
            model = (FncCouponResultInformationModel)super.clone();
        }catch (Exception e){
            e.printStackTrace();
        }
        return model;
    }
}
