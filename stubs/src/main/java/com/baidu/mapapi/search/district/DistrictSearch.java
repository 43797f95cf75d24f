// Stand-in for the Baidu district search SDK. A city's district is looked up with the geocoding
// service at the base URL in the system property "baidu.mapapi.search.url" (a loopback replacement
// in runs and tests), /geocoding/v3/?output=json&ret_coordtype=bd09ll&address=<city>, whose
// answer ({"status":0,"result":{"location":{"lat","lng"}}}) gives the district's center (BD09).
// The result reaches the listener on the main thread, as the SDK delivers it. With no service set
// the request is refused (false).
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DistrictSearch {
    public static final String SERVICE_URL_PROPERTY = "baidu.mapapi.search.url";

    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(final DistrictSearchOption option) {
        final String base = System.getProperty(SERVICE_URL_PROPERTY);
        if (base == null || base.isEmpty() || option == null || option.mCityName == null || option.mCityName.isEmpty()) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DistrictResult result = query(base, option);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnGetDistricSearchResultListener l = listener;
                        if (l != null) {
                            l.onGetDistrictResult(result);
                        }
                    }
                });
            }
        }, "DistrictSearch").start();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static DistrictResult query(String base, DistrictSearchOption option) {
        DistrictResult result = new DistrictResult();
        result.cityName = option.mCityName;
        HttpURLConnection connection = null;
        try {
            String address = option.mCityName + (option.mDistrictName != null ? option.mDistrictName : "");
            String url = base + "/geocoding/v3/?output=json&ret_coordtype=bd09ll&address="
                    + URLEncoder.encode(address, "UTF-8");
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
            JSONObject loc = answer != null ? answer.optJSONObject("location") : null;
            if (result.status != 0 || loc == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
            result.centerPt = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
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
