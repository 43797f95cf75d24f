package ctrip.android.map.google;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.UUID;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapRouterModel;

/**
 * A route on a CGoogleMapView. The page plans it with the Google directions service from the
 * router model (start, end, pass-by points, mode) and draws the line; its answer comes back
 * through the view's onRouteLineCallback as {"routerId", "status", "distance", "duration",
 * "points": [{"lat", "lng"}]}, which fills the model's distance and duration and this router's
 * line points before the callback is told.
 */
public class CGoogleRouter extends BaseRouter {
    private static final int DEFAULT_COLOR = Color.parseColor("#2F8CFF");
    private static final int DEFAULT_WIDTH = 10;

    private final String mRouterId = UUID.randomUUID().toString();
    private CGoogleMapView mMapView;
    private CMapRouterCallback<CGoogleRouter> mCallback;
    private Bundle mExtraInfo;
    private CGoogleMapView.OnRouteLineCallback mPreviousRouteLineCallback;
    private CGoogleMapView.OnRouteLineCallback mListener;
    private boolean mWaiting;

    private CGoogleRouter() {
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public String getRouterId() {
        return mRouterId;
    }

    private Boolean mSpanOverride;
    private int[] mPadding;

    /** Plans and draws the route on the page. */
    @Override
    public void draw() {
        mSpanOverride = null;
        mPadding = null;
        sendRouteRequest("drawRoute");
    }

    @Override
    public void drawWithPadding(boolean needSpan, int left, int top, int right, int bottom) {
        mSpanOverride = needSpan;
        mPadding = new int[]{left, top, right, bottom};
        sendRouteRequest("drawRoute");
    }

    /** Plans the route without drawing it; the answer carries distance and duration. */
    public void calculate() {
        sendRouteRequest("calculateRoute");
    }

    private void sendRouteRequest(String function) {
        if (mMapView == null || mapRouterModel == null || mapRouterModel.mStartLatLng == null || mapRouterModel.mEndLatLng == null) {
            notifyResult(false);
            return;
        }
        JSONObject request = new JSONObject();
        request.put("routerId", mRouterId);
        request.put("start", toCoordinate(mapRouterModel.mStartLatLng));
        request.put("end", toCoordinate(mapRouterModel.mEndLatLng));
        JSONArray passBy = new JSONArray();
        if (mapRouterModel.mPassByPoints != null) {
            for (CtripMapLatLng point : mapRouterModel.mPassByPoints) {
                if (point != null) {
                    passBy.add(toCoordinate(point));
                }
            }
        }
        request.put("passBy", passBy);
        request.put("mode", mapRouterModel.mRouterType == null ? CtripMapRouterModel.RouterType.DRIVING.mName : mapRouterModel.mRouterType.mName);
        request.put("color", colorString(mapRouterModel.color));
        request.put("width", mapRouterModel.width > 0 ? mapRouterModel.width : DEFAULT_WIDTH);
        request.put("needSpan", mSpanOverride != null ? mSpanOverride : mapRouterModel.needSpan);
        if (mPadding != null) {
            JSONObject padding = new JSONObject();
            padding.put("left", mPadding[0]);
            padding.put("top", mPadding[1]);
            padding.put("right", mPadding[2]);
            padding.put("bottom", mPadding[3]);
            request.put("padding", padding);
        }
        request.put("showDirection", mapRouterModel.isShowDirection);
        listenForAnswer();
        mMapView.executeJS(function + "(" + request.toJSONString() + ");");
    }

    private void listenForAnswer() {
        if (mWaiting) {
            return;
        }
        mWaiting = true;
        mPreviousRouteLineCallback = mMapView.getOnRouteLineCallback();
        final CGoogleMapView.OnRouteLineCallback previous = mPreviousRouteLineCallback;
        mListener = new CGoogleMapView.OnRouteLineCallback() {
            @Override
            public void onRouteLineCallback(String json) {
                if (previous != null) {
                    previous.onRouteLineCallback(json);
                }
                if (this == mListener) {
                    onRouteAnswer(json, this);
                }
            }
        };
        mMapView.setOnRouteLineCallback(mListener);
    }

    private void onRouteAnswer(String json, CGoogleMapView.OnRouteLineCallback listener) {
        JSONObject answer;
        try {
            answer = JSON.parseObject(json);
        } catch (Exception e) {
            return;
        }
        if (answer == null || !mRouterId.equals(answer.getString("routerId"))) {
            return;
        }
        stopListening(listener);
        boolean status = answer.getBooleanValue("status");
        if (status) {
            mapRouterModel.mDistance = answer.getDoubleValue("distance");
            mapRouterModel.mDuration = answer.getDoubleValue("duration");
            List<SimpleCoordinate> points = answer.containsKey("points")
                    ? answer.getJSONArray("points").toJavaList(SimpleCoordinate.class) : null;
            linePoints.clear();
            if (points != null) {
                for (SimpleCoordinate point : points) {
                    linePoints.add(new LatLng(point.lat, point.lng));
                }
            }
            mMapView.addRouter(this);
        }
        notifyResult(status);
    }

    private void stopListening(CGoogleMapView.OnRouteLineCallback listener) {
        mWaiting = false;
        if (mMapView != null && mMapView.getOnRouteLineCallback() == listener) {
            mMapView.setOnRouteLineCallback(mPreviousRouteLineCallback);
        }
        mPreviousRouteLineCallback = null;
        mListener = null;
    }

    /** Draws the given points (in the page's coordinates) as a plain line. */
    public void drawPolyline(List<SimpleCoordinate> coordinates, int color, int width, boolean startFromCenter) {
        if (mMapView == null || coordinates == null || coordinates.size() < 2) {
            return;
        }
        linePoints.clear();
        for (SimpleCoordinate point : coordinates) {
            linePoints.add(new LatLng(point.lat, point.lng));
        }
        JSONObject request = new JSONObject();
        request.put("routerId", mRouterId);
        request.put("points", coordinates);
        request.put("color", colorString(color));
        request.put("width", width > 0 ? width : DEFAULT_WIDTH);
        request.put("startFromCenter", startFromCenter);
        mMapView.executeJS("drawPolyline(" + JSON.toJSONString(request) + ");");
    }

    private void notifyResult(boolean success) {
        if (mCallback != null) {
            mCallback.onMapRouterCallback(success, this);
        }
    }

    @Override
    public void destory() {
        if (mWaiting) {
            stopListening(mListener);
        }
        if (mMapView != null) {
            mMapView.executeJS("removePolyline('" + mRouterId + "');");
            mMapView.removeRouter(this);
        }
        linePoints.clear();
    }

    private static SimpleCoordinate toCoordinate(CtripMapLatLng latLng) {
        CtripMapLatLng copy = new CtripMapLatLng(latLng.getCoordinateType(), latLng.getLatitude(), latLng.getLongitude());
        copy.convertWGS84LatLng();
        return new SimpleCoordinate(copy.getLatitude(), copy.getLongitude());
    }

    private static String colorString(int color) {
        int c = color != 0 ? color : DEFAULT_COLOR;
        return String.format("#%06X", c & 0xFFFFFF);
    }

    /** A latitude/longitude pair as the page writes and reads it. */
    public static class SimpleCoordinate {
        public double lat;
        public double lng;

        public SimpleCoordinate() {
        }

        public SimpleCoordinate(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static class RouterBuilder {
        private CtripMapRouterModel routerModel;
        private CGoogleMapView mapView;
        private CMapRouterCallback<CGoogleRouter> callback;
        private Bundle extraInfo;

        public RouterBuilder setRouterModel(CtripMapRouterModel routerModel) {
            this.routerModel = routerModel;
            return this;
        }

        public RouterBuilder setBindedView(CGoogleMapView mapView) {
            this.mapView = mapView;
            return this;
        }

        public RouterBuilder setMapRouterCallback(CMapRouterCallback<CGoogleRouter> callback) {
            this.callback = callback;
            return this;
        }

        public RouterBuilder setExtraInfo(Bundle extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public CGoogleRouter build() {
            CGoogleRouter router = new CGoogleRouter();
            router.mapRouterModel = routerModel;
            router.mMapView = mapView;
            router.mCallback = callback;
            router.mExtraInfo = extraInfo;
            return router;
        }
    }
}
