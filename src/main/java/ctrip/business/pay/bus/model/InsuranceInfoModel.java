/*
 * ViewModel holding an insurance provider, a long amount and a currency. toString prints the raw
 * amount with no unit and no conversion, so a stored 3000 appears as amount=3000.
 */
package ctrip.business.pay.bus.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

/**
 * 保险信息
 */
public class InsuranceInfoModel extends ViewModel {
    //保险服务商
    public String provider;
    //保险金额（强制分）
    public long amount;
    //币制
    public String currency;

    @Override
    public String toString() {
        if (ASMUtils.getInterface("79ded811dd27288e927a2ccad4032123", 1) != null)
            return (String) ASMUtils.getInterface("79ded811dd27288e927a2ccad4032123", 1).accessFunc(1, new Object[0], this);
        return "InsuranceInfoModel{" +
                "provider=" + provider +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                '}';
    }
}
