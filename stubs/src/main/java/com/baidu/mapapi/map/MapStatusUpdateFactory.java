// Stand-in for the Baidu map SDK (native library, not usable on a JVM): map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus(
                status.target != null ? status.target : current.target, status.zoom, status.rotate, status.overlook, null));
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((current, w, h) -> new MapStatus(current.target, zoom, current.rotate, current.overlook, null));
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0, 0, 0);
    }

    /** Fits the box into the view less the given pixel paddings. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingLeft, final int paddingTop,
                                                  final int paddingRight, final int paddingBottom) {
        return new MapStatusUpdate((current, w, h) -> {
            if (bounds == null) {
                return current;
            }
            int availW = Math.max(1, w - paddingLeft - paddingRight);
            int availH = Math.max(1, h - paddingTop - paddingBottom);
            double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
            double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
            double spanX = Math.abs(x2 - x1), spanY = Math.abs(y2 - y1);
            float zoom = BaiduMap.MAX_ZOOM;
            if (spanX > 0 || spanY > 0) {
                double scale = Math.min(spanX > 0 ? availW / spanX : Double.MAX_VALUE, spanY > 0 ? availH / spanY : Double.MAX_VALUE);
                zoom = (float) Math.min(BaiduMap.MAX_ZOOM, Math.log(scale / Projection.TILE) / Math.log(2));
            }
            // The box centre sits at the centre of the padded area.
            double worldSize = Projection.TILE * Math.pow(2, zoom);
            double cx = (x1 + x2) / 2 * worldSize - (paddingLeft - paddingRight) / 2.0;
            double cy = (y1 + y2) / 2 * worldSize - (paddingTop - paddingBottom) / 2.0;
            LatLng target = new LatLng(Projection.latitude(cy / worldSize), Projection.longitude(cx / worldSize));
            return new MapStatus(target, zoom, current.rotate, current.overlook, null);
        });
    }
}
