/*
 * Supplies page-load extra info for an Activity, androidx Fragment or framework Fragment, as a map
 * holding only the page id. Each method forwards to an ASMUtils handler when one exists for its
 * index. If no page-id callback is registered on com.ctrip.apm.lib.CTApmPageInfoProvider, it
 * returns null. Otherwise it asks that callback for the page info and wraps its pageId under the
 * key "pageId".
 */
package com.ctrip.apm.lib.provider;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.hikyson.godeye.core.internal.modules.pageload.PageInfoProvider;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class CTApmPageInfoProvider implements PageInfoProvider {
    @Nullable
    @Override
    public Map<String, String> getInfoByActivity(Activity activity) {
        if (ASMUtils.getInterface("af83a400b61219b71a013ec9a8d5a524", 1) != null) {
            return (Map) ASMUtils.getInterface("af83a400b61219b71a013ec9a8d5a524", 1).accessFunc(1, new Object[]{activity}, this);
        }
        if (com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback() == null) {
            // Null rather than an empty map; onReportPageLoad stops without tracing when a page's
            // extra info is null.
            return null;
        }
        ApmPageInfo pageInfoBy = com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(activity);
        Map<String, String> map = new HashMap<>();
        // Only the page id is stored; unlike the leak provider, no class name is added.
        map.put("pageId", pageInfoBy.pageId);
        return map;
    }

    @Nullable
    @Override
    public Map<String, String> getInfoByV4Fragment(Fragment fragment) {
        // Index 2 belongs to the androidx overload and index 3 to the framework one. This is the
        // reverse of the leak provider, where the framework Fragment uses 2 and androidx uses 3.
        if (ASMUtils.getInterface("af83a400b61219b71a013ec9a8d5a524", 2) != null) {
            return (Map) ASMUtils.getInterface("af83a400b61219b71a013ec9a8d5a524", 2).accessFunc(2, new Object[]{fragment}, this);
        }
        if (com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback() == null) {
            return null;
        }
        ApmPageInfo pageInfoBy = com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(fragment);
        Map<String, String> map = new HashMap<>();
        map.put("pageId", pageInfoBy.pageId);
        return map;
    }

    @Nullable
    @Override
    public Map<String, String> getInfoByFragment(android.app.Fragment fragment) {
        if (ASMUtils.getInterface("af83a400b61219b71a013ec9a8d5a524", 3) != null) {
            return (Map) ASMUtils.getInterface("af83a400b61219b71a013ec9a8d5a524", 3).accessFunc(3, new Object[]{fragment}, this);
        }
        if (com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback() == null) {
            return null;
        }
        ApmPageInfo pageInfoBy = com.ctrip.apm.lib.CTApmPageInfoProvider.getOnGetPageIdCallback().getPageInfoBy(fragment);
        Map<String, String> map = new HashMap<>();
        map.put("pageId", pageInfoBy.pageId);
        return map;
    }
}
