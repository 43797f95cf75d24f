package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.BasicCoordinateModel;
import ctrip.android.pay.foundation.server.model.PayOrderInformationModel;
import ctrip.android.pay.foundation.server.model.CashInformationModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWaySubInformationModel;
import ctrip.android.pay.foundation.server.model.GuaranteeCommitInformationModel;
import ctrip.android.pay.foundation.server.model.InsuranceInformationModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.PayCreditCardInformationModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.PayTicketInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.ScenarioInformationModel;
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
 * Request bean of the payment SOTP service 31000303; protobuf tags are the serialize index plus one.
 */
public class PaymentSubmitSearchRequest extends CtripBusinessBean implements Cloneable {

    public PaymentSubmitSearchRequest() {
        realServiceCode = "31000303";
    }

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String activityKey = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String attach = "";

    @SerializeField(index = 2, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int businessEType = 0;

    @SerializeField(index = 3, length = 0, require = false, serverType = "CashInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<CashInformationModel> cashInfoList = new ArrayList<CashInformationModel>();

    @SerializeField(index = 4, length = 0, require = false, serverType = "BasicCoordinate", type = SerializeType.List)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<BasicCoordinateModel> coordinateItemList = new ArrayList<BasicCoordinateModel>();

    @SerializeField(index = 5, length = 0, require = false, serverType = "PayCreditCardInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayCreditCardInformationModel creditCardInfoModel = new PayCreditCardInformationModel();

    @SerializeField(index = 6, length = 0, require = false, serverType = "FinanceExtendPayWaySubInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<FinanceExtendPayWaySubInformationModel> fncExPayWayInfoList = new ArrayList<FinanceExtendPayWaySubInformationModel>();

    @SerializeField(index = 7, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String forStatistics = "";

    @SerializeField(index = 8, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int foreignCardCharge = 0;

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Price)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.Price, label = ProtoBufferField.Label.OPTIONAL)
    public PriceType foreignCardFee = new PriceType();

    @SerializeField(index = 10, length = 0, require = false, serverType = "GuaranteeCommitInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<GuaranteeCommitInformationModel> guaranteeInfoList = new ArrayList<GuaranteeCommitInformationModel>();

    @SerializeField(index = 11, length = 0, require = false, serverType = "InsuranceInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<InsuranceInformationModel> insuranceInfoList = new ArrayList<InsuranceInformationModel>();

    @SerializeField(index = 12, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String lastPayForTime = "";

    @SerializeField(index = 13, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int maxActivityCount = 0;

    @SerializeField(index = 14, length = 0, require = false, serverType = "MyAccountInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public MyAccountInformationModel myAccoutInfoModel = new MyAccountInformationModel();

    @SerializeField(index = 15, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int oPAdapterBitMap = 0;

    @SerializeField(index = 16, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String oPBitMap = "";

    @SerializeField(index = 17, length = 0, require = false, serverType = "BasicOperateType", type = SerializeType.Enum)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.ENUM, label = ProtoBufferField.Label.OPTIONAL)
    public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;

    @SerializeField(index = 18, length = 0, require = false, serverType = "PayOrderInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayOrderInformationModel orderInfoModel = new PayOrderInformationModel();

    @SerializeField(index = 19, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String orderLatestAvailableTime = "";

    @SerializeField(index = 20, length = 0, require = false, serverType = "PassportInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PassportInformationModel passPortModel = new PassportInformationModel();

    @SerializeField(index = 21, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payEType = 0;

    @SerializeField(index = 22, length = 0, require = false, serverType = "PayRestrictEntity", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 23, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayRestrictEntityModel payRestrictModel = new PayRestrictEntityModel();

    @SerializeField(index = 23, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 24, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payToken = "";

    @SerializeField(index = 24, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 25, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int platform = 0;

    @SerializeField(index = 25, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 26, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String requestID = "";

    @SerializeField(index = 26, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 27, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String riskVerifyCode = "";

    @SerializeField(index = 27, length = 0, require = false, serverType = "SDiscountSubInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 28, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public SDiscountSubInformationModel sDiscountInfoModel = new SDiscountSubInformationModel();

    @SerializeField(index = 28, length = 0, require = false, serverType = "ScenarioInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 29, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public ScenarioInformationModel scenarioInfoModel = new ScenarioInformationModel();

    @SerializeField(index = 29, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 30, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String seqID = "";

    @SerializeField(index = 30, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 31, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int serviceVersion = 0;

    @SerializeField(index = 31, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 32, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int streamControlBitmap = 0;

    @SerializeField(index = 32, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 33, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int subPayType = 0;

    @SerializeField(index = 33, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 34, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int subUseEType = 0;

    @SerializeField(index = 34, length = 0, require = false, serverType = "PayThirdPartyInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 35, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayThirdPartyInformationModel thirdPartyInfoModel = new PayThirdPartyInformationModel();

    @SerializeField(index = 35, length = 0, require = false, serverType = "TouchPayInfo", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 36, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public TouchPayInfoModel touchPayInfoModel = new TouchPayInfoModel();

    @SerializeField(index = 36, length = 0, require = false, serverType = "PayTicketInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 37, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PayTicketInformationModel travelTicketInfoModel = new PayTicketInformationModel();

    @SerializeField(index = 37, length = 0, require = false, serverType = "BasicUseType", type = SerializeType.Enum)
    @ProtoBufferField(tag = 38, type = ProtoBufferField.Datatype.ENUM, label = ProtoBufferField.Label.OPTIONAL)
    public BasicUseTypeEnum useEType = BasicUseTypeEnum.NULL;

    @SerializeField(index = 38, length = 0, require = false, serverType = "UserAuthInfo", type = SerializeType.List)
    @ProtoBufferField(tag = 39, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<UserAuthInfoModel> userAuthInfoList = new ArrayList<UserAuthInfoModel>();

    @SerializeField(index = 39, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 40, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int userInfoSaveFlag = 0;

    @SerializeField(index = 40, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 41, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int userSourceType = 0;

    @SerializeField(index = 41, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 42, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String verifySerialNo = "";

    @SerializeField(index = 42, length = 0, require = false, serverType = "WalletPayInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 43, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<WalletPayInformationModel> walletPayInfoList = new ArrayList<WalletPayInformationModel>();

    @Override
    public PaymentSubmitSearchRequest clone() {
        PaymentSubmitSearchRequest model = null;
        try {
            model = (PaymentSubmitSearchRequest) super.clone();
            model.cashInfoList = BusinessListUtil.cloneList(cashInfoList);
            model.coordinateItemList = BusinessListUtil.cloneList(coordinateItemList);
            if (creditCardInfoModel != null) {
                model.creditCardInfoModel = creditCardInfoModel.clone();
            }
            model.fncExPayWayInfoList = BusinessListUtil.cloneList(fncExPayWayInfoList);
            model.guaranteeInfoList = BusinessListUtil.cloneList(guaranteeInfoList);
            model.insuranceInfoList = BusinessListUtil.cloneList(insuranceInfoList);
            if (myAccoutInfoModel != null) {
                model.myAccoutInfoModel = myAccoutInfoModel.clone();
            }
            if (orderInfoModel != null) {
                model.orderInfoModel = orderInfoModel.clone();
            }
            if (passPortModel != null) {
                model.passPortModel = passPortModel.clone();
            }
            if (payRestrictModel != null) {
                model.payRestrictModel = payRestrictModel.clone();
            }
            if (sDiscountInfoModel != null) {
                model.sDiscountInfoModel = sDiscountInfoModel.clone();
            }
            if (scenarioInfoModel != null) {
                model.scenarioInfoModel = scenarioInfoModel.clone();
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
