package ctrip.android.pay.view.listener;

import ctrip.android.pay.foundation.listener.OnAnimationEndListener;

/**
 * The Alipay loading view: hidden before Alipay opens, shown again when it answers.
 */
public interface AliPayAnimationListener {
    void dissmissPayView(OnAnimationEndListener listener);

    void showPayView();
}
