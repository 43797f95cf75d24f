/*
 * Builds the trace context for payment logging from a cache bean: order ID, request ID and
 * business type. It returns null when the bean or its order info is missing.
 */
package ctrip.android.pay.business.utils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;

public class LogTraceUtil {

    public static LogTraceViewModel getLogTraceViewModel(PayBaseCacheBean cacheBean) {
        if (ASMUtils.getInterface("3ca30598690190900999884ded4730ba", 1) != null) {
            return (LogTraceViewModel) ASMUtils.getInterface("3ca30598690190900999884ded4730ba", 1).accessFunc(1, new Object[]{cacheBean}, null);
        }
        // The order ID and bus type are boxed into Long and Integer, and the request ID is read
        // from the order's common model.
        if (cacheBean != null && cacheBean.orderInfoModel != null) {
            return new LogTraceViewModel(Long.valueOf(cacheBean.orderInfoModel.orderID),
                    cacheBean.orderInfoModel.payOrderCommModel.getRequestId(),
                    Integer.valueOf(cacheBean.busType));
        } else {
            return null;
        }
    }
}
