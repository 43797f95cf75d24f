/*
 * Forwards a page-loaded signal for an object to `GodEyeHelper.onPageLoaded`. Any `Exception` is
 * caught and sent as an "ibu.apm.pageload.load.error" trace carrying the exception text, so the
 * caller never sees it. A non-null `ASMUtils` handler replaces all of this.
 */
package com.ctrip.apm.lib.core.pageload;

import cn.hikyson.godeye.core.GodEyeHelper;

import com.ctrip.apm.lib.Log4Apm;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PageLoadHelper {
    public static void onPageLoad(@Nullable Object obj) {
        if (ASMUtils.getInterface("67f49a454ef3a796c40337152c1b2933", 1) != null) {
            ASMUtils.getInterface("67f49a454ef3a796c40337152c1b2933", 1).accessFunc(1, new Object[]{obj}, null);
            return;
        }

        try {
            GodEyeHelper.onPageLoaded(obj);
        } catch (Exception e) {
            Map<String, Object> exception = new HashMap<>();
            exception.put("error", String.valueOf(e));
            Log4Apm.trace("ibu.apm.pageload.load.error", exception);
        }
    }
}
