/*
 * Wraps one of two map engine views, Baidu (CBaiduMapView) or Google (CGoogleMapView), in a
 * FrameLayout and offers one IMapViewV2 API whichever engine is in use. Construction picks the
 * engine from an explicit MapType, the initial center's location and CTMapConfig switches. It then
 * builds that engine's view and a CMapLocation helper bound to it, and adds the view as the only
 * child, filling the layout. Almost every public method first offers the call to an ASMUtils hook,
 * then forwards to mMapView when it exists and otherwise does nothing or returns null, false or 0.
 * Methods needing engine-specific types (markers, listeners, property JSON, screen conversions)
 * branch on instanceof and turn results into the shared Ctrip types. mMapView and mMapLocation are
 * set only in initMapView, so after the two-argument XML constructor every method, apart from the
 * hook, falls to its empty or null default.
 */
package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapClickListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.GeoUtils;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements IMapViewV2 with BaseRouter as the router type, so buildRouter and the searchRoute
 * callback hand back BaseRouter instances from whichever engine is wrapped.
 */
public class CtripUnitedMapView extends FrameLayout implements IMapViewV2<BaseRouter> {
    private static final String TAG = "CtripUnitedMapView";
    /**
     * Engine chosen by setupMapType; only the switch in initMapView reads it, and later methods
     * decide per call with instanceof on mMapView instead.
     */
    private MapType mMapType;
    /**
     * The engine view that receives almost every forwarded call, declared with the raw IMapViewV2
     * type; null until initMapView assigns it in the GOOGLE or BAIDU branch.
     */
    private IMapViewV2 mMapView;
    /**
     * Location helper built around the same engine view as mMapView; the current-location methods
     * pick its Baidu or Google variant, and onDestroy removes it.
     */
    private CMapLocation mMapLocation;
    /**
     * Starting value in setupMapType; the if/else that follows always overwrites it with GOOGLE or
     * BAIDU.
     */
    private static final MapType DEFAULT_MAP_TYPE = MapType.BAIDU;
    /**
     * Props from the three-argument constructor, or a fresh CMapProps made in initMapView; the
     * Google branch writes the converted center, locale and keys back into this same object, so a
     * caller's instance is modified.
     */
    private CMapProps mInitMapProps;
    /**
     * Context handed to the engine view constructors in initMapView.
     */
    private Context mContext;

    /**
     * Code-only constructor: mInitMapProps is still null when setupMapType runs, so there is no
     * center to test, and with a null mapType neither Google clause holds, so the Baidu engine is
     * built.
     */
    public CtripUnitedMapView(@NonNull Context context) {
        super(context);
        mContext = context;
        initMapView(null);
    }

    /**
     * Takes an explicit engine choice and initial props; a null mapType lets the props' center and
     * the config switches decide the engine.
     */
    public CtripUnitedMapView(@NonNull Context context, MapType mapType, @NonNull CMapProps initMapProps) {
        super(context);
        mContext = context;
        // Must be assigned before initMapView, because setupMapType reads the initial center from
        // these props to judge whether it lies overseas.
        mInitMapProps = initMapProps;
        initMapView(mapType);
    }

    /**
     * Unlike the other constructors, this one leaves the map view uninitialized.
     *
     * @param context view corresponds to the Activity
     * @param attrs   the corresponding parameters at the time of setting view in xml.
     */
    public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Unlike the two-argument XML constructor, this one does build the engine; with no props yet
     * it goes the same way as the code-only constructor and picks Baidu.
     */
    public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initMapView(null);
    }

    /**
     * Decides the engine, fills in defaults, builds the engine view and its CMapLocation, and
     * installs the view as the only child at full size; every constructor except the two-argument
     * XML one calls it once.
     */
    private void initMapView(MapType mapType) {
        // Each method starts this way: ASMUtils.getInterface is asked with this class's key and
        // the method's index, and when it returns an object the call and its boxed arguments go to
        // accessFunc with this, and the method returns without running the body below.
        if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 1)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 1).accessFunc(1,new Object[]{mapType},this);return;}
        // Runs before the null check below, so in constructors that passed no props setupMapType
        // sees a null mInitMapProps and has no center to judge.
        setupMapType(mapType);
        // Default props let both branches read center, zoom and other settings without null checks
        // on the props object itself.
        if (mInitMapProps == null) {
            mInitMapProps = new CMapProps();
        }
        switch (mMapType) {
            case GOOGLE:
                // Google branch: the initial center is converted by GeoUtils into the coordinate
                // type used for MapType.GOOGLE and stored back, so the lat/lng copied below are
                // the converted values.
                CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(mInitMapProps.getMapLatLng(), MapType
                        .GOOGLE);
                mInitMapProps.setMapLatLng(mapLatLng);
                // Locale and Google keys from CTMapConfig replace the props' values only when the
                // config returns non-null; otherwise whatever the caller set is kept.
                String googleLocale = CTMapConfig.getLocaleCode();
                if (googleLocale != null) {
                    mInitMapProps.setLanguageReg(googleLocale);
                }
                ArrayList<String> googleKeys = CTMapConfig.getGoogleKeys();
                if (googleKeys != null) {
                    mInitMapProps.setGoogleKeys(googleKeys);
                }
                // Copies the prepared props field by field into the Google-specific props object
                // that CGoogleMapView's constructor takes; only these fields reach the Google
                // engine.
                CGoogleMapProps googleMapProps = new CGoogleMapProps();
                googleMapProps.setInitalLat(mInitMapProps.getMapLatLng().getLatitude());
                googleMapProps.setInitalLng(mInitMapProps.getMapLatLng().getLongitude());
                googleMapProps.setInitalZoomLevel(mInitMapProps.getInitalZoomLevel());
                googleMapProps.setMaxZoomLevel(mInitMapProps.getMaxZoomLevel());
                googleMapProps.setMinZoomLevel(mInitMapProps.getMinZoomLevel());
                googleMapProps.setBizType(mInitMapProps.getBizType());
                googleMapProps.setLanguageReg(mInitMapProps.getLanguageReg());
                googleMapProps.setGoogleKeys(mInitMapProps.getGoogleKeys());
                CGoogleMapView googleMapView = new CGoogleMapView(mContext, googleMapProps);
                // Turns off the Google view's POI info window right after creation, before the
                // view is attached.
                googleMapView.disableGooglePOIInfoWindow();
                mMapView = googleMapView;
                mMapLocation = new CMapLocation(googleMapView);
                // Clears any earlier child so the layout holds just the new engine view, laid out
                // with MATCH_PARENT in both directions.
                removeAllViews();
                addView(googleMapView, new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                break;
            case BAIDU:
                // Baidu branch: the view is built from the context alone, attached first, and only
                // then given the props; unlike the Google branch no geo conversion, locale or key
                // setup runs here.
                CBaiduMapView baiduMapView = new CBaiduMapView(mContext);
                mMapView = baiduMapView;
                mMapLocation = new CMapLocation(baiduMapView);
                removeAllViews();
                addView(baiduMapView, new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                baiduMapView.initBaiduMapView(mInitMapProps);
                break;
            default:
                break;
        }
    }

    /**
     * Picks GOOGLE when either (a) no type was passed, the props hold a center, CTLocationUtil
     * deems it overseas, and both isOverseaDefaultGoogle2Baidu and isGoogle2Baidu are off, or (b)
     * GOOGLE was passed and isGoogle2Baidu is off; every other case, an explicit BAIDU included,
     * gives BAIDU. Example: null type, overseas center, both switches false gives GOOGLE; the same
     * with isGoogle2Baidu true gives BAIDU.
     */
    private void setupMapType(MapType mapType) {
        if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 2)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 2).accessFunc(2,new Object[]{mapType},this);return;}
        mMapType = DEFAULT_MAP_TYPE;
        CtripMapLatLng mapCenterLatLng = null;
        // Null when called from the no-props constructors, since initMapView defaults the props
        // only after this method returns.
        if (mInitMapProps != null) {
            mapCenterLatLng = mInitMapProps.getMapLatLng();
        }
        if (
                (mapType == null
                        && mapCenterLatLng != null &&
                        CTLocationUtil.isOverseaLocation(
                                new CTCoordinate2D(mapCenterLatLng.getLongitude(), mapCenterLatLng.getLatitude()))
                        && !CTMapConfig.isOverseaDefaultGoogle2Baidu()
                        && !CTMapConfig.isGoogle2Baidu())
                        || (mapType != null
                        && mapType == MapType.GOOGLE
                        && !CTMapConfig.isGoogle2Baidu())) {
            // isGoogle2Baidu outranks an explicit GOOGLE request: with that switch on, even clause
            // (b) fails and Baidu is used.
            mMapType = MapType.GOOGLE;
        } else {
            mMapType = MapType.BAIDU;
        }
    }

    /**
     * Returns the wrapped engine view for direct engine-specific calls; null when no engine was
     * built.
     */
    public IMapViewV2 getMapView() {
    // When the hook answers, its Object result is cast to IMapViewV2, so it must return that type
    // or null.
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 3)!=null){return (IMapViewV2)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 3).accessFunc(3,new Object[0],this);}
    return mMapView;
}

    /**
     * Returns the location helper bound to the current engine; null when no engine was built.
     */
    public CMapLocation getMapLocation() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 4)!=null){return (CMapLocation)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 4).accessFunc(4,new Object[0],this);}
    return mMapLocation;
}

    /**
     * Delivers a CMapProperty to the listener: on Baidu the call is handed over as is, on Google
     * the engine's JSON callback is parsed here. With no engine, or an engine of neither type, the
     * listener is not called.
     */
    @Override
    public void getMapProperties(final OnMapPropertiesGetListener onMapPropertiesGetListener) {
        if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 5)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 5).accessFunc(5,new Object[]{onMapPropertiesGetListener},this);return;}
        if (mMapView != null) {
            // Both branches reply through the listener, but only the Google branch builds the
            // CMapProperty in this class.
            if (mMapView instanceof CBaiduMapView) {
                mMapView.getMapProperties(onMapPropertiesGetListener);
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
                    @Override
                    public void onMapProperties(JSONObject mapProperties) {
                        // Anonymous classes carry their own hook key; here the listener instance,
                        // not the outer view, is passed to accessFunc.
                        if(ASMUtils.getInterface("ccff96b4384bd506ff626e472f624dd1", 1)!=null){ ASMUtils.getInterface("ccff96b4384bd506ff626e472f624dd1", 1).accessFunc(1,new Object[]{mapProperties},this);return;}
                        // Created before parsing, so the listener receives an object even when the
                        // JSON is null or parsing stops part way; fields set before a failure stay
                        // set, e.g. a missing "visibleRect" leaves center, zoom and screen radius
                        // filled but the visible bound unset.
                        CMapProperty cMapProperty = new CMapProperty();
                        if (mapProperties != null) {
                            try {
                                // getJSONObject throws when "mapCenter" is absent, which skips
                                // every later field; the optDouble reads below give NaN for a
                                // missing key instead of throwing.
                                JSONObject mapCenter = mapProperties.getJSONObject("mapCenter");
                                CtripMapLatLng centerLatLng = new CtripMapLatLng();
                                centerLatLng.setLatLng(
                                        mapCenter.optDouble("lat"),
                                        mapCenter.optDouble("lng"));
                                cMapProperty.setCenterLatLng(centerLatLng);
                                // zoomLevel and screenRadius are read from the top level of the
                                // JSON, not from mapCenter or visibleRect.
                                double zoomLevel = mapProperties.optDouble("zoomLevel");
                                cMapProperty.setZoomLevel(zoomLevel);
                                double screenRadius = mapProperties.optDouble("screenRadius");
                                cMapProperty.setScreenRadius(screenRadius);
                                // The bounds come from four flat keys, swLat/swLng and
                                // neLat/neLng, placed into the southwest and northeast corners of
                                // the bounds object.
                                JSONObject visibleRect = mapProperties.getJSONObject("visibleRect");

                                CtripMapLatLngBounds visibleBound = new CtripMapLatLngBounds();
                                CtripMapLatLng southWest = new CtripMapLatLng();
                                southWest.setLatLng(
                                        visibleRect.optDouble("swLat")
                                        , visibleRect.optDouble("swLng"));
                                visibleBound.southwest = southWest;
                                CtripMapLatLng northeast = new CtripMapLatLng();
                                northeast.setLatLng(visibleRect.optDouble("neLat")
                                        , visibleRect.optDouble("neLng"));
                                visibleBound.northeast = northeast;
                                cMapProperty.setVisibleBound(visibleBound);
                            } catch (Exception e) {
                                // 这段 JSON 解析如果发生异常，则返回一个设置各默认数值为零的地图属性实例。
                                // 客户端可以通过地图的可视范围是否为 null，来判断此地图属性是否合法。
                            }
                        }
                        // A null listener is tolerated; the parsed result is then dropped.
                        if (onMapPropertiesGetListener != null) {
                            onMapPropertiesGetListener.onMapPropertiesGet(cMapProperty);
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards the host's resume event to the engine view; does nothing when no engine was built.
     */
    @Override
    public void onResume() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 6)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 6).accessFunc(6,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * Forwards the host's pause event to the engine view; does nothing when no engine was built.
     */
    @Override
    public void onPause() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 7)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 7).accessFunc(7,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Tears down in a set order: location helper first, then the custom style if it is on, then
     * the engine's own destroy, so the first two act while the engine view is still alive.
     */
    @Override
    public void onDestroy() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 8)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 8).accessFunc(8,new Object[0],this);return;}
        if (mMapLocation != null) {
            mMapLocation.remove();
        }
        // isMapCustomStyleEnable already returns false with no engine; the extra null check keeps
        // the call guarded on its own.
        if (mMapView != null && isMapCustomStyleEnable()) {
            mMapView.enableMapCustomStyle(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void setNavBarVisibility(boolean isVisible) {
    // Boolean arguments are handed to the hook as a Byte holding 1 for true and 0 for false; the
    // other methods box their booleans the same way.
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 9)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 9).accessFunc(9,new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.setNavBarVisibility(isVisible);
        }
    }

    @Override
    public void setToolBarVisibility(boolean isVisible) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 10)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 10).accessFunc(10,new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.setToolBarVisibility(isVisible);
        }
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 11)!=null){return (CtripMapNavBarView)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 11).accessFunc(11,new Object[0],this);}
        if (mMapView != null) {
            return mMapView.getMapNavBarView();
        }
        return null;
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 12)!=null){return (CtripMapToolBarView)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 12).accessFunc(12,new Object[0],this);}
        if (mMapView != null) {
            return mMapView.getMapToolBarView();
        }
        return null;
    }

    @Override
    public void setPanelHeadText(String title) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 13)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 13).accessFunc(13,new Object[]{title},this);return;}
        if (mMapView != null) {
            mMapView.setPanelHeadText(title);
        }
    }

    @Override
    public void setPanelHeadVisibility(boolean isVisible) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 14)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 14).accessFunc(14,new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.setPanelHeadVisibility(isVisible);
        }
    }

    @Override
    public void setExpandedHeight() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 15)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 15).accessFunc(15,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.setExpandedHeight();
        }
    }

    @Override
    public void setCompassEnable(boolean enable) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 16)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 16).accessFunc(16,new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.setCompassEnable(enable);
        }
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 17)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 17).accessFunc(17,new Object[]{new Double(zoomLevel)},this);return;}
        if (mMapView != null) {
            mMapView.setZoomLevel(zoomLevel);
        }
    }

    @Override
    public void setMaxAndMinZoomLevel(int maxZoomLevel, int minZoomLevel) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 18)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 18).accessFunc(18,new Object[]{new Integer(maxZoomLevel),new Integer(minZoomLevel)},this);return;}
        if (mMapView != null) {
            mMapView.setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
        }
    }

    @Override
    public void enableMapScaleControl(boolean enable) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 19)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 19).accessFunc(19,new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.enableMapScaleControl(enable);
        }
    }

    @Override
    public void enableRotate(boolean enable) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 20)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 20).accessFunc(20,new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.enableRotate(enable);
        }
    }

    @Override
    public float getAnchorPoint() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 21)!=null){return (float)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 21).accessFunc(21,new Object[0],this);}
        if (mMapView != null) {
            return mMapView.getAnchorPoint();
        }
        return 0;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 22)!=null){return (SlidingUpPanelLayout)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 22).accessFunc(22,new Object[0],this);}
        if (mMapView != null) {
            return mMapView.getSlidingUpPanelLayout();
        }
        return null;
    }

    @Override
    public void setPanelContentView(@NonNull View contentView) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 23)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 23).accessFunc(23,new Object[]{contentView},this);return;}
        if (mMapView != null) {
            mMapView.setPanelContentView(contentView);
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollableView) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 24)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 24).accessFunc(24,new Object[]{scrollableView},this);return;}
        if (mMapView != null) {
            mMapView.setPanelScrollableView(scrollableView);
        }
    }

    @Override
    public void setPanelHeight(int panelHeight) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 25)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 25).accessFunc(25,new Object[]{new Integer(panelHeight)},this);return;}
        if (mMapView != null) {
            mMapView.setPanelHeight(panelHeight);
        }
    }

    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 26)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 26).accessFunc(26,new Object[]{new Float(anchorPoint)},this);return;}
        if (mMapView != null) {
            mMapView.setPanelAnchorPoint(anchorPoint);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 27)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 27).accessFunc(27,new Object[]{panelState},this);return;}
        if (mMapView != null) {
            mMapView.setPanelState(panelState);
        }
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 28)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 28).accessFunc(28,new Object[]{panelSlideListener},this);return;}
        if (mMapView != null) {
            mMapView.addCardSlidingListener(panelSlideListener);
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 29)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 29).accessFunc(29,new Object[]{panelSlideListener},this);return;}
        if (mMapView != null) {
            mMapView.removeCardSlidingListener(panelSlideListener);
        }
    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> mapRegion) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 30)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 30).accessFunc(30,new Object[]{mapRegion},this);return;}
        if (mMapView != null) {
            mMapView.animateToRegion(mapRegion);
        }
    }

    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> mapRegion, Map<String, Integer> paddingMap) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 31)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 31).accessFunc(31,new Object[]{mapRegion,paddingMap},this);return;}
        if (mMapView != null) {
            mMapView.animateToRegionWithPadding(mapRegion, paddingMap);
        }
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 32)!=null){return (List<CMapMarker>)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 32).accessFunc(32,new Object[0],this);}
        if (mMapView != null) {
            return mMapView.getAllAnnotations();
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByKey(String key) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 33)!=null){return (CMapMarker)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 33).accessFunc(33,new Object[]{key},this);}
        if (mMapView != null) {
            return mMapView.findMarkerByKey(key);
        }
        return null;
    }

    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 34)!=null){return (CMapMarker)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 34).accessFunc(34,new Object[]{identify},this);}
        if (mMapView != null) {
            return mMapView.findMarkerByIdentify(identify);
        }
        return null;
    }

    @Override
    public void animateToCoordinate(CtripMapLatLng coordinate) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 35)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 35).accessFunc(35,new Object[]{coordinate},this);return;}
        if (mMapView != null) {
            mMapView.animateToCoordinate(coordinate);
        }
    }

    @Override
    public void moveToPosition(CtripMapLatLng coordinate, boolean isAnimated) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 36)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 36).accessFunc(36,new Object[]{coordinate,new Byte(isAnimated ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.moveToPosition(coordinate, isAnimated);
        }
    }

    /**
     * Shortest form: no bubble, no extra info, no bitmap caching and no add animation, reached
     * through the four-argument addMarkerWithBubble.
     */
    public CMapMarker addMarker(CtripMapMarkerModel mapMarkerModel, CMapMarkerCallback<CMapMarker> callback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 37)!=null){return (CMapMarker)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 37).accessFunc(37,new Object[]{mapMarkerModel,callback},this);}
        return addMarkerWithBubble(mapMarkerModel, null, callback, null);
    }

    /**
     * Adds one marker with extra info and the caching and animation flags, and no bubble; the
     * bubble model and bubble callback are passed as null.
     */
    public CMapMarker addMarker(CtripMapMarkerModel mapMarkerModel, Bundle extraInfo, boolean suitForRecycle, boolean addWithAnimation, CMapMarkerCallback<CMapMarker> callback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 38)!=null){return (CMapMarker)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 38).accessFunc(38,new Object[]{mapMarkerModel,extraInfo,new Byte(suitForRecycle ? (byte) 1 : (byte) 0),new Byte(addWithAnimation ? (byte) 1 : (byte) 0),callback},this);}
        return addMarkerWithBubble(mapMarkerModel, null, extraInfo, suitForRecycle, addWithAnimation, callback, (CMapMarkerCallback<CMapMarker>) null);
    }

    /**
     * Marker plus an optional bubble, each with its own callback; extra info is null and both
     * flags are false.
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel mapMarkerModel, CtripMapMarkerModel bubbleMarkerModel, CMapMarkerCallback<CMapMarker> callback, CMapMarkerCallback<CMapMarker> bubbleCallback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 39)!=null){return (CMapMarker)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 39).accessFunc(39,new Object[]{mapMarkerModel,bubbleMarkerModel,callback,bubbleCallback},this);}
        return addMarkerWithBubble(mapMarkerModel, bubbleMarkerModel, null, false, false, callback, bubbleCallback);
    }

    /**
     * Builds the engine-specific marker and, if a bubble model is given, a bubble marker tied to
     * it, then adds the marker to the map and returns it. Returns null for a null model, with no
     * engine, or with an engine of neither type.
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel mapMarkerModel, CtripMapMarkerModel bubbleMarkerModel, Bundle extraInfo, boolean suitForRecycle, boolean addWithAnimation, CMapMarkerCallback<CMapMarker> callback, CMapMarkerCallback<CMapMarker> bubbleCallback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 40)!=null){return (CMapMarker)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 40).accessFunc(40,new Object[]{mapMarkerModel,bubbleMarkerModel,extraInfo,new Byte(suitForRecycle ? (byte) 1 : (byte) 0),new Byte(addWithAnimation ? (byte) 1 : (byte) 0),callback,bubbleCallback},this);}
        if (mapMarkerModel == null) {
            return null;
        }
        // Runs before any marker is built, so the builders below see the model's coordinate
        // already adjusted for the current engine.
        GeoUtils.convertGeoTypeForModel(mMapView, mapMarkerModel);
        if (bubbleMarkerModel != null) {
            // The bubble takes the main marker's converted coordinate object itself, so it is
            // placed at the marker's point and its own coordinate is overwritten.
            bubbleMarkerModel.mCoordinate = mapMarkerModel.mCoordinate;
        }
        if (mMapView != null) {
            // Baidu path: the builder gets the model, the bound view, extra info, bitmap caching
            // from suitForRecycle and the add animation, and a callback that relays click and the
            // three drag events to the caller's callback, skipping a null one.
            if (mMapView instanceof CBaiduMapView) {
                CBaiduMarker baiduMarker = new CBaiduMarker.MarkerBuilder().setMapMarkerModel(mapMarkerModel)
                        .setBindedMapView((CBaiduMapView) mMapView).setExtraInfo(extraInfo).canCacheBitmap(
                                suitForRecycle).addWithAnimation(addWithAnimation).setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                            @Override
                            public void onMarkerClick(CBaiduMarker cBaiduMarker) {
                                if(ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 1)!=null){ ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 1).accessFunc(1,new Object[]{cBaiduMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerClick(cBaiduMarker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CBaiduMarker cBaiduMarker) {
                                if(ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 2)!=null){ ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 2).accessFunc(2,new Object[]{cBaiduMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerDrag(cBaiduMarker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CBaiduMarker cBaiduMarker) {
                                if(ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 3)!=null){ ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 3).accessFunc(3,new Object[]{cBaiduMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerDragEnd(cBaiduMarker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CBaiduMarker cBaiduMarker) {
                                if(ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 4)!=null){ ASMUtils.getInterface("73e9919fafbfb6f9b375b4c1af72342b", 4).accessFunc(4,new Object[]{cBaiduMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerDragStart(cBaiduMarker);
                                }
                            }
                        }).build();
                // The bubble is built with only model, view and callback, so it has no extra info,
                // caching or animation; it is flagged isBubble and attached to the main marker
                // before add() runs.
                if (bubbleMarkerModel != null) {
                    CBaiduMarker baiduBubble = new CBaiduMarker.MarkerBuilder().setMapMarkerModel(bubbleMarkerModel)
                            .setBindedMapView((CBaiduMapView) mMapView).setMarkerCallback(
                                    new CMapMarkerCallback<CBaiduMarker>() {
                                        @Override
                                        public void onMarkerClick(CBaiduMarker cBaiduMarker) {
                                            if(ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 1)!=null){ ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 1).accessFunc(1,new Object[]{cBaiduMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerClick(cBaiduMarker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDrag(CBaiduMarker cBaiduMarker) {
                                            if(ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 2)!=null){ ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 2).accessFunc(2,new Object[]{cBaiduMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDrag(cBaiduMarker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragEnd(CBaiduMarker cBaiduMarker) {
                                            if(ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 3)!=null){ ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 3).accessFunc(3,new Object[]{cBaiduMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragEnd(cBaiduMarker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragStart(CBaiduMarker cBaiduMarker) {
                                            if(ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 4)!=null){ ASMUtils.getInterface("deeaa47453863bbaec05149842f0e103", 4).accessFunc(4,new Object[]{cBaiduMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragStart(cBaiduMarker);
                                            }
                                        }
                                    }).build();
                    baiduBubble.isBubble = true;
                    baiduMarker.setBubble(baiduBubble);
                }
                // Only the main marker's add() is called here; the bubble is reached only through
                // the setBubble link above.
                baiduMarker.add();

                return baiduMarker;
            } else if (mMapView instanceof CGoogleMapView) {
                // Google path: the builder has no caching or animation setters, so suitForRecycle
                // and addWithAnimation have no effect on Google; the callbacks relay the same four
                // events as on Baidu.
                CGoogleMarker googleMarker = new CGoogleMarker.MarkerBuilder().setMapMarkerModel(mapMarkerModel)
                        .setBindedMapView((CGoogleMapView) mMapView).setExtraInfo(extraInfo).setMarkerCallback(new CMapMarkerCallback<CGoogleMarker>() {
                            @Override
                            public void onMarkerClick(CGoogleMarker cGoogleMarker) {
                                if(ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 1)!=null){ ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 1).accessFunc(1,new Object[]{cGoogleMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerClick(cGoogleMarker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CGoogleMarker cGoogleMarker) {
                                if(ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 2)!=null){ ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 2).accessFunc(2,new Object[]{cGoogleMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerDrag(cGoogleMarker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CGoogleMarker cGoogleMarker) {
                                if(ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 3)!=null){ ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 3).accessFunc(3,new Object[]{cGoogleMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerDragEnd(cGoogleMarker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CGoogleMarker cGoogleMarker) {
                                if(ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 4)!=null){ ASMUtils.getInterface("a52ed44f7d8b650032daa02710294a0b", 4).accessFunc(4,new Object[]{cGoogleMarker},this);return;}
                                if (callback != null) {
                                    callback.onMarkerDragStart(cGoogleMarker);
                                }
                            }
                        }).build();
                // Same bubble wiring as the Baidu path: own callback relay, isBubble flag, and
                // attachment to the main marker before add().
                if (bubbleMarkerModel != null) {
                    CGoogleMarker googleBubble = new CGoogleMarker.MarkerBuilder().setMapMarkerModel(bubbleMarkerModel)
                            .setBindedMapView((CGoogleMapView) mMapView).setMarkerCallback(
                                    new CMapMarkerCallback<CGoogleMarker>() {
                                        @Override
                                        public void onMarkerClick(CGoogleMarker cGoogleMarker) {
                                            if(ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 1)!=null){ ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 1).accessFunc(1,new Object[]{cGoogleMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerClick(cGoogleMarker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDrag(CGoogleMarker cGoogleMarker) {
                                            if(ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 2)!=null){ ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 2).accessFunc(2,new Object[]{cGoogleMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDrag(cGoogleMarker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragEnd(CGoogleMarker cGoogleMarker) {
                                            if(ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 3)!=null){ ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 3).accessFunc(3,new Object[]{cGoogleMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragEnd(cGoogleMarker);
                                            }
                                        }

                                        @Override
                                        public void onMarkerDragStart(CGoogleMarker cGoogleMarker) {
                                            if(ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 4)!=null){ ASMUtils.getInterface("abdc46a5cf78a44fe9a54cc6b1c0db09", 4).accessFunc(4,new Object[]{cGoogleMarker},this);return;}
                                            if (bubbleCallback != null) {
                                                bubbleCallback.onMarkerDragStart(cGoogleMarker);
                                            }
                                        }
                                    }).build();
                    googleBubble.isBubble = true;
                    googleMarker.setBubble(googleBubble);
                }
                googleMarker.add();
                return googleMarker;
            }
        }
        // Reached only when mMapView is null or is neither engine type; the model's coordinate may
        // already have been converted at this point.
        return null;
    }

    public void addMarkers(List<CtripMapMarkerModel> mapMarkerModels,
                           List<CMapMarkerCallback<CMapMarker>> mapMarkerCallbacks,
                           OnMarkersAddListener onMarkersAddListener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 41)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 41).accessFunc(41,new Object[]{mapMarkerModels,mapMarkerCallbacks,onMarkersAddListener},this);return;}
    }

    /**
     * 弹窗展示pin时的接口
     * @param mapMarker,CMapMarker类型,
     */
    public void showBubble(CMapMarker mapMarker) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 42)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 42).accessFunc(42,new Object[]{mapMarker},this);return;}
        if (checkIfMarkerMatchedMap(mapMarker)) {
            mapMarker.showBubble();
        }
    }

    /**
     * Same match check as showBubble; the flag is handed to the marker's own showBubble overload.
     */
    public void showBubble(CMapMarker mapMarker, boolean isNeedChangestatus) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 43)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 43).accessFunc(43,new Object[]{mapMarker,new Byte(isNeedChangestatus ? (byte) 1 : (byte) 0)},this);return;}
        if (checkIfMarkerMatchedMap(mapMarker)) {
            mapMarker.showBubble(isNeedChangestatus);
        }
    }

    /**
     * Hides the marker's bubble only when the marker matches the current engine.
     */
    public void hideBubble(CMapMarker mapMarker) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 44)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 44).accessFunc(44,new Object[]{mapMarker},this);return;}
        if (checkIfMarkerMatchedMap(mapMarker)) {
            mapMarker.hideBubble();
        }
    }

    /**
     * Sets the marker's selected state only when it matches the current engine; otherwise nothing
     * changes.
     */
    public void updateSelectedStatus(CMapMarker mapMarker, boolean status) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 45)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 45).accessFunc(45,new Object[]{mapMarker,new Byte(status ? (byte) 1 : (byte) 0)},this);return;}
        if (checkIfMarkerMatchedMap(mapMarker)) {
            mapMarker.updateSelectedStatus(status);
        }
    }

    /**
     * Raises the marker above others only when it matches the current engine.
     */
    public void setToTop(CMapMarker mapMarker) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 46)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 46).accessFunc(46,new Object[]{mapMarker},this);return;}
        if (checkIfMarkerMatchedMap(mapMarker)) {
            mapMarker.setToTop();
        }
    }

    /**
     * Shows the current-location mark with the location helper's Baidu or Google method, chosen by
     * the engine's type.
     */
    public void showCurrentLocation() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 47)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 47).accessFunc(47,new Object[0],this);return;}
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMap();
            } else if (mMapView instanceof CGoogleMapView) {
                mMapLocation.showCurrentLocationMarkOnGoogleMap();
            }
        }
    }

    /**
     * Has no explicit mMapView null check, but both instanceof tests are false for null, so a
     * missing engine still leaves the call doing nothing.
     */
    public void showCurrentLocation(CMapLocation.OnLocationMarkerShowedListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 48)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 48).accessFunc(48,new Object[]{listener},this);return;}
        if (mMapLocation != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMap(listener);
            } else if (mMapView instanceof CGoogleMapView) {
                mMapLocation.showCurrentLocationMarkOnGoogleMap(listener);
            }
        }
    }

    /**
     * Baidu only: on Google the padding map is ignored and nothing is shown.
     */
    public void showCurrentLocationWithPadding(Map<String, Integer> paddingMap) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 49)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 49).accessFunc(49,new Object[]{paddingMap},this);return;}
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMapWithPadding(paddingMap);
            }
        }
    }

    /**
     * Baidu only: on Google continuous location is not started.
     */
    public void showCurrentContinuousLocation() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 50)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 50).accessFunc(50,new Object[0],this);return;}
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentContinuousLocationOnBaiduMap();
            }
        }
    }

    /**
     * Baidu only; the flag is handed to the helper unchanged.
     */
    public void showCurrentContinuousLocation(boolean isBlueDotMode) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 51)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 51).accessFunc(51,new Object[]{new Byte(isBlueDotMode ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentContinuousLocationOnBaiduMap(isBlueDotMode);
            }
        }
    }

    /**
     * Baidu only, matching the two methods that start continuous location.
     */
    public void stopContinuousLocation() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 52)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 52).accessFunc(52,new Object[0],this);return;}
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.stopContinuousLocationOnBaiduMap();
            }
        }
    }

    @Override
    public void disableInfoWindow() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 53)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 53).accessFunc(53,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.disableInfoWindow();
        }
    }

    @Override
    public void hideAllBubbles() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 54)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 54).accessFunc(54,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.hideAllBubbles();
        }
    }

    /**
     * True only when both the engine and the marker are non-null and belong to the same engine
     * family; e.g. a CGoogleMarker passed while a CBaiduMapView is wrapped gives false.
     */
    private boolean checkIfMarkerMatchedMap(CMapMarker mapMarker) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 55)!=null){return (boolean)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 55).accessFunc(55,new Object[]{mapMarker},this);}
        if (mMapView != null
                && mapMarker != null
                && ((mMapView instanceof CBaiduMapView && mapMarker instanceof CBaiduMarker) || (mMapView instanceof CGoogleMapView && mapMarker instanceof
                CGoogleMarker))) {
            return true;
        }
        return false;
    }

    @Override
    public void removeMarker(CMapMarker mapMarker) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 56)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 56).accessFunc(56,new Object[]{mapMarker},this);return;}
        if (mMapView != null) {
            mMapView.removeMarker(mapMarker);
        }
    }

    @Override
    public void clearMarker() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 57)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 57).accessFunc(57,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.clearMarker();
        }
    }

    @Override
    public void clearRouter() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 58)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 58).accessFunc(58,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.clearRouter();
        }
    }

    @Override
    public void zoomToSpan(CtripMapLatLng northeast, CtripMapLatLng southwest) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 59)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 59).accessFunc(59,new Object[]{northeast,southwest},this);return;}
        if (mMapView != null) {
            mMapView.zoomToSpan(northeast, southwest);
        }
    }

    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng northeast, CtripMapLatLng southwest, Map<String, Integer> paddingMap, boolean changeStatus) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 60)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 60).accessFunc(60,new Object[]{northeast,southwest,paddingMap,new Byte(changeStatus ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.zoomToSpanWithPadding(northeast, southwest, paddingMap, changeStatus);
        }
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> CtripMapLatLngList, Map<String, Integer> paddingMap, boolean changeStatus) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 61)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 61).accessFunc(61,new Object[]{CtripMapLatLngList,paddingMap,new Byte(changeStatus ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.zoomToSpanWithPadding(CtripMapLatLngList, paddingMap, changeStatus);
        }
    }

    @Override
    public void setMapCenter(CtripMapLatLng point) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 62)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 62).accessFunc(62,new Object[]{point},this);return;}
        if (mMapView != null) {
            mMapView.setMapCenter(point);
        }
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng point, double zoomLevel, boolean changeStatus) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 63)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 63).accessFunc(63,new Object[]{point,new Double(zoomLevel),new Byte(changeStatus ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.setMapCenterWithZoomLevel(point, zoomLevel, changeStatus);
        }
    }

    @Override
    public void searchRoute(CtripMapRouterModel mapRouterModel) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 64)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 64).accessFunc(64,new Object[]{mapRouterModel},this);return;}
        if (mMapView != null) {
            mMapView.searchRoute(mapRouterModel);
        }
    }

    @Override
    public void searchRoute(CtripMapRouterModel mapRouterModel, CMapRouterCallback<BaseRouter> callback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 65)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 65).accessFunc(65,new Object[]{mapRouterModel,callback},this);return;}
        if (mMapView != null) {
            mMapView.searchRoute(mapRouterModel, callback);
        }
    }

    @Override
    public BaseRouter buildRouter(CtripMapRouterModel mapRouterModel, Bundle extraInfo, CMapRouterCallback<BaseRouter> callback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 66)!=null){return (BaseRouter)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 66).accessFunc(66,new Object[]{mapRouterModel,extraInfo,callback},this);}
        if (mMapView != null) {
            return mMapView.buildRouter(mapRouterModel, extraInfo, callback);
        }
        return null;
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> latLngList, int width, int color, boolean isoffsetLatlng, boolean needToTop) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 67)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 67).accessFunc(67,new Object[]{latLngList,new Integer(width),new Integer(color),new Byte(isoffsetLatlng ? (byte) 1 : (byte) 0),new Byte(needToTop ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.drawPolyline(latLngList, width, color, isoffsetLatlng, needToTop);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> latLngList, int strokeWidth, int strokeColor, int fillColor,
                            boolean isoffsetLatlng) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 68)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 68).accessFunc(68,new Object[]{latLngList,new Integer(strokeWidth),new Integer(strokeColor),new Integer(fillColor),new Byte(isoffsetLatlng ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.drawPolygon(latLngList, strokeWidth, strokeColor, fillColor, isoffsetLatlng);
        }
    }

    @Override
    public void drawArcLine(CtripMapLatLng startLat, CtripMapLatLng endLat, int width, int color,
                            boolean isoffsetLatlng, boolean needToTop) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 69)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 69).accessFunc(69,new Object[]{startLat,endLat,new Integer(width),new Integer(color),new Byte(isoffsetLatlng ? (byte) 1 : (byte) 0),new Byte(needToTop ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.drawArcLine(startLat, endLat, width, color, isoffsetLatlng, needToTop);
        }
    }

    @Override
    public void clearAllPolyLineForProxyView() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 70)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 70).accessFunc(70,new Object[0],this);return;}
        if (mMapView != null) {
            mMapView.clearAllPolyLineForProxyView();
        }
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel mapRouterModel, RouterSearchCallback callback) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 71)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 71).accessFunc(71,new Object[]{mapRouterModel,callback},this);return;}
        if (mMapView != null) {
            mMapView.calculatePathInfo(mapRouterModel, callback);
        }
    }

    /**
     * Baidu only: projects both coordinates to screen pixels, averages them with integer division,
     * and turns the pixel back into a coordinate, so the result is the midpoint on screen, not
     * along the earth. Example: pixels (100, 200) and (301, 400) give (200, 300). Returns null on
     * Google, for a null input, or when either projection is null.
     */
    public CtripMapLatLng getMidLatlng(CtripMapLatLng latlng1, CtripMapLatLng latlng2) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 72)!=null){return (CtripMapLatLng)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 72).accessFunc(72,new Object[]{latlng1,latlng2},this);}
        if (latlng1 != null && latlng2 != null) {
            if (mMapView instanceof CBaiduMapView) {
                Point screenPoint1 = ((CBaiduMapView) mMapView).convertCoordinate(latlng1);
                Point screenPoint2 = ((CBaiduMapView) mMapView).convertCoordinate(latlng2);
                if (screenPoint1 != null && screenPoint2 != null) {
                    final Point midScreenPoint = new Point((screenPoint1.x + screenPoint2.x) / 2, (screenPoint1.y + screenPoint2.y) / 2);
                    CtripMapLatLng midLat = ((CBaiduMapView) mMapView).convertPointToLatLng(midScreenPoint);
                    // Called for its effect on midLat; its return value is not used.
                    midLat.convertGCJ02LatLng();
                    return midLat;
                }
            }
        }
        return null;
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 73)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 73).accessFunc(73,new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.enableMapCustomStyle(enable);
        }
    }

    @Override
    public boolean isMapCustomStyleEnable() {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 74)!=null){return (boolean)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 74).accessFunc(74,new Object[0],this);}
        if (mMapView != null && mMapView.isMapCustomStyleEnable()) {
            return true;
        }
        return false;
    }

    /**
     * Baidu only; on Google the style path is ignored.
     */
    public void setCustomMapStyleFile(Context context, String stylePath) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 75)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 75).accessFunc(75,new Object[]{context,stylePath},this);return;}
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setCustomMapStyleFileV2(context, stylePath);
        }
    }

    @Override
    public void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener onPointInScreenResultListener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 76)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 76).accessFunc(76,new Object[]{latLng,onPointInScreenResultListener},this);return;}
        if (mMapView != null) {
            mMapView.isPointInScreen(latLng, onPointInScreenResultListener);
        }
    }

    /**
     * Synchronous form for Baidu only; on Google it returns false, so false does not by itself
     * mean the point is off screen.
     */
    public boolean isPointInScreen(CtripMapLatLng latLng) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 77)!=null){return (boolean)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 77).accessFunc(77,new Object[]{latLng},this);}
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).isPointInScreen(latLng);
        }
        return false;
    }

    @Override
    public void getMapRect(MapRectResultListener mapRectResultListener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 78)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 78).accessFunc(78,new Object[]{mapRectResultListener},this);return;}
        if (mMapView != null) {
            mMapView.getMapRect(mapRectResultListener);
        }
    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> CtripMapLatLngList) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 79)!=null){return (CtripMapLatLng)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 79).accessFunc(79,new Object[]{CtripMapLatLngList},this);}
        if (mMapView != null) {
            return mMapView.getBoundsCenter(CtripMapLatLngList);
        }
        return null;
    }

    @Override
    public void convertLatLngToPoint(CtripMapLatLng latLng, final OnMapCoordinateConvertedToPointListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 80)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 80).accessFunc(80,new Object[]{latLng,listener},this);return;}
        if (mMapView != null) {
            mMapView.convertLatLngToPoint(latLng, listener);
        }
    }

    @Override
    public void convertPointToLatLng(final ctrip.android.map.model.Point point, final OnMapPointConvertedToCoordinateListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 81)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 81).accessFunc(81,new Object[]{point,listener},this);return;}
        if (mMapView != null) {
            mMapView.convertPointToLatLng(point, listener);
        }
    }

    /**
     * Converts screen points one at a time by chaining SyncTasks: each task asks the engine for
     * its point, and when that answer arrives it stores the result and starts the next task. Needs
     * an engine, a non-empty list and a listener, or nothing happens. Null answers are dropped, so
     * the result list can be shorter than the input and positions can shift; if the engine never
     * answers a point, the chain stops and the listener is not called.
     */
    public void convertPointsToLatLngs(final List<ctrip.android.map.model.Point> pointList, final OnMapPointConvertedToCoordinateListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 82)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 82).accessFunc(82,new Object[]{pointList,listener},this);return;}
        if (mMapView != null && pointList != null && !pointList.isEmpty() && listener != null) {
            final List<CtripMapLatLng> results = new ArrayList<>();
            // One task per point, linked below into a single chain.
            SyncTask[] tasks = new SyncTask[pointList.size()];
            for (int x = 0; x < pointList.size(); x++) {
                final ctrip.android.map.model.Point point = pointList.get(x);
                // One-based position; when it equals the list size, this task is the last and its
                // answer ends the chain.
                final int nextIndex = x + 1;
                tasks[x] = new SyncTask() {
                    @Override
                    public void run() {
                        if(ASMUtils.getInterface("123be59d8de1dd710e994bd312fa43ba", 1)!=null){ ASMUtils.getInterface("123be59d8de1dd710e994bd312fa43ba", 1).accessFunc(1,new Object[0],this);return;}
                        // Uses the engine's single-point conversion; only the single-result
                        // callback moves the chain on, and the list form below is left empty.
                        mMapView.convertPointToLatLng(point, new OnMapPointConvertedToCoordinateListener() {
                            @Override
                            public void onResult(CtripMapLatLng ctripMapLatLng) {
                                if(ASMUtils.getInterface("28aec30b77959c27584749fe43ed3ab6", 1)!=null){ ASMUtils.getInterface("28aec30b77959c27584749fe43ed3ab6", 1).accessFunc(1,new Object[]{ctripMapLatLng},this);return;}
                                if (ctripMapLatLng != null) {
                                    results.add(ctripMapLatLng);
                                }
                                // Starts the next point before the end check; the last task has no
                                // next, so only its own answer reaches the end check.
                                if (next() != null) {
                                    next().run();
                                }
                                // Example with 3 points: answers for tasks 1 and 2 start tasks 2
                                // and 3, and task 3's answer, with nextIndex 3 equal to size 3,
                                // delivers the collected list.
                                if (nextIndex == pointList.size()) {
                                    listener.onResult(results);
                                }
                            }

                            @Override
                            public void onResult(List<CtripMapLatLng> list) {
                            if(ASMUtils.getInterface("28aec30b77959c27584749fe43ed3ab6", 2)!=null){ ASMUtils.getInterface("28aec30b77959c27584749fe43ed3ab6", 2).accessFunc(2,new Object[]{list},this);return;}

                            }
                        });
                    }
                };
            }
            // A single-point list has no links; its only task is both first and last.
            if (tasks.length > 1) {
                for (int x = 0; x < tasks.length - 1; x++) {
                    tasks[x].setNext(tasks[x + 1]);
                }
            }
            tasks[0].run();
        }
    }

    /**
     * 获取坐标点对应的经纬度
     * On Google maps the points are interpolated linearly within the visible bounds.
     */
    public void convertPointsToLatLngsV2(final List<ctrip.android.map.model.Point> points, final OnMapPointConvertedToCoordinateListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 83)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 83).accessFunc(83,new Object[]{points,listener},this);return;}
        if (points != null && !points.isEmpty() && listener != null) {
            if (mMapView instanceof CBaiduMapView) {
                final CBaiduMapView baiduMapView = (CBaiduMapView) mMapView;
                baiduMapView.convertPointsToLatLngs(points, listener);
            } else if (mMapView instanceof CGoogleMapView) {
                // Google: the visible bounds come from getMapProperties, so the answer is async
                // and depends on the JSON parse above having produced both corners.
                getMapProperties(new OnMapPropertiesGetListener() {
                    @Override
                    public void onMapPropertiesGet(CMapProperty mapProperty) {
                        if(ASMUtils.getInterface("7314882035912f60feea91e16f1b52b6", 1)!=null){ ASMUtils.getInterface("7314882035912f60feea91e16f1b52b6", 1).accessFunc(1,new Object[]{mapProperty},this);return;}
                        // When the parse left no bounds or a corner is missing, the listener is
                        // not called at all, not even with an empty list.
                        if (mapProperty != null && mapProperty.getVisibleBound() != null && mapProperty.getVisibleBound().getNortheast() != null && mapProperty.getVisibleBound().getSouthwest() != null) {
                            List<CtripMapLatLng> CtripMapLatLngList = new ArrayList<>();
                            CtripMapLatLngBounds gmsBounds = mapProperty.getVisibleBound();
                            double northEastLat = gmsBounds.northeast.getLatitude();
                            double northEastLng = gmsBounds.northeast.getLongitude();
                            double southWestLat = gmsBounds.southwest.getLatitude();
                            double southWestLng = gmsBounds.southwest.getLongitude();
                            // Bounds spans in degrees. Example: NE (40.0, 117.0), SW (39.0, 116.0)
                            // and a view 1000 wide by 2000 high; point (500, 1000) gives latFactor
                            // 1000*1.0/2000 = 0.5 and lngFactor 500*1.0/1000 = 0.5, so the result
                            // is (39.5, 116.5).
                            double absLat = Math.abs(southWestLat - northEastLat);
                            double absLng = Math.abs(southWestLng - northEastLng);
                            for (ctrip.android.map.model.Point item : points) {
                                // y is measured down from the top edge and subtracted from the
                                // north latitude; x is measured from the left edge and added to
                                // the west longitude. The measured size is read at call time, so
                                // before layout it is 0 and the division gives NaN or infinity.
                                double latFactor = item.y * absLat / ((CGoogleMapView) mMapView).getMeasuredHeight();
                                double lngFactor = item.x * absLng / ((CGoogleMapView) mMapView).getMeasuredWidth();
                                // Results are tagged WGS84, one per input point, in input order.
                                CtripMapLatLng CtripMapLatLng = new CtripMapLatLng(GeoType.WGS84, northEastLat - latFactor, southWestLng + lngFactor);
                                CtripMapLatLngList.add(CtripMapLatLng);
                            }
                            listener.onResult(CtripMapLatLngList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adapts the engine's load callback to the shared OnMapLoadedCallback; nothing is registered
     * when there is no engine or the listener is null.
     */
    public void setMapLoadedCallbackListener(final OnMapLoadedCallback listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 84)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 84).accessFunc(84,new Object[]{listener},this);return;}
        if (mMapView != null && listener != null) {
            // Baidu's callback has only a loaded event, so onMapLoadFailed is reached only on the
            // Google path.
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView).setMapLoadedCallbackListener(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        if(ASMUtils.getInterface("630135b79271c14a2fadc579d02c951a", 1)!=null){ ASMUtils.getInterface("630135b79271c14a2fadc579d02c951a", 1).accessFunc(1,new Object[0],this);return;}
                        listener.onMapLoaded();
                    }
                });
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).setGMapLoadCallback(new OnGMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                    if(ASMUtils.getInterface("d588abebc7278e00a75a70aca18a1af8", 1)!=null){ ASMUtils.getInterface("d588abebc7278e00a75a70aca18a1af8", 1).accessFunc(1,new Object[0],this);return;}
                        listener.onMapLoaded();
                    }

                    @Override
                    public void onMapLoadFailed() {
                    if(ASMUtils.getInterface("d588abebc7278e00a75a70aca18a1af8", 2)!=null){ ASMUtils.getInterface("d588abebc7278e00a75a70aca18a1af8", 2).accessFunc(2,new Object[0],this);return;}
                        listener.onMapLoadFailed();
                    }
                });
            }
        }
    }

    /**
     * Adapts engine map clicks into CtripMapLatLng for the listener; nothing is registered without
     * an engine or with a null listener.
     */
    public void setOnMapClickListener(final OnMapTouchListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 85)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 85).accessFunc(85,new Object[]{listener},this);return;}
        if (mMapView != null && listener != null) {
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView).setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        if(ASMUtils.getInterface("183f53b1245729e3891d5ab7d6d6b8a6", 1)!=null){ ASMUtils.getInterface("183f53b1245729e3891d5ab7d6d6b8a6", 1).accessFunc(1,new Object[]{latLng},this);return;}
                        // Baidu click coordinates are wrapped as BD09 without conversion; a null
                        // LatLng is dropped.
                        if (latLng != null) {
                            CtripMapLatLng temp = new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
                            listener.onMapTouch(temp);
                        }
                    }

                    // POI clicks are left empty on Baidu, so tapping a POI does not reach the
                    // listener.
                    @Override
                    public void onMapPoiClick(MapPoi mapPoi) {
                    if(ASMUtils.getInterface("183f53b1245729e3891d5ab7d6d6b8a6", 2)!=null){ ASMUtils.getInterface("183f53b1245729e3891d5ab7d6d6b8a6", 2).accessFunc(2,new Object[]{mapPoi},this);return;}

                    }
                });
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).setOnMapClickListener(new OnGMapClickListener() {
                    @Override
                    public void onGMapClick(CtripMapLatLng CtripMapLatLng) {
                    if(ASMUtils.getInterface("e76ef77b680b59696dc73dc1eb5c0757", 1)!=null){ ASMUtils.getInterface("e76ef77b680b59696dc73dc1eb5c0757", 1).accessFunc(1,new Object[]{CtripMapLatLng},this);return;}
                        // Google hands over a CtripMapLatLng already; only a null one is filtered.
                        if (CtripMapLatLng != null) {
                            listener.onMapTouch(CtripMapLatLng);
                        }
                    }
                });
            }
        }
    }

    /**
     * Relays zoom and center changes to one listener. On Baidu both are reported only when a
     * change finishes, zoom first and then the BD09 center; on Google two separate engine
     * listeners report each change as it happens.
     */
    public void setOnMapStatusChangeListener(final OnMapStatusChangeListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 86)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 86).accessFunc(86,new Object[]{listener},this);return;}
        if (mMapView != null && listener != null) {
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView)
                        .setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                            // The start and in-progress Baidu events are left empty, so the
                            // listener hears nothing until the change finishes.
                            @Override
                            public void onMapStatusChangeStart(MapStatus mapStatus) {
                                if(ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 1)!=null){ ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 1).accessFunc(1,new Object[]{mapStatus},this);return;}

                            }

                            @Override
                            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                            if(ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 2)!=null){ ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 2).accessFunc(2,new Object[]{mapStatus,new Integer(i)},this);return;}

                            }

                            @Override
                            public void onMapStatusChange(MapStatus mapStatus) {
                            if(ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 3)!=null){ ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 3).accessFunc(3,new Object[]{mapStatus},this);return;}

                            }

                            @Override
                            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                            if(ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 4)!=null){ ASMUtils.getInterface("623fce5ed939e40dbdfa34aa28c6e61c", 4).accessFunc(4,new Object[]{mapStatus},this);return;}
                                if (mapStatus != null) {
                                    // Zoom is reported even when the status has no target, in
                                    // which case the center call is skipped.
                                    listener.onZoomChange(mapStatus.zoom);
                                    if (mapStatus.target != null) {
                                        CtripMapLatLng CtripMapLatLng = new CtripMapLatLng(GeoType.BD09, mapStatus
                                                .target.latitude, mapStatus.target.longitude);
                                        listener.onMapCenterChange(CtripMapLatLng);
                                    }
                                }
                            }
                        });
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).setZoomChangeListener(new OnGMapZoomChangeListener() {
                    @Override
                    public void gMapZoomChange(double v) {
                    if(ASMUtils.getInterface("357e41b031c7fa0dddae0e0bee14c856", 1)!=null){ ASMUtils.getInterface("357e41b031c7fa0dddae0e0bee14c856", 1).accessFunc(1,new Object[]{new Double(v)},this);return;}
                        listener.onZoomChange(v);
                    }
                });
                ((CGoogleMapView) mMapView).setCenterChangeListener(new OnGMapCenterChangeListener() {
                    @Override
                    public void gMapCenterChange(CtripMapLatLng CtripMapLatLng) {
                    if(ASMUtils.getInterface("c9d4cc443b8ffdf1271f602b23eba6c1", 1)!=null){ ASMUtils.getInterface("c9d4cc443b8ffdf1271f602b23eba6c1", 1).accessFunc(1,new Object[]{CtripMapLatLng},this);return;}
                        // The Google center is passed on without a null check, unlike the Baidu
                        // path.
                        listener.onMapCenterChange(CtripMapLatLng);
                    }
                });
            }
        }
    }

    @Override
    public void setMapTouchable(boolean touchable) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 87)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 87).accessFunc(87,new Object[]{new Byte(touchable ? (byte) 1 : (byte) 0)},this);return;}
        if (mMapView != null) {
            mMapView.setMapTouchable(touchable);
        }
    }

    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> polyVertex, CtripMapLatLng point, OnPolygonContainsPointResult listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 88)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 88).accessFunc(88,new Object[]{polyVertex,point,listener},this);return;}
        if (mMapView != null) {
            mMapView.isPolygonContainsPoint(polyVertex, point, listener);
        }
    }

    /**
     * Synchronous Baidu-only form; returns false on Google or with no engine, so false does not
     * always mean outside.
     */
    public boolean isPolygonContainsPoint(List<CtripMapLatLng> polyVertex, CtripMapLatLng point) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 89)!=null){return (boolean)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 89).accessFunc(89,new Object[]{polyVertex,point},this);}
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).isPolygonContainsPoint(polyVertex, point);
        }
        return false;
    }

    @Override
    public void isPolygonContainsPointV2(List<Point> polyVertex, CtripMapLatLng point, OnPolygonContainsPointResult listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 90)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 90).accessFunc(90,new Object[]{polyVertex,point,listener},this);return;}
        if (mMapView != null) {
            mMapView.isPolygonContainsPointV2(polyVertex, point, listener);
        }
    }

    /**
     * Synchronous Baidu-only V2; false on Google or with no engine.
     */
    public boolean isPolygonContainsPointV2(List<Point> polyVertex, CtripMapLatLng point) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 91)!=null){return (boolean)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 91).accessFunc(91,new Object[]{polyVertex,point},this);}
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).isPolygonContainsPointV2(polyVertex, point);
        }
        return false;
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<Point> polyVertex) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 92)!=null){return (CtripMapLatLng)ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 92).accessFunc(92,new Object[]{polyVertex},this);}
        if (mMapView != null) {
            return mMapView.getCenterFromRegion(polyVertex);
        }
        return null;
    }

    /**
     * Baidu only; on Google the listener is not called.
     */
    public void targetToIndoorMapRegion(CtripMapLatLng latLng, boolean isFocus, OnIndoorMapInfoObtainedListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 93)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 93).accessFunc(93,new Object[]{latLng,new Byte(isFocus ? (byte) 1 : (byte) 0),listener},this);return;}
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).targetToIndoorMapRegion(latLng, isFocus, listener);
        }
    }

    /**
     * Baidu only; on Google the floor switch is ignored and the listener is not called.
     */
    public void switchIndoorMapFloor(String floorName, OnIndoorMapFloorSwitchListener listener) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 94)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 94).accessFunc(94,new Object[]{floorName,listener},this);return;}
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).switchIndoorMapFloor(floorName, listener);
        }
    }

    /**
     * Baidu only; the android Point is handed to the Baidu view's scale control setup, and on
     * Google nothing happens.
     */
    public void setupScaleControlPoint(Point referPointLatLng) {
    if(ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 95)!=null){ ASMUtils.getInterface("94985eaf41b21ced313631435d299cdd", 95).accessFunc(95,new Object[]{referPointLatLng},this);return;}
        //setting the reference point of the map scale
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setupScaleControl(referPointLatLng);
        }
    }
}
