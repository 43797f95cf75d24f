/*
 * Toast helpers that may be called from any thread. Each public method first offers the call to a
 * handler registered through ASMUtils. Otherwise it shows the toast directly when on the main
 * looper, or posts a Runnable through ThreadUtils.runOnUiThread. The single-argument path leads
 * into show, which keeps one shared Toast in sToast and rewrites its text rather than creating a
 * new toast for each message.
 */
package ctrip.android.imkit.dependent;

import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class ChatCommonUtil {

    /**
     * Created lazily on the first show and reused afterwards; it is touched only on the main
     * thread, because both routes in showToast reach show there.
     */
    private static Toast sToast;

    public static void showToast(final String msg) {

        if (ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 1) != null) {
            ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 1).accessFunc(1, new Object[]{msg}, null);
            return;
        }

        // Comparing the current looper with the main looper selects the direct path on the UI
        // thread; on a worker thread myLooper is null or a different looper, so the work is posted
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("0e0f151b3dc19a47ac5aed4e5358a3b6", 1) != null) {
                        ASMUtils.getInterface("0e0f151b3dc19a47ac5aed4e5358a3b6", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    show(msg);
                }
            });
        }
    }

    public static void showToast(final String msg,@LayoutRes final int gravity) {

        if (ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 2) != null) {
            ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 2).accessFunc(2, new Object[]{msg, new Integer(gravity)}, null);
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The gravity variant goes to CommonUtil.showToast and does not share sToast.
            CommonUtil.showToast(msg, gravity);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("fbabc40687ca24a4c97faa81505d34cc", 1) != null) {
                        ASMUtils.getInterface("fbabc40687ca24a4c97faa81505d34cc", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    CommonUtil.showToast(msg, gravity);
                }
            });
        }
    }

    private static void show(final String msg) {

        if (ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 3) != null) {
            ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 3).accessFunc(3, new Object[]{msg}, null);
            return;
        }

        if (sToast == null) {
            sToast = Toast.makeText(BaseContextUtil.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            sToast.setText(msg);
            // The duration is reset on reuse so every message shows for LENGTH_LONG.
            sToast.setDuration(Toast.LENGTH_LONG);
        }
        sToast.show();
    }

    public static void showCommonErrorToast() {

        if (ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 4) != null) {
            ASMUtils.getInterface("e5b2c45406d45e52d22767cb9c57c337", 4).accessFunc(4, new Object[0], null);
            return;
        }

        // Shows a fixed load-failure message that asks the user to retry later, through the
        // thread-aware showToast.
        showToast("加载失败，请稍后重试");
    }
}
