package ctrip.android.map.baidu;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * A route on a CBaiduMapView: searched on the Baidu route service from its router model (driving or
 * walking, first route line), drawn as a polyline and kept in the view's route list until destroyed.
 */
public class CBaiduRouter extends BaseRouter {
    private static final int DEFAULT_COLOR = Color.parseColor("#2F8CFF");
    private static final int DEFAULT_WIDTH = 10;

    String mBizType;
    private CBaiduMapView mMapView;
    private CMapRouterCallback<CBaiduRouter> mCallback;
    private Bundle mExtraInfo;
    private RoutePlanSearch mSearch;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private boolean mDestroyed;

    private CBaiduRouter() {
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public void draw() {
        drawWithPadding(mapRouterModel != null && mapRouterModel.needSpan, 0, 0, 0, 0);
    }

    /** Searches and draws the route; with needSpan the map then shows the whole line inside the padding. */
    public void drawWithPadding(final boolean needSpan, final int left, final int top, final int right, final int bottom) {
        if (mapRouterModel == null || mapRouterModel.mStartLatLng == null || mapRouterModel.mEndLatLng == null) {
            notifyResult(false);
            return;
        }
        if (mapRouterModel.clearPreRoute && mMapView != null) {
            mMapView.clearRouter();
        }
        PlanNode from = PlanNode.withLocation(mapRouterModel.mStartLatLng.convertBD02LatLng());
        PlanNode to = PlanNode.withLocation(mapRouterModel.mEndLatLng.convertBD02LatLng());
        releaseSearch();
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
                onRouteResult(result, result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty() ? null : result.getRouteLines().get(0),
                        needSpan, left, top, right, bottom);
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                onRouteResult(result, result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty() ? null : result.getRouteLines().get(0),
                        needSpan, left, top, right, bottom);
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }
        });
        boolean started;
        if (mapRouterModel.mRouterType == CtripMapRouterModel.RouterType.WALKING) {
            started = mSearch.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
        } else {
            started = mSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
        }
        if (!started) {
            releaseSearch();
            notifyResult(false);
        }
    }

    private void onRouteResult(final SearchResult result, final RouteLine line, final boolean needSpan,
                               final int left, final int top, final int right, final int bottom) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                releaseSearch();
                if (mDestroyed || result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || line == null || line.getPoints().size() < 2) {
                    notifyResult(false);
                    return;
                }
                mapRouterModel.mDistance = line.getDistance();
                mapRouterModel.mDuration = line.getDuration();
                drawPolylineWithIdentifyAndDisplayPriority(null, 0, line.getPoints(),
                        mapRouterModel.color, mapRouterModel.width, mapRouterModel.isShowDirection);
                if (needSpan) {
                    BaiduMap map = mMapView == null ? null : mMapView.getBaiduMap();
                    if (map != null) {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (LatLng point : linePoints) {
                            builder.include(point);
                        }
                        map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), left, top, right, bottom));
                    }
                }
                notifyResult(true);
            }
        });
    }

    /** Draws the given points as this router's line and adds the router to its map view under the key. */
    void drawPolylineWithIdentifyAndDisplayPriority(String identify, int displayPriority, List<LatLng> points,
                                                     int color, int width, boolean showArrow) {
        if (points == null || points.size() < 2 || mMapView == null) {
            return;
        }
        BaiduMap map = mMapView.getBaiduMap();
        if (map == null) {
            return;
        }
        linePoints.clear();
        linePoints.addAll(points);
        PolylineOptions options = new PolylineOptions()
                .points(new ArrayList<>(points))
                .color(color != 0 ? color : DEFAULT_COLOR)
                .width(width > 0 ? width : DEFAULT_WIDTH)
                .zIndex(displayPriority);
        mOverlays.add(map.addOverlay(options));
        mMapView.addRouterWithKey(identify, this);
    }

    private void notifyResult(boolean success) {
        if (mCallback != null) {
            mCallback.onMapRouterCallback(success, this);
        }
    }

    private void releaseSearch() {
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
    }

    @Override
    public void destory() {
        mDestroyed = true;
        releaseSearch();
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        mOverlays.clear();
        linePoints.clear();
    }

    public static class RouterBuilder {
        private CtripMapRouterModel routerModel;
        private CBaiduMapView mapView;
        private CMapRouterCallback<CBaiduRouter> callback;
        private Bundle extraInfo;

        public RouterBuilder setRouterModel(CtripMapRouterModel routerModel) {
            this.routerModel = routerModel;
            return this;
        }

        public RouterBuilder setBindedView(CBaiduMapView mapView) {
            this.mapView = mapView;
            return this;
        }

        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CBaiduRouter> callback) {
            this.callback = callback;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public CBaiduRouter build() {
            CBaiduRouter router = new CBaiduRouter();
            router.mapRouterModel = routerModel;
            router.mMapView = mapView;
            router.mCallback = callback;
            router.mExtraInfo = extraInfo;
            return router;
        }
    }
}
