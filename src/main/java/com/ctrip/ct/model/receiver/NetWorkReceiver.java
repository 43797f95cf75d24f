/*
 * Reacts to network change broadcasts by refreshing the global network status through AppUtils and
 * then telling the current page. When the current web activity is HomeActivity, it posts a
 * NotifyNetWorkChangeEvent on the default EventBus; otherwise it sends a status object to the
 * current fragment. Both methods first defer to an ASMUtils dispatcher when one exists.
 */
package com.ctrip.ct.model.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.model.crn.CorpMobileRN;
import com.ctrip.ct.model.event.NotifyNetWorkChangeEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络状态变化广播
 */
public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("f8b2b20b315ccc1d89136bd85fd2a1f0", 1) != null) {
            ASMUtils.getInterface("f8b2b20b315ccc1d89136bd85fd2a1f0", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }

        // 更新全局网络标记
        AppUtils.updateNetStatus();
        notifyNetWorkChange();
    }

    /**
     * 通知页面网络状态改变
     */
    private void notifyNetWorkChange() {
        if (ASMUtils.getInterface("f8b2b20b315ccc1d89136bd85fd2a1f0", 2) != null) {
            ASMUtils.getInterface("f8b2b20b315ccc1d89136bd85fd2a1f0", 2).accessFunc(2, new Object[0], this);
            return;
        }

        if (CorpActivityNavigator.getInstance().currentWebActivity() instanceof HomeActivity) {
            EventBus.getDefault().post(new NotifyNetWorkChangeEvent());
        } else {
            try {
                Fragment fragment = CorpEngine.getInstance().currentView();
                // With no current fragment nothing is sent.
                if (fragment == null) {
                    return;
                }

                JSONObject eventNetWorkObject = new JSONObject();
                try {
                    // A JSONException leaves the object empty, so the page still receives {}.
                    eventNetWorkObject.put("status", AppUtils.getNetWorkStatus());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A WebViewComponent gets a script call of the form
                // window.NetWorkChange({"status":...}); a CRN fragment gets a NetWorkChange event;
                // any other fragment type gets nothing.
                if (fragment instanceof WebViewComponent) {
                    ((WebViewComponent) fragment).executeJS("window.NetWorkChange(" + eventNetWorkObject.toString() + ")", null);
                } else if (fragment instanceof CRNBaseFragment) {
                    CorpMobileRN.sendEventToCRN("NetWorkChange", eventNetWorkObject);
                }
            } catch (Exception e) {
                // Any exception while notifying is printed and dropped, so the broadcast still
                // completes.
                e.printStackTrace();
            }
        }
    }
}
