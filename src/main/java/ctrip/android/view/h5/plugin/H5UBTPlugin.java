/*
 * Lets a page ask for the current page reported by UBTMobileAgent. The callback tag is read from
 * the JSON arguments, and the answer is sent back on the main thread.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 统计的plugin
 */
public class H5UBTPlugin extends H5Plugin {
    public String TAG = "UBT_a";

    @JavascriptInterface
    public void getCurrentPageInfo(String arguments) {
        if (ASMUtils.getInterface("8f38ed3272d9aba32fce03516f081445", 1) != null) {
            ASMUtils.getInterface("8f38ed3272d9aba32fce03516f081445", 1).accessFunc(1, new Object[]{arguments}, this);
            return;
        }
        final H5URLCommand command = new H5URLCommand(arguments);
        final String tagName = command.getCallbackTagName();
        // Uses the two-argument callBackToH5, so the isHybridv3 flag is not consulted and the
        // reply goes through the attached host. A null or empty tag means nothing is sent.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("75e51181896d2cf556001ddbd31ea017", 1) != null) {
                    ASMUtils.getInterface("75e51181896d2cf556001ddbd31ea017", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                callBackToH5(tagName, UBTMobileAgent.getInstance().getCurrentPage());
            }
        });
    }

}
