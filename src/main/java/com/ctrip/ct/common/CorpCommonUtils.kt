/*
 * Holds two static helpers: one reports whether the app's ":business" process is in the
 * foreground, and the other shows the launch advertisement unless a CorpConfig flag says it was
 * shown, then routes a tap on it to a web page. Both helpers, and the ad's tap listener, first ask
 * ASMUtils.getInterface for a handler under a fixed key and index. When one is returned, the call
 * goes to its accessFunc with the same arguments and the method returns, so the body below runs
 * only when no handler exists. A tap flows from StartUpAdvView through the listener into a Bundle,
 * an EventBus event and a push navigation to AdvWebviewActivity.
 */
package com.ctrip.ct.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.leoma.model.ActNavigationModel
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.leoma.model.NavigationType
import com.ctrip.ct.model.event.UpdateGifLoadingView
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.ui.activity.AdvWebviewActivity
import com.ctrip.ct.ui.widget.StartUpAdvView
import com.miderel.patchdispatcher.ASMUtils
import ctrip.foundation.FoundationContextHolder
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class CorpCommonUtils {

    companion object {
        /**
         * 判断app当前是否在前台
         */
        @JvmStatic
        fun isAppOnForeground(): Boolean {
            ASMUtils.getInterface("74026a442775433e594683063f679dea", 1)?.let {
                // The handler's result is cast to Boolean, so whatever it returns for index 1 must
                // be one.
                return it.accessFunc(1, arrayOf<Any?>(), this) as Boolean
            }
            var isForeground = false
            val am = FoundationContextHolder.getContext().getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager
            // A null process list gives false at once; the loop does not stop on a match, but only
            // a foreground match changes the answer.
            for (appProcess in am.runningAppProcesses ?: return false) {
                // Only the process named as the package plus ":business" counts, so if none is
                // listed the result stays false whatever state other processes are in.
                if (appProcess.processName == CorpConfig.appContext.packageName + ":business") {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForeground = true
                    }
                }
            }
            return isForeground
        }

        @JvmStatic
        fun displayLaunchADVIfNeed(activity: Activity) {
            ASMUtils.getInterface("74026a442775433e594683063f679dea", 2)?.let {
                it.accessFunc(2, arrayOf<Any?>(activity), this); return
            }
            // The flag is only read here, so the ad stops showing only when other code sets it.
            if (CorpConfig.isLaunchAdvDisplayed)
                return

            // The view is given the activity and a listener and is not stored in any variable
            // here.
            StartUpAdvView(activity,
                object : StartUpAdvView.JumpAdvListener {
                    override fun onJump(clickUrl: String?, barDto: NavigationBarModel?) {
                        // Here `this` is the listener object rather than the companion, and the
                        // key differs from the one the companion methods use.
                        ASMUtils.getInterface("b05a65d949988f6b864fb602957d2e17", 1)?.let {
                            it.accessFunc(1, arrayOf<Any?>(clickUrl, barDto), this); return
                        }
                        val bundle = Bundle()
                        bundle.putString("url", clickUrl)
                        // A non-null barDto must be a Serializable NavigationBarModel for this
                        // cast to pass; null is stored as null.
                        bundle.putSerializable("barDto", barDto as Serializable?)
                        // Subscribers receive UpdateGifLoadingView(true, 0L) before the navigation
                        // is dispatched.
                        EventBus.getDefault().post(UpdateGifLoadingView(true, 0L))
                        // AdvWebviewActivity gets the link under "url" and the bar model under
                        // "barDto", opened as a push.
                        val navigation = ActNavigationModel(AdvWebviewActivity::class.java,
                            bundle,
                            NavigationType.push);
                        CorpActivityNavigator.getInstance()
                            .dispatchNavigation(navigation)
                    }
                })
        }
    }
}
