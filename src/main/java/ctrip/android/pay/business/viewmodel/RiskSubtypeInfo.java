/*
 * Stores risk-control data for one payment type: the type, the code typed by the user, reference
 * id, password, whether the check passed, the chosen card and the returned card info. clone adds
 * no copying beyond ViewModel's clone. Object fields such as selectBankCard and
 * bindCardInformationModel are not re-created here, and null is returned if that clone throws.
 */
package ctrip.android.pay.business.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

//用于风控业务的信息保存，根据支付方式有不同的分类
public class RiskSubtypeInfo extends ViewModel implements Cloneable {
    /**
     * Null until a payment type is assigned by a caller.
     */
    public BasicPayTypeEnum risk_PayType = null;
    //用户直接输入的验证码
    public String verifyCodeFromInput = "";
    public String referenceID = "";
    public String password = "";
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean riskCtrlPassed = false;
    public CreditCardViewItemModel selectBankCard = null;//选择的卡信息
    //返回的卡信息
    public BindCardInformationModel bindCardInformationModel = null;

    @Override
    public RiskSubtypeInfo clone() {
        if (ASMUtils.getInterface("f1e3fafc2d7a41121a7c7b087af94c37", 1) != null) {
            return (RiskSubtypeInfo) ASMUtils.getInterface("f1e3fafc2d7a41121a7c7b087af94c37", 1).accessFunc(1, new Object[0], this);
        }

        RiskSubtypeInfo riskSubtInf = null;
        try {
            riskSubtInf = (RiskSubtypeInfo) super.clone();
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return riskSubtInf;
    }
}
