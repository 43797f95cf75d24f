package ctrip.android.pay.thirdpay.viewmodel;

import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.UserAuthInfoModel;
import ctrip.android.pay.view.viewmodel.ThirdRiskControlModel;

/**
 * A third-party payment made by token: the order parsed from the caller's JSON (-1 marks a value
 * the caller left out), what the pay services answered, and the channel chosen.
 */
public class ThirdPaymentVO {
    public long oid = -1L;
    public long orderId = -1L;
    public String requestId = "";
    public String merchantId = "";
    public int busType = -1;
    public String payToken = "";
    public int payType = -1;
    public long orderAmount = -1L;
    public String orderDesc = "";
    public String currency = "";
    public int category;
    public String extendJson = "";
    public MyAccountInformationModel myAccountinfo;
    public UserAuthInfoModel authInfo;
    public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;
    public BasicUseTypeEnum useEType = BasicUseTypeEnum.Pay;
    public int subUseEType;
    public int payee;
    public int payDealType;
    public int subPayType;
    public int payEType;
    public boolean isUnified;
    public boolean isUnifiedParams;
    public int foreignCardCharge;
    public int resultCode = -1;
    public String billNo = "";
    public ThirdRiskControlModel riskControl;
    public ThirdInfo thirdInfo = new ThirdInfo();

    /**
     * The third-party channel the payment goes through.
     */
    public static class ThirdInfo {
        public String paymentWayId = "";
        public String brandId = "";
        public String brandType = "";
        public String channelId = "";
        public int thirdTypeId;
        public int thirdSubTypeId;
        public String thirdTypeCode = "";
        public int chargeMode;
        public String payUrl = "";
        public int aliPaySubChannel;
    }
}
