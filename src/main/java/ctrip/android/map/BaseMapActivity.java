/*
 * Shows a map screen built from a JSON "map_params" intent extra that parses into MapParams.
 * onCreate sets up the CMapView, centres it on the first annotation and registers this activity
 * for center and zoom callbacks. onMapLoaded then places a marker for each annotation, shows
 * action items and an optional navigation button. The navigation click handler reads desPlace,
 * which onMapLoaded fills from the first annotation. Each annotation's hasAdded flag and a
 * SparseArray of icon markers keyed by list position keep a card bubble on the right marker
 * without adding that marker twice.
 */
package ctrip.android.map;

import ctrip.android.location.CtripMapLatLng;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import com.ctrip.ct.model.crn.CtripLatLng;
import ctrip.android.map.model.MapParams;
import ctrip.base.component.dialog.CtripAlertDialog;
import ctrip.android.map.util.MapNavigationUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.geo.convert.GeoType;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现地图的基本功能：导航、icon、气泡等
 */
public class BaseMapActivity extends Activity implements CMapView.OnMapCenterChange,
        CMapView.OnMapLoadedCallBack, CMapView.OnMapZoomChange {
    /**
     * Created only after params parse successfully. It is never assigned when the extra is missing
     * or invalid.
     */
    private CMapView mapView;
    private FrameLayout mContainer;

    /**
     * Navigation target, taken from annotation 0 in onMapLoaded. The navigation click listener
     * reads it at click time.
     */
    private NavigationData desPlace;
    /**
     * Parsed map_params payload. It stays null if parsing fails, which stops the rest of onCreate.
     */
    private MapParams params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CtripStatusBarUtil.setTransparentForWindow(this);
        setContentView(R.layout.activity_ctrip_map_sky);
        String data = getIntent().getStringExtra("map_params");
        try {
            // A parse exception is swallowed, so bad JSON behaves like a missing extra: params
            // stays null and the early return below leaves only the empty layout.
            params = JsonUtils.parse(data, MapParams.class);
        } catch (Exception e) {

        }
        if (params == null)
            return;
        MapParams.Annotation annotation = null;
        // Only the first annotation decides the initial centre.
        if (params.getAnnotationlist() != null && !params.getAnnotationlist().isEmpty())
            annotation = params.getAnnotationlist().get(0);
        mContainer = findViewById(R.id.ctrip_map_container);
        mapView = new CMapView(this);
        CMapProps mapProps = new CMapProps();

        CtripMapLatLng latLng = new CtripMapLatLng();
        // Without a first coordinate, no centre is set on mapProps and the map view's own default
        // applies.
        if (annotation != null && annotation.getCoordinate() != null) {
            latLng.setLatLng(annotation.getCoordinate().getLatitude(),
                    annotation.getCoordinate().getLongitude());
            // The type match ignores case. Any other value leaves the coordinate type at
            // CtripMapLatLng's default.
            if ("WGS84".equalsIgnoreCase(annotation.getCoordinate().getType()))
                latLng.setCoordinateType(GeoType.WGS84);
            else if ("GCJ02".equalsIgnoreCase(annotation.getCoordinate().getType()))
                latLng.setCoordinateType(GeoType.GCJ02);
            else if ("BD09".equalsIgnoreCase(annotation.getCoordinate().getType()))
                latLng.setCoordinateType(GeoType.BD09);
            mapProps.setMapLatLng(latLng);
        }

        // This local shadows the params field, which is why the zoom line below must use
        // this.params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(mapView, params);
        mapProps.setBizType("IBU");
        // -1 表示未指定初始缩放级别，使用默认值 8
        mapProps.setInitalZoomLevel(this.params.getInitZoomLevel() == -1 ?
                8.0 : this.params.getInitZoomLevel());
        mapView.initMap(mapProps, savedInstanceState,this);
        // Listeners are attached after initMap, so center and zoom changes are forwarded to the
        // empty handlers below.
        mapView.setOnMapCenterChange(this);
        mapView.setOnMapZoomChange(this);
        // 点击关闭事件
        mapView.setCloseMapClickListener(new CMapView.OnCloseMapClickListener() {
            @Override
            public void onCloseMap() {
                finish();
            }
        });
    }

        @Override
    public void onMapLoaded(boolean success) {
        // 地图初始化完毕时调用此接口
        SparseArray<CMapMarker> array = new SparseArray<>();
        if (params != null && params.getAnnotationlist() != null) {
            int annotationSize = params.getAnnotationlist().size();
            // Annotations are processed in list order. Whether a card's bubble lands on a new or
            // an existing marker depends on whether its target came earlier.
            for (int i = 0; i < annotationSize; i++) {
                CtripMapMarkerModel markerModel = null;
                MapParams.Annotation tempAnnotion = null;
                // desPlace is taken from annotation 0 even when that annotation has no coordinate.
                // In that case the navigation click does nothing.
                if (i == 0) {
                    tempAnnotion = params.getAnnotationlist().get(0);
                    desPlace = new NavigationData();
                    desPlace.setName(tempAnnotion.getTitle());
                    desPlace.setCoordinate(tempAnnotion.getCoordinate());
                }

                MapParams.Annotation annotation = params.getAnnotationlist().get(i);
                // marker
                markerModel = getMarkerModelFromAnnotation(annotation);

                if (annotation.getCoordinate() != null) {
                    // A card whose calloutOnIndex names a valid annotation with a coordinate
                    // becomes a bubble on that annotation's marker. Example: for [icon, card with
                    // calloutOnIndex 0], i=0 adds the icon and stores it at array[0]; i=1 finds
                    // the target already added and attaches the bubble to array.get(0).
                    if ((markerModel.mType == CtripMapMarkerModel.MarkerType.CARD) &&
                            (annotation.getCalloutOnIndex() < annotationSize) && (annotation.getCalloutOnIndex() != -1) &&
                            (params.getAnnotationlist().get(annotation.getCalloutOnIndex()).getCoordinate() != null)) {
                        MapParams.Annotation tagetAnnotion = params.getAnnotationlist().get(annotation.getCalloutOnIndex());
                        CtripMapMarkerModel tempModel = getMarkerModelFromAnnotation(tagetAnnotion);
                        CtripMapLatLng targetLatLng = new CtripMapLatLng();
                        // The target marker gets only latitude and longitude here. No coordinate
                        // type is set on it.
                        targetLatLng.setLatLng(tagetAnnotion.getCoordinate().getLatitude(), tagetAnnotion.getCoordinate().getLongitude());
                        tempModel.mCoordinate = targetLatLng;
                        if (!tagetAnnotion.hasAdded()) {
                            // The target marker is created together with its bubble. Example: for
                            // [card with calloutOnIndex 1, icon], i=0 creates the icon here, and
                            // i=1 then skips it because hasAdded is true.
                            CMapMarker marker = mapView.addMarkerWithBubble(tempModel, markerModel);
                            marker.showBubble();
                            tagetAnnotion.setHasAdded(true);
                        } else {
                            // array holds only icon markers added through addMarker. A target
                            // created by addMarkerWithBubble is not in it, so a second card
                            // pointing at that target gets null and shows nothing.
                            CMapMarker marker = array.get(annotation.getCalloutOnIndex());
                            if (marker != null) {
                                marker.setBubble(new CMapMarker(markerModel, null));
                                mapView.updateMarker(marker);
                                marker.showBubble();
                            }
                        }
                    } else {
                        // This path covers icons and cards without a usable callout index. A card
                        // here becomes a standalone marker at its own coordinate.
                        if (!annotation.hasAdded()) {
                            CtripMapLatLng latLng = new CtripMapLatLng();
                            latLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            markerModel.mCoordinate = latLng;
                            CMapMarker marker = mapView.addMarker(markerModel);
                            annotation.setHasAdded(true);
                            if (markerModel.mType == CtripMapMarkerModel.MarkerType.ICON) {
                                array.put(i, marker);
                            }
                        }
                    }
                }
            }

        }
        if (params != null && params.getMapActionItem() != null)
            mapView.showActionItems(params.getMapActionItem());
        if (params != null && params.getNavigate() != null) {
            MapParams.Navigate navigate = params.getNavigate();
            // Only the exact lowercase string "yes" turns navigation on.
            boolean needNav = "yes".equals(navigate.getShow());
            String mode = navigate.getMode();
            // The coordinate type is read once, at load time, and captured for the click handler.
            String desCoordType = (desPlace != null && desPlace.getCoordinate() != null) ? desPlace.getCoordinate().getType() : null;
            if (needNav) {
                mapView.showNavigation();
                mapView.setNavigationClickListener(new CMapView.OnNavigationClickListener() {
                    @Override
                    public void onNavigate() {
                        if (desPlace != null && desPlace.getCoordinate() != null) {
                            int naviType = MapNavigationUtil.NormalNav;
                            try {
                                CTCoordinate2D coord2d = new CTCoordinate2D(desPlace.getCoordinate().getLongitude(),
                                        desPlace.getCoordinate().getLatitude(), 10.0);
                                // The location is tested for the Taiwan or overseas case. An
                                // exception leaves naviType at NormalNav. Note that CTCoordinate2D
                                // takes longitude before latitude.
                                if (CTLocationUtil.isTaiwanLocation(coord2d) || CTLocationUtil.isOverseaLocation(coord2d)) {
                                    naviType = MapNavigationUtil.OverseaNav;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // destGPS stays empty. Both key pairs of destGCJ02 carry the same raw
                            // coordinate, whatever its type.
                            Bundle destGPS = new Bundle();
                            Bundle destGCJ02 = new Bundle();
                            destGCJ02.putDouble("mGeoLatStr", desPlace.getCoordinate().getLatitude());
                            destGCJ02.putDouble("mGeoLongStr", desPlace.getCoordinate().getLongitude());
                            destGCJ02.putDouble("mGeoLatStr_google", desPlace.getCoordinate().getLatitude());
                            destGCJ02.putDouble("mGeoLongStr_google", desPlace.getCoordinate().getLongitude());
                            // Chinese display strings for the map-app choices and the "install a
                            // map app" prompts, keyed as MapNavigationUtil expects.
                            Map<String, String> languageMap = new HashMap<>();
                            languageMap.put("key_hotel_map_baidu_name", "百度");
                            languageMap.put("key_hotel_map_gaode_name", "高德");
                            languageMap.put("key_hotel_map_google_name", "谷歌");
                            languageMap.put("key_hotel_map_no_google_map_tip", "请安装Google地图应用");
                            languageMap.put("key_hotel_map_no_map_tip", "请安装地图应用");
                            // This adapts MapNavigationUtil's dialog request to CtripAlertDialog
                            // and forwards the chosen item index back unchanged.
                            MapNavigationUtil.getInstance(BaseMapActivity.this).initLanguage(languageMap, new MapNavigationUtil.CTMapAlertDialogProxy() {
                                @Override
                                public void showDialog(Context context, String[] items, MapNavigationUtil.OnItemSelectedListener listener) {
                                    CtripAlertDialog.showAlert(context, null, items, null, new CtripAlertDialog.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(int which) {
                                            listener.onItemSelected(which);
                                        }
                                    });
                                }
                            });
                            // The type match is case-sensitive. "gcj02" maps to COMMON; any other
                            // value, including "GCJ02" or null, maps to GPS.
                            MapNavigationUtil.getInstance(BaseMapActivity.this).popMapNavigationDialog(destGPS,
                                    "", destGCJ02, desPlace.getName(), naviType,
                                    "gcj02".equals(desCoordType) ? CtripLatLng.CTLatLngType.COMMON : CtripLatLng.CTLatLngType.GPS,
                                    mode);

                        }
                    }
                });
            }
        }
    }



    /**
     * Builds a marker model without a coordinate, so callers must set mCoordinate before adding
     * it. It returns null for a null annotation. Any type other than exactly "icon", including
     * null, becomes CARD.
     */
    private CtripMapMarkerModel getMarkerModelFromAnnotation(MapParams.Annotation annotation) {
        CtripMapMarkerModel tempModel = null;
        if (annotation != null) {
            tempModel = new CtripMapMarkerModel();
            tempModel.mType = "icon".equals(annotation.getType()) ? CtripMapMarkerModel.MarkerType.ICON : CtripMapMarkerModel.MarkerType.CARD;
            tempModel.mCardType = annotation.getCardtype();
            tempModel.mIconType = annotation.getIcontype();
            tempModel.mIconStyle = annotation.getIconstyle();
            tempModel.mTitle = annotation.getTitle();
            tempModel.mSubTitle = annotation.getSubtitle();
        }
        return tempModel;
    }

    /**
     * No action on centre changes. This is a hook for subclasses.
     */
    @Override
    public void onMapCenterChange(CtripMapLatLng latLng) {
        // 地图中心点改变时调用此接口
    }

    /**
     * No action on zoom changes. This is a hook for subclasses.
     */
    @Override
    public void onMapZoomChange(double zoomLevel) {
        // 地图缩放级别改变时调用此接口
    }

    /**
     * Holder for the navigation target. In this class only name and coordinate are ever set;
     * address and cityId keep their defaults.
     */
    public static class NavigationData {

        private String name;
        private String address;
        private int cityId;
        private MapParams.Coordinate coordinate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public MapParams.Coordinate getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(MapParams.Coordinate coordinate) {
            this.coordinate = coordinate;
        }
    }

}
