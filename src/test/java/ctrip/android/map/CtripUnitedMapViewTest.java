package ctrip.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ctrip.stubs.server.SOAHttpServerStub;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;

import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.CGoogleRouter;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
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

        // A route is planned by the page; its answer, matched by router id, fills the model.
        final List<Boolean> routed = new ArrayList<>();
        CtripMapRouterModel route = routeModel(48.8566, 2.3522, 48.8584, 2.2945);
        BaseRouter router = view.buildRouter(route, null, recorder(routed));
        router.draw();
        String id = ((CGoogleRouter) router).getRouterId();
        google.onRouteLineCallback("{\"routerId\":\"other\",\"status\":true,\"distance\":1}");
        google.onRouteLineCallback("{\"routerId\":\"" + id + "\",\"status\":true,\"distance\":4300,\"duration\":900,"
                + "\"points\":[{\"lat\":48.8566,\"lng\":2.3522},{\"lat\":48.8584,\"lng\":2.2945}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), routed);
        assertEquals(4300, route.mDistance, 0);
        assertEquals(900, route.mDuration, 0);
        assertEquals(2, router.getLinePoints().size());
        view.onDestroy();
    }

    @Test
    public void pointWestOfAVisibleAreaAcrossLongitudeZeroIsOffScreen() {
        CtripUnitedMapView view = new CtripUnitedMapView(app, null, centeredAt(GeoType.WGS84, 51.5074, -0.1278));
        CGoogleMapView google = (CGoogleMapView) view.getMapView();
        google.googleMapIsGoodV2("1");
        google.onMapLoaded();

        final List<Boolean> inScreen = new ArrayList<>();
        google.isPointInScreen(new CtripMapLatLng(GeoType.WGS84, 51.5, -1.0), inScreen::add);
        google.onMapProperties("{\"visibleRect\":{\"swLat\":51.3,\"swLng\":-0.5,\"neLat\":51.7,\"neLng\":0.3}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), inScreen);
        view.onDestroy();
    }

    @Test
    public void routerDestroyedWhileItsRouteIsPendingIgnoresTheLateAnswer() {
        CtripUnitedMapView view = new CtripUnitedMapView(app, null, centeredAt(GeoType.WGS84, 48.8566, 2.3522));
        CGoogleMapView google = (CGoogleMapView) view.getMapView();
        google.googleMapIsGoodV2("1");
        google.onMapLoaded();

        final List<Boolean> routed = new ArrayList<>();
        BaseRouter router = view.buildRouter(routeModel(48.8566, 2.3522, 48.8584, 2.2945), null, recorder(routed));
        router.draw();
        router.destory();
        google.onRouteLineCallback("{\"routerId\":\"" + ((CGoogleRouter) router).getRouterId() + "\",\"status\":true,"
                + "\"points\":[{\"lat\":48.8566,\"lng\":2.3522},{\"lat\":48.8584,\"lng\":2.2945}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(routed.isEmpty());
        view.onDestroy();
    }

    @Test
    public void routeOnTheBaiduMapIsAskedOfTheDirectionServiceAndDrawn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final List<String> asked = new ArrayList<>();
        server.createContext("/direction/v2/driving", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"status\":0,\"result\":{\"routes\":[{\"distance\":2100,\"duration\":480,\"steps\":["
                    + "{\"path\":\"121.48,31.23;121.485,31.235\"},{\"path\":\"121.485,31.235;121.49,31.24\"}]}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("baidu.mapapi.search.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            CtripUnitedMapView view = new CtripUnitedMapView(app, null, centeredAt(GeoType.GCJ02, 31.2304, 121.4737));
            BaiduMap map = ((CBaiduMapView) view.getMapView()).getBaiduMap();
            List<Boolean> routed = new ArrayList<>();
            CtripMapRouterModel route = routeModel(31.2304, 121.4737, 31.2400, 121.4900);

            view.buildRouter(route, null, recorder(routed)).draw();
            long deadline = System.currentTimeMillis() + 5000;
            while (routed.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(Arrays.asList(true), routed);
            assertTrue(asked.get(0), asked.get(0).contains("origin=" + route.mStartLatLng.convertBD02LatLng().latitude));
            assertEquals(2100, route.mDistance, 0);
            assertEquals(480, route.mDuration, 0);
            Polyline line = null;
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof Polyline) {
                    line = (Polyline) overlay;
                }
            }
            assertEquals(3, line.getPoints().size());
        } finally {
            System.clearProperty("baidu.mapapi.search.url");
            server.stop(0);
        }
    }

    @Test
    public void currentLocationIsMarkedOnTheBaiduMapWhereTheDeviceIs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setRadius(20f);
        fix.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDeviceLocation(fix);
        CTLocationManager.getInstance(app);
        // The city lookup after the fix goes to the SOA host: a loopback server that knows no city.
        SOAHttpServerStub server = new SOAHttpServerStub();
        FoundationLibConfig.init(app, "5000", "com.ctrip.ct", "1.0", "100", "32", "", "8888", new BaseInfoProvider() {
            public String getUserId() {
                return "u1";
            }

            public String getClientID() {
                return "12345678901234567890";
            }

            public String getUserAuth() {
                return "";
            }

            public String getUserSAuth() {
                return "";
            }

            public String getPushToken() {
                return "";
            }

            public String getFcmPushToken() {
                return "";
            }
        });
        DefaultCTHTTPUrlPolicy.soaBaseUrlHttps = server.baseUrl() + "/restapi/soa2/";
        DefaultCTHTTPUrlPolicy.soaBaseUrl = server.baseUrl() + "/restapi/soa2/";
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setAutoSetCookie(false).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()));
        try {
            CtripUnitedMapView view = new CtripUnitedMapView(app, null, centeredAt(GeoType.GCJ02, 31.2304, 121.4737));
            BaiduMap map = ((CBaiduMapView) view.getMapView()).getBaiduMap();
            final List<CtripMapLatLng> shown = new ArrayList<>();

            view.showCurrentLocation(new CMapLocation.OnLocationMarkerShowedListener() {
                @Override
                public void onMarkerShowed(CtripMapLatLng location) {
                    shown.add(location);
                }
            });
            long deadline = System.currentTimeMillis() + 8000;
            while (shown.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(1, shown.size());
            Marker onMap = null;
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof Marker) {
                    onMap = (Marker) overlay;
                }
            }
            assertEquals(shown.get(0).convertBD02LatLng(), onMap.getPosition());
            // The WGS84 fix comes back within metres of the device, in the map's own coordinates.
            assertTrue(Math.abs(shown.get(0).getLatitude() - 31.2304) < 0.01);
            view.onDestroy();
        } finally {
            LocationClient.setDeviceLocation(null);
            server.close();
        }
    }

    private static CtripMapRouterModel routeModel(double fromLat, double fromLng, double toLat, double toLng) {
        CtripMapRouterModel model = new CtripMapRouterModel();
        GeoType type = fromLat > 40 ? GeoType.WGS84 : GeoType.GCJ02;
        model.mStartLatLng = new CtripMapLatLng(type, fromLat, fromLng);
        model.mEndLatLng = new CtripMapLatLng(type, toLat, toLng);
        model.mRouterType = CtripMapRouterModel.RouterType.DRIVING;
        return model;
    }

    private static CMapRouterCallback<BaseRouter> recorder(final List<Boolean> results) {
        return new CMapRouterCallback<BaseRouter>() {
            @Override
            public void onMapRouterCallback(boolean result, BaseRouter router) {
                results.add(result);
            }

            @Override
            public void onMapRouterClickCallback(BaseRouter router) {
            }
        };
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
