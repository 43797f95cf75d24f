package ctrip.android.imlib.sdk.db.util;

import android.util.Log;

import ctrip.android.imlib.sdk.utils.LogUtils;

/** Logger of the IM store classes, tagged with the class that asked for it. */
public class CTChatLogger {
    private final String tag;

    private CTChatLogger(String tag) {
        this.tag = tag;
    }

    public static CTChatLogger getLogger(Class<?> cls) {
        return new CTChatLogger(cls == null ? "CTChat" : cls.getSimpleName());
    }

    public void d(String format, Object... args) {
        LogUtils.d(tag, format(format, args));
    }

    public void e(String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
