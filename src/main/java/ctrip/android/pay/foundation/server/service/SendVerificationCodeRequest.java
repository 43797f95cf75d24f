package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.SendMsgCardInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

/**
 * Request bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class SendVerificationCodeRequest extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType amount = new PriceType();

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int businessEType = 0;

    @SerializeField(index = 2, length = 0, require = false, serverType = "PaymentCardTypeCategory", type = SerializeType.Enum)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.ENUM, label = ProtoBufferField.Label.OPTIONAL)
    public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;

    @SerializeField(index = 3, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int exRateTransType = 0;

    @SerializeField(index = 4, length = 0, require = false, serverType = "MyAccountInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public MyAccountInformationModel myAccoutInfoModel = new MyAccountInformationModel();

    @SerializeField(index = 5, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType orderAmount = new PriceType();

    @SerializeField(index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String orderId = "";

    @SerializeField(index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payToken = "";

    @SerializeField(index = 8, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payType = 0;

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String phoneNum = "";

    @SerializeField(index = 10, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int platform = 0;

    @SerializeField(index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String riskCode = "";

    @SerializeField(index = 12, length = 0, require = false, serverType = "SendMsgCardInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public SendMsgCardInformationModel sendMsgCardInfoModel = new SendMsgCardInformationModel();

    @SerializeField(index = 13, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int seniorType = 0;

    @SerializeField(index = 14, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int serviceVersion = 0;

    @Override
    public SendVerificationCodeRequest clone() {
        SendVerificationCodeRequest model = null;
        try {
            model = (SendVerificationCodeRequest) super.clone();
            if (myAccoutInfoModel != null) {
                model.myAccoutInfoModel = myAccoutInfoModel.clone();
            }
            if (sendMsgCardInfoModel != null) {
                model.sendMsgCardInfoModel = sendMsgCardInfoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
