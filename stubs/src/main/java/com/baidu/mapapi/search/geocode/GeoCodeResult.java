// Stand-in for the Baidu geocoding SDK: the point found for an address (no search here makes one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
