/*
 * Wraps a Baidu map in a FrameLayout together with a toolbar, a navigation bar and a sliding
 * bottom card, and offers camera moves, coordinate conversion, markers, routes, polylines,
 * polygons, custom styles and indoor maps through the IMapView interfaces. The view registers
 * itself as the map's load, click, status-change, marker and panel-slide listener, and passes each
 * event on to the optional listener a caller has set. Markers live in mMapMarkerSet and routes in
 * mRouterMap, and a marker event finds its wrapper through a key stored in the SDK marker's extra
 * bundle. Static fields for the biz type, the custom style name and the texture-view choice are
 * shared by all instances and reset in onDestroy. Almost every method first asks
 * ASMUtils.getInterface for a handler under a fixed id and index; when one is returned, the call
 * goes to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapPoiClickedListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnMarkersAddListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.R;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.MapUtil;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as both the host layout and the listener for the map and the sliding panel. The Baidu
 * callbacks land here first and are handed on to whichever caller listener is stored, so caller
 * code hooks in through this view's setters and not on mBaiduMap directly.
 */
public class CBaiduMapView extends FrameLayout implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapLongClickListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener,
        IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>, SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Asset folder holding the bundled style files. setCustomMapStyleFileV2 copies a named file
     * from here into the app's files directory under CUSTOM_ROOT_LOCAL, and only when no local
     * copy exists yet.
     */
    private static final String CUSTOM_ROOT_ASSETS = "customStyle/baidu";
    private static final String CUSTOM_ROOT_LOCAL = "customStyle";
    /**
     * Bundle key under which each SDK Marker carries its wrapper's marker key. addMarkers writes
     * it and getBaiduMapMarkerFromMarker reads it, which is how click and drag events find their
     * way back to the CBaiduMarker.
     */
    public static final String EXTAR_MARKER_KEY = "extar_marker_key";
    private static final String TAG = "CBaiduMapView";
    private final String MAP_TYPE = "BaiduMap";
    /**
     * Static, so one value serves every instance. The two-argument constructor,
     * initBaiduMapView(CMapProps) and registerBizType all overwrite it and onDestroy clears it;
     * the toolbar, the nav bar and each stored route copy it when they are set up, and the metrics
     * are tagged with it.
     */
    public static String mBizType = null;
    /**
     * Used by setupAnchorPoint: NO_ANCHOR_POINT when the height config ignores the anchored state,
     * DEFAULT_ANCHOR_POINT when there is no config or its value lies outside the open range 0 to
     * 1.
     */
    private static final float NO_ANCHOR_POINT = 1.0f; //锚点值，无锚点
    private static final float DEFAULT_ANCHOR_POINT = 0.5f; //锚点值，默认中心点
    /**
     * Pixel heights from ResoucesUtils.getPixelFromDip, computed once when the class loads. The
     * head value counts only while the card head is visible; the toolbar value is added to every
     * panel height and every container height computed below.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT = ResoucesUtils.getPixelFromDip(44f);
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT = ResoucesUtils.getPixelFromDip(248f);
    /*卡片弹动的seekPoint*/
    private float mAnchorPoint;
    /* 拖动起始高度（相对地图区域、取整） */
    private float mCollapsedHeight;
    /* 折叠起始高度（相对地图区域、取整） */
    private float mAnchoredHeight;
    /* 折叠结束高度（相对地图区域、取整） */
    private float mExpandedHeight;

    private FrameLayout mMapContentView;//地图主页面容器
    private CtripMapToolBarView mMapToolBarView;//地图改搜索条件、定位容器
    private LinearLayout mMapHeightChangeView;//修改地图高度的布局
    private View mMapCardHeadView, mMapCardArrowView;//地图卡片的头部容器
    private TextView mMapCardHeadText;//地图卡片的头部提示文本
    private FrameLayout mMapCardContentView;//地图卡片的内容容器
    private CtripMapNavBarView mMapNavBarView;//自定义导航栏页面
    private RelativeLayout mPanelContainer;//地图卡片页面容器
    private SlidingUpPanelLayout mSlidingPanelView;
    /**
     * Only one of these two is created, chosen in initMapView from useTextureMapView. Methods test
     * mTextureMapView first and fall back to mBaiduMapView, so the one not chosen stays null for
     * the life of the view.
     */
    private TextureMapView mTextureMapView;//地图容器
    private MapView mBaiduMapView;//地图容器
    private volatile boolean isArrowDown = false;//地图卡片状态是否向上移动，用于防止多次触发箭头方向
    private BaiduMap mBaiduMap;//百度地图，控制地图的操作
    private boolean isCustomMapEnable;
    private boolean isIndoorMapEnable;
    private boolean mNeedTargetIndoorMapRegion;//是否需要获取室内地图
    /**
     * Set when targetToIndoorMapRegion receives a new target and cleared once the indoor callback
     * reports info for it. While it is set, a change of building id is taken as the answer for the
     * new target instead of pulling the camera back.
     */
    private volatile boolean isIndoorMapTargetChanging;
    private CBaiduMarker mCurSelectedIconMarker;//当前地图选中的icon点
    /**
     * Caller listeners to which the matching map callbacks are forwarded. Each stays null until
     * set; the status listener can be set only once, the others are replaced on each call.
     */
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;
    private BaiduMap.OnMapClickListener mMapClickListener;
    private BaiduMap.OnMapLongClickListener mMapLongClickListener;
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    /**
     * Every marker the view tracks. Click and drag events find their wrapper here by key, so a
     * marker missing from the set gets no events. It is backed by a concurrent map because it is
     * also written from the background thread in addMarkers.
     */
    public Set<CBaiduMarker> mMapMarkerSet = Collections.newSetFromMap(new ConcurrentHashMap<CBaiduMarker, Boolean>());//地图所有的marker维护列表
    /**
     * Routes keyed by the caller's identifier or, when none is given, by a random UUID.
     * removeRouterByIdentify looks routes up by this key, and clearRouter destroys them all.
     */
    private ConcurrentHashMap<String, CBaiduRouter> mRouterMap = new ConcurrentHashMap<>();//地图所有的路线维护列表
    private IToolbarBtnController mToolbarBtnController;
    private CMapMarkerCallback mapMarkerCallback;
    /**
     * Set by onMapLoaded and reset in initMapView. setMapLoadedCallbackListener reads it so that a
     * callback registered after the load is still called.
     */
    private boolean mMapLoaded;
    /**
     * Listeners to which onPanelSlide and onPanelStateChanged are fanned out. The copy-on-write
     * list lets a listener remove itself while being called, and add, remove and both dispatch
     * loops also lock on the list itself.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    /**
     * Last positive height passed to setPanelHeight. The visibility setters reuse it to recompute
     * the panel height with or without the head, and the height getters below build on it.
     */
    private int mLastPanelHeight;
    /**
     * Recorded by enableMapScaleControl and read by both setupScaleControl overloads, which move
     * the scale only while it is true.
     */
    private boolean enableScaleControl = false;
    /**
     * Static style file name that enableMapCustomStyleForCRN loads. It is cleared there when
     * styling is switched off, and in onDestroy.
     */
    private static String customStyleFileName;
    /**
     * Indoor state for targetToIndoorMapRegion: the last building info reported to the caller and
     * the coordinate the camera is held on. onMapStatusChange and the indoor callback both
     * re-center on currentTarget.
     */
    private MapBaseIndoorMapInfo currentMapBaseIndoorMapInfo;
    private CtripMapLatLng currentTarget;
    private OnIndoorMapInfoObtainedListener mIndoorMapInfoObtainedListener;
    /**
     * Polygon overlays added by drawPolygon, kept so clearPolygons can remove them later. The list
     * is created on first use.
     */
    private List<Overlay> mPolygons;
    /**
     * Start and end pairs queued for startPolylineAnimation, and the moving cursor markers it
     * creates together with their transformations. stopPolylineAnimation empties both.
     */
    private List<CtripMapLatLng[]> animationPolylinePoints;
    private Map<Marker, Transformation> polylineAnimationMarkerMap;
    /**
     * Read by dispatchTouchEvent; false makes this view report every touch to its parent as
     * unhandled.
     */
    private boolean mMapTouchable = true;
    private OnMapPoiClickedListener onMapPoiClickedListener;
    /**
     * True until the first addMarkers call that passes its checks; only that call may log the
     * o_map_show metric. initMapView sets it back to true.
     */
    private boolean isFirstAddMarker = true;
    /**
     * Read once in initMapView during construction, so it must be set before the view is built.
     * The methods then address whichever map view was created. Static, and onDestroy sets it back
     * to false.
     */
    private static boolean useTextureMapView = false;

    /**
     * Builds the layout without reading any attributes, so the static mBizType keeps whatever
     * value it already holds.
     */
    public CBaiduMapView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Reads the bizType attribute into the static mBizType before initViews runs, so the toolbar
     * and nav bar built there pick up the new value. A layout without the attribute leaves the
     * previous value in place, for this and every other instance.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CMapViewStyle);
        if (typedArray != null) {
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.CMapViewStyle_bizType) {
                    mBizType = typedArray.getString(index);
                }
            }
            // Recycled once reading is done; the array must not be read after this point.
            typedArray.recycle();
            LogUtil.d(TAG, "mBizType=" + mBizType);
        }
        initViews();
    }

    /**
     * Like the one-argument constructor, it does not read bizType from the attributes.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Static accessor for the shared style name that enableMapCustomStyleForCRN loads into the
     * map.
     */
    public static String getCustomStyleFileName() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 1) != null) {
            return (String) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 1).accessFunc(1, new Object[]{}, null);
        }

        return customStyleFileName;
    }

    /**
     * Sets the style name for all instances. It takes effect only when
     * enableMapCustomStyleForCRN(true) runs afterwards, and onDestroy of any instance clears it.
     */
    public static void setCustomStyleFileName(String customStyleFileName) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 2) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 2).accessFunc(2, new Object[]{customStyleFileName}, null);
            return;
        }

        CBaiduMapView.customStyleFileName = customStyleFileName;
    }

    /**
     * Inflates cmap_content_view into this layout and looks up its parts, then builds the map, the
     * nav bar and the sliding panel in that order. The lookups must come first: initMapView and
     * initNavBarView return early without mMapContentView, and initSlidingPanelView returns early
     * without mSlidingPanelView. The nav bar is added to the content frame after the map view, so
     * it lies above the map in the frame's drawing order. The toolbar then becomes the default
     * button controller.
     */
    private void initViews() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 3) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        View card = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = (SlidingUpPanelLayout) card.findViewById(R.id.mapSlidingPanel);
        mPanelContainer = (RelativeLayout) card.findViewById(R.id.panel_container);
        mMapHeightChangeView = (LinearLayout) card.findViewById(R.id.mapHeightChangeView);
        mMapContentView = (FrameLayout) card.findViewById(R.id.mapContentView);
        mMapToolBarView = (CtripMapToolBarView) card.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = (View) card.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = (TextView) card.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = (View) card.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = (FrameLayout) card.findViewById(R.id.mapCustomContent);

        //初始化组件
        initMapView();
        initNavBarView();
        initSlidingPanelView();
        mMapToolBarView.mBizType = mBizType;
        setToolbarBtnController(mMapToolBarView);
    }

    /**
     * Creates a TextureMapView or a MapView according to the static flag at this moment, fills the
     * content frame with it and hides the scale, the zoom buttons and the compass. The
     * registrations at the end route load, status, click and long-click events to this view;
     * marker click and drag listeners are only attached in onMapLoaded.
     */
    private void initMapView() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 4) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 4).accessFunc(4, new Object[]{}, this);
            return;
        }

        if (mMapContentView == null || getContext() == null) {
            return;
        }
        // Reset so a rebuilt map waits for a fresh onMapLoaded and the next addMarkers counts as
        // the first call again.
        mMapLoaded = false;
        isFirstAddMarker = true;
        if (useTextureMapView){
            mTextureMapView = new TextureMapView(getContext());
            mMapContentView.addView(mTextureMapView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTextureMapView.onCreate(getContext(), null);
            //隐藏比例尺,默认不加载比例尺
            mTextureMapView.showScaleControl(false);
            //隐藏放大缩小按钮
            mTextureMapView.showZoomControls(false);
            //设置地图logo的位置为左下角
            mTextureMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
            mBaiduMap = mTextureMapView.getMap();
        }else {
            mBaiduMapView = new MapView(getContext());
            mMapContentView.addView(mBaiduMapView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mBaiduMapView.onCreate(getContext(), null);
            //隐藏比例尺
            mBaiduMapView.showScaleControl(false);
            //隐藏放大缩小按钮
            mBaiduMapView.showZoomControls(false);
            //设置地图logo的位置为左下角
            mBaiduMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
            mBaiduMap = mBaiduMapView.getMap();
        }
        //隐藏指南针
        mBaiduMap.setCompassEnable(false);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        // Tilt gestures start off; enableOverLook can turn them on, but setMapCompass turns them
        // off again in both of its branches.
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // This view itself receives these callbacks; callers get them through
        // setOnMapStatusChangeListener, setOnMapClickListener, setMapLongClickListener and
        // setMapLoadedCallbackListener.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapLongClickListener(this);
    }

    /**
     * Read by addMarkers to decide whether to log the map display metric.
     */
    public boolean isFirstAddMarker() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 5) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 5).accessFunc(5, new Object[]{}, this);
        }

        return isFirstAddMarker;
    }

    public void setFirstAddMarker(boolean firstAddMarker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 6) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 6).accessFunc(6, new Object[]{(byte) (firstAddMarker ? 1 : 0)}, this);
            return;
        }

        isFirstAddMarker = firstAddMarker;
    }

    public void setToolbarBtnController(IToolbarBtnController controller) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 7) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 7).accessFunc(7, new Object[]{controller}, this);
            return;
        }

        mToolbarBtnController = controller;
    }

    /**
     * Hands both limits to the SDK. setZoomLevel(double), fitToCoordinates and
     * setMapCenterWithZoomLevel later read the limits back through getMinZoomLevel and
     * getMaxZoomLevel when checking a requested zoom.
     */
    @Override
    public void setMaxAndMinZoomLevel(int minZoomLevel, int maxZoomLevel) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 8) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 8).accessFunc(8, new Object[]{minZoomLevel, maxZoomLevel}, this);
            return;
        }

        if (mBaiduMap != null) {
            mBaiduMap.setMaxAndMinZoomLevel(minZoomLevel, maxZoomLevel);
        }
    }


    /**
     * Delegates to the static helper, which does nothing while mBaiduMap is null.
     */
    @Override
    public void setCompassEnable(boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 9) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 9).accessFunc(9, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }

        setMapCompass(mBaiduMap, enable);

    }

    /**
     * Shows or hides the scale on whichever map view exists and records the flag only when a view
     * was there. Its position is set later by setupScaleControl, either on map load or when a
     * caller passes a point.
     */
    @Override
    public void enableMapScaleControl(boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 10) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 10).accessFunc(10, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }

        if (mTextureMapView != null){
            if (mTextureMapView != null) {
                mTextureMapView.showScaleControl(enable);
                enableScaleControl = enable;
            }
        }else {
            if (mBaiduMapView != null) {
                mBaiduMapView.showScaleControl(enable);
                enableScaleControl = enable;
            }
        }

    }

    /**
     * Enabling decodes the compass drawable with inScaled off, so its pixel size is the file's
     * own, from the application context, installs it and places it near the top-right corner;
     * rotation and tilt gestures are turned off in the same step. Disabling hides the compass and
     * turns tilt off but leaves rotation as it was.
     */
    private static void setMapCompass(BaiduMap baiduMap, boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 11) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 11).accessFunc(11, new Object[]{baiduMap, (byte) (enable ? 1 : 0)}, null);
            return;
        }

        if (baiduMap == null) {
            return;
        }
        if (enable) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(), R.drawable.cmap_compass, options);
            baiduMap.setCompassIcon(bitmap);
            //通过UiSettings 可以 开启  关闭指南针
            UiSettings uiSettings = baiduMap.getUiSettings();
            uiSettings.setCompassEnabled(true);
            uiSettings.setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            //指南针显示的位置
            Point point = new Point();
            // The icon sits flush with the right screen edge, two icon heights from the top. With
            // a 1080-pixel-wide screen and a 60 by 60 icon the point is (1020, 120).
            point.set(DeviceUtil.getScreenWidth() - bitmap.getWidth(), bitmap.getHeight() * 2);
            baiduMap.setCompassPosition(point);
        } else {
            baiduMap.setCompassEnable(false);
            baiduMap.getUiSettings().setCompassEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        }

    }

    /**
     * setCompassEnable(true) turns rotation off again, so when both are used the later call
     * decides.
     */
    @Override
    public void enableRotate(boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 12) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 12).accessFunc(12, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }

        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(enable);
        }
    }

    /**
     * initMapView and both branches of setMapCompass switch tilt off, so a later compass change
     * undoes an earlier enableOverLook(true).
     */
    public void enableOverLook(boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 13) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 13).accessFunc(13, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }

        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(enable);
        }
    }

    public void setMapMarkerCallback(CMapMarkerCallback callback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 14) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 14).accessFunc(14, new Object[]{callback}, this);
            return;
        }

        mapMarkerCallback = callback;
    }

    /**
     * Once a non-null listener is stored, later calls do nothing, so it can be neither replaced
     * nor cleared here. A call with null while none is stored leaves the field null.
     */
    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 15) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 15).accessFunc(15, new Object[]{listener}, this);
            return;
        }

        if (mMapStatusChangeListener == null) {
            mMapStatusChangeListener = listener;
        }
    }

    /**
     * Replaces any earlier listener; the same listener also receives onMapPoiClick.
     */
    public void setOnMapClickListener(BaiduMap.OnMapClickListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 16) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 16).accessFunc(16, new Object[]{listener}, this);
            return;
        }

        mMapClickListener = listener;
    }

    public void setMapLongClickListener(BaiduMap.OnMapLongClickListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 17) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 17).accessFunc(17, new Object[]{listener}, this);
            return;
        }

        mMapLongClickListener = listener;
    }

    /**
     * Centers the map without animation on the coordinate, converted by convertBD02LatLng, at zoom
     * 12, then logs the creation and component metrics tagged with the current biz type. A null
     * coordinate skips both the move and the metrics. It uses mBaiduMap directly, which
     * initMapView set during construction.
     */
    public void initBaiduMapView(CtripMapLatLng coordinate) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 18) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 18).accessFunc(18, new Object[]{coordinate}, this);
            return;
        }

        if (coordinate == null) {
            return;
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(coordinate.convertBD02LatLng()).zoom(12).build());
        mBaiduMap.setMapStatus(update);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("bizType", mBizType);
        map.put("mapType", MAP_TYPE);
        //地图渲染指标
        LogUtil.logMetric("o_map_view_create", 1, map);
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("biztype", mBizType);
        LogUtil.logMetric("o_map_component_times", 1, maps);
    }

    /**
     * Works like the coordinate overload but takes the zoom from props, and first replaces the
     * static biz type with props.getBizType(). The metrics, routes added later and every other
     * instance then see that value.
     */
    public void initBaiduMapView(CMapProps props) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 19) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 19).accessFunc(19, new Object[]{props}, this);
            return;
        }

        if (props == null || props.getMapLatLng() == null) {
            return;
        }
        mBizType = props.getBizType();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(props.getMapLatLng().convertBD02LatLng()).zoom((float) props.getInitalZoomLevel()).build());
        mBaiduMap.setMapStatus(update);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("bizType", mBizType);
        map.put("mapType", MAP_TYPE);
        //地图渲染指标
        LogUtil.logMetric("o_map_view_create", 1, map);
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("biztype", mBizType);
        LogUtil.logMetric("o_map_component_times", 1, maps);
    }

    /**
     * Static setter. The toolbar and the nav bar copy the value only in initViews, so it has to be
     * called before the view is built for them to see it.
     */
    public static void registerBizType(final String bizType) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 20) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 20).accessFunc(20, new Object[]{bizType}, null);
            return;
        }

        mBizType = bizType;
    }

    /**
     * Clears the shared biz type; onDestroy is its only caller here.
     */
    private static void unRegisterBizType() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 21) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 21).accessFunc(21, new Object[]{}, null);
            return;
        }

        mBizType = null;
    }

    public String getBizType() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 22) != null) {
            return (String) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 22).accessFunc(22, new Object[]{}, this);
        }

        return mBizType;
    }

    /**
     * Returns the panel's anchor, or 0 when the panel was not found in the layout.
     */
    @Override
    public float getAnchorPoint() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 23) != null) {
            return (Float) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 23).accessFunc(23, new Object[]{}, this);
        }

        if (mSlidingPanelView != null) {
            return mSlidingPanelView.getAnchorPoint();
        }
        return 0.0f;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 24) != null) {
            return (SlidingUpPanelLayout) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 24).accessFunc(24, new Object[]{}, this);
        }

        return mSlidingPanelView;
    }

    public MapView getBaiduMapView() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 25) != null) {
            return (MapView) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 25).accessFunc(25, new Object[]{}, this);
        }

        return mBaiduMapView;
    }

    public BaiduMap getBaiduMap() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 26) != null) {
            return (BaiduMap) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 26).accessFunc(26, new Object[]{}, this);
        }

        return mBaiduMap;
    }

    /**
     * Adds the nav bar over the map, full width and as tall as its content, and copies the current
     * static biz type into it.
     */
    private void initNavBarView() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 27) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 27).accessFunc(27, new Object[]{}, this);
            return;
        }

        if (mMapContentView == null || getContext() == null) {
            return;
        }
        mMapNavBarView = new CtripMapNavBarView(getContext());
        mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMapNavBarView.mBizType = mBizType;
    }

    /**
     * Returns null in this class. Being protected, it lets a subclass supply the card content that
     * initSlidingPanelView installs during construction.
     */
    protected View getPanelContentView() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 28) != null) {
            return (View) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 28).accessFunc(28, new Object[]{}, this);
        }

        return null;
    }

    /**
     * Replaces the card content: earlier children are removed before the new view is added to fill
     * the card.
     */
    @Override
    public void setPanelContentView(@NonNull View view) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 29) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 29).accessFunc(29, new Object[]{view}, this);
            return;
        }

        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void enableChangeBtn(OnClickListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 30) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 30).accessFunc(30, new Object[]{listener}, this);
            return;
        }

        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableChangeBtn(listener);
        }
    }

    public void disableChangeBtn() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 31) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 31).accessFunc(31, new Object[]{}, this);
            return;
        }

        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableChangeBtn();
        }
    }

    public void enableReviewBtn(OnClickListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 32) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 32).accessFunc(32, new Object[]{listener}, this);
            return;
        }

        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableReviewBtn(listener);
        }
    }

    public void disableReviewBtn() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 33) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 33).accessFunc(33, new Object[]{}, this);
            return;
        }

        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableReviewBtn();
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollView) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 34) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 34).accessFunc(34, new Object[]{scrollView}, this);
            return;
        }

        if (mSlidingPanelView != null) {
            mSlidingPanelView.setScrollableView(scrollView);
        }
    }

    /**
     * Sets up the card in the collapsed state with blank content unless getPanelContentView
     * supplies some, the anchor from the height config, and the expanded container height. This
     * view then subscribes to the panel's slide events and logs the card metric.
     */
    private void initSlidingPanelView() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 35) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 35).accessFunc(35, new Object[]{}, this);
            return;
        }

        if (mSlidingPanelView == null) {
            return;
        }
        View view = this.getPanelContentView();
        setPanelContentView(view == null ? new View(getContext()) : view);
        setupAnchorPoint();
        setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // setPanelHeight ignores values of 0 or less, so this call changes nothing and
        // mLastPanelHeight stays 0 until a caller sets a positive height.
        setPanelHeight(0);
        setExpandedHeight();

        // Removing before adding keeps this view from being registered twice on the panel.
        mSlidingPanelView.removePanelSlideListener(this);
        mSlidingPanelView.addPanelSlideListener(this);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("biztype", mBizType);
        //地图底部卡片加载指标
        LogUtil.logMetric("o_map_component_card", 1, map);
    }

    /**
     * Chooses the anchor from the map height config: no config gives 0.5, ignoreAnchored gives
     * 1.0, and otherwise the configured value is used only when strictly between 0 and 1. For
     * example 0.3 is used as it is, while 0 or 1.2 fall back to 0.5.
     */
    private void setupAnchorPoint() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 36) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 36).accessFunc(36, new Object[]{}, this);
            return;
        }

        CTMapSlidingPanelConfig.HeightConfig config = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        if (config == null) {
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            return;
        }

        if (config.ignoreAnchored()) {
            setPanelAnchorPoint(NO_ANCHOR_POINT);
        } else {
            if ((config.getAnchoredPoint() > 0) && (config.getAnchoredPoint() < 1)) {
                setPanelAnchorPoint(config.getAnchoredPoint());
            } else {
                setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
            }
        }
    }

    /**
     * Sets the collapsed panel height to the toolbar value, plus the head value when the head is
     * visible, plus the caller's height. With T for the toolbar value and H for the head value,
     * panelHeight 300 gives T + H + 300, or T + 300 with the head hidden. A value of 0 or less, or
     * a missing panel, changes nothing, including mLastPanelHeight.
     */
    @Override
    public void setPanelHeight(int panelHeight) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 37) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 37).accessFunc(37, new Object[]{panelHeight}, this);
            return;
        }

        if (mSlidingPanelView == null || panelHeight <= 0) return;
        mLastPanelHeight = panelHeight;
        int realHeadHeight = ((mMapCardHeadView == null) || (mMapCardHeadView.getVisibility() != View.VISIBLE)) ? 0 : DEFAULT_HEAD_VIEW_HEIGHT;
        mSlidingPanelView.setPanelHeight(DEFAULT_TOOLBAR_MAX_HEIGHT + realHeadHeight + panelHeight);
    }

    /* 置底高度 */
    private int getPanelHeight() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 38) != null) {
            return (Integer) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 38).accessFunc(38, new Object[]{}, this);
        }

        // The same sum setPanelHeight gives the panel, recomputed from mLastPanelHeight and the
        // head's current visibility.
        int realHeadHeight = ((mMapCardHeadView == null) || (mMapCardHeadView.getVisibility() != View.VISIBLE)) ? 0 : DEFAULT_HEAD_VIEW_HEIGHT;
        return DEFAULT_TOOLBAR_MAX_HEIGHT + realHeadHeight + mLastPanelHeight;
    }

    /* 底部高度 */
    private int getInitialPanelContentHeight() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 39) != null) {
            return (Integer) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 39).accessFunc(39, new Object[]{}, this);
        }

        // Card content height at the collapsed position, without the toolbar. With the head
        // visible and mLastPanelHeight 300 it is H + 300; with no height set yet it is just H or
        // 0.
        int realHeadHeight = ((mMapCardHeadView == null) || (mMapCardHeadView.getVisibility() != View.VISIBLE)) ? 0 : DEFAULT_HEAD_VIEW_HEIGHT;
        return mLastPanelHeight + realHeadHeight;
    }

    /* 展开高度 */
    private int getDefaultPanelContentHeight() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 40) != null) {
            return (Integer) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 40).accessFunc(40, new Object[]{}, this);
        }

        // Reads the container's layout height and removes the toolbar part. MATCH_PARENT and the
        // value 1 are returned unchanged; a height of 1000 with a toolbar value of 496 gives 504.
        ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
        return (params.height == ViewGroup.LayoutParams.MATCH_PARENT || params.height == 1) ? params.height : params.height - DEFAULT_TOOLBAR_MAX_HEIGHT;
    }

    public void setCollapsedHeight(int height) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 41) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 41).accessFunc(41, new Object[]{height}, this);
            return;
        }

        mCollapsedHeight = height;
    }

    /**
     * Turns a dip height into an anchor fraction of the card's slide range. It acts only when the
     * height in pixels is at least the collapsed content height and, once an expanded height is
     * known, not above it. The fraction is (pixels − collapsed) / (expanded − collapsed), with the
     * default content height standing in for an expanded height that is still 0.
     */
    public void setAnchoredHeight(final float height) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 42) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 42).accessFunc(42, new Object[]{height}, this);
            return;
        }

        if (ResoucesUtils.getPixelFromDip(height) >= getInitialPanelContentHeight()
                && ((mExpandedHeight == 0) || (mExpandedHeight >= ResoucesUtils.getPixelFromDip(height)))) {
            mAnchoredHeight = height;
            int range = mExpandedHeight == 0 ? getDefaultPanelContentHeight() - getInitialPanelContentHeight() :
                    (int) mExpandedHeight - getInitialPanelContentHeight();
            // Example: collapsed content 100, expanded 500 and a height of 300 pixels give (300 −
            // 100) / 400 = 0.5. setPanelAnchorPoint drops any result outside 0 to 1.
            mAnchorPoint = (ResoucesUtils.getPixelFromDip(height) - getInitialPanelContentHeight()) * 1f / range;
            setPanelAnchorPoint(mAnchorPoint);
        }
    }

    /**
     * Takes the expanded content height from the height config, or from the container's current
     * layout height minus the toolbar when there is no config. It is applied only when at least
     * the collapsed content height and not below an anchored height already set. The container
     * then grows to that height plus the toolbar value, so a later call without config reads the
     * same height back.
     */
    @Override
    public void setExpandedHeight() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 43) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 43).accessFunc(43, new Object[]{}, this);
            return;
        }

        final float height = CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null ? CTMapSlidingPanelConfig.getBaiduMapHeightConfig().getExpandedHeight() : getDefaultPanelContentHeight();
        if (height >= getInitialPanelContentHeight() && ((mAnchoredHeight == 0) || (height >= mAnchoredHeight))) {
            mExpandedHeight = height;
            ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
            params.height = (int) (height + DEFAULT_TOOLBAR_MAX_HEIGHT);
            mPanelContainer.setLayoutParams(params);
            mPanelContainer.requestLayout();
        }
    }

    /**
     * Values outside 0 to 1 are ignored without error.
     */
    @Override
    public void setPanelAnchorPoint(float anchorPoint) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 44) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 44).accessFunc(44, new Object[]{anchorPoint}, this);
            return;
        }

        if (mSlidingPanelView != null && anchorPoint >= 0 && anchorPoint <= 1) {
            mSlidingPanelView.setAnchorPoint(anchorPoint);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 45) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 45).accessFunc(45, new Object[]{panelState}, this);
            return;
        }

        if (mSlidingPanelView != null && panelState != null) {
            mSlidingPanelView.setPanelState(panelState);
        }
    }

    /**
     * If the map has already loaded, the new callback runs at once so a late registration does not
     * miss the event; otherwise onMapLoaded calls it.
     */
    public void setMapLoadedCallbackListener(BaiduMap.OnMapLoadedCallback listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 46) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 46).accessFunc(46, new Object[]{listener}, this);
            return;
        }

        mMapLoadedCallback = listener;
        if (mMapLoaded && mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    /**
     * Listeners receive every slide offset between 0 and 1 and every state change, after this view
     * has updated its own arrow. Null entries are accepted and skipped when events are dispatched.
     */
    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 47) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 47).accessFunc(47, new Object[]{listener}, this);
            return;
        }

        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(listener);
            }
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 48) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 48).accessFunc(48, new Object[]{listener}, this);
            return;
        }

        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(listener);
            }
        }
    }

    @Override
    public void setNavBarVisibility(boolean visible) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 49) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 49).accessFunc(49, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }

        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Applies the last panel height again after the change. The formula adds the toolbar value
     * whether or not the toolbar is shown, and with mLastPanelHeight still 0 the call does
     * nothing.
     */
    @Override
    public void setToolBarVisibility(boolean visible) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 50) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 50).accessFunc(50, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }

        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(visible ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public void setPanelHeadText(String headText) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 51) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 51).accessFunc(51, new Object[]{headText}, this);
            return;
        }

        if (headText != null && mMapCardHeadText != null) {
            mMapCardHeadText.setText(headText);
        }
    }

    /**
     * Showing or hiding the head changes the panel height by the head value, so the last height is
     * applied again; hiding it turns T + H + 300 into T + 300.
     */
    @Override
    public void setPanelHeadVisibility(boolean visible) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 52) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 52).accessFunc(52, new Object[]{(byte) (visible ? 1 : 0)}, this);
            return;
        }

        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(visible ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight);
        }
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 53) != null) {
            return (CtripMapNavBarView) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 53).accessFunc(53, new Object[]{}, this);
        }

        return mMapNavBarView;
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 54) != null) {
            return (CtripMapToolBarView) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 54).accessFunc(54, new Object[]{}, this);
        }

        return mMapToolBarView;
    }

    /**
     * Marks the map loaded, places the scale control, calls the caller's callback and only then
     * subscribes to marker click and drag events, so marker events before the first load do not
     * reach the wrappers.
     */
    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 55) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 55).accessFunc(55, new Object[]{}, this);
            return;
        }
        mMapLoaded = true;
        setupScaleControl();
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();

        }
        if (mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMarkerDragListener(this);
        }
    }

    /**
     * Moves the scale only if it was enabled before the map loaded. The default spot is 64 by 120
     * dip; when the nav bar's back view is visible it goes to the back view's left edge, 40 dip
     * below its bottom, otherwise when the bar is visible it goes 120 dip left of the bar, level
     * with its bottom.
     */
    private void setupScaleControl() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 56) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 56).accessFunc(56, new Object[]{}, this);
            return;
        }

        Point point = null;
        if (enableScaleControl) {
            point = new Point(DeviceUtil.getPixelFromDip(64), DeviceUtil.getPixelFromDip(120));
            if (mMapNavBarView != null) {
                if (mMapNavBarView.isBackViewVisible()) {
                    point.set(mMapNavBarView.getBackView().getLeft(), mMapNavBarView.getBackView().getBottom() + DeviceUtil.getPixelFromDip(40));
                } else if (mMapNavBarView.isNavBarVisible()) {
                    point.set(mMapNavBarView.getNavBar().getLeft() - DeviceUtil.getPixelFromDip(120), mMapNavBarView.getNavBar().getBottom());
                }
            }
            if (mTextureMapView != null){
                mTextureMapView.setScaleControlPosition(point);
            }else {
                mBaiduMapView.setScaleControlPosition(point);
            }
        }

    }

    /**
     * Public variant for callers that place the scale themselves; a null point or a disabled scale
     * leaves it where it is.
     */
    public void setupScaleControl(Point point) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 57) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 57).accessFunc(57, new Object[]{point}, this);
            return;
        }

        if (enableScaleControl) {
            if (mTextureMapView != null){
                if (mTextureMapView != null && point != null) {
                    mTextureMapView.setScaleControlPosition(point);
                }
            }else {
                if (mBaiduMapView != null && point != null) {
                    mBaiduMapView.setScaleControlPosition(point);
                }
            }
        }
    }

    /**
     * Passes the host's lifecycle on to the SDK view and makes that view visible again.
     */
    @Override
    public void onResume() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 58) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 58).accessFunc(58, new Object[]{}, this);
            return;
        }

        if (mTextureMapView != null){
            if (mTextureMapView != null) {
                mTextureMapView.setVisibility(View.VISIBLE);
                mTextureMapView.onResume();
            }
        }else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setVisibility(View.VISIBLE);
                mBaiduMapView.onResume();
            }
        }
    }

    @Override
    public void onPause() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 59) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 59).accessFunc(59, new Object[]{}, this);
            return;
        }

        if (mTextureMapView != null){
            if (mTextureMapView != null) {
                mTextureMapView.onPause();
            }
        }else {
            if (mBaiduMapView != null) {
                mBaiduMapView.onPause();
            }
        }
    }

    /**
     * Tears down the toolbar and the SDK view, then clears the shared HotelSmallIconMarkerHolder
     * before resetting the statics.
     */
    @Override
    public void onDestroy() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 60) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 60).accessFunc(60, new Object[]{}, this);
            return;
        }

        if (mMapToolBarView != null) {
            mMapToolBarView.destoryView();
        }
        if (mTextureMapView != null){
            if (mTextureMapView != null) {
                mTextureMapView.onDestroy();
            }
        }else {
            if (mBaiduMapView != null) {
                mBaiduMapView.onDestroy();
            }
        }


        HotelSmallIconMarkerHolder.destroy();

        // These statics are shared, so destroying one view resets the biz type and the custom
        // style name for every other instance, and the texture choice for the next one built.
        unRegisterBizType();
        CBaiduMapView.customStyleFileName = null;
        CBaiduMapView.useTextureMapView = false;
    }

    /**
     * Swaps the arrow drawable only when the state really changes: down for a fully open card, up
     * otherwise. Repeated offsets with the same result return early and keep the drawable
     * untouched.
     */
    private void updateArrowStatus(boolean down) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 61) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 61).accessFunc(61, new Object[]{(byte) (down ? 1 : 0)}, this);
            return;
        }

        if (mMapCardArrowView == null || isArrowDown == down) {
            return;
        }
        if (down) {
            isArrowDown = true;
            mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
        } else {
            isArrowDown = false;
            mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
        }
    }

    /**
     * Offsets outside 0 to 1 are dropped before anything else, so listeners never see them.
     * Exactly 1, a fully open panel, turns the arrow down; any smaller offset, such as 0.99, turns
     * it up.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 62) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 62).accessFunc(62, new Object[]{panel, slideOffset}, this);
            return;
        }

        if (slideOffset < 0 || slideOffset > 1) {
            return;
        }

        if (slideOffset == 1) {
            updateArrowStatus(true);
        } else {
            updateArrowStatus(false);
        }
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }

    }

    /**
     * When the config ignores the anchored state, leaving EXPANDED sends the panel straight to
     * COLLAPSED, so a drag down from the top does not stop midway. Listeners are told of the
     * original change after that request.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 63) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 63).accessFunc(63, new Object[]{panel, previousState, newState}, this);
            return;
        }

        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" + newState);
        if (SlidingUpPanelLayout.PanelState.EXPANDED == previousState) {
            if (CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null &&
                    CTMapSlidingPanelConfig.getBaiduMapHeightConfig().ignoreAnchored()) {
                setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }

        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }


    /**
     * Turns a screen point into a BD09 coordinate through the map projection and reports it.
     * Nothing is reported when an input, the map or its projection is missing, or when the
     * projection gives null.
     */
    @Override
    public void convertPointToLatLng(final ctrip.android.map.model.Point point, final OnMapPointConvertedToCoordinateListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 64) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 64).accessFunc(64, new Object[]{point, listener}, this);
            return;
        }

        if (point == null || listener == null || mBaiduMap == null || mBaiduMap.getProjection() == null) {
            return;
        }

        // Each coordinate is rounded and parsed back to an int: 10.6 becomes 11 and 10.4 becomes
        // 10.
        Point tmpPoint = new Point(Integer.valueOf("" + Math.round(point.x)), Integer.valueOf("" + Math.round(point.y)));
        LatLng coordinate = mBaiduMap.getProjection().fromScreenLocation(tmpPoint);
        if (coordinate != null) {
            listener.onResult(new CtripMapLatLng(GeoType.BD09,coordinate.latitude, coordinate.longitude));
        }
    }

    /**
     * Synchronous form for an Android point; returns null when the point, the map or its
     * projection is missing.
     */
    public CtripMapLatLng convertPointToLatLng(final android.graphics.Point point) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 65) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 65).accessFunc(65, new Object[]{point}, this);
        }

        if (point == null) {
            return null;
        }
        if (mBaiduMap == null || mBaiduMap.getProjection() == null) {
            return null;
        }
        LatLng coordinate = mBaiduMap.getProjection().fromScreenLocation(point);
        return new CtripMapLatLng(GeoType.BD09,coordinate.latitude, coordinate.longitude);
    }

    /**
     * Converts the points in order and calls the listener once with the whole list. Points the
     * projection cannot convert are left out, so the list can be shorter than the input, or empty.
     */
    public void convertPointsToLatLngs(final List<ctrip.android.map.model.Point> points, final OnMapPointConvertedToCoordinateListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 66) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 66).accessFunc(66, new Object[]{points, listener}, this);
            return;
        }

        if (points == null || points.isEmpty() || listener == null) {
            return;
        }

        List<CtripMapLatLng> coordinates = new ArrayList<>();
        if (mBaiduMap == null || mBaiduMap.getProjection() == null) {
            return;
        }
        for (ctrip.android.map.model.Point point : points) {
            Point tmpPoint = new Point(Integer.valueOf("" + Math.round(point.x)), Integer.valueOf("" + Math.round(point.y)));
            LatLng coordinate = mBaiduMap.getProjection().fromScreenLocation(tmpPoint);
            if (coordinate != null) {
                coordinates.add(new CtripMapLatLng(GeoType.BD09,coordinate.latitude, coordinate.longitude));
            }
        }
        listener.onResult(coordinates);
    }


    /**
     * Converts the coordinate with convertBD02LatLng, projects it to the screen and reports the
     * point; a missing input, map, projection or result reports nothing.
     */
    @Override
    public void convertLatLngToPoint(final CtripMapLatLng coordinate, final OnMapCoordinateConvertedToPointListener listener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 67) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 67).accessFunc(67, new Object[]{coordinate, listener}, this);
            return;
        }

        if (coordinate == null || listener == null) {
            return;
        }
        if (mBaiduMap == null || mBaiduMap.getProjection() == null) {
            return;
        }
        Point point = mBaiduMap.getProjection().toScreenLocation(coordinate.convertBD02LatLng());
        if (point != null) {
            listener.onResult(new ctrip.android.map.model.Point(point.x, point.y));
        }
    }

    /**
     * Clamps the level to 3–20 and zooms without animation: 25 becomes 20 and 1 becomes 3. Unlike
     * setZoomLevel(double), it does not consult getMinZoomLevel or getMaxZoomLevel.
     */
    public void setZoomLevel(float level) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 68) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 68).accessFunc(68, new Object[]{level}, this);
            return;
        }

        if (mBaiduMap != null) {
            float zoom = Math.min(Math.max(3f, level), 20f);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        }
    }

    /**
     * A duration of −1 selects the default animation duration in the overload below.
     */
    public void animateToRegion(LatLngBounds bounds) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 69) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 69).accessFunc(69, new Object[]{bounds}, this);
            return;
        }

        animateToRegion(bounds, -1);
    }

    /**
     * Fits the camera to the bounding box of all coordinates with the default duration.
     */
    @Override
    public void animateToRegion(List<CtripMapLatLng> coordinates) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 70) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 70).accessFunc(70, new Object[]{coordinates}, this);
            return;
        }

        if (coordinates == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng coordinate : coordinates) {
            builder.include(coordinate.convertBD02LatLng());
        }
        animateToRegion(builder.build());
    }

    /**
     * Fits the bounding box with padding over a fixed duration of 200.
     */
    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> coordinates, Map<String, Integer> extra) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 71) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 71).accessFunc(71, new Object[]{coordinates, extra}, this);
            return;
        }

        if (coordinates == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng coordinate : coordinates) {
            builder.include(coordinate.convertBD02LatLng());
        }
        animateToRegionWithPadding(builder.build(), extra, 200);
    }

    /**
     * duration小于0时使用默认动画时长
     */
    public void animateToRegion(LatLngBounds bounds, final int duration) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 72) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 72).accessFunc(72, new Object[]{bounds, duration}, this);
            return;
        }

        if (mBaiduMap == null || bounds == null) {
            return;
        }
        // The update is built on the calling thread but applied through ThreadUtils.runOnUiThread,
        // so this can be called off the main thread, and the move may happen after this method
        // returns.
        final MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("95c118eb23c2d12cb09cfa031176624d", 1) != null) {
                    ASMUtils.getInterface("95c118eb23c2d12cb09cfa031176624d", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                if (duration < 0) {
                    mBaiduMap.animateMapStatus(update);
                } else {
                    mBaiduMap.animateMapStatus(update, duration);
                }

            }
        });

    }

    /**
     * extra {left, top, right, bottom}，单位dp
     */
    public void animateToRegionWithPadding(LatLngBounds bounds, Map<String, Integer> extra, final int duration) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 73) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 73).accessFunc(73, new Object[]{bounds, extra, duration}, this);
            return;
        }

        if (mBaiduMap == null || bounds == null || extra == null) {
            return;
        }
        // Missing padding keys count as 0 and each value is converted from dip to pixels; {left:
        // 16} pads only the left side, by the pixel value of 16 dip.
        MapStatusUpdate tmpUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds,
                ResoucesUtils.getPixelFromDip(extra.get("left") != null ? extra.get("left") : 0),
                ResoucesUtils.getPixelFromDip(extra.get("top") != null ? extra.get("top") : 0),
                ResoucesUtils.getPixelFromDip(extra.get("right") != null ? extra.get("right") : 0),
                ResoucesUtils.getPixelFromDip(extra.get("bottom") != null ? extra.get("bottom") : 0));
        final MapStatusUpdate update = tmpUpdate;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("8daeb77b61dded47e5aa95df9b5309c9", 1) != null) {
                    ASMUtils.getInterface("8daeb77b61dded47e5aa95df9b5309c9", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                if (duration < 0) {
                    mBaiduMap.animateMapStatus(update);
                } else {
                    mBaiduMap.animateMapStatus(update, duration);
                }

            }
        });

    }


    /**
     * Returns a new list copied from the marker set, so callers can change it without touching the
     * set; its order follows the set's iteration and is not fixed.
     */
    @Override
    public List<CMapMarker> getAllAnnotations() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 74) != null) {
            return (List<CMapMarker>) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 74).accessFunc(74, new Object[]{}, this);
        }

        List<CMapMarker> markers = new ArrayList<>();
        if (mMapMarkerSet.size() > 0) {
            markers.addAll(mMapMarkerSet);
        }
        return markers;
    }

    @Override
    public CMapMarker findMarkerByKey(String key) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 75) != null) {
            return (CMapMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 75).accessFunc(75, new Object[]{key}, this);
        }

        if (StringUtil.isEmpty(key)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker marker : mMapMarkerSet) {
                // The first match wins. Set order is unspecified, so with duplicate keys the
                // marker returned is not fixed.
                if (key.equals(marker.getMarkerKey())) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the identifyForCRN field instead of the marker key; as with findMarkerByKey, the
     * first match in set order wins.
     */
    @Override
    public CMapMarker findMarkerByIdentify(String identifyForCRN) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 76) != null) {
            return (CMapMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 76).accessFunc(76, new Object[]{identifyForCRN}, this);
        }

        if (StringUtil.isEmpty(identifyForCRN)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker marker : mMapMarkerSet) {
                if (identifyForCRN.equals(marker.identifyForCRN)) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Centers on the coordinate with the default animation duration.
     */
    public void animateToCoordinate(LatLng coordinate) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 77) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 77).accessFunc(77, new Object[]{coordinate}, this);
            return;
        }

        animateToCoordinate(coordinate, -1);
    }

    @Override
    public void animateToCoordinate(CtripMapLatLng coordinate) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 78) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 78).accessFunc(78, new Object[]{coordinate}, this);
            return;
        }

        if (coordinate == null) {
            return;
        }
        animateToCoordinate(coordinate.convertBD02LatLng());
    }

    /**
     * duration小于0时使用默认动画时长
     */
    public void animateToCoordinate(LatLng coordinate, final int duration) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 79) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 79).accessFunc(79, new Object[]{coordinate, duration}, this);
            return;
        }

        if (mBaiduMap == null || coordinate == null) {
            return;
        }

        // The point becomes a one-point bounds and goes through animateToRegion, so centering
        // takes the same path as a region fit.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(coordinate);
        LatLngBounds bounds = builder.build();
        if (duration < 0) {
            animateToRegion(bounds);
        } else {
            animateToRegion(bounds, duration);
        }

    }

    /**
     * zoom超出地图缩放范围时沿用当前缩放级别，padding {left, top, right, bottom}
     */
    public void fitToCoordinates(LatLng coordinate, float zoom, final HashMap<String, Integer> padding, boolean animated) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 80) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 80).accessFunc(80, new Object[]{coordinate, zoom, padding, (byte) (animated ? 1 : 0)}, this);
            return;
        }

        if (mBaiduMap == null || coordinate == null || mBaiduMap.getMapStatus() == null) {
            return;
        }
        // A zoom outside the map's limits is replaced with the current zoom; with limits 4–21, a
        // request of 25 keeps the zoom the map already has.
        float minZoom = mBaiduMap.getMinZoomLevel();
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        if (zoom < minZoom || zoom > maxZoom) {
            if (mBaiduMap.getMapStatus() != null) {
                zoom = mBaiduMap.getMapStatus().zoom;
            }
        }
        MapStatus status = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(zoom).
                target(coordinate).
                build();
        // Padding values are passed as given, without a dip conversion, and are applied later on
        // the UI thread, so they may land after the camera change below.
        if (padding != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("e15882899736ef6c3acbe1f7bc65db05", 1) != null) {
                        ASMUtils.getInterface("e15882899736ef6c3acbe1f7bc65db05", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    mBaiduMap.setViewPadding(padding.get("left") != null ? padding.get("left") : 0, padding.get("top") != null ? padding.get("top") : 0
                            , padding.get("right") != null ? padding.get("right") : 0, padding.get("bottom") != null ? padding.get("bottom") : 0);

                }
            });
        }
        if (animated) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        } else {
            // Without animation, the status is applied only when the built status carries bounds.
            if (status.bound != null) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
            }

        }
    }

    /**
     * Adds a marker to the set; one already there is passed to selectMarker instead. A newly added
     * icon marker that is selected becomes the single selected icon, and the previous one is
     * switched off with updateSelectedStatus(false).
     */
    void registerMarker(CBaiduMarker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 81) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 81).accessFunc(81, new Object[]{marker}, this);
            return;
        }

        if (marker == null) {
            return;
        }
        if (mMapMarkerSet.contains(marker)) {
            selectMarker(marker);
            return;
        }
        mMapMarkerSet.add(marker);
        //全局仅选中一个图标
        if (marker.isIconMarker() && marker.isSelected()) {
            if (mCurSelectedIconMarker != null) {
                mCurSelectedIconMarker.updateSelectedStatus(false);
            }
            mCurSelectedIconMarker = marker;
        }
    }

    /**
     * Removes only the first marker found with that key and stops; further markers sharing the key
     * stay. The SDK overlay itself is not touched here.
     */
    void removeMarkerByKey(String key) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 82) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 82).accessFunc(82, new Object[]{key}, this);
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mMapMarkerSet.size() > 0) {
            Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CBaiduMarker marker = iterator.next();
                if (marker != null && key.equals(marker.getMarkerKey())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Drops the selected-icon reference when this marker holds it, so it is not switched off again
     * when another icon is selected later.
     */
    void clearSelectedMarker(CBaiduMarker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 83) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 83).accessFunc(83, new Object[]{marker}, this);
            return;
        }

        if (marker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * Adds the marker if absent and, for a selected icon marker, makes it the only selected icon:
     * a different previous one gets updateSelectedStatus(false) and onMarkerUnclick. Selecting the
     * same marker again fires neither.
     */
    void selectMarker(CBaiduMarker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 84) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 84).accessFunc(84, new Object[]{marker}, this);
            return;
        }

        if (marker == null) {
            return;
        }
        if (!mMapMarkerSet.contains(marker)) {
            mMapMarkerSet.add(marker);
        }
        //全局仅选中一个图标
        if (marker.isIconMarker() && marker.isSelected()) {
            if ((mCurSelectedIconMarker != null) && (mCurSelectedIconMarker != marker)) {
                mCurSelectedIconMarker.updateSelectedStatus(false);
                mCurSelectedIconMarker.onMarkerUnclick(mCurSelectedIconMarker);
            }
            mCurSelectedIconMarker = marker;
        }
    }

    /**
     * Destroys every marker not flagged persisted, then empties the whole set, so persisted
     * markers stay on the map but are no longer found by key and no longer get click or drag
     * events. Any exception is printed and swallowed; one thrown before clear leaves the set as it
     * was.
     */
    @Override
    public void clearMarker() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 85) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 85).accessFunc(85, new Object[]{}, this);
            return;
        }

        if (mMapMarkerSet == null || mMapMarkerSet.isEmpty()) {
            return;
        }

        try {
            for (CBaiduMarker marker : mMapMarkerSet) {
                if (marker != null && !marker.persisted) {
                    marker.destory();
                }
            }
            mCurSelectedIconMarker = null;
            mMapMarkerSet.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an SDK marker back to its wrapper by reading the key that addMarkers stored in its
     * extra bundle and scanning the set. A marker without the bundle or key, or whose wrapper has
     * left the set, gives null.
     */
    private CBaiduMarker getBaiduMapMarkerFromMarker(Marker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 86) != null) {
            return (CBaiduMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 86).accessFunc(86, new Object[]{marker}, this);
        }

        if (marker == null) {
            return null;
        } else {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                String key = bundle.getString(EXTAR_MARKER_KEY);
                if (!TextUtils.isEmpty(key)) {
                    for (CBaiduMarker marker1 : mMapMarkerSet) {
                        if (key.equals(marker1.getMarkerKey())) {
                            return marker1;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A clickable wrapper that redraws on selection and is not already the selected icon is marked
     * selected before its own click handler runs, and the click metric is then logged. It always
     * returns false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 87) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 87).accessFunc(87, new Object[]{marker}, this);
        }

        CBaiduMarker cBaiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (cBaiduMarker != null && cBaiduMarker.enableMarkerClick()) {
            if (cBaiduMarker.updateViewWhileSelected() && (cBaiduMarker != mCurSelectedIconMarker)) {
                cBaiduMarker.updateSelectedStatus(true);
            }

            cBaiduMarker.onMarkerClick(cBaiduMarker);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("biztype", mBizType);
            //地图打点点击指标
            LogUtil.logMetric("o_map_component_dot_click", 1, map);
        }
        return false;
    }

    /**
     * Drag start, drag and drag end all pass straight to the wrapper found by key; markers with no
     * wrapper in the set are ignored.
     */
    @Override
    public void onMarkerDrag(Marker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 88) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 88).accessFunc(88, new Object[]{marker}, this);
            return;
        }

        CBaiduMarker cBaiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (cBaiduMarker != null) {
            cBaiduMarker.onMarkerDrag(cBaiduMarker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 89) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 89).accessFunc(89, new Object[]{marker}, this);
            return;
        }

        CBaiduMarker cBaiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (cBaiduMarker != null) {
            cBaiduMarker.onMarkerDragEnd(cBaiduMarker);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 90) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 90).accessFunc(90, new Object[]{marker}, this);
            return;
        }

        CBaiduMarker cBaiduMarker = getBaiduMapMarkerFromMarker(marker);
        if (cBaiduMarker != null) {
            cBaiduMarker.onMarkerDragStart(cBaiduMarker);
        }
    }


    /**
     * Forwarded only when both a caller listener and a status exist.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus status) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 91) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 91).accessFunc(91, new Object[]{status}, this);
            return;
        }

        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(status);
            LogUtil.e("onMapStatusChangeStart", "zoom:" + status.zoom);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 92) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 92).accessFunc(92, new Object[]{status, reason}, this);
            return;
        }

        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(status, reason);
        }
    }

    /**
     * Besides forwarding, this holds the indoor view: while indoor maps are on and targeting was
     * requested, any zoom at or below 19 re-centers on currentTarget at zoom 21 with animation.
     * Pinching out to 18.5 therefore jumps back in.
     */
    @Override
    public void onMapStatusChange(MapStatus status) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 93) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 93).accessFunc(93, new Object[]{status}, this);
            return;
        }

        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChange(status);
            LogUtil.e("onMapStatusChange", "zoom:" + status.zoom);
        }
        if (status != null && isIndoorMapEnable && status.zoom <= 19 && mNeedTargetIndoorMapRegion) {
            setMapCenterWithZoomLevel(currentTarget, 21, true);
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 94) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 94).accessFunc(94, new Object[]{status}, this);
            return;
        }

        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeFinish(status);
            LogUtil.e("onMapStatusChangeFinish", "zoom:" + status.zoom);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 95) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 95).accessFunc(95, new Object[]{latLng}, this);
            return;
        }

        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 96) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 96).accessFunc(96, new Object[]{latLng}, this);
            return;
        }

        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(latLng);
        }
    }

    /**
     * POI taps go to the same click listener as plain map taps.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 97) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 97).accessFunc(97, new Object[]{mapPoi}, this);
            return;
        }

        if (mMapClickListener != null) {
            mMapClickListener.onMapPoiClick(mapPoi);
        }
    }

    /**
     * Stores the router under a fresh random UUID that the caller never sees, so only clearRouter
     * can remove it.
     */
    void addRouter(CBaiduRouter router) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 98) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 98).accessFunc(98, new Object[]{router}, this);
            return;
        }

        String uuid = UUID.randomUUID().toString();
        addRouterWithKey(uuid, router);
    }

    /**
     * An empty or null key is replaced by a random UUID. A key already in use replaces the earlier
     * router in the map without calling destory on it.
     */
    void addRouterWithKey(String key, CBaiduRouter route) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 99) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 99).accessFunc(99, new Object[]{key, route}, this);
            return;
        }

        if (route != null) {
            route.mBizType = mBizType;
            mRouterMap.put(StringUtil.emptyOrNull(key) ? UUID.randomUUID().toString() : key, route);
        }
    }

    /**
     * Destroys the router stored under the identifier and removes the entry; an unknown identifier
     * does nothing.
     */
    @Override
    public void removeRouterByIdentify(String identifyForCRN) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 100) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 100).accessFunc(100, new Object[]{identifyForCRN}, this);
            return;
        }

        if (StringUtil.emptyOrNull(identifyForCRN)) {
            return;
        }
        CBaiduRouter route = mRouterMap.get(identifyForCRN);
        if (route != null) {
            route.destory();
        }
        mRouterMap.remove(identifyForCRN);
    }


    /**
     * Destroys and forgets every stored router, then calls destory on each marker flagged
     * clearWithLine; those markers stay in mMapMarkerSet. Drawing a polyline with clear set runs
     * this as well.
     */
    @Override
    public void clearRouter() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 101) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 101).accessFunc(101, new Object[]{}, this);
            return;
        }

        if (mRouterMap == null || mRouterMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, CBaiduRouter> route : mRouterMap.entrySet()) {
            if (route.getValue() != null) {
                route.getValue().destory();
            }
        }
        mRouterMap.clear();

        if (mMapMarkerSet != null && mMapMarkerSet.size() > 0) {
            for (CBaiduMarker marker : mMapMarkerSet) {
                if (marker.clearWithLine) {
                    marker.destory();
                }
            }
        }
    }

    /**
     * The animated flag is not read: the move always animates with the default duration.
     */
    @Override
    public void moveToPosition(CtripMapLatLng coord, boolean animated) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 102) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 102).accessFunc(102, new Object[]{coord, (byte) (animated ? 1 : 0)}, this);
            return;
        }

        if (coord == null) {
            return;
        }
        animateToCoordinate(coord.convertBD02LatLng());
    }

    /**
     * Unlike the float overload, an out-of-range level is rejected rather than clamped; with
     * limits 4–21, a request of 22 does nothing. Otherwise the current status is rebuilt with the
     * new zoom and applied without animation.
     */
    @Override
    public void setZoomLevel(double zoomLevel) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 103) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 103).accessFunc(103, new Object[]{zoomLevel}, this);
            return;
        }

        float minZoom = mBaiduMap.getMinZoomLevel();
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        if (zoomLevel < minZoom || zoomLevel > maxZoom) {
            return;
        }
        if (mBaiduMap.getMapStatus() != null) {
            MapStatus status = new MapStatus.Builder(mBaiduMap.getMapStatus())
                    .zoom((float) zoomLevel)
                    .build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        }
    }

    /**
     * Only CBaiduMarker instances are handled; remove() runs before the set entry is dropped.
     */
    @Override
    public void removeMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 104) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 104).accessFunc(104, new Object[]{marker}, this);
            return;
        }
        if (marker == null || !(marker instanceof CBaiduMarker)) {
            return;
        }
        ((CBaiduMarker) marker).remove();
        if (mMapMarkerSet != null && mMapMarkerSet.contains(marker)) {
            mMapMarkerSet.remove(marker);
        }
    }

    @Override
    public void zoomToSpan(CtripMapLatLng swCoord, CtripMapLatLng neCoord) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 105) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 105).accessFunc(105, new Object[]{swCoord, neCoord}, this);
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if ((swCoord != null) && (neCoord != null)) {
            builder.include(swCoord.convertBD02LatLng()).include(neCoord.convertBD02LatLng());
        }
        animateToRegion(builder.build());
    }

    /**
     * Padding comes from the extra map in dip; animated passes 300 as the duration and otherwise
     * −1 is passed. The update is applied on the UI thread.
     */
    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng swCoord, CtripMapLatLng neCoord, Map<String, Integer> extra, boolean animated) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 106) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 106).accessFunc(106, new Object[]{swCoord, neCoord, extra, (byte) (animated ? 1 : 0)}, this);
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if ((swCoord != null) && (neCoord != null)) {
            builder.include(swCoord.convertBD02LatLng()).include(neCoord.convertBD02LatLng());
        }
        final MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                ResoucesUtils.getPixelFromDip(extra.get("left")),
                ResoucesUtils.getPixelFromDip(extra.get("top")),
                ResoucesUtils.getPixelFromDip(extra.get("right")),
                ResoucesUtils.getPixelFromDip(extra.get("bottom")));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("d9946ccb47b902fcc1a2b055ef36e2c3", 1) != null) {
                    ASMUtils.getInterface("d9946ccb47b902fcc1a2b055ef36e2c3", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                mBaiduMap.animateMapStatus(update, animated ? 300 : -1);

            }
        });
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> coords, Map<String, Integer> extra, boolean animated) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 107) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 107).accessFunc(107, new Object[]{coords, extra, (byte) (animated ? 1 : 0)}, this);
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (coords != null && coords.size() > 0) {
            for (CtripMapLatLng coords1 : coords) {
                builder.include(coords1.convertBD02LatLng());
            }
        }
        final MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                ResoucesUtils.getPixelFromDip(extra.get("left")),
                ResoucesUtils.getPixelFromDip(extra.get("top")),
                ResoucesUtils.getPixelFromDip(extra.get("right")),
                ResoucesUtils.getPixelFromDip(extra.get("bottom")));
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("ec20bfab6339f8e85ed38f2762efdb58", 1) != null) {
                    ASMUtils.getInterface("ec20bfab6339f8e85ed38f2762efdb58", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                mBaiduMap.animateMapStatus(update, animated ? 300 : -1);

            }
        });
    }

    @Override
    public void setMapCenter(CtripMapLatLng center) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 108) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 108).accessFunc(108, new Object[]{center}, this);
            return;
        }

        moveToPosition(center, true);
    }

    /**
     * An out-of-range zoom keeps the current zoom, as in fitToCoordinates. Indoor targeting calls
     * this with 21, which falls back to the current zoom when the map's maximum is lower.
     */
    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng coord, double zoomLevel, boolean animated) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 109) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 109).accessFunc(109, new Object[]{coord, zoomLevel, (byte) (animated ? 1 : 0)}, this);
            return;
        }

        LatLng coordinate = coord.convertBD02LatLng() ;
        if (mBaiduMap == null || coordinate == null || mBaiduMap.getMapStatus() == null) {
            return;
        }
        float minZoom = mBaiduMap.getMinZoomLevel();
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        if (zoomLevel < minZoom || zoomLevel > maxZoom) {
            zoomLevel = mBaiduMap.getMapStatus().zoom;
        }
        MapStatus status = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float) zoomLevel).
                target(coordinate).
                build();
        if (animated) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        } else {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
        }
    }

    public android.graphics.Point convertCoordinate(CtripMapLatLng coord) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 110) != null) {
            return (android.graphics.Point) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 110).accessFunc(110, new Object[]{coord}, this);
        }

        if (mBaiduMap != null) {
            return mBaiduMap.getProjection().toScreenLocation(coord.convertBD02LatLng());
        }
        return null;
    }

    /**
     * Builds a router bound to this view from the model and calls draw on it at once.
     */
    @Override
    public void searchRoute(CtripMapRouterModel model) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 111) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 111).accessFunc(111, new Object[]{model}, this);
            return;
        }

        if (model == null) {
            return;
        }
        new CBaiduRouter.RouterBuilder().setRouterModel(model)
                .setBindedView(this)
                .build().draw();
    }

    @Override
    public void searchRoute(CtripMapRouterModel model, CMapRouterCallback<CBaiduRouter> callback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 112) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 112).accessFunc(112, new Object[]{model, callback}, this);
            return;
        }

        if (model == null) {
            return;
        }
        new CBaiduRouter.RouterBuilder().setRouterModel(model)
                .setBindedView(this)
                .setMapRouterCallback(callback)
                .build().draw();
    }

    /**
     * Builds but does not draw, so the caller decides when to draw; the bundle is passed to the
     * router as extra info.
     */
    @Override
    public CBaiduRouter buildRouter(CtripMapRouterModel model, Bundle bundle, CMapRouterCallback<CBaiduRouter> callback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 113) != null) {
            return (CBaiduRouter) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 113).accessFunc(113, new Object[]{model, bundle, callback}, this);
        }

        if (model == null) {
            return null;
        }
        return new CBaiduRouter.RouterBuilder().setRouterModel(model)
                .setBindedView(this)
                .setExtraInfo(bundle)
                .setMapRouterCallback(callback)
                .build();
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel model, RouterSearchCallback callback) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 114) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 114).accessFunc(114, new Object[]{model, callback}, this);
            return;
        }
    }

    @Override
    public void hideAllBubbles() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 116) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 116).accessFunc(116, new Object[]{}, this);
            return;
        }
        for (CBaiduMarker marker : mMapMarkerSet) {
            marker.hideBubble();
        }
    }

    @Override
    public CMapMarker addMarker(CtripMapMarkerModel markerParamsModel) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 115) != null) {
            return (CMapMarker) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 115).accessFunc(115, new Object[]{markerParamsModel}, this);
        }

        return null;
    }

    /**
     * Start of a chain of overloads: no identifier and display priority 0.
     */
    @Override
    public void drawPolyline(List<CtripMapLatLng> coordinates, int color, int width, boolean showArrow, boolean clear) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 117) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 117).accessFunc(117, new Object[]{coordinates, color, width, (byte) (showArrow ? 1 : 0), (byte) (clear ? 1 : 0)}, this);
            return;
        }

        drawPolylineWithIdentify(null, coordinates, color, width, showArrow, clear);
    }

    @Override
    public void drawPolylineWithIdentify(String identifyForCRN, List<CtripMapLatLng> coordinates, int color, int width, boolean showArrow, boolean clear) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 118) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 118).accessFunc(118, new Object[]{identifyForCRN, coordinates, color, width, (byte) (showArrow ? 1 : 0), (byte) (clear ? 1 : 0)}, this);
            return;
        }

        drawPolylineWithIdentifyAndDisplayPriority(identifyForCRN, 0, coordinates, color, width, showArrow, clear);
    }

    /**
     * Converts each coordinate with convertBD02LatLng and hands the list to a fresh router with no
     * model, bound to this view. An empty list returns before clear is honoured, so existing
     * routes stay.
     */
    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String identifyForCRN, int displayPriority, List<CtripMapLatLng> coordinates, int color, int width, boolean showArrow, boolean clear) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 119) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 119).accessFunc(119, new Object[]{identifyForCRN, displayPriority, coordinates, color, width, (byte) (showArrow ? 1 : 0), (byte) (clear ? 1 : 0)}, this);
            return;
        }

        if (coordinates == null || coordinates.isEmpty()) {
            return;
        }
        if (clear) {
            clearRouter();
        }
        CBaiduRouter router = new CBaiduRouter.RouterBuilder().setBindedView(this).build();
        List<LatLng> latLngs = new ArrayList<>();
        for (CtripMapLatLng coordinate : coordinates) {
            latLngs.add(coordinate.convertBD02LatLng());
        }
        router.drawPolylineWithIdentifyAndDisplayPriority(identifyForCRN, displayPriority, latLngs, color, width, showArrow);
    }

    /**
     * Keeps only the first two coordinates of each list as one start–end pair; shorter lists are
     * ignored. Pairs pile up until stopPolylineAnimation clears them.
     */
    public void registerPolylineAnimationPoints(List<CtripMapLatLng> coordinates) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 120) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 120).accessFunc(120, new Object[]{coordinates}, this);
            return;
        }

        if (coordinates == null || coordinates.size() < 2) {
            return;
        }
        if (animationPolylinePoints == null) {
            animationPolylinePoints = new ArrayList<>();
        }
        CtripMapLatLng[] items = {coordinates.get(0), coordinates.get(1)};
        animationPolylinePoints.add(items);
    }

    /**
     * For each pair, adds a cursor marker at the start, rotated along the segment in screen space,
     * with a transformation to the end of duration 2000 that restarts up to 1000 times; reverse
     * swaps start and end. Every marker in the map, including ones from earlier calls, then gets
     * its animation set and started.
     */
    public void startPolylineAnimation(boolean reverse) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 121) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 121).accessFunc(121, new Object[]{(byte) (reverse ? 1 : 0)}, this);
            return;
        }

        if (animationPolylinePoints == null || animationPolylinePoints.isEmpty()) {
            return;
        }
        if (polylineAnimationMarkerMap == null) {
            polylineAnimationMarkerMap = new HashMap<>();
        }
        for (CtripMapLatLng[] items : animationPolylinePoints) {
            final CtripMapLatLng start = reverse ? items[1] : items[0];
            final CtripMapLatLng end = reverse ? items[0] : items[1];
            Point startPoint = mBaiduMap.getProjection().toScreenLocation(start.convertBD02LatLng());
            Point endPoint = mBaiduMap.getProjection().toScreenLocation(end.convertBD02LatLng());

            CtripMapMarkerModel model = new CtripMapMarkerModel();
            model.mCoordinate = start;
            model.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
            model.mType = CtripMapMarkerModel.MarkerType.ICON;
            model.mIconType = CtripMapMarkerModel.MarkerIconType.CUSTOM;
            model.mIconName = "next_stop_cursor.png";
            model.mLayerLevel = CtripMapMarkerModel.LayerLevel.LOW;
            model.forceBottom = true;

            // Angle from the screen deltas start − end: matching signs give atan2 in degrees,
            // otherwise 360 minus it. Start (100,100) and end (0,0) give 45; start (0,100) and end
            // (100,0) give 315; a horizontal segment gives 360 and a vertical one 270.
            int x = startPoint.x - endPoint.x;
            int y = startPoint.y - endPoint.y;
            if (x * y > 0) {
                model.angle = (float) (Math.atan2(Math.abs(y), Math.abs(x)) * 360 / (Math.PI * 2));
            } else {
                model.angle = (float) (360 - Math.atan2(Math.abs(y), Math.abs(x)) * 360 / (Math.PI * 2));
            }

            // The wrapper is built only to render the icon bitmap and is never registered, so
            // these cursors stay outside mMapMarkerSet and only stopPolylineAnimation removes
            // them.
            BitmapDescriptor descriptor = new CBaiduMarker.MarkerBuilder()
                    .setBindedMapView(this)
                    .setMapMarkerModel(model).build().createBitmapView();
            MarkerOptions options = new MarkerOptions();
            options
                    .icon(descriptor)
                    .position(model.mCoordinate.convertBD02LatLng())
                    .anchor(0.5f, 0.5f);
            Marker marker = (Marker) mBaiduMap.addOverlay(options);
            Transformation transformation = new Transformation(start.convertBD02LatLng(), end.convertBD02LatLng());
            transformation.setDuration(2000);
            transformation.setRepeatMode(Animation.RepeatMode.RESTART);
            transformation.setRepeatCount(1000);
            polylineAnimationMarkerMap.put(marker, transformation);
        }
        for (Map.Entry<Marker, Transformation> entry : polylineAnimationMarkerMap.entrySet()) {
            Marker marker = entry.getKey();
            Transformation transformation = entry.getValue();
            if (marker != null) {
                marker.setAnimation(transformation);
                marker.startAnimation();
            }
        }
    }

    /**
     * Removes every cursor marker from the map and forgets both the markers and the queued pairs.
     */
    public void stopPolylineAnimation() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 122) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 122).accessFunc(122, new Object[]{}, this);
            return;
        }

        if (polylineAnimationMarkerMap != null && !polylineAnimationMarkerMap.isEmpty()) {
            for (Map.Entry<Marker, Transformation> entry : polylineAnimationMarkerMap.entrySet()) {
                entry.getKey().remove();
            }
            polylineAnimationMarkerMap.clear();
        }
        if (animationPolylinePoints != null) {
            animationPolylinePoints.clear();
        }
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 123) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 123).accessFunc(123, new Object[]{}, this);
            return;
        }

        clearRouter();
    }

    /**
     * Prepares a style file under filesDir/customStyle and points the map view at it. It installs
     * the MapStyles package, copies each file there whose name ends in .json or sty over any
     * same-named local file, then copies the named asset only if no local file exists yet. The
     * style is applied only when a file with that name is present at the end; IO errors are
     * printed and skipped.
     */
    public  void setCustomMapStyleFileV2(Context context, String styleName) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 124) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 124).accessFunc(124, new Object[]{context, styleName}, this);
            return;
        }

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(styleName)) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The asset list is read first; a name absent from the bundled assets can still come
            // from the package copy.
            String[] styleList = context.getAssets().list(CUSTOM_ROOT_ASSETS);

            String filepath = context.getFilesDir().getAbsolutePath() + File.separator + CUSTOM_ROOT_LOCAL; // 构造文件存放路径
            File customDir = new File(filepath);
            if (!customDir.exists()) {
                customDir.mkdirs();
            }
            File file = new File(customDir, styleName);
            PackageInstallManager.installPackageForProduct("MapStyles");
            File packageDir = new File(PackageUtil.webappWorkDir.getAbsolutePath()
                    + File.separator + "MapStyles");
            if (packageDir.exists() && packageDir.isDirectory()) {
                File[] packageFiles = packageDir.listFiles();
                if (packageFiles != null && packageFiles.length > 0) {
                    packageFiles = packageDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (ASMUtils.getInterface("be71af18d4eaec1efda5017dbcffdbc7", 1) != null) {
                                return (Boolean) ASMUtils.getInterface("be71af18d4eaec1efda5017dbcffdbc7", 1).accessFunc(1, new Object[]{dir, filename}, this);
                            }

                            return filename.endsWith(".json") || filename.endsWith("sty");
                        }
                    });
                    if (packageFiles != null && packageFiles.length > 0) {
                        for (File mapStyleFile : packageFiles) {
                            File tmp = new File(customDir, mapStyleFile.getName());
                            if (tmp.exists()) {
                                tmp.delete();
                            }
                            FileUtil.copyFile(mapStyleFile, tmp);
                        }
                    }
                }
            }
            if (styleList != null && Arrays.asList(styleList).contains(styleName)) {
                if (!file.exists()) {
                    inputStream = context.getAssets().open(CUSTOM_ROOT_ASSETS + "/" + styleName);
                    // Copies the asset in 1024-byte chunks; if createNewFile fails nothing is
                    // written and the style is not applied.
                    byte[] bytes = new byte[1024];
                    boolean success = file.createNewFile();
                    if (success) {
                        fileOutputStream = new FileOutputStream(file);
                        int len = 0;
                        while ((len = inputStream.read(bytes)) != -1) {
                            fileOutputStream.write(bytes, 0, len);
                        }
                    }
                }
            }
            if (file.exists()) {
                if (mTextureMapView != null){
                    if (mTextureMapView != null) {
                        mTextureMapView.setMapCustomStylePath(file.getAbsolutePath());
                    }
                }else {
                    if (mBaiduMapView != null) {
                        mBaiduMapView.setMapCustomStylePath(file.getAbsolutePath());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Toggles whatever style path was set earlier and records the state that
     * isMapCustomStyleEnable reports.
     */
    @Override
    public void enableMapCustomStyle(boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 125) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 125).accessFunc(125, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }

        if (mTextureMapView != null){
            if (mTextureMapView != null) {
                mTextureMapView.setMapCustomStyleEnable(enable);
            }
        }else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setMapCustomStyleEnable(enable);
            }
        }
        isCustomMapEnable = enable;
    }

    /**
     * Enabling first loads the shared style name, if any, before switching styling on; disabling
     * also clears the shared name for every instance.
     */
    public void enableMapCustomStyleForCRN(boolean enable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 126) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 126).accessFunc(126, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }

        if (enable) {
            if (!StringUtil.emptyOrNull(CBaiduMapView.customStyleFileName)) {
                setCustomMapStyleFileV2(getContext(), CBaiduMapView.customStyleFileName);
            }
        } else {
            CBaiduMapView.customStyleFileName = null;
        }
        if (mTextureMapView != null){
            if (mTextureMapView != null) {
                mTextureMapView.setMapCustomStyleEnable(enable);
            }
        }else {
            if (mBaiduMapView != null) {
                mBaiduMapView.setMapCustomStyleEnable(enable);
            }
        }
        isCustomMapEnable = enable;
    }

    @Override
    public boolean isMapCustomStyleEnable() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 127) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 127).accessFunc(127, new Object[]{}, this);
        }

        return isCustomMapEnable;
    }

    /**
     * Animates a CBaiduMarker along the coordinate list with the matching angles through
     * CBaiduMarkerAnimationManager. Empty coordinate or angle lists, or other marker types, do
     * nothing.
     */
    public void moveMarker(CMapMarker marker, List<LatLng> coordinates, List<Integer> angles, int duration, MarkerAnimationExecuteListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 128) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 128).accessFunc(128, new Object[]{marker, coordinates, angles, duration, listener}, this);
            return;
        }

        if (marker == null || coordinates == null || coordinates.size() == 0) {
            return;
        }
        if (angles == null || angles.size() == 0) {
            return;
        }
        if (marker instanceof CBaiduMarker) {
            CBaiduMarkerAnimationManager manager = new CBaiduMarkerAnimationManager.Builder()
                    .setMapView(this)
                    .setMarker((CBaiduMarker) marker)
                    .setAnimationListener(listener)
                    .setLatLngList(coordinates)
                    .setAngleList(angles)
                    .setDuration(duration).build();
            manager.startAnimation();
        }
    }

    /**
     * Draws a curve from start to end sampled in screen space and refits the camera to it. Both
     * ends are projected to the screen, MapUtil.getLatLngOnCurve gives about a thousand points for
     * t from 0 up to below 1 in steps of 0.001, and each is cut to whole pixels and projected
     * back. Without a projection only the two ends are drawn.
     */
    @Override
    public void drawArcLine(CtripMapLatLng startCoordinate, CtripMapLatLng endCoordinate, int color, int width, boolean showArrow, boolean clear) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 129) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 129).accessFunc(129, new Object[]{startCoordinate, endCoordinate, color, width, (byte) (showArrow ? 1 : 0), (byte) (clear ? 1 : 0)}, this);
            return;
        }

        if (startCoordinate == null || endCoordinate == null) {
            return;
        }

        List<CtripMapLatLng> coords = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        coords.add(startCoordinate);
        builder.include(startCoordinate.convertBD02LatLng());

        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            Point tmpStartPoint = mBaiduMap.getProjection().toScreenLocation(startCoordinate.convertBD02LatLng());
            Point tmpEndPoint = mBaiduMap.getProjection().toScreenLocation(endCoordinate.convertBD02LatLng());
            for (double i = 0; i < 1; i += 0.001) {
                ctrip.android.map.model.Point tmpCurvePoint = MapUtil.getLatLngOnCurve(
                        ctrip.android.map.model.Point.createFromPoint(tmpStartPoint),
                        ctrip.android.map.model.Point.createFromPoint(tmpEndPoint), i);
                Point tmpCoordPoint = new Point((int) tmpCurvePoint.x, (int) tmpCurvePoint.y);
                LatLng tmpCoord = mBaiduMap.getProjection().fromScreenLocation(tmpCoordPoint);
                if (tmpCoord != null) {
                    coords.add(new CtripMapLatLng(GeoType.BD09,tmpCoord.latitude,tmpCoord.longitude));
                    builder.include(tmpCoord);
                }
            }
        }
        coords.add(endCoordinate);
        builder.include(endCoordinate.convertBD02LatLng());

        // The curve is computed in screen space, so its shape depends on the camera at the moment
        // of the call; the animated refit runs only after it is drawn.
        drawPolyline(coords, color, width, showArrow, clear);
        animateToRegion(builder.build());
    }

    /**
     * Needs at least one coordinate; clear removes earlier polygons first. The overlay is added
     * and kept in mPolygons only when the map exists.
     */
    @Override
    public void drawPolygon(List<CtripMapLatLng> coordinates, int strokeColor, int strokeWidth, int fillColor, boolean clear) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 130) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 130).accessFunc(130, new Object[]{coordinates, strokeColor, strokeWidth, fillColor, (byte) (clear ? 1 : 0)}, this);
            return;
        }

        if (coordinates == null || coordinates.size() < 1) {
            return;
        }

        if (clear) {
            clearPolygons();
        }

        List<LatLng> latLngs = new ArrayList<>();
        for (CtripMapLatLng coord : coordinates) {
            latLngs.add(coord.convertBD02LatLng());
        }
        PolygonOptions ooPolygon = new PolygonOptions().points(latLngs).fillColor(fillColor).stroke(new Stroke(strokeWidth, strokeColor));
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(ooPolygon);
            if (mPolygons == null) {
                mPolygons = new ArrayList<>();
            }
            mPolygons.add(overlay);
        }
    }

    public void clearPolygons() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 131) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 131).accessFunc(131, new Object[]{}, this);
            return;
        }

        if (mPolygons != null && mPolygons.size() > 0) {
            for (Overlay overlay : mPolygons) {
                overlay.remove();
            }
            mPolygons.clear();
        }
    }

    /**
     * The event is always dispatched to the children and the map first; mMapTouchable only changes
     * the result returned to the parent, so false reports every touch as unhandled. Each event's
     * position is also logged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 132) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 132).accessFunc(132, new Object[]{ev}, this);
        }

        LogUtil.e("point:\nx:" + ev.getX() + "\n" + ev.getY());
        return super.dispatchTouchEvent(ev) && mMapTouchable;
    }

    /**
     * Tests the coordinate against the bounds of the current map status; false when the map, its
     * status or its bounds are missing.
     */
    public boolean isPointInScreen(@NonNull CtripMapLatLng coord) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 133) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 133).accessFunc(133, new Object[]{coord}, this);
        }

        if (mBaiduMap != null) {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            if (mapStatus != null) {
                LatLngBounds bounds = mapStatus.bound;
                return bounds != null && bounds.contains(coord.convertBD02LatLng());
            }
        }
        return false;
    }

    @Override
    public void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 134) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 134).accessFunc(134, new Object[]{latLng, listener}, this);
            return;
        }

        if (listener == null) {
            return;
        }
        boolean isInScreen = isPointInScreen(latLng);
        if (isInScreen) {
            listener.onResult(true);
        } else {
            listener.onResult(false);
        }

    }

    /**
     * Measures the visible area from its bounds: width along the southern edge from the southwest
     * to the southeast corner, height along the eastern edge from there to the northeast corner,
     * both with DistanceUtil.getDistance. Returns null when any piece is missing.
     */
    public MapRect getVisibleRect() {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 135) != null) {
            return (MapRect) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 135).accessFunc(135, new Object[]{}, this);
        }

        if (mBaiduMap != null) {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            if (mapStatus != null) {
                LatLngBounds bounds = mapStatus.bound;
                if (bounds != null) {
                    LatLng sw = bounds.southwest;
                    LatLng ne = bounds.northeast;
                    if (sw != null && ne != null) {
                        // (sw.latitude, ne.longitude) is the southeast corner, shared by both
                        // edges.
                        LatLng widthLatLng = new LatLng(sw.latitude, ne.longitude);
                        double width = DistanceUtil.getDistance(sw, widthLatLng);
                        double height = DistanceUtil.getDistance(ne, widthLatLng);
                        return new MapRect(width, height);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void getMapRect(MapRectResultListener mapRectResultListener) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 136) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 136).accessFunc(136, new Object[]{mapRectResultListener}, this);
            return;
        }

        if (mapRectResultListener != null) {
            mapRectResultListener.onMapRectResult(getVisibleRect());
        }
    }

    /**
     * Center of the coordinates' bounding box from LatLngBounds.getCenter, not their average, so
     * for latitudes 30, 31 and 34 only 30 and 34 shape the box.
     */
    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> coordinates) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 137) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 137).accessFunc(137, new Object[]{coordinates}, this);
        }

        if (coordinates == null || coordinates.size() == 0) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CtripMapLatLng coord : coordinates) {
            builder.include(coord.convertBD02LatLng());
        }
        LatLng center = builder.build().getCenter();
        return new CtripMapLatLng(GeoType.BD09,center.latitude, center.longitude);
    }

    /**
     * Reports the center, zoom, bounds and a radius measured from the center to the eastern edge
     * at the center's latitude, about half the visible width. The listener is not called unless
     * the status has both a target and complete bounds.
     */
    @Override
    public void getMapProperties(OnMapPropertiesGetListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 138) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 138).accessFunc(138, new Object[]{listener}, this);
            return;
        }

        if (listener == null) {
            return;
        }
        if (mBaiduMap != null) {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            if (mapStatus != null) {
                LatLng tmpCenter = mapStatus.target;
                CtripMapLatLng center = null;
                if (tmpCenter != null) {
                    center = new CtripMapLatLng(GeoType.BD09,tmpCenter.latitude, tmpCenter.longitude);
                }

                CtripMapLatLngBounds bounds = null;
                CtripMapLatLng sameLatCoord = null;
                LatLngBounds tmpBounds = mapStatus.bound;
                if (tmpBounds != null) {
                    LatLng sw = tmpBounds.southwest;
                    LatLng ne = tmpBounds.northeast;

                    if (sw != null && ne != null) {
                        bounds = new CtripMapLatLngBounds(new CtripMapLatLng(GeoType.BD09,ne.latitude, ne.longitude),
                                new CtripMapLatLng(GeoType.BD09,sw.latitude, sw.longitude));
                        if (center != null) {
                            sameLatCoord = new CtripMapLatLng(GeoType.BD09,center.getLatitude(), ne.longitude);
                        }
                    }
                }

                double zoom = mapStatus.zoom;

                if (center != null && sameLatCoord != null) {
                    double radius = DistanceUtil.getDistance(sameLatCoord.convertBD02LatLng(), center.convertBD02LatLng());
                    listener.onMapPropertiesGet(new CMapProperty(center, zoom, bounds, radius));
                }
            }
        }
    }

    @Override
    public void disableInfoWindow() {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 139) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 139).accessFunc(139, new Object[]{}, this);
            return;
        }
    }

    @Override
    public void setMapTouchable(boolean isMapTouchable) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 140) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 140).accessFunc(140, new Object[]{(byte) (isMapTouchable ? 1 : 0)}, this);
            return;
        }

        this.mMapTouchable = isMapTouchable;
    }

    /**
     * Fewer than three vertices or a null point report onFail("illegal arguments"); otherwise the
     * vertices and the point pass through convertBD02LatLng and SpatialRelationUtil gives the
     * answer.
     */
    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> coordinates, CtripMapLatLng coord, OnPolygonContainsPointResult listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 141) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 141).accessFunc(141, new Object[]{coordinates, coord, listener}, this);
            return;
        }

        if (coordinates == null || coord == null || coordinates.size() < 3) {
            listener.onFail("illegal arguments");
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (CtripMapLatLng coord1 : coordinates) {
            points.add(coord1.convertBD02LatLng());
        }
        boolean isContain = SpatialRelationUtil.isPolygonContainsPoint(points, coord.convertBD02LatLng());
        if (isContain) {
            listener.onResult(true);
        } else {
            listener.onResult(false);
        }
    }

    /**
     * Synchronous form: the same bad input returns false instead of a failure callback.
     */
    public boolean isPolygonContainsPoint(List<CtripMapLatLng> coordinates, CtripMapLatLng coord) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 142) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 142).accessFunc(142, new Object[]{coordinates, coord}, this);
        }

        if (coordinates == null || coord == null || coordinates.size() < 3) {
            return false;
        }
        List<LatLng> points = new ArrayList<>();
        for (CtripMapLatLng coord1 : coordinates) {
            points.add(coord1.convertBD02LatLng());
        }
        return SpatialRelationUtil.isPolygonContainsPoint(points, coord.convertBD02LatLng());
    }

    /**
     * Vertices arrive as screen points and are projected to map coordinates first. Points that
     * fail to project are dropped, and if fewer than three remain the delegate reports onFail; a
     * missing map returns without calling the listener.
     */
    @Override
    public void isPolygonContainsPointV2(List<Point> coordinates, CtripMapLatLng coord, final OnPolygonContainsPointResult listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 143) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 143).accessFunc(143, new Object[]{coordinates, coord, listener}, this);
            return;
        }

        if (coordinates == null || coordinates.size() < 3 || coord == null) {
            listener.onFail("illegal arguments");
            return;
        }
        if (mBaiduMap == null) {
            return;
        }
        List<CtripMapLatLng> latLngs = new ArrayList<>();
        for (Point coordinate : coordinates) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(coordinate);
            if (latLng != null) {
                latLngs.add(new CtripMapLatLng(GeoType.BD09,latLng.latitude, latLng.longitude));
            }
        }
        isPolygonContainsPoint(latLngs, coord, listener);
    }

    public boolean isPolygonContainsPointV2(List<Point> coordinates, CtripMapLatLng coord) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 144) != null) {
            return (Boolean) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 144).accessFunc(144, new Object[]{coordinates, coord}, this);
        }

        if (coordinates == null || coordinates.size() < 3 || coord == null) {
            return false;
        }
        if (mBaiduMap == null) {
            return false;
        }
        List<CtripMapLatLng> latLngs = new ArrayList<>();
        for (Point coordinate : coordinates) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(coordinate);
            if (latLng != null) {
                latLngs.add(new CtripMapLatLng(GeoType.BD09,latLng.latitude, latLng.longitude));
            }
        }

        return isPolygonContainsPoint(latLngs, coord);
    }

    /**
     * Projects the screen points to map coordinates and returns the center of their bounding box
     * as BD09; null when there are no points or no map.
     */
    @Override
    public CtripMapLatLng getCenterFromRegion(List<Point> points) {

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 145) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 145).accessFunc(145, new Object[]{points}, this);
        }

        if (mBaiduMap != null && points != null && points.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Point point : points) {
                builder.include(mBaiduMap.getProjection().fromScreenLocation(point));
            }
            LatLngBounds bounds = builder.build();
            return new CtripMapLatLng(GeoType.BD09,bounds.getCenter().latitude, bounds.getCenter().longitude);
        }

        return null;
    }

    /**
     * Turns indoor maps on, flies to the target at zoom 21 and installs a callback that reports
     * the building info once per target. A new target marks the info as changing, so the next
     * building id is accepted and reported; with needTarget set, moving off that building or
     * leaving indoor mode pulls the camera back. Calling again with the same target keeps the
     * current info and the changing flag.
     */
    public void targetToIndoorMapRegion(CtripMapLatLng target, boolean needTarget, OnIndoorMapInfoObtainedListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 146) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 146).accessFunc(146, new Object[]{target, (byte) (needTarget ? 1 : 0), listener}, this);
            return;
        }

        if (target == null || mBaiduMap == null || listener == null) {
            return;
        }
        mIndoorMapInfoObtainedListener = listener;
        if (!target.equals(currentTarget)) {
            currentTarget = target;
            isIndoorMapTargetChanging = true;
        }
        mNeedTargetIndoorMapRegion = needTarget;
        if (!isIndoorMapEnable) {
            mBaiduMap.setIndoorEnable(true);
            isIndoorMapEnable = true;
        }
        setMapCenterWithZoomLevel(target, 21, true);
        mBaiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
            @Override
            public void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info) {

                if (ASMUtils.getInterface("f10665b8c0b0c54695744712c5b771ec", 1) != null) {
                    ASMUtils.getInterface("f10665b8c0b0c54695744712c5b771ec", 1).accessFunc(1, new Object[]{(byte) (on ? 1 : 0), info}, this);
                    return;
                }

                if (on) {
                    if (info != null) {
                        // The first info ever seen is reported at once.
                        if (currentMapBaseIndoorMapInfo == null) {
                            currentMapBaseIndoorMapInfo = info;
                            isIndoorMapTargetChanging = false;
                            if (mIndoorMapInfoObtainedListener != null) {
                                mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                            }
                        } else if (!currentMapBaseIndoorMapInfo.getID().equals(info.getID())) {
                            // A different building id counts as the answer only while the target
                            // is changing; otherwise the camera is sent back to the target when
                            // requested. The same id again triggers nothing.
                            if (isIndoorMapTargetChanging) {
                                currentMapBaseIndoorMapInfo = info;
                                isIndoorMapTargetChanging = false;
                                if (mIndoorMapInfoObtainedListener != null) {
                                    mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                                }
                            } else {
                                if (mNeedTargetIndoorMapRegion) {
                                    setMapCenterWithZoomLevel(currentTarget, 21, true);
                                }
                            }
                        }
                    } else {
                        // Indoor mode switched on without info reports onError.
                        if (mIndoorMapInfoObtainedListener != null) {
                            mIndoorMapInfoObtainedListener.onError();
                        }
                    }
                } else {
                    // Indoor mode switched off: unless a target change is pending, the camera
                    // returns to the target when requested.
                    if (mNeedTargetIndoorMapRegion && !isIndoorMapTargetChanging) {
                        setMapCenterWithZoomLevel(currentTarget, 21, true);
                    }
                }
            }
        });
    }

    /**
     * Works only after targetToIndoorMapRegion has obtained building info and indoor maps are on;
     * in any other case the listener is never called. Each SDK result maps to onSuccess or an
     * error string, and a null result gives unknown_error.
     */
    public void switchIndoorMapFloor(String floorId, OnIndoorMapFloorSwitchListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 147) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 147).accessFunc(147, new Object[]{floorId, listener}, this);
            return;
        }

        if (mBaiduMap == null || StringUtil.isEmpty(floorId) || listener == null) {
            return;
        }
        if (currentMapBaseIndoorMapInfo != null) {
            if (isIndoorMapEnable) {
                MapBaseIndoorMapInfo.SwitchFloorError error = mBaiduMap.switchBaseIndoorMapFloor(floorId, currentMapBaseIndoorMapInfo.getID());
                if (error != null) {
                    switch (error) {
                        case SWITCH_OK:
                            listener.onSuccess();
                            break;
                        case SWITCH_ERROR:
                            listener.onError("switch_error");
                            break;
                        case FLOOR_OVERLFLOW:
                            listener.onError("floor_overflow");
                            break;
                        case FLOOR_INFO_ERROR:
                            listener.onError("floor_info_error");
                            break;
                        case FOCUSED_ID_ERROR:
                            listener.onError("focused_id_error");
                            break;
                        default:
                            listener.onError("unknown_error");
                            break;
                    }
                } else {
                    listener.onError("unknown_error");
                }
            }
        }
    }

    /**
     * Must be set before the view is constructed. Changing it afterwards does not affect views
     * already built.
     */
    public static void setUseTextureMapView(boolean bTextureMapView){

        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 148) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 148).accessFunc(148, new Object[]{(byte) (bTextureMapView ? 1 : 0)}, null);
            return;
        }

        useTextureMapView = bTextureMapView;
    }

    /**
     * Adds a batch of markers on a background thread. An icon and marker options are built for
     * each marker; if any comes back null, or the SDK returns a different number of overlays,
     * onFail reports it. Otherwise each overlay is bound to its wrapper by index, tagged with its
     * key and registered, layer order is adjusted, and onComplete is posted through
     * ThreadUtils.post.
     */
    public void addMarkers(final List<CMapMarker> markers, final OnMarkersAddListener listener) {
        if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 149) != null) {
            ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 149).accessFunc(149, new Object[]{markers, listener}, this);
            return;
        }

        if (markers == null || markers.isEmpty() || getBaiduMap() == null || listener == null) {
            return;
        }
        // Only the first marker's model decides the metric. The first call that passes the checks
        // logs o_map_show with the biz type, a mainland or overseas flag from the coordinate, the
        // provider and an app tag; a missing biz type instead shows a toast in the test
        // environment and logs nothing. Either way the first-call flag is then cleared.
        CtripMapMarkerModel model = markers.get(0).getParamsModel();
        if (isFirstAddMarker() && model !=null && model.mCoordinate !=null){
            if (StringUtil.isEmpty(getBizType()) ) {
                if (Env.isTestEnv()) { //test拦截
                    Toast.makeText(getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
                }
            } else {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("bizType", getBizType());
                boolean isMainLandLocation = CTLocationUtil.isMainlandLocation(new CTCoordinate2D(model.mCoordinate.getLongitude(), model.mCoordinate.getLatitude()));
                map.put("type", isMainLandLocation ? "mainland" : "overseas");
                map.put("mapprovider", "BaiduMap");
                map.put("app", model.isAppTypeIBU ? "trip" : "ctrip");
                LogUtil.logMetric("o_map_show", 1, map);
            }
        }
        setFirstAddMarker(false);
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {

                if (ASMUtils.getInterface("c96ec1efdaff3ab5316a81ffe05d5ea5", 1) != null) {
                    ASMUtils.getInterface("c96ec1efdaff3ab5316a81ffe05d5ea5", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                List<OverlayOptions> options = new ArrayList<>(markers.size());
                for (CMapMarker marker : markers) {
                    BitmapDescriptor descriptor = marker.createBitmapView();
                    if (descriptor != null) {
                        MarkerOptions markerOptions = marker.createMarkerOptions(getBaiduMap(), descriptor);
                        if (markerOptions != null) {
                            options.add(markerOptions);
                        }
                    }
                }
                if (options.size() != markers.size()) {
                    LogUtil.e(TAG, "marker options create is incomplete");
                    listener.onFail("marker options create is incomplete");
                    return;
                }
                List<Overlay> overlays = mBaiduMap.addOverlays(options);
                if (overlays.size() != markers.size()) {
                    LogUtil.e(TAG, "markers add is incomplete");
                    listener.onFail("markers add is incomplete");
                    return;
                }
                // Overlays are matched to wrappers by index, which requires addOverlays to return
                // them in the order of the options and every entry in markers to be a
                // CBaiduMarker.
                for (int i = 0; i < overlays.size(); i++) {
                    Marker marker = (Marker) overlays.get(i);
                    CBaiduMarker cMarker = (CBaiduMarker) markers.get(i);
                    cMarker.mIsShowing = true;
                    cMarker.setMarker(marker);
                    Bundle bundle = new Bundle();
                    bundle.putString(CBaiduMapView.EXTAR_MARKER_KEY, cMarker.getMarkerKey());
                    cMarker.getMarker().setExtraInfo(bundle);
                    // registerMarker may add this wrapper, removeMarkerByKey then drops the first
                    // entry with the same key, which can be this wrapper or an older one, and the
                    // add that follows puts this wrapper back in either case.
                    registerMarker(cMarker);
                    removeMarkerByKey(cMarker.getMarkerKey());
                    mMapMarkerSet.add(cMarker);

                    // Markers not forced to the bottom are raised as they are added; forceBottom
                    // ones keep their place.
                    if (!cMarker.isForceBottom()){
                        cMarker.setToTop();
                    }
                }

                //调整层级
                if (!MapUtil.isMarkersLayerLevelAllDefault(getAllAnnotations())) {
                    // When any marker has a non-default layer level, every marker in the set is
                    // raised again, one by one, in the order
                    // MapUtil.getOrderedMarkerListByLayerLevel returns.
                    List<CMapMarker> tmp = MapUtil.getOrderedMarkerListByLayerLevel(getAllAnnotations());
                    if (tmp != null && !tmp.isEmpty()) {
                        for (CMapMarker item : tmp) {
                            item.setToTop();
                        }
                    }
                }

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {

                        if (ASMUtils.getInterface("514c3068e013f781882457f022d0ced0", 1) != null) {
                            ASMUtils.getInterface("514c3068e013f781882457f022d0ced0", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }

                        listener.onComplete(markers);
                    }
                });
            }
        });
    }

    public enum PanelType {
        NORMAL,
        SIMPLE
    }

    public static class PanelConfig {
        public float panelCollapsedHeight;
        public float panelExpandedHeight;
        public PanelType panelType;
    }

}
