/*
 * Holds the inputs of a risk-control verification submit (order, phone, amount, card category, SMS
 * rule, tokens) as public fields that callers fill in directly, and can copy itself through
 * clone(). Most fields start at empty or sentinel values rather than null.
 */
package ctrip.android.pay.business.risk;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.sms.SMSRule;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.SendMsgCardInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

/**
 * 风控提交参数
 */

public class RiskSubmitRequestInfo extends ViewModel implements Cloneable {
    public long orderID = 0;
    public String requestID = "";
    public String riskCode;
    public int buzTypeEnum = -1;
    public int payType = 0;
    public String showPhoneNumber = "";
    public String phoneNumber = ""; // 手机号
    public PriceType amount = new PriceType(); //支付的总金额
    public int exRateTransType = 0;//支付的汇率金额相关
    public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;
    public boolean isGiftCardFull = false; // 是否属于礼品卡全额支付
    public SMSRule riskControlVerifyCodeRule = new SMSRule();//短信风控的风控限制
    public MyAccountInformationModel myAccountInfo;
    public SendMsgCardInformationModel msgCardInformationModel = new SendMsgCardInformationModel();
    public String payToken = "";
    public String vChainToken;

    @Override
    public RiskSubmitRequestInfo clone(){
        // When ASMUtils returns a handler for this method, that handler makes the copy and the
        // body below is skipped. Otherwise super.clone() builds the copy. If it throws, the
        // exception is logged and null is returned, so callers must check the result.
        if (ASMUtils.getInterface("9a3474550b855fe31f03af712676fce2", 1) != null) {
            return (RiskSubmitRequestInfo) ASMUtils.getInterface("9a3474550b855fe31f03af712676fce2", 1).accessFunc(1, new Object[0], this);
        }
        RiskSubmitRequestInfo result = null;
        try {
            result = (RiskSubmitRequestInfo) super.clone();
        }catch (Exception e){
            LogUtil.d("Exception",e);
        }
        return result;
    }
}
