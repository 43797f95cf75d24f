package ctrip.android.map;

import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * Shares the two images (normal, selected) of the small hotel icon marker between all markers of
 * a map, so they are rendered once; destroy frees them with the map.
 */
public class HotelSmallIconMarkerHolder {
    private static BitmapDescriptor iconBitmapNormal;
    private static BitmapDescriptor iconBitmapSelected;

    public static BitmapDescriptor getIconBitmapNormal() {
        return iconBitmapNormal;
    }

    public static void setIconBitmapNormal(BitmapDescriptor bitmap) {
        iconBitmapNormal = bitmap;
    }

    public static BitmapDescriptor getIconBitmapSelected() {
        return iconBitmapSelected;
    }

    public static void setIconBitmapSelected(BitmapDescriptor bitmap) {
        iconBitmapSelected = bitmap;
    }

    public static void destroy() {
        if (iconBitmapNormal != null) {
            iconBitmapNormal.recycle();
        }
        if (iconBitmapSelected != null) {
            iconBitmapSelected.recycle();
        }
        iconBitmapNormal = null;
        iconBitmapSelected = null;
    }
}
