/*
 * Builds the leak-reference info that the leak detector attaches to a leaked Activity, framework
 * Fragment or androidx Fragment. Each of the three methods first asks ASMUtils for a handler under
 * its own index and, if one exists, returns that handler's result. Otherwise it reads the
 * page-info callback held statically by com.ctrip.apm.lib.CTApmPageInfoProvider. Without a
 * callback the info has no extra map; with one, the map holds the page id and the simple class
 * name.
 */
package com.ctrip.apm.lib.provider;

import android.app.Activity;
import android.app.Fragment;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.ReportFragment;

import cn.hikyson.godeye.core.internal.modules.leakdetector.DefaultLeakRefInfoProvider;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakRefInfo;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class CTApmLeakRefInfoProvider extends DefaultLeakRefInfoProvider {

    @NonNull
    @Override
    public LeakRefInfo getInfoByActivity(Activity activity) {
        // Index 1 is used here and the fragment overloads use 2 and 3, so each overload is
        // forwarded on its own.
        if (ASMUtils.getInterface("046535fa1bfd147dfb8081821c8c5acf", 1) != null) {
            return (LeakRefInfo) ASMUtils.getInterface("046535fa1bfd147dfb8081821c8c5acf", 1).accessFunc(1, new Object[]{activity}, this);
        }
        // With no callback registered, no page id can be looked up, so the info is returned
        // without extra data instead of failing.
        if (com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback() == null) {
            return new LeakRefInfo(false, null);
        }
        final ApmPageInfo pageInfoBy = com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(activity);
        final HashMap<String, String> map = new HashMap<>();
        // The keys "pageId" and "className" are the ones onReportLeak reads back from a leak's
        // extra info when it traces it.
        map.put("pageId", pageInfoBy.pageId);
        map.put("className", activity.getClass().getSimpleName());
        return new LeakRefInfo(false, map);
    }

    @NonNull
    @Override
    public LeakRefInfo getInfoByFragment(Fragment fragment) {
        if (ASMUtils.getInterface("046535fa1bfd147dfb8081821c8c5acf", 2) != null) {
            return (LeakRefInfo) ASMUtils.getInterface("046535fa1bfd147dfb8081821c8c5acf", 2).accessFunc(2, new Object[]{fragment}, this);
        }
        if (com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback() == null) {
            // The first LeakRefInfo argument is true only for a ReportFragment, both with and
            // without a callback; the Activity and androidx Fragment overloads always pass false.
            return new LeakRefInfo(fragment instanceof ReportFragment, null);
        }
        final ApmPageInfo pageInfoBy = com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(fragment);
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageId", pageInfoBy.pageId);
        map.put("className", fragment.getClass().getSimpleName());
        return new LeakRefInfo(fragment instanceof ReportFragment, map);
    }

    @NonNull
    @Override
    public LeakRefInfo getInfoByV4Fragment(androidx.fragment.app.Fragment fragment) {
        if (ASMUtils.getInterface("046535fa1bfd147dfb8081821c8c5acf", 3) != null) {
            return (LeakRefInfo) ASMUtils.getInterface("046535fa1bfd147dfb8081821c8c5acf", 3).accessFunc(3, new Object[]{fragment}, this);
        }
        if (com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback() == null) {
            return new LeakRefInfo(false, null);
        }
        final ApmPageInfo pageInfoBy = com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(fragment);
        final HashMap<String, String> map = new HashMap<>();
        map.put("pageId", pageInfoBy.pageId);
        map.put("className", fragment.getClass().getSimpleName());
        return new LeakRefInfo(false, map);
    }
}
