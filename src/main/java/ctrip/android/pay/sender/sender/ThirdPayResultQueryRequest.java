/*
 * Asks the server for the result of a third-party payment and passes it to a listener. build shows
 * progress and sends the query through PaymentSOTPClient.sendQueryPayResult, using the shared
 * cache bean and mGetThirdPayResultInterface as the callback. Both callback paths dismiss the
 * progress. Success notifies the listener only when mCacheBean.mThirdPayResult is 0, and failure
 * shows a network toast when an error object arrives. mView and mListener must be non-null
 * whenever build or a callback runs.
 */
package ctrip.android.pay.sender.sender;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.server.BaseRequest;
import ctrip.android.pay.foundation.listener.LoadingProgressListener;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 第三方支付支付结果查询接口
 */
public class ThirdPayResultQueryRequest extends BaseRequest {
    /**
     * Progress view, shown in build and dismissed in both callbacks.
     */
    private LoadingProgressListener mView;
    private ThirdPayResponseListener mListener;
    private PaymentCacheBean mCacheBean;
    private Context mContext;

    /**
     * All four collaborators are stored as given; the setters below can replace the listener and
     * the progress view later.
     */
    public ThirdPayResultQueryRequest(PaymentCacheBean cacheBean, ThirdPayResponseListener listener, LoadingProgressListener progressListener, Context context) {
        this.mCacheBean = cacheBean;
        this.mListener = listener;
        this.mView = progressListener;
        this.mContext = context;
    }

    /**
     * The callbacks read mView when they fire, so a view set after build but before the response
     * is the one that gets dismissed.
     */
    public void setLoadingListener(LoadingProgressListener loadingListener) {
        if (ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 1) != null) {
            ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 1).accessFunc(1, new Object[]{loadingListener}, this);
            return;
        }
        this.mView = loadingListener;
    }

    /**
     * The callbacks likewise read mListener only when the response arrives.
     */
    public void setThirdPayListener(ThirdPayResponseListener listener) {
        if (ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 2) != null) {
            ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        this.mListener = listener;
    }

    @Override
    protected void build() {
        if (ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 3) != null) {
            ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Progress is shown before sending, so every path that ends the request must dismiss it;
        // both callback methods do.
        mView.showProgress();
        // mGetThirdPayResultInterface is a field initializer, so it is set during construction and
        // is non-null by the time build runs.
        PaymentSOTPClient.sendQueryPayResult(mCacheBean, 10000, true, mGetThirdPayResultInterface);
    }

    private PaySOTPCallback<PaymentQueryPayResultResponse> mGetThirdPayResultInterface = new PaySOTPCallback<PaymentQueryPayResultResponse>() {
        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse response) {
            if (ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 2) != null) {
                ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 2).accessFunc(2, new Object[]{response}, this);
                return;
            }
            mView.dismissProgress();
            // The response argument is not read; the listener is notified only when the cache
            // bean's mThirdPayResult is 0, and any other value just dismisses the progress
            // silently.
            if (mCacheBean.mThirdPayResult == 0) {
                mListener.onResult(mCacheBean.mThirdPayResult);
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 1) != null) {
                ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 1).accessFunc(1, new Object[]{error}, this);
                return;
            }
            mView.dismissProgress();
            // A null error dismisses the progress with no toast and no listener call; a non-null
            // one shows a toast telling the user the network is weak and to try again later.
            if (error != null) {
                CommonUtil.showToast("网络不给力，请稍后再试试吧");
            }
        }
    };
}
