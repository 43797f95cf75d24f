/*
 * Keeps preloaded CorpWebView instances keyed by their exact URL string, so a screen can take one
 * instead of building and loading a fresh view. generatePreloadWebView creates a view for each URL
 * and starts it loading, replacing and destroying any earlier view for the same URL. getWebView
 * looks a view up and removePreload drops it from the map. The manager is a lazily created
 * singleton, and each method first defers to an ASMUtils interface when one is present.
 */
package com.ctrip.ct.ui;

import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewPreloadManager {

    private volatile static WebViewPreloadManager instance;
    /**
     * Created once in the constructor; keys are matched exactly, so getWebView finds a view only
     * when given the same string used at preload time.
     */
    private Map<String, CorpWebView> mPreloadWebViewMap;

    private WebViewPreloadManager() {
        if (mPreloadWebViewMap == null) {
            mPreloadWebViewMap = new HashMap<>();
        }
    }

    public static WebViewPreloadManager getInstance() {
        if (ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 1) != null) {
            return (WebViewPreloadManager) ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking on the volatile field creates the instance only once, even when
        // threads race on first access.
        if (instance == null) {
            synchronized (WebViewPreloadManager.class) {
                if (instance == null) {
                    instance = new WebViewPreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * preload multiple web view
     */
    public void generatePreloadWebView(CorpWebView.LoadUrlCallback callback, String... urls) {
        if (ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 2) != null) {
            ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 2).accessFunc(2, new Object[]{callback, urls}, this);
            return;
        }
        // A null or empty list of URLs does nothing.
        if (IOUtils.isArrayEmpty(urls)) return;
        for (String url : urls) {
            CorpWebView oldWebView = mPreloadWebViewMap.get(url);
            // Built on CorpContextHolder's context wrapped in a MutableContextWrapper, so no
            // activity is needed at preload time.
            CorpWebView newWebView = new CorpWebView(new MutableContextWrapper(CorpContextHolder.getContext()));
            // Removes every occurrence of the home location string, so that home location followed
            // by "a/b" becomes "a/b", before asking CorpEngine for the site entrance and inject
            // script; the return value is not used here.
            CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(url.replace(CorpEngine.homeLocation().toString(), ""), null, 0);
            newWebView.loadUrl(url, callback);
            mPreloadWebViewMap.put(url, newWebView);
            // The old view is destroyed only after the new one has replaced it in the map, so a
            // lookup for this URL never returns the view being torn down.
            if (oldWebView != null) {
                oldWebView.destroyPreload();
            }
        }
    }

    public CorpWebView getWebView(String url) {
        if (ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 3) != null) {
            return (CorpWebView) ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 3).accessFunc(3, new Object[]{url}, this);
        }
        if (TextUtils.isEmpty(url)) return null;
        return mPreloadWebViewMap.get(url);
    }

    public void removePreload(String url) {
        if (ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 4) != null) {
            ASMUtils.getInterface("fdfff32407a56998d21af472eb4d772a", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // Only the map entry is removed; the view itself is not destroyed here.
            mPreloadWebViewMap.remove(url);
        }
    }
}
