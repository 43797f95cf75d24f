/*
 * Keeps process-wide static strings: two bridge callback names and the URLs of the currently
 * visible CRN and hybrid views, each behind a getter and setter pair. It also builds the
 * JavaScript that hands a JSON result to a page. The fields are plain statics with no locking, so
 * the last write is what every reader sees. The two callback fields are also public and can be
 * written directly, bypassing the setters. Every method first checks ASMUtils.getInterface for a
 * handler and, when one exists, delegates to its accessFunc instead.
 */
package ctrip.android.view.h5.util;

import android.util.Base64;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageCacheManager;

import org.json.JSONObject;

public class H5Global {
    
    /**
     * These two start as "" while the two view URLs start as null, so those getters return null
     * until a URL is set.
     */
    public static String h5CallbackOnReceiveData = "";
    public static String h5WebViewCallbackString = "";
    private static String globalVisiableCRNViewURL;
    private static String globalVisiableHybridViewURL;
    
    public static String makeBridgeCallbackJSString(JSONObject data) {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 1) != null) {
            return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 1).accessFunc(1, new Object[] {data}, null);
        }
        
        if (data == null) {
            return "";
        }
        // Base64 with NO_WRAP produces only letters, digits, "+", "/" and "=", so the payload
        // cannot end the JS string literal early. For example, {"a":1} becomes "eyJhIjoxfQ==".
        // getBytes uses the platform default charset.
        String formatedData = data.toString();
        formatedData = Base64.encodeToString(formatedData.getBytes(), Base64.NO_WRAP);
        // The try/catch in the script makes a page without __bridge_callback ignore the call
        // instead of raising a script error.
        String js = "try{ __bridge_callback(\"" + formatedData + "\");} catch(e){;}";
        return js;
    }

    public static void doHybridPackageOptIfNeed() {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 2) != null) {
            ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 2).accessFunc(2, new Object[] {}, null);
            return;
        }
    
        // Only forwards to PackageCacheManager, which decides whether any old package data is
        // removed.
        PackageCacheManager.removeOldPackageDataIfNeed();
    }

    public static void setH5WebViewCallbackString(String callback) {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 3) != null) {
            ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 3).accessFunc(3, new Object[] {callback}, null);
            return;
        }
        
        H5Global.h5WebViewCallbackString = callback;
    }
    
    public static String getH5WebViewCallbackString() {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 4) != null) {
            return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 4).accessFunc(4, new Object[] {}, null);
        }
        
        return h5WebViewCallbackString;
    }
    
    public static void setH5CallbackOnReceiveData(String callback) {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 5) != null) {
            ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 5).accessFunc(5, new Object[] {callback}, null);
            return;
        }

        H5Global.h5CallbackOnReceiveData = callback;
    }
    
    public static String getH5CallbackOnReceiveData() {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 6) != null) {
            return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 6).accessFunc(6, new Object[] {}, null);
        }
        
        return h5CallbackOnReceiveData;
    }

    public static void setGlobalVisiableCRNViewURL(String url) {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 7) != null) {
            ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 7).accessFunc(7, new Object[] {url}, null);
            return;
        }

        globalVisiableCRNViewURL = url;
    }
    
    public static void setGlobalVisiableHybridViewURL(String url) {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 8) != null) {
            ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 8).accessFunc(8, new Object[] {url}, null);
            return;
        }

        globalVisiableHybridViewURL = url;
    }
    
    public static String getGlobalVisiableCRNViewURL() {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 9) != null) {
            return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 9).accessFunc(9, new Object[] {}, null);
        }
        
        return globalVisiableCRNViewURL;
    }

    public static String getGlobalVisiableHybridViewURL() {
        if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 10) != null) {
            return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 10).accessFunc(10, new Object[] {}, null);
        }
        
        return globalVisiableHybridViewURL;
    }

}
