/*
 * Injects a UI-watch script into the current web page when the page-enter message arrives. execute
 * finds the CorpWebView of the current web activity. On the UI thread it builds H5 options from
 * CTUIWatch for the current activity, gets the script from WebviewWatchExecutor, and evaluates it
 * with a PageEnterValueCallback that logs the result. Exceptions while finding the web view are
 * logged and swallowed, and the handler reports Success without waiting for the script.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final class PageEnterHandler extends MessageHandler {

    @Override
    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 1) != null)
            return (Object) ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 1).accessFunc(1, new Object[0], this);
        super.execute();

        try {
            // With no current web activity this throws; the catch below logs it and the handler
            // still returns Success.
            Fragment currentView = CorpEngine.currentWebActivity().getCurrentWebView();
            final CorpWebView webView;
            if (currentView != null && currentView instanceof WebViewComponent) {
                webView = (CorpWebView) ((WebViewComponent) currentView).webView();
            } else {
                webView = null;
            }
            LogUtil.d("CTUIWatch pageEnter:", "pageEnter");
            if (webView != null) {
                // Inject the UI watch script into the current web view
                ThreadUtils.runOnUIThread(() -> {
                    if (ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 2) != null) {
                        ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 2).accessFunc(2, new Object[]{webView}, this);
                        return;
                    }
                    Activity activity1 = CorpEngine.currentActivity();
                    JSONObject options = null;
                    if (activity1 != null) {
                        options = CTUIWatch.getInstance().getH5Options(activity1);
                    }
                    // Without a current activity the options are passed as empty text.
                    String options2 = options == null ? "" : options.toString();
                    String js = WebviewWatchExecutor.instance().getUiwatchJS(options2);
                    // The script runs between two console.log markers inside a function that is
                    // invoked at once; whatever value evaluation returns is logged asynchronously
                    // by the callback.
                    webView.evaluateJavascript("javascript:(function() {console.log(\"start\");" + js + "console.log(\"end\");})()", new PageEnterValueCallback(PageEnterHandler.this));
                });
            }
        } catch (Exception e) {
            LogUtil.e("CTUIWatch pageEnter:", "pageEnter exception.");
            e.printStackTrace();
        }

        return finishHandler(ResponseStatusCode.Success, null);
    }
}
