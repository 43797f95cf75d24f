// Stand-in for the Baidu geocoding SDK. A reverse geocode is a GET of the reverse-geocoding service
// at the base URL in the system property "baidu.mapapi.search.url" (a loopback replacement in runs
// and tests), /reverse_geocoding/v3/?output=json&coordtype=bd09ll&location=lat,lng, answered in the
// web API's JSON ({"status":0,"result":{"location":{"lat","lng"},"formatted_address"}}). The result
// reaches the listener on the main thread, as the SDK delivers it. With no service set the request
// is refused (false).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchService;

import org.json.JSONObject;

public class GeoCoder {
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
        if (option == null || option.mLocation == null) {
            return false;
        }
        return SearchService.start("GeoCoder", base -> query(base, option.mLocation), true,
                () -> listener, OnGetGeoCoderResultListener::onGetReverseGeoCodeResult);
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult query(String base, LatLng location) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        SearchService.get(() -> base + "/reverse_geocoding/v3/?output=json&coordtype=bd09ll"
                + "&location=" + location.latitude + "," + location.longitude, result, json -> {
            JSONObject answer = json.optJSONObject("result");
            if (result.status != 0 || answer == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
            result.address = answer.optString("formatted_address", "");
            JSONObject loc = answer.optJSONObject("location");
            result.location = loc != null ? new LatLng(loc.getDouble("lat"), loc.getDouble("lng")) : location;
            return result;
        });
        return result;
    }
}
