/*
 * Provides two static helpers on an Android Context: one reads a whole asset file as UTF-8 text,
 * and the other returns the app's package name. Each returns an empty string instead of failing
 * when the context is null.
 */
package ctrip.android.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String readAssetsFile(Context ctx, String fileName) {
        if (ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 1) != null) {
            return (String) ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 1).accessFunc(1, new Object[]{ctx, fileName}, null);
        }
        String result = "";
        if (ctx != null && !TextUtils.isEmpty(fileName)) {
            InputStream is = null;
            try {
                is = ctx.getAssets().open(fileName);
                // Sizes the buffer from available(), fills it with a single read and decodes it as
                // UTF-8. Any IOException is logged and leaves the result as the empty string.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                result = new String(buffer, "utf8");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("CTLocation-FileUtil", "CTLocation read assets file error.");
            } finally {
                // The stream is closed in finally whether or not reading succeeded; a failure to
                // close is only printed.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public static String getAppId(Context ctx) {
        if (ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 2) != null) {
            return (String) ASMUtils.getInterface("92958889adf2f01a9db026549efc0ce7", 2).accessFunc(2, new Object[]{ctx}, null);
        }
        return ctx != null ? ctx.getApplicationInfo().packageName : "";
    }

}
