package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.FncCouponResultInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.ThirdPayPackageModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.BusinessListUtil;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import java.util.ArrayList;

/**
 * Response bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class PaymentSubmitSearchResponse extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String bankPhoneNo = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String billNo = "";

    @SerializeField(index = 2, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long discountAmount = 0;

    @SerializeField(index = 3, length = 0, require = false, serverType = "FncCouponResultInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public FncCouponResultInformationModel fncCounponResultModel = new FncCouponResultInformationModel();

    @SerializeField(index = 4, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int identityVerify = 0;

    @SerializeField(index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String nativeWechatUrl = "";

    @SerializeField(index = 6, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int notifyOptType = 0;

    @SerializeField(index = 7, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int orderID = 0;

    @SerializeField(index = 8, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long orderIDExtend = 0;

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int orderLeftTime = 0;

    @SerializeField(index = 10, length = 0, require = false, serverType = "PDiscountInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<PDiscountInformationModel> pDiscountInfoList = new ArrayList<PDiscountInformationModel>();

    @SerializeField(index = 11, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String passWordPayGuideInterval = "";

    @SerializeField(index = 12, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;

    @SerializeField(index = 13, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String resultMessage = "";

    @SerializeField(index = 14, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String riskCode = "";

    @SerializeField(index = 15, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sCardInfoId = "";

    @SerializeField(index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String sendPhone = "";

    @SerializeField(index = 17, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String seqID = "";

    @SerializeField(index = 18, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int streamControlBitmap = 0;

    @SerializeField(index = 19, length = 0, require = false, serverType = "ThirdPayPackage", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public ThirdPayPackageModel thirdPartyInfoModel = new ThirdPayPackageModel();

    @SerializeField(index = 20, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int thresholdTime = 0;

    @SerializeField(index = 21, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int vCodeStatus = 0;

    @SerializeField(index = 22, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 23, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String weixinDaifuUrl = "";

    @SerializeField(index = 23, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 24, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int resultCode = 0;

    @Override
    public PaymentSubmitSearchResponse clone() {
        PaymentSubmitSearchResponse model = null;
        try {
            model = (PaymentSubmitSearchResponse) super.clone();
            if (fncCounponResultModel != null) {
                model.fncCounponResultModel = fncCounponResultModel.clone();
            }
            model.pDiscountInfoList = BusinessListUtil.cloneList(pDiscountInfoList);
            if (thirdPartyInfoModel != null) {
                model.thirdPartyInfoModel = thirdPartyInfoModel.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
