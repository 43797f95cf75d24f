package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.AuthenticationUserInformationModel;
import ctrip.android.pay.foundation.server.model.CashABInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.GuaranteeInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PointZoneModel;
import ctrip.android.pay.foundation.server.model.RecommendModel;
import ctrip.android.pay.foundation.server.model.SelectPayTypeInfoModel;
import ctrip.android.pay.foundation.server.model.ShowSortEntityModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.android.pay.foundation.server.model.TicketInformationModel;
import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.android.pay.foundation.server.model.WalletInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.BusinessListUtil;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import java.util.ArrayList;

/**
 * Response bean of the payment SOTP service; protobuf tags are the serialize index plus one.
 */
public class PaymentListSearchResponse extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String abTestInfo = "";

    @SerializeField(index = 1, length = 0, require = false, serverType = "AuthenticationUserInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public AuthenticationUserInformationModel authenticationUserInfoModel = new AuthenticationUserInformationModel();

    @SerializeField(index = 2, length = 0, require = false, serverType = "CashABInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<CashABInformationModel> cashInfoList = new ArrayList<CashABInformationModel>();

    @SerializeField(index = 3, length = 0, require = false, serverType = "CreditCard", type = SerializeType.List)
    @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<CreditCardModel> creditCardList = new ArrayList<CreditCardModel>();

    @SerializeField(index = 4, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String ctripQuickPayAgreementTitle = "";

    @SerializeField(index = 5, length = 0, require = false, serverType = "FinanceExtendPayWayInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<FinanceExtendPayWayInformationModel> fncExPayWayInfoList = new ArrayList<FinanceExtendPayWayInformationModel>();

    @SerializeField(index = 6, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 7, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int foreignCardCharge = 0;

    @SerializeField(index = 7, length = 0, require = false, serverType = "GuaranteeInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 8, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<GuaranteeInformationModel> guaranteeInfoList = new ArrayList<GuaranteeInformationModel>();

    @SerializeField(index = 8, length = 0, require = false, serverType = "", type = SerializeType.Boolean)
    @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.BOOL, label = ProtoBufferField.Label.OPTIONAL)
    public boolean isUnified = false;

    @SerializeField(index = 9, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 10, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int merchantSupport = 0;

    @SerializeField(index = 10, length = 0, require = false, serverType = "PDiscountInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 11, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<PDiscountInformationModel> pDiscountInfoList = new ArrayList<PDiscountInformationModel>();

    @SerializeField(index = 11, length = 0, require = false, serverType = "BasicItemSetting", type = SerializeType.List)
    @ProtoBufferField(tag = 12, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<BasicItemSettingModel> payDisplaySettingsList = new ArrayList<BasicItemSettingModel>();

    @SerializeField(index = 12, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 13, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int payEType = 0;

    @SerializeField(index = 13, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 14, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int paymentRoute = 0;

    @SerializeField(index = 14, length = 0, require = false, serverType = "PointZone", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 15, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public PointZoneModel pointZoneModel = new PointZoneModel();

    @SerializeField(index = 15, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 16, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int rUseEType = 0;

    @SerializeField(index = 16, length = 0, require = false, serverType = "Recommend", type = SerializeType.List)
    @ProtoBufferField(tag = 17, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<RecommendModel> recommendList = new ArrayList<RecommendModel>();

    @SerializeField(index = 17, length = 0, require = false, serverType = "SelectPayTypeInfo", type = SerializeType.List)
    @ProtoBufferField(tag = 18, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<SelectPayTypeInfoModel> selectPaytypeList = new ArrayList<SelectPayTypeInfoModel>();

    @SerializeField(index = 18, length = 0, require = false, serverType = "ShowSortEntity", type = SerializeType.List)
    @ProtoBufferField(tag = 19, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<ShowSortEntityModel> showSortList = new ArrayList<ShowSortEntityModel>();

    @SerializeField(index = 19, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 20, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String specifyRecommendInfo = "";

    @SerializeField(index = 20, length = 0, require = false, serverType = "ThirdPartyInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 21, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<ThirdPartyInformationModel> thirdPartyList = new ArrayList<ThirdPartyInformationModel>();

    @SerializeField(index = 21, length = 0, require = false, serverType = "TicketInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 22, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public TicketInformationModel ticketInfoModel = new TicketInformationModel();

    @SerializeField(index = 22, length = 0, require = false, serverType = "TouchPayInformation", type = SerializeType.NullableClass)
    @ProtoBufferField(tag = 23, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.OPTIONAL)
    public TouchPayInformationModel touchPayInfoModel = new TouchPayInformationModel();

    @SerializeField(index = 23, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 24, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int userInfoSaveFlag = 0;

    @SerializeField(index = 24, length = 0, require = false, serverType = "WalletInformation", type = SerializeType.List)
    @ProtoBufferField(tag = 25, type = ProtoBufferField.Datatype.MESSAGE, label = ProtoBufferField.Label.REPEATED)
    public ArrayList<WalletInformationModel> walletInfoList = new ArrayList<WalletInformationModel>();

    @SerializeField(index = 25, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 26, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payToken = "";

    @SerializeField(index = 26, length = 0, require = false, serverType = "", type = SerializeType.Dynamic)
    @ProtoBufferField(tag = 27, type = ProtoBufferField.Datatype.STRING, label = ProtoBufferField.Label.OPTIONAL)
    public String payOrderInfo = "";

    @SerializeField(index = 27, length = 0, require = false, serverType = "", type = SerializeType.Int10)
    @ProtoBufferField(tag = 28, type = ProtoBufferField.Datatype.INT32, label = ProtoBufferField.Label.OPTIONAL)
    public int result = 0;

    @Override
    public PaymentListSearchResponse clone() {
        PaymentListSearchResponse model = null;
        try {
            model = (PaymentListSearchResponse) super.clone();
            if (authenticationUserInfoModel != null) {
                model.authenticationUserInfoModel = authenticationUserInfoModel.clone();
            }
            model.cashInfoList = BusinessListUtil.cloneList(cashInfoList);
            model.creditCardList = BusinessListUtil.cloneList(creditCardList);
            model.fncExPayWayInfoList = BusinessListUtil.cloneList(fncExPayWayInfoList);
            model.guaranteeInfoList = BusinessListUtil.cloneList(guaranteeInfoList);
            model.pDiscountInfoList = BusinessListUtil.cloneList(pDiscountInfoList);
            model.payDisplaySettingsList = BusinessListUtil.cloneList(payDisplaySettingsList);
            if (pointZoneModel != null) {
                model.pointZoneModel = pointZoneModel.clone();
            }
            model.recommendList = BusinessListUtil.cloneList(recommendList);
            model.selectPaytypeList = BusinessListUtil.cloneList(selectPaytypeList);
            model.showSortList = BusinessListUtil.cloneList(showSortList);
            model.thirdPartyList = BusinessListUtil.cloneList(thirdPartyList);
            if (ticketInfoModel != null) {
                model.ticketInfoModel = ticketInfoModel.clone();
            }
            if (touchPayInfoModel != null) {
                model.touchPayInfoModel = touchPayInfoModel.clone();
            }
            model.walletInfoList = BusinessListUtil.cloneList(walletInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
