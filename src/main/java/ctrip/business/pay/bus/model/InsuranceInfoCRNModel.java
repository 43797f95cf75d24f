/*
 * Plain holder for an insurance provider, amount and currency, all kept as strings. toString
 * prints the amount with a 元 suffix and the currency in quotes, for example amount=30元,
 * currency='CNY', under the label InsuranceInfoModel.
 */
package ctrip.business.pay.bus.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 保险信息(CRN)
 */
public class InsuranceInfoCRNModel  {
    /**
     * 保险服务商
     */
    public String provider;

    /**
     * 保险金额
     */
    public String amount;

    /**
     * 币制
     */
    public String currency;

    @Override
    public String toString() {
        if (ASMUtils.getInterface("369e3e2e945d6b94b1f7970be5e919e8", 1) != null)
            return (String) ASMUtils.getInterface("369e3e2e945d6b94b1f7970be5e919e8", 1).accessFunc(1, new Object[0], this);
        return "InsuranceInfoModel{" +
                "provider=" + provider +
                ", amount=" + amount + "元" +
                ", currency='" + currency + '\'' +
                '}';
    }
}
