// Stand-in for the Baidu district search SDK: the district's center (BD09).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    LatLng centerPt;

    public LatLng getCenterPt() {
        return centerPt;
    }
}
