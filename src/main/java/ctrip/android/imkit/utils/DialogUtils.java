/*
 * Shows a MessageDialog notice only when the context is an Activity, silently ignoring other
 * contexts. Each method defers to an ASMUtils dispatcher when one is registered for its index.
 */
package ctrip.android.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.MessageDialog;

public class DialogUtils {

    public static void showNoticeDialog(Context context, String title, String desc, String buttonText,
                                        android.view.View.OnClickListener okListener, android.view.View.OnClickListener cancelListener) {
        if (ASMUtils.getInterface("0acd9946da3a4804cdb79b4ead366ebf", 1) != null) {
            ASMUtils.getInterface("0acd9946da3a4804cdb79b4ead366ebf", 1).accessFunc(1, new Object[]{context, title, desc, buttonText, okListener, cancelListener}, null);
            return;
        }
        // A dialog needs an Activity window, so application or service contexts produce no dialog
        // and therefore no listener calls.
        if (context instanceof Activity) {
            final MessageDialog messageDialog = new MessageDialog(context, null, title, desc, buttonText, okListener, cancelListener);
            messageDialog.show();
        }

    }

    public static void showNoticeDialog(Context context, String desc, android.view.View.OnClickListener okListener, android.view.View.OnClickListener cancelListener) {
        if (ASMUtils.getInterface("0acd9946da3a4804cdb79b4ead366ebf", 2) != null) {
            ASMUtils.getInterface("0acd9946da3a4804cdb79b4ead366ebf", 2).accessFunc(2, new Object[]{context, desc, okListener, cancelListener}, null);
            return;
        }
        // Delegates with a null title and null button text, leaving MessageDialog to decide how
        // those are shown.
        showNoticeDialog(context, desc, null, null, okListener, cancelListener);
    }

}
