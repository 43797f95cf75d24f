/*
 * Static entry points that reach the payment module through Bus rather than by direct calls.
 * sendGetH5PayServiceMap passes the H5 pipe request to the "payment/sendSOTPPipeRequest" route. It
 * returns the result only when that result is a SenderResultModel, and null otherwise.
 * showRefundWidget fires "payment/showRefund" with the caller's Context and ignores the result.
 * Either method runs an ASMUtils handler instead when one is registered for its index.
 */
package ctrip.business.pay.bus;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.Bus;
import ctrip.android.view.h5.plugin.H5PipeCachebean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.pay.IOnReundCallback;

public class PayPublicProxy {


    /**
     * 通过Bus发送SOTP管道请求
     */
    public static SenderResultModel sendGetH5PayServiceMap(H5PipeCachebean cachebean, String pipeName, int bUseSOTPCache, String url, String post_data, SOTPClient.SOTPCallback callback) {
        if (ASMUtils.getInterface("45622cd48a6ab4ac17fe7f5e9104d5bb", 2) != null)
            return (SenderResultModel) ASMUtils.getInterface("45622cd48a6ab4ac17fe7f5e9104d5bb", 2).accessFunc(2, new Object[]{cachebean, pipeName, bUseSOTPCache, url, post_data}, null);
        return ProxyUtil.transObjectToT(Bus.callData(null, "payment/sendSOTPPipeRequest", cachebean, pipeName, bUseSOTPCache, url, post_data, callback), SenderResultModel.class);
    }

    public static void showRefundWidget(Context mContext, String mTraceLogID, IOnReundCallback listener) {
        if (ASMUtils.getInterface("45622cd48a6ab4ac17fe7f5e9104d5bb", 1) != null) {
            ASMUtils.getInterface("45622cd48a6ab4ac17fe7f5e9104d5bb", 1).accessFunc(1, new Object[]{mContext, mTraceLogID, listener}, null);
            return;
        }
        Bus.callData(mContext, "payment/showRefund", mTraceLogID, listener);
    }

}
