package ctrip.business.filedownloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Utils {

    private Utils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** The common tags of a download's log events. */
    public static Map<String, String> getActionLogExtraMap(boolean wifiOnly, String url) {
        Map<String, String> map = new HashMap<>();
        map.put("wifiOnly", String.valueOf(wifiOnly));
        map.put("url", url == null ? "" : url);
        return map;
    }

    public static boolean isWifiConnect(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String encodeJsonFromLongArray(long[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (long v : values) {
                array.put(v);
            }
        }
        return array.toString();
    }

    public static long[] decodeLongArrayFromJson(String json) {
        if (isEmpty(json)) {
            return new long[0];
        }
        try {
            JSONArray array = new JSONArray(json);
            long[] values = new long[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getLong(i);
            }
            return values;
        } catch (JSONException e) {
            return new long[0];
        }
    }

    public static String md5(String text) {
        return hex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The lower-case hex MD5 of the file's content, or "" when it cannot be read. */
    public static String getFileMD5String(File file) {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return hex(md.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
