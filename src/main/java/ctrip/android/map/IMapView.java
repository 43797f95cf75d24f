package ctrip.android.map;


import java.util.List;
import java.util.Map;

import ctrip.android.location.CtripMapLatLng;

/**
 * A map view (Baidu or Google) as the CRN map proxy drives it: markers, routes, lines and camera.
 * The int and boolean arguments of the line methods are passed through as the caller gives them.
 */
public interface IMapView<T extends BaseRouter> {
    CMapMarker addMarker(CtripMapMarkerModel model);

    List<CMapMarker> getAllAnnotations();

    void removeMarker(CMapMarker marker);

    void clearMarker();

    void hideAllBubbles();

    void calculatePathInfo(CtripMapRouterModel model, RouterSearchCallback callback);

    void searchRoute(CtripMapRouterModel model);

    void searchRoute(CtripMapRouterModel model, CMapRouterCallback<T> callback);

    void clearRouter();

    void clearAllPolyLineForProxyView();

    void convertLatLngToPoint(CtripMapLatLng coordinate, OnMapCoordinateConvertedToPointListener listener);

    void drawPolyline(List<CtripMapLatLng> coordinates, int a, int b, boolean c, boolean d);

    void drawArcLine(CtripMapLatLng start, CtripMapLatLng end, int a, int b, boolean c, boolean d);

    void drawPolygon(List<CtripMapLatLng> coordinates, int a, int b, int c, boolean d);

    void enableMapCustomStyle(boolean enable);

    void moveToPosition(CtripMapLatLng coordinate, boolean animated);

    void setMapCenter(CtripMapLatLng center);

    void setMapCenterWithZoomLevel(CtripMapLatLng center, double zoomLevel, boolean animated);

    void setZoomLevel(double zoomLevel);

    void setMapTouchable(boolean touchable);

    void zoomToSpan(CtripMapLatLng first, CtripMapLatLng second);

    void zoomToSpanWithPadding(CtripMapLatLng first, CtripMapLatLng second, Map<String, Integer> padding, boolean animated);

    void zoomToSpanWithPadding(List<CtripMapLatLng> coordinates, Map<String, Integer> padding, boolean animated);

    void onResume();

    void onPause();

    void onDestroy();

    void drawPolylineWithIdentify(String identify, List<CtripMapLatLng> coordinates, int a, int b, boolean c, boolean d);

    void drawPolylineWithIdentifyAndDisplayPriority(String identify, int displayPriority, List<CtripMapLatLng> coordinates,
                                                    int a, int b, boolean c, boolean d);

    void removeRouterByIdentify(String identify);
}
