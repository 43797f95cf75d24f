/*
 * Bridges a native map view (CRNMapProxyView) to React Native. @ReactProp setters configure the
 * view, and receiveCommand runs JS commands whose names getCommandsMap turns into integer ids. Map
 * and marker callbacks come back through the listener interfaces and leave as direct events
 * through pushEvent. Marker state is shared by props, commands and click callbacks: the maps
 * markers, mapMarkers, markerBubbles and extensions, keyed by annotation identify, plus the list
 * markerModels. Most marker and shape work is wrapped in OnMapLoadedExecutor objects that run at
 * once when hasMapLoaded is set and are otherwise queued until onMapLoaded; onDropViewInstance
 * resets everything.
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
import com.miderel.patchdispatcher.ASMUtils;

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
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * One manager instance holds the state of a single view: mMapView, the marker maps and the flags
 * are plain fields, and createViewInstance overwrites them. The manager implements every listener
 * interface itself, so initMap can pass this for each of them and every map callback lands in the
 * methods below.
 */
public class CRNMapProxyViewManager extends SimpleViewManager<CRNMapProxyView> implements BaiduMap.OnMapLongClickListener,
        CRNMapProxyView.OnMapCenterChange, CRNMapProxyView.OnMapLoadedCallBack, CRNMapProxyView.OnMapTypeChange,
        CRNMapProxyView.OnMapZoomChange, CMapMarkerCallback,
        CMapMarkerUnSelectedCallback, OnMapClickListener, OnMapPoiClickedListener, OnRegionChangeListener {

    /**
     * Returned by getName; the JS side must refer to the component by exactly this string.
     */
    private static final String CRN_CLASS_NAME = "CRNMapProxyView";

    private static final String TYPE_DRIVING = "driving";
    private static final String TYPE_WALKING = "walking";

    /**
     * Event names sent to JS. Each one must also be listed in
     * getExportedCustomDirectEventTypeConstants, which registers it with an identical
     * registrationName; a name missing there is not delivered to JS handlers.
     */
    private static final String EVENT_ACTION_BUTTON_CLICK = "onActionButtonClicked";
    private static final String EVENT_MARK_CLICK = "onAnnotationSelected"; //点击标记点
    private static final String EVENT_MARK_UNCLICK = "onAnnotationDeselected"; //取消选中标记点
    private static final String EVENT_BUBBLE_CLICK = "onCalloutViewClicked"; //点击显示的消息泡泡
    private static final String EVENT_NAVIGATION_CLICK = "onNavigationButtonClicked"; //点击导航按钮
    private static final String EVENT_ON_MAP_READY = "onMapReady";// 地图加载完成
    private static final String EVENT_ON_REGION_CHANGE = "onRegionChange";// 地图状态改变监听回调
    private static final String EVENT_ON_REGION_CHANGED = "onRegionChanged";// 地图状态改变结束监听回调
    private static final String EVENT_ON_MAP_TOUCH = "onMapTouched";// 地图点击回调
    private static final String EVENT_ON_MAP_POI_CLICKED = "onMapPOIClicked";// 地图点击poi点回调
    private static final String EVENT_ON_MAP_LONG_CLICK = "onMapLongClicked";// 地图长按回调

    /**
     * Command ids. getCommandsMap maps JS command names to these values and receiveCommand
     * switches on them, so every value must stay distinct. Declaration order and numeric order
     * differ: 32 and 33 sit among the low ids, and 26 is declared after 27.
     */
    private static final int DRAW_ROUTE_FOR_PROXY_VIEW = 1; //添加路线
    private static final int SHOW_CALLOUT_VIEW = 2; //显示气泡
    private static final int REMOVE_CALLOUT_VIEW = 3; //隐藏气泡
    private static final int ADD_ANNOTATION = 4;
    private static final int ADD_ANNOTATIONS = 5;
    private static final int ADD_ANNOTATIONS_V2 = 6;
    private static final int ADD_ANNOTATIONS_AUTO_SCALE = 7;
    private static final int ADD_ANNOTATIONS_WITH_PADDING = 8;
    private static final int SELECT_ANNOTATION = 9;
    /**
     * Shares one case branch with SELECT_ANNOTATION. Inside that branch, commandId decides whether
     * onMarkerClick runs and a selection event is sent.
     */
    private static final int SELECT_ANNOTATION_WITHOUT_CALLBACK = 32;
    private static final int REMOVE_ALL_ANNOTATIONS = 10;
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
    private static final int SHOW_BUBBLES = 27;
    private static final int SET_CENTER_ANNOTATION = 26;
    private static final int REMOVE_ANNOTATION = 28;
    private static final int UNSELECT_ANNOTATION = 29;
    private static final int ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP = 30;
    private static final int ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP_WITH_LOCATION = 33;
    private static final int DRAW_ARCLINE = 31;
    private static final int DRAW_POLYGON = 34;
    private static final int SET_CUSTOM_STYLE=35;
    /**
     * Set in createViewInstance. pushEvent needs it to reach the JS event emitter, and NAVIGATE
     * passes it to MapNavigationUtil.
     */
    private ThemedReactContext mContext;
    /**
     * The one view this manager created. onDropViewInstance sets it to null. Several commands call
     * it directly instead of the view that receiveCommand is given.
     */
    private CRNMapProxyView mMapView;
    /**
     * Copied into isShowDirection of every route model built by the two draw-route commands.
     */
    private boolean useDirectionModeForNav;
    // 是否使用实时路况渲染型导航
    private boolean useDirectionModeWithTrafficForNav;
    /**
     * Last value of the showNavigationButton prop.
     */
    private boolean isShowNav;

    // 首次进来时的地图中心点
    private CtripMapLatLng initLat;

    // 首次进来时的地图数据集
    private Map<String, CtripMapMarkerModel> markers = new ConcurrentHashMap<>();
    /**
     * Drawn markers keyed by annotation identify, kept beside markers, which holds the models
     * under the same keys. Bubble commands replace an entry with the marker returned by
     * showBubble. findIdentifyByMarker scans this map to turn a clicked marker back into its
     * identify.
     */
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<>();
    /**
     * CARD models from shownAnnotationList whose calloutOnIndex passes the check there. Such a
     * bubble is drawn only when markers holds an entry with the same identify.
     */
    private Map<String, CtripMapMarkerModel> markerBubbles = new ConcurrentHashMap<>();
    /**
     * Raw extensions objects from JS, keyed by identify. makeMarkerEvent copies the one stored for
     * the event key into the outgoing event.
     */
    private Map<String, ReadableMap> extensions = new ConcurrentHashMap<>();
    /**
     * Models whose coordinate is not exactly (0, 0). Only shownAnnotationList reads the list,
     * through zoomSpan, so points at the origin never widen the initial zoom span.
     */
    private List<CtripMapMarkerModel> markerModels = new CopyOnWriteArrayList<>();

    // 地图显示的缩放倍数
    private int initZoom;

    /**
     * Identify of the marker whose bubble SHOW_CALLOUT_VIEW showed last. REMOVE_CALLOUT_VIEW hides
     * the bubble of the marker stored under this key.
     */
    private String markShowedBubbleKey="";

    /**
     * Identify of the marker treated as selected. onMarkerClick and
     * SELECT_ANNOTATION_WITHOUT_CALLBACK move the selected state from this marker to the new one,
     * and unSelected reports this key.
     */
    private String mCurrentSelectedMakerKey = "";

    // 地图加载完成后执行的事件执行器列表
    private List<OnMapLoadedExecutor> mExecutors;

    /**
     * Both fields must be assigned before initMap runs, because initMap returns early without
     * mMapView and reads mContext to notify the activity.
     */
    @NonNull
    @Override
    protected CRNMapProxyView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Dispatch guard at the top of each method. When ASMUtils.getInterface returns an object
        // for this hash and index, accessFunc receives the arguments in an Object array. Its
        // result is returned where the method has one, and the body below does not run.
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",2)!=null){return (CRNMapProxyView) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",2).accessFunc(2, new Object[]{reactContext}, this);}
        mContext = reactContext;
        mMapView = new CRNMapProxyView(reactContext);

        initMap();

        return mMapView;
    }

    /**
     * Configures the freshly created view: sets the initial zoom through CMapProps, registers this
     * manager as the load callback and as every listener, then notifies the hosting activity if it
     * asks for that.
     */
    private void initMap() {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",3)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",3).accessFunc(3, new Object[0], this);return;}

        // Guard for a missing view; in the flow shown, createViewInstance always assigns the view
        // first.
        if (mMapView == null) {
            return;
        }
        //设置默认初始化地图层级显示为10
        CMapProps cMapProps = new CMapProps();
        cMapProps.setInitalZoomLevel(10f);
        // Passing this as the load callback is what later triggers onMapLoaded, which sets
        // hasMapLoaded and releases the queued executors.
        mMapView.initMap(cMapProps, this);
        // Registering this manager for each listener routes center, zoom, type, marker, region,
        // click, long-click and POI callbacks into the methods that push JS events.
        mMapView.setOnMapCenterChange(this);
        mMapView.setOnMapZoomChange(this);
        mMapView.setOnMapTypeChange(this);
        mMapView.setOnCMapMarkerCallback(this);
        mMapView.setOnCMapMarkerUnclickCallback(this);
        mMapView.setOnRegionChangeListener(this);
        mMapView.setOnMapClickListener(this);
        mMapView.setOnMapLongClickListener(this);
        mMapView.setOnMapPoiClickedListener(this);
        // The current activity is told right after setup, which can be before onMapLoaded has
        // fired. Activities that do not implement OnCRNBaiduMapLoaded, or a missing context, are
        // skipped.
        if (mContext != null && mContext.getCurrentActivity() instanceof OnCRNBaiduMapLoaded) {
            ((OnCRNBaiduMapLoaded) mContext.getCurrentActivity()).onCRNBaiduMapLoaded();
        }
    }


    /**
     * Forwarded unchanged to the view; a null view is ignored.
     */
    @ReactProp(name = "minZoomLevel")
    public void setMinZoomLevel(CRNMapProxyView view, int zoomLevel) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",4)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",4).accessFunc(4, new Object[]{view, new Integer(zoomLevel)}, this);return;}

        if (view != null) {
            view.setMinZoomLevel(zoomLevel);
        }
    }

    /**
     * Forwarded unchanged to the view's maximum zoom; a null view is ignored.
     */
    @ReactProp(name = "maxZoomLevel")
    public void setMaxZoomLevel(CRNMapProxyView view, int zoomLevel) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",5)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",5).accessFunc(5, new Object[]{view, new Integer(zoomLevel)}, this);return;}

        if (view != null) {
            view.setMaxZoomLevel(zoomLevel);
        }
    }


    /**
     * The integer goes straight to switchMap; this method checks nothing but the view.
     */
    @ReactProp(name = "showMapType")
    public void showMapType(CRNMapProxyView view, int mapType) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",6)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",6).accessFunc(6, new Object[]{view, new Integer(mapType)}, this);return;}
        if (view != null) {
            view.switchMap(mapType);
        }
    }

    /**
     * Converts the JS map into SimpleCoordinateV2 and gives it to the view as its initial
     * coordinate. A null map or a null conversion result leaves the view unchanged.
     */
    @ReactProp(name = "mapReferenceCoordinate")
    public void setMapReferenceCoordinate(CRNMapProxyView view, ReadableMap coordinate) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",7)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",7).accessFunc(7, new Object[]{view, coordinate}, this);return;}

        if (coordinate != null) {
            SimpleCoordinateV2 simpleCoordinate = ReactNativeJson.convertToPOJO(coordinate, SimpleCoordinateV2.class);
            if (view != null && simpleCoordinate != null) {
                view.setInitialCoordinate(simpleCoordinate);
            }
        }
    }

    /**
     * Toggles map rotation on the given view.
     */
    @ReactProp(name = "rotateEnabled")
    public void rotateEnabled(CRNMapProxyView view, boolean rotateEnabled) {
        // Primitive arguments are boxed for accessFunc; a boolean becomes Byte 1 for true and 0
        // for false.
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",8)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",8).accessFunc(8, new Object[]{view, new Byte(rotateEnabled ? (byte) 1 : (byte) 0)}, this);return;}


        if (view != null) {
            view.enableRotate(rotateEnabled);
        }
    }

    /**
     * Toggles the user-location direction display on the given view.
     */
    @ReactProp(name = "showUserLocationDirection")
    public void showUserLocationDirection(CRNMapProxyView view, boolean show) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",9)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",9).accessFunc(9, new Object[]{view, new Byte(show ? (byte) 1 : (byte) 0)}, this);return;}

        if (view != null) {
            view.showUserLocationDirection(show);
        }
    }

    /**
     * Toggles whether the given view responds to touches.
     */
    @ReactProp(name = "mapTouchable")
    public void mapTouchable(CRNMapProxyView view, boolean touchable) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",10)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",10).accessFunc(10, new Object[]{view, new Byte(touchable ? (byte) 1 : (byte) 0)}, this);return;}

        if (view != null) {
            view.setMapTouchable(touchable);
        }
    }


    /**
     * Keeps the flag in the field for the route commands in receiveCommand, and also pushes it to
     * CRNMapModule through its static setter. The view argument is not consulted.
     */
    @ReactProp(name = "useDirectionModeForNav")
    public void useDirectionModeForNav(CRNMapProxyView view, boolean useDirectionModeForNav) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",11)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",11).accessFunc(11, new Object[]{view, new Byte(useDirectionModeForNav ? (byte) 1 : (byte) 0)}, this);return;}

        this.useDirectionModeForNav = useDirectionModeForNav;
        CRNMapModule.setUseDirectionModeForNav(useDirectionModeForNav);
    }

    /**
     * Stored in the field and forwarded to CRNMapModule in the same way as useDirectionModeForNav.
     */
    @ReactProp(name = "useDirectionModeWithTrafficForNav")
    public void useDirectionModeWithTrafficForNav(CRNMapProxyView view, boolean useDirectionModeWithTrafficForNav) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",12)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",12).accessFunc(12, new Object[]{view, new Byte(useDirectionModeWithTrafficForNav ? (byte) 1 : (byte) 0)}, this);return;}

        this.useDirectionModeWithTrafficForNav = useDirectionModeWithTrafficForNav;
        CRNMapModule.setUseDirectionModeWithTrafficForNav(useDirectionModeWithTrafficForNav);
    }

    /**
     * Builds the initial marker set from the prop. Each entry becomes a marker model (or a card
     * bubble model), the markers are drawn, the zoom is set from shownZoom, and the map is
     * centered on the single marker or zoomed to span all valid points. The work is deferred until
     * the map has loaded.
     */
    @ReactProp(name = "shownAnnotationList")
    public void setShownAnnotationList(CRNMapProxyView view, ReadableArray annotations) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",13)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",13).accessFunc(13, new Object[]{view, annotations}, this);return;}

        // Wrapped in an executor so markers are drawn only on a loaded map; it reads annotations
        // and view when it runs, not when the prop arrives.
        OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
            @Override
            public void execute() {
                // Anonymous executors use the same guard under their own hash, always with index
                // 1.
                if(ASMUtils.getInterface("dab4800d11a0209dd89809b3a0b7cef0",1)!=null){ASMUtils.getInterface("dab4800d11a0209dd89809b3a0b7cef0",1).accessFunc(1, new Object[0], this);return;}

                // A null array does nothing at all, including the zoom and centering steps below.
                if (annotations != null) {
                    for (int i = 0; i < annotations.size(); i++) {
                        // Entries that are not maps are skipped, so a mixed array still yields
                        // markers for its map entries.
                        if (annotations.getType(i) == ReadableType.Map) {
                            ReadableMap readableMap = annotations.getMap(i);
                            if (readableMap != null) {
                                ReadableMap extensions = null;
                                // A failure while reading extensions is printed and the marker is
                                // still added without them.
                                if (readableMap.hasKey("extensions")) {
                                    try {
                                        extensions = readableMap.getMap("extensions");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // The typed Annotation drives the marker model, while the raw JSON
                                // of the same entry is stored on the view under the identify.
                                Annotation annotation = ReactNativeJson.convertToPOJO(readableMap, Annotation.class);
                                JSONObject json = ReactNativeJson.convertMapToJson(readableMap);
                                if (annotation != null) {
                                    view.addAnnotationRecords(annotation.getIdentify(), json);
                                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    CtripMapLatLng latLng = new CtripMapLatLng();
                                    latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                    // Type strings match case-insensitively. Any other value, or
                                    // none, leaves the coordinate type at whatever the new lat/lng
                                    // object starts with.
                                    String type = annotation.getCoordinate().getType();
                                    if ("WGS84".equalsIgnoreCase(type)) {
                                        latLng.setCoordinateType(GeoType.WGS84);
                                    } else if ("GCJ02".equalsIgnoreCase(type)) {
                                        latLng.setCoordinateType(GeoType.GCJ02);
                                    } else if ("BD09".equalsIgnoreCase(type)) {
                                        latLng.setCoordinateType(GeoType.BD09);
                                    }
                                    markerModel.mCoordinate = latLng;
                                    // Only the first annotation ever processed sets initLat,
                                    // because later ones find it non-null.
                                    if (initLat == null) {
                                        initLat = latLng;
                                    }

                                    // The outer-class qualifier is needed because the local
                                    // variable extensions hides the field of the same name.
                                    if (extensions != null) {
                                        CRNMapProxyViewManager.this.extensions.put(annotation.getIdentify(), extensions);
                                    }

                                    // A CARD goes to markerBubbles when its calloutOnIndex is
                                    // below the array size and is not -1; otherwise it goes to
                                    // markers. With 3 entries, index 1 gives a bubble, while -1
                                    // and 3 give ordinary markers. Other negative values such as
                                    // -2 pass both tests and also give a bubble.
                                    if (markerModel.mType == CtripMapMarkerModel.MarkerType.CARD && annotation.getCalloutOnIndex() < annotations.size() && annotation.getCalloutOnIndex() != -1) {
                                        markerBubbles.put(annotation.getIdentify(), markerModel);
                                    } else {
                                        markers.put(annotation.getIdentify(), markerModel);
                                    }
                                    // Exactly (0, 0) is treated as no position: the marker is
                                    // still drawn but is left out of markerModels, so it cannot
                                    // stretch the zoom span.
                                    if (!(latLng.getLatitude() == 0.0 && latLng.getLongitude() == 0.0)) {
                                        markerModels.add(markerModel);
                                    }
                                }
                            }
                        }
                    }
                    // Ends up holding the coordinate of the last entry visited; with one marker
                    // that is the marker to center on. Iteration order of the concurrent map is
                    // not insertion order.
                    CtripMapLatLng mapLat = new CtripMapLatLng();
                    if (!markers.isEmpty()) {
                        // The loop covers every entry in markers, including entries kept from
                        // earlier commands or prop updates, so each of them is handed to the view
                        // again.
                        for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                            CtripMapMarkerModel marker = entry.getValue();
                            CtripMapMarkerModel bubble = markerBubbles.get(entry.getKey());
                            CMapMarker mapMarker = null;
                            // A marker whose identify also has a bubble model is drawn with that
                            // bubble shown. The bubble is tagged with the identify so that a click
                            // on it can be reported through identifyForCRN in onMarkerClick.
                            if(bubble!=null){
                                mapMarker = view.addMarkerWithBubble(marker, bubble);
                                mapMarker.showBubble();
                                if(mapMarker.getBubble()!=null){
                                    mapMarker.getBubble().identifyForCRN=entry.getKey();
                                }
                            }else {
                                mapMarker = view.addMarker(marker);
                            }
                            // Only non-null markers are recorded, so a failed add leaves no
                            // mapMarkers entry for the identify.
                            if(mapMarker!=null){
                                mapMarkers.put(entry.getKey(),mapMarker);
                            }
                            mapLat = marker.mCoordinate;
                        }
                    }
                    // Zoom is set before centering. With one marker the map keeps this zoom level;
                    // otherwise zoomSpan may replace it.
                    view.setZoomLevel(initZoom);
                    // markers.size() counts every stored marker, not just this array. Zero markers
                    // also fall into zoomSpan, which returns at once for an empty markerModels
                    // list.
                    if (markers.size() == 1) {
                        view.setMapCenter(mapLat);
                    } else {
                        // zoom to span
                        zoomSpan(view, markerModels);
                    }
                }
            }
        };

        // Runs immediately on a loaded map; otherwise the executor is queued and onMapLoaded runs
        // it.
        if (hasMapLoaded) {
            executor.execute();
        } else {
            registerExecutor(executor);
        }
    }

    /**
     * Only stores the value. It takes effect the next time the shownAnnotationList executor runs,
     * so it must arrive before that executor executes.
     */
    @ReactProp(name = "shownZoom")
    public void setShownZoom(CRNMapProxyView view, int zoom) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",14)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",14).accessFunc(14, new Object[]{view, new Integer(zoom)}, this);return;}

        initZoom = zoom;
    }

    /**
     * Acts on mMapView rather than the view argument. True shows the navigation button and wires
     * its click to a JS event; false only records the flag and calls nothing on the view.
     */
    @ReactProp(name = "showNavigationButton")
    public void setShowNavigationButton(final CRNMapProxyView view, boolean showNav) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",15)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",15).accessFunc(15, new Object[]{view, new Byte(showNav ? (byte) 1 : (byte) 0)}, this);return;}

        isShowNav = showNav;
        if (isShowNav) {
            mMapView.showNavigation();

            // Each true value installs a new listener on the view.
            mMapView.setNavigationClickListener(() -> {
                // The lambda uses index 44 of the manager's hash, and this refers to the manager
                // here.
                if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",44)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",44).accessFunc(44, new Object[0], this);return;}


                // The navigation event carries an empty payload; JS only learns that the button
                // was pressed.
                WritableMap event = new WritableNativeMap();
                pushEvent(mMapView, EVENT_NAVIGATION_CLICK, event);
            });
        }
    }

    /**
     * Set by onMapLoaded and reset by onDropViewInstance. Every deferred branch checks it to
     * choose between running now and queuing.
     */
    private boolean hasMapLoaded;

    /**
     * Receives the load callback registered in initMap. A false value is ignored, so nothing is
     * released until a load succeeds.
     */
    @Override
    public void onMapLoaded(IMapView mapView, boolean loaded) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",16)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",16).accessFunc(16, new Object[]{mapView, new Byte(loaded ? (byte) 1 : (byte) 0)}, this);return;}


        if (loaded) {
            hasMapLoaded = true;
            WritableMap event = new WritableNativeMap();
            // onMapReady is pushed before the queued executors run, and each executor then runs in
            // the order it was registered.
            pushEvent(mMapView, EVENT_ON_MAP_READY, event);
            if (mExecutors != null && mExecutors.size() > 0) {
                for (OnMapLoadedExecutor executor : mExecutors) {
                    executor.execute();
                }
            }
        }
    }


    /**
     * Tears down the view and resets every piece of shared state, so the next createViewInstance
     * starts with empty maps, no selection and hasMapLoaded false.
     */
    @Override
    public void onDropViewInstance(@NonNull CRNMapProxyView view) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",17)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",17).accessFunc(17, new Object[]{view}, this);return;}

        //删除view时删除全部的回调，释放内存
        view.doDestroy();
        // Resetting the flag makes commands after this point queue again instead of running
        // against the destroyed view.
        hasMapLoaded = false;
        markers.clear();
        mapMarkers.clear();
        markerModels.clear();
        markerBubbles.clear();
        extensions.clear();
        // Markers are cleared on the view after doDestroy has already run on it.
        view.clearMarker();
        mCurrentSelectedMakerKey = "";
        markShowedBubbleKey= "";
        initLat =null;
        // After this, commands that use mMapView directly have no view to call.
        mMapView=null;
        if(mExecutors!=null){
            mExecutors.clear();
        }

        // The superclass is called last, after this manager has finished its own cleanup.
        super.onDropViewInstance(view);
    }


    /**
     * Center, zoom, in-progress region and map-type callbacks are accepted to satisfy the
     * interfaces but send nothing to JS.
     */
    @Override
    public void onMapCenterChange(CtripMapLatLng latLng) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",18)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",18).accessFunc(18, new Object[]{latLng}, this);return;}

    }

    @Override
    public void onMapZoomChange(double scale) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",19)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",19).accessFunc(19, new Object[]{new Double(scale)}, this);return;}

    }

    /**
     * Sends nothing; the onRegionChange event is emitted from onRegionChangeStart instead.
     */
    @Override
    public void onRegionChange(MapStatus mapStatus) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",25)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",25).accessFunc(25, new Object[]{mapStatus}, this);return;}

    }

    /**
     * Sends the region at the start of a camera change. The deltas are the distance from the
     * center to the north-east bound: center latitude 31.20 with bound latitude 31.25 gives
     * latDelta 0.05. The type is fixed to bd09ll.
     */
    @Override
    public void onRegionChangeStart(MapStatus mapStatus) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",21)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",21).accessFunc(21, new Object[]{mapStatus}, this);return;}

        WritableMap params = Arguments.createMap();
        if (mapStatus != null) {
            final LatLngBounds bound = mapStatus.bound;
            final LatLng location = mapStatus.target;
            // A target of exactly (0, 0) sends no event; onRegionChangeCompleted has no such
            // check.
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return;
            }

            // Math.abs keeps the delta positive whatever the sign of the difference.
            final double latPlus = Math.abs(bound.northeast.latitude - location.latitude);
            final double lonPlus = Math.abs(bound.northeast.longitude - location.longitude);
            WritableMap map = new WritableNativeMap();
            map.putDouble("latitude", location.latitude);
            map.putDouble("longitude", location.longitude);
            map.putDouble("latDelta", latPlus);
            map.putDouble("lonDelta", lonPlus);
            map.putString("type", "bd09ll");
            params.putMap("region", map);
            params.putDouble("zoom", mapStatus.zoom);
            pushEvent(mMapView, EVENT_ON_REGION_CHANGE, params);
        }
    }

    /**
     * Same payload as onRegionChangeStart, sent as onRegionChanged once the change finishes; a
     * null status sends nothing.
     */
    @Override
    public void onRegionChangeCompleted(MapStatus mapStatus) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",26)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",26).accessFunc(26, new Object[]{mapStatus}, this);return;}

        WritableMap params = Arguments.createMap();
        if (mapStatus != null) {
            final LatLngBounds bound = mapStatus.bound;
            final LatLng location = mapStatus.target;
            final double latPlus = Math.abs(bound.northeast.latitude - location.latitude);
            final double lonPlus = Math.abs(bound.northeast.longitude - location.longitude);
            WritableMap map = new WritableNativeMap();
            map.putDouble("latitude", location.latitude);
            map.putDouble("longitude", location.longitude);
            map.putDouble("latDelta", latPlus);
            map.putDouble("lonDelta", lonPlus);
            map.putString("type", "bd09ll");
            params.putMap("region", map);
            params.putDouble("zoom", mapStatus.zoom);
            pushEvent(mMapView, EVENT_ON_REGION_CHANGED, params);
        }
    }

    @Override
    public void onMapTypeChange(MapType mapType) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",20)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",20).accessFunc(20, new Object[]{mapType}, this);return;}

    }

    /*
     * 在地图上点击触摸时的回调
     * */
    @Override
    public void onClick(LatLng latLng) {
      if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",22)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",22).accessFunc(22, new Object[]{latLng}, this);return;}


        WritableMap params = Arguments.createMap();
        if(latLng != null){
            params.putDouble("lat", latLng.latitude);
            params.putDouble("lon", latLng.longitude);
        }
        pushEvent(mMapView, EVENT_ON_MAP_TOUCH, params);
    }

    /*
     * 点击当前地图上的poi点回调
     * */
    @Override
    public void onMapPoiClicked(String title, String uid, CtripMapLatLng point) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",24)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",24).accessFunc(24, new Object[]{title, uid, point}, this);return;}

        WritableMap params = Arguments.createMap();
        params.putString("title", StringUtil.isEmpty(title) ? "" : title);
        params.putString("uid", StringUtil.isEmpty(uid) ? "" : uid);
        if(point != null){
            params.putDouble("lat", point.getLatitude());
            params.putDouble("lng", point.getLongitude());
            // 坐标类型
            params.putString("coordinateType", CtripMapLatLng.getStringFromMapType(point.getCoordinateType()));
        }
        pushEvent(mMapView, EVENT_ON_MAP_POI_CLICKED, params);
    }

    @Override
    public void onMapLongClick(LatLng latlng) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",23)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",23).accessFunc(23, new Object[]{latlng}, this);return;}

        WritableMap params = Arguments.createMap();
        if(latlng != null){
            params.putDouble("lat", latlng.latitude);
            params.putDouble("lng", latlng.longitude);
            // 长按默认返回为bd09的坐标
            params.putString("coordinateType", "bd09");
        }
        pushEvent(mMapView, EVENT_ON_MAP_LONG_CLICK, params);
    }

    // 点击标记点回调
    @Override
    public void onMarkerClick(CMapMarker marker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",27)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",27).accessFunc(27, new Object[]{marker}, this);return;}


        // A类，点击的B类，把之前点的那个A类的selected状态变为false
        if(mCurrentSelectedMakerKey != null){
            CMapMarker markerB = mapMarkers.get(mCurrentSelectedMakerKey);
            // 如果之前选中的marker存在,且点击的不是气泡
            if(markerB != null && !marker.isBubble){
                markerB.updateSelectedStatus(false);
                marker.updateSelectedStatus(true);
            }
        }
        // The identify comes first from mapMarkers by marker key, and only that path updates the
        // current selection. A bubble that is not in mapMarkers falls back to its identifyForCRN
        // and leaves the selection unchanged.
        String makerKey=null;
        makerKey = findIdentifyByMarker(marker);
        if(makerKey!=null){
            mCurrentSelectedMakerKey = makerKey;
        }else if(!StringUtil.isEmpty(marker.identifyForCRN)){
            makerKey=marker.identifyForCRN;
        }
        WritableMap makerEvent = makeMarkerEvent(makerKey, marker);
        // Bubbles send onCalloutViewClicked; every other marker sends onAnnotationSelected.
        if(marker.isBubble){
            pushEvent(mMapView, EVENT_BUBBLE_CLICK, makerEvent);
        }else{
            pushEvent(mMapView, EVENT_MARK_CLICK, makerEvent);
        }
    }

    // 取消选中回调
    @Override
    public void unSelected(CMapMarker unSelectMarker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",28)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",28).accessFunc(28, new Object[]{unSelectMarker}, this);return;}

        // 如果地图上之前被点击过的点
        if(!TextUtils.isEmpty(mCurrentSelectedMakerKey)){
            WritableMap event = makeMarkerEvent(mCurrentSelectedMakerKey, unSelectMarker);
            pushEvent(mMapView, EVENT_MARK_UNCLICK, event);
        }
    }

    /**
     * Drag callbacks are required by CMapMarkerCallback but send nothing to JS.
     */
    @Override
    public void onMarkerDrag(CMapMarker marker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",29)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",29).accessFunc(29, new Object[]{marker}, this);return;}

    }

    @Override
    public void onMarkerDragEnd(CMapMarker marker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",30)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",30).accessFunc(30, new Object[]{marker}, this);return;}

    }

    @Override
    public void onMarkerDragStart(CMapMarker marker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",31)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",31).accessFunc(31, new Object[]{marker}, this);return;}

    }

    /*
    * 组装回调事件参数
    * */
    private WritableMap makeMarkerEvent(String eventkey,CMapMarker marker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",32)!=null){return (WritableMap) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",32).accessFunc(32, new Object[]{eventkey, marker}, this);}

        if(marker == null){
            return null;
        }
        WritableMap event = Arguments.createMap();
        CtripMapMarkerModel model = marker.mParamsModel;
        Annotation annotation = ModelConvertUtil.getAnnotationFromMarkerModel(model);
        if (model != null) {
            // The caller's key wins; the annotation's own identify is used only when the key is
            // empty.
            event.putString("identify", StringUtil.isEmpty(eventkey) ? annotation.getIdentify() : eventkey);
            event.putString("title", annotation.getTitle());
            event.putString("subtitle", annotation.getSubtitle());
            event.putString("type", annotation.getType());
            event.putString("iconstyle", annotation.iconstyle);
            event.putString("icontype", annotation.icontype);
            event.putString("cardstyle", annotation.cardstyle);
            event.putString("btntitle", annotation.getBtnTitle());


            WritableMap coordinateParams = new WritableNativeMap();
            coordinateParams.putDouble("latitude", annotation.getCoordinate().getLatitude());
            coordinateParams.putDouble("longitude", annotation.getCoordinate().getLongitude());
            coordinateParams.putString("coordinatetype", annotation.getCoordinate().getType());

            event.putMap("coordinate", coordinateParams);
            // Extensions are looked up by the event key alone, so a call with an empty key never
            // includes them.
            if (!TextUtils.isEmpty(eventkey)) {
                // 在marker上扩展的字段
                ReadableMap map = extensions.get(eventkey);
                if (map != null) {
                    // Converting to JSON and back builds a new WritableMap, so the stored
                    // extensions map is not itself put into the event.
                    WritableMap writeableMap =ReactNativeJson.convertJsonToMap( ReactNativeJson.convertMapToJson(map));
                    event.putMap("extensions", writeableMap);
                }
            }
        }
        return event;

    }

    /**
     * Linear scan over mapMarkers comparing getMarkerKey values with equals. It returns the first
     * matching identify in iteration order, and null for a null marker or no match.
     */
    private String findIdentifyByMarker(CMapMarker mapMarker){
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",33)!=null){return (String) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",33).accessFunc(33, new Object[]{mapMarker}, this);}

        if(mapMarker!=null){
            for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                if(entry.getValue().getMarkerKey().equals(mapMarker.getMarkerKey())){
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Finds the drawn marker whose model coordinate equals the target's, using the coordinate
     * class's equals. It returns the first match in iteration order, and null when nothing matches
     * or the target is null.
     */
    private CMapMarker findMarkerByCoordinate(CtripMapMarkerModel targetModel){
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",34)!=null){return (CMapMarker) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",34).accessFunc(34, new Object[]{targetModel}, this);}

        if(targetModel!=null){
            for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                if(entry.getValue().getParamsModel().mCoordinate.equals(targetModel.mCoordinate)){
                    return entry.getValue();
                }
            }
        }
        return  null;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",35)!=null){return (Map) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",35).accessFunc(35, new Object[0], this);}

        // MapBuilder.of takes at most seven key/value pairs, so the remaining four events go into
        // a second map merged with putAll.
        Map map =  MapBuilder.of(
                        EVENT_MARK_CLICK, MapBuilder.of("registrationName", EVENT_MARK_CLICK),
                        EVENT_MARK_UNCLICK, MapBuilder.of("registrationName", EVENT_MARK_UNCLICK),
                        EVENT_BUBBLE_CLICK, MapBuilder.of("registrationName", EVENT_BUBBLE_CLICK),
                        EVENT_NAVIGATION_CLICK, MapBuilder.of("registrationName", EVENT_NAVIGATION_CLICK),
                        EVENT_ON_MAP_READY, MapBuilder.of("registrationName", EVENT_ON_MAP_READY),
                        EVENT_ON_REGION_CHANGE, MapBuilder.of("registrationName", EVENT_ON_REGION_CHANGE),
                        EVENT_ON_REGION_CHANGED, MapBuilder.of("registrationName", EVENT_ON_REGION_CHANGED)
                );
        map.putAll(
                MapBuilder.of(
                EVENT_ON_MAP_TOUCH, MapBuilder.of("registrationName", EVENT_ON_MAP_TOUCH),
                EVENT_ON_MAP_POI_CLICKED, MapBuilder.of("registrationName", EVENT_ON_MAP_POI_CLICKED),
                EVENT_ON_MAP_LONG_CLICK, MapBuilder.of("registrationName", EVENT_ON_MAP_LONG_CLICK),
                EVENT_ACTION_BUTTON_CLICK, MapBuilder.of("registrationName", EVENT_ACTION_BUTTON_CLICK)
                )
        );
        return  map;
    }

    /*
     * 对外发送事件
     * */
    private void pushEvent(View view, String name, WritableMap data) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",36)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",36).accessFunc(36, new Object[]{view, name, data}, this);return;}

        if (mContext != null && view != null) {
            mContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    name,
                    data);
        }
    }


    /**
     * 处理JS端发来的地图命令
     */
    @Override
    public void receiveCommand(@NonNull CRNMapProxyView reactRootView, int commandId, @Nullable ReadableArray params) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",37)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",37).accessFunc(37, new Object[]{reactRootView, new Integer(commandId), params}, this);return;}

        if(params == null){
            return;
        }
        switch (commandId) {
            // Params are [start annotation, end annotation, route type]. Earlier routes are
            // cleared first. Missing or unconvertible endpoints leave the lat/lng objects as newly
            // constructed, and the coordinate types are not copied here.
            case DRAW_ROUTE_FOR_PROXY_VIEW:
                //绘制路线
                reactRootView.clearRouter();

                ReadableMap start = params.getMap(0);
                ReadableMap end = params.getMap(1);
                final CtripMapLatLng startLatlng = new CtripMapLatLng();
                final CtripMapLatLng endLatlng = new CtripMapLatLng();
                if(start != null && end != null){
                    Annotation startAnnotation = ReactNativeJson.convertToPOJO(start, Annotation.class);
                    Annotation endAnnotation = ReactNativeJson.convertToPOJO(end, Annotation.class);
                    if (startAnnotation != null && endAnnotation != null) {
                        double slat = startAnnotation.getCoordinate().getLatitude();
                        double slng = startAnnotation.getCoordinate().getLongitude();
                        double elat = endAnnotation.getCoordinate().getLatitude();
                        double elng = endAnnotation.getCoordinate().getLongitude();
                        startLatlng.setLatLng(slat, slng);
                        endLatlng.setLatLng(elat, elng);
                    }
                }
                // 1 selects driving; 0, 2 or any other value selects walking.
                final int type = params.getInt(2); //1:driving 其他:walking
                final CtripMapRouterModel routerModel = new CtripMapRouterModel();
                routerModel.mRouterType = type == 1? CtripMapRouterModel.RouterType.DRIVING: CtripMapRouterModel.RouterType.WALKING;
                routerModel.mStartLatLng =startLatlng;
                routerModel.mEndLatLng =endLatlng;
                routerModel.isFromCRN = true;
                // The direction mode comes from the useDirectionModeForNav prop at the moment the
                // command runs.
                routerModel.isShowDirection = useDirectionModeForNav;
                reactRootView.searchRoute(routerModel);
                break;
            // Params are [callout annotation, target annotation with identify]. Every bubble is
            // hidden first, so at most one custom callout remains. The callout is shown on the
            // marker stored under the target identify.
            case SHOW_CALLOUT_VIEW:
                //显示气泡
                //把之前定制的气泡去掉
                for(Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                    CMapMarker tempMarker = entry.getValue();
                    if(tempMarker!=null){
                        tempMarker.hideBubble();
                    }
                }
                ReadableMap calloutView = params.getMap(0);
                ReadableMap calloutAnnotation = params.getMap(1);
                if(calloutView != null){
                    ReadableMap extension = null;
                    if (calloutView.hasKey("extensions")) {
                        try {
                            extension = calloutView.getMap("extensions");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(calloutView, Annotation.class);
                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                    CtripMapLatLng latLng = new CtripMapLatLng();
                    latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                    latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                    markerModel.mCoordinate = latLng;
                    // key值有标记，显示
                    if(calloutAnnotation != null  && calloutAnnotation.hasKey("identify")){
                        CMapMarker targetMarker = mapMarkers.get( calloutAnnotation.getString("identify"));
                        if(targetMarker != null){
                            // showBubble returns the marker that now represents the target, and it
                            // replaces the old entry under the same identify.
                            CMapMarker bubbleMarker = reactRootView.showBubble(targetMarker, markerModel);
                            markShowedBubbleKey= calloutAnnotation.getString("identify");
                            //保存一下
                            mapMarkers.put(markShowedBubbleKey,bubbleMarker);
                            // The callout's own identify is tagged on the shadow marker if there
                            // is one, else on the bubble, so a tap on it reports the callout
                            // identify. Extensions are stored only on the bubble path.
                            if(bubbleMarker.mCMapMarkerShadow!=null){
                              bubbleMarker.mCMapMarkerShadow.identifyForCRN=annotation.getIdentify();
                            }else {
                               if(bubbleMarker.getBubble()!=null){
                                 bubbleMarker.getBubble().identifyForCRN=annotation.getIdentify();
                                 if(extension!=null){
                                     extensions.put(annotation.getIdentify(), extension);
                                 }
                               }
                            }
                        }
                    }
                }
                break;
            // Hides the bubble on the marker stored under markShowedBubbleKey, refreshes it on the
            // view and stores it back under that key. The key is left as it was.
            case REMOVE_CALLOUT_VIEW:
                //隐藏气泡
                CMapMarker targetMarker = mapMarkers.get(markShowedBubbleKey);
                if(targetMarker != null){
                    targetMarker.hideBubble();
                    reactRootView.updateMarker(targetMarker);
                    mapMarkers.put(markShowedBubbleKey, targetMarker);
                }
                break;
            // Params are [annotation, flag]. When the annotation has a type, a marker is drawn and
            // recorded like ADD_ANNOTATION. Whether or not a marker is drawn, the map is centered
            // on the coordinate.
            case     SET_CENTER_ANNOTATION:{
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor(){
                    @Override
                    public void execute(){
                        if(ASMUtils.getInterface("4a07b661b4b3464a9f48a5f91df3f6d1",1)!=null){ASMUtils.getInterface("4a07b661b4b3464a9f48a5f91df3f6d1",1).accessFunc(1, new Object[0], this);return;}

                        // Params are read when the executor runs, so a queued command uses the
                        // array it was sent with.
                        ReadableMap calloutView = params.getMap(0);
                        boolean isAddMarker=params.getBoolean(1);
                        if(calloutView != null){
                            ReadableMap extension = null;
                            if (calloutView.hasKey("extensions")) {
                                try {
                                    extension = calloutView.getMap("extensions");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Annotation calApp = ReactNativeJson.convertToPOJO(calloutView, Annotation.class);
                            if (calApp != null) {
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                latLng.setLatLng(calApp.getCoordinate().getLatitude(), calApp.getCoordinate().getLongitude());
                                latLng.setCoordinateType(calApp.getCoordinate().getGeoType());

                                if(calApp.getType() != null){

                                    CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(calApp);
                                    CMapMarker marker = null;
                                    markerModel.mCoordinate = latLng;
                                    marker = reactRootView.addMarker(markerModel);
                                    JSONObject json = ReactNativeJson.convertMapToJson(calloutView);
                                    reactRootView.addAnnotationRecords(calApp.getIdentify(), json);
                                    markers.put(calApp.getIdentify(), markerModel);
                                    mapMarkers.put(calApp.getIdentify(), marker);
                                    if (extension != null) {
                                        extensions.put(calApp.getIdentify(), extension);
                                    }
                                    // Like the other single-add paths, a point at exactly (0, 0)
                                    // is drawn but left out of markerModels.
                                    if (!(latLng.getLatitude() == 0.0 && latLng.getLongitude() == 0.0)) {
                                        markerModels.add(markerModel);
                                    }
                                }
                                reactRootView.setMapCenter(latLng);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
            }


            break;
            // Param 0 is an array of bubble annotations. Every bubble is hidden first. Then each
            // entry with a non-empty identify shows its bubble on the drawn marker at the same
            // coordinate, and that marker is found by coordinate, not by identify.
            case SHOW_BUBBLES:{
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor(){
                    @Override
                    public void execute(){
                        if(ASMUtils.getInterface("82a6c0c67d219b4ad2432dc587a3720e",1)!=null){ASMUtils.getInterface("82a6c0c67d219b4ad2432dc587a3720e",1).accessFunc(1, new Object[0], this);return;}

                        //把之前定制的气泡去掉
                        for(Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                            CMapMarker tempMarker = entry.getValue();
                            if(tempMarker!=null){
                                tempMarker.hideBubble();
                            }
                        }
                        ReadableArray bubbles = params.getArray(0);

                        if(bubbles != null){
                            for(int i = 0; i < bubbles.size(); i++){
                                if(bubbles.getType(i) == ReadableType.Map){
                                    ReadableMap readableMap = bubbles.getMap(i);
                                    if(readableMap != null){
                                        Annotation calApp = ReactNativeJson.convertToPOJO(readableMap, Annotation.class);
                                        CtripMapMarkerModel bubble = ModelConvertUtil.getMarkerModelFromAnnotation(calApp);
                                        CtripMapLatLng latLng = new CtripMapLatLng();
                                        latLng.setLatLng(calApp.getCoordinate().getLatitude(), calApp.getCoordinate().getLongitude());
                                        latLng.setCoordinateType(calApp.getCoordinate().getGeoType());
                                        bubble.mCoordinate = latLng;
                                        // 有标记的，显示气泡
                                        if(readableMap.hasKey("identify") && !StringUtil.isEmpty(calApp.getIdentify())){
                                            CMapMarker targetMarker = findMarkerByCoordinate(bubble);
                                            // The key is looked up before the null check. With no
                                            // matching marker, both the marker and the key are
                                            // null and nothing is shown.
                                            String key = findIdentifyByMarker(targetMarker);
                                            if(targetMarker != null){
                                               CMapMarker bubbleMarker = reactRootView.showBubble(targetMarker, bubble);
                                               mapMarkers.put(key,bubbleMarker); //保存一下
                                               // Here the callout identify is tagged only on the
                                               // shadow marker; SHOW_CALLOUT_VIEW falls back to the
                                               // bubble as well.
                                               if(bubbleMarker.mCMapMarkerShadow!=null){
                                                   bubbleMarker.mCMapMarkerShadow.identifyForCRN=calApp.getIdentify();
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
            }
            break;
            // Param 0 is one annotation. The marker is drawn and recorded in markers, mapMarkers
            // and the view's annotation records; it joins markerModels only when not at (0, 0).
            // Nothing is zoomed or centered.
            case ADD_ANNOTATION:
                //添加一个标记
                OnMapLoadedExecutor executor4 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("6bdbbe3e0482e4a8ad7621795cd63071",1)!=null){ASMUtils.getInterface("6bdbbe3e0482e4a8ad7621795cd63071",1).accessFunc(1, new Object[0], this);return;}

                        ReadableMap readableMap = params.getMap(0);

                        if(readableMap != null){
                            Annotation annotation = ReactNativeJson.convertToPOJO(readableMap, Annotation.class);
                            ReadableMap extension = null;
                            if (readableMap.hasKey("extensions")) {
                                try {
                                    extension = readableMap.getMap("extensions");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            if(annotation != null){
                                CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                markerModel.mCoordinate = latLng;
                                CMapMarker marker = reactRootView.addMarker(markerModel);
                                JSONObject json = ReactNativeJson.convertMapToJson(readableMap);
                                reactRootView.addAnnotationRecords(annotation.getIdentify(), json);
                                // A repeated identify overwrites the entries in markers and
                                // mapMarkers. The marker drawn earlier under that identify is not
                                // removed by this code.
                                markers.put(annotation.getIdentify(), markerModel);
                                mapMarkers.put(annotation.getIdentify(), marker);
                                if(!(latLng.getLatitude() == 0.0 && latLng.getLongitude() == 0.0)){
                                    markerModels.add(markerModel);
                                }
                                if(extension != null){
                                    extensions.put(annotation.getIdentify(), extension);
                                }
                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    executor4.execute();
                } else {
                    registerExecutor(executor4);
                }

                break;
            // Param 0 is an array of annotations. Each map entry is drawn and recorded as in
            // ADD_ANNOTATION, but none is added to markerModels and nothing is zoomed or centered.
            case ADD_CARD_ANNOTATIONS:
                //添加多个覆盖物
                OnMapLoadedExecutor ex = new OnMapLoadedExecutor() {

                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("3b2fd0418e6b0bb290e63012fac81361",1)!=null){ASMUtils.getInterface("3b2fd0418e6b0bb290e63012fac81361",1).accessFunc(1, new Object[0], this);return;}

                        ReadableArray annotations = params.getArray(0);
                        if(annotations != null && annotations.size() > 0) {
                            for (int i = 0; i < annotations.size(); i++) {
                                if (annotations.getType(i) == ReadableType.Map) {
                                    ReadableMap readableMap = annotations.getMap(i);
                                    if (readableMap != null) {
                                        ReadableMap extension = null;
                                        if (readableMap.hasKey("extensions")) {
                                            try {
                                                extension = readableMap.getMap("extensions");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        // The array element is read a second time for conversion;
                                        // readableMap above holds the same entry.
                                        Annotation annotation = ReactNativeJson.convertToPOJO(annotations.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            markerModel.mCoordinate = latLng;
                                            CMapMarker marker = reactRootView.addMarker(markerModel);
                                            JSONObject json = ReactNativeJson.convertMapToJson(readableMap);
                                            reactRootView.addAnnotationRecords(annotation.getIdentify(), json);
                                            markers.put(annotation.getIdentify(), markerModel);
                                            mapMarkers.put(annotation.getIdentify(), marker);
                                            if(extension != null){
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
                    ex.execute();
                } else {
                    registerExecutor(ex);
                }
                break;
            // Same body as ADD_CARD_ANNOTATIONS, and the target of two JS command names in
            // getCommandsMap.
            case ADD_ANNOTATIONS:
                //添加多个覆盖物
                OnMapLoadedExecutor ex2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("ece9be8b5878fb195c4eacf15ef99a8c",1)!=null){ASMUtils.getInterface("ece9be8b5878fb195c4eacf15ef99a8c",1).accessFunc(1, new Object[0], this);return;}

                        ReadableArray annotations = params.getArray(0);
                        if(annotations != null && annotations.size() > 0) {
                            for (int i = 0; i < annotations.size(); i++) {
                                if (annotations.getType(i) == ReadableType.Map) {
                                    ReadableMap readableMap = annotations.getMap(i);
                                    if (readableMap != null) {
                                        ReadableMap extension = null;
                                        if (readableMap.hasKey("extensions")) {
                                            try {
                                                extension = readableMap.getMap("extensions");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(annotations.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            markerModel.mCoordinate = latLng;
                                            CMapMarker marker = reactRootView.addMarker(markerModel);
                                            JSONObject json = ReactNativeJson.convertMapToJson(readableMap);
                                            reactRootView.addAnnotationRecords(annotation.getIdentify(), json);
                                            markers.put(annotation.getIdentify(), markerModel);
                                            mapMarkers.put(annotation.getIdentify(), marker);
                                            if(extension != null){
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
                    ex2.execute();
                } else {
                    registerExecutor(ex2);
                }
                break;
            // Params are [annotations, scale flag]. Markers currently in mapMarkers are removed
            // from the view, the new annotations are drawn and recorded, and the map zooms to
            // every coordinate in markers with zero padding and scaling on.
            case ADD_ANNOTATIONS_AUTO_SCALE:
                //自动缩放
                OnMapLoadedExecutor ex43 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("c523bce2bee4df5bc39367fd11cbce02",1)!=null){ASMUtils.getInterface("c523bce2bee4df5bc39367fd11cbce02",1).accessFunc(1, new Object[0], this);return;}

                        // removeAllAnnotations removes drawn markers from the view only; markers
                        // and mapMarkers keep their entries, so earlier identifies still count in
                        // the zoom below.
                        removeAllAnnotations();
                        ReadableArray annotations = params.getArray(0);
                        // 传入的缩放参数不使用，始终按true缩放
                        params.getBoolean(1);
                        if(annotations != null && annotations.size() > 0) {
                            List<CtripMapMarkerModel> arr = new ArrayList<>();
                            List<CtripMapLatLng> tempLats   = new ArrayList<>();
                            for (int i = 0; i < annotations.size(); i++) {
                                if (annotations.getType(i) == ReadableType.Map) {
                                    ReadableMap readableMap = annotations.getMap(i);
                                    if (readableMap != null) {
                                        ReadableMap extension = null;
                                        if (readableMap.hasKey("extensions")) {
                                            try {
                                                extension = readableMap.getMap("extensions");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(annotations.getMap(i), Annotation.class);
                                        if (annotation != null) {
                                            CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng latLng = new CtripMapLatLng();
                                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            markerModel.mCoordinate = latLng;
                                            CMapMarker marker = reactRootView.addMarker(markerModel);
                                            JSONObject json = ReactNativeJson.convertMapToJson(readableMap);
                                            reactRootView.addAnnotationRecords(annotation.getIdentify(), json);
                                            markers.put(annotation.getIdentify(), markerModel);
                                            mapMarkers.put(annotation.getIdentify(), marker);
                                            if(extension != null){
                                                extensions.put(annotation.getIdentify(), extension);
                                            }
                                        }
                                    }
                                }
                            }
                            // The span is built from all of markers, not just this array, so a
                            // marker kept from earlier commands widens the zoom.
                            if(markers.size() >= 1) {
                                Iterator<Map.Entry<String, CtripMapMarkerModel>> iter = markers.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, CtripMapMarkerModel> entry = iter.next();
                                    CtripMapMarkerModel val = entry.getValue();
                                    tempLats.add(val.mCoordinate);
                                }
                                // Zero padding on all four sides; zoomSpanWithPadding returns
                                // early without a padding map.
                                Map<String , Integer> zoomMap =  new HashMap<String, Integer>(){{
                                    put("left",0);
                                    put("top",0);
                                    put("right",0);
                                    put("bottom",0);
                                }};
                                zoomSpanWithPadding(reactRootView, tempLats, zoomMap, true);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    ex43.execute();
                } else {
                    registerExecutor(ex43);
                }
                break;

            // Params are [annotations, padding map, scale flag]. New identifies are drawn and
            // recorded, and then the map zooms to every coordinate in markers within the requested
            // padding. Nothing is added to markerModels.
            case  ADD_ANNOTATIONS_WITH_PADDING:
                //添加多个覆盖物
                OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                      if(ASMUtils.getInterface("cc6983b8266d46a8444bfccd39647c2e",1)!=null){ASMUtils.getInterface("cc6983b8266d46a8444bfccd39647c2e",1).accessFunc(1, new Object[0], this);return;}

                      ReadableArray annotations = params.getArray(0);
                      ReadableMap padding = params.getMap(1);
                      boolean scale = params.getBoolean(2);
                      Map<String , Integer> zoomMap =  new HashMap<String, Integer>(){{
                        put("left",0);
                        put("top",0);
                        put("right",0);
                        put("bottom",0);
                      }};

                      // Missing sides default to 0: padding {left: 20, top: 40} gives left 20, top
                      // 40, right 0, bottom 0. A null padding map keeps all four at 0.
                      if (padding != null){
                        zoomMap.put("left", padding.hasKey("left") ? padding.getInt("left") : 0);
                        zoomMap.put("top", padding.hasKey("top") ? padding.getInt("top") : 0);
                        zoomMap.put("right", padding.hasKey("right") ? padding.getInt("right") : 0);
                        zoomMap.put("bottom", padding.hasKey("bottom") ? padding.getInt("bottom") : 0);
                      }

                      if(annotations != null && annotations.size() > 0) {

                        List<CtripMapLatLng> tempLats   = new ArrayList<>();
                        for (int i = 0; i < annotations.size(); i++) {
                          if (annotations.getType(i) == ReadableType.Map) {
                            ReadableMap readableMap = annotations.getMap(i);
                            if (readableMap != null) {
                              ReadableMap extension = null;
                              if (readableMap.hasKey("extensions")) {
                                try {
                                  extension = readableMap.getMap("extensions");
                                } catch (Exception e) {
                                  e.printStackTrace();
                                }

                              }
                              Annotation annotation = ReactNativeJson.convertToPOJO(annotations.getMap(i), Annotation.class);
                              if (annotation != null) {
                                CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                // A latitude or longitude of exactly -1 skips the entry
                                // completely: no record, no marker, no extensions.
                                if (annotation.getCoordinate().getLatitude() == -1d || annotation.getCoordinate().getLongitude() == -1d) {
                                  continue;
                                }
                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                markerModel.mCoordinate = latLng;
                               // The view's record for the identify is refreshed for every valid
                               // entry, even when the drawn marker below is kept.
                               JSONObject json = ReactNativeJson.convertMapToJson(readableMap);
                              reactRootView.addAnnotationRecords(annotation.getIdentify(), json);

                              //如果已经存在模型则不重新绘制
                              if (markers.get(annotation.getIdentify()) == null){
                                  CMapMarker marker = reactRootView.addMarker(markerModel);
                                  markers.put(annotation.getIdentify(), markerModel);
                                  mapMarkers.put(annotation.getIdentify(), marker);
                                  if(extension != null){
                                    extensions.put(annotation.getIdentify(), extension);
                                  }
                              }
                              }
                            }
                          }
                        }
                        // As in ADD_ANNOTATIONS_AUTO_SCALE, every stored marker joins the span,
                        // including those from earlier commands and any whose record was only
                        // refreshed.
                        if(markers.size() >= 1) {
                          Iterator<Map.Entry<String, CtripMapMarkerModel>> iter = markers.entrySet().iterator();
                          while (iter.hasNext()) {
                            Map.Entry<String, CtripMapMarkerModel> entry = iter.next();
                            CtripMapMarkerModel val = entry.getValue();
                            tempLats.add(val.mCoordinate);
                          }
                          zoomSpanWithPadding(reactRootView, tempLats, zoomMap, scale);
                        }
                      }
                    }
                };
                if (hasMapLoaded) {
                  onMapLoadedExecutor.execute();
                } else {
                  registerExecutor(onMapLoadedExecutor);
                }
                break;

            // Param 0 carries the identify to remove. The drawn marker and view record are removed
            // through mMapView, then the identify is dropped from mapMarkers and markers;
            // markerModels, extensions and markerBubbles keep their entries.
            case REMOVE_ANNOTATION:
                OnMapLoadedExecutor executor3 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("410895bebbd90e6ff5d5797435506f30",1)!=null){ASMUtils.getInterface("410895bebbd90e6ff5d5797435506f30",1).accessFunc(1, new Object[0], this);return;}

                        ReadableMap params0 = params.getMap(0);
                        if(params0 != null){
                            Annotation annotation = ReactNativeJson.convertToPOJO(params0, Annotation.class);
                            if(annotation != null){
                                if(!StringUtil.isEmpty(annotation.getIdentify())){
                                    // The lookup can return null for an unknown identify, and that
                                    // null is what removeMarker then receives.
                                    mMapView.removeMarker(mapMarkers.get(annotation.getIdentify()));
                                    mMapView.removeAnnotationRecords(annotation.getIdentify());
                                    if(mapMarkers.containsKey(annotation.getIdentify())){
                                        mapMarkers.remove(annotation.getIdentify());
                                    }
                                    if(markers.containsKey(annotation.getIdentify())){
                                        markers.remove(annotation.getIdentify());
                                    }
                                }

                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    executor3.execute();
                } else {
                    registerExecutor(executor3);
                }
                break;

            // Param 0 is the annotation to select. It runs at once, without waiting for the map to
            // load. A marker missing from mapMarkers is first created and recorded exactly like
            // ADD_ANNOTATION.
            case SELECT_ANNOTATION_WITHOUT_CALLBACK:
            case SELECT_ANNOTATION:
                //选中某个标记
                ReadableMap map = params.getMap(0);
                if(map != null){
                    // This local hides the extensions field, which is why the field is reached
                    // through this.extensions below.
                    ReadableMap extensions = null;
                    if (map.hasKey("extensions")) {
                        try {
                            extensions = map.getMap("extensions");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(map, Annotation.class);
                    String target = annotation.getIdentify();
                    if(!TextUtils.isEmpty(target)){
                        CMapMarker marker = mapMarkers.get(target);
                        if(marker == null){
                            //没有，创建一个
                            CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng latLng = new CtripMapLatLng();
                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            markerModel.mCoordinate = latLng;
                            marker = reactRootView.addMarker(markerModel);
                            JSONObject json = ReactNativeJson.convertMapToJson(map);
                            reactRootView.addAnnotationRecords(annotation.getIdentify(), json);
                            markers.put(annotation.getIdentify(), markerModel);
                            mapMarkers.put(annotation.getIdentify(), marker);
                            if(!(latLng.getLatitude() == 0.0 && latLng.getLongitude() == 0.0)){
                                markerModels.add(markerModel);
                            }
                            if(extensions != null){
                                this.extensions.put(target, extensions);
                            }
                        }
                        // SELECT_ANNOTATION marks the model selected and then reuses
                        // onMarkerClick, which moves the selection and sends onAnnotationSelected.
                        // The other id only updates the selection state.
                        if(commandId == SELECT_ANNOTATION){
                          marker.getParamsModel().isSelected = true;
                          marker.updateSelectedStatus(true);
                          onMarkerClick(marker);
                        }else{
                          // 选中标记点，但不回调
                          marker.updateSelectedStatus(true);
                          // 如果地图上之前被点击过的点
                          if(mCurrentSelectedMakerKey != null){
                            CMapMarker markerB = mapMarkers.get(mCurrentSelectedMakerKey);
                            // The identity check keeps the newly selected marker from being turned
                            // off when it is already the current selection; bubbles never deselect
                            // the previous marker.
                            if(markerB != null && marker != null && markerB != marker && !marker.isBubble){
                              markerB.updateSelectedStatus(false);
                            }
                          }
                          String makerKey = findIdentifyByMarker(marker);
                          if(makerKey != null){
                            mCurrentSelectedMakerKey = makerKey;
                          }
                        }
                    }
                }
                break;
            // Hides all bubbles, then clears markers, mapMarkers, markerModels, the markers and
            // records on the view, and the selection key. extensions, markerBubbles and
            // markShowedBubbleKey are kept.
            case REMOVE_ALL_ANNOTATIONS:
                for(Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                    CMapMarker tempMarker = entry.getValue();
                    if(tempMarker!=null){
                        tempMarker.hideBubble();
                    }
                }
                markers.clear();
                mapMarkers.clear();
                markerModels.clear();
                reactRootView.clearMarker();
                reactRootView.clearAnnotationRecords();

                mCurrentSelectedMakerKey = "";
                break;
            // Params are [start annotation, end annotation, optional options map]. It runs at once
            // and opens the navigation chooser dialog through MapNavigationUtil. Both coordinates
            // must be present; otherwise nothing happens.
            case NAVIGATE:
                ReadableMap start2 = params.getMap(0);
                ReadableMap end2 = params.getMap(1);
                if (start2 != null && end2 != null) {
                    Annotation startAnnotation = ReactNativeJson.convertToPOJO(start2, Annotation.class);
                    Annotation endAnnotation = ReactNativeJson.convertToPOJO(end2, Annotation.class);
                    if (startAnnotation != null && endAnnotation != null) {
                        if (startAnnotation.getCoordinate() != null && endAnnotation.getCoordinate() != null) {
                            double slat = startAnnotation.getCoordinate().getLatitude();
                            double slng = startAnnotation.getCoordinate().getLongitude();
                            double elat = endAnnotation.getCoordinate().getLatitude();
                            double elng = endAnnotation.getCoordinate().getLongitude();
                            GeoType coordinateGeoType = startAnnotation.getCoordinate().getGeoType();
                            CtripLatLng.CTLatLngType coordinateType;
                            // Only the start point's type is read, and it applies to both ends.
                            // WGS84 maps to GPS and BD09 to BAIDU; GCJ02 falls through into
                            // default, so it and every other type map to COMMON.
                            switch(coordinateGeoType){
                                case WGS84:
                                    coordinateType = CtripLatLng.CTLatLngType.GPS;
                                    break;
                                case GCJ02:
                                    //默认按Gcj02处理
                                default:
                                    coordinateType = CtripLatLng.CTLatLngType.COMMON;
                                    break;
                                case BD09:
                                    coordinateType = CtripLatLng.CTLatLngType.BAIDU;
                            }

                            // Empty titles fall back to fixed start and end labels.
                            String startTitle = TextUtils.isEmpty(startAnnotation.getTitle()) ? "起点" : startAnnotation.getTitle();
                            String endTitle = TextUtils.isEmpty(endAnnotation.getTitle()) ? "终点" : endAnnotation.getTitle();

                            String navigateMode = null;
                            // navigateMode is optional: it is read only when a third map is
                            // present and has that key, and stays null otherwise.
                            if(params.getMap(2) != null && params.getMap(2).hasKey("navigateMode")){
                                navigateMode = params.getMap(2).getString("navigateMode");
                            }

                            MapNavigationModel model =
                                    new MapNavigationModel(slat, slng, startTitle, elat, elng,
                                            endTitle, MapNavigationModel.BusinessType.NORMAL_TYPE, coordinateType,navigateMode);
                            MapNavigationUtil.getInstance(mContext).popMapNavigationDialogV2(model, null);
                        }
                    }
                }
                break;
            // Removes drawn routes from the view given to the command.
            case CLEAR_ROUTER_FOR_PROXY_VIEW:
                reactRootView.clearRouter();
                break;
            // Uses mMapView, so after onDropViewInstance it has no view to act on.
            case CLEAR_POLYLINE_FOR_PROXY_VIEW:
                mMapView.clearAllPolyLineForProxyView();
                break;
            // Params are [start, end, route type, color, width, clear previous]. Unlike the first
            // version, it keeps each endpoint's coordinate type and sets color and width. It
            // clears earlier routes only when index 5 is true.
            case DRAW_ROUTE_FOR_PROXY_VIEW_V2:
                //绘制路线
                if (params.getBoolean(5)) {
                    reactRootView.clearRouter();
                }

                ReadableMap start3 = params.getMap(0);
                ReadableMap end3 = params.getMap(1);
                final CtripMapLatLng startLatLng = new CtripMapLatLng();
                final CtripMapLatLng endLatLng = new CtripMapLatLng();
                if(start3 != null && end3 != null){
                    Annotation startAnnotation = ReactNativeJson.convertToPOJO(start3, Annotation.class);
                    Annotation endAnnotation = ReactNativeJson.convertToPOJO(end3, Annotation.class);
                    if (startAnnotation != null && endAnnotation != null) {
                        double slat = startAnnotation.getCoordinate().getLatitude();
                        double slng = startAnnotation.getCoordinate().getLongitude();
                        double elat = endAnnotation.getCoordinate().getLatitude();
                        double elng = endAnnotation.getCoordinate().getLongitude();
                        startLatLng.setLatLng(slat, slng);
                        startLatLng.setCoordinateType(startAnnotation.getCoordinate().getGeoType());
                        endLatLng.setLatLng(elat, elng);
                        endLatLng.setCoordinateType(endAnnotation.getCoordinate().getGeoType());
                    }
                }
                // 1 selects driving; any other value selects walking, as in the first version.
                final int type2 = params.getInt(2); //1:driving 其他:walking
                final CtripMapRouterModel routerModel2 = new CtripMapRouterModel();
                routerModel2.mRouterType = type2 == 1? CtripMapRouterModel.RouterType.DRIVING: CtripMapRouterModel.RouterType.WALKING;
                routerModel2.mStartLatLng =startLatLng;
                routerModel2.mEndLatLng =endLatLng;
                final int color = params.getInt(3);
                final int width = params.getInt(4);
                final boolean clearPreRoute=params.getBoolean(5);
                routerModel2.color = color;
                routerModel2.width = width;
                // The clear flag is both acted on above and passed along in the route model.
                routerModel2.clearPreRoute = clearPreRoute;
                routerModel2.isFromCRN = true;
                routerModel2.isShowDirection = useDirectionModeForNav;

                this.mMapView.searchRoute(routerModel2);
                break;
            // Params are [points, default type, polyline type, width, delete previous, dashed].
            // Each point map needs lat and lng; its type comes from type, then coordinatetype,
            // then the default. At least two valid points are needed before anything is drawn.
            case DRAW_POLYLINE_FOR_PROXY_VIEW:
                //经纬度数组，如[{lat:'',lng:''},{lat:'',lng:''}]
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("70f2c6e0b61370f0e56bebe55ef6bf73",1)!=null){ASMUtils.getInterface("70f2c6e0b61370f0e56bebe55ef6bf73",1).accessFunc(1, new Object[0], this);return;}

                        ReadableArray coordinates = params.getArray(0);
                        String defaultCoordinateType = params.getString(1);
                        final int polylineType = params.getInt(2);
                        final int polylineWidth = params.getInt(3); // 画笔宽度
                        final boolean deletePrePolyline = params.getBoolean(4); // 是否删除之前的线
                        final boolean isDashType = params.getBoolean(5); // 是否是虚线

                        List<CtripMapLatLng> latLngList = new ArrayList<>();
                        if(coordinates != null && coordinates.size() > 0) {
                            for (int i = 0; i < coordinates.size(); ++i) {
                                if(coordinates.getType(i) == ReadableType.Map){
                                    ReadableMap readableMap = coordinates.getMap(i);
                                    if(readableMap != null){
                                        // 格式错误
                                        if(!readableMap.hasKey("lat") || !readableMap.hasKey("lng")){
                                            continue;
                                        }
                                        CtripMapLatLng latLng = new CtripMapLatLng();
                                        latLng.setLatLng(readableMap.getDouble("lat"), readableMap.getDouble("lng"));
                                        String mapType =  defaultCoordinateType;
                                        if(readableMap.hasKey("type")){
                                            mapType = readableMap.getString("type");
                                        } else if(readableMap.hasKey("coordinatetype")){
                                            mapType = readableMap.getString("coordinatetype");
                                        }
                                        // An unrecognized type string, including a null default,
                                        // leaves the point's coordinate type as constructed.
                                        if ("WGS84".equalsIgnoreCase(mapType)) {
                                            latLng.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(mapType)) {
                                            latLng.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(mapType)) {
                                            latLng.setCoordinateType(GeoType.BD09);
                                        }
                                        latLngList.add(latLng);
                                    }
                                }
                            }
                        }
                        if (latLngList.size() > 1) {
                            mMapView.drawPolyline(latLngList, polylineType, polylineWidth, deletePrePolyline, isDashType);
                        }
                    }
                };

                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }

                break;
            // 设置地图中心点
            case SET_CENTER_COORDINATE:
              ReadableMap coordinateMap = params.getMap(0);
              final double zoomLevel = params.getDouble(1);
              final boolean needZoomIn = params.getBoolean(2);
              if (coordinateMap != null) {
                Annotation annotation = ReactNativeJson.convertToPOJO(coordinateMap, Annotation.class);
                if (annotation != null) {
                  Coordinate coordinate = annotation.getCoordinate();
                  if (coordinate != null) {
                    CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
                    ctripMapLatLng.setLatitude(coordinate.getLatitude());
                    ctripMapLatLng.setLongitude(coordinate.getLongitude());
                    ctripMapLatLng.setCoordinateType(coordinate.getGeoType());
                    mMapView.setMapCenterWithZoomLevel(ctripMapLatLng, zoomLevel, needZoomIn);
                  }
                }
              }
              break;

            // Params are [simple coordinate, zoom-in flag]. The point is always tagged GCJ02, and
            // -1 is passed as the zoom level.
            case SET_CENTER_COORDINATE_V2:
                ReadableMap simpleCoordinateMap = params.getMap(0);
                final boolean needZoomIn1 = params.getBoolean(1);
                if (simpleCoordinateMap != null) {
                    SimpleCoordinate simpleCoordinate = ReactNativeJson.convertToPOJO(simpleCoordinateMap, SimpleCoordinate.class);
                    if (simpleCoordinate != null) {
                        CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
                        ctripMapLatLng.setLatitude(simpleCoordinate.getLat());
                        ctripMapLatLng.setLongitude(simpleCoordinate.getLon());
                        ctripMapLatLng.setCoordinateType(GeoType.GCJ02);
                        mMapView.setMapCenterWithZoomLevel(ctripMapLatLng, -1, needZoomIn1);
                    }
                }
                break;
            // Runs at once on mMapView.
            case REFRESH_USER_LOCATION:
                // 刷新当前的用户定位
                mMapView.refreshUserLocation();
            break;
            // Param 0 decides between showing and removing the user-location marker.
            case SHOW_USER_LOCATION_FOR_PROXY_VIEW:
                boolean showLocation = params.getBoolean(0);
                if (showLocation) {
                    mMapView.showUserLocation();
                } else {
                    mMapView.removeUserLocation();
                }

                break;
            // Params are [region, animate flag]. The region needs lat, lon, latDelta, lonDelta and
            // type, and becomes a north-east and south-west corner pair. If any key is missing, an
            // empty list is still passed to animateToRegion.
            case SET_CUSTOM_REGION:
                OnMapLoadedExecutor onMapLoadedExecutor1 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("dbc611be3305ed8a5d1af431de08a555",1)!=null){ASMUtils.getInterface("dbc611be3305ed8a5d1af431de08a555",1).accessFunc(1, new Object[0], this);return;}

                        ReadableMap customRegion = params.getMap(0);
                        boolean isAnimate = params.getBoolean(1);

                        List<CtripMapLatLng> latLngList = new ArrayList<>();
                        if (customRegion != null) {
                            if (customRegion.hasKey("lat") &&
                                    customRegion.hasKey("lon") &&
                                    customRegion.hasKey("latDelta") &&
                                    customRegion.hasKey("lonDelta") &&
                                    customRegion.hasKey("type")) {
                                double lat = customRegion.getDouble("lat");
                                double lng = customRegion.getDouble("lon");
                                double latDelta = customRegion.getDouble("latDelta");
                                double lonDelta = customRegion.getDouble("lonDelta");
                                // GCJ02 is the default; only WGS84 and BD09 change it.
                                GeoType geoType = GeoType.GCJ02;
                                String type = customRegion.getString("type");
                                if ("WGS84".equalsIgnoreCase(type)) {
                                    geoType = GeoType.WGS84;
                                } else if ("GCJ02".equalsIgnoreCase(type)) {
                                    geoType = GeoType.GCJ02;
                                } else if ("BD09".equalsIgnoreCase(type)) {
                                    geoType = GeoType.BD09;
                                }

                                CtripMapLatLng northeast = new CtripMapLatLng();
                                // The absolute value makes the sign of a delta irrelevant: lat
                                // 31.2 with latDelta 0.1 or -0.1 gives a north-east latitude of
                                // 31.3 and a south-west latitude of 31.1.
                                northeast.setLatLng(lat + Math.abs(latDelta), lng + Math.abs(lonDelta));
                                northeast.setCoordinateType(geoType);

                                CtripMapLatLng southwest = new CtripMapLatLng();
                                southwest.setLatLng(lat - Math.abs(latDelta), lng - Math.abs(lonDelta));
                                southwest.setCoordinateType(geoType);

                                latLngList.add(northeast);
                                latLngList.add(southwest);
                            }
                        }
                        mMapView.animateToRegion(latLngList, isAnimate);
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor1.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor1);
                }
                break;
            // Custom-style toggles run at once on mMapView.
            case ENABLE_CUSTOM_MAP_STYLE:
                mMapView.enableMapCustomStyle(true);
                break;
            case DISABLE_CUSTOM_MAP_STYLE:
                mMapView.enableMapCustomStyle(false);
                break;
            // Param 0 is one annotation. The marker is drawn, marked persisted, made the view's
            // movable marker, recorded like ADD_ANNOTATION, and the map is centered on it.
            case ADD_MOVABLE_ANNOTATION:
                OnMapLoadedExecutor onMapLoadedExecutor2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("8b14b5f672e253660d7870e50664af9b",1)!=null){ASMUtils.getInterface("8b14b5f672e253660d7870e50664af9b",1).accessFunc(1, new Object[0], this);return;}

                        ReadableMap readableMap = params.getMap(0);

                        if(readableMap != null){
                            Annotation annotation = ReactNativeJson.convertToPOJO(readableMap, Annotation.class);
                            ReadableMap extensions = null;
                            if (readableMap.hasKey("extensions")) {
                                try {
                                    extensions = readableMap.getMap("extensions");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if(annotation != null){
                                CtripMapMarkerModel markerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                CtripMapLatLng latLng = new CtripMapLatLng();
                                latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                latLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                markerModel.mCoordinate = latLng;
                                CMapMarker marker = reactRootView.addMarker(markerModel);
                                marker.persisted = true;
                                mMapView.setMovableMarker(marker);
                                markers.put(annotation.getIdentify(), markerModel);
                                mapMarkers.put(annotation.getIdentify(), marker);
                                if(extensions != null){
                                    CRNMapProxyViewManager.this.extensions.put(annotation.getIdentify(), extensions);
                                }
                                if(!(latLng.getLatitude() == 0.0 && latLng.getLongitude() == 0.0)){
                                    markerModels.add(markerModel);
                                }
                                reactRootView.setMapCenter(latLng);
                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor2.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor2);
                }
                break;
            // Removes whichever marker the view reports as movable, then drops its identify, found
            // by marker key, from mapMarkers and markers. Nothing happens when the view has none.
            case REMOVE_MOVABLE_ANNOTATION:
                OnMapLoadedExecutor onMapLoadedExecutor3 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("c2a197fc8da6be0ea7a8aae57d8683be",1)!=null){ASMUtils.getInterface("c2a197fc8da6be0ea7a8aae57d8683be",1).accessFunc(1, new Object[0], this);return;}

                        CMapMarker movableMarker = mMapView.getMovableMarker();


                        if (movableMarker != null) {
                            mMapView.removeMarker(movableMarker);
                            String identify = findIdentifyByMarker(movableMarker);
                            if(!StringUtil.isEmpty(identify)){
                                if(mapMarkers.containsKey(identify)){
                                    mapMarkers.remove(identify);
                                }
                                if(markers.containsKey(identify)){
                                    markers.remove(identify);
                                }
                            }
                        }

                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor3.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor3);
                }
                break;
            // Param 0 is passed on as the zoom-without-animation flag.
            case ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP:{
              // 地图缩放至包含所有标记点
              boolean zoomWithoutAnimation=params.getBoolean(0);
              mMapView.zoomAllAnnotationsToFitMap(zoomWithoutAnimation);
            }


              break;
            // Same as ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP, but the view also includes the user's
            // location in the fitted area.
            case ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP_WITH_LOCATION:{
                boolean zoomWithoutAnimation=params.getBoolean(0);
                mMapView.zoomAllAnnotationsIncludeLocationToFitMap(zoomWithoutAnimation);
            }
                break;
            // Params are [start, end, color, width, clear previous, loading]. Both endpoints keep
            // their coordinate types and are handed to drawArcLine.
            case DRAW_ARCLINE:
                OnMapLoadedExecutor executor1 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("b96a3b3d7586051c40cd8e5d2c34d77c",1)!=null){ASMUtils.getInterface("b96a3b3d7586051c40cd8e5d2c34d77c",1).accessFunc(1, new Object[0], this);return;}

                        ReadableMap start=params.getMap(0);
                        ReadableMap end=params.getMap(1);
                        int color = params.getInt(2);
                        int width = params.getInt(3);
                        boolean clearPreLine=params.getBoolean(4);
                        boolean loading=params.getBoolean(5);
                        if(start != null && end != null){
                            Annotation startAnnotation = ReactNativeJson.convertToPOJO(start, Annotation.class);
                            Annotation endAnnotation = ReactNativeJson.convertToPOJO(end, Annotation.class);
                            CtripMapLatLng startLatlng =  new CtripMapLatLng();
                            CtripMapLatLng endLatlng =  new CtripMapLatLng();
                            double slat = startAnnotation.getCoordinate().getLatitude();
                            double slng = startAnnotation.getCoordinate().getLongitude();
                            double elat = endAnnotation.getCoordinate().getLatitude();
                            double elng = endAnnotation.getCoordinate().getLongitude();
                            startLatlng.setLatLng(slat, slng);
                            startLatlng.setCoordinateType(startAnnotation.getCoordinate().getGeoType());
                            endLatlng.setLatLng(elat, elng);
                            endLatlng.setCoordinateType(endAnnotation.getCoordinate().getGeoType());
                            mMapView.drawArcLine(startLatlng,endLatlng,color,width,clearPreLine,loading);
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor1.execute();
                } else {
                    registerExecutor(executor1);
                }
                break;
            // Param 0 carries the identify. It only turns off the marker's selected look: no event
            // is sent and the stored selection key stays the same.
            case UNSELECT_ANNOTATION:
                OnMapLoadedExecutor executor2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("d64a4691b15386dadde3684081923e33",1)!=null){ASMUtils.getInterface("d64a4691b15386dadde3684081923e33",1).accessFunc(1, new Object[0], this);return;}

                        ReadableMap start=params.getMap(0);
                        if(start!=null){
                            Annotation startAnnotation = ReactNativeJson.convertToPOJO(start, Annotation.class);
                            if(startAnnotation!=null && !StringUtil.isEmpty(startAnnotation.getIdentify())){
                                CMapMarker mapMarker = mapMarkers.get(startAnnotation.getIdentify());
                                if(mapMarker!=null){
                                    mapMarker.updateSelectedStatus(false);
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor2.execute();
                } else {
                    registerExecutor(executor2);
                }
                break;
            // Params at indices 0 to 4 and 6 are read: points, default type, stroke color, width,
            // fill color and delete previous. Points use the key lon, not the lng used by the
            // polyline command, and at least two valid points are needed.
            case DRAW_POLYGON:
                OnMapLoadedExecutor polygonExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if(ASMUtils.getInterface("a6af71b5d44dbf75d081f6ea8f28867c",1)!=null){ASMUtils.getInterface("a6af71b5d44dbf75d081f6ea8f28867c",1).accessFunc(1, new Object[0], this);return;}

                        ReadableArray coordinates = params.getArray(0);
                        String defaultCoordinateType = params.getString(1);
                        final int polygonStrokeColor = params.getInt(2); // 多边形边线颜色
                        final int polygonWidth = params.getInt(3); // 画笔宽度
                        final int polygonFillColor = params.getInt(4); // 多边形填充颜色

                        final boolean deletePrePolygon = params.getBoolean(6); // 是否删除之前的多边形
                        List<CtripMapLatLng> latLngList = new ArrayList<>();
                        if(coordinates != null && coordinates.size() > 0) {
                            for (int i = 0; i < coordinates.size(); ++i) {
                                if(coordinates.getType(i) == ReadableType.Map){
                                    ReadableMap readableMap = coordinates.getMap(i);
                                    if(readableMap != null){
                                        // 格式错误
                                        if(!readableMap.hasKey("lat") || !readableMap.hasKey("lon")){
                                            continue;
                                        }
                                        CtripMapLatLng latLng = new CtripMapLatLng();
                                        latLng.setLatLng(readableMap.getDouble("lat"), readableMap.getDouble("lon"));
                                        String mapType =  defaultCoordinateType;
                                        if(readableMap.hasKey("type")){
                                            mapType = readableMap.getString("type");
                                        } else if(readableMap.hasKey("coordinatetype")){
                                            mapType = readableMap.getString("coordinatetype");
                                        }
                                        if ("WGS84".equalsIgnoreCase(mapType)) {
                                            latLng.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(mapType)) {
                                            latLng.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(mapType)) {
                                            latLng.setCoordinateType(GeoType.BD09);
                                        }
                                        latLngList.add(latLng);
                                    }
                                }
                            }
                        }
                        if (latLngList.size() > 1) {
                            mMapView.drawPolygon(latLngList, polygonStrokeColor, polygonWidth, polygonFillColor, deletePrePolygon);
                        }
                    }
                };

                if (hasMapLoaded) {
                    polygonExecutor.execute();
                } else {
                    registerExecutor(polygonExecutor);
                }

                break;
            // Param 0 is the style string. It is applied only when it is non-empty and mMapView is
            // still set.
            case SET_CUSTOM_STYLE:
                String customStyle = params.getString(0);
                if(!StringUtil.isEmpty(customStyle) && mMapView!=null){
                    mMapView.setCustomMapStyle(customStyle);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Zooms the view so every model coordinate fits. Each coordinate is converted with
     * convertBD02LatLng and fed to a bounds builder, and the resulting corners, tagged BD09, go to
     * zoomToSpan. A null view or list, or an empty list, does nothing.
     */
    private void zoomSpan(CRNMapProxyView view, List<CtripMapMarkerModel> marker) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",38)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",38).accessFunc(38, new Object[]{view, marker}, this);return;}


        if (view == null || marker == null || marker.size() < 1) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 根据marker设置缩放范围
        for (CtripMapMarkerModel annotation : marker) {
            CtripMapLatLng latLng = annotation.mCoordinate;
            LatLng temp = latLng.convertBD02LatLng();
            builder.include(temp);
        }
        LatLngBounds bounds = builder.build();
        CtripMapLatLng northeast = new CtripMapLatLng();
        // The first argument receives the bounds' south-west corner and the second the north-east
        // corner. For converted points (31.0, 121.0) and (31.2, 121.5), the first gets (31.0,
        // 121.0) and the second (31.2, 121.5).
        northeast.setLatLng(bounds.southwest.latitude, bounds.southwest.longitude);
        northeast.setCoordinateType(GeoType.BD09);
        CtripMapLatLng southwest = new CtripMapLatLng();
        southwest.setLatLng(bounds.northeast.latitude, bounds.northeast.longitude);
        southwest.setCoordinateType(GeoType.BD09);
        view.zoomToSpan(northeast, southwest);
    }
    /*
     * 根据坐标点缩放至适合显示的区域
     * paddingParams: 目标区域到界面四边(left/top/right/bottom)的距离
     * */
    private void zoomSpanWithPadding(CRNMapProxyView view, List<CtripMapLatLng> points, Map<String ,Integer> paddingParams, boolean scale) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",39)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",39).accessFunc(39, new Object[]{view, points, paddingParams, new Byte(scale ? (byte) 1 : (byte) 0)}, this);return;}


      if (view == null || points == null || points.size() < 1 || paddingParams == null) {
        return;
      }
      view.zoomToSpanWithPadding(points, paddingParams, scale);
    }

  /**
   * Removes every marker held in mapMarkers from mMapView. The maps themselves are not cleared, so
   * their keys and models remain.
   */
  private void removeAllAnnotations() {
    if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",40)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",40).accessFunc(40, new Object[0], this);return;}

      for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
        mMapView.removeMarker(entry.getValue());
      }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",41)!=null){return (Map<String, Integer>) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",41).accessFunc(41, new Object[0], this);}

        Map<String, Integer> map = new HashMap<>();
        map.put("drawRouteForProxyView", DRAW_ROUTE_FOR_PROXY_VIEW);
        map.put("showCalloutViewWithModelForProxyView", SHOW_CALLOUT_VIEW);
        map.put("removeCalloutViewForProxyView", REMOVE_CALLOUT_VIEW);
        map.put("addMapAnnotationForProxyView", ADD_ANNOTATION);
        map.put("addMapAnnotationsForProxyView", ADD_ANNOTATIONS);
        // 和上面的相同
        map.put("addMapAnnotationsForProxyViewV2", ADD_ANNOTATIONS);
        map.put("addMapAnnotationsForProxyViewAutoScale", ADD_ANNOTATIONS_AUTO_SCALE);
        map.put("addMapAnnotationsForProxyViewV2WithPadding", ADD_ANNOTATIONS_WITH_PADDING);
        // 选择某个覆盖物
        map.put("selectAnnotationForProxyView", SELECT_ANNOTATION);
        // 选择某个覆盖物，但是不回调
        map.put("selectAnnotationWithoutCallbackForProxyView", SELECT_ANNOTATION_WITHOUT_CALLBACK);
        map.put("removeAllMapAnnotationsForProxyView", REMOVE_ALL_ANNOTATIONS);
        map.put("navigateForProxyView", NAVIGATE);
        map.put("clearRouteOverlayForProxyView", CLEAR_ROUTER_FOR_PROXY_VIEW);
        map.put("drawRouteForProxyViewV2", DRAW_ROUTE_FOR_PROXY_VIEW_V2);
        map.put("drawPolylineForProxyView", DRAW_POLYLINE_FOR_PROXY_VIEW);
        map.put("setCenterCoordinateForProxyView", SET_CENTER_COORDINATE);
      map.put("setCenterCoordinateForProxyViewV2", SET_CENTER_COORDINATE_V2);
        map.put("clearAllPolyLineForProxyView", CLEAR_POLYLINE_FOR_PROXY_VIEW);

        // 刷新地图中的用户定位坐标
        map.put("refreshCurrentUserLocationActionForProxyView", REFRESH_USER_LOCATION);
        // 是否显示用户的定位标记点
        map.put("showsUserLocationForProxyView", SHOW_USER_LOCATION_FOR_PROXY_VIEW);
        // 设置定制的区域
        map.put("setCustomeMapRegionForProxyView", SET_CUSTOM_REGION);
        // 设置定制样式
        map.put("enableCustomMapStyleForProxyView", ENABLE_CUSTOM_MAP_STYLE);
        // 取消定制样式
        map.put("disableCustomMapStyleForProxyView", DISABLE_CUSTOM_MAP_STYLE);
        // 添加可移动的点
        map.put("addMoveableAnnotationForProxyView", ADD_MOVABLE_ANNOTATION);
        // 移出可移动的点
        map.put("deleteMoveableAnnotation", REMOVE_MOVABLE_ANNOTATION);
      // 地图显示多个信息框
      map.put("showCardsAnnotationsForProxyView", SHOW_BUBBLES);
     // 设置指定的标记点到中心
      map.put("setCenterCoordinateAnnotationForProxyView", SET_CENTER_ANNOTATION);
      // 删除地图上某个标记点
      map.put("removeMapAnnotationForProxyView", REMOVE_ANNOTATION);
      // 反选某个标记点
      map.put("unSelectAnnotationForProxyView", UNSELECT_ANNOTATION);

      // 缩放地图至标记点所在区域
      map.put("zoomToFitMapAnnotationForProxyView", ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP);
      map.put("zoomToFitMapAnnotationWithUserLoacationForProxyView", ZOOM_ALL_ANNOTATIONS_TO_FIT_MAP_WITH_LOCATION);
      //弧线绘制
      map.put("drawArclineForProxyView", DRAW_ARCLINE);
      // 多边形绘制
      map.put("drawPolygonForProxyView", DRAW_POLYGON);
      //注册自定义地图
      map.put("registerMapStyleForProxyView",SET_CUSTOM_STYLE);
        return map;
    }

    /**
     * Queues an executor for onMapLoaded. The list is created even when the executor is null, and
     * a null executor is then ignored.
     */
    private void registerExecutor(OnMapLoadedExecutor executor) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",42)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",42).accessFunc(42, new Object[]{executor}, this);return;}

        if (mExecutors == null) {
            mExecutors = new ArrayList<>();
        }
        if (executor == null) {
            return;
        }
        mExecutors.add(executor);
    }

    /**
     * Removes a queued executor by equals, which for these anonymous classes means the same
     * instance; a null list or null executor does nothing.
     */
    private void unRegisterExecutor(OnMapLoadedExecutor executor) {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",43)!=null){ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",43).accessFunc(43, new Object[]{executor}, this);return;}

        if (mExecutors == null || executor == null) return;
        mExecutors.remove(executor);
    }

    @NonNull
    @Override
    public String getName() {
        if(ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",1)!=null){return (String) ASMUtils.getInterface("8cd6f90cf6730c8ac4cd3c1dd37823ac",1).accessFunc(1, new Object[0], this);}

        return CRN_CLASS_NAME;
    }


}
