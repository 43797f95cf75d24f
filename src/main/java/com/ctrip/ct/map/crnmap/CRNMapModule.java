/*
 * Exposes map operations to JavaScript as promise-returning methods, each aimed at a
 * CRNMapProxyView found by its React view tag. A typical method maps the incoming ReadableMap onto
 * one of the small parameter classes at the bottom and rejects when required fields are missing.
 * It then queues a UIBlock through UIManagerModule, so the view is resolved and driven on the UI
 * thread after earlier view updates. Inside the block the view and its map are checked, the view
 * or a map-library callback does the work, and the promise is settled from that callback, often
 * later. Three static fields set from native code are shared by every instance: two route-drawing
 * flags and an optional listener for annotation additions.
 */
package com.ctrip.ct.map.crnmap;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ctrip.ct.map.crnmap.model.Annotation;
import com.ctrip.ct.map.crnmap.model.Coordinate;
import com.ctrip.ct.map.crnmap.util.IIndoorLocationHelper;
import com.ctrip.ct.map.crnmap.util.IndoorLocationEngine;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.baidu.CBaiduRouter;
import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CRNMapModule extends ReactContextBaseJavaModule {

    /**
     * Static, so one listener serves every instance of this module. It is replaced by
     * setAddAnnotationActionListener and read only in
     * addMapAnnotationsAndUserLocationForProxyViewV2WithPadding, where a null value just skips the
     * notification.
     */
    private static AddAnnotationActionListener mAddAnnotationActionListener;

    /**
     * Copied into isShowDirection of each router model that the two draw-route methods build. It
     * is read when the UI block runs, not when JavaScript makes the call, so a setter call in
     * between changes the route that gets drawn. False until a setter runs.
     */
    private static boolean useDirectionModeForNav;
    /**
     * Copied into supportTraffic of the same router models and read at the same moment as
     * useDirectionModeForNav. The two flags are independent, so traffic can be requested with the
     * direction flag off.
     */
    private static boolean useDirectionModeWithTrafficForNav;


    /**
     * Receives the raw ReadableMap exactly as JavaScript sent it, before the caller filters out
     * annotations or adds the user's location.
     */
    public interface AddAnnotationActionListener {
        public abstract void addAnnotations(ReadableMap data);
    }


    /**
     * Only hands the context to the base class. Apart from the static fields, all state is created
     * fresh for each call.
     */
    public CRNMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // If a handler is registered for index 1, its return value becomes the module name.
        // Otherwise the module is exposed to JavaScript as "MapModule".
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 1) != null) {
            return (String) ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 1).accessFunc(1, new Object[0], this);
        }
        return "MapModule";
    }

    /**
     * Returns the activity React Native currently tracks. This is null when no activity is
     * attached, so callers must check it before use.
     */
    public Activity getActivity(){
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 2) != null) {
            return (Activity) ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 2).accessFunc(2, new Object[0], this);
        }
        return getCurrentActivity();
    }

    /**
     * Closes any Closeable and discards an IOException, so cleanup code can call it without its
     * own try block. A null argument returns at once. Exceptions other than IOException still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable){
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 3) != null) {
            // Because the method is static, the handler receives null as its target. The closeable
            // is the only element of the argument array.
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 3).accessFunc(3, new Object[]{closeable}, null);
            return;
        }
        if(closeable == null)
            return;

        try {
            closeable.close();
        } catch (IOException e) {
            // NOOP
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // When no handler takes the call, teardown goes straight to the superclass. The static
        // flags and listener are not reset here, so they outlive the React instance.
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 27) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 27).accessFunc(27, new Object[0], this);
            return;
        }
        super.onCatalystInstanceDestroy();
    }

    /**
     * Sets the direction flag that every draw-route call reads from then on, across all module
     * instances.
     */
    public static void setUseDirectionModeForNav(boolean useDirectionMode) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 4) != null) {
            // A boolean argument reaches the handler boxed as a Byte: true becomes 1 and false
            // becomes 0.
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 4).accessFunc(4, new Object[]{new Byte(useDirectionMode ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        useDirectionModeForNav = useDirectionMode;
    }

    /**
     * Sets the traffic flag the same way; the route models take it as supportTraffic.
     */
    public static void setUseDirectionModeWithTrafficForNav(boolean useTrafficMode) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 5) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 5).accessFunc(5, new Object[]{new Byte(useTrafficMode ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        useDirectionModeWithTrafficForNav = useTrafficMode;
    }


    /**
     * Replaces any earlier listener. Passing null turns the notification off.
     */
    public static void setAddAnnotationActionListener(AddAnnotationActionListener callback) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 6) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 6).accessFunc(6, new Object[]{callback}, null);
            return;
        }
        mAddAnnotationActionListener = callback;
    }

    /**
     * Draws a driving or walking route between two annotations on the proxy view and resolves with
     * the route's points. Each point carries the whole route's eta and distance. Missing
     * parameters or a missing view reject. A search that fails still resolves, as the comment in
     * the callback explains.
     */
    @ReactMethod
    public void drawRouteForProxyViewV3(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 7) != null) {
            // viewTag is autoboxed to an Integer in the argument array, next to the params and the
            // promise.
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 7).accessFunc(7, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // Fields of the JavaScript object are matched by name onto DrawRouteForProxyViewV3Params.
        // The waypoints field is shared with the other draw method and ignored here.
        final DrawRouteForProxyViewV3Params drawRouteParams = ReactNativeJson.convertToPOJO(params, DrawRouteForProxyViewV3Params.class);
        if (drawRouteParams == null) {
            promise.reject("parameters is illegal");
            return;
        }

        // Both endpoints are checked before any UI work is queued, so a bad call rejects on the
        // calling thread without touching the view.
        if (drawRouteParams.startCoordinate == null || drawRouteParams.destinationCoordinate == null) {
            promise.reject("parameters is illegal");
            return;
        }

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        // addUIBlock runs the block on the UI thread after the view operations already queued. A
        // view created earlier in the same JavaScript batch can therefore be resolved by its tag.
        // drawRouteParams is final so the anonymous block can capture it.
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                // The anonymous block checks its own handler key, separate from the module's key,
                // before doing anything.
                if (ASMUtils.getInterface("1079d9558a4fea2fb8e78f249bf57da8", 1) != null) {
                    ASMUtils.getInterface("1079d9558a4fea2fb8e78f249bf57da8", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                // The cast assumes the tag names a CRNMapProxyView. A null result rejects with
                // "MapView not found".
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                // A proxy view whose inner map view is gone cannot search or draw, so this case
                // rejects with its own message.
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView is invalid");
                    return;
                }

                // Each endpoint keeps the coordinate type given in its annotation, so start and
                // destination may use different systems. No conversion happens here; the router
                // receives the type along with the numbers.
                CtripMapLatLng startLatLng = new CtripMapLatLng();
                CtripMapLatLng endLatLng = new CtripMapLatLng();
                double startLat = drawRouteParams.startCoordinate.getCoordinate().getLatitude();
                double startLng = drawRouteParams.startCoordinate.getCoordinate().getLongitude();
                double endlat = drawRouteParams.destinationCoordinate.getCoordinate().getLatitude();
                double endlng = drawRouteParams.destinationCoordinate.getCoordinate().getLongitude();
                startLatLng.setLatLng(startLat, startLng);
                startLatLng.setCoordinateType(drawRouteParams.startCoordinate.getCoordinate().getGeoType());

                endLatLng.setLatLng(endlat, endlng);
                endLatLng.setCoordinateType(drawRouteParams.destinationCoordinate.getCoordinate().getGeoType());

                CtripMapRouterModel mMapRouterModel = new CtripMapRouterModel();
                // transportType 0 selects DRIVING. Any other value, such as 1 or 2, selects
                // WALKING.
                mMapRouterModel.mRouterType = drawRouteParams.transportType == 0 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                mMapRouterModel.mStartLatLng = startLatLng;
                mMapRouterModel.mEndLatLng = endLatLng;
                // Colour and width pass through as ints. clearPreRoute and needSpan come from
                // clearPrevRoute and changeScale, which control whether the old route is removed
                // and whether the map rescales to the new one.
                mMapRouterModel.color = drawRouteParams.routeColor;
                mMapRouterModel.width = drawRouteParams.routeWidth;
                mMapRouterModel.clearPreRoute = drawRouteParams.clearPrevRoute;
                mMapRouterModel.needSpan = drawRouteParams.changeScale;
                // Always true for models built by this module. The two shared static flags are
                // read at this moment.
                mMapRouterModel.isFromCRN = true;
                mMapRouterModel.isShowDirection = useDirectionModeForNav;
                mMapRouterModel.supportTraffic = useDirectionModeWithTrafficForNav;
                // searchRoute reports back through this callback, which may run after execute has
                // returned. The promise is settled only inside the callback.
                mapProxyView.searchRoute(mMapRouterModel, new CMapRouterCallback<BaseRouter>() {
                    @Override
                    public void onMapRouterCallback(boolean result, BaseRouter baseRouter) {
                        if (ASMUtils.getInterface("bab3c796c897f2f0971e9a9e28cb61cd", 1) != null) {
                            ASMUtils.getInterface("bab3c796c897f2f0971e9a9e28cb61cd", 1).accessFunc(1, new Object[]{new Byte(result ? (byte) 1 : (byte) 0), baseRouter}, this);
                            return;
                        }
                        // Only a successful search whose router returns at least one line point
                        // gives a non-empty array. Every other case falls through to the
                        // empty-array resolve below.
                        if (result) {
                            if (baseRouter != null) {
                                List<LatLng> linePoints = baseRouter.getLinePoints();
                                if (linePoints != null && linePoints.size() > 0) {
                                    WritableArray routePoints = Arguments.createArray();
                                    // eta and distance start at 0. They are filled only when the
                                    // router is a CBaiduRouter with a model, and they describe the
                                    // whole route. Every point therefore repeats the same two
                                    // numbers: a 150-point route with mDuration 600 gives 150
                                    // maps, each with eta 600.
                                    double eta = 0.f;
                                    double distance = 0.f;
                                    if (baseRouter instanceof CBaiduRouter) {
                                        CBaiduRouter baiduRouter = (CBaiduRouter) baseRouter;
                                        eta = baiduRouter.getMapRouterModel() != null ? baiduRouter.getMapRouterModel().mDuration : 0.f;
                                        distance = baiduRouter.getMapRouterModel() != null ? baiduRouter.getMapRouterModel().mDistance : 0.f;
                                    }
                                    for (LatLng point : linePoints) {
                                        WritableMap routePoint = Arguments.createMap();
                                        routePoint.putDouble("lat", point.latitude);
                                        routePoint.putDouble("lng", point.longitude);
                                        // Every point is labelled bd09, whatever coordinate types
                                        // the start and destination had.
                                        routePoint.putString("type", "bd09");
                                        routePoint.putDouble("eta", eta);
                                        routePoint.putDouble("distance", distance);
                                        routePoints.pushMap(routePoint);
                                    }
                                    // The return stops the code below from resolving the same
                                    // promise a second time with an empty array.
                                    promise.resolve(routePoints);
                                    return;
                                }
                            }
                        }
                        // A failed search, or one without line points, resolves with an empty
                        // array instead of rejecting. Callers tell failure apart by the array
                        // having length 0.
                        WritableArray routePoints = Arguments.createArray();
                        promise.resolve(routePoints);
                    }

                    @Override
                    public void onMapRouterClickCallback(BaseRouter baseRouter) {
                        // Taps on the drawn route are not passed back to JavaScript. The handler
                        // check is the only thing this method does.
                        if (ASMUtils.getInterface("bab3c796c897f2f0971e9a9e28cb61cd", 2) != null) {
                            ASMUtils.getInterface("bab3c796c897f2f0971e9a9e28cb61cd", 2).accessFunc(2, new Object[]{baseRouter}, this);
                            return;
                        }

                    }
                });
            }
        });
    }

    /**
     * Works like drawRouteForProxyViewV3, but also sends the waypoints list to the router as
     * pass-by points, in the order JavaScript gave them. The result has the same point format,
     * with bd09 labels and eta and distance repeated on every point.
     */
    @ReactMethod
    public void drawRouteWithWayPointsForProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 8) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 8).accessFunc(8, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // Uses the same parameter class as drawRouteForProxyViewV3, and here the waypoints field
        // is read.
        final DrawRouteForProxyViewV3Params drawRouteParams = ReactNativeJson.convertToPOJO(params, DrawRouteForProxyViewV3Params.class);
        if (drawRouteParams == null) {
            promise.reject("parameters is illegal");
            return;
        }

        if (drawRouteParams.startCoordinate == null || drawRouteParams.destinationCoordinate == null) {
            promise.reject("parameters is illegal");
            return;
        }

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("909dfdfab28c21ea2805173bf404fdfc", 1) != null) {
                    ASMUtils.getInterface("909dfdfab28c21ea2805173bf404fdfc", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView is invalid");
                    return;
                }

                CtripMapLatLng startLatLng = new CtripMapLatLng();
                CtripMapLatLng endLatLng = new CtripMapLatLng();
                double startLat = drawRouteParams.startCoordinate.getCoordinate().getLatitude();
                double startLng = drawRouteParams.startCoordinate.getCoordinate().getLongitude();
                double endlat = drawRouteParams.destinationCoordinate.getCoordinate().getLatitude();
                double endlng = drawRouteParams.destinationCoordinate.getCoordinate().getLongitude();
                startLatLng.setLatLng(startLat, startLng);
                startLatLng.setCoordinateType(drawRouteParams.startCoordinate.getCoordinate().getGeoType());

                endLatLng.setLatLng(endlat, endlng);
                endLatLng.setCoordinateType(drawRouteParams.destinationCoordinate.getCoordinate().getGeoType());

                List<CtripMapLatLng> wayPoints = new ArrayList<CtripMapLatLng>();
                // A null or empty waypoints list leaves wayPoints empty, which makes the search a
                // plain start-to-destination route. Each waypoint keeps its own coordinate type,
                // just as the endpoints do.
                if (drawRouteParams.waypoints != null && drawRouteParams.waypoints.size() > 0) {
                    for (Annotation location : drawRouteParams.waypoints) {
                        CtripMapLatLng waypoint = new CtripMapLatLng();
                        waypoint.setLatLng(location.getCoordinate().getLatitude(), location.getCoordinate().getLongitude());
                        waypoint.setCoordinateType(location.getCoordinate().getGeoType());
                        wayPoints.add(waypoint);
                    }
                }

                CtripMapRouterModel mMapRouterModel = new CtripMapRouterModel();
                mMapRouterModel.mRouterType = drawRouteParams.transportType == 0 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                mMapRouterModel.mStartLatLng = startLatLng;
                mMapRouterModel.mEndLatLng = endLatLng;
                mMapRouterModel.color = drawRouteParams.routeColor;
                mMapRouterModel.width = drawRouteParams.routeWidth;
                mMapRouterModel.clearPreRoute = drawRouteParams.clearPrevRoute;
                mMapRouterModel.needSpan = drawRouteParams.changeScale;
                mMapRouterModel.isFromCRN = true;
                mMapRouterModel.isShowDirection = useDirectionModeForNav;
                mMapRouterModel.supportTraffic = useDirectionModeWithTrafficForNav;
                // The only field set here that drawRouteForProxyViewV3 leaves unset. Every other
                // field of the model is filled the same way in both methods.
                mMapRouterModel.mPassByPoints = wayPoints;
                mapProxyView.searchRoute(mMapRouterModel, new CMapRouterCallback<BaseRouter>() {
                    @Override
                    public void onMapRouterCallback(boolean result, BaseRouter baseRouter) {
                        if (ASMUtils.getInterface("50e8200d092045275975926299a1a8af", 1) != null) {
                            ASMUtils.getInterface("50e8200d092045275975926299a1a8af", 1).accessFunc(1, new Object[]{new Byte(result ? (byte) 1 : (byte) 0), baseRouter}, this);
                            return;
                        }
                        // On success, the route points are built as in drawRouteForProxyViewV3.
                        // The promise is resolved inside the line-points check.
                        if (result) {
                            if (baseRouter != null) {
                                List<LatLng> linePoints = baseRouter.getLinePoints();
                                if (linePoints != null && linePoints.size() > 0) {
                                    WritableArray routePoints = Arguments.createArray();
                                    double eta = 0.f;
                                    double distance = 0.f;
                                    if (baseRouter instanceof CBaiduRouter) {
                                        CBaiduRouter baiduRouter = (CBaiduRouter) baseRouter;
                                        eta = baiduRouter.getMapRouterModel() != null ? baiduRouter.getMapRouterModel().mDuration : 0.f;
                                        distance = baiduRouter.getMapRouterModel() != null ? baiduRouter.getMapRouterModel().mDistance : 0.f;
                                    }
                                    for (LatLng point : linePoints) {
                                        WritableMap routePoint = Arguments.createMap();
                                        routePoint.putDouble("lat", point.latitude);
                                        routePoint.putDouble("lng", point.longitude);
                                        routePoint.putString("type", "bd09");
                                        routePoint.putDouble("eta", eta);
                                        routePoint.putDouble("distance", distance);
                                        routePoints.pushMap(routePoint);
                                    }
                                    promise.resolve(routePoints);
                                }
                            }
                        } else {
                            // A search that reports failure resolves with an empty array rather
                            // than rejecting, so JavaScript checks the array length.
                            WritableArray routePoints = Arguments.createArray();
                            promise.resolve(routePoints);
                        }
                    }

                    @Override
                    public void onMapRouterClickCallback(BaseRouter baseRouter) {
                        if (ASMUtils.getInterface("50e8200d092045275975926299a1a8af", 2) != null) {
                            ASMUtils.getInterface("50e8200d092045275975926299a1a8af", 2).accessFunc(2, new Object[]{baseRouter}, this);
                            return;
                        }

                    }
                });
            }
        });
    }

    /**
     * Frames every given annotation in the view with the given edge padding, animated. Resolves
     * with the centre of the framed box, its half-height and half-width as latDelta and lngDelta,
     * and its coordinate type.
     */
    @ReactMethod
    public void regionToFitMapAnnotations(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 9) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 9).accessFunc(9, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // edgePadding arrives as a string-to-Integer map, unlike the EdgeMap object used by the
        // annotations-and-location method.
        final RegionToFitMapAnnotationsParams regionParams = ReactNativeJson.convertToPOJO(params, RegionToFitMapAnnotationsParams.class);
        if (regionParams == null) {
            promise.reject("parameters is illegal");
            return;
        }
        // An empty list is rejected because there would be no points to build bounds from.
        if (regionParams.annotationList == null || regionParams.annotationList.size() == 0) {
            promise.reject("parameters is illegal");
            return;
        }
        // All four padding keys must be present, and extra keys are allowed. For example, {top:
        // 10, bottom: 10, left: 20} is rejected for lacking right.
        if (regionParams.edgePadding == null || !regionParams.edgePadding.containsKey("top") || !regionParams.edgePadding.containsKey("bottom") || !regionParams.edgePadding.containsKey("left") || !regionParams.edgePadding.containsKey("right")) {
            promise.reject("parameters is illegal");
            return;
        }
        final LatLngBounds bounds;
        // The bounds are computed on the calling thread before the UI block is queued, because
        // they need only the parameters and not the view.
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        for (Annotation annotation : regionParams.annotationList) {
            CtripMapLatLng latLng = new CtripMapLatLng();
            latLng.setLatitude(annotation.getCoordinate().getLatitude());
            latLng.setLongitude(annotation.getCoordinate().getLongitude());
            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
            // Each annotation is built with its own type and then converted by convertBD02LatLng
            // into the LatLng the builder accepts. Annotations given in different systems
            // therefore end up in one box, whose corners are tagged BD09 below.
            latLngBuilder.include(latLng.convertBD02LatLng());
        }
        // The built bounds hold the southwest and northeast corners of the smallest box that
        // contains every included point.
        bounds = latLngBuilder.build();
        // The corners are wrapped again as CtripMapLatLng tagged BD09, because
        // zoomToSpanWithPadding takes that type along with the padding map.
        CtripMapLatLng sw = new CtripMapLatLng();
        sw.setLatLng(bounds.southwest.latitude, bounds.southwest.longitude);
        sw.setCoordinateType(GeoType.BD09);

        CtripMapLatLng ne = new CtripMapLatLng();
        ne.setLatLng(bounds.northeast.latitude, bounds.northeast.longitude);
        ne.setCoordinateType(GeoType.BD09);

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("a5cf6161b4e0510237ef51e126d57414", 1) != null) {
                    ASMUtils.getInterface("a5cf6161b4e0510237ef51e126d57414", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView is invalid");
                    return;
                }

                // The last argument, true, animates the camera move. The padding map goes through
                // unchanged, keyed by top, bottom, left and right.
                mapProxyView.zoomToSpanWithPadding(sw, ne, regionParams.edgePadding, true);

                // The centre is the arithmetic midpoint of the two corners, taken from the bounds
                // rather than read back from the map after zooming.
                CtripMapLatLng centerPoint = new CtripMapLatLng();
                centerPoint.setLatitude((sw.getLatitude() + ne.getLatitude()) / 2);
                centerPoint.setLongitude((sw.getLongitude() + ne.getLongitude()) / 2);
                // Each delta is half the box's extent. For sw (30.0, 120.0) and ne (31.0, 121.0),
                // the centre is (30.5, 120.5) and both deltas are 0.5. A single annotation makes
                // sw equal ne, so both deltas are 0.
                double latDelta = Math.abs(sw.getLatitude() - centerPoint.getLatitude());
                double lngDelta = Math.abs(sw.getLongitude() - centerPoint.getLongitude());
                centerPoint.setCoordinateType(GeoType.BD09);

                WritableMap ret = Arguments.createMap();
                ret.putDouble("lat", centerPoint.getLatitude());
                ret.putDouble("lng", centerPoint.getLongitude());
                ret.putDouble("latDelta", latDelta);
                ret.putDouble("lngDelta", lngDelta);
                // The type string comes from the BD09 tag set just above, so the returned type
                // always names that system.
                ret.putString("type", CtripMapLatLng.getStringFromMapType(centerPoint.getCoordinateType()));
                promise.resolve(ret);
            }
        });
    }

    /**
     * Converts a geographic coordinate into a point on the proxy view and resolves with its x and
     * y.
     */
    @ReactMethod
    public void convertCoordinateForProxyView(final int viewTag, final ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 10) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 10).accessFunc(10, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        final ConvertCoordinateParam convertCoordinateParams = ReactNativeJson.convertToPOJO(params, ConvertCoordinateParam.class);
        // Both a failed mapping and a missing coordinate reject before the view is touched.
        if (convertCoordinateParams == null || convertCoordinateParams.coordinate == null) {
            promise.reject("parameters is illegal");
            return;
        }

        // The coordinate type is kept with the numbers so the view can convert from whatever
        // system JavaScript used. The object is final so the UI block can capture it.
        final CtripMapLatLng latlng = new CtripMapLatLng();
        latlng.setLatitude(convertCoordinateParams.coordinate.getLatitude());
        latlng.setLongitude(convertCoordinateParams.coordinate.getLongitude());
        latlng.setCoordinateType(convertCoordinateParams.coordinate.getGeoType());

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("a8152b90f70f0ed78fb9bd0472cb5cd5", 1) != null) {
                    ASMUtils.getInterface("a8152b90f70f0ed78fb9bd0472cb5cd5", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                Point point = mapProxyView.convertCoordinate(latlng);
                if (point != null) {
                    // android.graphics.Point holds int x and y. They are put into the result as
                    // doubles.
                    WritableMap ret = new WritableNativeMap();
                    ret.putDouble("x", point.x);
                    ret.putDouble("y", point.y);
                    promise.resolve(ret);
                }
            }
        });

    }

    /**
     * Tells the listener, collects the positioned annotations, shows the user's location and
     * starts locating. When a coordinate arrives, the map is framed around the annotations plus
     * the user's position with the caller's padding, and the promise resolves with
     * includeUserLocation true. A location failure resolves it false, and in that case no framing
     * is done here.
     */
    @ReactMethod
    public void addMapAnnotationsAndUserLocationForProxyViewV2WithPadding(final int viewTag, final ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 11) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 11).accessFunc(11, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        final AddMapAnnotationsAndUserLocationParam anntationParams = ReactNativeJson.convertToPOJO(params, AddMapAnnotationsAndUserLocationParam.class);
        // Every required piece is checked before the UI block is queued. edgePadding must be
        // present as an EdgeMap object, but its four fields are not checked.
        if (anntationParams == null || anntationParams.annotationList == null || anntationParams.annotationList.size() == 0 || anntationParams.edgePadding == null) {
            promise.reject("parameters is illegal");
            return;
        }

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("0c9f07436828106b82e71a019b49f654", 1) != null) {
                    ASMUtils.getInterface("0c9f07436828106b82e71a019b49f654", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // The listener gets the untouched params, including annotations the loop below
                // skips. It runs on the UI thread, inside the block.
                if (mAddAnnotationActionListener != null) {
                    mAddAnnotationActionListener.addAnnotations(params);
                }
                // Final so the location callback can append the user's coordinate to this same
                // list later.
                final List<CtripMapLatLng> latLngList = new ArrayList<CtripMapLatLng>();
                for (Annotation annotation : anntationParams.annotationList) {
                    CtripMapLatLng latlng = new CtripMapLatLng();
                    // A latitude or longitude of exactly -1 marks an annotation without a
                    // position, and it is left out of the span. For example, (31.2, -1) is
                    // skipped, while (31.2, -1.5) is kept.
                    if (annotation.getCoordinate().getLatitude() == -1 || annotation.getCoordinate().getLongitude() == -1) {
                        continue;
                    }
                    latlng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                    latlng.setCoordinateType(annotation.getCoordinate().getGeoType());
                    latLngList.add(latlng);
                }

                // Shows the user's position on the map whether or not the locating below succeeds.
                mapProxyView.showUserLocation();
                // Shared by the callbacks below, which write includeUserLocation into it. Final so
                // they can capture it.
                final WritableMap ret = new WritableNativeMap();
                // startLocating reports through this listener after execute returns. The promise
                // is settled only from its coordinate and failure callbacks.
                CTLocationManager.getInstance().startLocating(new CTLocationListener() {
                    @Override
                    public void onLocationCtripCity(CTCtripCity ctCtripCity) {
                        // The city result is not used here.
                        if (ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 3) != null) {
                            ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 3).accessFunc(3, new Object[]{ctCtripCity}, this);
                            return;
                        }

                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType loactionErrorType) {
                        if (ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 4) != null) {
                            ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 4).accessFunc(4, new Object[]{loactionErrorType}, this);
                            return;
                        }
                        // This default message is kept for any failure type not listed in the
                        // switch. Each listed type gets its own message, prefixed with a code from
                        // -201 to -205.
                        String errMsg = "定位失败";
                        switch (loactionErrorType) {
                            case CTLocationFailTypeNotEnabled:
                                errMsg = "(-201)定位未开启";
                                break;
                            case CTLocationFailTypeCoordinate:
                                errMsg = "(-202)获取经纬度失败";
                                break;
                            case CTLocationFailTypeTimeout:
                                errMsg = "(-203)定位超时";
                                break;
                            case CTLocationFailTypeGeoAddress:
                                errMsg = "(-204)逆地址解析失败";
                                break;
                            case CTLocationFailTypeCtripCity:
                                errMsg = "(-205)获取Acme城市信息失败";
                                break;
                        }
                        // The message is shown as a toast only in a development package.
                        // JavaScript receives includeUserLocation false either way.
                        if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                            Toast.makeText(mapProxyView.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                        }

                        // A location failure resolves rather than rejects, so callers check
                        // includeUserLocation instead of catching.
                        ret.putBoolean("includeUserLocation", false);
                        promise.resolve(ret);
                    }

                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                        if (ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 1) != null) {
                            ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 1).accessFunc(1, new Object[]{ctCoordinate2D}, this);
                            return;
                        }
                        // This callback extends the span, sets includeUserLocation on the shared
                        // ret and resolves with a separate map, so a later onLocationFail can still
                        // write to ret. A null coordinate changes nothing.
                        if (ctCoordinate2D != null) {
                            // The reported coordinate's type name is mapped back through
                            // getMapTypeFromString, so it is handled like the annotations' own
                            // types.
                            CtripMapLatLng latlng = new CtripMapLatLng();
                            latlng.setLatLng(ctCoordinate2D.latitude, ctCoordinate2D.longitude);
                            latlng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(ctCoordinate2D.coordinateType.getName()));
                            latLngList.add(latlng);
                            // The EdgeMap fields are copied into a string-keyed map because this
                            // overload of zoomToSpanWithPadding takes one. The keys are the same
                            // four that regionToFitMapAnnotations requires.
                            Map<String, Integer> edges = new HashMap<String, Integer>();
                            edges.put("top", anntationParams.edgePadding.top);
                            edges.put("bottom", anntationParams.edgePadding.bottom);
                            edges.put("right", anntationParams.edgePadding.right);
                            edges.put("left", anntationParams.edgePadding.left);
                            // The span covers the annotations kept by the loop plus the user's
                            // coordinate. Unlike regionToFitMapAnnotations, animation follows the
                            // caller's animate flag.
                            mapProxyView.zoomToSpanWithPadding(latLngList, edges, anntationParams.animate);
                            ret.putBoolean("includeUserLocation", true);
                            WritableMap result = new WritableNativeMap();
                            result.putBoolean("includeUserLocation", true);
                            promise.resolve(result);
                        }
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {
                        // The address result is not used here.
                        if (ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 2) != null) {
                            ASMUtils.getInterface("2eb12994efaecc0b42294df4789cd763", 2).accessFunc(2, new Object[]{ctGeoAddress}, this);
                            return;
                        }

                    }
                });

            }
        });
    }

    /**
     * Moves the view's movable marker along the given places, each with its own heading, and
     * resolves with an empty map when the animation finishes.
     */
    @ReactMethod
    public void moveAnnotationStartForProxyView(final int viewTag, final ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 12) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 12).accessFunc(12, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        final MoveAnnotationParam movePlacesParams = ReactNativeJson.convertToPOJO(params, MoveAnnotationParam.class);
        // The places sit one level down: a wrapper object whose params field holds places and
        // animationTime. A missing wrapper rejects.
        if (movePlacesParams == null || movePlacesParams.params == null) {
            promise.reject("parameters is illegal");
            return;
        }
        // An empty path is rejected before the UI block is queued.
        if (movePlacesParams.params.places == null || movePlacesParams.params.places.size() == 0) {
            promise.reject("parameters is illegal");
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("c58cfbf4e4bb051ba226f641bb09bd16", 1) != null) {
                    ASMUtils.getInterface("c58cfbf4e4bb051ba226f641bb09bd16", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }
                // routes and angles are parallel lists: angles.get(i) is the heading used at
                // routes.get(i).
                List<CtripMapLatLng> routes = new ArrayList<CtripMapLatLng>();
                List<Integer> angles = new ArrayList<Integer>();
                for (Place place : movePlacesParams.params.places) {
                    CtripMapLatLng routePoint = new CtripMapLatLng();
                    routePoint.setLatLng(place.lat, place.lng);
                    // getType maps the place's type string. An unrecognised string gives
                    // GeoType.UNKNOWN instead of failing.
                    routePoint.setCoordinateType(place.getType());
                    routes.add(routePoint);
                    angles.add(place.angle);
                }

                // The marker comes from getMovableMarker at the time the block runs. animationTime
                // is passed through unchanged.
                mapProxyView.moveMarker(mapProxyView.getMovableMarker(), routes, angles, movePlacesParams.params.animationTime, new MarkerAnimationExecuteListener() {
                    @Override
                    public void onAnimationStart() {
                        // The start of the animation is not reported to JavaScript.
                        if (ASMUtils.getInterface("f916ce549b6218cdc76d748b1f696173", 1) != null) {
                            ASMUtils.getInterface("f916ce549b6218cdc76d748b1f696173", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                    }

                    @Override
                    public void onAnimationFinish() {
                        if (ASMUtils.getInterface("f916ce549b6218cdc76d748b1f696173", 2) != null) {
                            ASMUtils.getInterface("f916ce549b6218cdc76d748b1f696173", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        // Resolution waits for the end of the animation, so JavaScript can chain
                        // the next move after it.
                        promise.resolve(Arguments.createMap());
                    }
                });

            }
        });
    }

    /**
     * Runs a one-off route search between two coordinates, driving for transportType 0 and walking
     * otherwise. Resolves with isSuccess true and the first route's duration as etaTime. Any
     * failed search rejects.
     */
    @ReactMethod
    public void calculateRouteETAForProxyView(final int viewTag, final ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 13) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 13).accessFunc(13, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // Coordinates here use the keys lat and lon, unlike the lat and lng used by annotations
        // and route points elsewhere in the module.
        final MapRouteParams v5Params = ReactNativeJson.convertToPOJO(params, MapRouteParams.class);
        if (v5Params == null) {
            promise.reject("parameters is illegal");
            return;
        }
        LatLngParams startLatLng = v5Params.startCoordinate;
        LatLngParams endLatLng = v5Params.destinationCoordinate;
        if (startLatLng == null || endLatLng == null) {
            promise.reject("parameters is illegal");
            return;
        }

        // One CtripMapLatLng is reused for both endpoints: the type is set first, then the
        // numbers, then the conversion to BD09. startPoint copies the converted numbers into a new
        // LatLng before the object is overwritten for the destination.
        CtripMapLatLng centerPoint = new CtripMapLatLng();
        // An empty or missing coordinateType falls back to the gcj02 name, so {lat, lon} with no
        // type is read as gcj02 before it is converted.
        centerPoint.setCoordinateType(CtripMapLatLng.getMapTypeFromString(!TextUtils.isEmpty(startLatLng.coordinateType) ? startLatLng.coordinateType : GeoType.GCJ02.getName()));
        centerPoint.setLatLng(startLatLng.lat, startLatLng.lon);
        centerPoint.convetTypeLatLng(GeoType.BD09);
        final LatLng startPoint = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        centerPoint.setCoordinateType(CtripMapLatLng.getMapTypeFromString(!TextUtils.isEmpty(endLatLng.coordinateType) ? endLatLng.coordinateType : GeoType.GCJ02.getName()));
        centerPoint.setLatLng(endLatLng.lat, endLatLng.lon);
        centerPoint.convetTypeLatLng(GeoType.BD09);
        final LatLng endPoint = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("72874c92422877d570602dda55dcb89c", 1) != null) {
                    ASMUtils.getInterface("72874c92422877d570602dda55dcb89c", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // A new search object is made for every call. The result callback destroys it
                // before reading the result.
                RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
                // Only the walking and driving handlers do work. The other result types are never
                // requested, so their handlers stay empty.
                routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult result) {
                        if (ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 1) != null) {
                            ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        try {
                            // An error during destroy is printed and swallowed, so the promise
                            // below is still settled.
                            routePlanSearch.destroy();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Stays false unless a usable first route is found, which sends every
                        // other outcome to the reject below.
                        boolean didSearchRouteInfo = false;
                        // Success needs NO_ERROR, a non-empty list of route lines and a non-null
                        // first entry. Only that first route is used.
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (result.getRouteLines() != null && !result.getRouteLines().isEmpty()) {
                                if (result.getRouteLines().get(0) != null) {
                                    WalkingRouteLine routeLine = result.getRouteLines().get(0);
                                    WritableMap ret = new WritableNativeMap();
                                    ret.putBoolean("isSuccess", true);
                                    // The duration goes into the result as an int, under etaTime.
                                    ret.putInt("etaTime", routeLine.getDuration());
                                    promise.resolve(ret);
                                    didSearchRouteInfo = true;
                                }
                            }
                        }
                        if (!didSearchRouteInfo) {
                            promise.reject("CRNMapProxyView search walking line failed.");
                        }
                    }

                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult result) {
                        if (ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 2) != null) {
                            ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 2).accessFunc(2, new Object[]{result}, this);
                            return;
                        }

                    }

                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
                        if (ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 3) != null) {
                            ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 3).accessFunc(3, new Object[]{result}, this);
                            return;
                        }

                    }

                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {
                        if (ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 4) != null) {
                            ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 4).accessFunc(4, new Object[]{result}, this);
                            return;
                        }
                        // Same steps as the walking handler: destroy first, then resolve from the
                        // first route line or reject.
                        try {
                            routePlanSearch.destroy();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        boolean didSearchRouteInfo = false;
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (result.getRouteLines() != null && !result.getRouteLines().isEmpty()) {
                                if (result.getRouteLines().get(0) != null) {
                                    DrivingRouteLine routeLine = result.getRouteLines().get(0);
                                    WritableMap ret = new WritableNativeMap();
                                    ret.putBoolean("isSuccess", true);
                                    ret.putInt("etaTime", routeLine.getDuration());
                                    promise.resolve(ret);
                                    didSearchRouteInfo = true;
                                }
                            }
                        }
                        if (!didSearchRouteInfo) {
                            promise.reject("CRNMapProxyView search walking line failed.");
                        }
                    }

                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult result) {
                        if (ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 5) != null) {
                            ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 5).accessFunc(5, new Object[]{result}, this);
                            return;
                        }

                    }

                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult result) {
                        if (ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 6) != null) {
                            ASMUtils.getInterface("b02d7871d7e4b06527409bd913c4b1ba", 6).accessFunc(6, new Object[]{result}, this);
                            return;
                        }

                    }
                });

                // The search starts here and completes in the listener above. transportType 0
                // selects a driving search; any other value selects walking.
                if (v5Params.transportType == 0) {
                    //车
                    routePlanSearch.drivingSearch(
                            new DrivingRoutePlanOption()
                                    .from(PlanNode.withLocation(startPoint))
                                    .to(PlanNode.withLocation(endPoint)));

                } else {
                    //步行
                    routePlanSearch.walkingSearch(
                            new WalkingRoutePlanOption()
                                    .from(PlanNode.withLocation(startPoint))
                                    .to(PlanNode.withLocation(endPoint))
                    );
                }
            }
        });
    }

    /**
     * Same flow as calculateRouteETAForProxyView, including the default to gcj02 and the
     * conversion to BD09. Resolves with isSuccess true and the first route's distance instead of
     * its duration.
     */
    @ReactMethod
    public void calculateRouteDistanceForProxyView(final int viewTag, final ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 14) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 14).accessFunc(14, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // Takes the same MapRouteParams as the ETA method, so the same JavaScript object works for
        // both.
        final MapRouteParams v5Params = ReactNativeJson.convertToPOJO(params, MapRouteParams.class);
        if (v5Params == null) {
            promise.reject("parameters is illegal");
            return;
        }
        LatLngParams startLatLng = v5Params.startCoordinate;
        LatLngParams endLatLng = v5Params.destinationCoordinate;
        if (startLatLng == null || endLatLng == null) {
            promise.reject("parameters is illegal");
            return;
        }

        CtripMapLatLng centerPoint = new CtripMapLatLng();
        centerPoint.setCoordinateType(CtripMapLatLng.getMapTypeFromString(!TextUtils.isEmpty(startLatLng.coordinateType) ? startLatLng.coordinateType : GeoType.GCJ02.getName()));
        centerPoint.setLatLng(startLatLng.lat, startLatLng.lon);
        centerPoint.convetTypeLatLng(GeoType.BD09);
        final LatLng startPoint = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        centerPoint.setCoordinateType(CtripMapLatLng.getMapTypeFromString(!TextUtils.isEmpty(endLatLng.coordinateType) ? endLatLng.coordinateType : GeoType.GCJ02.getName()));
        centerPoint.setLatLng(endLatLng.lat, endLatLng.lon);
        centerPoint.convetTypeLatLng(GeoType.BD09);
        final LatLng endPoint = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("29c2ec91eeda51e4f9f3804b850223a8", 1) != null) {
                    ASMUtils.getInterface("29c2ec91eeda51e4f9f3804b850223a8", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // The search object is again created per call and destroyed by whichever handler
                // receives the result.
                RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
                routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult result) {
                        if (ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 1) != null) {
                            ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        try {
                            routePlanSearch.destroy();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        boolean didSearchRouteInfo = false;
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (result.getRouteLines() != null && !result.getRouteLines().isEmpty()) {
                                if (result.getRouteLines().get(0) != null) {
                                    WalkingRouteLine routeLine = result.getRouteLines().get(0);
                                    WritableMap ret = new WritableNativeMap();
                                    ret.putBoolean("isSuccess", true);
                                    // The distance is taken from the route line, which follows
                                    // roads or paths, and put into the result as an int. This
                                    // differs from the straight-line value in
                                    // calcMeterBetweenCoordinate.
                                    ret.putInt("distance", routeLine.getDistance());
                                    promise.resolve(ret);
                                    didSearchRouteInfo = true;
                                }
                            }
                        }
                        if (!didSearchRouteInfo) {
                            promise.reject("CRNMapProxyView search walking line failed.");
                        }
                    }

                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult result) {
                        if (ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 2) != null) {
                            ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 2).accessFunc(2, new Object[]{result}, this);
                            return;
                        }

                    }

                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
                        if (ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 3) != null) {
                            ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 3).accessFunc(3, new Object[]{result}, this);
                            return;
                        }

                    }

                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult result) {
                        if (ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 4) != null) {
                            ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 4).accessFunc(4, new Object[]{result}, this);
                            return;
                        }
                        try {
                            routePlanSearch.destroy();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        boolean didSearchRouteInfo = false;
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (result.getRouteLines() != null && !result.getRouteLines().isEmpty()) {
                                if (result.getRouteLines().get(0) != null) {
                                    DrivingRouteLine routeLine = result.getRouteLines().get(0);
                                    WritableMap ret = new WritableNativeMap();
                                    ret.putBoolean("isSuccess", true);
                                    ret.putInt("distance", routeLine.getDistance());
                                    promise.resolve(ret);
                                    didSearchRouteInfo = true;
                                }
                            }
                        }
                        if (!didSearchRouteInfo) {
                            promise.reject("CRNMapProxyView search walking line failed.");
                        }
                    }

                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult result) {
                        if (ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 5) != null) {
                            ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 5).accessFunc(5, new Object[]{result}, this);
                            return;
                        }

                    }

                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult result) {
                        if (ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 6) != null) {
                            ASMUtils.getInterface("c06ad3fbeef793f9611c63a74c197158", 6).accessFunc(6, new Object[]{result}, this);
                            return;
                        }

                    }
                });

                if (v5Params.transportType == 0) {
                    //车
                    routePlanSearch.drivingSearch(
                            new DrivingRoutePlanOption()
                                    .from(PlanNode.withLocation(startPoint))
                                    .to(PlanNode.withLocation(endPoint)));

                } else {
                    //步行
                    routePlanSearch.walkingSearch(
                            new WalkingRoutePlanOption()
                                    .from(PlanNode.withLocation(startPoint))
                                    .to(PlanNode.withLocation(endPoint))
                    );
                }
            }
        });
    }

    /**
     * Resolves exist true when the view currently has a movable marker and false otherwise. params
     * is not read.
     */
    @ReactMethod
    public void isMoveableAnnotationExist(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 15) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 15).accessFunc(15, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("9c05c78b75f67755bbb48b36d5c1af59", 1) != null) {
                    ASMUtils.getInterface("9c05c78b75f67755bbb48b36d5c1af59", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                WritableMap ret = new WritableNativeMap();
                // Only checks for presence. The marker itself is not returned.
                ret.putBoolean("exist", mapProxyView.getMovableMarker() == null ? false : true);
                promise.resolve(ret);
            }
        });
    }

    /**
     * Asks the view for its map rectangle and resolves with the rectangle's height. params is not
     * read.
     */
    @ReactMethod
    public void getVisibleMapHeightForProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 16) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 16).accessFunc(16, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("27b9b31ad93e85d78b0560cdb8d0b63e", 1) != null) {
                    ASMUtils.getInterface("27b9b31ad93e85d78b0560cdb8d0b63e", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // The rectangle is delivered to the listener, which may run after execute returns.
                mapProxyView.getMapRect(new MapRectResultListener() {
                    @Override
                    public void onMapRectResult(MapRect mapRect) {
                        if (ASMUtils.getInterface("1bbabd782db6001b31e055313c60f606", 1) != null) {
                            ASMUtils.getInterface("1bbabd782db6001b31e055313c60f606", 1).accessFunc(1, new Object[]{mapRect}, this);
                            return;
                        }
                        if (mapRect != null) {
                            WritableMap ret = new WritableNativeMap();
                            ret.putDouble("height", mapRect.height);
                            promise.resolve(ret);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as getVisibleMapHeightForProxyView, but resolves with the rectangle's width.
     */
    @ReactMethod
    public void getVisibleMapWidthForProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 17) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 17).accessFunc(17, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("46d52338ca5a92b8644e8f9dc961ef2c", 1) != null) {
                    ASMUtils.getInterface("46d52338ca5a92b8644e8f9dc961ef2c", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                mapProxyView.getMapRect(new MapRectResultListener() {
                    @Override
                    public void onMapRectResult(MapRect mapRect) {
                        if (ASMUtils.getInterface("bace715c60f095b6de1cab6a3db8d6ad", 1) != null) {
                            ASMUtils.getInterface("bace715c60f095b6de1cab6a3db8d6ad", 1).accessFunc(1, new Object[]{mapRect}, this);
                            return;
                        }
                        if (mapRect != null) {
                            WritableMap ret = new WritableNativeMap();
                            // The width is put into the result as a double, under the key width.
                            ret.putDouble("width", mapRect.width);
                            promise.resolve(ret);
                        }
                    }
                });
            }
        });
    }

    /**
     * Resolves the straight-line distance between two coordinates as distance. Each coordinate
     * defaults to gcj02 and is converted to BD09 first. The view checks still apply, even though
     * the result does not use the view.
     */
    @ReactMethod
    public void calcMeterBetweenCoordinate(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 18) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 18).accessFunc(18, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // The two points arrive under the keys coordinate and andCoordinate, each with lat, lon
        // and an optional coordinateType.
        final MapCalculateTwoCoordinatesParams distanceParams = ReactNativeJson.convertToPOJO(params, MapCalculateTwoCoordinatesParams.class);
        if (distanceParams == null) {
            promise.reject("parameters is illegal");
            return;
        }
        LatLngParams startLatLng = distanceParams.coordinate;
        LatLngParams endLatLng = distanceParams.andCoordinate;
        if (startLatLng == null || endLatLng == null) {
            promise.reject("parameters is illegal");
            return;
        }


        // The same reused-object conversion as in the route methods. Each LatLng is copied out
        // before the object is overwritten for the next point.
        CtripMapLatLng centerPoint = new CtripMapLatLng();
        centerPoint.setCoordinateType(CtripMapLatLng.getMapTypeFromString(!TextUtils.isEmpty(startLatLng.coordinateType) ? startLatLng.coordinateType : GeoType.GCJ02.getName()));
        centerPoint.setLatLng(startLatLng.lat, startLatLng.lon);
        centerPoint.convetTypeLatLng(GeoType.BD09);
        final LatLng startPoint = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        centerPoint.setCoordinateType(CtripMapLatLng.getMapTypeFromString(!TextUtils.isEmpty(endLatLng.coordinateType) ? endLatLng.coordinateType : GeoType.GCJ02.getName()));
        centerPoint.setLatLng(endLatLng.lat, endLatLng.lon);
        centerPoint.convetTypeLatLng(GeoType.BD09);
        final LatLng endPoint = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("7ad0a6f23ba918312f9fd5d1d539e3b4", 1) != null) {
                    ASMUtils.getInterface("7ad0a6f23ba918312f9fd5d1d539e3b4", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                WritableMap ret = new WritableNativeMap();
                // DistanceUtil.getDistance returns the distance between the two LatLng points in
                // meters.
                ret.putDouble("distance", DistanceUtil.getDistance(startPoint, endPoint));
                promise.resolve(ret);
            }
        });
    }

    /**
     * Reads the map's properties and resolves with the zoom level under the key level. params is
     * not read.
     */
    @ReactMethod
    public void currentZoomLevelForProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 19) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 19).accessFunc(19, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("0821a1aca55622f9a73d12e3f7feef9f", 1) != null) {
                    ASMUtils.getInterface("0821a1aca55622f9a73d12e3f7feef9f", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // Properties arrive through the listener. The promise is resolved only when they
                // are non-null.
                mapProxyView.getMapProperty(new OnMapPropertiesGetListener() {
                    @Override
                    public void onMapPropertiesGet(CMapProperty property) {
                        if (ASMUtils.getInterface("d65bd6f79e8876e7b6db78b9e263ce6e", 1) != null) {
                            ASMUtils.getInterface("d65bd6f79e8876e7b6db78b9e263ce6e", 1).accessFunc(1, new Object[]{property}, this);
                            return;
                        }
                        if (property != null) {
                            // The zoom level is put into the result as a double.
                            double zoom = property.getZoomLevel();
                            WritableMap ret = new WritableNativeMap();
                            ret.putDouble("level", zoom);
                            promise.resolve(ret);
                        }
                    }

                });
            }
        });
    }

    /**
     * Behaves exactly as currentZoomLevelForProxyView, so JavaScript can use either name and get
     * the same level result.
     */
    @ReactMethod
    public void getCurrentZoomLevelForProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 20) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 20).accessFunc(20, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("9b77b62996884020704d0a06c598b711", 1) != null) {
                    ASMUtils.getInterface("9b77b62996884020704d0a06c598b711", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                mapProxyView.getMapProperty(new OnMapPropertiesGetListener() {
                    @Override
                    public void onMapPropertiesGet(CMapProperty property) {
                        if (ASMUtils.getInterface("43c6ebd9f8055470eb5cd875cf9e60ad", 1) != null) {
                            ASMUtils.getInterface("43c6ebd9f8055470eb5cd875cf9e60ad", 1).accessFunc(1, new Object[]{property}, this);
                            return;
                        }
                        if (property != null) {
                            double zoom = property.getZoomLevel();
                            WritableMap ret = new WritableNativeMap();
                            ret.putDouble("level", zoom);
                            promise.resolve(ret);
                        }
                    }

                });
            }
        });
    }

    /**
     * Resolves with the map's centre under the keys lat and lon. No coordinate type is attached,
     * so the caller gets the numbers in whatever system the property holds.
     */
    @ReactMethod
    public void getCurrentCenterProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 21) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 21).accessFunc(21, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("84ec93622770940a78006085c5d15d14", 1) != null) {
                    ASMUtils.getInterface("84ec93622770940a78006085c5d15d14", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                mapProxyView.getMapProperty(new OnMapPropertiesGetListener() {
                    @Override
                    public void onMapPropertiesGet(CMapProperty property) {
                        if (ASMUtils.getInterface("54cf8fed9eb1808ed3f5a0e3f8c1da92", 1) != null) {
                            ASMUtils.getInterface("54cf8fed9eb1808ed3f5a0e3f8c1da92", 1).accessFunc(1, new Object[]{property}, this);
                            return;
                        }
                        if (property != null) {
                            // The centre is read from the same property object that the zoom
                            // methods use.
                            CtripMapLatLng center = property.getCenterLatLng();
                            WritableMap ret = new WritableNativeMap();
                            // With no centre available, the promise still resolves, but with an
                            // empty map.
                            if (center != null) {
                                ret.putDouble("lat", center.getLatitude());
                                ret.putDouble("lon", center.getLongitude());
                            }
                            promise.resolve(ret);
                        }
                    }

                });
            }
        });
    }

    /**
     * Same as getCurrentCenterProxyView: it returns the lat and lon keys and resolves an empty map
     * when there is no centre.
     */
    @ReactMethod
    public void getCenterCoordinateForProxyView(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 22) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 22).accessFunc(22, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("a28f964f1b953461ef4cd477ccdf44b2", 1) != null) {
                    ASMUtils.getInterface("a28f964f1b953461ef4cd477ccdf44b2", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                mapProxyView.getMapProperty(new OnMapPropertiesGetListener() {
                    @Override
                    public void onMapPropertiesGet(CMapProperty property) {
                        if (ASMUtils.getInterface("b14cc280a4a77c8dff69e5fd6b1dda1c", 1) != null) {
                            ASMUtils.getInterface("b14cc280a4a77c8dff69e5fd6b1dda1c", 1).accessFunc(1, new Object[]{property}, this);
                            return;
                        }
                        if (property != null) {
                            CtripMapLatLng center = property.getCenterLatLng();
                            WritableMap ret = new WritableNativeMap();
                            if (center != null) {
                                ret.putDouble("lat", center.getLatitude());
                                ret.putDouble("lon", center.getLongitude());
                            }
                            promise.resolve(ret);
                        }
                    }

                });
            }
        });
    }

    /**
     * Resolves with the view's recorded annotations as an array of maps under annotations. Each
     * map is converted from the JSON stored for one record.
     */
    @ReactMethod
    public void existAnnotationsForProxyView(final int viewTag, final ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 23) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 23).accessFunc(23, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("a773bf57ac2851972dbb1720744c24d1", 1) != null) {
                    ASMUtils.getInterface("a773bf57ac2851972dbb1720744c24d1", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // Records are keyed by string. Only the values become array entries, in the order
                // the returned map iterates.
                Map<String, JSONObject> allData = mapProxyView.getAnnotationRecords();
                if (allData != null && allData.size() > 0) {
                    WritableMap ret = new WritableNativeMap();
                    WritableArray annotations = Arguments.createArray();
                    for (Map.Entry<String, JSONObject> entry : allData.entrySet()) {
                        // A record that converts to null is skipped, so the array can be shorter
                        // than the map.
                        WritableMap annotation = ReactNativeJson.convertJsonToMap(entry.getValue());
                        if (annotation != null) {
                            annotations.pushMap(annotation);
                        }
                    }
                    ret.putArray("annotations", annotations);
                    promise.resolve(ret);
                }
            }
        });
    }

    /**
     * Moves the map to the indoor map at an annotation, optionally locking the area, and resolves
     * with success and the indoor map details. Parameter and view problems reject with Throwable
     * objects rather than plain strings.
     */
    @ReactMethod
    public void showIndoorMapWithAnnotation(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 24) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 24).accessFunc(24, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        final ShowIndoorMapParams mapParams = ReactNativeJson.convertToPOJO(params, ShowIndoorMapParams.class);
        if (mapParams == null) {
            // The POJO mapping failing and a missing annotation or coordinate reject with the same
            // message.
            promise.reject(new Throwable("parameters is illegal"));
            return;
        }
        final Annotation annotation = mapParams.annotation;
        final boolean lockarea = mapParams.lockarea;
        if (annotation == null || annotation.getCoordinate() == null) {
            promise.reject(new Throwable("parameters is illegal"));
            return;
        }
        // The constructor takes the coordinate type first, then latitude and longitude, so the
        // annotation's own system is kept.
        final CtripMapLatLng ctMapLatLng = new CtripMapLatLng(annotation.getCoordinate().getGeoType(),
                annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("eaa8f16cd639843ee300afa35b6ed8b2", 1) != null) {
                    ASMUtils.getInterface("eaa8f16cd639843ee300afa35b6ed8b2", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject(new Throwable("MapView not found"));
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject(new Throwable("MapView.map is not valid"));
                    return;
                }

                // lockarea is passed through unchanged. The result comes back through onResult or
                // onError.
                mapProxyView.targetToIndoorMapRegion(ctMapLatLng, lockarea, new OnIndoorMapInfoObtainedListener() {
                    @Override
                    public void onResult(MapBaseIndoorMapInfo baseIndoorMapInfo) {
                        if (ASMUtils.getInterface("ec6302f607e31c8cccf33018e4d69278", 1) != null) {
                            ASMUtils.getInterface("ec6302f607e31c8cccf33018e4d69278", 1).accessFunc(1, new Object[]{baseIndoorMapInfo}, this);
                            return;
                        }
                        // A null info resolves with success false, the same result onError gives.
                        WritableMap ret = new WritableNativeMap();
                        if (baseIndoorMapInfo == null) {
                            ret.putBoolean("success", false);
                            promise.resolve(ret);
                            return;
                        }
                        // A full result looks like {success: true, indoorinfo: {strID, strFloor,
                        // allStrFloors}}. A null ID or current floor becomes "", and a null floor
                        // list becomes an empty array.
                        ret.putBoolean("success", true);
                        WritableMap map = Arguments.createMap();
                        String BaseIndoorMapId = baseIndoorMapInfo.getID();
                        map.putString("strID", BaseIndoorMapId != null ? BaseIndoorMapId : "");
                        String CurIndoorFloor = baseIndoorMapInfo.getCurFloor();
                        map.putString("strFloor", CurIndoorFloor != null ? CurIndoorFloor : "");
                        WritableArray array = Arguments.createArray();
                        List<String> floors = baseIndoorMapInfo.getFloors();
                        // Floors are pushed in the order the library lists them.
                        if (floors != null && !floors.isEmpty()) {
                            for (String floor : floors) {
                                array.pushString(floor);
                            }
                        }
                        map.putArray("allStrFloors", array);
                        ret.putMap("indoorinfo", map);
                        promise.resolve(ret);
                    }

                    @Override
                    public void onError() {
                        if (ASMUtils.getInterface("ec6302f607e31c8cccf33018e4d69278", 2) != null) {
                            ASMUtils.getInterface("ec6302f607e31c8cccf33018e4d69278", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        // Errors resolve rather than reject, so JavaScript checks success.
                        WritableMap ret = new WritableNativeMap();
                        ret.putBoolean("success", false);
                        promise.resolve(ret);
                    }
                });
            }
        });
    }
    /**
     * Mapped from the JavaScript object: the annotation to centre on and the lockarea flag handed
     * to targetToIndoorMapRegion.
     */
    private static class ShowIndoorMapParams {
        public Annotation annotation;
        public boolean lockarea;
    }
    /**
     * Switches the indoor map to the named floor and resolves with success set to 1 or 0, plus
     * failReason on failure. The floor is read straight from the ReadableMap, without a parameter
     * class.
     */
    @ReactMethod
    public void switchBaseIndoorMapFloor(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 25) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 25).accessFunc(25, new Object[]{viewTag, params, promise}, this);
            return;
        }
        if (params == null) {
            return;
        }
        // A missing key and an empty floor name both reject before the view is touched.
        if (!params.hasKey("strFloor") || StringUtil.isEmpty(params.getString("strFloor"))) {
            promise.reject(new Throwable("parameters is illegal"));
            return;
        }
        // Final so the UI block can capture it.
        final String strFloor = params.getString("strFloor");

        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("6205fe371b405e9d28d65b1e9b80b0e2", 1) != null) {
                    ASMUtils.getInterface("6205fe371b405e9d28d65b1e9b80b0e2", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject(new Throwable("MapView not found"));
                    return;
                }
                if (mapProxyView.getMapView() == null) {
                    promise.reject(new Throwable("MapView.map is not valid"));
                    return;
                }

                // Shared by both callbacks. success is an int here, unlike the booleans that other
                // methods return.
                final WritableMap ret = new WritableNativeMap();

                mapProxyView.switchIndoorMapFloor(strFloor, new OnIndoorMapFloorSwitchListener() {
                    @Override
                    public void onSuccess() {
                        if (ASMUtils.getInterface("4171b436d8bf75385f1815ca66ed9ddc", 1) != null) {
                            ASMUtils.getInterface("4171b436d8bf75385f1815ca66ed9ddc", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // A successful switch resolves with {success: 1} and no failReason key.
                        ret.putInt("success", 1);
                        promise.resolve(ret);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        if (ASMUtils.getInterface("4171b436d8bf75385f1815ca66ed9ddc", 2) != null) {
                            ASMUtils.getInterface("4171b436d8bf75385f1815ca66ed9ddc", 2).accessFunc(2, new Object[]{errorInfo}, this);
                            return;
                        }
                        ret.putInt("success", 0);
                        // A null or empty errorInfo becomes "", so failReason is always a string
                        // on failure.
                        ret.putString("failReason", StringUtil.isEmpty(errorInfo) ? "" : errorInfo);
                        promise.resolve(ret);
                    }
                });
            }
        });
    }

    /**
     * Starts the indoor location engine and resolves once with either the first result or the
     * failure, then stops the engine. A failure comes back as an error field in a resolved map,
     * never as a rejection.
     */
    @ReactMethod
    public void indoorLocate(final int viewTag, ReadableMap params, final Promise promise) {
        if (ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 26) != null) {
            ASMUtils.getInterface("ef347836b5945560835f3886f710a5ec", 26).accessFunc(26, new Object[]{viewTag, params, promise}, this);
            return;
        }
        ReactApplicationContext context = this.getReactApplicationContext();
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                if (ASMUtils.getInterface("bbc6cc774840a0c3f6e3786cde659472", 1) != null) {
                    ASMUtils.getInterface("bbc6cc774840a0c3f6e3786cde659472", 1).accessFunc(1, new Object[]{nativeViewHierarchyManager}, this);
                    return;
                }
                CRNMapProxyView mapProxyView = (CRNMapProxyView) nativeViewHierarchyManager.resolveView(viewTag);
                if (mapProxyView == null) {
                    promise.reject("MapView not found");
                    return;
                }

                if (mapProxyView.getMapView() == null) {
                    promise.reject("MapView.map is not valid");
                    return;
                }

                // Shared by both callbacks and final so they can capture it.
                final WritableMap response = new WritableNativeMap();

                // launch reports through the listener after execute returns. Each callback settles
                // the promise and then stops the engine.
                IndoorLocationEngine.getInstance().launch(new IIndoorLocationHelper.IndoorLocationListener() {
                    @Override
                    public void onIndoorLocationReceived(IIndoorLocationHelper.IndoorLocationResult indooResult) {
                        if (ASMUtils.getInterface("127a93ab644dd4329beccb88523f76b9", 1) != null) {
                            ASMUtils.getInterface("127a93ab644dd4329beccb88523f76b9", 1).accessFunc(1, new Object[]{indooResult}, this);
                            return;
                        }
                        // All five parts must be present. Any null, such as a missing floor,
                        // resolves with {error: "result is empty"}.
                        if (indooResult == null || indooResult.getCoordinate() == null || indooResult.getBuildingID() == null || indooResult.getBuildingName() == null || indooResult.getFloor() == null) {
                            response.putString("error", "result is empty");
                            promise.resolve(response);
                        } else {
                            WritableMap coord = Arguments.createMap();

                            coord.putDouble("lat", indooResult.getCoordinate().getLatitude());
                            coord.putDouble("lng", indooResult.getCoordinate().getLongitude());
                            // The coordinate is always labelled bd09, matching the labels on route
                            // points.
                            coord.putString("type", "bd09");
                            response.putMap("coordinate", coord);
                            response.putString("buildingId", indooResult.getBuildingID());
                            response.putString("buildingName", indooResult.getBuildingName());
                            response.putString("floor", indooResult.getFloor());
                            promise.resolve(response);
                        }
                        // The engine is stopped after the first result in both branches, so it
                        // does not keep running after the promise is settled.
                        IndoorLocationEngine.getInstance().stop();
                    }

                    @Override
                    public void onIndoorLocationFailed(IIndoorLocationHelper.IndoorLocationFailedType locationFailedType) {
                        if (ASMUtils.getInterface("127a93ab644dd4329beccb88523f76b9", 2) != null) {
                            ASMUtils.getInterface("127a93ab644dd4329beccb88523f76b9", 2).accessFunc(2, new Object[]{locationFailedType}, this);
                            return;
                        }
                        // A null failure type is reported as "Unknown". Otherwise the type's own
                        // message is used.
                        response.putString("error", locationFailedType != null ? locationFailedType.getMsg() : "Unknown");
                        promise.resolve(response);
                        IndoorLocationEngine.getInstance().stop();
                    }
                });
            }
        });
    }

    /**
     * Request for the ETA and distance methods. transportType 0 means a driving search, and any
     * other value a walking search.
     */
    private static class MapRouteParams {
        public LatLngParams startCoordinate;
        public LatLngParams destinationCoordinate;
        public int transportType;
    }

    /**
     * A coordinate using the lon key. An empty or null coordinateType makes the callers fall back
     * to gcj02.
     */
    private static class LatLngParams {
        public String coordinateType;
        public double lat;
        public double lon;
    }

    /**
     * The two points for calcMeterBetweenCoordinate, named coordinate and andCoordinate.
     */
    private static class MapCalculateTwoCoordinatesParams {
        public LatLngParams coordinate;
        public LatLngParams andCoordinate;
    }

    /**
     * Outer wrapper: JavaScript sends {params: {places, animationTime}}.
     */
    private static class MoveAnnotationParam {
        public MoveAnnotationParams params;
    }

    /**
     * The marker path in travel order, plus the animation time handed to moveMarker.
     */
    private static class MoveAnnotationParams {
        public List<Place> places;
        public int animationTime;
    }

    /**
     * One point of the marker path: position, coordinate type name, and the heading used when the
     * marker reaches that point.
     */
    private static class Place {
        public double lat;
        public double lng;
        public String type;
        public int angle;

        /**
         * Matches the type string case-insensitively against three names. For example, "GCJ02"
         * gives GCJ02, "bd-09" gives UNKNOWN, and a null type gives UNKNOWN, because
         * equalsIgnoreCase returns false for null.
         */
        public GeoType getType() {
            if (ASMUtils.getInterface("a5b736be83d8f352c719d43d76f7b8c0", 1) != null) {
                return (GeoType) ASMUtils.getInterface("a5b736be83d8f352c719d43d76f7b8c0", 1).accessFunc(1, new Object[0], this);
            }
            if ("gcj02".equalsIgnoreCase(this.type)) {
                return GeoType.GCJ02;
            }
            if ("wgs84".equalsIgnoreCase(this.type)) {
                return GeoType.WGS84;
            }
            if ("bd09".equalsIgnoreCase(this.type)) {
                return GeoType.BD09;
            }
            return GeoType.UNKNOWN;
        }
    }

    /**
     * The single coordinate, with its type, for convertCoordinateForProxyView.
     */
    private static class ConvertCoordinateParam {
        public Coordinate coordinate;
    }

    /**
     * Edge padding as four ints. These are copied into a string-keyed map before
     * zoomToSpanWithPadding is called.
     */
    private static class EdgeMap {
        public int top;
        public int bottom;
        public int right;
        public int left;
    }

    /**
     * edgePadding must hold all four of the keys top, bottom, left and right. annotationList must
     * not be empty.
     */
    private static class RegionToFitMapAnnotationsParams {
        public List<Annotation> annotationList;
        public Map<String, Integer> edgePadding;
    }

    /**
     * Protected rather than private, so it is also visible to the rest of the package and to
     * subclasses. edgePadding is an EdgeMap object, and animate is passed to the zoom.
     */
    protected static class AddMapAnnotationsAndUserLocationParam {
        public List<Annotation> annotationList;
        public EdgeMap edgePadding;
        public boolean animate;
    }

    /**
     * Shared by both draw-route methods. waypoints is read only by
     * drawRouteWithWayPointsForProxyView, and transportType 0 selects driving.
     */
    private static class DrawRouteForProxyViewV3Params {
        public Annotation startCoordinate;
        public Annotation destinationCoordinate;
        public List<Annotation> waypoints;
        public int transportType;
        public int routeColor;
        public int routeWidth;
        public boolean clearPrevRoute;
        public boolean changeScale;
    }
}
