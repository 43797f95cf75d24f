/*
 * Clears three PayDataStore entries when a CtripOrdinaryPayActivity is resumed or destroyed, then
 * unregisters this callback from the application. Events for other activities, and all other
 * lifecycle events, do nothing. Once it has unregistered, later events for any activity are no
 * longer received.
 */
package ctrip.android.pay.business

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.threadUtils.ThreadUtils

class HandleAfterPasswordSetting : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
        if (activity is CtripOrdinaryPayActivity) {
            // The removal is posted to run one second later, but unregistration happens straight
            // away, so the delayed removal still runs after this listener has stopped receiving
            // events.
            ThreadUtils.postDelayed({
                // 延迟清除设置密码相关的数据
                PayDataStore.removeValue("password_setting_loan_pay")
                PayDataStore.removeValue("password_setting_gift_card_pay")
                PayDataStore.removeValue("DATA_ORDER_INFO")
            }, 1000L)
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(this)
        }

    }

    override fun onActivityStarted(activity: Activity?) {

    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // This path is reached only if no resume of the pay activity was seen first, because a
        // resume already unregisters this callback; here the removal is immediate.
        if (activity is CtripOrdinaryPayActivity) {
            PayDataStore.removeValue("password_setting_loan_pay")
            PayDataStore.removeValue("password_setting_gift_card_pay")
            PayDataStore.removeValue("DATA_ORDER_INFO")
            FoundationContextHolder.getApplication().unregisterActivityLifecycleCallbacks(this)
        }
    }

}
