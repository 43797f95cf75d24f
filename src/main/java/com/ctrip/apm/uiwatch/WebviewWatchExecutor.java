/*
 * Injects a page-render check script into a WebView and receives its result through a JavaScript
 * bridge. instance() returns one lazily built singleton, and a host may set a UIWatchJSProvider
 * whose script replaces the built-in default. getUiwatchJS returns the script with the caller's
 * option spliced in. addUIWatchJS registers a WatchJSObject under __CTUIWatch__, the name the
 * script calls when it finds rendered text or gives up. The bridge then finishes or times out the
 * WatchEntry in Watch, keyed by activity.hashCode(). Below API 23, no script is returned and no
 * bridge is added.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class WebviewWatchExecutor {
    private UIWatchJSProvider jsProvider;
    /**
     * Holds the provider's script once it returns a non-empty value; while this stays empty, each
     * getUiwatchJS call asks the provider again.
     */
    private String uiWatchJS;

    /**
     * Fallback script; its single $OPTION$ token is replaced with the caller's option as
     * JavaScript source, and becomes the argument of the immediately invoked function. It polls
     * every 50 ms for up to 300 ticks (300 × 50 = 15,000 ms). It then calls
     * __CTUIWatch__.reportWatchEnd with the found texts joined by "-,-", or calls
     * reportWatchEndTimeout when the ticks run out.
     */
    private static String uiwatchJSDefault = "!function(e){var t={};function n(o){if(t[o])return t[o].exports;var d=t[o]={i:o,l:!1,exports:{}};return e[o].call(d.exports,d,d.exports,n),d.l=!0,d.exports}n.m=e,n.c=t,n.d=function(e,t,o){n.o(e,t)||Object.defineProperty(e,t,{enumerable:!0,get:o})},n.r=function(e){\"undefined\"!=typeof Symbol&&Symbol.toStringTag&&Object.defineProperty(e,Symbol.toStringTag,{value:\"Module\"}),Object.defineProperty(e,\"__esModule\",{value:!0})},n.t=function(e,t){if(1&t&&(e=n(e)),8&t)return e;if(4&t&&\"object\"==typeof e&&e&&e.__esModule)return e;var o=Object.create(null);if(n.r(o),Object.defineProperty(o,\"default\",{enumerable:!0,value:e}),2&t&&\"string\"!=typeof e)for(var d in e)n.d(o,d,function(t){return e[t]}.bind(null,d));return o},n.n=function(e){var t=e&&e.__esModule?function(){return e.default}:function(){return e};return n.d(t,\"a\",t),t},n.o=function(e,t){return Object.prototype.hasOwnProperty.call(e,t)},n.p=\"\",n(n.s=0)}([function(e,t){try{!function(e){var t=!1,n=null;if(window.__isFirstHybridRenderCheckLoaded&&window.__isHybridRenderCheckLoading&&(console.log(\"\u505c\u6b62\u4e0a\u6b21\u5faa\u73af\"),window.CtripPage&&\"function\"==typeof window.CtripPage.stopPageRenderCheck&&window.CtripPage.stopPageRenderCheck(),window.clearInterval(window.__hybridLastTimer)),window.__isFirstHybridRenderCheckLoaded||!window.__isHybridRenderCheckLoading){window.__isNotFirstStartRenderCheck||(window.__isNotFirstStartRenderCheck=!0,t=!0),window.__isHybridRenderCheckLoading||(window.__isHybridRenderCheckLoading=!0);var o=function(){var e=0;return document.body&&document.documentElement?e=document.body.clientHeight&&document.documentElement.clientHeight?document.body.clientHeight<document.documentElement.clientHeight?document.body.clientHeight:document.documentElement.clientHeight:document.body.clientHeight>document.documentElement.clientHeight?document.body.clientHeight:document.documentElement.clientHeight:e}(),d=function(){var e=0;return document.body&&document.documentElement?e=document.body.clientWidth&&document.documentElement.clientWidth?document.body.clientWidth<document.documentElement.clientWidth?document.body.clientWidth:document.documentElement.clientWidth:document.body.clientWidth>document.documentElement.clientWidth?document.body.clientWidth:document.documentElement.clientWidth:e}(),i=o,r=d,c={data:[],time:0,rendered:!1};e||(e={});var u=function(e){try{window.__CTUIWatch__&&\"function\"==typeof window.__CTUIWatch__.reportWatchEnd?window.__CTUIWatch__.reportWatchEnd(c.data.join(\"-,-\")):window.webkit&&window.webkit.messageHandlers&&window.webkit.messageHandlers.kRenderHandler&&window.webkit.messageHandlers.kRenderHandler.postMessage({content:c.data,time:c.time,pageId:e,pathname:window.location.origin+window.location.pathname,query:window.location.search,url:window.location.href})}catch(e){}};e.textRenderedCount=0!==e.textRenderedCount?e.textRenderedCount||2:0,e.exclude=e.exclude||[],e.ignoreRect=e.ignoreRect||{},e.ignoreRect={top:e.ignoreRect.top||.2,left:e.ignoreRect.left||0,bottom:e.ignoreRect.bottom||.2,right:e.ignoreRect.right||0};var a=0,l=function(t){if(!c.rendered)for(var n,o=t.getBoundingClientRect(),d=t.childNodes.length-1,u=e.ignoreRect,a=o.top>u.top*i&&o.bottom<(1-u.bottom)*i&&o.left>u.left*r&&o.right<(1-u.right)*r,m=0;m<=d;m++){var w=((n=t.childNodes[m]).nodeValue||\"\").trim();if(w&&\"#text\"===n.nodeName&&a&&(e.exclude.includes(w)||(e._textRenderedCount++,e.data.push(w)),e._textRenderedCount>=e.textRenderedCount))return c={data:e.data,time:0,rendered:!0};n.childNodes.length>0&&(n.innerText||\"\").trim()&&l(n)}},m=function(){var o=(new Date).getTime();a++,function(){textCount=0,renderedCount=0;var t=e.selector?document.querySelectorAll(e.selector):document.all,n=!e.selector,o=document.querySelectorAll(\".hybrid_page_render_check_sign\");o&&o.length>0&&n&&(t=o,n=!1),e._textRenderedCount=0,e.data=[],c={data:[],rendered:!1,time:0};try{if(t&&\"function\"==typeof t.forEach&&!n)t.forEach(e=>{if(l(e),c.rendered)throw\"rendered\"});else for(var d=0;d<=length;d++)if(l(t[d]),c.rendered)return}catch(e){}}(),c.time=(new Date).getTime()-o,console.log(c.data),console.log(c.time),c.rendered&&(void 0!==window.__bfi?__bfi.push([\"_getPageid\",function(e,t){u(t)}]):u(\"\"),window.clearInterval(n),window.__isHybridRenderCheckLoading=!1,t&&(window.__isFirstHybridRenderCheckLoaded=!0))};n=window.setInterval(()=>{if(a>=300)return window.clearInterval(n),console.log(\"timeout\"),window.__isHybridRenderCheckLoading=!1,t&&(window.__isFirstHybridRenderCheckLoaded=!0),function(){try{window.__CTUIWatch__&&\"function\"==typeof window.__CTUIWatch__.reportWatchEndTimeout&&window.__CTUIWatch__.reportWatchEndTimeout()}catch(e){}}();m()},50),window.__hybridLastTimer=n}else console.log(\"\u53d6\u6d88\u6b64\u6b21\u5faa\u73af\")}($OPTION$)}catch(e){}}]);";

    private WebviewWatchExecutor() {
    }

    public static WebviewWatchExecutor instance() {
        if (ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 1) != null) {
            return (WebviewWatchExecutor) ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // Holder's field is created on the first call here, through class initialisation, which
        // the JVM makes thread-safe without explicit locking.
        return Holder.instance;
    }

    public void setUIWatchJsProvider(UIWatchJSProvider jsProvider) {
        if (ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 2) != null) {
            ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 2).accessFunc(2, new Object[]{jsProvider}, this);
            return;
        }
        // Has effect only while no provider script is cached; once uiWatchJS is filled, a newly
        // set provider is never asked.
        this.jsProvider = jsProvider;
    }

    public String getUiwatchJS(String option) {
        if (ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 3) != null) {
            return (String) ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 3)
                    .accessFunc(3, new Object[]{option}, this);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //api小于23时不注入
            return "";
        }
        // A provider exception is logged and leaves uiWatchJS empty, so the default script is used
        // this time and the provider is asked again on the next call.
        if (TextUtils.isEmpty(uiWatchJS) && jsProvider != null){
            try {
                uiWatchJS = jsProvider.getUIWatchJS();
            } catch (Exception e) {
                LogUtil.e("error when getUiwatchJS ",e.getMessage());
            }
        }
        String js = TextUtils.isEmpty(uiWatchJS) ? uiwatchJSDefault : uiWatchJS;
        // replaceFirst treats option as a replacement string, so "$" and "\" in it are read as
        // group references and escapes, not literal text. An empty option leaves an empty argument
        // list, which the default script turns into an empty options object.
        return js.replaceFirst("\\$OPTION\\$", option);
    }

    public void addUIWatchJS(Activity activity, WebView webView) {
        if (ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 4) != null) {
            ASMUtils.getInterface("11f4bc6e61f9fb7fb4b573d1f8ab3734", 4)
                    .accessFunc(4, new Object[]{activity, webView}, this);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //api小于23时不注入
            return;
        }
        // JavaScript sees an injected object only after the page next loads, so this must run
        // before the URL the script will check is loaded; each call registers a new bridge object.
        webView.addJavascriptInterface(new WatchJSObject(activity.hashCode()), "__CTUIWatch__");
    }

    public static class WatchJSObject {
        int activityHash;
        long startTime;

        public WatchJSObject(int activityHash) {
            this.activityHash = activityHash;
            // The entry is looked up once here to capture its start time, which reportWatchEnd
            // uses only for the elapsed time in its log line.
            WatchEntry watchEntry = Watch.getInstance().getEntry(activityHash);
            this.startTime = watchEntry.getStartTime();
        }

        @JavascriptInterface
        public void reportWatchEnd(String scanTexts) {
            // The WebView calls bridge methods on its own background thread, not the UI thread.
            // The texts are stored under "scanTextsForH5" before finishEntry, so they are already
            // on the entry when it is finished.
            if (ASMUtils.getInterface("b897c3ecacd62ef8848394714e05c3ef", 1) != null) {
                ASMUtils.getInterface("b897c3ecacd62ef8848394714e05c3ef", 1).accessFunc(1, new Object[]{scanTexts}, this);
                return;
            }
            WatchEntry watchEntry = Watch.getInstance().getEntry(activityHash);
            Map<String, String> map = new HashMap<>();
            map.put("scanTextsForH5", scanTexts);
            watchEntry.setExtParams(map);
            Watch.getInstance().finishEntry(activityHash);
            LogUtil.e("CTUIWatch", "H5 JS检测：" + scanTexts + "," + (System.currentTimeMillis() - startTime));
        }

        @JavascriptInterface
        public void reportWatchEndTimeout() {
            if (ASMUtils.getInterface("b897c3ecacd62ef8848394714e05c3ef", 2) != null) {
                ASMUtils.getInterface("b897c3ecacd62ef8848394714e05c3ef", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // The 300-tick limit that triggers this lives in the script; here only an empty string
            // is passed along with the activity key.
            Watch.getInstance().onCheckTimeout(activityHash, "");
        }
    }

    private static class Holder {
        private static final WebviewWatchExecutor instance = new WebviewWatchExecutor();
    }

    public interface UIWatchJSProvider {
        String getUIWatchJS();
    }

}
