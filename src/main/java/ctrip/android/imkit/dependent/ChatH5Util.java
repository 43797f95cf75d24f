/*
 * Opens URLs for chat screens. When no handler registered through ASMUtils takes the call, every
 * openUrl overload is routed into openCorpUrl, which forwards to CorpConversation.jump.
 */
package ctrip.android.imkit.dependent;

import android.content.Context;

import com.ctrip.ct.model.handler.CorpConversation;
import com.ctrip.ct.ui.activity.IMJumpActivity;
import com.miderel.patchdispatcher.ASMUtils;

public class ChatH5Util {

    public static boolean openUrl(Context context, String url) {

        if (ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 1) != null) {
            return (boolean) ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 1).accessFunc(1, new Object[]{context, url}, null);
        }

        // Locally the context is unused, title and back are passed as null, and the type is fixed
        // to IMJumpActivity.TYPE_OTHER; the method then returns true without any result from the
        // jump.
        openCorpUrl(url, null, null, IMJumpActivity.TYPE_OTHER);
        return true;
    }

    public static boolean openUrl(Context context, String url, String title){

        if (ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 2) != null) {
            return (boolean) ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 2).accessFunc(2, new Object[]{context, url, title}, null);
        }

        // The title argument is dropped here, so locally this overload behaves the same as the
        // two-argument one.
        openCorpUrl(url, null, null, IMJumpActivity.TYPE_OTHER);
        return true;
    }

    public static boolean openUrl(Context context, String url, String title, boolean closePreUrl){

        if (ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 3) != null) {
            return (boolean) ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 3).accessFunc(3, new Object[]{context, url, title, new Byte(closePreUrl ? (byte) 1 : (byte) 0)}, null);
        }

        // Both title and closePreUrl are dropped locally; closePreUrl reaches only a registered
        // handler, boxed as Byte 1 or 0.
        openCorpUrl(url, null, null, IMJumpActivity.TYPE_OTHER);
        return true;
    }

    public static void openCorpUrl(String url, String title, String back, int type) {

        if (ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 4) != null) {
            ASMUtils.getInterface("16ad38444d0f789260d8e1c93011bf15", 4).accessFunc(4, new Object[]{url, title, back, new Integer(type)}, null);
            return;
        }

        CorpConversation.jump(url, title, back, type);
    }
}
