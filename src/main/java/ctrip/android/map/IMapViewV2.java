package ctrip.android.map;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;

/**
 * A map view (Baidu or Google) as CtripUnitedMapView drives it: IMapView's map calls plus the
 * card panel, tool bar, nav bar, regions and conversions.
 */
public interface IMapViewV2<T extends BaseRouter> {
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

    T buildRouter(CtripMapRouterModel model, Bundle extraInfo, CMapRouterCallback<T> callback);

    CMapMarker findMarkerByIdentify(String identify);

    CMapMarker findMarkerByKey(String key);

    CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> coordinates);

    CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> region);

    void convertPointToLatLng(ctrip.android.map.model.Point point, OnMapPointConvertedToCoordinateListener listener);

    void animateToCoordinate(CtripMapLatLng coordinate);

    void animateToRegion(List<CtripMapLatLng> coordinates);

    void animateToRegionWithPadding(List<CtripMapLatLng> coordinates, Map<String, Integer> padding);

    void disableInfoWindow();

    void enableMapScaleControl(boolean enable);

    void enableRotate(boolean enable);

    void setCompassEnable(boolean enable);

    boolean isMapCustomStyleEnable();

    void getMapProperties(OnMapPropertiesGetListener listener);

    void getMapRect(MapRectResultListener listener);

    void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener listener);

    void isPolygonContainsPoint(List<CtripMapLatLng> polygon, CtripMapLatLng point, OnPolygonContainsPointResult listener);

    void isPolygonContainsPointV2(List<android.graphics.Point> polygon, CtripMapLatLng point, OnPolygonContainsPointResult listener);

    void setMaxAndMinZoomLevel(int first, int second);

    CtripMapNavBarView getMapNavBarView();

    void setNavBarVisibility(boolean visible);

    CtripMapToolBarView getMapToolBarView();

    void setToolBarVisibility(boolean visible);

    SlidingUpPanelLayout getSlidingUpPanelLayout();

    void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener);

    void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener);

    float getAnchorPoint();

    void setPanelAnchorPoint(float anchorPoint);

    void setPanelContentView(@NonNull View view);

    void setPanelScrollableView(@NonNull View view);

    void setPanelHeadText(String text);

    void setPanelHeadVisibility(boolean visible);

    void setPanelHeight(int height);

    void setPanelState(SlidingUpPanelLayout.PanelState state);

    void setExpandedHeight();
}
