// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Typefaces by family, loaded from assets/fonts once and cached; the CRN fork can drop a family. */
public class ReactFontManager {
    private static final String[] EXTENSIONS = {"", "_bold", "_italic", "_bold_italic"};
    private static final String[] FILE_EXTENSIONS = {".ttf", ".otf"};
    private static final String FONTS_ASSET_PATH = "fonts/";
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

    private static Typeface createTypeface(String fontFamilyName, int style, AssetManager assetManager) {
        for (String fileExtension : FILE_EXTENSIONS) {
            String fileName = FONTS_ASSET_PATH + fontFamilyName + EXTENSIONS[style] + fileExtension;
            try {
                return Typeface.createFromAsset(assetManager, fileName);
            } catch (RuntimeException e) {
                // not in assets with this extension
            }
        }
        return Typeface.create(fontFamilyName, style);
    }
}
