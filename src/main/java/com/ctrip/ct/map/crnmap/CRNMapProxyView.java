/*
 * Puts a Baidu or a Google map view inside one FrameLayout and offers a single map API over
 * whichever view is current. initMap stores the props and builds the Baidu view;
 * setInitialCoordinate or switchMap can later build the Google view. Each build replaces mMapView,
 * the static mMapType and mapLocation, then shows the new view and hides the other kind among the
 * container's children. Most calls convert coordinates to the current map's system and forward to
 * mMapView, while clicks, marker, zoom, region and load events from the map views come back
 * through this class to the listeners stored on it. The methods first hand the call to a handler
 * from ASMUtils.getInterface and run their own body only when no handler is returned.
 */
package com.ctrip.ct.map.crnmap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ctrip.ct.map.crnmap.model.SimpleCoordinateV2;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapLocation;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CMapView;
import ctrip.android.map.CTMapConfig;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.OnMapClickListener;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapPoiClickedListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnRegionChangeListener;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.SyncTask;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapClickListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The proxy implements the Baidu load callback, the marker callbacks and the Google load, zoom,
 * center and route callbacks so it can register itself on each map view it builds and relay those
 * events to its own listener fields. It also implements IMapView, so callers can use it wherever a
 * single map view is expected.
 */
public class CRNMapProxyView extends FrameLayout
        implements BaiduMap.OnMapLoadedCallback, CMapMarkerCallback, CMapMarkerUnSelectedCallback, IMapView<BaseRouter>,
        CGoogleMapView.OnRouteLineCallback, OnGMapCenterChangeListener, OnGMapLoadedCallback,
        OnGMapZoomChangeListener {
    /**
     * Kept from the constructor and used to construct each CBaiduMapView or CGoogleMapView and to
     * load the Baidu custom style file.
     */
    private Context mContext;
    /**
     * The backend currently shown, either a CBaiduMapView or a CGoogleMapView. It stays null until
     * initMap runs with non-null props, and the forwarding methods that call it without a null
     * check need initMap to have built a map first.
     */
    private IMapView mMapView;
    /**
     * Initial map settings from initMap. Each map build rewrites its center into that map's
     * coordinate system, and a later switch reads the same object again, so this must be set
     * before switchMap can build anything.
     */
    private CMapProps mMapProps;
    /**
     * Set by onPause and read by doDestroy, which uses it to decide whether a pause is still
     * needed before destroying.
     */
    private boolean isPaused = false;
    /**
     * Set once the map view has been destroyed, so doDestroy runs the pause and destroy steps only
     * once.
     */
    private boolean isDestroyed = false;
    /**
     * Location helper bound to the current map view. Each build replaces it, so after a switch it
     * always refers to the newly created backend.
     */
    private CMapLocation mapLocation;
    /**
     * Receives the result of the map load: onMapLoaded reports true and onMapLoadFailed reports
     * false.
     */
    private OnMapLoadedCallBack mOnMapLoadedCallBack;
    private static final String TAG = "CRNMapProxyView";
    private OnMapClickListener mOnMapClickListener;
    private CMapView.OnNavigationClickListener mNavigationClickListener;
    private BaiduMap.OnMapLongClickListener mOnMapLongClickListener;
    private OnMapTypeChange mOnMapTypeChange;
    private CMapMarkerCallback mOnCMapMarkerCallback;
    /**
     * Only stored and returned by this class; nothing here moves or draws it.
     */
    private CMapMarker mMovableMarker;
    private OnMapCenterChange mOnMapCenterChange;
    private OnMapZoomChange mOnMapZoomChange;
    /**
     * -1 means "not set". Baidu builds then use 30 as the upper bound and Google builds use 30 for
     * the Google props.
     */
    private int maxZoomLevel = -1;
    /**
     * -1 means "not set". Builds then fall back to 0 as the lower bound.
     */
    private int minZoomLevel = -1;
    private CMapMarkerUnSelectedCallback mOnCMapMarkerUnclickCallback;
    private OnMapPoiClickedListener onMapPoiClickedListener;
    /**
     * 地图类型(百度、谷歌)
     */
    private static MapType mMapType = MapType.GOOGLE;

    /**
     * Fed only by the Baidu status-change listener installed in initBaiduMap, so Google maps never
     * reach it.
     */
    private OnRegionChangeListener mOnRegionChangeListener;

    private Queue<SyncTask> syncTasks;

    /**
     * annotations数据记录
     */
    private Map<String, JSONObject> annotations = new HashMap<>();

    /**
     * Creates an empty container; no map exists until initMap is called.
     */
    public CRNMapProxyView(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Inflation constructor with the same behaviour as the single-argument one: only the context
     * is stored.
     */
    public CRNMapProxyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 初始化地图
     *
     * @param props 地图属性
     */
    public void initMap(CMapProps props, OnMapLoadedCallBack callback) {
        // When ASMUtils.getInterface returns a handler for this class key and method index, the
        // arguments go to its accessFunc and this method's own body is skipped. Every method below
        // opens with the same check under its own index.
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 1) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 1).accessFunc(1, new Object[] { props, callback },
                    this);
            return;
        }
        // Props and callback must be stored before initBaiduMap runs, because the build reads
        // mMapProps and the load callback may fire on the stored listener.
        this.mMapProps = props;
        mOnMapLoadedCallBack = callback;
        initBaiduMap();
    }

    /**
     * Picks the backend from the first coordinate. Overseas points move to Google unless config
     * forces Baidu for them, and domestic points leave the current map as it is. A null coordinate
     * does nothing. Because the switch needs mMapProps, this only takes effect after initMap.
     */
    public void setInitialCoordinate(SimpleCoordinateV2 coord) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 2) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 2).accessFunc(2, new Object[] { coord }, this);
            return;
        }
        if (coord == null)
            return;
        // CTCoordinate2D is built with longitude first and latitude second, the reverse of the
        // getter order on the coordinate.
        boolean overseaLocation = CTLocationUtil.isOverseaLocation(new CTCoordinate2D(coord.getLng(), coord.getLat()));
        if (overseaLocation) {
            // Either config flag keeps overseas locations on the already built Baidu map.
            if (CTMapConfig.isOverseaDefaultGoogle2Baidu() || CTMapConfig.isGoogle2Baidu()) {
                return;
            }
            // switchMap returns early if Google is already current, so a repeated call does not
            // rebuild the view.
            switchMap(MapType.GOOGLE.getValue());
        }
    }

    /**
     * 注册BizName
     */
    public static void registerBizType(String bizName) {
        // The static variants pass null to accessFunc because there is no instance.
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 3) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 3).accessFunc(3, new Object[] { bizName }, null);
            return;
        }
        if (mMapType == MapType.BAIDU) {
            CBaiduMapView.registerBizType(bizName);
        } else if (mMapType == MapType.GOOGLE) {
            CGoogleMapView.registerBizType(bizName);

        }
    }

    /**
     * 注册googleKey
     * 
     * @param googleKey
     */
    public static void registerKey(String googleKey) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 4) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 4).accessFunc(4, new Object[] { googleKey },
                    null);
            return;
        }
        if (mMapType == MapType.GOOGLE) {
            CGoogleMapView.registerGoogleKey(googleKey);
        }
    }

    /**
     * 切换百度地图和google地图
     * 
     */
    public void switchMap(int mapType) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 5) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 5).accessFunc(5, new Object[] { mapType },
                    this);
            return;
        }
        // The comparison uses the static mMapType, so it reflects the last map built by any proxy
        // instance, not only this one.
        if (mMapType.getValue() == mapType) {
            // 无需进行切换
            return;
        }

        if (MapType.BAIDU.getValue() == mapType) {
            initBaiduMap();
        } else if (MapType.GOOGLE.getValue() == mapType) {
            initGoogleMap();
        }
    }

    /*
     * 设置地图级别上限
     */
    public void setMaxZoomLevel(int maxLevel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 6) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 6).accessFunc(6, new Object[] { maxLevel },
                    this);
            return;
        }
        maxZoomLevel = maxLevel;
        if (mMapView instanceof CBaiduMapView) {
            // Applies nothing to Baidu while either bound is -1, since its setter takes the pair
            // together.
            if (!(maxLevel == -1 || minZoomLevel == -1)) {
                ((CBaiduMapView) mMapView).setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
            }
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).setMaxZoomLevel(maxZoomLevel);
        }
    }

    /**
     * 设置最低级别地图
     */
    public void setMinZoomLevel(int minLevel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 7) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 7).accessFunc(7, new Object[] { minLevel },
                    this);
            return;
        }
        minZoomLevel = minLevel;
        if (mMapView instanceof CBaiduMapView) {
            // The new argument is tested instead of the field so that the just-passed value
            // decides, although both are now equal.
            if (!(maxZoomLevel == -1 || minLevel == -1)) {
                ((CBaiduMapView) mMapView).setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
            }
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).setMinZoomLevel(minZoomLevel);
        }
    }

    private volatile boolean isDrawArcLineRunning = false;

    /**
     * 设置地图可以响应触摸事件
     * 
     * @param enable 是否可以响应
     */
    @Override
    public void setMapTouchable(boolean enable) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 8) != null) {
            // Boolean arguments are boxed as byte 1 or 0 before being handed to accessFunc, and
            // the other methods use the same encoding.
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 8).accessFunc(8,
                    new Object[] { enable ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        mMapView.setMapTouchable(enable);
    }

    /**
     * 百度地图旋转操作
     * 
     * @param enable
     */
    public void enableRotate(boolean enable) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 9) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 9).accessFunc(9,
                    new Object[] { enable ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableRotate(enable);
        }
    }

    /**
     * 百度地图设置3D效果
     * 
     */
    public void enableOverlook(boolean enable) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 10) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 10).accessFunc(10,
                    new Object[] { enable ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableOverLook(enable);
        }
    }

    /**
     * Only the first non-null listener is kept. Once one is stored, later calls neither replace
     * nor clear it, and a null passed while unset leaves the field null.
     */
    public void setOnRegionChangeListener(OnRegionChangeListener regionChangeListener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 11) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 11).accessFunc(11, new Object[] { regionChangeListener },
                    this);

            return;
        }
        // The guard is what makes the first registration final; removing it would let later calls
        // override the listener.
        if (mOnRegionChangeListener == null) {
            this.mOnRegionChangeListener = regionChangeListener;
        }
    }

    /**
     * 地图点击监听
     * 
     * @param listener
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 12) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 12).accessFunc(12, new Object[] { listener },
                    this);
            return;
        }
        mOnMapClickListener = listener;
    }

    /**
     * 长按监听
     * 
     * @param listener
     */
    public void setOnMapLongClickListener(BaiduMap.OnMapLongClickListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 13) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 13).accessFunc(13, new Object[] { listener },
                    this);
            return;
        }
        mOnMapLongClickListener = listener;
    }

    /**
     * 点击地图POI监听
     * 
     * @param listener
     */
    public void setOnMapPoiClickedListener(OnMapPoiClickedListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 14) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 14).accessFunc(14, new Object[] { listener },
                    this);
            return;
        }
        onMapPoiClickedListener = listener;
    }

    /**
     * 动态切换Google渲染
     */
    private void initGoogleMap() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 15) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 15).accessFunc(15, new Object[] {}, this);
            return;
        }
        if (mMapProps == null) {
            return;
        }
        LogUtil.d(TAG, "start initGoogleMap");
        // The stored center is rewritten into Google's coordinate system and saved back into the
        // props, so a later switch converts from the latest system rather than the original.
        CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(mMapProps.getMapLatLng(), MapType.GOOGLE);
        mMapProps.setMapLatLng(mapLatLng);
        // Config values override the props only when present; a null locale or key list keeps
        // whatever the props already had.
        String localeCode = CTMapConfig.getLocaleCode();
        if (localeCode != null) {
            mMapProps.setLanguageReg(localeCode);
        }
        ArrayList<String> googleKeys = CTMapConfig.getGoogleKeys();
        if (googleKeys != null) {
            mMapProps.setGoogleKeys(googleKeys);
        }

        // Copies the settings into Google-specific props. Unset zoom bounds become 30 and 0, for
        // example max -1 and min 5 give the range 30 to 5.
        CGoogleMapProps googleMapProps = new CGoogleMapProps();
        googleMapProps.setInitalLat(mMapProps.getMapLatLng().getLatitude());
        googleMapProps.setInitalLng(mMapProps.getMapLatLng().getLongitude());
        googleMapProps.setInitalZoomLevel(mMapProps.getInitalZoomLevel());
        googleMapProps.setMaxZoomLevel(maxZoomLevel == -1 ? 30 : maxZoomLevel);
        googleMapProps.setMinZoomLevel(minZoomLevel == -1 ? 0 : minZoomLevel);
        googleMapProps.setBizType(googleMapProps.getBizType());
        googleMapProps.setLanguageReg(mMapProps.getLanguageReg());
        googleMapProps.setGoogleKeys(mMapProps.getGoogleKeys());

        // The new view is fully configured and listened to here before it is attached to the
        // container below.
        CGoogleMapView mCGoogleMapView = new CGoogleMapView(mContext, googleMapProps);

        mCGoogleMapView.setNavBarVisibility(false);
        mCGoogleMapView.setToolBarVisibility(false);

        // 同步回调：地图加载完毕
        mCGoogleMapView.setGMapLoadCallback(this);

        // 事件回调：按比例缩放
        mCGoogleMapView.setZoomChangeListener(this);

        // 事件回调：地图移动
        mCGoogleMapView.setCenterChangeListener(CRNMapProxyView.this);

        // 设置路径规划回调
        mCGoogleMapView.setOnRouteLineCallback(this);

        // 屏蔽谷歌地图POI信息窗
        mCGoogleMapView.disableGooglePOIInfoWindow();

        // From here on every forwarding method targets this Google view, and static callers see
        // GOOGLE.
        mMapView = mCGoogleMapView;
        mMapType = MapType.GOOGLE;
        // A new location helper is tied to the Google view, so location marks drawn for the
        // previous backend are no longer reached through mapLocation.
        mapLocation = new CMapLocation((CGoogleMapView) mMapView);

        // Set when an older Google child is found and replaced, so the new view is not added a
        // second time.
        boolean containGoogle = false;
        // Existing children are kept by type: every Baidu view is hidden and a Google child is
        // replaced in place by the new Google view, which is added at the end when none exists.
        if (getChildCount() > 0) {
            // removeViewAt followed by addView at the same index keeps the child count and order
            // unchanged, so the loop index stays valid after each replacement.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CBaiduMapView) {
                    getChildAt(i).setVisibility(INVISIBLE);
                }
                if (getChildAt(i) instanceof CGoogleMapView) {
                    removeViewAt(i);
                    addView(mCGoogleMapView, i, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    getChildAt(i).setVisibility(VISIBLE);
                    containGoogle = true;
                }
            }
        }
        // First switch to Google: the view is appended on top of any hidden Baidu child and fills
        // the container.
        if (!containGoogle) {
            // 将地图添加到容器中
            LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mCGoogleMapView, params);
        }
        // 地图切换通知
        if (mOnMapTypeChange != null) {
            mOnMapTypeChange.onMapTypeChange(mMapType);
        }
        // Google clicks are reported in Baidu form through convertBD02LatLng, so click listeners
        // see the same coordinate type as on a Baidu map.
        mCGoogleMapView.setOnMapClickListener(new OnGMapClickListener() {
            @Override
            public void onGMapClick(CtripMapLatLng latLng) {
                if (ASMUtils.getInterface("7d581406a90fe17b4505cbab37cef0d6", 1) != null) {
                    ASMUtils.getInterface("7d581406a90fe17b4505cbab37cef0d6", 1).accessFunc(1, new Object[] { latLng },
                            this);
                    return;
                }
                if (mOnMapClickListener != null) {
                    if (latLng != null) {
                        // A null point is still passed on, so the listener has to accept null.
                        mOnMapClickListener.onClick(latLng.convertBD02LatLng());
                    } else {
                        mOnMapClickListener.onClick(null);
                    }
                }
            }
        });
    }

    /**
     * 添加百度地图渲染
     */
    private void initBaiduMap() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 16) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 16).accessFunc(16, new Object[] {}, this);
            return;
        }
        if (mMapProps == null) {
            return;
        }
        LogUtil.d(TAG, "start initBaiduMap");
        // As in the Google build, the stored center is converted, here to Baidu's system, and
        // written back so the next switch starts from it.
        CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(mMapProps.getMapLatLng(), MapType.BAIDU);
        mMapProps.setMapLatLng(mapLatLng);

        CBaiduMapView mCBaiduMapView = new CBaiduMapView(mContext);
        mCBaiduMapView.setNavBarVisibility(false);
        mCBaiduMapView.setToolBarVisibility(false);

        // Making the view current before the children loop means later calls already reach Baidu
        // even while the old Google view is still attached.
        mMapView = mCBaiduMapView;
        mMapType = MapType.BAIDU;
        mapLocation = new CMapLocation((CBaiduMapView) mMapView);

        // 设置最大以及最小层级
        int maxZoomLevel = this.maxZoomLevel == -1 ? 30 : this.maxZoomLevel;
        int minZoomLevel = this.minZoomLevel == -1 ? 0 : this.minZoomLevel;
        mCBaiduMapView.setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);

        // 启用指南针
        mCBaiduMapView.setCompassEnable(true);

        // 同步回调 : 地图加载完毕
        mCBaiduMapView.setMapLoadedCallbackListener(this);
        // Set when an older Baidu child was replaced, so the new view is not appended again.
        boolean containBaidu = false;
        // Mirror of the Google case: a Baidu child is replaced in place by the new Baidu view and
        // any Google view is hidden; the new view is added at the end when no Baidu child exists.
        if (getChildCount() > 0) {
            // Same index-preserving replacement as in the Google build, so getChildAt(i) in the
            // second check refers to the view just inserted.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof CBaiduMapView) {
                    removeViewAt(i);
                    addView(mCBaiduMapView, i, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    getChildAt(i).setVisibility(VISIBLE);
                    containBaidu = true;
                }
                if (getChildAt(i) instanceof CGoogleMapView) {
                    getChildAt(i).setVisibility(INVISIBLE);
                }
            }
        }
        // First Baidu build, or first one after Google: the view is appended and fills the
        // container.
        if (!containBaidu) {
            LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mCBaiduMapView, params);
        }

        // 百度地图初始化
        mCBaiduMapView.initBaiduMapView(mMapProps.getMapLatLng());

        // Relays Baidu camera movement to mOnRegionChangeListener in three phases: start, each
        // step of change, and completion.
        mCBaiduMapView.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                if (ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 1) != null) {
                    ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 1).accessFunc(1, new Object[] { mapStatus },
                            this);
                    return;
                }
                if (mOnRegionChangeListener != null) {
                    mOnRegionChangeListener.onRegionChangeStart(mapStatus);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                if (ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 2) != null) {
                    ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 2).accessFunc(2,
                            new Object[] { mapStatus, i }, this);
                    return;
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 3) != null) {
                    ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 3).accessFunc(3, new Object[] { mapStatus },
                            this);
                    return;
                }
                if (mOnRegionChangeListener != null) {
                    mOnRegionChangeListener.onRegionChange(mapStatus);
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 4) != null) {
                    ASMUtils.getInterface("d0eb4ed67c23d565d7d222dd14f55bac", 4).accessFunc(4, new Object[] { mapStatus },
                            this);
                    return;
                }
                if (mOnRegionChangeListener != null) {
                    mOnRegionChangeListener.onRegionChangeCompleted(mapStatus);
                }
            }
        });
        // The Baidu click point is already a Baidu LatLng and goes to the click listener
        // unchanged, matching what the Google handler produces after conversion.
        mCBaiduMapView.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * 
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                if (ASMUtils.getInterface("d519d49f1b5b411488524fbe0a7f891d", 1) != null) {
                    ASMUtils.getInterface("d519d49f1b5b411488524fbe0a7f891d", 1).accessFunc(1, new Object[] { point },
                            this);
                    return;
                }
                if (mOnMapClickListener != null) {
                    mOnMapClickListener.onClick(point);
                }
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * 
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                if (ASMUtils.getInterface("d519d49f1b5b411488524fbe0a7f891d", 2) != null) {
                    ASMUtils.getInterface("d519d49f1b5b411488524fbe0a7f891d", 2).accessFunc(2, new Object[] { mapPoi },
                            this);
                    return;
                }
                // Reported only when the POI, its position and a listener all exist. The position
                // is wrapped as a BD09 CtripMapLatLng together with the POI name and uid.
                if (mapPoi != null && onMapPoiClickedListener != null && mapPoi.getPosition() != null) {
                    onMapPoiClickedListener.onMapPoiClicked(mapPoi.getName(), mapPoi.getUid(),
                            new CtripMapLatLng(GeoType.BD09, mapPoi.getPosition().latitude,
                                    mapPoi.getPosition().longitude));
                }
            }
        });

        // Only the Baidu map forwards long presses, so mOnMapLongClickListener is silent while
        // Google is shown.
        mCBaiduMapView.setMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng point) {
                if (ASMUtils.getInterface("e7ca6e89c15baa084e29fca83b1fea5e", 1) != null) {
                    ASMUtils.getInterface("e7ca6e89c15baa084e29fca83b1fea5e", 1).accessFunc(1, new Object[] { point },
                            this);
                    return;
                }
                if (mOnMapLongClickListener != null) {
                    mOnMapLongClickListener.onMapLongClick(point);
                }
            }
        });
    }

    /**
     * 获取地图实例
     * 
     * @return
     */
    public IMapView getMapView() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 17) != null) {
            return (IMapView) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 17).accessFunc(17,
                    new Object[] {}, this);
        }
        return mMapView;
    }

    /**
     * 获取MovableMarker
     * 
     * @return
     */
    public CMapMarker getMovableMarker() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 18) != null) {
            return (CMapMarker) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 18).accessFunc(18,
                    new Object[] {}, this);
        }
        return mMovableMarker;
    }

    /**
     * 设置MovableMarker
     * 
     * @param movableMarker
     */
    public void setMovableMarker(CMapMarker movableMarker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 19) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 19).accessFunc(19,
                    new Object[] { movableMarker }, this);
            return;
        }
        this.mMovableMarker = movableMarker;
    }

    /**
     * 移动地图到新的位置
     * 
     * @param center 移动到的坐标
     * @param animation 是否需要动画
     */
    @Override
    public void moveToPosition(CtripMapLatLng center, boolean animation) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 20) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 20).accessFunc(20, new Object[] { center,
                    animation ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        center = GeoUtils.convertGeoType(center, mMapType);
        mMapView.moveToPosition(center, animation);
    }

    /**
     * 是否展现定位的方向
     * 
     * @param enable true展示方向,false不展示方向
     */
    public void showUserLocationDirection(boolean enable) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 21) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 21).accessFunc(21,
                    new Object[] { enable ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            if (mapLocation != null) {
                mapLocation.enableLocationDirection(enable);
            }
        }
    }

    /**
     * 设置地图中心坐标
     *
     * @param center 地图中心坐标
     */
    @Override
    public void setMapCenter(CtripMapLatLng center) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 22) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 22).accessFunc(22, new Object[] { center }, this);
            return;
        }
        center = GeoUtils.convertGeoType(center, mMapType);

        mMapView.setMapCenter(center);
    }

    /**
     * 根据中心点、缩放比例以及是否有动画设置地图
     * 
     * @param centerCoordinate
     * @param zoom
     * @param animated
     */
    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng centerCoordinate, double zoom, boolean animated) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 23) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 23).accessFunc(23, new Object[] {
                    centerCoordinate, zoom, animated ? (byte) 1 : (byte) 0 }, this);
            return;
        }

        mMapView.setMapCenterWithZoomLevel(centerCoordinate, zoom, animated);

    }

    /**
     * 获取地图中所有标注点的坐标，并缩放地图使其全部可见
     * 
     * @param animated 是否需要执行动画
     */
    public void zoomAllAnnotationsToFitMap(boolean animated) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 24) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 24).accessFunc(24,
                    new Object[] { animated ? (byte) 1 : (byte) 0 }, this);
            return;
        }

        final List<CtripMapLatLng> latLngList = new ArrayList<>();
        CtripMapLatLng tmpLatLng;
        // getAllAnnotations asks the backend for its list again on every call in this loop.
        if (getAllAnnotations() != null && getAllAnnotations().size() > 0) {
            for (int i = 0; i < getAllAnnotations().size(); i++) {
                if (getAllAnnotations().get(i).getParamsModel() != null) {
                    tmpLatLng = getAllAnnotations().get(i).getParamsModel().mCoordinate;
                } else {
                    tmpLatLng = null;
                }

                if (tmpLatLng != null) {
                    latLngList.add(tmpLatLng);
                }
            }
        }
        // The collected list goes to animateToRegion, which picks the Baidu or Google fitting
        // path.
        animateToRegion(latLngList, animated);
    }

    /**
     * 缩放后的区域 含定位
     *
     * @param animated 是否动画
     */
    public void zoomAllAnnotationsIncludeLocationToFitMap(boolean animated) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 25) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 25).accessFunc(25,
                    new Object[] { animated ? (byte) 1 : (byte) 0 }, this);
            return;
        }

        final List<CtripMapLatLng> latLngList = new ArrayList<>();
        CtripMapLatLng tmpLatLng;
        if (getAllAnnotations() != null && getAllAnnotations().size() > 0) {
            for (int i = 0; i < getAllAnnotations().size(); i++) {
                if (getAllAnnotations().get(i).getParamsModel() != null) {
                    tmpLatLng = getAllAnnotations().get(i).getParamsModel().mCoordinate;
                } else {
                    tmpLatLng = null;
                }

                if (tmpLatLng != null) {
                    latLngList.add(tmpLatLng);
                }
            }
        }
        // Locating is asynchronous, so the list must be final to be captured and filled later by
        // the callback.
        CTLocationManager.getInstance().startLocating(new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                if (ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 1) != null) {
                    ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 1).accessFunc(1, new Object[] { coordinate },
                            this);
                    return;
                }
                // A null coordinate produces no zoom at all, not even one over the markers alone.
                if (coordinate != null) {
                    CtripMapLatLng tmpLatLng = new CtripMapLatLng();
                    tmpLatLng.setLatLng(coordinate.latitude, coordinate.longitude);
                    // The coordinate type is carried over by name, so the backend can convert the
                    // user position into its own system alongside the markers.
                    tmpLatLng.setCoordinateType(
                            CtripMapLatLng.getMapTypeFromString(coordinate.coordinateType.getName()));
                    latLngList.add(tmpLatLng);

                    // Padding keys as read by zoomToSpanWithPadding: no vertical margin and 20 on
                    // the left and the right.
                    Map<String, Integer> map = new HashMap<>();
                    map.put("top", 0);
                    map.put("bottom", 0);
                    map.put("right", 20);
                    map.put("left", 20);
                    // The animated flag is passed as the adjustCenter argument of
                    // zoomToSpanWithPadding.
                    zoomToSpanWithPadding(latLngList, map, animated);
                }
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType errorCode) {
                if (ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 4) != null) {
                    ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 4).accessFunc(4, new Object[] { errorCode },
                            this);
                    return;
                }
                String msg = "定位失败";
                switch (errorCode) {
                case CTLocationFailTypeNotEnabled:
                    msg = "(-201)定位未开启";
                    break;
                case CTLocationFailTypeCoordinate:
                    msg = "(-202)获取经纬度失败";
                    break;
                case CTLocationFailTypeTimeout:
                    msg = "(-203)定位超时";
                    break;
                case CTLocationFailTypeGeoAddress:
                    msg = "(-204)逆地址解析失败";
                    break;
                case CTLocationFailTypeCtripCity:
                    msg = "(-205)获取Ctrip城市信息失败";
                    break;
                }
                // The toast is shown only in development packages; other builds fail silently.
                if (ctrip.android.basebusiness.env.Package.isDEVPackage()) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                if (ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 2) != null) {
                    ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 2).accessFunc(2, new Object[] {
                            geoAddress }, this);
                    return;
                }
            }

            @Override
            public void onLocationCtripCity(CTCtripCity ctripCity) {
                if (ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 3) != null) {
                    ASMUtils.getInterface("0812996f09754c818ae9092004e803f3", 3).accessFunc(3, new Object[] {
                            ctripCity }, this);
                    return;
                }
            }
        });
    }

    /**
     * 添加anootation记录,主要用于指标设置
     * 
     * @param annotationID
     * @param dicData
     */
    public void addAnnotationRecords(String annotationID, JSONObject dicData) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 26) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 26).accessFunc(26, new Object[] {
                    annotationID, dicData }, this);
            return;
        }
        if (StringUtil.isEmpty(annotationID)) {
            return;
        }
        if (dicData == null) {
            return;
        }
        annotations.put(annotationID, dicData);
    }

    /**
     * 移除anootation记录,主要用于指标设置
     *
     * @param annotationID
     */
    public void removeAnnotationRecords(String annotationID) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 27) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 27).accessFunc(27, new Object[] {
                    annotationID }, this);
            return;
        }
        if (StringUtil.isEmpty(annotationID)) {
            return;
        }
        if (annotations.containsKey(annotationID)) {
            annotations.remove(annotationID);
        }
    }

    /**
     * 清除anootation记录,主要用于指标设置
     *
     */
    public void clearAnnotationRecords() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 28) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 28).accessFunc(28, new Object[] {}, this);
            return;
        }
        annotations.clear();
    }

    /**
     * 获取anootation记录,主要用于指标设置
     *
     */
    public Map<String, JSONObject> getAnnotationRecords() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 29) != null) {
            return (Map) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 29).accessFunc(29, new Object[] {},
                    this);
        }
        return annotations;
    }

    /**
     * 返回地图已标记的全部覆盖坐标点
     * 
     * @return 已标记的覆盖物队列
     */
    @Override
    public List<CMapMarker> getAllAnnotations() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 30) != null) {
            return (List) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 30).accessFunc(30, new Object[] {},
                    this);
        }
        return mMapView.getAllAnnotations();
    }

    /**
     * @param southWest
     * @param northEast
     */
    @Override
    public void zoomToSpan(CtripMapLatLng southWest, CtripMapLatLng northEast) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 31) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 31).accessFunc(31, new Object[] { southWest,
                    northEast }, this);
            return;
        }
        mMapView.zoomToSpan(southWest, northEast);

    }

    /**
     * 缩放地图
     * 
     * @param locations 缩放范围坐标数组
     * @param animated 是否需要动画
     */
    public void animateToRegion(List<CtripMapLatLng> locations, boolean animated) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 32) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 32).accessFunc(32, new Object[] { locations,
                    animated ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        if (locations == null || locations.size() == 0) {
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            // The bounds builder grows a box to include each converted point; one point gives a
            // zero-size box.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (CtripMapLatLng item : locations) {
                builder.include(item.convertBD02LatLng());
            }
            // Baidu animates over 200 when animated, and -1 is passed when not.
            LatLngBounds latLngBounds = builder.build();
            ((CBaiduMapView) mMapView).animateToRegion(latLngBounds, animated ? 200 : -1);
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).animateToRegion(locations);
        }

    }

    /**
     * 地图区域缩放
     * 
     * @param southWest 西南角地理坐标
     * @param northEast 东北角地理坐标
     * @param barrier 边距
     */
    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng southWest, CtripMapLatLng northEast, Map<String, Integer> barrier,
            boolean adjustCenter) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 33) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 33).accessFunc(33, new Object[] { southWest,
                    northEast, barrier, adjustCenter ? (byte) 1 : (byte) 0 }, this);
            return;
        }

        mMapView.zoomToSpanWithPadding(southWest, northEast, barrier, adjustCenter);
    }

    /**
     * @param targetPoint 需要显示的坐标点列表
     * @param barrier 边距
     */
    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> targetPoint, Map<String, Integer> barrier,
            boolean adjustCenter) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 34) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 34).accessFunc(34, new Object[] { targetPoint,
                    barrier, adjustCenter ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        mMapView.zoomToSpanWithPadding(targetPoint, barrier, adjustCenter);
    }

    /**
     * 绘制路线 规划路线
     * 
     * @param routerModel 路径规划参数
     */
    @Override
    public void searchRoute(CtripMapRouterModel routerModel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 35) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 35).accessFunc(35, new Object[] { routerModel },
                    this);
            return;
        }
        GeoUtils.convertGeoTypeForRouteModel(routerModel, mMapType);
        mMapView.searchRoute(routerModel);

    }

    /**
     * 绘制路线 规划路线
     * 
     * @param routerModel 路径规划参数
     * @param callback 回调
     */
    @Override
    public void searchRoute(CtripMapRouterModel routerModel, CMapRouterCallback<BaseRouter> callback) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 36) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 36).accessFunc(36, new Object[] { routerModel,
                    callback }, this);
            return;
        }
        GeoUtils.convertGeoTypeForRouteModel(routerModel, mMapType);
        mMapView.searchRoute(routerModel, callback);

    }

    /**
     * 计算路径信息
     *
     * @param routerModel 路径规划参数
     * @param callback 回调
     */
    @Override
    public void calculatePathInfo(CtripMapRouterModel routerModel, RouterSearchCallback callback) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 37) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 37).accessFunc(37, new Object[] { routerModel,
                    callback }, this);
            return;
        }
        GeoUtils.convertGeoTypeForRouteModel(routerModel, mMapType);
        mMapView.calculatePathInfo(routerModel, callback);
    }

    /**
     * @param zoomLevel
     */
    @Override
    public void setZoomLevel(double zoomLevel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 38) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 38).accessFunc(38, new Object[] { zoomLevel },
                    this);
            return;
        }
        mMapView.setZoomLevel(zoomLevel);
    }

    /**
     * 获取地图属性(中心点、地图级别、可视区域边界等信息)
     * 
     */
    public void getMapProperty(OnMapPropertiesGetListener callback) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 39) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 39).accessFunc(39, new Object[] { callback },
                    this);
            return;
        }
        if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
                @Override
                public void onMapProperties(JSONObject properties) {
                    if (ASMUtils.getInterface("3681587bb098c94d2c3012e49a2f469d", 1) != null) {
                        ASMUtils.getInterface("3681587bb098c94d2c3012e49a2f469d", 1).accessFunc(1,
                                new Object[] { properties }, this);
                        return;
                    }
                    CMapProperty mapProperty = new CMapProperty();

                    // Null properties still result in a callback, carrying an empty CMapProperty.
                    if (properties != null) {
                        JSONObject centerJSON;
                        // getJSONObject throws when mapCenter or visibleRect is missing. The
                        // exception is swallowed, so the callback still gets whatever was filled
                        // before the failure, for example center and zoom without a visible bound.
                        try {
                            centerJSON = properties.getJSONObject("mapCenter");
                            CtripMapLatLng center = new CtripMapLatLng();
                            // optDouble yields NaN for a missing lat or lng instead of throwing,
                            // so such a center is kept with NaN values.
                            center.setLatLng(centerJSON.optDouble("lat"),
                                    centerJSON.optDouble("lng"));
                            mapProperty.setCenterLatLng(center);
                            mapProperty.setZoomLevel(properties.optDouble("zoomLevel"));

                            // 设置可视区域
                            CtripMapLatLngBounds visibleBound = new CtripMapLatLngBounds();
                            JSONObject visibleRectJSON = properties.getJSONObject("visibleRect");
                            CtripMapLatLng sw = new CtripMapLatLng();
                            sw.setLatLng(visibleRectJSON.optDouble("swLat"), visibleRectJSON.optDouble("swLng"));
                            visibleBound.southwest = sw;

                            CtripMapLatLng ne = new CtripMapLatLng();
                            ne.setLatLng(visibleRectJSON.optDouble("neLat"), visibleRectJSON.optDouble("neLng"));
                            visibleBound.northeast = ne;

                            mapProperty.setVisibleBound(visibleBound);
                        } catch (Exception e) {
                        }
                    }
                    // The callback is optional; with null the parsed result is simply discarded.
                    if (callback != null)
                        callback.onMapPropertiesGet(mapProperty);
                }
            });
        } else if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).getMapProperties(callback);
        }
    }

    /**
     * 获取地图可视区域边界范围，包括宽高
     * 
     */
    public void getMapRect(@NotNull final MapRectResultListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 40) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 40).accessFunc(40, new Object[] { listener },
                    this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            // 对百度地图的操作
            MapRect mapRect = ((CBaiduMapView) mMapView).getVisibleRect();
            listener.onMapRectResult(mapRect);
        } else if (mMapView instanceof CGoogleMapView) {
            // 对谷歌地图的操作
            getMapProperty(new OnMapPropertiesGetListener() {
                @Override
                public void onMapPropertiesGet(CMapProperty property) {
                    if (ASMUtils.getInterface("003924b7ce209194f2bb249bd5c749ed", 1) != null) {
                        ASMUtils.getInterface("003924b7ce209194f2bb249bd5c749ed", 1).accessFunc(1,
                                new Object[] { property }, this);
                        return;
                    }
                    // Any missing piece of the bounds ends the call without ever notifying the
                    // listener.
                    if (property != null) {
                        CtripMapLatLngBounds mapLatLngBounds = property.getVisibleBound();
                        if (mapLatLngBounds == null || mapLatLngBounds.northeast == null
                                || mapLatLngBounds.southwest == null) {
                            return;
                        }
                        // 由百度地图请求需要的属性，并且转换成百度Map的数据类型
                        LatLng baseLatLng = mapLatLngBounds.southwest.convertBD02LatLng();
                        LatLng latLng = new LatLng(baseLatLng.latitude, mapLatLngBounds.northeast.convertBD02LatLng().longitude);

                        // 固定宽/会根据纬度值变化而变化
                        double regionWidth = DistanceUtil.getDistance(baseLatLng, latLng);
                        // 固定高
                        double regionHight = DistanceUtil.getDistance(mapLatLngBounds.northeast.convertBD02LatLng(), latLng);

                        MapRect mapRect = new MapRect(regionWidth, regionHight);
                        listener.onMapRectResult(mapRect);

                    }
                }
            });
        }
    }

    /**
     * 显示显示自定义图标
     * 
     * @param model 标注描述model
     */
    @Override
    public CMapMarker addMarker(CtripMapMarkerModel model) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 41) != null) {
            return (CMapMarker) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 41).accessFunc(41,
                    new Object[] { model }, this);
        }
        return addMarkerWithBubble(model, null);
    }

    /**
     * 显示自定义标注，并且单独显示标注的bubble
     * 
     * @param model 标注描述model
     * @param bubbleModel 标注描述model
     * @return 返回添加结果
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel model, CtripMapMarkerModel bubbleModel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 42) != null) {
            return (CMapMarker) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 42).accessFunc(42,
                    new Object[] { model, bubbleModel }, this);
        }
        if (model == null) {
            return null;
        }
        {
            // The marker model's coordinate is converted for the current backend first, and the
            // bubble then reuses that converted coordinate, so both land on the same spot.
            GeoUtils.convertGeoTypeForModel(mMapView, model);
            if (bubbleModel != null) {
                bubbleModel.mCoordinate = model.mCoordinate;
            }
            if (mMapView != null) {
                if (mMapView instanceof CGoogleMapView) {
                    // The Google marker takes only the click and drag callback; unselect events
                    // come only from Baidu markers.
                    CGoogleMarker mGMarker = new CGoogleMarker.MarkerBuilder()
                            .setBindedMapView((CGoogleMapView) mMapView).setMapMarkerModel(model)
                            .setMarkerCallback(this).build();

                    // The bubble is built as its own marker, attached to the main marker and
                    // flagged isBubble before add is called, so add can handle both together.
                    if (bubbleModel != null) {
                        bubbleModel.mCoordinate = model.mCoordinate;
                        CGoogleMarker mGBubble = new CGoogleMarker.MarkerBuilder()
                                .setBindedMapView((CGoogleMapView) mMapView).setMapMarkerModel(bubbleModel)
                                .setMarkerCallback(this).build();
                        mGMarker.setBubble(mGBubble);
                        mGBubble.isBubble = true;
                    }

                    mGMarker.add();
                    return mGMarker;
                } else if (mMapView instanceof CBaiduMapView) {
                    CBaiduMapView mCBaiduMapView = (CBaiduMapView) mMapView;
                    // Baidu markers are built with buildV2 and also get the proxy as unselected
                    // callback, which is how unSelected reaches mOnCMapMarkerUnclickCallback.
                    CBaiduMarker mBMarker = new CBaiduMarker.MarkerBuilder()
                            .setBindedMapView(mCBaiduMapView).setMapMarkerModel(model).setMarkerCallback(this)
                            .setUnSelectedCallback(this).buildV2();

                    if (bubbleModel != null) {
                        CBaiduMarker mBBubble = new CBaiduMarker.MarkerBuilder()
                                .setBindedMapView(mCBaiduMapView).setMapMarkerModel(bubbleModel)
                                .setMarkerCallback(this).setUnSelectedCallback(this).buildV2();
                        mBMarker.setBubble(mBBubble);
                        mBBubble.isBubble = true;
                    }
                    // add is called last, after the optional bubble is attached.
                    mBMarker.add();
                    return mBMarker;
                }
            }
        }

        // Reached when mMapView is null or of neither known type.
        return null;
    }

    /**
     * 显示bubble
     * 
     * @param marker 标注
     * @param bubbleModel bubble 描述
     * @return 标注
     */
    public CMapMarker showBubble(CMapMarker marker, CtripMapMarkerModel bubbleModel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 43) != null) {
            return (CMapMarker) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 43).accessFunc(43,
                    new Object[] { marker, bubbleModel }, this);
        }
        if (marker == null) {
            return null;
        }
        {
            // The marker's own model is converted in place and the bubble model adopts that
            // coordinate.
            GeoUtils.convertGeoTypeForModel(mMapView, marker.mParamsModel);
            if (bubbleModel != null) {
                bubbleModel.mCoordinate = marker.mParamsModel.mCoordinate;
            }

            if (mMapView != null) {
                if (mMapView instanceof CGoogleMapView) {
                    // Re-adding goes through addMarkerWithBubble, which converts the model again
                    // and registers the proxy callbacks on the new marker.
                    removeMarker(marker);
                    CMapMarker mGMarker = addMarkerWithBubble(marker.mParamsModel, bubbleModel);
                    mGMarker.showBubble();
                    return mGMarker;
                } else if (mMapView instanceof CBaiduMapView) {
                    // 对百度地图的操作
                    if (marker instanceof CBaiduMarker) {
                        CBaiduMapView mCBaiduMapView = (CBaiduMapView) mMapView;
                        // The Baidu bubble is built from the bubble model and flagged isBubble
                        // before being handed to the marker. A marker of another kind falls
                        // through and null is returned.
                        CBaiduMarker bubble = new CBaiduMarker.MarkerBuilder()
                                .setBindedMapView(mCBaiduMapView).setMapMarkerModel(bubbleModel).setMarkerCallback(this)
                                .setUnSelectedCallback(this).buildV2();
                        bubble.isBubble = true;

                        ((CBaiduMarker) marker).showBubbleForCRNMap(bubble);

                        return marker;
                    }
                }

            }
        }

        return null;
    }

    /**
     * 移除标注
     * 
     * @param overlay 需要移除的标注
     */
    @Override
    public void removeMarker(CMapMarker overlay) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 44) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 44).accessFunc(44, new Object[] { overlay },
                    this);
            return;
        }
        if (overlay == null) {
            return;
        }
        mMapView.removeMarker(overlay);
    }

    /**
     * 清除所有覆盖物
     */
    @Override
    public void clearMarker() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 45) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 45).accessFunc(45, new Object[] {}, this);
            return;
        }
        mMapView.clearMarker();
    }

    /**
     * 清除路径
     */
    @Override
    public void clearRouter() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 46) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 46).accessFunc(46, new Object[] {}, this);
            return;
        }
        mMapView.clearRouter();
    }

    /**
     * 清楚所有的绘图覆盖物，例如：polyline, polyon, arcline
     */
    @Override
    public void clearAllPolyLineForProxyView() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 47) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 47).accessFunc(47, new Object[] {}, this);
            return;
        }
        mMapView.clearAllPolyLineForProxyView();
    }

    /**
     * 更新覆盖物
     * 
     * @param marker 地图标注
     */
    public void updateMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 48) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 48).accessFunc(48, new Object[] { marker }, this);
            return;
        }
        if (marker == null) {
            return;
        }

        if (mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker) {
            ((CGoogleMarker) marker).update(marker.mParamsModel);
        } else if (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) {
            ((CBaiduMarker) marker).update(marker.getParamsModel());
        }
    }

    /**
     * 绘制路径
     * 
     * @param points 路径点列表
     * @param width 路径宽 像素为单位
     * @param zIndex 路线位置序号
     * @param isDottedLine 是否为虚线
     * @param isGeodesic 形状是否随地图变化
     */
    @Override
    public void drawPolyline(// 路径点列表
            List<CtripMapLatLng> points,
            // 路径宽 像素为单位
            int width,
            // 路线位置序号
            int zIndex,
            // 虚线类型
            boolean isDottedLine,
            // 形状是否随地图变化
            boolean isGeodesic) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 49) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 49).accessFunc(49, new Object[] { points, width,
                    zIndex, isDottedLine ? (byte) 1 : (byte) 0, isGeodesic ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            // 百度地图的路线层级额外加5
            mMapView.drawPolyline(points, width, zIndex + 5, isDottedLine, isGeodesic);
        } else {
            mMapView.drawPolyline(points, width, zIndex, isDottedLine, isGeodesic);
        }
    }

    /**
     * 刷新用户位置
     */
    public void refreshUserLocation() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 50) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 50).accessFunc(50, new Object[] {}, this);
            return;
        }
        mapLocation.performMyLocation();
    }

    /**
     * 在地图上显示用户位置
     */
    public void showUserLocation() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 51) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 51).accessFunc(51, new Object[] {}, this);
            return;
        }
        if (mapLocation != null) {
            if (mMapView instanceof CBaiduMapView) {
                mapLocation.showCurrentLocationMarkOnBaiduMap();
            } else if (mMapView instanceof CGoogleMapView) {
                mapLocation.showCurrentLocationMarkOnGoogleMap();
            }
        }
    }

    /**
     * 移除地图上的用户位置
     */
    public void removeUserLocation() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 52) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 52).accessFunc(52, new Object[] {}, this);
            return;
        }
        if (mapLocation != null) {
            mapLocation.remove();
        }
    }

    /**
     * 启用个性化样式
     */
    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 53) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 53).accessFunc(53,
                    new Object[] { enable ? (byte) 1 : (byte) 0 }, this);
            return;
        }
        mMapView.enableMapCustomStyle(enable);
    }

    /*----------------------------------------------------------------------
     *
     *                     百度地图室内相关功能
     *
     ----------------------------------------------------------------------*/

    /**
     * 将地图移到室内图所在区域
     * 
     * @param latLng 室内图所在坐标
     * @param initialFloor 是否使用初始楼层
     * @param completedListener 移到目标区域后的回调
     */
    public void targetToIndoorMapRegion(CtripMapLatLng latLng, boolean initialFloor,
            OnIndoorMapInfoObtainedListener completedListener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 54) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 54).accessFunc(54, new Object[] { latLng,
                    initialFloor ? (byte) 1 : (byte) 0, completedListener }, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).targetToIndoorMapRegion(latLng, initialFloor, completedListener);
        }
    }

    /**
     * 室内地图切换楼层
     * 
     * @param floorID 目标楼层id
     * @param listener 切换楼层后的回调
     */
    public void switchIndoorMapFloor(String floorID, final OnIndoorMapFloorSwitchListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 55) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 55).accessFunc(55, new Object[] { floorID,
                    listener }, this);
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).switchIndoorMapFloor(floorID, listener);
        }
    }

    /*----------------------------------------------------------------------
     *
     *                     高级功能相关实现
     *
     ----------------------------------------------------------------------*/

    public android.graphics.Point convertCoordinate(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 56) != null) {
            return (android.graphics.Point) ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 56).accessFunc(56,
                    new Object[] { latLng }, this);
        }
        if (latLng != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).convertCoordinate(latLng);
        }

        return null;
    }

    /**
     * Animates a marker along a path on Baidu only; on Google the call does nothing.
     */
    public void moveMarker(CMapMarker mMarker, List<CtripMapLatLng> latLngList, List<Integer> timingList, int duration,
            MarkerAnimationExecuteListener executeListener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 57) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 57).accessFunc(57, new Object[] { mMarker,
                    latLngList, timingList, duration, executeListener }, this);
            return;
        }
        // Null or empty inputs return before anything is built.
        if (mMarker == null || latLngList == null || latLngList.size() == 0 || timingList == null
                || timingList.size() == 0) {
            return;
        }
        if (mMapView instanceof CBaiduMapView) {
            // 对百度地图的操作
            List<LatLng> baiduList = new ArrayList<>();
            // Each path point is converted to a Baidu LatLng in order, so the list keeps the order
            // and length of the input that the timing list is matched against.
            for (CtripMapLatLng cLatLng : latLngList) {
                baiduList.add(cLatLng.convertBD02LatLng());
            }
            ((CBaiduMapView) mMapView).moveMarker(mMarker, baiduList, timingList, duration, executeListener);
        }
    }

    /**
     * 绘制弧线
     * 
     * @param startLatLng 圆弧起始点
     * @param endLatLng 圆弧结束点
     * @param width 绘制线条宽
     * @param zIndex 层级
     * @param isDottedLine 是否为虚线
     * @param isGeodesic 形状是否跟随地图移动
     */
    @Override
    public void drawArcLine(
            // 圆弧起始点
            CtripMapLatLng startLatLng,
            // 圆弧结束点
            CtripMapLatLng endLatLng,
            // 绘制线条宽
            int width,
            // 层级
            int zIndex,
            // 是否为虚线
            boolean isDottedLine,
            // 形状是否跟随地图移动
            boolean isGeodesic) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 58) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 58).accessFunc(58, new Object[] { startLatLng,
                    endLatLng, width, zIndex, isDottedLine ? (byte) 1 : (byte) 0, isGeodesic ? (byte) 1 : (byte) 0 },
                    this);
            return;
        }
        mMapView.drawArcLine(startLatLng, endLatLng, width, zIndex, isDottedLine, isGeodesic);
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> points, int width, int color, int fillColor, boolean polygonClick) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 59) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 59).accessFunc(59, new Object[] { points, width,
                    color, fillColor, polygonClick ? (byte) 1 : (byte) 0 }, this);
            return;
        }

        mMapView.drawPolygon(points, width, color, fillColor, polygonClick);
    }

    /**
     * 绘制有大小标注的弧线
     *
     * @param startLatLng 圆弧起始点
     * @param endLatLng 圆弧结束点
     * @param middleModel 中间标注描述model
     * @param showMid 是否显示中间标注
     * @param width 绘制线条宽
     * @param zIndex 层级
     * @param isDottedLine 是否为虚线
     * @param isGeodesic 形状是否跟随地图移动
     */
    public void drawArcLineWithMiddleMarker(
            // 圆弧起始点
            CtripMapLatLng startLatLng,
            // 圆弧结束点
            CtripMapLatLng endLatLng,
            // middleModel
            CtripMapMarkerModel middleModel,
            // 是否显示中间标注
            boolean showMid,
            // 绘制线条宽
            int width,
            // 层级
            int zIndex,
            // 是否为虚线
            boolean isDottedLine,
            // 形状是否跟随地图移动
            boolean isGeodesic) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 60) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 60).accessFunc(60, new Object[] { startLatLng,
                    endLatLng, middleModel, showMid ? (byte) 1 : (byte) 0, width, zIndex,
                    isDottedLine ? (byte) 1 : (byte) 0, isGeodesic ? (byte) 1 : (byte) 0 }, this);
            return;
        }

        drawArcLine(startLatLng, endLatLng, width, zIndex, isDottedLine, isGeodesic);

    }

    /**
     * Same behaviour as convertLatLngToPoint: the backend reports the screen point through the
     * listener.
     */
    public void convertLatLntToPoint(CtripMapLatLng ctripMapLatLng, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 61) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 61).accessFunc(61, new Object[] {
                    ctripMapLatLng, listener }, this);
            return;
        }

        mMapView.convertLatLngToPoint(ctripMapLatLng, listener);
    }

    // 实现接口
    @Override
    public void convertLatLngToPoint(CtripMapLatLng ctripMapLatLng, OnMapCoordinateConvertedToPointListener listener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 62) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 62).accessFunc(62, new Object[] {
                    ctripMapLatLng, listener }, this);
            return;
        }

        mMapView.convertLatLngToPoint(ctripMapLatLng, listener);
    }

    /*----------------------------------------------------------------------
    *
    *                       各种NativeView回调封装
    *
    ----------------------------------------------------------------------*/
    public void setOnCMapMarkerUnclickCallback(CMapMarkerUnSelectedCallback callback) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 63) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 63).accessFunc(63, new Object[] { callback },
                    this);
            return;
        }
        mOnCMapMarkerUnclickCallback = callback;
    }

    /**
     * Receives click and drag events from markers created through addMarkerWithBubble or
     * showBubble on either backend.
     */
    public void setOnCMapMarkerCallback(CMapMarkerCallback callback) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 64) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 64).accessFunc(64, new Object[] { callback },
                    this);
            return;
        }
        mOnCMapMarkerCallback = callback;
    }

    /**
     * Fed only by gMapCenterChange, so only a Google map reports center changes here.
     */
    public void setOnMapCenterChange(OnMapCenterChange change) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 65) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 65).accessFunc(65, new Object[] { change },
                    this);
            return;
        }
        mOnMapCenterChange = change;
    }

    /**
     * Fed only by gMapZoomChange, so only a Google map reports zoom changes here.
     */
    public void setOnMapZoomChange(OnMapZoomChange change) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 66) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 66).accessFunc(66, new Object[] { change },
                    this);
            return;
        }
        mOnMapZoomChange = change;
    }

    /**
     * Reported after a Google map has been built and attached.
     */
    public interface OnMapTypeChange {
        void onMapTypeChange(MapType mapType);
    }

    public interface OnMapCenterChange {
        void onMapCenterChange(CtripMapLatLng latLng);
    }

    public interface OnMapZoomChange {
        void onMapZoomChange(double zoom);
    }

    /**
     * Must be set before switching to hear the change, because the notification is sent once
     * during initGoogleMap.
     */
    public void setOnMapTypeChange(OnMapTypeChange typeChange) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 67) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 67).accessFunc(67, new Object[] { typeChange },
                    this);
            return;
        }
        mOnMapTypeChange = typeChange;
    }

    /*----------------------------------------------------------------------
    *
    *                       NativeView回调具体实现
    *
    ----------------------------------------------------------------------*/
    /**
     * 地图渲染加载完毕
     */
    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 68) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 68).accessFunc(68, new Object[] {}, this);
            return;
        }
        // The load callback from initMap is optional; without it loading is silent.
        if (mOnMapLoadedCallBack != null) {
            mOnMapLoadedCallBack.onMapLoaded(CRNMapProxyView.this, true);
        }
        if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).disableGooglePOIInfoWindow();
        }
    }

    /**
     * 地图渲染加载失败
     */
    @Override
    public void onMapLoadFailed() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 69) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 69).accessFunc(69, new Object[] {}, this);
            return;
        }
        if (mOnMapLoadedCallBack != null) {
            mOnMapLoadedCallBack.onMapLoaded(CRNMapProxyView.this, false);
        }
    }

    /**
     * @param marker
     */
    @Override
    public void unSelected(CMapMarker marker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 70) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 70).accessFunc(70, new Object[] { marker },
                    this);
            return;
        }
        if (mOnCMapMarkerUnclickCallback != null) {
            mOnCMapMarkerUnclickCallback.unSelected(marker);
        }

    }

    /**
     * @param marker
     */
    @Override
    public void onMarkerClick(CMapMarker marker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 71) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 71).accessFunc(71, new Object[] { marker },
                    this);
            return;
        }
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerClick(marker);
        }
    }

    @Override
    public void onMarkerDrag(CMapMarker marker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 72) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 72).accessFunc(72, new Object[] { marker },
                    this);
            return;
        }
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(CMapMarker marker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 73) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 73).accessFunc(73, new Object[] { marker },
                    this);
            return;
        }
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerDragEnd(marker);
        }
    }

    @Override
    public void onMarkerDragStart(CMapMarker marker) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 74) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 74).accessFunc(74, new Object[] { marker },
                    this);
            return;
        }
        if (mOnCMapMarkerCallback != null) {
            mOnCMapMarkerCallback.onMarkerDragStart(marker);
        }
    }

    @Override
    public void gMapZoomChange(double zoomLevel) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 75) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 75).accessFunc(75, new Object[] { zoomLevel },
                    this);
            return;
        }
        if (mOnMapZoomChange != null) {
            mOnMapZoomChange.onMapZoomChange(zoomLevel);
        }
    }

    @Override
    public void gMapCenterChange(CtripMapLatLng latLng) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 76) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 76).accessFunc(76, new Object[] { latLng },
                    this);
            return;
        }
        if (mOnMapCenterChange != null) {
            mOnMapCenterChange.onMapCenterChange(latLng);
        }
    }

    /**
     * google map路线回调
     * 
     * @param routeLine
     */
    @Override
    public void onRouteLineCallback(String routeLine) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 77) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 77).accessFunc(77, new Object[] { routeLine },
                    this);
            return;
        }
    }

    /**
     * 地图view的onResume
     */
    @Override
    public void onResume() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 78) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 78).accessFunc(78, new Object[] {}, this);
            return;
        }
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * 地图view的onPause
     */
    @Override
    public void onPause() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 79) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 79).accessFunc(79, new Object[] {}, this);
            return;
        }
        if (mMapView != null) {
            mMapView.onPause();
            isPaused = true;
        }
    }

    /**
     * 地图view的onDestroy
     */
    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 80) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 80).accessFunc(80, new Object[] {}, this);
            return;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            isDestroyed = true;
        }
        if (mapLocation != null) {
            mapLocation.remove();
        }
    }

    /**
     * JS调用设置个性化样式
     * 
     * @param jsonPath
     */
    public void setCustomMapStyle(String jsonPath) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 81) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 81).accessFunc(81, new Object[] { jsonPath },
                    this);
            return;
        }
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            // 自定义样式
            ((CBaiduMapView) mMapView).setCustomMapStyleFileV2(mContext, jsonPath);
        }
    }

    /**
     * 展示带Magic的导航
     */
    public void showNavigation() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 82) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 82).accessFunc(82, new Object[] {}, this);
            return;
        }
    }

    /**
     * 设置导航点击监听
     */
    public void setNavigationClickListener(CMapView.OnNavigationClickListener navigationClickListener) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 83) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 83).accessFunc(83, new Object[] {
                    navigationClickListener }, this);
            return;
        }
        mNavigationClickListener = navigationClickListener;
    }

    /**
     * Synchronized teardown that runs at most once after a successful destroy. It pauses first
     * when not already paused, then destroys, so the backend always sees pause before destroy.
     */
    public synchronized void doDestroy() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 84) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 84).accessFunc(84, new Object[] {}, this);
            return;
        }
        if (isDestroyed) {
            return;
        }
        if (!isPaused) {
            onPause();
        }
        onDestroy();
    }

    /**
     * 路径规划完成后，给予路径一个标识符
     * 
     * @param outerIdentify : 路径标识符
     * @param points : 路径点数组
     */
    @Override
    public void drawPolylineWithIdentify(String outerIdentify, List<CtripMapLatLng> points, int width, int zIndex,
            boolean isDottedLine, boolean isGeodesic) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 86) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 86).accessFunc(86, new Object[] { outerIdentify,
                    points, width, zIndex, isDottedLine ? (byte) 1 : (byte) 0, isGeodesic ? (byte) 1 : (byte) 0 },
                    this);
            return;
        }
    }

    /**
     * 路径规划完成后，给予路径一个标识符与优先级
     * 
     * @param outerIdentify : 路径标识符
     * @param displayPriority : 路径展示优先级
     * @param points : 路径点数组
     */
    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String outerIdentify, int displayPriority,
            List<CtripMapLatLng> points, int width, int zIndex, boolean isDottedLine, boolean isGeodesic) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 87) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 87).accessFunc(87, new Object[] {
                    outerIdentify, displayPriority, points, width, zIndex, isDottedLine ? (byte) 1 : (byte) 0,
                    isGeodesic ? (byte) 1 : (byte) 0 }, this);
            return;
        }
    }

    /**
     * 收起所有的Bubble
     */
    @Override
    public void hideAllBubbles() {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 85) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 85).accessFunc(85, new Object[] {}, this);
            return;
        }
    }

    /**
     * 根据标识符，移除路径线
     * 
     * @param outerIdentify : 路径标识符
     */
    @Override
    public void removeRouterByIdentify(String outerIdentify) {
        if (ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 88) != null) {
            ASMUtils.getInterface("26d6eca5fd9b5c3a82bd9176c9c0c237", 88).accessFunc(88, new Object[] {
                    outerIdentify }, this);
            return;
        }
    }

    /**
     * Receives the proxy as provider together with whether loading succeeded, as sent by
     * onMapLoaded and onMapLoadFailed.
     */
    public interface OnMapLoadedCallBack {
        void onMapLoaded(IMapView provider, boolean success);
    }

}
