/*
 * Returns the tip text stored in the second entry of the cache bean's payDisplaySettingsList, or
 * an empty string when there is none.
 */
package ctrip.android.pay.view.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;

import java.util.List;

public class BankCardUtil {

    public static String initPayDCCEDCTips(PaymentCacheBean paymentCacheBean) {
        // When ASMUtils.getInterface returns a handler for this key and index, its result is
        // returned and the body below is skipped.
        if (ASMUtils.getInterface("d5c06a27e39b0a18ef21971cb647f927", 1) != null)
            return (String) ASMUtils.getInterface("d5c06a27e39b0a18ef21971cb647f927", 1).accessFunc(1, new Object[]{paymentCacheBean}, null);
        if (paymentCacheBean != null) {
            List<BasicItemSettingModel> list = paymentCacheBean.paymentRateInfoModel.payDisplaySettingsList;
            // Only index 1 is read, so a null list, a list of one item, or a null or empty value
            // there all give "".
            if (list != null && list.size() > 1) {
                String tips = list.get(1).itemValue;
                if (!TextUtils.isEmpty(tips)) {
                    return tips;
                }
            }
        }
        return "";
    }
}
