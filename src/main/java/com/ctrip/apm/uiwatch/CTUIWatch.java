/*
 * Measures how long each Activity takes to render its content and reports it, with memory figures,
 * as the "o_page_render_check" metric. init stores the config, reads the "PageContentLoadCheck"
 * remote config and registers lifecycle callbacks. Those callbacks, like the manual startWatch,
 * customWatchEnd and customWatchStop, reset and timestamp a WatchEntry that Watch keeps per
 * activity hashCode. When Watch finishes an entry, the callback built by doLog turns it into a
 * string map for a LogRenderSender, which adds memory deltas and sends it once, then notifies
 * outside callbacks. init must run before the lifecycle methods, which read watchConfig. Each
 * method first hands its call to any handler ASMUtils returns and then skips its own body.
 */
package com.ctrip.apm.uiwatch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getInstance. All per-page state lives in Watch's
 * entries, so the fields here hold only the switches, the config and the outside callbacks.
 */
public class CTUIWatch {


    /**
     * Listeners told about every reported entry after its metrics are built. A
     * CopyOnWriteArrayList lets notifyRenderCheck iterate over a snapshot, so adding or removing a
     * callback during a notification does not disturb the loop in progress.
     */
    private List<WatchCallback> outWatchCallbacks = new CopyOnWriteArrayList();
    public void addOutWatchCallback(WatchCallback watchCallback) {
        // This check opens every method in the file. When ASMUtils returns an object for this
        // class key and method index, the arguments are boxed into an Object array and handed to
        // accessFunc, and the body below is skipped. Otherwise the body runs as written.
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",1) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",1).accessFunc(1, new Object[]{watchCallback}, this);
            return;
        }
        // Null is ignored. Duplicates are not filtered, so a callback added twice is notified
        // twice per entry.
        if (watchCallback != null) {
            outWatchCallbacks.add(watchCallback);
        }
    }

    public void removeOutWatchCallback(WatchCallback watchCallback) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",2) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",2).accessFunc(2, new Object[]{watchCallback}, this);
            return;
        }
        if (watchCallback != null) {
            // List.remove drops only the first matching occurrence, so a callback added twice must
            // be removed twice.
            outWatchCallbacks.remove(watchCallback);
        }
    }

    /**
     * Called at the end of the doLog callback, after the LogRenderSender for the entry has been
     * created and scheduled. The loop runs on the caller's thread, and unlike the wrapped primary
     * callback, no exception is caught here, so a throwing listener ends the loop for the rest.
     */
    private void notifyRenderCheck(WatchEntry watchEntry) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",3) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",3).accessFunc(3, new Object[]{watchEntry}, this);
            return;
        }
        for (WatchCallback watchCallback : outWatchCallbacks) {
            watchCallback.callback(watchEntry);
        }
    }

    private static CTUIWatch ctuiWatch;

    /**
     * Lazily creates the single instance on first call and returns the same one afterwards.
     */
    public static CTUIWatch getInstance(){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",4) != null) {
            // Static methods pass null as the target to accessFunc because there is no instance.
            return (CTUIWatch) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",4).accessFunc(4, new Object[]{}, null);
        }
        if(ctuiWatch == null){
            ctuiWatch = new CTUIWatch();
        }
        return ctuiWatch;
    }

    /**
     * Starts true, so watching is on until remote config arrives. Once a config JSON arrives,
     * "enable" defaults to "false" when the key is absent, so a config without that key turns
     * watching off.
     */
    private boolean watchOpen = true;//灰度开关

    /**
     * Passed as flags to Watch.startWatch, and replaced by the remote "useContent" and
     * "useJSContent" values, both defaulting to "true".
     */
    private boolean useContentPlan = true;
    private boolean useJSContent = true;

    /**
     * Set only in init. onHostCreated, onHostResume, onHostStop and onHostDestory read its
     * ignoreClasses without a null check, so they need init to have run first.
     */
    private CTUIWatchConfig watchConfig;

    public boolean isWatchOpen(){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",5) != null) {
            return (boolean) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",5).accessFunc(5, new Object[]{}, this);
        }
        return watchOpen;
    }

    /**
     * Gate shared by the four onHost methods. It returns false when the switch is off or the tag
     * is black-listed in Watch. For a framework or androidx Fragment host, the answer comes from
     * the host's own enableFragmentWatch if it implements CTUIWatchFragmentConfig, or else from
     * the activity's. Example: an androidx Fragment without the interface, inside an activity
     * without it, is not watched. Activities and any other hosts pass.
     */
    private boolean enable(Activity activity, Object host, String tag){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",6) != null) {
            return (boolean) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",6).accessFunc(6, new Object[]{activity, host, tag}, this);
        }
        if(watchOpen == false  || Watch.getInstance().isBlackListUrl(tag)){
            return  false;
        }

        if(host != null && (host instanceof Fragment || host instanceof androidx.fragment.app.Fragment)){
            if (host instanceof CTUIWatchFragmentConfig) {
                return   ((CTUIWatchFragmentConfig) host).enableFragmentWatch();
            }else{//当前的fragment是非watch的fragment, 判断宿主activity的状态。
                return activity instanceof CTUIWatchFragmentConfig && ((CTUIWatchFragmentConfig) activity).enableFragmentWatch();
            }
        }
        return true;
    }

    /**
     * True only when the host implements CTUIWatchCustomInterface and reports enableAutoUIWatch as
     * false. Any other host, including null, keeps automatic checking.
     */
    boolean skipAutoUIWatch(Object host) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",7) != null) {
            return (boolean) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",7).accessFunc(7, new Object[]{host}, this);
        }
        if(host != null && host instanceof CTUIWatchCustomInterface){
            return  ! ((CTUIWatchCustomInterface ) host ).enableAutoUIWatch();
        }
        return false;
    }

    /**
     * 如果fragment有自己的配置, 默认false
     */
    boolean skipFragmentWatch(Object host){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",8) != null) {
            return (boolean) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",8).accessFunc(8, new Object[]{host}, this);
        }
        // True when the host has its own fragment config and does not want to cover an activity
        // watch already running. onHostCreated then leaves that running watch alone even if asked
        // to cancel it.
        return host != null && host instanceof CTUIWatchFragmentConfig && !((CTUIWatchFragmentConfig) host).coverWatchingFragment() ;
    }

    /**
     * 当前类初始化
     * @param host
     */
    public void onHostCreated(final Activity activity, Object host, String tag, boolean cancelCurCalculate, boolean coverPrevEntryInfomation) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",9) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",9).accessFunc(9, new Object[]{activity, host, tag, new Byte(cancelCurCalculate ? (byte) 1 : (byte) 0), new Byte(coverPrevEntryInfomation ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Fragment hosts and black-listed tags stop here, before any entry is touched.
        if(! enable(activity, host, tag)){
            LogUtil.i("CTUIWatch", "Ignore 1 " + tag);
            return;
        }
        // The running watch for this activity is cancelled only when the caller asks and the host
        // does not opt out. The lifecycle path passes false, so only direct callers can restart a
        // watch this way.
        if(!skipFragmentWatch(host) && cancelCurCalculate) {
            if (Watch.isWatching(activity)) {
                cancelWatch(activity);
            }
        }

        // The tag is matched against ignoreClasses by exact string. For lifecycle calls the tag is
        // the activity's full class name.
        if (!watchConfig.ignoreClasses.contains(tag)) {
            // Entries are keyed by the activity's hashCode, so every host inside one activity,
            // fragments included, shares and resets the same entry.
            WatchEntry watchEntry = Watch.getInstance().getEntry(activity.hashCode());
            // Activities that ask to skip UI watch keep their pre-render delays across the reset,
            // because reset would otherwise clear them. The lifecycle callbacks in init skip such
            // activities, so only direct calls to this method reach this branch.
            if (activity instanceof CTUIWatchSkipInterface && ((CTUIWatchSkipInterface) activity).needToSkipUIWatch()) {
                long preRenderDelay = watchEntry.getPreRenderDelayMs();
                long realPreRenderDelayMs = watchEntry.getRealPreRenderDelayMs();
                watchEntry.reset(coverPrevEntryInfomation);
                watchEntry.setPreRenderDelayMs(preRenderDelay);
                watchEntry.setRealPreRenderDelayMs(realPreRenderDelayMs);
            } else {
                watchEntry.reset(coverPrevEntryInfomation);
            }
            // A fresh automatic watch has no time offset. The manual startWatch instead stores the
            // caller's delay, which doLog adds to every duration.
            watchEntry.setActive(true);
            watchEntry.setStartTime(System.currentTimeMillis());
            watchEntry.setTimeOffset(0);
            watchEntry.setClassName(tag);

            // Takes the memory baseline at the same moment as the start time, so the memory delta
            // reported later covers the same span as the timing.
            recordCurrentMemory(watchEntry);

            // Top and bottom ignore edges come only from hosts that implement
            // CTUIWatchInfoProvider. Other hosts keep whatever reset left.
            if (host != null && host instanceof CTUIWatchInfoProvider) {
                CTUIWatchInfoProvider ctuiWatchInfoProvider = (CTUIWatchInfoProvider) host;
                watchEntry.setEdgeIgnoreTop(ctuiWatchInfoProvider.getWatchEdgeTopIgnore());
                watchEntry.setEdgeIgnoreBottom(ctuiWatchInfoProvider.getWatchEdgeBottomIgnore());
            }

            //API 23 及以下，延后到主线程下一次执行时再开始计算
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("9382a1e6e7e2f0d1f40c85591f7673cd", 1) != null) {
                            ASMUtils.getInterface("9382a1e6e7e2f0d1f40c85591f7673cd", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        // skipAutoUIWatch is evaluated on the activity, not on the host, so a
                        // fragment's own CTUIWatchCustomInterface answer is not consulted here.
                        Watch.getInstance().startWatch(activity, skipAutoUIWatch(activity), useContentPlan, true, useJSContent, null);
                    }
                });
            }
            else {
                Watch.getInstance().startWatch(activity, skipAutoUIWatch(activity), useContentPlan, true, useJSContent, null);
            }
        }else{
            LogUtil.i("CTUIWatch", "Ignore 2 "+ tag);
        }
    }

    /**
     * Records the used native and Java heap as the entry's baseline. It also attaches a memory
     * collector only if the entry has none; that collector then raises these stored values to the
     * highest readings it samples until it is stopped.
     */
    public void recordCurrentMemory(WatchEntry watchEntry) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",10) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",10).accessFunc(10, new Object[]{watchEntry}, this);
            return;
        }
        watchEntry.setCurrentUsedMemForNativeHeap(DeviceUtil.getUsedNativeHeapMem());
        watchEntry.setCurrentUsedMemForJavaHeap(DeviceUtil.getUsedJavaHeapMem());

        if (watchEntry.getLogRenderMemCollector() == null) {
            watchEntry.setLogRenderMemCollector(new LogRenderMemCollector(watchEntry));
        }
    }

    /**
     * Reached from onActivityResumed. It records the resume time that doLog reports as
     * resumedTime, and marks the page as foreground.
     */
    public void onHostResume(Activity activity, Object host, String tag) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",11) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",11).accessFunc(11, new Object[]{activity, host, tag}, this);
            return;
        }

        if(! enable(activity, host, tag)){
            LogUtil.i("CTUIWatch", "Ignore onActivityResumed " + tag);
            return;
        }
        if (!watchConfig.ignoreClasses.contains(tag)) {
            WatchEntry watchEntry = Watch.getInstance().getEntry(activity.hashCode());
            // An inactive entry, such as one never started or one turned off by
            // enableWatch(false), keeps its previous resume time.
            if (!watchEntry.isActive())
                return;
            watchEntry.setResumedTime(System.currentTimeMillis());

            Watch.getInstance().getEntry(activity.hashCode()).setBackground(false);
        }
    }

    /**
     * Reached from onActivityPaused, not from onActivityStopped. The page is marked background
     * first, so a result finished afterwards reports isBackground true.
     */
    public void onHostStop(final  Activity activity, Object host, String tag) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",12) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",12).accessFunc(12, new Object[]{activity, host, tag}, this);
            return;
        }

        if(! enable(activity, host, tag)){
            LogUtil.i("CTUIWatch", "Ignore onActivityDestroyed " + tag);
            return;
        }
        if (!watchConfig.ignoreClasses.contains(tag)) {
           WatchEntry we = Watch.getInstance().getEntry(activity.hashCode());
             we.setBackground(true);
             // Sends any result still waiting in its 2000 ms delay right away, while the app is
             // leaving the page. A sender that has already sent does nothing.
             if(we.getLogRenderSender() != null){
                  we.getLogRenderSender().doLog(true);
             }

            if (!we.isActive()) {
                return;
            }
            // Leaving the page is handled in a task posted through ThreadUtils, not inside the
            // lifecycle call itself.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("f68a34c1180b9e4737113da8cd0a45cd", 1) != null) {
                        ASMUtils.getInterface("f68a34c1180b9e4737113da8cd0a45cd", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    Watch.getInstance().onUserLeavePage(activity);
                }
            });
        }

    }

    /**
     * Does the same as onHostStop, then also stops the memory collector and removes the entry once
     * the page has been left.
     */
    public void onHostDestory(final Activity activity, Object host, String tag) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",13) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",13).accessFunc(13, new Object[]{activity, host, tag}, this);
            return;
        }

        if(! enable(activity, host, tag)){
            LogUtil.i("CTUIWatch", "Ignore onActivityDestroyed " + tag);
            return;
        }
        if (!watchConfig.ignoreClasses.contains(tag)) {
            WatchEntry we = Watch.getInstance().getEntry(activity.hashCode());
            we.setBackground(true);
            if(we.getLogRenderSender() != null){
                we.getLogRenderSender().doLog(true);
            }
            // The collector reschedules itself every 500 ms until stopped, so it is stopped here
            // even when the entry is inactive.
            if(we.getLogRenderMemCollector() != null){
                we.getLogRenderMemCollector().stop();
            }

            // An inactive entry returns here, so it is neither passed to onUserLeavePage nor
            // removed from Watch.
            if (!we.isActive()) {
                return;
            }
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("d2fa137b93897c446d45f4cdebfd32aa", 1) != null) {
                        ASMUtils.getInterface("d2fa137b93897c446d45f4cdebfd32aa", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // Removal runs after onUserLeavePage inside the same posted task, so the two
                    // calls happen in that order.
                    Watch.getInstance().onUserLeavePage(activity);
                    CTUIWatch.getInstance().removeWatchEntry(activity);
                }
            });
        }
    }


    /**
     * 初始化
     * @param application
     */
    @SuppressLint("NewApi")
    public void init(Application application, CTUIWatchConfig grayConfig, WatchCallback watchCallback) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",14) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",14).accessFunc(14, new Object[]{application, grayConfig, watchCallback}, this);
            return;
        }
        // Stored before anything else, because the lifecycle callbacks registered below read it.
        watchConfig = grayConfig;
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("PageContentLoadCheck", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {
                if (ASMUtils.getInterface("58aae1c0982b72a34cadbffb3c2f54f5", 1) != null) {
                    ASMUtils.getInterface("58aae1c0982b72a34cadbffb3c2f54f5", 1).accessFunc(1, new Object[]{model}, this);
                    return;
                }
                // Boolean.valueOf(String) is true only for "true", ignoring case. Any other value,
                // such as "1" or "yes", reads as false for all three switches.
                if (model != null) {
                    JSONObject jsonObject = model.configJSON();
                    if (jsonObject != null) {
                        String enable = jsonObject.optString("enable", "false");
                        String useContent = jsonObject.optString("useContent", "true");
                        String useJSContent = jsonObject.optString("useJSContent", "true");

                        watchOpen = Boolean.valueOf(enable);
                        useContentPlan = Boolean.valueOf(useContent);
                        CTUIWatch.this.useJSContent = Boolean.valueOf(useJSContent);

                        // Each entry of the remote "blackList" array is collected into a new set
                        // and passed to Watch. When the array is missing, an empty set is passed.
                        JSONArray jsonArray = jsonObject.optJSONArray("blackList");
                        HashSet<String> blackList = new HashSet<String>();
                        if(jsonArray != null){
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String host = jsonArray.optString(i);
                                blackList.add(host);
                            }
                        }
                        Watch.getInstance().addBlackList(blackList);
                    }
                }
            }
        }, true);

        // The debug flag and the two base-class sets go into static fields on Watch. The local
        // callback is wrapped by doLog, so Watch always reports through the metric path.
        Watch.DEBUG = grayConfig.debugMode;
        // A null black list from the builder is skipped, so only a list that was actually set
        // reaches Watch.
        if (grayConfig.watchBlackList != null) {
            Watch.getInstance().addBlackList(grayConfig.watchBlackList);
        }
        Watch.crnClasses = grayConfig.crnBaseClasses;
        Watch.h5Classes = grayConfig.h5BaseClasses;
        Watch.getInstance().setCallback(doLog(watchCallback));
        // Every callback skips activities that implement CTUIWatchSkipInterface and answer true.
        // Created, resumed, paused and destroyed map to the four onHost methods; started, stopped
        // and save-state do nothing.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",1) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",1).accessFunc(1, new Object[]{activity, savedInstanceState}, this);
                    return;
                }
                if(! needToSkipUIWatch(activity)) {
                    // Automatic creation never cancels a running watch, and it asks reset to cover
                    // the previous entry information.
                    onHostCreated(activity, activity, activity.getClass().getName(), false, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",2) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",2).accessFunc(2, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",3) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
                if(! needToSkipUIWatch(activity)) {
                    onHostResume(activity, activity, activity.getClass().getName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",4) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",4).accessFunc(4, new Object[]{activity}, this);
                    return;
                }
                if(! needToSkipUIWatch(activity)) {
                    onHostStop(activity, activity, activity.getClass().getName());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",5) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",5).accessFunc(5, new Object[]{activity}, this);
                    return;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",6) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",6).accessFunc(6, new Object[]{activity, outState}, this);
                    return;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",7) != null) {
                    ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",7).accessFunc(7, new Object[]{activity}, this);
                    return;
                }
                if(! needToSkipUIWatch(activity)) {
                    onHostDestory(activity, activity, activity.getClass().getName());
                }
            }

            private boolean needToSkipUIWatch(Activity activity) {
                if (ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",8) != null) {
                    return (boolean) ASMUtils.getInterface("fa97a7e2950506f6b060f8b28c192602",8).accessFunc(8, new Object[]{activity}, this);
                }
                return (activity instanceof CTUIWatchSkipInterface && ((CTUIWatchSkipInterface) activity).needToSkipUIWatch());
            }
        });
    }

    /**
     * 手动开始页面监测
     * @param activity 当前页面
     * @param skipAutoUIWatch 是否跳过自动计算
     * @param delayMS 计入时长的时间偏移
     * @param topIgnore 顶部忽略区域
     * @param bottomIgnore 底部忽略区域
     * @param startWatchCallback 开始监测时的回调
     */
    public void startWatch(final Activity activity, final boolean skipAutoUIWatch, final long delayMS, final float topIgnore, final float bottomIgnore,final  StartWatchCallback startWatchCallback) {
        // Manual start. delayMS is stored as the time offset that doLog adds to each duration.
        // Example: start 1000 ms, finish 2500 ms, delayMS 300 gives totalTime (2500 - 1000 + 300)
        // / 1000 = 1.8.
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",15) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",15).accessFunc(15, new Object[]{activity, new Byte(skipAutoUIWatch ? (byte) 1 : (byte) 0), new Long(delayMS), new Float(topIgnore), new Float(bottomIgnore), startWatchCallback}, this);
            return;
        }

        // Nothing happens when the switch is off, the activity is null, or Watch already watches
        // this activity. A second call therefore cannot restart a running measurement.
        if (!watchOpen)
            return;
        if(activity == null){
            return;
        }
        //已在监测中则不重复开始
        if(Watch.isWatching(activity)){
            return;
        }
        WatchEntry entry = Watch.getInstance().getEntry(activity.hashCode());
        // Any result still waiting to be sent is sent now, before the fields it reads are reset
        // for the new run.
        if(entry.getLogRenderSender() != null){
            entry.getLogRenderSender().doLog(true);
        }
        entry.setActive(true);
        entry.setErrorType("");
        entry.checkTimes = 0;
        entry.setStartTime(System.currentTimeMillis());
        entry.setTimeOffset(delayMS);
        // -1 marks draw and post-draw times as not yet measured. doLog omits the drawTime and
        // postDrawTime keys while they stay at -1.
        entry.setDrawTime(-1);
        entry.setPostAndDrawTime(-1);
        entry.setEdgeIgnoreTop(topIgnore);
        entry.setEdgeIgnoreBottom(bottomIgnore);
        recordCurrentMemory(entry);
        // Unlike onHostCreated, checking always starts from a posted task, and the fourth argument
        // to Watch.startWatch is false instead of true.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7d9f48ed86fc64907a3597b596a1eae1", 1) != null) {
                    ASMUtils.getInterface("7d9f48ed86fc64907a3597b596a1eae1", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                Watch.getInstance().startWatch(activity, skipAutoUIWatch, useContentPlan, false, useJSContent,startWatchCallback);
            }
        });
    }

    /**
     * 启停页面的自动计算功能
     * @param activity
     * @param enableWatch 为false的时候表示该页面不会被自动计算时长
     */
    public void enableWatch(Activity activity, boolean enableWatch) {
        // Sets both Watch's watching flag and the entry's active flag to the same value. With
        // false, the onHost methods later skip resume times and leave-page handling for this
        // entry.
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",16) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",16).accessFunc(16, new Object[]{activity, new Byte(enableWatch ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Watch.getInstance().setWatching(activity.hashCode(), enableWatch);
        Watch.getInstance().getEntry(activity.hashCode()).setActive(enableWatch);
    }

    public void setPageName(Activity activity, String pageName){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",17) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",17).accessFunc(17, new Object[]{activity, pageName}, this);
            return;
        }
        // Copied into the pageName key of the reported map when it is not empty.
        Watch.getInstance().getEntry(activity.hashCode()).setPageName(pageName);
    }

    public void setPageID(Activity activity, String pageID){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",18) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",18).accessFunc(18, new Object[]{activity, pageID}, this);
            return;
        }
        // When not empty, LogRenderSender reports this as pageId in place of the page id it would
        // otherwise read from UBTMobileAgent.
        Watch.getInstance().getEntry(activity.hashCode()).setPageId(pageID);
    }

    public void setExtPageUserInfo(Activity activity, Map<String, String> extParams) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",19) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",19).accessFunc(19, new Object[]{activity, extParams}, this);
            return;
        }
        // Replaces the entry's extra params. doLog merges them after the timing and view-count
        // keys but before className, url, isSuccess and the other later keys, so these params can
        // override the earlier keys and are overridden by the later ones.
        Watch.getInstance().getEntry(activity.hashCode()).setExtParams(extParams);
    }

    public void setH5Options(Activity activity, JSONObject jsonObject){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",20) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",20).accessFunc(20, new Object[]{activity, jsonObject}, this);
            return;
        }
        Watch.getInstance().getEntry(activity.hashCode()).setH5Options(jsonObject);
    }

    public JSONObject getH5Options(Activity activity){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",21) != null) {
            return (JSONObject) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",21).accessFunc(21, new Object[]{activity}, this);
        }
        return Watch.getInstance().getEntry(activity.hashCode()).getH5Options();
    }

    /**
     * 当前业务判断自己的页面加载完成
     */
    public void customWatchEnd(final Activity activity, boolean isSuccess, Map<String, String> extParams){
        // Ends measurement at the business's own signal. The timeout is cancelled and the entry is
        // marked active with no error, so Watch's finishEntry reports it through the doLog
        // callback.
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",22) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",22).accessFunc(22, new Object[]{activity, new Byte(isSuccess ? (byte) 1 : (byte) 0), extParams}, this);
            return;
        }
        // A null activity is ignored, because the entry is looked up by the activity's hashCode.
        if (activity == null) {
            return;
        }

        WatchEntry entry = Watch.getInstance().getEntry(activity.hashCode());
        entry.cancelTimeout();
        entry.setExtParams(extParams);
        entry.setSuccess(isSuccess);
        entry.setActive(true);
        entry.setErrorType("");
        Watch.getInstance().finishEntry(activity.hashCode());
    }

    /**
     * 当前业务提前结束本页面的监测
     */
    public void customWatchStop(final Activity activity, Map<String, String> extParams){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",23) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",23).accessFunc(23, new Object[]{activity, extParams}, this);
            return;
        }
        if (activity == null) {
            return;
        }

        WatchEntry entry = Watch.getInstance().getEntry(activity.hashCode());
        // The caller's map, or a new one when null, gets isCustomStop set to "1" before it becomes
        // the entry's params, so the caller's own map is changed too.
        if(extParams == null){
            extParams = new HashMap<>();
        }
        extParams.put("isCustomStop","1");
        entry.setExtParams(extParams);
        Watch.getInstance().finishEntry(activity.hashCode());

        // After finishing, any sender the entry holds is flushed at once, so the result is not
        // left waiting on the 2000 ms delay.
        if(entry.getLogRenderSender() != null){
            entry.getLogRenderSender().doLog(true);
        }
    }

    public void cancelWatch(final Activity activity){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",24) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",24).accessFunc(24, new Object[]{activity}, this);
            return;
        }
        // Ends the current measurement the same way leaving the page does. onHostCreated uses it
        // when asked to cancel a running watch.
        Watch.getInstance().onUserLeavePage(activity);
    }

    void removeWatchEntry(Activity activity){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",25) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",25).accessFunc(25, new Object[]{activity}, this);
            return;
        }
        // Drops the entry stored under the activity's hashCode. onHostDestory calls it from its
        // posted task.
        Watch.getInstance().removeEntry(activity.hashCode());
    }

    public void crnErrorCallback(final Activity activity){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",26) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",26).accessFunc(26, new Object[]{activity}, this);
            return;
        }
        // Passes a failed CRN load on to Watch for this activity, like h5ErrorCallback below does
        // for H5 loads.
        Watch.getInstance().onCrnLoadFail(activity);
    }

    public void h5ErrorCallback(final Activity activity){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",27) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",27).accessFunc(27, new Object[]{activity}, this);
            return;
        }
        Watch.getInstance().onH5LoadFail(activity);
    }

    public String getPageType(Class<?> className) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",28) != null) {
            return (String) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",28).accessFunc(28, new Object[]{className}, this);
        }
        return Watch.getInstance().getPageType(className);
    }

    public WatchEntry getWatchEntry(Activity activity){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",29) != null) {
            return (WatchEntry) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",29).accessFunc(29, new Object[]{activity}, this);
        }
        // A null activity yields null here, while the setters above would throw on null when they
        // call hashCode.
        if(activity == null){
            return null;
        }

        return Watch.getInstance().getEntry(activity.hashCode());
    }


    public void setUIWatchJsProvider(WebviewWatchExecutor.UIWatchJSProvider uiWatchJsProvider) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",30) != null) {
            ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",30).accessFunc(30, new Object[]{uiWatchJsProvider}, this);
            return;
        }
        WebviewWatchExecutor.instance().setUIWatchJsProvider(uiWatchJsProvider);
    }

    /**
     * Wraps the given callback so that it is called first with its exceptions caught and printed.
     * The wrapper then builds the metric map, sends it through a LogRenderSender and notifies the
     * outside callbacks. A null callback is allowed.
     */
    public WatchCallback doLog(final WatchCallback callback){
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",31) != null) {
            return (WatchCallback) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",31).accessFunc(31, new Object[]{callback}, this);
        }
        return new WatchCallback() {
            @Override
            public void startCheck() {
                if (ASMUtils.getInterface("0872ddbda76ce0146027a840d65b3716",1) != null) {
                    ASMUtils.getInterface("0872ddbda76ce0146027a840d65b3716",1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                try{
                    if(callback != null){
                        callback.startCheck();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void callback(WatchEntry watchEntry) {
                if (ASMUtils.getInterface("0872ddbda76ce0146027a840d65b3716",2) != null) {
                    ASMUtils.getInterface("0872ddbda76ce0146027a840d65b3716",2).accessFunc(2, new Object[]{watchEntry}, this);
                    return;
                }
                try {
                    if (callback != null) {
                        callback.callback(watchEntry);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                // Durations are in seconds: finish minus start plus the offset, divided by 1000. A
                // negative duration ends the callback, so nothing is sent and no outside callback
                // is notified.
                double duration = (double) (watchEntry.getFinishTime() - watchEntry.getStartTime() + watchEntry.getTimeOffset()) / 1000;
                if (duration < 0) {
                    return;
                }
                // An entry never resumed keeps a resume time of 0, so this comes out negative;
                // format then returns "" and the resumedTime key is left out.
                double resumedDuration = (double) (watchEntry.getResumedTime() - watchEntry.getStartTime() + watchEntry.getTimeOffset()) / 1000;

                if(resumedDuration > 15.0f){
                    resumedDuration = 15.0f;
                }
                if(!TextUtils.isEmpty(format(resumedDuration))){
                    params.put("resumedTime", format(resumedDuration));
                }

                // Clamped to 15 seconds. Example: 20000 ms from start to finish gives 20.0, then
                // 15.0, which format prints as "15".
                if(duration > 15.0f){
                    duration = 15.0f;
                }
                if(!TextUtils.isEmpty(format(duration))){
                    params.put("totalTime", format(duration));
                }
                double drawTime = -1;
                // The -1 sentinel from startWatch leaves drawTime out. A computed value of zero or
                // less is still stored, as an empty string from format.
                if (watchEntry.getDrawTime() != -1) {
                    drawTime = (double) (watchEntry.getDrawTime() - watchEntry.getStartTime() + watchEntry.getTimeOffset()) / 1000;
                }
                if (drawTime != -1) {
                    params.put("drawTime", format(drawTime));
                }
                double postAndDrawTime = -1;
                if (watchEntry.getPostAndDrawTime() != -1) {
                    postAndDrawTime = (double) (watchEntry.getPostAndDrawTime() - watchEntry.getStartTime() + watchEntry.getTimeOffset()) / 1000;
                }
                if (postAndDrawTime != -1) {
                    params.put("postDrawTime", format(postAndDrawTime));
                }

                // Counts of zero are stored as empty strings, because format(int) maps
                // non-positive values to "".
                params.put("textViewCount", format(watchEntry.getTextViewsCount()));
                params.put("directViewCount", format(watchEntry.getDirectViewsCount()));
                if (watchEntry.getExtParams() != null) {
                    params.putAll(watchEntry.getExtParams());
                }

                String className = watchEntry.getClassName();
                if (!TextUtils.isEmpty(className)) {
                    params.put("className", className);
                }
                if (!TextUtils.isEmpty(watchEntry.getPageName())) {
                    params.put("pageName", watchEntry.getPageName());
                }

                String url = watchEntry.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    params.put("url", url);
                }

                String formatUrl = watchEntry.getFormatUrl();
                if (!TextUtils.isEmpty(formatUrl)) {
                    // A relative formatUrl gets a leading slash; one starting with "/" or "http"
                    // is kept as is. Example: "a/b" becomes "/a/b".
                    if (!formatUrl.startsWith("/") && !formatUrl.startsWith("http")) {
                        formatUrl = "/" + formatUrl;
                    }
                    params.put("formatUrl", formatUrl);
                }

                boolean success = false;
                String errorType = watchEntry.getErrorType();
                String pageType = watchEntry.getPageType();
                // A non-empty error type marks failure. The success flag also sets the send timing
                // below: failures are sent at once and successes after a 2000 ms delay.
                if (!TextUtils.isEmpty(errorType)) {
                    params.put("errorMsg", errorType);
                    params.put("isSuccess", "false");

                    LogUtil.i("CTUIWatch", pageType + "页面计算失败：" + errorType);
                } else {
                    success = true;
                    LogUtil.i("CTUIWatch", pageType + "页面计算成功：" + (float) (watchEntry.getFinishTime() - watchEntry.getStartTime() + watchEntry.getTimeOffset()) / 1000 + "，textViewCount:" + watchEntry.getTextViewsCount() + ", directViews" + watchEntry.getDirectViewsCount());

                    params.put("isSuccess", "true");
                }

                if (!TextUtils.isEmpty(watchEntry.getExceptionPage())) {
                    params.put("exceptionPage", watchEntry.getExceptionPage());
                }

                params.put("pageType", pageType);

                // For "CRN" pages, the first report of an entry carries isFirstPage "1". The flag
                // is then cleared, so later reports of the same entry carry "0".
                if ("CRN".equals(pageType)) {
                    params.put("initialPage", watchEntry.getInitialPage());
                    params.put("isFirstPage", watchEntry.isFirstPage() ? "1" : "0");

                    watchEntry.setFirstPage(false);
                }
                params.put("isBackground", String.valueOf(watchEntry.isBackground()));

                String productCode = watchEntry.getProductName();
                if (!TextUtils.isEmpty(productCode)) {
                    params.put("productName", productCode);
                }

                long pkgLoadTime = watchEntry.getPkgLoadTime();
                // The long widens to double, so format(double) prints it. Example: 250 becomes
                // 250.0, which is printed as "250".
                if (pkgLoadTime > 0) {
                    params.put("pkgLoadTime", format(pkgLoadTime));
                }

                int curCheckTimes = watchEntry.getCheckTimes();
                // Reported only when the page was checked more than once, so a value of 0 or 1
                // leaves the key out.
                if (curCheckTimes > 1) {
                    String checkTimes = format(curCheckTimes);
                    if (!TextUtils.isEmpty(checkTimes)) {
                        params.put("checkTimes", checkTimes);
                    }
                }

                // "Native" pages reuse the clamped total. Other page types measure from the render
                // start time instead and are not clamped to 15 seconds.
                double realRenderTime = duration;
                if (!"Native".equals(pageType)) {
                    realRenderTime = (double) (watchEntry.getFinishTime() - watchEntry.getStartRenderTime() + watchEntry.getTimeOffset()) / 1000;
                }
                if (!TextUtils.isEmpty(format(realRenderTime))) {
                    params.put("pageRenderTime", format(realRenderTime));
                }

                long preRenderDelayTime = watchEntry.getPreRenderDelayMs();
                // 0 passes this test, but format turns it into "", so the key is stored with an
                // empty value. Negative values leave the key out.
                if (preRenderDelayTime >= 0) {
                    params.put("preRenderDelayTime", format(preRenderDelayTime));
                }

                long preRenderDelayRealTime = watchEntry.getRealPreRenderDelayMs();
                if (preRenderDelayRealTime >= 0) {
                    params.put("preRenderRealDelayTime", format(preRenderDelayRealTime));
                }

                // The previous sender is flushed before being replaced, so an earlier result still
                // waiting in its delay is sent and not lost.
                if(watchEntry.getLogRenderSender() != null){
                    watchEntry.getLogRenderSender().doLog(true);
                }
                LogRenderSender logRenderSender = new LogRenderSender(watchEntry, duration, params);

                logRenderSender.logInfo = productCode+ ", " + className + ", " + errorType + ","+ duration;
                watchEntry.setLogRenderSender(logRenderSender);
                // Failures go out immediately. Successes wait 2000 ms, during which onHostStop,
                // onHostDestory, startWatch or customWatchStop can flush them early.
                watchEntry.getLogRenderSender().doLog(!success);

                // Outside callbacks run only after the sender has been scheduled, and they receive
                // the same entry.
                CTUIWatch.this.notifyRenderCheck(watchEntry);
            }
        };
    }

    private static String format(int d) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",32) != null) {
            return (String) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",32).accessFunc(32, new Object[]{new Integer(d)}, null);
        }
        // Zero and negative values become "", which callers treat as "omit the key".
        if (d <= 0) {
            return "";
        }
        return format(d + "");
    }

    private static String format(double d) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",33) != null) {
            return (String) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",33).accessFunc(33, new Object[]{new Double(d)}, null);
        }
        if (d <= 0) {
            return "";
        }

        // Whole values drop the ".0". Example: 2.0 becomes "2", while 1.5 stays "1.5". Values
        // beyond int range saturate in the cast, fail the comparison and keep the double's text.
        int dInt = (int) d;
        if (dInt == d) {
            return format(dInt + "");

        } else {
            return format(d + "");
        }
    }

    private static String format(String d) {
        if (ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",34) != null) {
            return (String) ASMUtils.getInterface("e491100ae4fb9372b257b001b9ddc3ab",34).accessFunc(34, new Object[]{d}, null);
        }
        // Only the trimmed text is compared with the zero forms and "null"; a value that does not
        // match is returned untrimmed. A null argument becomes the text "null" through
        // String.valueOf, so it yields "".
        switch (String.valueOf(d).trim()) {
            case "0":
            case "0.0":
            case "0.00":
            case "null":
                return "";
            default:
                return d;
        }
    }


    /**
     * Holds one finished entry's metrics and sends them at most once. The first run of
     * sendRunnable adds the memory figures and logs the metric; any later run only sets the flag
     * again.
     */
    public static class LogRenderSender {

            private boolean areadySenderd = false;
            double duration;
            Map<String, String> metrics;
            public String logInfo;

            private Runnable sendRunnable;

            /**
             * The metrics map is kept, not copied, and the runnable adds memory and pageId keys to
             * it when it runs.
             */
            public LogRenderSender(final WatchEntry entry, double duration, Map<String, String> metrics){
                this.duration = duration;
                this.metrics = metrics;
                sendRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("951289bf78170bc45bd9b1ff681c56c7",1) != null) {
                            ASMUtils.getInterface("951289bf78170bc45bd9b1ff681c56c7",1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        // Stopping the collector first freezes the stored heap values. That
                        // collector has raised them to the highest sampled readings, so each delta
                        // is the current reading minus that stored value.
                        if(! areadySenderd) {
                            if(entry.getLogRenderMemCollector() != null){
                                entry.getLogRenderMemCollector().stop();
                            }
                            // Heap readings are divided by 1024 twice before reporting.
                            float memJavaDelta =  (DeviceUtil.getUsedJavaHeapMem() - entry.getCurrentUsedMemForJavaHeap()) / 1024f / 1024f;
                            float memNativeDelta =  (DeviceUtil.getUsedNativeHeapMem() - entry.getCurrentUsedMemForNativeHeap()) / 1024f / 1024f;
                            float startMem = (entry.getCurrentUsedMemForJavaHeap() +  entry.getCurrentUsedMemForNativeHeap())/ 1024f / 1024f;

                            LogUtil.e("UIWatch-END",logInfo +",memJavaDelta:"+memJavaDelta + ", memNativeDelta:" + memNativeDelta);

                            metrics.put("pageUsedMemory", "" + (memJavaDelta + memNativeDelta));
                            metrics.put("pageInitMemory", "" + startMem);
                            metrics.put("pageInitJavaMemory", "" + entry.getCurrentUsedMemForJavaHeap()/ 1024f / 1024f);
                            metrics.put("pageInitNativeMemory", "" + entry.getCurrentUsedMemForNativeHeap()/ 1024f / 1024f);
                            metrics.put("pageUsedJavaHeapMemory", "" + memJavaDelta);
                            metrics.put("pageUsedNativeHeapMemory", "" + memNativeDelta);

                            if(! TextUtils.isEmpty(entry.getPageId())){
                                metrics.put("pageId", entry.getPageId());
                            }else {
                                // Without a page id on the entry, the current UBT page's "page"
                                // value is used. format turns a missing value into "".
                                Map<String, String>  uext = UBTMobileAgent.getInstance().getCurrentPage();
                                if(uext != null) {
                                    metrics.put("pageId", format(uext.get("page")));
                                }
                            }

                            // The clamped duration in seconds is the metric value, and the string
                            // map is sent as its tags.
                            LogUtil.logMetrics( "o_page_render_check", duration, metrics);
                        }
                        areadySenderd = true;
                    }
                };
            }


            /**
             * Any pending run is removed first, so each call replaces the previous schedule. A
             * true argument sends now on the calling thread; false restarts a 2000 ms delay, so
             * repeated false calls push the send later.
             */
            public void doLog(boolean now) {
                if (ASMUtils.getInterface("ab6998df285b0475d97643eab368aee4",1) != null) {
                    ASMUtils.getInterface("ab6998df285b0475d97643eab368aee4",1).accessFunc(1, new Object[]{new Byte(now ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if(sendRunnable != null){
                    ThreadUtils.removeCallback(sendRunnable);
                }


        if(now){
            sendRunnable.run();
        }else{

            ThreadUtils.postDelayed(sendRunnable, 2000);
        }


    }
}

    /**
     * Samples Java and native heap use every 500 ms on ThreadUtils and raises the entry's stored
     * values whenever a reading is higher. It keeps polling until stop is called.
     */
    public static class LogRenderMemCollector {

        private boolean stop = false;

        public LogRenderMemCollector(final WatchEntry entry){

            collectRunnable = new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("5be1307e1851003540e8a520d5e3f463",1) != null) {
                        ASMUtils.getInterface("5be1307e1851003540e8a520d5e3f463",1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // The flag covers a run that was already dispatched before stop removed the
                    // callback.
                    if(stop){
                        return;
                    }
                    long newUsedMemForJavaHeap = DeviceUtil.getUsedJavaHeapMem();
                    if(newUsedMemForJavaHeap > entry.getCurrentUsedMemForJavaHeap()){
                        entry.setCurrentUsedMemForJavaHeap(newUsedMemForJavaHeap);
                    }

                    long newUsedMemForNativeHeap = DeviceUtil.getUsedNativeHeapMem();
                    if(newUsedMemForNativeHeap > entry.getCurrentUsedMemForNativeHeap()){
                        entry.setCurrentUsedMemForNativeHeap(newUsedMemForNativeHeap);
                    }

                    LogUtil.e("UIWatch-END" , entry.getClassName() +":当前 java:"+DeviceUtil.getUsedJavaHeapMem()  + ", native:"+ DeviceUtil.getUsedNativeHeapMem());

                    // Each run schedules the next one, so sampling continues at 500 ms intervals.
                    ThreadUtils.postDelayed(collectRunnable, 500);
                }
            };
            // The first sample is taken 500 ms after construction, not at once.
            ThreadUtils.postDelayed(collectRunnable, 500);
        }

        private Runnable collectRunnable;

        /**
         * Called by LogRenderSender before it reads memory, and by onHostDestory. Repeated calls
         * only log and clear again.
         */
        public void stop(){
            if (ASMUtils.getInterface("70bb47f86e5af3de7916faa22f6c26ca",1) != null) {
                ASMUtils.getInterface("70bb47f86e5af3de7916faa22f6c26ca",1).accessFunc(1, new Object[]{}, this);
                return;
            }
            LogUtil.e("UIWatch-END" , "结束");
            stop = true;

            ThreadUtils.removeCallback(collectRunnable);
            collectRunnable = null;
        }
    }

    /**
     * Passed through startWatch to Watch.startWatch, which decides when to invoke it.
     */
    public interface StartWatchCallback{
        void startWatch();
    }




    /**
     * Collects the options for init. Every set starts empty except the black list, which stays
     * null unless set; init skips a null black list.
     */
    public static class CTUIWatchConfigBuilder {

        boolean debugMode = false;
        HashSet<String> watchBlackList;
        Set<Class> crnBaseClasses = new HashSet<>();
        Set<Class> h5BaseClasses = new HashSet<>();
        Set<String> ignoreClasses = new HashSet<>();

        public CTUIWatchConfigBuilder(){

        }

        public CTUIWatchConfigBuilder setDEBUG(boolean debugMode){
            if (ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",1) != null) {
                return (CTUIWatchConfigBuilder) ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",1).accessFunc(1, new Object[]{new Byte(debugMode ? (byte) 1 : (byte) 0)}, this);
            }
        this.debugMode = debugMode;
        return this;
    }

        public CTUIWatchConfigBuilder setWatchBlackList(HashSet<String> watchBlackList){
            if (ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",2) != null) {
                return (CTUIWatchConfigBuilder) ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",2).accessFunc(2, new Object[]{watchBlackList}, this);
            }
        this.watchBlackList = watchBlackList;
        return this;
    }

        public CTUIWatchConfigBuilder addCrnBaseClass(Class<?> mCrnBaseClass){
            if (ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",3) != null) {
                return (CTUIWatchConfigBuilder) ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",3).accessFunc(3, new Object[]{mCrnBaseClass}, this);
            }
            this.crnBaseClasses.add(mCrnBaseClass);
            return this;
        }

        public CTUIWatchConfigBuilder addH5BaseClass(Class<?> h5BaseClasses) {
            if (ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",4) != null) {
                return (CTUIWatchConfigBuilder) ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",4).accessFunc(4, new Object[]{h5BaseClasses}, this);
            }
        this.h5BaseClasses.add(h5BaseClasses);
        return this;
    }

        public CTUIWatchConfigBuilder addIgnoreClass(String ignoreClass) {
            if (ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",5) != null) {
                return (CTUIWatchConfigBuilder) ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",5).accessFunc(5, new Object[]{ignoreClass}, this);
            }
        this.ignoreClasses.add(ignoreClass);
        return this;
    }
        public CTUIWatchConfig build(){
            if (ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",6) != null) {
                return (CTUIWatchConfig) ASMUtils.getInterface("ab76606d68726c56424e5a37b99609e4",6).accessFunc(6, new Object[]{}, this);
            }
        // The builder's own set objects are passed without copying, so the built config and the
        // builder share them.
        return new CTUIWatchConfig(debugMode, watchBlackList, crnBaseClasses, h5BaseClasses, ignoreClasses);
    }
    }


    /**
     * Read by init, which copies the flag and the base-class sets to Watch, and by the onHost
     * methods, which test ignoreClasses against each tag.
     */
    public static class CTUIWatchConfig {
        boolean debugMode;
        Set<String> watchBlackList;
        Set<Class> crnBaseClasses;
        Set<Class> h5BaseClasses;
        Set<String> ignoreClasses;

        public CTUIWatchConfig(boolean debugMode, Set<String> watchBlackList, Set<Class> crnBaseClasses, Set<Class> h5BaseClasses, Set<String> ignoreClasses) {
            this.debugMode = debugMode;
            this.watchBlackList = watchBlackList;
            this.crnBaseClasses = crnBaseClasses;
            this.h5BaseClasses = h5BaseClasses;
            this.ignoreClasses = ignoreClasses;

        }
    }
}
