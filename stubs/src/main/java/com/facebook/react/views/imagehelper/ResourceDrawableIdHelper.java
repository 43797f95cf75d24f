// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.views.imagehelper;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Maps a JS image source name to a drawable id of the app; the CRN fork lets a handler answer first. */
public class ResourceDrawableIdHelper {
    public interface CRNLocalSourceHandler {
        Uri getLocalSourceUri(Context context, String name);
    }

    private static ResourceDrawableIdHelper sInstance;
    private static CRNLocalSourceHandler sLocalSourceHandler;

    private final Map<String, Integer> mResourceDrawableIdMap = new HashMap<>();

    public static synchronized ResourceDrawableIdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ResourceDrawableIdHelper();
        }
        return sInstance;
    }

    public static void setCRNLocalSourceHandler(CRNLocalSourceHandler handler) {
        sLocalSourceHandler = handler;
    }
}
