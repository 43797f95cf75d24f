/*
 * Exposes methods to page JavaScript through @JavascriptInterface, wrapping the
 * WebViewOperationDelegate given at construction. The layer methods post their work to the
 * delegate's view, so setLayerType runs on that view's thread rather than on the bridge thread
 * that calls them. Width and Height cache dip sizes in static Config fields shared by every
 * instance. Invoke parses a JSON request into a LeomaInteractionBean, tags it with log details and
 * hands it to Leoma's dispatcher together with the delegate. Each method, and each posted
 * Runnable, first offers the call to an ASMUtils.getInterface replacement and returns early if one
 * exists.
 */
package com.ctrip.ct.leoma;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.miderel.patchdispatcher.ASMUtils;

public class LeomaInterface {

    /**
     * Delegate used for all view work and passed on with each dispatched request; set once by the
     * constructor.
     */
    private WebViewOperationDelegate wv;

    public LeomaInterface(WebViewOperationDelegate webview) {
        wv = webview;
    }

    /**
     * Enable WebView's Hardware Layer
     */
    @JavascriptInterface
    public void activateHardwareLayer() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 1) != null) {
            ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Posting defers the change to the view's message queue, so the method returns to
        // JavaScript before the layer type is actually switched.
        wv.getWebView().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("48972a32b79be47961e792b878a610ef", 1) != null) {
                    ASMUtils.getInterface("48972a32b79be47961e792b878a610ef", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                CorpLog.i("LeomaLayer", "HardwareType");
            }
        });
    }

    /**
     * Enable WebView's Software Layer
     */

    @JavascriptInterface
    public void activateSoftwareLayer() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 2) != null) {
            ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Same posting as activateHardwareLayer, but the view switches to a software layer
        // instead.
        wv.getWebView().post(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("633d6fe381938dd9864c02543c842461", 1) != null) {
                    ASMUtils.getInterface("633d6fe381938dd9864c02543c842461", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                CorpLog.i("LeomaLayer", "SoftwareType");
            }
        });
    }


    /**
     * disable WebView's Layer
     */
    @JavascriptInterface
    public void inactivateLayer() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 3) != null) {
            ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 3).accessFunc(3, new Object[0], this);
            return;
        }
        wv.getWebView().post(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("53492bdecc7f005c7a319bb085a84a48", 1) != null) {
                    ASMUtils.getInterface("53492bdecc7f005c7a319bb085a84a48", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // LAYER_TYPE_NONE removes any hardware or software layer set by the two methods
                // above.
                wv.setLayerType(View.LAYER_TYPE_NONE, null);
                CorpLog.i("LeomaLayer", "NoneType");
            }
        });
    }


    /**
     * Get WebView's Width
     */
    @JavascriptInterface
    public int Width() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 4) != null) {
            return ((Integer) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 4).accessFunc(4, new Object[0], this));
        }
        // Zero marks the width as not yet computed. The first call converts Config.ScreenWidth
        // from pixels to dip, and later calls return the stored value without reading ScreenWidth
        // again.
        if (Config.webViewWidth == 0) {
            Config.webViewWidth = ConvertUtils.pxToDip(Config.ScreenWidth);
        }
        return Config.webViewWidth;
    }

    /**
     * Get WebView's Height
     */
    @JavascriptInterface
    public int Height() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 5) != null) {
            return ((Integer) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 5).accessFunc(5, new Object[0], this));
        }
        // Same lazy caching as Width, based on Config.ScreenHeight.
        if (Config.webViewHeight == 0) {
            Config.webViewHeight = ConvertUtils.pxToDip(Config.ScreenHeight);
        }
        return Config.webViewHeight;

    }

    /**
     * Get Useragent
     */
    @JavascriptInterface
    public String UserAgent() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 6) != null) {
            return ((String) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 6).accessFunc(6, new Object[0], this));
        }
        // Only a delegate that is itself a WebView can supply a user agent string; any other
        // delegate yields an empty string.
        return (wv instanceof WebView) ? ((WebView) wv).getSettings().getUserAgentString() : "";
    }

    @JavascriptInterface
    public String Invoke(String dataString) {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 7) != null) {
            return ((String) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 7).accessFunc(7, new Object[]{dataString}, this));
        }

        CorpLog.e("dataString", dataString);

        try {
            // Null or empty input skips parsing and falls through to the final null return.
            if (null != dataString && dataString.length() > 0) {
                LeomaInteractionBean ia = (LeomaInteractionBean) JsonUtils.fromJson(dataString, LeomaInteractionBean.class);

                // A parse that yields no bean also returns null to the page.
                if (null == ia)
                    return null;

                // Log details mark the call as coming from the page, use the new LogInfo object's
                // hashCode as the call id and keep the raw JSON for later logging.
                LeomaInteractionBean.LogInfo logInfo = new LeomaInteractionBean.LogInfo();
                logInfo.setFrom("H5");
                logInfo.setUUID(logInfo.hashCode());
                logInfo.setRawData(dataString);

                ia.setLogInfo(logInfo);

                // The dispatcher's result is cast to String, so a non-string result throws
                // ClassCastException, which the catch below turns into a null return.
                return (String) Leoma.getInstance().LeomaInterActionDispatcher(ia, wv);
            }
        } catch (Exception e) {
            // Any exception while parsing or dispatching is printed, and the page receives null.
            e.printStackTrace();
        }

        return null;
    }
}
