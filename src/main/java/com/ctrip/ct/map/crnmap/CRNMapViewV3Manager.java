/*
 * Bridges a native map view to React Native under the component name "CRNMapViewV3".
 * createViewInstance builds one CRNMapProxyView and initMap registers this manager as its listener
 * for load, marker, click, POI, long-press and region callbacks; those callbacks come back out to
 * JavaScript as direct events through pushEvent. receiveCommand turns the integer IDs from
 * getCommandsMap into view calls and keeps the shared maps of marker models, live markers, bubble
 * models and extension data in step, all keyed by each annotation's identify string. Most commands
 * that draw or change markers and overlays are wrapped in an OnMapLoadedExecutor; until
 * onMapLoaded reports success these are queued, and then run in the order they arrived.
 * onDropViewInstance resets all of this state so that the next view starts empty and unloaded.
 */
package com.ctrip.ct.map.crnmap;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.ctrip.ct.map.common.MapNavigationUtil;
import com.ctrip.ct.map.crnmap.model.Annotation;
import com.ctrip.ct.map.crnmap.model.Coordinate;
import com.ctrip.ct.map.crnmap.model.MapNavigationModel;
import com.ctrip.ct.map.crnmap.model.SimpleCoordinate;
import com.ctrip.ct.map.crnmap.model.SimpleCoordinateV2;
import com.ctrip.ct.map.crnmap.util.ModelConvertUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnMapClickListener;
import ctrip.android.map.OnMapPoiClickedListener;
import ctrip.android.map.OnRegionChangeListener;
import com.ctrip.ct.model.crn.CtripLatLng;
import ctrip.android.map.model.MapType;
import ctrip.android.reactnative.OnCRNBaiduMapLoaded;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// 注意点：
// js传过来的markers，在OnMapLoaded之前的容错性问题
public class CRNMapViewV3Manager extends SimpleViewManager<CRNMapProxyView> implements
        BaiduMap.OnMapLongClickListener, CRNMapModule.AddAnnotationActionListener, CRNMapProxyView.OnMapCenterChange, CRNMapProxyView.OnMapLoadedCallBack, CRNMapProxyView.OnMapTypeChange, CRNMapProxyView.OnMapZoomChange,
        CMapMarkerCallback, CMapMarkerUnSelectedCallback, OnMapClickListener, OnMapPoiClickedListener, OnRegionChangeListener {

    /**
     * Set in createViewInstance. pushEvent needs it to reach the JS event emitter, and NAVIGATE
     * passes it to the navigation helper. While it is null, pushEvent sends nothing.
     */
    private ThemedReactContext mContext;

    /**
     * Holds the last shownZoom value. setShownZoom reads it back at once to apply the zoom.
     */
    private int initZoom;
    /**
     * Set to the first annotation coordinate seen by shownAnnotationList while it is still null.
     * It is reset to null on drop, so each new view records its own first coordinate.
     */
    private CtripMapLatLng initLat;

    /**
     * Maps identify to the model of each plain (non-bubble) marker. shownAnnotationList iterates
     * it to place markers, the auto-scale and padding commands collect every coordinate in it to
     * fit the camera, and its size decides between centering and span zooming.
     */
    private Map<String, CtripMapMarkerModel> markers = new ConcurrentHashMap<>();
    /**
     * Holds card models from shownAnnotationList whose callout index is in range. They are looked
     * up by the same identify key to pair a bubble with a plain marker.
     */
    private Map<String, CtripMapMarkerModel> markerBubbles = new ConcurrentHashMap<>();
    /**
     * Holds the raw "extensions" map each annotation carried from JavaScript, keyed by identify.
     * makeMarkerEvent echoes it back in selection events.
     */
    private Map<String, ReadableMap> extensions = new ConcurrentHashMap<>();
    /**
     * Holds the models whose coordinate is not exactly (0,0). zoomSpan uses them to compute the
     * camera bounds. This list is only cleared as a whole; single-annotation removals leave it
     * unchanged.
     */
    private List<CtripMapMarkerModel> markerModels = new CopyOnWriteArrayList<>();

    /**
     * Maps identify to the live marker returned by the view. It is the lookup used for selection,
     * bubbles and removal, and findIdentifyByMarker scans it to map a clicked marker back to its
     * key.
     */
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<>();
    /**
     * The single proxy view this manager drives. It is replaced by each createViewInstance and
     * nulled on drop, and several commands call it rather than the root argument they receive.
     */
    private CRNMapProxyView mMapView;
    private boolean isShowNav;
    /**
     * Copied into every route model built by the two route commands, and mirrored into
     * CRNMapModule by the prop setter.
     */
    private boolean useDirectionModeForNav;
    private boolean useDirectionModeWithTrafficForNav;
    /**
     * Identify of the owner marker whose callout SHOW_CALLOUT_VIEW last showed. It is hidden
     * before the next callout is shown and is the target of REMOVE_CALLOUT_VIEW; the empty string
     * means none has been shown.
     */
    private String markShowedBubbleKey = "";
    /**
     * Gate for deferred work. It becomes true only on a successful onMapLoaded and false again on
     * drop; while it is false, executors are queued instead of run.
     */
    private boolean hasMapLoaded;
    /**
     * When true, a map tap, long press or POI tap first clears the highlight on the currently
     * selected marker before the touch event is emitted.
     */
    private boolean resetSelectedAnnotationOnMapTouch;

    /**
     * Created lazily by registerExecutor and drained in order by onMapLoaded. Entries stay in the
     * list after they run and are removed only in onDropViewInstance.
     */
    private List<OnMapLoadedExecutor> mExecutors;
    //动态更新选中点
    private String mCurrentSelectedMakerKey = "";   //空字符串的意义是防止对空引用的依赖标识为null

    /**
     * Returned by getName; the JavaScript side must request the native component by exactly this
     * string.
     */
    private static final String CRN_CLASS_NAME = "CRNMapViewV3";

    /**
     * Integer command IDs that getCommandsMap hands to JavaScript and receiveCommand switches on.
     * Each mapped value must be distinct, or two command names would reach the same case.
     */
    private static final int DRAW_ROUTE_FOR_PROXY_VIEW = 1;
    private static final int SHOW_CALLOUT_VIEW = 2;
    private static final int REMOVE_CALLOUT_VIEW = 3;
    private static final int ADD_ANNOTATION = 4;
    private static final int ADD_ANNOTATIONS = 5;
    private static final int ADD_ANNOTATIONS_V2 = 6;
    private static final int ADD_ANNOTATIONS_AUTO_SCALE = 7;
    private static final int ADD_ANNOTATIONS_WITH_PADDING = 8;
    private static final int SELECT_ANNOTATION = 9;
    private static final int SELECT_ANNOTATION_WITHOUT_CALLBACK = 34;
    private static final int REMOVE_ALL_ANNOTATIONS = 10;
    private static final int REMOVE_ANNOTATIONS = 36;
    private static final int NAVIGATE = 11;
    private static final int CLEAR_ROUTER_FOR_PROXY_VIEW = 12;
    private static final int DRAW_ROUTE_FOR_PROXY_VIEW_V2 = 13;
    private static final int DRAW_POLYLINE_FOR_PROXY_VIEW = 14;
    private static final int SET_CENTER_COORDINATE = 15;
    private static final int SET_CENTER_COORDINATE_V2 = 16;
    private static final int CLEAR_POLYLINE_FOR_PROXY_VIEW = 17;
    private static final int REFRESH_USER_LOCATION = 18;
    private static final int SHOW_USER_LOCATION_FOR_PROXY_VIEW = 19;
    private static final int SET_CUSTOM_REGION = 20;
    private static final int ENABLE_CUSTOM_MAP_STYLE = 21;
    private static final int DISABLE_CUSTOM_MAP_STYLE = 22;
    private static final int ADD_MOVABLE_ANNOTATION = 23;
    private static final int REMOVE_MOVABLE_ANNOTATION = 24;
    private static final int ADD_CARD_ANNOTATIONS = 25;
    private static final int SET_CENTER_ANNOTATION = 26;
    private static final int SHOW_BUBBLES = 27;
    private static final int REMOVE_ANNOTATION = 28;
    private static final int UNSELECT_ANNOTATION = 29;
    private static final int ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP = 30;
    private static final int ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP_WITH_LOCATION = 35;
    private static final int DRAW_ARCLINE = 31;
    private static final int DRAW_ARCLINE_V2 = 32;
    private static final int DRAW_POLYGON = 37;
    private static final int SWITCH_MAP = 33;
    private static final int RESUME_MAP = 38;
    private static final int SET_CUSTOM_STYLE = 39;

    /**
     * JS event names. Each one pushed through pushEvent must also appear in
     * getExportedCustomDirectEventTypeConstants, whose registrationName is the prop JavaScript
     * listens on.
     */
    private static final String EVENT_MARK_CLICK = "onAnnotationSelected";
    private static final String EVENT_MARK_UNCLICK = "onAnnotationDeselected";
    private static final String EVENT_BUBBLE_CLICK = "onCalloutViewClicked";
    private static final String EVENT_NAVIGATION_CLICK = "onNavigationButtonClicked";
    private static final String EVENT_ON_MAP_READY = "onMapReady";
    private static final String EVENT_ON_REGION_CHANGE = "onRegionChange";
    private static final String EVENT_ON_REGION_CHANGED = "onRegionChanged";
    private static final String EVENT_ON_MAP_TOUCH = "onMapTouched";
    private static final String EVENT_ON_MAP_POI_CLICKED = "onMapPOIClicked";
    private static final String EVENT_ON_MAP_LONG_CLICK = "onMapLongClicked";
    private static final String EVENT_ACTION_BUTTON_CLICK = "onActionButtonClicked";


    /**
     * Prepares the freshly created view. It initializes the map with a starting zoom and this
     * manager as load callback, registers this manager for every marker, click, region and
     * long-press callback, routes CRNMapModule's annotation calls here, and finally tells the host
     * activity, if it implements OnCRNBaiduMapLoaded, that the map was created. It does nothing
     * when no view exists yet.
     */
    private void initMap() {
        if (mMapView == null) {
            return;
        }
        CMapProps cMapProps = new CMapProps();
        // A starting zoom of 10.0 holds until the shownZoom prop or a camera command changes it.
        cMapProps.setInitalZoomLevel(10.0);
        // Passing this as callback makes onMapLoaded the signal that releases the queued
        // executors.
        mMapView.initMap(cMapProps, this);

        mMapView.setOnMapCenterChange(this);
        mMapView.setOnMapZoomChange(this);
        mMapView.setOnMapTypeChange(this);
        mMapView.setOnCMapMarkerCallback(this);
        mMapView.setOnCMapMarkerUnclickCallback(this);

        mMapView.setOnRegionChangeListener(this);
        mMapView.setOnMapClickListener(this);

        //通知接口
        mMapView.setOnMapLongClickListener(this);
        mMapView.setOnMapPoiClickedListener(this);

        // A static registration, so calls made through CRNMapModule land in addAnnotations on this
        // manager.
        CRNMapModule.setAddAnnotationActionListener(this);

        // getCurrentActivity may return null; instanceof is then false and the notification is
        // skipped.
        if (mContext != null && mContext.getCurrentActivity() instanceof OnCRNBaiduMapLoaded) {
            ((OnCRNBaiduMapLoaded) mContext.getCurrentActivity()).onCRNBaiduMapLoaded();
        }
    }

    @Override
    public void onMapLoaded(IMapView view, boolean isLoadSuccess) {
        // On a failed load nothing happens: hasMapLoaded stays false and every queued executor
        // stays pending.
        if (isLoadSuccess) {
            // The flag is set before the queue runs, so commands arriving from now on execute
            // immediately instead of being queued behind the ones being drained.
            hasMapLoaded = true;
            // onMapReady is sent with an empty payload before queued work runs.
            pushEvent(mMapView, EVENT_ON_MAP_READY, new WritableNativeMap());
            // Runs the queued executors in registration order, so deferred commands apply in the
            // order JavaScript sent them.
            if (mExecutors != null && mExecutors.size() > 0) {
                for (OnMapLoadedExecutor executor : mExecutors) {
                    executor.execute();
                }
            }
        }
    }


    //region react life code
    @NonNull
    @Override
    public String getName() {
        return CRN_CLASS_NAME;
    }

    @NonNull
    @Override
    protected CRNMapProxyView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Overwrites the context and view fields, so the manager's state always refers to the most
        // recently created view.
        mContext = reactContext;
        mMapView = new CRNMapProxyView(reactContext);
        // Must follow the assignment of mMapView, because initMap returns early when the view is
        // null.
        initMap();
        return mMapView;
    }

    @Override
    public void onDropViewInstance(CRNMapProxyView view) {
        // Destroys the native view, then resets every shared collection and key. A later view
        // therefore starts with no markers, no selection and hasMapLoaded false, so its commands
        // queue until its own load callback.
        view.doDestroy();
        hasMapLoaded = false;
        markers.clear();
        mapMarkers.clear();
        markerModels.clear();
        markerBubbles.clear();
        extensions.clear();
        view.clearMarker();

        mCurrentSelectedMakerKey = "";
        markShowedBubbleKey = "";

        initLat = null;
        // With the view gone, later callbacks that call pushEvent with mMapView send nothing,
        // because pushEvent skips a null view.
        mMapView = null;

        // Dropping queued executors keeps work meant for the destroyed view from running when a
        // later view loads.
        if (mExecutors != null) {
            mExecutors.clear();
        }
        super.onDropViewInstance(view);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Maps the command names JavaScript dispatches to the IDs handled in receiveCommand.
        Map<String, Integer> commandsMap = new HashMap<>();
        commandsMap.put("drawRouteForProxyView", DRAW_ROUTE_FOR_PROXY_VIEW);
        commandsMap.put("showCalloutViewWithModelForProxyView", SHOW_CALLOUT_VIEW);
        commandsMap.put("removeCalloutViewForProxyView", REMOVE_CALLOUT_VIEW);
        commandsMap.put("addMapAnnotationForProxyView", ADD_ANNOTATION);
        commandsMap.put("addMapAnnotationsForProxyView", ADD_ANNOTATIONS);
        // The V1 and V2 names both map to ADD_ANNOTATIONS, so the two behave identically.
        commandsMap.put("addMapAnnotationsForProxyViewV2", ADD_ANNOTATIONS);
        commandsMap.put("addMapAnnotationsForProxyViewAutoScale", ADD_ANNOTATIONS_AUTO_SCALE);
        commandsMap.put("addMapAnnotationsForProxyViewV2WithPadding", ADD_ANNOTATIONS_WITH_PADDING);
        commandsMap.put("selectAnnotationForProxyView", SELECT_ANNOTATION);
        commandsMap.put("selectAnnotationWithoutCallbackForProxyView", SELECT_ANNOTATION_WITHOUT_CALLBACK);
        commandsMap.put("removeAllMapAnnotationsForProxyView", REMOVE_ALL_ANNOTATIONS);
        commandsMap.put("removeMapAnnotationsForProxyView", REMOVE_ANNOTATIONS);
        commandsMap.put("navigateForProxyView", NAVIGATE);
        commandsMap.put("clearRouteOverlayForProxyView", CLEAR_ROUTER_FOR_PROXY_VIEW);
        commandsMap.put("drawRouteForProxyViewV2", DRAW_ROUTE_FOR_PROXY_VIEW_V2);
        commandsMap.put("drawPolylineForProxyView", DRAW_POLYLINE_FOR_PROXY_VIEW);
        commandsMap.put("setCenterCoordinateForProxyView", SET_CENTER_COORDINATE);
        commandsMap.put("setCenterCoordinateForProxyViewV2", SET_CENTER_COORDINATE_V2);
        commandsMap.put("clearAllPolyLineForProxyView", CLEAR_POLYLINE_FOR_PROXY_VIEW);
        commandsMap.put("refreshCurrentUserLocationActionForProxyView", REFRESH_USER_LOCATION);
        commandsMap.put("showsUserLocationForProxyView", SHOW_USER_LOCATION_FOR_PROXY_VIEW);
        commandsMap.put("setCustomeMapRegionForProxyView", SET_CUSTOM_REGION);
        commandsMap.put("enableCustomMapStyleForProxyView", ENABLE_CUSTOM_MAP_STYLE);
        commandsMap.put("disableCustomMapStyleForProxyView", DISABLE_CUSTOM_MAP_STYLE);
        commandsMap.put("addMoveableAnnotationForProxyView", ADD_MOVABLE_ANNOTATION);
        commandsMap.put("deleteMoveableAnnotation", REMOVE_MOVABLE_ANNOTATION);
        commandsMap.put("showCardsAnnotationsForProxyView", SHOW_BUBBLES);
        commandsMap.put("setCenterCoordinateAnnotationForProxyView", SET_CENTER_ANNOTATION);
        commandsMap.put("removeMapAnnotationForProxyView", REMOVE_ANNOTATION);
        commandsMap.put("unSelectAnnotationForProxyView", UNSELECT_ANNOTATION);
        commandsMap.put("zoomToFitMapAnnotationForProxyView", ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP);
        commandsMap.put("zoomToFitMapAnnotationWithUserLoacationForProxyView", ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP_WITH_LOCATION);
        commandsMap.put("drawArclineForProxyView", DRAW_ARCLINE);
        commandsMap.put("drawArcline", DRAW_ARCLINE_V2);
        commandsMap.put("drawPolygonForProxyView", DRAW_POLYGON);
        commandsMap.put("resumeMap", RESUME_MAP);
        commandsMap.put("switchMap", SWITCH_MAP);
        commandsMap.put("registerMapStyleForProxyView", SET_CUSTOM_STYLE);
        return commandsMap;
    }

    /**
     * minZoomLevel and the following simple props are passed straight to the view, guarded against
     * a null view.
     */
    @ReactProp(name = "minZoomLevel")
    public void setMinZoomLevel(CRNMapProxyView view, int minZoomLevel) {
        if (view != null) {
            view.setMinZoomLevel(minZoomLevel);
        }
    }

    @ReactProp(name = "maxZoomLevel")
    public void setMaxZoomLevel(CRNMapProxyView view, int maxZoomLevel) {
        if (view != null) {
            view.setMaxZoomLevel(maxZoomLevel);
        }
    }

    @ReactProp(name = "showMapType")
    public void showMapType(CRNMapProxyView view, int type) {
        if (view != null) {
            view.switchMap(type);
        }
    }

    /**
     * Stores the flag for route models built here and also mirrors it into CRNMapModule.
     */
    @ReactProp(name = "useDirectionModeForNav")
    public void useDirectionModeForNav(CRNMapProxyView view, boolean use) {
        this.useDirectionModeForNav = use;
        CRNMapModule.setUseDirectionModeForNav(use);
    }

    /**
     * Same pattern as useDirectionModeForNav; the value becomes supportTraffic on route models.
     */
    @ReactProp(name = "useDirectionModeWithTrafficForNav")
    public void useDirectionModeWithTrafficForNav(CRNMapProxyView view, boolean use) {
        this.useDirectionModeWithTrafficForNav = use;
        CRNMapModule.setUseDirectionModeWithTrafficForNav(use);
    }

    /**
     * Read by onClick, onMapLongClick and onMapPoiClicked.
     */
    @ReactProp(name = "resetSelectedAnnotationOnMapTouch")
    public void resetSelectedAnnotationOnMapTouch(CRNMapProxyView view, boolean reset) {
        this.resetSelectedAnnotationOnMapTouch = reset;
    }

    /**
     * Converts the map to SimpleCoordinateV2 and hands it to the view as its initial coordinate. A
     * null map or a failed conversion leaves the view untouched.
     */
    @ReactProp(name = "mapReferenceCoordinate")
    public void setMapReferenceCoordinate(CRNMapProxyView view, ReadableMap reference) {
        if (reference != null) {
            SimpleCoordinateV2 coordinateV2 = ReactNativeJson.convertToPOJO(reference, SimpleCoordinateV2.class);
            if (view != null && coordinateV2 != null) {
                view.setInitialCoordinate(coordinateV2);
            }
        }
    }

    @ReactProp(name = "overlookEnabled")
    public void overlookEnabled(CRNMapProxyView view, boolean show) {
        if (view != null) {
            view.enableOverlook(show);
        }
    }

    @ReactProp(name = "rotateEnabled")
    public void rotateEnabled(CRNMapProxyView view, boolean show) {
        if (view != null) {
            view.enableRotate(show);
        }
    }

    @ReactProp(name = "showUserLocationDirection")
    public void showUserLocationDirection(CRNMapProxyView view, boolean show) {
        if (view != null) {
            view.showUserLocationDirection(show);
        }
    }

    @ReactProp(name = "mapTouchable")
    public void mapTouchable(CRNMapProxyView view, boolean touchable) {
        if (view != null) {
            view.setMapTouchable(touchable);
        }
    }

    /**
     * Replaces the whole annotation set with the given list. The executor hides old bubbles,
     * clears the marker collections and the view's markers and records, rebuilds models from the
     * list, draws them (pairing a card bubble with the plain marker of the same identify), and
     * then centers on a single marker or zooms to span several. It is deferred until the map has
     * loaded.
     */
    @ReactProp(name = "shownAnnotationList")
    public void setShownAnnotationList(CRNMapProxyView view, ReadableArray list) {
        OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
            @Override
            public void execute() {
                // Bubbles are hidden while their markers are still reachable, before the
                // collections holding them are cleared.
                if (mapMarkers != null && !mapMarkers.isEmpty()) {
                    for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                        CMapMarker marker = entry.getValue();
                        if (marker != null) {
                            marker.hideBubble();
                        }
                    }
                }
                // The extensions map is not cleared here, so extension data from earlier
                // annotations stays keyed by identify and is overwritten only when an identify
                // repeats.
                markers.clear();
                mapMarkers.clear();
                markerModels.clear();
                markerBubbles.clear();
                view.clearMarker();
                view.clearAnnotationRecords();
                // With a null list, everything is cleared but no marker is added and the camera
                // does not move.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Entries that are not maps are skipped silently.
                        if (list.getType(i) == ReadableType.Map) {
                            ReadableMap map = list.getMap(i);
                            if (map != null) {
                                ReadableMap extension = null;
                                if (map.hasKey("extensions")) {
                                    extension = map.getMap("extensions");
                                }
                                Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);
                                // The raw JSON is kept as the view's annotation record under the
                                // same identify as the marker.
                                JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                if (annotation != null) {
                                    view.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    CtripMapLatLng centerCoordinate = new CtripMapLatLng();
                                    centerCoordinate.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                    centerCoordinate.setCoordinateType(annotation.getCoordinate().getGeoType());
                                    markerModel.mCoordinate = centerCoordinate;
                                    // Only the first coordinate of the first annotation is kept,
                                    // because later passes find initLat already set.
                                    if (initLat == null) {
                                        initLat = centerCoordinate;
                                    }
                                    if (extension != null) {
                                        extensions.put(annotation.getIdentify(), extension);
                                    }
                                    // A CARD model with calloutOnIndex neither -1 nor past the
                                    // list end goes to markerBubbles; everything else goes to
                                    // markers. With 3 entries, calloutOnIndex 1 makes a bubble,
                                    // while 3 or -1 makes a plain marker. A bubble is drawn only
                                    // when another entry with the same identify lands in markers.
                                    if (markerModel.mType == CtripMapMarkerModel.MarkerType.CARD && annotation.getCalloutOnIndex() < list.size() && annotation.getCalloutOnIndex() != -1) {
                                        markerBubbles.put(annotation.getIdentify(), markerModel);
                                    } else {
                                        markers.put(annotation.getIdentify(), markerModel);
                                    }
                                    // A coordinate of exactly (0,0) is still drawn but left out of
                                    // markerModels, so it does not stretch the zoomSpan bounds
                                    // toward 0,0.
                                    if (centerCoordinate.getLatitude() != 0 || centerCoordinate.getLongitude() != 0) {
                                        markerModels.add(markerModel);
                                    }
                                }
                            }
                        }
                    }
                    // Starts as an empty coordinate and ends as the last marker iterated.
                    // Iteration order of the concurrent map is unspecified, so the value is
                    // meaningful only when there is exactly one marker.
                    CtripMapLatLng lastCoordinate = new CtripMapLatLng();
                    if (!markers.isEmpty()) {
                        for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                            CtripMapMarkerModel model = entry.getValue();
                            CtripMapMarkerModel bubble = markerBubbles.get(entry.getKey());

                            CMapMarker marker;
                            if (bubble != null) {
                                // The combined marker is drawn with its bubble shown. Tagging the
                                // bubble with the key lets onMarkerClick report this identify when
                                // the bubble itself is tapped.
                                marker = view.addMarkerWithBubble(model, bubble);
                                marker.showBubble();
                                if (marker.getBubble() != null) {
                                    marker.getBubble().identifyForCRN = entry.getKey();
                                }
                            } else {
                                marker = view.addMarker(model);
                            }
                            // A null marker from the view is not stored, so later lookups by this
                            // identify find nothing.
                            if (marker != null) {
                                mapMarkers.put(entry.getKey(), marker);
                            }
                            lastCoordinate = model.mCoordinate;
                        }
                    }
                    // One marker centers the map on it. Zero or several markers go to zoomSpan,
                    // which does nothing when markerModels is empty too.
                    if (markers.size() == 1) {
                        view.setMapCenter(lastCoordinate);
                    } else {
                        zoomSpan(view, markerModels);
                    }
                }

            }
        };
        // Same pattern as the commands: run now if the map is ready, otherwise queue until
        // onMapLoaded.
        if (hasMapLoaded) {
            executor.execute();
        } else {
            registerExecutor(executor);
        }
    }

    @ReactProp(name = "shownZoom")
    public void setShownZoom(CRNMapProxyView view, int zoom) {
        // Applied directly to the view without deferral.
        this.initZoom = zoom;
        view.setZoomLevel(initZoom);
    }

    /**
     * Only true has an effect: it shows the button and installs a listener that emits
     * onNavigationButtonClicked with an empty payload. false just stores the flag. It acts on
     * mMapView rather than the view argument.
     */
    @ReactProp(name = "showNavigationButton")
    public void setShowNavigationButton(CRNMapProxyView view, boolean isShowNav) {
        this.isShowNav = isShowNav;
        if (this.isShowNav) {
            mMapView.showNavigation();
            mMapView.setNavigationClickListener(() -> {
                WritableMap map = new WritableNativeMap();
                pushEvent(mMapView, EVENT_NAVIGATION_CLICK, map);
            });
        }
    }


    /**
     * Entry point for CRNMapModule. It adds markers immediately on mMapView, without deferral. The
     * map must contain annotationList, edgePadding and animate, although only annotationList is
     * read. An identify already present in markers is skipped rather than updated. Entries are not
     * added to markerModels and the camera does not move.
     */
    @Override
    public void addAnnotations(final ReadableMap annotationList) {
        if (annotationList != null && annotationList.hasKey("annotationList") && annotationList.hasKey("edgePadding") && annotationList.hasKey("animate")) {
            ReadableArray array = annotationList.getArray("annotationList");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    if (array.getType(i) == ReadableType.Map) {
                        ReadableMap extension = null;
                        ReadableMap map = array.getMap(i);
                        if (map != null) {
                            if (map.hasKey("extensions")) {
                                extension = map.getMap("extensions");
                            }
                            Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(i), Annotation.class);
                            if (annotation != null) {
                                CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                // Either component equal to exactly -1 skips the entry, so a
                                // coordinate such as (-1, 121.5) adds nothing.
                                if (annotation.getCoordinate().getLatitude() != -1 && annotation.getCoordinate().getLongitude() != -1) {
                                    latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                    latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                    model.mCoordinate = latLng;
                                    // The first annotation with an identify wins; later duplicates
                                    // in this or later calls are ignored.
                                    if (markers.get(annotation.getIdentify()) == null) {
                                        CMapMarker marker = mMapView.addMarker(model);
                                        JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                        mMapView.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                        markers.put(annotation.getIdentify(), model);
                                        mapMarkers.put(annotation.getIdentify(), marker);
                                        if (extension != null) {
                                            extensions.put(annotation.getIdentify(), extension);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //region MapView RectNativeEvent
    @Override
    public void onClick(LatLng latLng) {
        // With the reset flag on, this only clears the highlight. mCurrentSelectedMakerKey keeps
        // its value, so the marker is still treated as the previous selection on the next click.
        if(resetSelectedAnnotationOnMapTouch && mCurrentSelectedMakerKey!= null){
            CMapMarker marker = mapMarkers.get(mCurrentSelectedMakerKey);
            if(marker != null){
                marker.updateSelectedStatus(false);
            }
        }
        // The payload uses "lat" and "lon" here, whereas long press and POI clicks use "lng". A
        // null position sends an empty payload.
        WritableMap params = Arguments.createMap();
        if (latLng != null) {
            params.putDouble("lat", latLng.latitude);
            params.putDouble("lon", latLng.longitude);
        }
        pushEvent(mMapView, EVENT_ON_MAP_TOUCH, params);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        if(resetSelectedAnnotationOnMapTouch && mCurrentSelectedMakerKey!= null){
            CMapMarker marker = mapMarkers.get(mCurrentSelectedMakerKey);
            if(marker != null){
                marker.updateSelectedStatus(false);
            }
        }
        // Reports the pressed position with "lng" and a fixed "bd09" coordinate type.
        WritableMap params = Arguments.createMap();
        if (latLng != null) {
            params.putDouble("lat", latLng.latitude);
            params.putDouble("lng", latLng.longitude);
            params.putString("coordinateType", "bd09");
        }
        pushEvent(mMapView, EVENT_ON_MAP_LONG_CLICK, params);
    }

    @Override
    public void onMapPoiClicked(String iName, String uID, CtripMapLatLng latlng) {
        if(resetSelectedAnnotationOnMapTouch && mCurrentSelectedMakerKey!= null){
            CMapMarker marker = mapMarkers.get(mCurrentSelectedMakerKey);
            if(marker != null){
                marker.updateSelectedStatus(false);
            }
        }
        // A null or empty name or uid becomes "" so both fields are always present in the event.
        WritableMap params = Arguments.createMap();
        if (StringUtil.isEmpty(iName)) {
            iName = "";
        }
        if (StringUtil.isEmpty(uID)) {
            uID = "";
        }
        params.putString("title", iName);
        params.putString("uid", uID);
        if (latlng != null) {
            params.putDouble("lat", latlng.getLatitude());
            params.putDouble("lng", latlng.getLongitude());
            // The type string comes from the tapped point's own coordinate type.
            String coordinateTypeStr = CtripMapLatLng.getStringFromMapType(latlng.getCoordinateType());
            params.putString("coordinateType", coordinateTypeStr);
        }
        pushEvent(mMapView, EVENT_ON_MAP_POI_CLICKED, params);
    }

    @Override
    public void onRegionChangeStart(MapStatus targetMapStatus) {
        // Reports the target region when a camera move starts. latDelta and lonDelta are the
        // distances from the target center to the northeast corner, that is, half the visible
        // span. Example: target latitude 31.20 and northeast latitude 31.25 give latDelta 0.05. A
        // null status sends nothing.
        WritableMap event = Arguments.createMap();
        if (targetMapStatus != null) {
            LatLngBounds latLngBounds = targetMapStatus.bound;
            LatLng latLng = targetMapStatus.target;
            // A target of exactly (0,0) is not reported at the start of a move.
            if (latLng.latitude == 0 && latLng.longitude == 0) {
                return;
            }
            double latPan = Math.abs(latLngBounds.northeast.latitude - latLng.latitude);
            double lonPan = Math.abs(latLngBounds.northeast.longitude - latLng.longitude);
            WritableMap region = new WritableNativeMap();
            region.putDouble("latitude", latLng.latitude);
            region.putDouble("longitude", latLng.longitude);
            region.putDouble("latDelta", latPan);
            region.putDouble("lonDelta", lonPan);
            region.putString("type", "bd09ll");
            event.putMap("region", region);
            event.putDouble("zoom", targetMapStatus.zoom);
            pushEvent(mMapView, EVENT_ON_REGION_CHANGE, event);
        }
    }

    /**
     * Intermediate region changes are not forwarded; JavaScript receives only the start and
     * completion events.
     */
    @Override
    public void onRegionChange(MapStatus targetMapStatus) {

    }

    @Override
    public void onRegionChangeCompleted(MapStatus targetMapStatus) {
        // Same region formula as onRegionChangeStart, but without the (0,0) guard, emitted as
        // onRegionChanged once the move settles.
        WritableMap event = Arguments.createMap();
        if (targetMapStatus != null) {
            LatLngBounds latLngBounds = targetMapStatus.bound;
            LatLng latLng = targetMapStatus.target;
            double latPan = Math.abs(latLngBounds.northeast.latitude - latLng.latitude);
            double lonPan = Math.abs(latLngBounds.northeast.longitude - latLng.longitude);
            WritableMap region = new WritableNativeMap();
            region.putDouble("latitude", latLng.latitude);
            region.putDouble("longitude", latLng.longitude);
            region.putDouble("latDelta", latPan);
            region.putDouble("lonDelta", lonPan);
            region.putString("type", "bd09ll");
            event.putMap("region", region);
            event.putDouble("zoom", targetMapStatus.zoom);
            pushEvent(mMapView, EVENT_ON_REGION_CHANGED, event);
        }
    }
    //endregion

    //region 动态选中

    @Override
    public void unSelected(CMapMarker unselectedMarker) {
        // Fires onAnnotationDeselected only while a selection key is set. The payload identify is
        // the current selection key, not one looked up from the unselected marker, and the key
        // itself is left unchanged.
        if (!TextUtils.isEmpty(mCurrentSelectedMakerKey)) {
            WritableMap tempParams = makeMarkerEvent(mCurrentSelectedMakerKey, unselectedMarker);
            pushEvent(mMapView, EVENT_MARK_UNCLICK, tempParams);
        }
    }

    /**
     * Handles a tap on a marker or bubble, and is also called by SELECT_ANNOTATION. It moves the
     * highlight from the previous selection to this marker, resolves the identify to report,
     * records it as the new selection when it is a known key, and emits a bubble or an annotation
     * event.
     */
    @Override
    public void onMarkerClick(CMapMarker marker) {
        //在前端：点击选中点之前，如果选中点存在，则取消选中态
        if (mCurrentSelectedMakerKey != null) {
            CMapMarker tmpMarker = mapMarkers.get(mCurrentSelectedMakerKey);
            // The highlight moves only when the previous marker exists and the tapped one is not a
            // bubble. With no previous marker, for example while the key is still empty, neither
            // status call happens here.
            if(tmpMarker != null && !marker.isBubble){
                tmpMarker.updateSelectedStatus(false);
                marker.updateSelectedStatus(true);
            }
        }

        // A hit in mapMarkers makes this marker the current selection. A bubble tagged with
        // identifyForCRN is reported under that tag without changing the selection.
        String identify = findIdentifyByMarker(marker);
        if(identify != null){
            mCurrentSelectedMakerKey = identify;
        }else{
            if(!TextUtils.isEmpty(marker.identifyForCRN)){
                identify = marker.identifyForCRN;
            }else{
                identify = null;
            }
        }
        // With a null identify, makeMarkerEvent falls back to the annotation's own identify.
        WritableMap event = makeMarkerEvent(identify, marker);
        if (marker.isBubble) {
            pushEvent(mMapView, EVENT_BUBBLE_CLICK, event);
        } else {
            pushEvent(mMapView, EVENT_MARK_CLICK, event);
        }

    }

    /**
     * Drag callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onMarkerDragStart(CMapMarker marker) {

    }

    @Override
    public void onMarkerDrag(CMapMarker marker) {

    }

    @Override
    public void onMarkerDragEnd(CMapMarker marker) {

    }

    /**
     * Builds the selection payload by turning the marker's params model back into an Annotation.
     * It returns null for a null marker and an empty map when the marker has no model. identify is
     * pKey unless that is empty, in which case the annotation's own identify is used. Extensions
     * are attached only when pKey is non-empty and has a stored entry.
     */
    private WritableMap makeMarkerEvent(String pKey, CMapMarker marker) {
        if (marker == null) {
            return null;
        }
        WritableMap params = Arguments.createMap();
        CtripMapMarkerModel markerModel = marker.mParamsModel;
        Annotation annotation = ModelConvertUtil.getAnnotationFromMarkerModel(markerModel);
        if (markerModel != null) {
            params.putString("identify", TextUtils.isEmpty(pKey) ? annotation.getIdentify() : pKey);
            params.putString("title", annotation.getTitle());
            params.putString("subtitle", annotation.getSubtitle());
            params.putString("type", annotation.getType());
            params.putString("iconstyle", annotation.iconstyle);
            params.putString("icontype", annotation.icontype);
            params.putString("cardstyle", annotation.cardstyle);
            params.putString("btntitle", annotation.getBtnTitle());
            WritableMap coordinate = new WritableNativeMap();
            coordinate.putDouble("latitude", annotation.getCoordinate().getLatitude());
            coordinate.putDouble("longitude", annotation.getCoordinate().getLongitude());
            coordinate.putString("coordinatetype", annotation.getCoordinate().getType());
            params.putMap("coordinate", coordinate);
            if (!TextUtils.isEmpty(pKey)) {
                ReadableMap extensionMap = extensions.get(pKey);
                if (extensionMap != null) {
                    // The stored extension is rebuilt through JSON, so the event carries a new map
                    // instead of the stored ReadableMap instance.
                    JSONObject jsonObject = ReactNativeJson.convertMapToJson(extensionMap);
                    params.putMap("extensions", ReactNativeJson.convertJsonToMap(jsonObject));
                }
            }
        }
        return params;
    }

    /**
     * Linear scan that compares marker keys and returns the first matching identify. It returns
     * null for a null marker or no match, so it works only for markers stored in mapMarkers.
     */
    private String findIdentifyByMarker(CMapMarker marker) {
        if (marker != null) {
            for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                if (entry.getValue().getMarkerKey().equals(marker.getMarkerKey())) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first stored marker whose model coordinate equals the given model's coordinate
     * under CtripMapLatLng.equals. When several markers share a coordinate, the one returned
     * depends on the unspecified iteration order of the concurrent map.
     */
    private CMapMarker findMarkerByCoordinate(CtripMapMarkerModel model) {
        if(model != null){
            for(Map.Entry<String,CMapMarker> entry: mapMarkers.entrySet()){
                if(entry.getValue().getParamsModel().mCoordinate.equals(model.mCoordinate)){
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    //endregion

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Split into two MapBuilder.of calls because that helper accepts at most seven key-value
        // pairs; the remaining events are merged in with putAll.
        Map map = MapBuilder.of(
                EVENT_MARK_CLICK, MapBuilder.of("registrationName", EVENT_MARK_CLICK),
                EVENT_MARK_UNCLICK, MapBuilder.of("registrationName", EVENT_MARK_UNCLICK),
                EVENT_BUBBLE_CLICK, MapBuilder.of("registrationName", EVENT_BUBBLE_CLICK),
                EVENT_NAVIGATION_CLICK, MapBuilder.of("registrationName", EVENT_NAVIGATION_CLICK),
                EVENT_ON_MAP_READY, MapBuilder.of("registrationName", EVENT_ON_MAP_READY),
                EVENT_ON_REGION_CHANGE, MapBuilder.of("registrationName", EVENT_ON_REGION_CHANGE),
                EVENT_ON_REGION_CHANGED, MapBuilder.of("registrationName", EVENT_ON_REGION_CHANGED)
        );
        map.putAll(MapBuilder.of(
                EVENT_ON_MAP_TOUCH, MapBuilder.of("registrationName", EVENT_ON_MAP_TOUCH),
                EVENT_ON_MAP_POI_CLICKED, MapBuilder.of("registrationName", EVENT_ON_MAP_POI_CLICKED),
                EVENT_ON_MAP_LONG_CLICK, MapBuilder.of("registrationName", EVENT_ON_MAP_LONG_CLICK),
                EVENT_ACTION_BUTTON_CLICK, MapBuilder.of("registrationName", EVENT_ACTION_BUTTON_CLICK)
        ));
        return map;
    }

    /**
     * Sends a direct event addressed by the view's React tag. It is dropped silently when the
     * context or the view is null, as it is after the view has been dropped.
     */
    private void pushEvent(View view, String name, WritableMap data) {
        if (mContext != null && view != null)
            mContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, data);
    }

    @Override
    public void receiveCommand(@NonNull CRNMapProxyView root, int commandId, @Nullable ReadableArray args) {
        if (args == null) {
            return;
        }
        switch (commandId) {
            // Replaces any current route. Arguments are origin, destination and route type. If
            // either annotation fails to convert, empty coordinates are sent. Unlike the V2
            // command, no coordinate type is set on the endpoints.
            case DRAW_ROUTE_FOR_PROXY_VIEW: {
                root.clearRouter();
                ReadableMap originMap = args.getMap(0);
                ReadableMap destinationMap = args.getMap(1);
                CtripMapLatLng origin = new CtripMapLatLng();
                CtripMapLatLng destination = new CtripMapLatLng();
                if (originMap != null && destinationMap != null) {
                    Annotation originAct = ReactNativeJson.convertToPOJO(originMap, Annotation.class);
                    Annotation destinationAct = ReactNativeJson.convertToPOJO(destinationMap, Annotation.class);
                    if (originAct != null && destinationAct != null) {
                        double latitude = originAct.getCoordinate().getLatitude();
                        double longitude = originAct.getCoordinate().getLongitude();
                        double latitude2 = destinationAct.getCoordinate().getLatitude();
                        double longitude2 = destinationAct.getCoordinate().getLongitude();
                        origin.setLatLng(latitude, longitude);
                        destination.setLatLng(latitude2, longitude2);
                    }
                }

                int type = args.getInt(2);
                CtripMapRouterModel mapRouterParamsModel = new CtripMapRouterModel();
                // Type 1 requests a driving route; any other value requests walking.
                mapRouterParamsModel.mRouterType = (type == 1 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING);
                mapRouterParamsModel.mStartLatLng = origin;
                mapRouterParamsModel.mEndLatLng = destination;
                mapRouterParamsModel.isFromCRN = true;
                mapRouterParamsModel.isShowDirection = useDirectionModeForNav;
                mapRouterParamsModel.supportTraffic = useDirectionModeWithTrafficForNav;
                root.searchRoute(mapRouterParamsModel);
                break;
            }
            // Shows a callout for an existing marker. Argument 0 is the bubble annotation and
            // argument 1 a map whose "identify" names the owner marker. Any previously shown
            // callout is hidden first.
            case SHOW_CALLOUT_VIEW: {
                if(!StringUtil.isEmpty(markShowedBubbleKey)){
                    CMapMarker marker = mapMarkers.get(markShowedBubbleKey);
                    if(marker != null){
                        marker.hideBubble();
                    }
                }
                ReadableMap annotationMap = args.getMap(0);
                ReadableMap annotationIdentify = args.getMap(1);
                if(annotationMap != null){
                    ReadableMap extensionMap = null;
                    if(annotationMap.hasKey("extensions")){
                        extensionMap = annotationMap.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(annotationMap, Annotation.class);
                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                    CtripMapLatLng centerCoordinate = new CtripMapLatLng();
                    centerCoordinate.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                    centerCoordinate.setCoordinateType(annotation.getCoordinate().getGeoType());
                    markerModel.mCoordinate = centerCoordinate;

                    if(annotationIdentify != null && annotationIdentify.hasKey("identify")){
                        CMapMarker owner = mapMarkers.get(annotationIdentify.getString("identify"));
                        if(owner != null){
                            // The marker returned by showBubble replaces the owner's entry under
                            // the owner's identify, so later lookups by that key reach the marker
                            // carrying the bubble.
                            CMapMarker marker =root.showBubble(owner,markerModel);
                            markShowedBubbleKey = annotationIdentify.getString("identify");
                            mapMarkers.put(markShowedBubbleKey,marker);
                            // The shadow is preferred over the bubble for tagging, so a tap on
                            // either reports the bubble annotation's identify through
                            // onMarkerClick's fallback.
                            if(marker.mCMapMarkerShadow != null){
                                marker.mCMapMarkerShadow.identifyForCRN = annotation.getIdentify();
                            }else if(marker.getBubble() != null){
                                marker.getBubble().identifyForCRN = annotation.getIdentify();
                            }
                            if(extensionMap != null){
                                // Extensions are stored under the bubble annotation's identify,
                                // not the owner's.
                                extensions.put(annotation.getIdentify(),extensionMap);
                            }
                        }
                    }
                }
                break;
            }
            case REMOVE_CALLOUT_VIEW: {
                // Targets the last owner recorded by SHOW_CALLOUT_VIEW. The key is not reset
                // afterwards, so repeating the command acts on the same marker again.
                CMapMarker marker = mapMarkers.get(markShowedBubbleKey);
                if(marker != null){
                    marker.hideBubble();
                    root.updateMarker(marker);
                    mapMarkers.put(markShowedBubbleKey,marker);
                }
                break;
            }
            // Adds one annotation after load. An existing identify entry is replaced in the maps.
            // Non-zero coordinates are also added to markerModels for span zooming. The camera
            // does not move.
            case ADD_ANNOTATION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap map = args.getMap(0);
                        if (map != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);
                            ReadableMap extension = null;
                            if (map.hasKey("extensions")) {
                                extension = map.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                model.mCoordinate = latLng;
                                CMapMarker marker = root.addMarker(model);
                                JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                markers.put(annotation.getIdentify(), model);
                                mapMarkers.put(annotation.getIdentify(), marker);
                                if (extension != null) {
                                    extensions.put(annotation.getIdentify(), extension);
                                }

                                if (latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
                                    markerModels.add(model);
                                }

                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }

                break;
            }
            // Adds a batch of annotations after load with the same per-item steps as
            // ADD_ANNOTATION, but without touching markerModels and without moving the camera.
            case ADD_ANNOTATIONS: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    ReadableMap extension = null;
                                    if (map != null) {
                                        if (map.hasKey("extensions")) {
                                            extension = map.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            model.mCoordinate = latLng;
                                            CMapMarker marker = root.addMarker(model);
                                            JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                            root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                            markers.put(annotation.getIdentify(), model);
                                            mapMarkers.put(annotation.getIdentify(), marker);
                                            if (extension != null) {
                                                extensions.put(annotation.getIdentify(), extension);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }

                break;
            }
            // Adds a batch, then fits the camera over every coordinate now in markers, including
            // those added earlier, always passing true for animation. An empty array adds nothing
            // and leaves the camera alone.
            case ADD_ANNOTATIONS_AUTO_SCALE: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        boolean animate = args.getBoolean(1);
                        if (array != null && array.size() > 0) {
                            List<CtripMapLatLng> coordinates = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    ReadableMap extension = null;
                                    if (map != null) {
                                        if (map.hasKey("extensions")) {
                                            extension = map.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            model.mCoordinate = latLng;
                                            CMapMarker marker = root.addMarker(model);
                                            JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                            root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                            markers.put(annotation.getIdentify(), model);
                                            mapMarkers.put(annotation.getIdentify(), marker);
                                            if (extension != null) {
                                                extensions.put(annotation.getIdentify(), extension);
                                            }

                                        }
                                    }
                                }
                            }
                            if (markers.size() >= 1) {
                                for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                                    coordinates.add(entry.getValue().mCoordinate);
                                }
                                root.animateToRegion(coordinates, true);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Arguments are the annotation array, a padding map and an animate flag. New
            // annotations with a usable coordinate are added, skipping the -1 sentinel and
            // identifies already present, and then the camera is fitted over every coordinate in
            // markers with the padding.
            case ADD_ANNOTATIONS_WITH_PADDING: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        ReadableMap padding = args.getMap(1);
                        boolean animate = args.getBoolean(2);

                        // Each side defaults to 0. Example: a padding map of {"top": 80} yields
                        // left 0, top 80, right 0 and bottom 0.
                        Map<String, Integer> paddingMap = new HashMap<>();
                        paddingMap.put("left", 0);
                        paddingMap.put("top", 0);
                        paddingMap.put("right", 0);
                        paddingMap.put("bottom", 0);
                        if (padding != null) {
                            paddingMap.put("left", padding.hasKey("left") ? padding.getInt("left") : 0);
                            paddingMap.put("top", padding.hasKey("top") ? padding.getInt("top") : 0);
                            paddingMap.put("right", padding.hasKey("right") ? padding.getInt("right") : 0);
                            paddingMap.put("bottom", padding.hasKey("bottom") ? padding.getInt("bottom") : 0);
                        }

                        if (array != null && array.size() > 0) {
                            List<CtripMapLatLng> coordinates = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    ReadableMap extension = null;
                                    if (map != null) {
                                        if (map.hasKey("extensions")) {
                                            extension = map.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            if (annotation.getCoordinate().getLatitude() != -1 && annotation.getCoordinate().getLongitude() != -1) {
                                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                                model.mCoordinate = latLng;
                                                if (markers.get(annotation.getIdentify()) == null) {
                                                    CMapMarker marker = root.addMarker(model);
                                                    JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                                    root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                                    markers.put(annotation.getIdentify(), model);
                                                    mapMarkers.put(annotation.getIdentify(), marker);
                                                    if (extension != null) {
                                                        extensions.put(annotation.getIdentify(), extension);
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                            if (markers.size() >= 1) {
                                for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                                    coordinates.add(entry.getValue().mCoordinate);
                                }
                                zoomSpanWithPadding(root, coordinates, paddingMap, animate);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Runs immediately. It hides every bubble, empties markers, mapMarkers and
            // markerModels, clears the view's markers and records, and resets the selection.
            // markerBubbles, extensions and markShowedBubbleKey are left as they are.
            case REMOVE_ALL_ANNOTATIONS: {
                for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                    CMapMarker marker = entry.getValue();
                    if (marker != null) {
                        marker.hideBubble();
                    }
                }
                markers.clear();
                mapMarkers.clear();
                markerModels.clear();
                root.clearMarker();
                root.clearAnnotationRecords();
                mCurrentSelectedMakerKey = "";

                break;
            }
            // Selects an annotation from JavaScript, first adding it as a marker if its identify
            // is unknown. It then calls onMarkerClick, so JavaScript receives onAnnotationSelected
            // just as it would for a tap. It runs immediately rather than being deferred. An empty
            // identify ignores the command.
            case SELECT_ANNOTATION: {
                // 选中点Marker不存在时先添加
                ReadableMap annotationMap = args.getMap(0);
                if (annotationMap != null) {
                    ReadableMap extension = null;
                    if (annotationMap.hasKey("extensions")) {
                        extension = annotationMap.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(annotationMap, Annotation.class);
                    String identify = annotation.getIdentify();
                    if (!TextUtils.isEmpty(identify)) {
                        CMapMarker marker = mapMarkers.get(identify);
                        if (marker == null) {
                            CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng latLng = new CtripMapLatLng();
                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            model.mCoordinate = latLng;
                            marker = root.addMarker(model);
                            JSONObject jsonObject = ReactNativeJson.convertMapToJson(annotationMap);
                            root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                            markers.put(annotation.getIdentify(), model);
                            mapMarkers.put(annotation.getIdentify(), marker);

                            if (latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
                                markerModels.add(model);
                            }
                            if (extension != null) {
                                extensions.put(identify, extension);
                            }
                        }
                        // The model is flagged and highlighted before onMarkerClick, which then
                        // clears the previous selection's highlight and records this identify as
                        // the selection.
                        marker.getParamsModel().isSelected = true;
                        marker.updateSelectedStatus(true);
                        onMarkerClick(marker);
                    }
                }
                break;
            }
            // Same lookup-or-add as SELECT_ANNOTATION, but it updates the highlight and the
            // selection key directly and emits no event.
            case SELECT_ANNOTATION_WITHOUT_CALLBACK: {
                ReadableMap annotationMap = args.getMap(0);
                if (annotationMap != null) {
                    ReadableMap extension = null;
                    if (annotationMap.hasKey("extensions")) {
                        extension = annotationMap.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(annotationMap, Annotation.class);
                    String identify = annotation.getIdentify();
                    if (!TextUtils.isEmpty(identify)) {
                        CMapMarker marker = mapMarkers.get(identify);
                        if (marker == null) {
                            CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng latLng = new CtripMapLatLng();
                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            model.mCoordinate = latLng;
                            marker = root.addMarker(model);
                            JSONObject jsonObject = ReactNativeJson.convertMapToJson(annotationMap);
                            root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                            markers.put(annotation.getIdentify(), model);
                            mapMarkers.put(annotation.getIdentify(), marker);

                            if (latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
                                markerModels.add(model);
                            }
                            if (extension != null) {
                                extensions.put(identify, extension);
                            }
                        }
                        // This marker is highlighted first; the previous selection is then
                        // unhighlighted unless the new marker is a bubble.
                        marker.updateSelectedStatus(true);
                        if(mCurrentSelectedMakerKey != null){
                            CMapMarker tmpMarker = mapMarkers.get(mCurrentSelectedMakerKey);
                            if(tmpMarker != null && !marker.isBubble){
                                tmpMarker.updateSelectedStatus(false);
                            }
                        }
                        // The selection key changes only when the marker is found in mapMarkers.
                        String key = findIdentifyByMarker(marker);
                        if(key != null){
                            mCurrentSelectedMakerKey = key;
                        }
                    }
                }
                break;
            }
            // Removes each listed identify from the view, from its annotation records, and from
            // mapMarkers and markers, after load. Entries without an identify are skipped.
            case REMOVE_ANNOTATIONS: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    if (map != null) {
                                        Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(i), Annotation.class);
                                        if (annotation != null && !TextUtils.isEmpty(annotation.getIdentify())) {
                                            mMapView.removeMarker(mapMarkers.get(annotation.getIdentify()));
                                            mMapView.removeAnnotationRecords(annotation.getIdentify());
                                            if (mapMarkers.containsKey(annotation.getIdentify())) {
                                                mapMarkers.remove(annotation.getIdentify());
                                            }
                                            if (markers.containsKey(annotation.getIdentify())) {
                                                markers.remove(annotation.getIdentify());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Opens the navigation chooser. Arguments are origin, destination and an optional
            // options map. The coordinate type comes from the origin only, and can be overridden
            // by the options. Empty titles fall back to the default start and end labels.
            case NAVIGATE: {
                ReadableMap originMap = args.getMap(0);
                ReadableMap destinationMap = args.getMap(1);
                if (originMap != null && destinationMap != null) {
                    Annotation originAct = ReactNativeJson.convertToPOJO(originMap, Annotation.class);
                    Annotation destinationAct = ReactNativeJson.convertToPOJO(destinationMap, Annotation.class);
                    if (originAct != null && destinationAct != null && originAct.getCoordinate() != null && destinationAct.getCoordinate() != null) {
                        double startLatitude = originAct.getCoordinate().getLatitude();
                        double startLongitude = originAct.getCoordinate().getLongitude();
                        double endLatitude = destinationAct.getCoordinate().getLatitude();
                        double endLongitude = destinationAct.getCoordinate().getLongitude();
                        String navigateMode = null;
                        CtripLatLng.CTLatLngType coordinateType;
                        // Origin WGS84 maps to GPS, GCJ02 to COMMON and BD09 to BAIDU; any other
                        // type falls back to COMMON.
                        switch (originAct.getCoordinate().getGeoType()) {
                            case WGS84:
                                coordinateType = CtripLatLng.CTLatLngType.GPS;
                                break;
                            case GCJ02:
                                coordinateType = CtripLatLng.CTLatLngType.COMMON;
                                break;
                            case BD09:
                                coordinateType = CtripLatLng.CTLatLngType.BAIDU;
                                break;
                            default:
                                coordinateType = CtripLatLng.CTLatLngType.COMMON;
                        }
                        String startHint = TextUtils.isEmpty(originAct.getTitle()) ? "起点" : originAct.getTitle();
                        String endHint = TextUtils.isEmpty(destinationAct.getTitle()) ? "终点" : destinationAct.getTitle();
                        // 第三个参数携带导航相关信息，不携带时使用正常导航
                        ReadableMap mapInfo = args.getMap(2);
                        boolean navFromUser = false;
                        if (mapInfo != null) {
                            if (mapInfo.hasKey("navigateMode")) {
                                // 系统地图、地图导航类型
                                navigateMode = mapInfo.getString("navigateMode");
                            }
                            // A recognized string overrides the origin's type. Example: an origin
                            // in WGS84 gives GPS, and an option of "bd09" then changes it to
                            // BAIDU. An unrecognized string keeps the earlier choice.
                            if (mapInfo.hasKey("coordinateType")) {
                                // 导航坐标类型
                                String type = mapInfo.getString("coordinateType");
                                if (!StringUtil.isEmpty(type)) {
                                    if ("gcj02".equalsIgnoreCase(type)) {
                                        coordinateType = CtripLatLng.CTLatLngType.COMMON;
                                    } else if ("wgs84".equalsIgnoreCase(type)) {
                                        coordinateType = CtripLatLng.CTLatLngType.GPS;
                                    } else if ("bd09".equalsIgnoreCase(type)) {
                                        coordinateType = CtripLatLng.CTLatLngType.BAIDU;
                                    }
                                }
                            }
                            if (mapInfo.hasKey("navigateFromUserLocation")) {
                                // Only the string "YES", in any case, enables navigating from the
                                // user's location.
                                navFromUser = "YES".equalsIgnoreCase(mapInfo.getString("navigateFromUserLocation"));
                            }
                        }
                        MapNavigationModel model = new MapNavigationModel(startLatitude, startLongitude, startHint, endLatitude, endLongitude, endHint, MapNavigationModel.BusinessType.NORMAL_TYPE, coordinateType, navigateMode);
                        model.setNavigateFromUserLocation(navFromUser);
                        MapNavigationUtil.getInstance(mContext).popMapNavigationDialogV2(model, null);
                    }
                }
                break;
            }
            case CLEAR_ROUTER_FOR_PROXY_VIEW: {
                root.clearRouter();
                break;
            }
            // Arguments are origin, destination, type, color, width and clear. When clear is true,
            // the old route is cleared at once and clearPreRoute is also set on the model. Unlike
            // the V1 command, endpoint coordinate types are set and the search goes through
            // mMapView.
            case DRAW_ROUTE_FOR_PROXY_VIEW_V2: {
                if (args.getBoolean(5)) {
                    root.clearRouter();
                }
                ReadableMap originMap = args.getMap(0);
                ReadableMap destinationMap = args.getMap(1);
                CtripMapLatLng origin = new CtripMapLatLng();
                CtripMapLatLng destination = new CtripMapLatLng();
                if (originMap != null && destinationMap != null) {
                    Annotation originAct = ReactNativeJson.convertToPOJO(originMap, Annotation.class);
                    Annotation destinationAct = ReactNativeJson.convertToPOJO(destinationMap, Annotation.class);
                    if (originAct != null && destinationAct != null) {
                        double latitude = originAct.getCoordinate().getLatitude();
                        double longitude = originAct.getCoordinate().getLongitude();
                        double latitude2 = destinationAct.getCoordinate().getLatitude();
                        double longitude2 = destinationAct.getCoordinate().getLongitude();
                        origin.setLatLng(latitude, longitude);
                        origin.setCoordinateType(originAct.getCoordinate().getGeoType());
                        destination.setLatLng(latitude2, longitude2);
                        destination.setCoordinateType(destinationAct.getCoordinate().getGeoType());
                    }
                }

                int type = args.getInt(2);
                int color = args.getInt(3);
                int width = args.getInt(4);
                boolean clear = args.getBoolean(5);
                CtripMapRouterModel mapRouterParamsModel = new CtripMapRouterModel();
                mapRouterParamsModel.mRouterType = type == 1 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                mapRouterParamsModel.mStartLatLng = origin;
                mapRouterParamsModel.mEndLatLng = destination;
                mapRouterParamsModel.color = color;
                mapRouterParamsModel.width = width;
                mapRouterParamsModel.clearPreRoute = clear;
                mapRouterParamsModel.isFromCRN = true;
                mapRouterParamsModel.isShowDirection = useDirectionModeForNav;
                mapRouterParamsModel.supportTraffic = useDirectionModeWithTrafficForNav;
                mMapView.searchRoute(mapRouterParamsModel);
                break;
            }
            // Arguments are the point array, a default coordinate type string, color, width,
            // dotted and clear. Each point needs "lat" plus "lon" or "lng", with "lon" preferred.
            // It is deferred until the map has loaded.
            case DRAW_POLYLINE_FOR_PROXY_VIEW: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        String type = args.getString(1);
                        int color = args.getInt(2);
                        int width = args.getInt(3);
                        boolean dottedLine = args.getBoolean(4);
                        boolean clear = args.getBoolean(5);
                        List<CtripMapLatLng> list = new ArrayList<>();
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    if (map != null && (map.hasKey("lat") && (map.hasKey("lon") || map.hasKey("lng")))) {
                                        CtripMapLatLng latLng = new CtripMapLatLng();
                                        latLng.setLatLng(map.getDouble("lat"), map.getDouble(map.hasKey("lon") ? "lon" : "lng"));
                                        // A point's own "type" key wins, then "coordinatetype",
                                        // then the command's default. An unrecognized string
                                        // leaves the coordinate's default type.
                                        String coordinateType = type;
                                        if (map.hasKey("type")) {
                                            coordinateType = map.getString("type");
                                        } else if (map.hasKey("coordinatetype")) {
                                            coordinateType = map.getString("coordinatetype");
                                        }
                                        if ("WGS84".equalsIgnoreCase(coordinateType)) {
                                            latLng.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(coordinateType)) {
                                            latLng.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(coordinateType)) {
                                            latLng.setCoordinateType(GeoType.BD09);
                                        }

                                        list.add(latLng);
                                    }
                                }
                            }
                        }
                        // At least two valid points are needed; fewer draw nothing.
                        if (list.size() > 1) {
                            mMapView.drawPolyline(list, color, width, dottedLine, clear);
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Argument 0 is parsed as an Annotation whose coordinate becomes the center, argument
            // 1 is the zoom level and argument 2 the animation flag. A missing coordinate ignores
            // the command.
            case SET_CENTER_COORDINATE: {
                ReadableMap coordinate = args.getMap(0);
                double zoomLevel = args.getDouble(1);
                boolean animated = args.getBoolean(2);
                if (coordinate != null) {
                    Annotation annotation = ReactNativeJson.convertToPOJO(coordinate, Annotation.class);
                    if (annotation != null) {
                        Coordinate coordinate1 = annotation.getCoordinate();
                        if (coordinate1 != null) {
                            CtripMapLatLng center = new CtripMapLatLng();
                            center.setLatitude(coordinate1.getLatitude());
                            center.setLongitude(coordinate1.getLongitude());
                            center.setCoordinateType(coordinate1.getGeoType());
                            mMapView.setMapCenterWithZoomLevel(center, zoomLevel, animated);
                        }
                    }

                }
                break;
            }
            // Reads lat and lon from a SimpleCoordinate and always treats them as GCJ02. It passes
            // -1.0 as the zoom level, where the V1 command passes the caller's value.
            case SET_CENTER_COORDINATE_V2: {
                ReadableMap coordinate = args.getMap(0);
                boolean animated = args.getBoolean(1);
                if (coordinate != null) {
                    SimpleCoordinate sc = ReactNativeJson.convertToPOJO(coordinate, SimpleCoordinate.class);
                    if (sc != null) {
                        CtripMapLatLng center = new CtripMapLatLng();
                        center.setLatitude(sc.getLat());
                        center.setLongitude(sc.getLon());
                        center.setCoordinateType(GeoType.GCJ02);
                        mMapView.setMapCenterWithZoomLevel(center, -1.0, animated);
                    }
                }
                break;
            }
            case CLEAR_POLYLINE_FOR_PROXY_VIEW: {
                mMapView.clearAllPolyLineForProxyView();
                break;
            }
            case REFRESH_USER_LOCATION: {
                mMapView.refreshUserLocation();
                break;
            }
            case SHOW_USER_LOCATION_FOR_PROXY_VIEW: {
                // true shows the user location layer; false removes it.
                boolean isShowUserLocation = args.getBoolean(0);
                if (isShowUserLocation) {
                    mMapView.showUserLocation();
                } else {
                    mMapView.removeUserLocation();
                }
                break;
            }
            // Fits the camera to a region given as a center plus deltas. The region needs lat, lon
            // or lng, latDelta, lonDelta and type. The corners are center plus and minus the
            // absolute deltas. Example: center (31.0, 121.0) with latDelta 0.1 and lonDelta -0.2
            // gives northeast (31.1, 121.2) and southwest (30.9, 120.8).
            case SET_CUSTOM_REGION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap region = args.getMap(0);
                        boolean animateChange = args.getBoolean(1);
                        List<CtripMapLatLng> points = new ArrayList<>();
                        if (region != null) {
                            if (region.hasKey("lat") && (region.hasKey("lon") || region.hasKey("lng")) && region.hasKey("latDelta") && region.hasKey("lonDelta") && region.hasKey("type")) {
                                double centerLat = region.getDouble("lat");
                                double centerLng = region.getDouble(region.hasKey("lon") ? "lon" : "lng");

                                double latDelta = region.getDouble("latDelta");
                                double lonDelta = region.getDouble("lonDelta");

                                // An unrecognized type string keeps the GCJ02 default.
                                GeoType type = GeoType.GCJ02;
                                if ("WGS84".equalsIgnoreCase(region.getString("type"))) {
                                    type = GeoType.WGS84;
                                } else if ("GCJ02".equalsIgnoreCase(region.getString("type"))) {
                                    type = GeoType.GCJ02;
                                } else if ("BD09".equalsIgnoreCase(region.getString("type"))) {
                                    type = GeoType.BD09;
                                }

                                CtripMapLatLng northeast = new CtripMapLatLng();
                                northeast.setLatLng(centerLat + Math.abs(latDelta), centerLng + Math.abs(lonDelta));
                                northeast.setCoordinateType(type);
                                CtripMapLatLng southwest = new CtripMapLatLng();
                                southwest.setLatLng(centerLat - Math.abs(latDelta), centerLng - Math.abs(lonDelta));
                                southwest.setCoordinateType(type);

                                points.add(northeast);
                                points.add(southwest);
                            }
                        }
                        // Called even when keys are missing, in which case the list of points is
                        // empty.
                        mMapView.animateToRegion(points, animateChange);
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            case ENABLE_CUSTOM_MAP_STYLE: {
                mMapView.enableMapCustomStyle(true);
                break;
            }
            case DISABLE_CUSTOM_MAP_STYLE: {
                mMapView.enableMapCustomStyle(false);
                break;
            }
            // Adds one marker marked as persisted, registers it as the view's movable marker,
            // stores it, and centers the map on it. Unlike other add commands, no annotation
            // record is written.
            case ADD_MOVABLE_ANNOTATION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap map = args.getMap(0);
                        if (map != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);
                            ReadableMap extension = null;
                            if (map.hasKey("extensions")) {
                                extension = map.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                model.mCoordinate = latLng;
                                CMapMarker marker = root.addMarker(model);
                                marker.persisted = true;
                                mMapView.setMovableMarker(marker);

                                markers.put(annotation.getIdentify(), model);
                                mapMarkers.put(annotation.getIdentify(), marker);
                                if (extension != null) {
                                    extensions.put(annotation.getIdentify(), extension);
                                }
                                if (latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
                                    markerModels.add(model);
                                }
                                root.setMapCenter(latLng);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Removes the view's current movable marker. Its identify is found by scanning
            // mapMarkers, which still holds it after the view removal, and its map entries are
            // then dropped.
            case REMOVE_MOVABLE_ANNOTATION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        CMapMarker marker = mMapView.getMovableMarker();
                        if (marker != null) {
                            mMapView.removeMarker(marker);
                            String identify = findIdentifyByMarker(marker);
                            if (!TextUtils.isEmpty(identify)) {
                                if (mapMarkers.containsKey(identify)) {
                                    mapMarkers.remove(identify);
                                }
                                if (markers.containsKey(identify)) {
                                    markers.remove(identify);
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Adds a batch with the same per-item steps as ADD_ANNOTATIONS: no markerModels
            // entries and no camera change.
            case ADD_CARD_ANNOTATIONS: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    ReadableMap extension = null;
                                    if (map != null) {
                                        if (map.hasKey("extensions")) {
                                            extension = map.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            model.mCoordinate = latLng;
                                            CMapMarker marker = root.addMarker(model);
                                            JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                            root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                            markers.put(annotation.getIdentify(), model);
                                            mapMarkers.put(annotation.getIdentify(), marker);
                                            if (extension != null) {
                                                extensions.put(annotation.getIdentify(), extension);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Centers the map on the annotation's coordinate. A marker is added only when the
            // annotation has a type; the centering happens either way.
            case SET_CENTER_ANNOTATION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap map = args.getMap(0);
                        boolean animated = args.getBoolean(1);
                        if (map != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);
                            ReadableMap extension = null;
                            if (map.hasKey("extensions")) {
                                extension = map.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                if (annotation.getType() != null) {
                                    CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    model.mCoordinate = latLng;
                                    CMapMarker marker = root.addMarker(model);
                                    JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
                                    root.addAnnotationRecords(annotation.getIdentify(), jsonObject);
                                    markers.put(annotation.getIdentify(), model);
                                    mapMarkers.put(annotation.getIdentify(), marker);
                                    if (extension != null) {
                                        extensions.put(annotation.getIdentify(), extension);
                                    }
                                    if (latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
                                        markerModels.add(model);
                                    }
                                }
                                root.setMapCenter(latLng);
                            }


                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Hides every bubble, then shows a bubble for each listed annotation that has a
            // non-empty identify. The owner marker is found by matching coordinates, not identify,
            // and the marker returned by showBubble replaces the owner's entry under the owner's
            // identify.
            case SHOW_BUBBLES: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (mapMarkers != null && !mapMarkers.isEmpty()) {
                            for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                                CMapMarker marker = entry.getValue();
                                if (marker != null) {
                                    marker.hideBubble();
                                }
                            }
                        }
                        ReadableArray list = args.getArray(0);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.getType(i) == ReadableType.Map) {
                                    ReadableMap map = list.getMap(i);
                                    if(map != null) {
                                        Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);
                                        CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                        CtripMapLatLng centerCoordinate = new CtripMapLatLng();
                                        centerCoordinate.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                        centerCoordinate.setCoordinateType(annotation.getCoordinate().getGeoType());
                                        markerModel.mCoordinate = centerCoordinate;
                                        if (map.hasKey("identify") && !TextUtils.isEmpty(annotation.getIdentify())) {
                                            CMapMarker irregularMarker = findMarkerByCoordinate(markerModel);
                                            // The owner's identify is looked up before the null
                                            // check; with no marker at that coordinate it is null
                                            // and the entry is skipped.
                                            String identify = findIdentifyByMarker(irregularMarker);
                                            if(irregularMarker != null){
                                                CMapMarker owner = root.showBubble(irregularMarker, markerModel);
                                                mapMarkers.put(identify, owner);
                                                if(owner.mCMapMarkerShadow != null){
                                                    // Tagging the shadow lets a tap on it report the
                                                    // bubble annotation's identify through
                                                    // onMarkerClick.
                                                    owner.mCMapMarkerShadow.identifyForCRN = annotation.getIdentify();
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }

                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Single-identify form of REMOVE_ANNOTATIONS, deferred the same way.
            case REMOVE_ANNOTATION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap map = args.getMap(0);
                        if (map != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);

                            if (annotation != null && !TextUtils.isEmpty(annotation.getIdentify())) {
                                mMapView.removeMarker(mapMarkers.get(annotation.getIdentify()));
                                mMapView.removeAnnotationRecords(annotation.getIdentify());
                                if (mapMarkers.containsKey(annotation.getIdentify())) {
                                    mapMarkers.remove(annotation.getIdentify());
                                }
                                if (markers.containsKey(annotation.getIdentify())) {
                                    markers.remove(annotation.getIdentify());
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Only clears the marker's highlight. The selection key is unchanged and no event is
            // sent.
            case UNSELECT_ANNOTATION: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap map = args.getMap(0);
                        if (map != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);

                            if (annotation != null && !TextUtils.isEmpty(annotation.getIdentify())) {
                                CMapMarker marker = mapMarkers.get(annotation.getIdentify());
                                if (marker != null) {
                                    marker.updateSelectedStatus(false);
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Argument 0 chooses animation. The fitting itself is delegated to the view and runs
            // immediately.
            case ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP: {
                boolean animated = args.getBoolean(0);
                mMapView.zoomAllAnnotationsToFitMap(animated);
                break;
            }
            case ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP_WITH_LOCATION: {
                boolean animated = args.getBoolean(0);
                mMapView.zoomAllAnnotationsIncludeLocationToFitMap(animated);
                break;
            }

            // Arguments are origin, destination, color, width, dotted and clear. Both annotations
            // are converted and their coordinates used directly, deferred until load.
            case DRAW_ARCLINE: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap originMap = args.getMap(0);
                        ReadableMap destinationMap = args.getMap(1);
                        int color = args.getInt(2);
                        int width = args.getInt(3);
                        boolean dottedLine = args.getBoolean(4);
                        boolean clear = args.getBoolean(5);
                        if (originMap != null && destinationMap != null) {
                            Annotation originAct = ReactNativeJson.convertToPOJO(originMap, Annotation.class);
                            Annotation destinationAct = ReactNativeJson.convertToPOJO(destinationMap, Annotation.class);
                            CtripMapLatLng origin = new CtripMapLatLng();
                            CtripMapLatLng destination = new CtripMapLatLng();
                            double latitude = originAct.getCoordinate().getLatitude();
                            double longitude = originAct.getCoordinate().getLongitude();
                            double latitude2 = destinationAct.getCoordinate().getLatitude();
                            double longitude2 = destinationAct.getCoordinate().getLongitude();
                            origin.setLatLng(latitude, longitude);
                            origin.setCoordinateType(originAct.getCoordinate().getGeoType());
                            destination.setLatLng(latitude2, longitude2);
                            destination.setCoordinateType(destinationAct.getCoordinate().getGeoType());
                            mMapView.drawArcLine(origin, destination, color, width, dottedLine, clear);
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Arguments are origin, destination and a middle point annotation, followed by
            // animate, line color, line width, clear and show-location flags at indices 3 to 7.
            // The middle point is passed as a marker model converted from its annotation.
            case DRAW_ARCLINE_V2: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableMap originMap = args.getMap(0);
                        ReadableMap destinationMap = args.getMap(1);
                        ReadableMap pointMap = args.getMap(2);

                        boolean animate = args.getBoolean(3);
                        int lineColor = args.getInt(4);
                        int lineWidth = args.getInt(5);
                        boolean clear = args.getBoolean(6);
                        boolean showLoc = args.getBoolean(7);
                        if (originMap != null && destinationMap != null && pointMap != null) {
                            Annotation originAct = ReactNativeJson.convertToPOJO(originMap, Annotation.class);
                            Annotation destinationAct = ReactNativeJson.convertToPOJO(destinationMap, Annotation.class);
                            Annotation pointAct = ReactNativeJson.convertToPOJO(pointMap, Annotation.class);
                            CtripMapLatLng origin = new CtripMapLatLng();
                            CtripMapLatLng destination = new CtripMapLatLng();
                            double latitude = originAct.getCoordinate().getLatitude();
                            double longitude = originAct.getCoordinate().getLongitude();
                            double latitude2 = destinationAct.getCoordinate().getLatitude();
                            double longitude2 = destinationAct.getCoordinate().getLongitude();
                            origin.setLatLng(latitude, longitude);
                            origin.setCoordinateType(originAct.getCoordinate().getGeoType());
                            destination.setLatLng(latitude2, longitude2);
                            destination.setCoordinateType(destinationAct.getCoordinate().getGeoType());
                            if (pointAct != null) {
                                CtripMapMarkerModel model = ModelConvertUtil.getMarkerModelFromAnnotation(pointAct);
                                mMapView.drawArcLineWithMiddleMarker(origin, destination, model, animate, lineColor, lineWidth, clear, showLoc);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            // Arguments are the point array, a default type string, stroke color, stroke width and
            // fill color at index 4; clear is read from index 6 and index 5 is not read. Point
            // parsing matches the polyline command, and two points are enough to pass the size
            // check.
            case DRAW_POLYGON: {
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        ReadableArray array = args.getArray(0);
                        String type = args.getString(1);
                        int strokeColor = args.getInt(2);
                        int strokeWidth = args.getInt(3);
                        int fillColor = args.getInt(4);
                        boolean clear = args.getBoolean(6);
                        List<CtripMapLatLng> list = new ArrayList<>();
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                if (array.getType(i) == ReadableType.Map) {
                                    ReadableMap map = array.getMap(i);
                                    if (map != null && (map.hasKey("lat") && (map.hasKey("lon") || map.hasKey("lng")))) {
                                        CtripMapLatLng latLng = new CtripMapLatLng();
                                        latLng.setLatLng(map.getDouble("lat"), map.getDouble(map.hasKey("lon") ? "lon" : "lng"));
                                        String coordinateType = type;
                                        if (map.hasKey("type")) {
                                            coordinateType = map.getString("type");
                                        } else if (map.hasKey("coordinatetype")) {
                                            coordinateType = map.getString("coordinatetype");
                                        }
                                        if ("WGS84".equalsIgnoreCase(coordinateType)) {
                                            latLng.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(coordinateType)) {
                                            latLng.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(coordinateType)) {
                                            latLng.setCoordinateType(GeoType.BD09);
                                        }

                                        list.add(latLng);
                                    }
                                }
                            }
                        }
                        if (list.size() > 1) {
                            mMapView.drawPolygon(list, strokeColor, strokeWidth, fillColor, clear);
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
                break;
            }
            case SWITCH_MAP: {
                final int type = args.getInt(0);
                // Posted to the UI thread instead of calling the view inline.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        root.switchMap(type);
                    }
                });
                break;
            }

            case SET_CUSTOM_STYLE: {
                String resultStyle = args.getString(0);
                // A null or empty style string ignores the command.
                if (!StringUtil.isEmpty(resultStyle)) {
                    CRNMapProxyView mapView = mMapView;
                    if (mapView != null) {
                        mapView.setCustomMapStyle(resultStyle);
                    }
                }
                break;
            }

            case RESUME_MAP: {
                CRNMapProxyView mapView = mMapView;
                if (mapView != null) {
                    mapView.onResume();
                }
                break;
            }

            default:
                break;
        }
    }
    //endregion


    private void zoomSpan(CRNMapProxyView view, List<CtripMapMarkerModel> list) {
        // Converts each model coordinate to the map's own LatLng, builds the bounding box, and
        // passes its corners on tagged BD09, since they were computed from converted values.
        // Example: markers at (31.1, 121.3) and (31.3, 121.5) give southwest (31.1, 121.3) and
        // northeast (31.3, 121.5), after conversion. A null view or an empty list does nothing.
        if (view != null && list != null && list.size() >= 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (CtripMapMarkerModel model : list) {
                builder.include(model.mCoordinate.convertBD02LatLng());
            }
            LatLngBounds bounds = builder.build();
            CtripMapLatLng southwest = new CtripMapLatLng();
            southwest.setLatLng(bounds.southwest.latitude, bounds.southwest.longitude);
            southwest.setCoordinateType(GeoType.BD09);
            CtripMapLatLng northeast = new CtripMapLatLng();
            northeast.setLatLng(bounds.northeast.latitude, bounds.northeast.longitude);
            northeast.setCoordinateType(GeoType.BD09);

            view.zoomToSpan(southwest, northeast);
        }
    }

    /**
     * Forwards to the view only with a view, at least one coordinate and a padding map.
     */
    private void zoomSpanWithPadding(CRNMapProxyView view, List<CtripMapLatLng> list, Map<String, Integer> padding, boolean animated) {
        if (view != null && list != null && list.size() >= 1 && padding != null) {
            view.zoomToSpanWithPadding(list, padding, animated);
        }
    }

    /**
     * Removes each stored marker from the view but leaves every collection intact.
     */
    private void removeAllAnnotations() {
        for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
            mMapView.removeMarker(entry.getValue());
        }
    }

    /**
     * The list is created before the null check, so even a null executor initializes it. Executors
     * are appended and later run in insertion order.
     */
    private void registerExecutor(OnMapLoadedExecutor executor) {
        if (mExecutors == null) {
            mExecutors = new ArrayList<>();
        }
        if (executor == null) {
            return;
        }
        mExecutors.add(executor);
    }

    /**
     * Removes one queued executor if it is present.
     */
    private void unRegisterExecutor(OnMapLoadedExecutor executor) {
        if (mExecutors != null && executor != null) {
            mExecutors.remove(executor);
        }
    }

    /**
     * Center, type and zoom change callbacks are registered in initMap but not forwarded;
     * JavaScript learns of camera changes only through the region events.
     */
    @Override
    public void onMapCenterChange(CtripMapLatLng latLng) {

    }

    @Override
    public void onMapTypeChange(MapType type) {

    }

    @Override
    public void onMapZoomChange(double newZoom) {

    }
}
