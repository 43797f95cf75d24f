// Stand-in for the Baidu district search SDK. A city's district is looked up with the geocoding
// service at the base URL in the system property "baidu.mapapi.search.url" (a loopback replacement
// in runs and tests), /geocoding/v3/?output=json&ret_coordtype=bd09ll&address=<city>, whose
// answer ({"status":0,"result":{"location":{"lat","lng"}}}) gives the district's center (BD09).
// The result reaches the listener on the main thread, as the SDK delivers it. With no service set
// the request is refused (false).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.SearchService;

import org.json.JSONObject;

import java.net.URLEncoder;

public class DistrictSearch {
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
        if (option == null || option.mCityName == null || option.mCityName.isEmpty()) {
            return false;
        }
        return SearchService.start("DistrictSearch", base -> query(base, option), true,
                () -> listener, OnGetDistricSearchResultListener::onGetDistrictResult);
    }

    public void destroy() {
        listener = null;
    }

    private static DistrictResult query(String base, DistrictSearchOption option) {
        DistrictResult result = new DistrictResult();
        String address = option.mCityName + (option.mDistrictName != null ? option.mDistrictName : "");
        SearchService.get(() -> base + "/geocoding/v3/?output=json&ret_coordtype=bd09ll&address="
                + URLEncoder.encode(address, "UTF-8"), result, json -> {
            JSONObject answer = json.optJSONObject("result");
            JSONObject loc = answer != null ? answer.optJSONObject("location") : null;
            if (result.status != 0 || loc == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
            result.centerPt = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
            return result;
        });
        return result;
    }
}
