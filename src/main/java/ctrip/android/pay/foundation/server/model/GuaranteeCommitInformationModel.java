/*
 * Holds a guarantee commit as a bean with a payment way, brand and channel identifiers, a
 * PriceType amount and an int chargeMode. SerializeField indexes 0 to 5 map to protobuf tags 1 to
 * 6, and every field except chargeMode is required. clone asks the dispatcher first and otherwise
 * copies the bean through super.clone.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

public class GuaranteeCommitInformationModel extends CtripBusinessBean implements Cloneable{
    public GuaranteeCommitInformationModel() {
        this.realServiceCode = "31000303";
    }

    /**
     * The format text names CreditsGuarantee as a PaymentWayID value, but the field starts empty
     * and nothing here assigns it.
     */
    @SerializeField(format = "\u79ef\u5206\u62c5\u4fddPaymentWayID=CreditsGuarantee", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    public String paymentWayID = "";
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    public String brandId = "";
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    public String brandType = "";
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    public String channelId = "";
    /**
     * amount starts as a new PriceType, so it is non-null until something assigns it.
     */
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.Price)
    public PriceType amount = new PriceType();
    /**
     * The format text pairs each power-of-two value from 0x1 to 0x40 with a label; the default 0
     * matches none of them, and this is the only optional field in the class.
     */
    @SerializeField(format = "0x1\uff1a\u6d88\u8d39\uff1b0x2\uff1a\u9884\u6388\u6743\uff1b0x4\uff1a\u62c5\u4fdd\u5230\u643a\u7a0b\uff1b0x8\uff1a\u62c5\u4fdd/\u652f\u4ed8\u5230\u9152\u5e97\uff1b0x10\uff1a\u4ee3\u6263\uff1b0x20\uff1a\u9274\u6743\uff1b0x40\uff1a\u4f2a\u9884\u6388\u6743", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.INT32)
    public int chargeMode = 0;

    @Override
    public GuaranteeCommitInformationModel clone() {
        // Method number 1 under this class's key; when the dispatcher answers, its result replaces
        // the copy below.
        if(ASMUtils.getInterface("88b2ab77bf4b448bbf891de27c5e81f5", 1) != null){
            return (GuaranteeCommitInformationModel) ASMUtils.getInterface("88b2ab77bf4b448bbf891de27c5e81f5", 1).accessFunc(1, new Object[0], this);
        }
        GuaranteeCommitInformationModel model = null;
        try {
            // amount, the only object field, is not replaced after super.clone, unlike
            // couponInfoList in FinanceExtendPayWaySubInformationModel; on an exception, null is
            // returned.
            model = (GuaranteeCommitInformationModel)super.clone();
        }catch(Exception e){
            e.printStackTrace();
        }
        return model;
    }
}
