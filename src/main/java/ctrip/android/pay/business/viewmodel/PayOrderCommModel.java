package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

/**
 * The identifiers every pay request carries: request id, order id, merchant id and pay token,
 * and whether the payer is a non-member.
 */
public class PayOrderCommModel extends ViewModel {

    private String requestId = "";
    private long orderId;
    private String merchantId = "";
    private String payToken = "";
    private boolean nonMemberLogin;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public boolean isNonMemberLogin() {
        return nonMemberLogin;
    }

    public void setNonMemberLogin(boolean nonMemberLogin) {
        this.nonMemberLogin = nonMemberLogin;
    }
}
