// Stand-in for the Baidu geocoding SDK. A reverse geocode is a GET of the reverse-geocoding service
// at the base URL in the system property "baidu.mapapi.search.url" (a loopback replacement in runs
// and tests), /reverse_geocoding/v3/?output=json&coordtype=bd09ll&location=lat,lng, answered in the
// web API's JSON ({"status":0,"result":{"location":{"lat","lng"},"formatted_address"}}). The result
// reaches the listener on the main thread, as the SDK delivers it. With no service set the request
// is refused (false).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GeoCoder {
    public static final String SERVICE_URL_PROPERTY = "baidu.mapapi.search.url";

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final String base = System.getProperty(SERVICE_URL_PROPERTY);
        if (base == null || base.isEmpty() || option == null || option.mLocation == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = query(base, option.mLocation);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetGeoCoderResultListener l = listener;
                        if (l != null) {
                            l.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult query(String base, LatLng location) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        HttpURLConnection connection = null;
        try {
            String url = base + "/reverse_geocoding/v3/?output=json&coordtype=bd09ll"
                    + "&location=" + location.latitude + "," + location.longitude;
            connection = (HttpURLConnection) new URL(url).openConnection();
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
            JSONObject answer = json.optJSONObject("result");
            if (result.status != 0 || answer == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
            result.address = answer.optString("formatted_address", "");
            JSONObject loc = answer.optJSONObject("location");
            result.location = loc != null ? new LatLng(loc.getDouble("lat"), loc.getDouble("lng")) : location;
        } catch (Exception e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
