// Stand-in for the Baidu district search SDK: the city (and district) to look up.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String mCityName;
    String mDistrictName;

    public DistrictSearchOption cityName(String cityName) {
        mCityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        mDistrictName = districtName;
        return this;
    }
}
