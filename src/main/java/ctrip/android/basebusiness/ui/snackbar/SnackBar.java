/*
 * Hides the soft keyboard and shows a Material Snackbar with one action over the activity's
 * content view. It sets the action colour and background, allows the message up to 3 lines, and
 * caps the action's width at 100dp. Any Throwable is logged and not rethrown.
 */
package ctrip.android.basebusiness.ui.snackbar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

/**
 * 用于显示Action点击的SnackBar实现
 */
public class SnackBar {

    public static void show(Activity activity, String msg, String ok, View.OnClickListener listener, int duration) {
        if (ASMUtils.getInterface("53d76ae05cc0f9c7a5b601c3e2f0633c", 1) != null) {
            ASMUtils.getInterface("53d76ae05cc0f9c7a5b601c3e2f0633c", 1).accessFunc(1, new Object[] { activity, msg, ok, listener, duration }, null);
            return;
        }

        try {
            CtripInputMethodManager.hideSoftInput(activity);
            // If there is no content view, the method returns without showing anything.
            final View rootView = activity.getWindow().findViewById(android.R.id.content);

            if (rootView == null) {
                return;
            }

            int color1 = ContextCompat.getColor(activity, R.color.color_287dfa);
            int color2 = ContextCompat.getColor(activity, R.color.black_alp_70);
            // duration goes straight to Snackbar.make, for example Snackbar.LENGTH_SHORT.
            final Snackbar snackbar = Snackbar.make(rootView, msg, duration)
                    .setAction(ok, listener)
                    .setActionTextColor(color1);
            snackbar.getView().setBackgroundColor(color2);
            final TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarText.setMaxLines(3);
            // This cast assumes the message TextView sits directly inside a SnackbarContentLayout.
            final SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbarText.getParent();
            contentLayout.getActionView().setMaxWidth(DeviceUtil.getPixelFromDip(100.0F));
            snackbar.show();
        } catch (Throwable e) {
            final String errMsg = "error when show snackBar";
            LogUtil.e(errMsg, e);
        }

    }

}
