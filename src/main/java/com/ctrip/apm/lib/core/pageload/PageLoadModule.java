/*
 * Turns the GodEye "PAGELOAD" lifecycle stream into one `CTPageLoadInfo` per page. The filter
 * folds each event into a map keyed by `PageInfo` and lets through only destroy or detach events
 * for pages already in the map. The map step then removes and returns that page's record, and the
 * subscriber hands it to `CTApmEvent.onPageLoad`. The subscription is added to the caller's
 * `CompositeDisposable`, so disposing it stops reporting.
 */
package com.ctrip.apm.lib.core.pageload;

import cn.hikyson.godeye.core.GodEye;
import cn.hikyson.godeye.core.exceptions.UninstallException;
import cn.hikyson.godeye.core.internal.modules.memory.MemoryUtil;
import cn.hikyson.godeye.core.internal.modules.pageload.ActivityLifecycleEvent;
import cn.hikyson.godeye.core.internal.modules.pageload.FragmentLifecycleEvent;
import cn.hikyson.godeye.core.internal.modules.pageload.PageInfo;
import cn.hikyson.godeye.core.internal.modules.pageload.PageloadUtil;
import cn.hikyson.godeye.core.utils.ThreadUtil;

import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.event.CTApmEvent;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class PageLoadModule {

    /**
     * Each call builds its own map and subscription, so calling it twice reports every page twice.
     */
    public static void start(CompositeDisposable compositeDisposable) {
        if (ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 1) != null) {
            ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 1).accessFunc(1, new Object[]{compositeDisposable}, null);
            return;
        }

        try {
            // Shared by the filter and map lambdas only, and each lambda calls `ensureWorkThread`
            // before touching it. Pages that get a create but never a destroy or detach keep their
            // entry.
            Map<PageInfo, CTPageLoadInfo> ctPageLoadInfoMap = new HashMap<>();

            // If this setup throws `UninstallException`, nothing is added to `compositeDisposable`
            // and the error is only logged below.
            compositeDisposable.add(GodEye.instance().<cn.hikyson.godeye.core.internal.modules.pageload.PageLifecycleEventInfo>moduleObservable("PAGELOAD")
                    .filter(pageLifecycleEventInfo -> {
                        if (ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 5) != null) {
                            return (Boolean) ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 5).accessFunc(5, new Object[]{ctPageLoadInfoMap, pageLifecycleEventInfo}, null);
                        }

                        ThreadUtil.ensureWorkThread("CTApm IbuPageLoadModule Predicate");
                        // A create or attach always puts a fresh record, so a repeated create for
                        // the same page resets `startHeap` and drops any draw or load values
                        // recorded so far.
                        if (pageLifecycleEventInfo.currentEvent.lifecycleEvent == ActivityLifecycleEvent.ON_CREATE
                                ||pageLifecycleEventInfo.currentEvent.lifecycleEvent == FragmentLifecycleEvent.ON_ATTACH
                                ) {
                            CTPageLoadInfo ctPageLoadInfo = new CTPageLoadInfo();
                            ctPageLoadInfo.startHeap = MemoryUtil.getAppHeapInfo().allocatedKb;
                            ctPageLoadInfoMap.put(pageLifecycleEventInfo.pageInfo, ctPageLoadInfo);
                        }
                        else if (pageLifecycleEventInfo.currentEvent.lifecycleEvent == ActivityLifecycleEvent.ON_DRAW
                                ||pageLifecycleEventInfo.currentEvent.lifecycleEvent == FragmentLifecycleEvent.ON_DRAW
                                ) {
                            // Draw and load events for a page with no recorded create or attach
                            // are ignored.
                            CTPageLoadInfo ctPageLoadInfo = ctPageLoadInfoMap.get(pageLifecycleEventInfo.pageInfo);
                            if (ctPageLoadInfo != null) {
                                // The draw time is derived from the page's whole event history,
                                // not just this event.
                                ctPageLoadInfo.drawTime = PageloadUtil.parsePageDrawTimeMillis(pageLifecycleEventInfo.allEvents);
                                // Example: `startHeap` is 20000 KB and the heap reads 23500 KB at
                                // draw, so `drawHeap` is 3500.
                                ctPageLoadInfo.drawHeap = MemoryUtil.getAppHeapInfo().allocatedKb - ctPageLoadInfo.startHeap;
                            }
                        }
                        else if (pageLifecycleEventInfo.currentEvent.lifecycleEvent == ActivityLifecycleEvent.ON_LOAD
                                ||pageLifecycleEventInfo.currentEvent.lifecycleEvent == FragmentLifecycleEvent.ON_LOAD
                                ) {
                            CTPageLoadInfo ctPageLoadInfo = ctPageLoadInfoMap.get(pageLifecycleEventInfo.pageInfo);
                            if (ctPageLoadInfo != null) {
                                // Same pattern as draw. A second load event overwrites the earlier
                                // `loadTime` and `loadHeap`.
                                ctPageLoadInfo.loadTime = PageloadUtil.parsePageloadTimeMillis(pageLifecycleEventInfo.allEvents);
                                ctPageLoadInfo.loadHeap = MemoryUtil.getAppHeapInfo().allocatedKb - ctPageLoadInfo.startHeap;
                            }
                        }

                        // Only destroy or detach events for a page with an entry pass downstream.
                        // Every other event just updates the map.
                        return (pageLifecycleEventInfo.currentEvent.lifecycleEvent == ActivityLifecycleEvent.ON_DESTROY
                                || pageLifecycleEventInfo.currentEvent.lifecycleEvent == FragmentLifecycleEvent.ON_DETACH)
                                && ctPageLoadInfoMap.containsKey(pageLifecycleEventInfo.pageInfo);
                    })
                    .map(pageLifecycleEventInfo -> {
                        if (ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 4) != null) {
                            return (CTPageLoadInfo) ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 4).accessFunc(4, new Object[]{ctPageLoadInfoMap, pageLifecycleEventInfo}, null);
                        }

                        ThreadUtil.ensureWorkThread("CTApm IbuPageLoadModule pageLifecycleEventInfo to IbuPageLoadInfo");
                        // Removing the entry means it is emitted at most once. The filter passes
                        // only pages for which a create or attach was recorded.
                        CTPageLoadInfo ctPageLoadInfo = ctPageLoadInfoMap.remove(pageLifecycleEventInfo.pageInfo);
                        // The filter has already checked `containsKey`, so the record should be
                        // present here; `pageInfo` is attached only now, right before emission.
                        if (ctPageLoadInfo != null) {
                            ctPageLoadInfo.pageInfo = pageLifecycleEventInfo.pageInfo;
                        }
                        return ctPageLoadInfo;
                    })
                    .subscribe(
                            actualPageInfo -> {
                                if (ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 3) != null) {
                                    ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 3).accessFunc(3, new Object[]{actualPageInfo}, null);
                                    return;
                                }

                                // Every emitted record has passed through the filter, so it
                                // carries at least `startHeap` even if draw or load never arrived.
                                ThreadUtil.ensureWorkThread("CTApm IbuPageLoadModule emit");
                                CTApmEvent.onPageLoad(actualPageInfo);
                            },
                            throwable -> {
                                if (ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 2) != null) {
                                    ASMUtils.getInterface("348e198919d1826a82d768cc5689f3c2", 2).accessFunc(2, new Object[]{throwable}, null);
                                    return;
                                }

                                throwable.printStackTrace();
                                // The error is sent as an "ibu.apm.pageload.error" trace carrying
                                // its text, which keeps it apart from the helper's
                                // "ibu.apm.pageload.load.error" key.
                                Map<String, Object> exception = new HashMap<>();
                                exception.put("error", String.valueOf(throwable));
                                Log4Apm.trace("ibu.apm.pageload.error", exception);
                            }
                    )
            );
        } catch (UninstallException e) {
            Log4Apm.d("[ERROR!!!] " + e);
        }
    }

}
