// Stand-in for the Baidu map SDK (native library, not usable on a JVM): a change of map status,
// worked out against the current status and the view size.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int width, int height);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
