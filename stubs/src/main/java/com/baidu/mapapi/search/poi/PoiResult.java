// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiAddrInfo> addrs = new ArrayList<>();

    public List<PoiAddrInfo> getAllAddr() {
        return addrs;
    }
}
