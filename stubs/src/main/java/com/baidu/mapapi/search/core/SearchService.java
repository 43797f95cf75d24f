// Stand-in for the Baidu search SDK's transport, shared by the GeoCoder, DistrictSearch, PoiSearch
// and RoutePlanSearch stand-ins: a search is a GET of the web service at the base URL in the system
// property "baidu.mapapi.search.url" (a loopback replacement in runs and tests), sent on a thread of
// its own and answered in JSON. With no service set a search is refused (false).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class SearchService {
    public static final String URL_PROPERTY = "baidu.mapapi.search.url";

    public interface Url {
        String get() throws Exception;
    }

    public interface Answer<T> {
        T read(JSONObject json) throws Exception;
    }

    private SearchService() {
    }

    /**
     * Runs query with the service's base URL on a thread named name and hands what it gives to the
     * listener there is then, on the main thread when onMainThread.
     */
    public static <T, L> boolean start(String name, Function<String, T> query, boolean onMainThread,
                                       Supplier<L> listener, BiConsumer<L, T> call) {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return false;
        }
        new Thread(() -> {
            T result = query.apply(base);
            Runnable deliver = () -> {
                L l = listener.get();
                if (l != null) {
                    call.accept(l, result);
                }
            };
            if (onMainThread) {
                new Handler(Looper.getMainLooper()).post(deliver);
            } else {
                deliver.run();
            }
        }, name).start();
        return true;
    }

    /** GETs url and reads the JSON answer, its status put in result first; null with NETWORK_ERROR when that fails. */
    public static <T> T get(Url url, SearchResult result, Answer<T> answer) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.get()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            result.status = json.optInt("status");
            return answer.read(json);
        } catch (Exception e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
