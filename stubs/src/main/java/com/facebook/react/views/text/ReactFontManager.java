// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.views.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** The typeface cache by family; the CRN fork can drop a family. */
public class ReactFontManager {
    private static ReactFontManager sInstance;

    private final Map<String, Typeface[]> mFontCache = new HashMap<>();

    public static synchronized ReactFontManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReactFontManager();
        }
        return sInstance;
    }

    public synchronized boolean removeCache(String fontFamilyName) {
        return mFontCache.remove(fontFamilyName) != null;
    }
}
