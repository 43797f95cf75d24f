/*
 * Starts a third-party payment the first time this activity resumes, and closes the activity on
 * any later resume. On the first onResume it reads the transaction's cache bean and builds a
 * request from the cached jump URL and URL type. It then hands that request to an Alipay or WeChat
 * interpolator, chosen by the cached third-party type. isPayStarted then marks the launch as done,
 * so coming back from the payment app finishes the activity.
 */
package ctrip.android.pay.view.sdk.thirdpay;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean;
import ctrip.android.pay.view.interpolator.AliPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;

public class CtripThirdPayActivity extends CtripPayBaseActivity {
    /**
     * Set after the first resume even when nothing was launched, so the second resume always
     * reaches finish().
     */
    private boolean isPayStarted = false;

    @Override
    protected void onResume() {
        // A handler registered for index 1 replaces this whole method, including the super call.
        if (ASMUtils.getInterface("33bb4eabe73d5eedc6fb8e0663a776b9", 1) != null) {
            ASMUtils.getInterface("33bb4eabe73d5eedc6fb8e0663a776b9", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onResume();
        if (!this.isPayStarted) {
            CtripThirdPayTransaction ctripThirdPayTransaction = (CtripThirdPayTransaction) getCtripPayTransaction();
            CacheBean cacheBean = ctripThirdPayTransaction.getCacheBean();
            // A null bean or any other bean type skips the launch but still marks the payment as
            // started.
            if (cacheBean != null && (cacheBean instanceof ThirdPayCacheBean)) {
                ThirdPayCacheBean thirdPayCacheBean = (ThirdPayCacheBean) cacheBean;
                // The log trace is built with a zero id, an empty string and a zero code.
                ThirdPayRequestViewModel thirdPayRequestViewModel = new ThirdPayRequestViewModel(new LogTraceViewModel(Long.valueOf(0), "", Integer.valueOf(0)));
                thirdPayRequestViewModel.setJumpUrl(thirdPayCacheBean.url);
                thirdPayRequestViewModel.setUrlType(thirdPayCacheBean.alipayType);
                // All three Alipay variants share one interpolator, and only that path also
                // receives this activity.
                switch (thirdPayCacheBean.thridPartyType) {
                    case AliCounterPay:
                    case AliQuickPay:
                    case AliWapPay:
                        new AliPayInterpolator(ctripThirdPayTransaction.getPayWorker(), thirdPayRequestViewModel, this, true).goPay();
                        break;
                    case WxPay:
                        new WeChatPayInterpolator(ctripThirdPayTransaction.getPayWorker(), thirdPayRequestViewModel, true).goPay();
                        break;
                    default:
                        break;
                }
            }
            this.isPayStarted = true;
            return;
        }
        // Reached on every resume after the first, for example when the user returns from the
        // payment app.
        finish();
    }
}
