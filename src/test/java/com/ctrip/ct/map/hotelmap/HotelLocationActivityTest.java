package com.ctrip.ct.map.hotelmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.map.location.GeoLocationHandlerTest;
import com.ctrip.ct.ui.activity.HomeActivityTabsTest;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A web page opens the hotel map through NativeScene.map with the route type: the map draws the
 * route from the device's fix to the hotel that the direction service (loopback) gives, and the
 * hotel's bubble navigates: its button offers the installed map app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class HotelLocationActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("baidu.mapapi.search.url");
        LocationClient.setDeviceLocation(null);
    }

    private static Polyline route(MapView mapView) {
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay instanceof Polyline) {
                return (Polyline) overlay;
            }
        }
        return null;
    }

    @Test
    public void theRouteTypeDrawsTheRouteAndTheBubbleNavigates() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            site.route("/map/direction/v2/driving", r -> SOAHttpServerStub.Response.json(
                    "{\"status\":0,\"result\":{\"routes\":[{\"distance\":2100,\"duration\":480,\"steps\":["
                            + "{\"path\":\"121.4848,31.2343;121.49,31.24\"},{\"path\":\"121.49,31.24;121.4966,31.2457\"}]}]}}"));
            System.setProperty("baidu.mapapi.search.url", site.baseUrl() + "/map");
            WebView page = GeoLocationHandlerTest.homeWebPageWithDeviceFix(site);
            Application app = (Application) page.getContext().getApplicationContext();
            PackageInfo baiduMapApp = new PackageInfo();
            baiduMapApp.packageName = "com.baidu.BaiduMap";
            shadowOf(app.getPackageManager()).installPackage(baiduMapApp);

            LeomaInterface bridge = (LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore");
            String openMap = "{\"InterAction\":2,"
                    + "\"Handler\":\"NativeScene.map\",\"CallBack\":\"map1\",\"Data\":{\"latitude\":\"31.2400\","
                    + "\"longitude\":\"121.4900\",\"source\":0,\"type\":\"route\",\"locDescription\":\"Hotel\"}}";
            bridge.Invoke(openMap);
            HotelLocationActivity screen = (HotelLocationActivity) AppHost.launch(app,
                    shadowOf(app).getNextStartedActivity(), 3000, 30000);
            // the page asking again while the map is open opens no second map
            bridge.Invoke(openMap);
            AppHost.idle(500);
            assertNull(shadowOf(app).getNextStartedActivity());
            MapView mapView = HomeActivityTabsTest.find((ViewGroup) screen.getWindow().getDecorView(), MapView.class);
            for (int i = 0; i < 50 && route(mapView) == null; i++) {
                AppHost.idle(100);
            }

            List<LatLng> points = route(mapView).getPoints();
            assertEquals(3, points.size());
            assertEquals(31.2343, points.get(0).latitude, 1e-9);
            assertEquals(31.2457, points.get(2).latitude, 1e-9);
            // the bubble over the hotel is on the map; a tap on its button offers the map app
            View navigate = mapView.findViewById(R.id.markerActionTxt);
            assertNotNull(navigate);
            int[] at = new int[2];
            int[] map = new int[2];
            navigate.getLocationInWindow(at);
            mapView.getLocationInWindow(map);
            float x = at[0] - map[0] + navigate.getWidth() / 2f;
            float y = at[1] - map[1] + navigate.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            AppHost.idle(500);

            Dialog picker = ShadowDialog.getLatestDialog();
            assertNotNull(picker);
            assertTrue(AppHost.screenTexts(screen).contains("百度地图"));
        }
    }
}
