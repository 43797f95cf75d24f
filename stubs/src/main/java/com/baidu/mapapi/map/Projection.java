// Stand-in for the Baidu map SDK (native library, not usable on a JVM): screen <-> coordinate
// conversion by the Web Mercator projection at the map's zoom and view size.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    static final double TILE = 256;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360 - 180;
    }

    static double latitude(double worldY) {
        double n = Math.PI - 2 * Math.PI * worldY;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus s = map.status;
        double size = TILE * Math.pow(2, s.zoom);
        double dx = (worldX(latLng.longitude) - worldX(s.target.longitude)) * size;
        double dy = (worldY(latLng.latitude) - worldY(s.target.latitude)) * size;
        return new Point((int) Math.round(map.width / 2.0 + dx), (int) Math.round(map.height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.status;
        double size = TILE * Math.pow(2, s.zoom);
        double wx = worldX(s.target.longitude) + (point.x - map.width / 2.0) / size;
        double wy = worldY(s.target.latitude) + (point.y - map.height / 2.0) / size;
        return new LatLng(latitude(wy), longitude(wx));
    }
}
