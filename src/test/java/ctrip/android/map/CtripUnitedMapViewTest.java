package ctrip.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.GeoType;

@RunWith(RobolectricTestRunner.class)
public class CtripUnitedMapViewTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
    }

    private static CMapProps centeredAt(GeoType type, double lat, double lng) {
        CMapProps props = new CMapProps();
        props.setMapLatLng(new CtripMapLatLng(type, lat, lng));
        props.setInitalZoomLevel(14);
        props.setBizType("test");
        return props;
    }

    private static CtripMapMarkerModel hotel(GeoType type, double lat, double lng) {
        CtripMapMarkerModel model = new CtripMapMarkerModel();
        model.mType = CtripMapMarkerModel.MarkerType.ICON;
        model.mIconType = CtripMapMarkerModel.MarkerIconType.HOTEL;
        model.mCoordinate = new CtripMapLatLng(type, lat, lng);
        return model;
    }

    @Test
    public void centerInChinaGetsTheBaiduMapWhichHoldsTheMarkerAndLine() {
        CtripUnitedMapView view = new CtripUnitedMapView(app, null, centeredAt(GeoType.GCJ02, 31.2304, 121.4737));

        assertTrue(view.getMapView() instanceof CBaiduMapView);
        BaiduMap map = ((CBaiduMapView) view.getMapView()).getBaiduMap();
        CMapMarker marker = view.addMarker(hotel(GeoType.GCJ02, 31.2304, 121.4737), null);
        view.drawPolyline(new ArrayList<>(Arrays.asList(new CtripMapLatLng(GeoType.GCJ02, 31.2304, 121.4737),
                new CtripMapLatLng(GeoType.GCJ02, 31.2400, 121.4900))), 8, 0xFF2F8CFF, false, false);

        assertTrue(marker instanceof CBaiduMarker);
        Marker onMap = null;
        Polyline line = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                onMap = (Marker) overlay;
            } else if (overlay instanceof Polyline) {
                line = (Polyline) overlay;
            }
        }
        assertSame(onMap, marker.getMapMarker());
        assertEquals(new CtripMapLatLng(GeoType.GCJ02, 31.2304, 121.4737).convertBD02LatLng(), onMap.getPosition());
        assertEquals(2, line.getPoints().size());
        assertEquals(1, view.getAllAnnotations().size());
    }

    @Test
    public void centerOverseasGetsTheGooglePageWhichDrawsTheMarkerAndReportsItsTap() {
        CtripUnitedMapView view = new CtripUnitedMapView(app, null, centeredAt(GeoType.WGS84, 48.8566, 2.3522));

        assertTrue(view.getMapView() instanceof CGoogleMapView);
        CGoogleMapView google = (CGoogleMapView) view.getMapView();
        List<WebView> pages = new ArrayList<>();
        collectWebViews(google, pages);
        assertEquals(2, pages.size());
        String url = shadowOf(pages.get(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/googlemap/index.html?") && url.contains("initLat=48.8566"));

        final List<CMapMarker> tapped = new ArrayList<>();
        CMapMarker marker = view.addMarker(hotel(GeoType.WGS84, 48.8584, 2.2945), new CMapMarkerCallback<CMapMarker>() {
            @Override
            public void onMarkerClick(CMapMarker m) {
                tapped.add(m);
            }

            @Override
            public void onMarkerDrag(CMapMarker m) {
            }

            @Override
            public void onMarkerDragEnd(CMapMarker m) {
            }

            @Override
            public void onMarkerDragStart(CMapMarker m) {
            }
        });
        assertTrue(marker instanceof CGoogleMarker);

        // The page reports its host and load; queued commands then go out with the next one.
        google.googleMapIsGoodV2("1");
        google.onMapLoaded();
        view.setZoomLevel(15);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setZoomLevel(15.0);", shadowOf(pages.get(0)).getLastLoadedUrl());
        assertEquals(1, view.getAllAnnotations().size());

        google.onMarkerClick("{\"markerId\":\"" + marker.getMarkerKey() + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tapped.size());
        assertSame(marker, tapped.get(0));
        view.onDestroy();
    }

    private static void collectWebViews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
