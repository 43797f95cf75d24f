package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.BasicCoordinateModel;
import ctrip.android.pay.foundation.server.model.CashInformationModel;
import ctrip.android.pay.foundation.server.model.ClientInfoModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWaySubInformationModel;
import ctrip.android.pay.foundation.server.model.GuaranteeCommitInformationModel;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.PayCreditCardInformationModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.PayTicketInformationModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.TouchPayInfoModel;
import ctrip.android.pay.foundation.server.model.UserAuthInfoModel;
import ctrip.android.pay.foundation.server.model.WalletPayInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.BusinessListUtil;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import java.util.ArrayList;

/**
 * Request bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class UnifiedPaymentSubmitSearchRequest extends CtripBusinessBean implements Cloneable {

    public UnifiedPaymentSubmitSearchRequest() {
        realServiceCode = "31000303";
    }

    @SerializeField(index = 0, length = 0, require = false, serverType = "CashInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<CashInformationModel> cashInfoList = new ArrayList<CashInformationModel>();

    @SerializeField(index = 1, length = 0, require = false, serverType = "ClientInfo", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public ClientInfoModel clientInfoModel = new ClientInfoModel();

    @SerializeField(index = 2, length = 0, require = false, serverType = "BasicCoordinate", type = SerializeType.List)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<BasicCoordinateModel> coordinateItemList = new ArrayList<BasicCoordinateModel>();

    @SerializeField(index = 3, length = 0, require = false, serverType = "PayCreditCardInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayCreditCardInformationModel creditCardInfoModel = new PayCreditCardInformationModel();

    @SerializeField(index = 4, length = 0, require = false, serverType = "FinanceExtendPayWaySubInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<FinanceExtendPayWaySubInformationModel> fncExPayWayInfoList = new ArrayList<FinanceExtendPayWaySubInformationModel>();

    @SerializeField(index = 5, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String forStatistics = "";

    @SerializeField(index = 6, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int foreignCardCharge = 0;

    @SerializeField(index = 7, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType foreignCardFee = new PriceType();

    @SerializeField(index = 8, length = 0, require = false, serverType = "GuaranteeCommitInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<GuaranteeCommitInformationModel> guaranteeInfoList = new ArrayList<GuaranteeCommitInformationModel>();

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int oPAdapterBitMap = 0;

    @SerializeField(index = 10, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String oPBitMap = "";

    @SerializeField(index = 11, length = 0, require = false, serverType = "", type = SerializeType.Int20)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.INT64, label = ProtoBufferField.Label.OPTIONAL)
    public long orderId = 0;

    @SerializeField(index = 12, length = 0, require = false, serverType = "PassportInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PassportInformationModel passPortModel = new PassportInformationModel();

    @SerializeField(index = 13, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payEType = 0;

    @SerializeField(index = 14, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payToken = "";

    @SerializeField(index = 15, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String requestId = "";

    @SerializeField(index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String riskVerifyCode = "";

    @SerializeField(index = 17, length = 0, require = false, serverType = "SDiscountSubInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public SDiscountSubInformationModel sDiscountInfoModel = new SDiscountSubInformationModel();

    @SerializeField(index = 18, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String seqID = "";

    @SerializeField(index = 19, length = 0, require = false, serverType = "PayThirdPartyInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayThirdPartyInformationModel thirdPartyInfoModel = new PayThirdPartyInformationModel();

    @SerializeField(index = 20, length = 0, require = false, serverType = "TouchPayInfo", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public TouchPayInfoModel touchPayInfoModel = new TouchPayInfoModel();

    @SerializeField(index = 21, length = 0, require = false, serverType = "PayTicketInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayTicketInformationModel travelTicketInfoModel = new PayTicketInformationModel();

    @SerializeField(index = 22, length = 0, require = false, serverType = "UserAuthInfo", type = SerializeType.List)
    @ProtoBufferField(tag = 23, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<UserAuthInfoModel> userAuthInfoList = new ArrayList<UserAuthInfoModel>();

    @SerializeField(index = 23, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 24, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int userInfoSaveFlag = 0;

    @SerializeField(index = 24, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 25, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String verifySerialNo = "";

    @SerializeField(index = 25, length = 0, require = false, serverType = "WalletPayInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 26, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<WalletPayInformationModel> walletPayInfoList = new ArrayList<WalletPayInformationModel>();

    @Override
    public UnifiedPaymentSubmitSearchRequest clone() {
        UnifiedPaymentSubmitSearchRequest model = null;
        try {
            model = (UnifiedPaymentSubmitSearchRequest) super.clone();
            model.cashInfoList = BusinessListUtil.cloneList(cashInfoList);
            if (clientInfoModel != null) {
                model.clientInfoModel = clientInfoModel.clone();
            }
            model.coordinateItemList = BusinessListUtil.cloneList(coordinateItemList);
            if (creditCardInfoModel != null) {
                model.creditCardInfoModel = creditCardInfoModel.clone();
            }
            model.fncExPayWayInfoList = BusinessListUtil.cloneList(fncExPayWayInfoList);
            model.guaranteeInfoList = BusinessListUtil.cloneList(guaranteeInfoList);
            if (passPortModel != null) {
                model.passPortModel = passPortModel.clone();
            }
            if (sDiscountInfoModel != null) {
                model.sDiscountInfoModel = sDiscountInfoModel.clone();
            }
            if (thirdPartyInfoModel != null) {
                model.thirdPartyInfoModel = thirdPartyInfoModel.clone();
            }
            if (touchPayInfoModel != null) {
                model.touchPayInfoModel = touchPayInfoModel.clone();
            }
            if (travelTicketInfoModel != null) {
                model.travelTicketInfoModel = travelTicketInfoModel.clone();
            }
            model.userAuthInfoList = BusinessListUtil.cloneList(userAuthInfoList);
            model.walletPayInfoList = BusinessListUtil.cloneList(walletPayInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
