/*
 * Packs the parameters for submitting a third-party payment: a payment way, brand and channel
 * identifiers, a PriceType amount, and optional collection, status, openId and command fields.
 * Fields follow protobuf tags 1 to 9, each with a SerializeField index one lower, and the first
 * five are required. The constructor fixes the service code, and clone produces a copy.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 第三方支付参数
 *
 */
public class SubmitThirdPayInformationModel  extends CtripBusinessBean implements Cloneable{

    public SubmitThirdPayInformationModel (){
        super();
        this.realServiceCode = "31002002";
    }
    
    /**
     * paymentWayID, brandId, brandType and channelId are required Dynamic strings that default to
     * empty.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String paymentWayID = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String brandId = "";
    
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String brandType = "";
    
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String channelId = "";
    
    /**
     * Required Price field; each instance creates a new PriceType, so the default is not null.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.Price)
    @SerializeField(format = "", index = 4, length = 0, require = true, serverType = "", type = SerializeType.Price)
    public PriceType amount = new PriceType();
    
    /**
     * collectionId is optional and may stay empty.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String collectionId = "";
    
    /**
     * Optional Int10 value. The note defines the values 2 and 4 for two kinds of score-based
     * service, and the default 0 matches neither.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "2=微信支付分;4=微信分签约", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    public int status = 0;

    /**
     * The note describes this as a mini-program openId; it is optional.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "小程序openId", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String openId = "";

    /**
     * Optional command code, empty by default.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String cmdCode = "" ;

    /**
     * When ASMUtils returns a handler for this key, the copy comes from its accessFunc. Otherwise
     * super.clone() is used, with the stack trace printed and null returned if it throws.
     */
    @Override
    public SubmitThirdPayInformationModel clone() {
        if(ASMUtils.getInterface("da065416bc6bdd6156bded122fc914f2", 1) != null)
			return (SubmitThirdPayInformationModel) ASMUtils.getInterface("da065416bc6bdd6156bded122fc914f2", 1).accessFunc(1, new Object[]{}, this);
		SubmitThirdPayInformationModel bean= null;
        try {
            bean = (SubmitThirdPayInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
