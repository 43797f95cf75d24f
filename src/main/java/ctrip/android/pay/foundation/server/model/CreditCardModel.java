package ctrip.android.pay.foundation.server.model;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.BusinessListUtil;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import java.util.ArrayList;

/**
 * Request model of the payment SOTP services; protobuf tags are the serialize index plus one.
 */
public class CreditCardModel extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String activityDesc = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String addedIDCardTypeList = "";

    @SerializeField(index = 2, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String availableIDCardTypeList = "";

    @SerializeField(index = 3, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType balance = new PriceType();

    @SerializeField(index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankAgreementID = "";

    @SerializeField(index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankQuickPayAgreementTitle = "";

    @SerializeField(index = 6, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankcode = "";

    @SerializeField(index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bindId = "";

    @SerializeField(index = 8, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandId = "";

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String brandType = "";

    @SerializeField(index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardInfoId = "";

    @SerializeField(index = 11, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long cardNoRefID = 0;

    @SerializeField(index = 12, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardNumFirstAndLast = "";

    @SerializeField(index = 13, length = 0, require = false, serverType = "CardPolicyInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<CardPolicyInformationModel> cardPolicyBitMapList = new ArrayList<CardPolicyInformationModel>();

    @SerializeField(index = 14, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardStatusMap = 0;

    @SerializeField(index = 15, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardSwitchTxt = "";

    @SerializeField(index = 16, length = 0, require = false, serverType = "PaymentCardTypeCategory", type = SerializeType.Enum)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.ENUM, label = ProtoBufferField.Label.OPTIONAL)
    public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;

    @SerializeField(index = 17, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardTypeID = 0;

    @SerializeField(index = 18, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int cardTypeMain = 0;

    @SerializeField(index = 19, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String cardTypeName = "";

    @SerializeField(index = 20, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String channelId = "";

    @SerializeField(index = 21, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int chargeMode = 0;

    @SerializeField(index = 22, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 23, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String expireDate = "";

    @SerializeField(index = 23, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 24, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String iDCardTypeList = "";

    @SerializeField(index = 24, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 25, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String last4Code = "";

    @SerializeField(index = 25, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 26, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType maxPayLimitAmount = new PriceType();

    @SerializeField(index = 26, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 27, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String mobilephone = "";

    @SerializeField(index = 27, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 28, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String paymentWayID = "";

    @SerializeField(index = 28, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 29, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String pointId = "";

    @SerializeField(index = 29, length = 0, require = false, serverType = "PointQueryInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 30, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PointQueryInformationModel pointQueryInfoModel = new PointQueryInformationModel();

    @SerializeField(index = 30, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 31, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int pointStatus = 0;

    @SerializeField(index = 31, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 32, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sCardInfoId = "";

    @SerializeField(index = 32, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 33, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sCardRecordId = "";

    @SerializeField(index = 33, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 34, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String supportedDiscountKeys = "";

    @Override
    public CreditCardModel clone() {
        CreditCardModel model = null;
        try {
            model = (CreditCardModel) super.clone();
            model.cardPolicyBitMapList = BusinessListUtil.cloneList(cardPolicyBitMapList);
            if (pointQueryInfoModel != null) {
                model.pointQueryInfoModel = pointQueryInfoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
