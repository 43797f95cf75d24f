/*
 * Schedules delayed WebView reload attempts whose spacing and count depend on the network tier,
 * and tells the page owner through webviewHandler whether to reload (what 0) or show an error page
 * (what 1). A connectivity broadcast only sets a flag, and the next retryDegrade() call then
 * resets all retry state before choosing a tier. Each retryDegrade() call posts one delayed task,
 * so the caller must call it again after each failed load to keep retrying.
 */
package com.ctrip.ct.model.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class WebviewReloadOptimize extends BroadcastReceiver {

    /**
     * Set when the first delayed task fires; while true, retryDegrade keeps the current, possibly
     * degraded, tier instead of reading the network type again.
     */
    private boolean hasRetry;
    private static final int RETRY_4G = 4;
    private static final int RETRY_3G = 3;
    private static final int RETRY_2G = 2;
    /**
     * Steps down from 4G to 3G to 2G as each tier runs out of retries, and then stays at 2G.
     */
    private int retryTaskType;
    private boolean networkChanged;
    private int retryCount; // 自动刷新次数
    private int retryCountMax;
    private int period;
    private Context context;
    private Handler mHandler;
    private Handler webviewHandler;
    /**
     * Ceiling for the 2G back-off check; it doubles each time it is reached, is capped at 180000
     * ms, and reset() sets it back to 30000.
     */
    private int periodWith2g = 30000; // 2g下自动刷新的刷新间隔
    private boolean needShowErrorPage;
    private boolean loadFailed;

    public WebviewReloadOptimize(Context context, Handler webviewHandler) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // unregisterReceiver() undoes this registration on the same stored context.
        context.registerReceiver(this, filter);
        if (mHandler == null) {
            // The no-argument Handler binds to the looper of the constructing thread, so delayed
            // tasks are posted there and then moved to the UI thread.
            mHandler = new Handler();
        }
        this.webviewHandler = webviewHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When ASMUtils returns an interface for this key and index, the call is passed to it and
        // the local body is skipped; every method here opens this way.
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 1) != null) {
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            networkChanged = true;
        }
    }

    public void retryDegrade() {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 2) != null) {
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // reset() also cancels any pending retry task, so after a network change the retries start
        // again from a fresh tier.
        if (networkChanged) { // 网络切换或网络刚连接,retry重置
            reset();
            networkChanged = false;
        }
        if (!hasRetry) {
            String netWorkType = DeviceUtils.getNetWorkType();
            // An empty network type means this call schedules no retry at all.
            if (TextUtils.isEmpty(netWorkType)) return;
            // WIFI counts as 4G; any other non-empty type falls to the 2G tier.
            switch (netWorkType) {
                case "4G":
                case "WIFI":
                    retryTaskType = RETRY_4G;
                    break;
                case "3G":
                    retryTaskType = RETRY_3G;
                    break;
                default:
                    retryTaskType = RETRY_2G;
                    break;
            }
        }
        handle();
    }

    private void handle() {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 3) != null) {
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // 4G waits 10 s and allows 3 plain reloads, and 3G waits 15 s and allows 2. 2G waits 15 s
        // with a limit of 0, so every 2G firing takes the back-off branch.
        switch (retryTaskType) {
            case RETRY_4G:
                period = 10000;
                retryCountMax = 3;
                break;
            case RETRY_3G:
                period = 15000;
                retryCountMax = 2;
                break;
            case RETRY_2G:
                period = 15000;
                retryCountMax = 0;
                break;
            default:
                period = 15000;
                retryCountMax = 0;
                break;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5f0d64730029d226b5a37da44378b789", 1) != null) {
                    ASMUtils.getInterface("5f0d64730029d226b5a37da44378b789", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("381430dd7ed40b076c0ce34854afeb36", 1) != null) {
                            ASMUtils.getInterface("381430dd7ed40b076c0ce34854afeb36", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        CorpLog.e("WebviewReloadOptimize", "reload retry");
                        // For 4G, the first two firings bring retryCount to 1 and 2, which is
                        // below 3, so reload messages go out. The third reaches 3, drops the tier
                        // to 3G, zeroes the count and asks for the error page.
                        retryCount++;
                        hasRetry = true;
                        loadFailed = true;
                        if (retryCount < retryCountMax) {
                            needShowErrorPage = false;
                        } else {
                            needShowErrorPage = true;
                            switch (retryTaskType) {
                                // Starting from count 0 and ceiling 30000: the count goes to 1 and
                                // then 2, and period 30000 reaches the ceiling, which becomes
                                // 60000; the count returns to 0 and the error page is shown. The
                                // next firing gives 30000, which is below 60000, so only a reload
                                // is sent.
                                case RETRY_2G:
                                    needShowErrorPage = false;
                                    retryCount++;
                                    period = retryCount * 15000;
                                    if (period >= periodWith2g) {
                                        periodWith2g = periodWith2g * 2;
                                        if (periodWith2g >= 3 * 60 * 1000) {
                                            periodWith2g = 3 * 60 * 1000;
                                        }
                                        retryCount = 0;
                                        // 2g下刷新间隔达到当前上限后，显示错误页
                                        needShowErrorPage = true;
                                    }
                                    break;
                                case RETRY_3G:
                                    retryTaskType = RETRY_2G;
                                    retryCount = 0;
                                    break;
                                case RETRY_4G:
                                    retryTaskType = RETRY_3G;
                                    retryCount = 0;
                                    break;
                                default:
                                    retryCount = 0;
                                    break;
                            }
                        }
                        Message message = Message.obtain();
                        if (needShowErrorPage) {
                            message.what = 1;
                        } else {
                            message.what = 0;
                        }
                        webviewHandler.sendMessage(message);
                    }
                });
            }
        }, period);
    }

    public void reset() {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 4) != null) {
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Clears pending work before the state; retryTaskType is kept but chosen again on the next
        // retryDegrade, because hasRetry becomes false.
        removeMessages();
        retryCount = 0;
        periodWith2g = 30000;
        needShowErrorPage = false;
        networkChanged = false;
        hasRetry = false;
        loadFailed = false;
    }

    public boolean getLoadFailed() {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 5) != null) {
            return (Boolean) ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 5).accessFunc(5, new Object[0], this);
        }
        return loadFailed;
    }

    public void setLoadFailed(boolean loadFailed) {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 6) != null) {
            // The boolean is passed to the delegate as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 6).accessFunc(6, new Object[]{new Byte(loadFailed ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.loadFailed = loadFailed;
    }

    public void removeMessages() {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 7) != null) {
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (mHandler != null) {
            // A null token removes every callback and message on this handler, including a pending
            // retry.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void unregisterReceiver() {
        if (ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 8) != null) {
            ASMUtils.getInterface("4c9c7536ac6484ff617dd2d296766657", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // An IllegalStateException is printed and swallowed; context is never cleared.
        try {
            if (context != null) {
                context.unregisterReceiver(this);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
