/*
 * Abstract set of page and view operations that Leoma handlers and the JavaScript bridge call, so
 * they can drive the hosting view without depending on a concrete class. Handlers use it to run
 * scripts and navigate, and LeomaInterface uses it to switch layer types.
 */
package com.ctrip.ct.leoma;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

public abstract interface WebViewOperationDelegate
{
    public abstract void postUrl(String url, byte[] postData);

    public abstract void loadUrl(String url);

    public abstract void reload();

    public abstract void goBack();

    public abstract boolean canGoBack();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void stopLoading();

    /**
     * The Paint may be null; every LeomaInterface call passes null.
     */
    public abstract void setLayerType(int layerType, Paint paint);

    /**
     * Runs a script in the page; MessageHandler passes a null callback and ignores any result.
     */
    public abstract void executeJS(String script, ValueCallback callback);

    public abstract void setJsBackMethod(String method);

    public abstract String getJsBackMethod();

    public abstract void setFrameTitle(String title);

    public abstract String getFrameTitle();

    public abstract void loadMidPage(String url);

    /**
     * LeomaInterface posts its layer changes to the view returned here.
     */
    public abstract View getWebView();

    public abstract void setLayoutParams(ViewGroup.LayoutParams params);

    public abstract void clearCache(boolean includeDiskFiles);

    public abstract void onDestroy();

    public abstract boolean onBackPressed();
}
