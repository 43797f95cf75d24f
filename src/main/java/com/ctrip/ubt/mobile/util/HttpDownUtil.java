package com.ctrip.ubt.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of the agent's remote configuration.
 */
public class HttpDownUtil {

    private static final String LOG_TAG = "UBTMobileAgent-HttpDownUtil";
    private static final int TIMEOUT = 15 * 1000;

    /**
     * @return the response body as UTF-8 text, or null when the request fails or the status is not 200
     */
    public static String downloadConfig(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogCatUtil.w(LOG_TAG, "download config http status " + connection.getResponseCode());
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "download config from " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
