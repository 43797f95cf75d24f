// Stand-in for the Baidu search SDK. A nearby search is a GET of the place service at the base URL
// in the system property "baidu.mapapi.search.url" (a loopback replacement in runs and tests),
// /place/v2/search?location=lat,lng&radius=..&output=json, answered in the web API's JSON
// ({"status":0,"results":[{"name","address","location":{"lat","lng"}}]}). With no service set the
// request is refused (false), as the SDK refuses one it cannot send.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

public class PoiSearch {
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
        if (option == null || option.location == null) {
            return false;
        }
        return SearchService.start("PoiSearch", base -> query(base, option), false,
                () -> listener, OnGetPoiSearchResultListener::onGetPoiResult);
    }

    public void destroy() {
        listener = null;
    }

    private static PoiResult query(String base, PoiNearbySearchOption option) {
        PoiResult result = new PoiResult();
        SearchService.get(() -> base + "/place/v2/search?output=json"
                + "&location=" + option.location.latitude + "," + option.location.longitude
                + "&radius=" + option.radius
                + "&query=" + URLEncoder.encode(option.keyword, "UTF-8")
                + "&page_size=" + option.pageCapacity
                + "&page_num=" + option.pageNum
                + (option.sortType == PoiSortType.distance_from_near_to_far ? "&scope=2&filter=sort_name:distance|sort_rule:1" : ""),
                result, json -> {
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
            return result;
        });
        return result;
    }
}
