/*
 * Provides two lazily built, shared Gson instances. The first serializes only fields marked with
 * @Expose, and the second uses Gson's defaults. Each getter first returns the object's accessFunc
 * result whenever ASMUtils.getInterface yields one for its index.
 */
package com.ctrip.apm.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miderel.patchdispatcher.ASMUtils;

public class GsonUtil {
    private static Gson sGson;
    private static Gson sGson2;

    /**
     * The method is synchronized on the class, so the instance is created once and every caller
     * then gets the same object.
     */
    synchronized public static Gson getGson() {
        //[["1","getGson","com.ctrip.apm.lib.util.GsonUtil","getGson","","","com.google.gson.Gson"]]
        if (ASMUtils.getInterface("729d25586fb86aab9d2822218a08e57f", 1) != null) {
            return (Gson) ASMUtils.getInterface("729d25586fb86aab9d2822218a08e57f", 1).accessFunc(1, new Object[]{}, null);
        }

        if (sGson == null) {
            // Fields without @Expose are ignored in both directions, so an unannotated field is
            // neither written nor read.
            sGson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return sGson;
    }

    synchronized public static Gson getGson2() {
        //[["1","getGson2","com.ctrip.apm.lib.util.GsonUtil","getGson2","","","com.google.gson.Gson"]]
        if (ASMUtils.getInterface("729d25586fb86aab9d2822218a08e57f", 2) != null) {
            return (Gson) ASMUtils.getInterface("729d25586fb86aab9d2822218a08e57f", 2).accessFunc(2, new Object[]{}, null);
        }

        if (sGson2 == null) {
            // With no exclusion rule, this instance handles every non-transient field, unlike
            // getGson.
            sGson2 = new GsonBuilder().create();
        }
        return sGson2;
    }
}
