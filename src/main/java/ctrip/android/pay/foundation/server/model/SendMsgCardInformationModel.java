/*
 * Carries card details for a send-message request as a bean whose public fields are read by two
 * serializers. ProtoBufferField gives each field its protobuf tag and SerializeField gives its
 * position, with the index always one less than the tag, from brandId at tag 1 to bankcode at tag
 * 19. Every field starts at a non-null default (an empty string, zero or a fresh
 * PointInformationModel), so an unset field is written as that default. The constructor fixes the
 * service code, and clone hands out either a copy or the result of a registered handler.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * 卡信息
 */
public class SendMsgCardInformationModel extends CtripBusinessBean implements Cloneable{

    /**
     * Sets the inherited realServiceCode on each new instance, so a bean built with new always
     * carries this code without callers having to set it.
     */
    public SendMsgCardInformationModel (){
        super();
        this.realServiceCode = "31001601";
    }
    
    /**
     * The first four fields, together with currency, paymentWayID and cardTypeID, are marked
     * require = true for the SerializeField codec; every other field is require = false and may
     * stay at its empty default.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 1, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 0, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String brandId = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 2, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 1, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String brandType = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 3, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 2, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String channelId = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 4, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 3, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String bindId = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 5, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String cardInfoId = "";

    /**
     * The format notes on cardNo, expiryDate and cardVerifyNo say these values are given in the
     * platform's ciphertext form, not as plain card text.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 6, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "使用携程密文(CtripData，下同)", index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String cardNo = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 7, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "使用携程密文(CtripData，下同)", index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String expiryDate = "";

    /**
     * The note asks for three digits for credit cards only. The annotation does not enforce this
     * because require is false, so callers must decide by card kind whether to fill it.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 8, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "信用卡必填，3位数字，使用携程密文", index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String cardVerifyNo = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 9, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String cardHolder = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 10, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String idType = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 11, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String idNumber = "";

    /**
     * Serialized as Code4 rather than Dynamic; the note calls for a fixed three-character code
     * such as CNY.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 12, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "3位定长字符：CNY", index = 11, length = 0, require = true, serverType = "", type = SerializeType.Code4)
    public String currency = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 13, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 12, length = 0, require = true, serverType = "", type = SerializeType.Dynamic)
    public String paymentWayID = "";

    /**
     * The only integer field in this model; zero is its default and is sent as is when not set.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 14, type = ProtoBufferField.Datatype.INT32)
    @SerializeField(format = "", index = 13, length = 0, require = true, serverType = "", type = SerializeType.Int10)
    public int cardTypeID = 0;

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 15, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 14, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String bankName = "";

    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 16, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 15, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String cardPwd = "";
    
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 17, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String sCardInfoId = "";

    /**
     * A nested message, serialized as NullableClass with server type PointInformation. The default
     * is a new empty PointInformationModel, so reading pointInfo right after construction does not
     * give null.
     */
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 18, type = ProtoBufferField.Datatype.MESSAGE)
    @SerializeField(format = "", index = 17, length = 0, require = false, serverType = "PointInformation", type = SerializeType.NullableClass)
    public PointInformationModel pointInfo = new PointInformationModel();
    
    @ProtoBufferField(label = ProtoBufferField.Label.OPTIONAL, tag = 19, type = ProtoBufferField.Datatype.STRING)
    @SerializeField(format = "", index = 18, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    public String bankcode = "";

    /**
     * When ASMUtils.getInterface returns a non-null handler for this method's key, the result
     * comes from that handler's accessFunc, called with this instance and no arguments. Otherwise
     * super.clone() builds the result; if it throws, the stack trace is printed and null is
     * returned, so callers must handle a null result.
     */
    @Override
    public SendMsgCardInformationModel clone() {
        if(ASMUtils.getInterface("0cd8b57a2afa82974e0598b2a766b7d2", 1) != null)
			return (SendMsgCardInformationModel) ASMUtils.getInterface("0cd8b57a2afa82974e0598b2a766b7d2", 1).accessFunc(1, new Object[]{}, this);
		SendMsgCardInformationModel bean= null;
        try {
            bean = (SendMsgCardInformationModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
    
}
