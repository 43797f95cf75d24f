package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;

/**
 * A map box given by its north-east and south-west corners.
 */
public class CtripMapLatLngBounds {
    public CtripMapLatLng northeast;
    public CtripMapLatLng southwest;

    public CtripMapLatLngBounds() {
    }

    public CtripMapLatLngBounds(CtripMapLatLng northeast, CtripMapLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public CtripMapLatLng getNortheast() {
        return northeast;
    }

    public CtripMapLatLng getSouthwest() {
        return southwest;
    }
}
