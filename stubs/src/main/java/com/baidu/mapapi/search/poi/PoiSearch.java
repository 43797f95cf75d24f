// Stand-in for the Baidu search SDK. A nearby search is a GET of the place service at the base URL
// in the system property "baidu.mapapi.search.url" (a loopback replacement in runs and tests),
// /place/v2/search?location=lat,lng&radius=..&output=json, answered in the web API's JSON
// ({"status":0,"results":[{"name","address","location":{"lat","lng"}}]}). With no service set the
// request is refused (false), as the SDK refuses one it cannot send.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PoiSearch {
    public static final String SERVICE_URL_PROPERTY = "baidu.mapapi.search.url";

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        final String base = System.getProperty(SERVICE_URL_PROPERTY);
        if (base == null || base.isEmpty() || option == null || option.location == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = query(base, option);
                OnGetPoiSearchResultListener l = listener;
                if (l != null) {
                    l.onGetPoiResult(result);
                }
            }
        }, "PoiSearch").start();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static PoiResult query(String base, PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        HttpURLConnection connection = null;
        try {
            String url = base + "/place/v2/search?output=json"
                    + "&location=" + option.location.latitude + "," + option.location.longitude
                    + "&radius=" + option.radius
                    + "&query=" + URLEncoder.encode(option.keyword, "UTF-8")
                    + "&page_size=" + option.pageCapacity
                    + "&page_num=" + option.pageNum
                    + (option.sortType == PoiSortType.distance_from_near_to_far ? "&scope=2&filter=sort_name:distance|sort_rule:1" : "");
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
            if (result.status != 0) {
                result.error = SearchResult.ERRORNO.SEARCH_SERVER_INTERNAL_ERROR;
                return result;
            }
            JSONArray results = json.optJSONArray("results");
            if (results == null || results.length() == 0) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                PoiAddrInfo info = new PoiAddrInfo();
                info.name = item.optString("name", null);
                info.address = item.optString("address", null);
                JSONObject loc = item.optJSONObject("location");
                if (loc != null) {
                    info.location = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
                }
                result.getAllAddr().add(info);
            }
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
