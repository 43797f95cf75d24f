/*
 * Holds the payExtend section of the parsed pay info, including the product list that
 * PayOrderInfoParser turns into insurance data.
 */
package ctrip.android.pay.business.initpay.model;

import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.business.ViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayExtend extends ViewModel {
    public List<ProductInfo> productList;
    public InvoiceInfo invoiceInfo;
    public BigDecimal integralGuranteeAmount;
    public String activityKey, loanPayStageCount, loanPayBusType;
    public String supportedDiscountIds, goodstag, couponId, lastGuranteeDay;
    public String isIntegralGurantee, attach, payRemind;
    public String paySort;
    public String buSelectedDiscountKey, preAuthCategory;
    public int activityMaxCount, cashReceiveSite, cashReceiverRanch;
    public boolean disableDiscount;
    public BigDecimal participateDiscAmount;
    public AccountInfo myAccountinfo;

    public int selectedPayCategory;
    public String thirdPayExtendJson; //第三方支付业务扩展字段描述该json
    public String selectedCardInfoId;
    public String bizParam;

    public List<AccountInfo> travelerList = new ArrayList<>();

    /**
     * Sets every String field to an empty string and both lists to new empty lists, so a freshly
     * built instance has no null strings or lists. The BigDecimal fields, invoiceInfo and
     * myAccountinfo stay null, and the int and boolean fields keep Java defaults.
     */
    public PayExtend() {
        this.productList = new ArrayList<>();
        this.travelerList = new ArrayList<>();
        activityKey = "";
        loanPayStageCount = "";
        loanPayBusType = "";
        supportedDiscountIds = "";
        goodstag = "";
        couponId = "";
        lastGuranteeDay = "";
        isIntegralGurantee = "";
        attach = "";
        payRemind = "";
        paySort = "";
        buSelectedDiscountKey = "";
        preAuthCategory = "";
        thirdPayExtendJson = "";
        selectedCardInfoId = "";
        bizParam = "";
    }
}
