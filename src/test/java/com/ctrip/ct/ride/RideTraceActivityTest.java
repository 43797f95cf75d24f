package com.ctrip.ct.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.ctrip.ct.R;
import com.ctrip.ct.common.RouterService;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.location.CtripMapLatLng;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.geo.convert.GeoType;

/**
 * A finished ride's trace, as the page hands it over: the trace screen draws it as a line with a
 * start and an end marker, and labels both ends with the places the geocoding service names.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class RideTraceActivityTest {

    @Test
    public void traceIsDrawnWithItsEndsNamed() throws Exception {
        try (SOAHttpServerStub server = new SOAHttpServerStub()) {
            server.route("/", r -> SOAHttpServerStub.Response.status(200));
            server.route("/map/reverse_geocoding/v3", r -> SOAHttpServerStub.Response.json(
                    "{\"status\":0,\"result\":{\"formatted_address\":\"上海市黄浦区\",\"sematic_description\":\"人民广场\",\"poiRegions\":[{\"name\":\"人民广场\"}]}}"));
            System.setProperty("baidu.mapapi.search.url", server.baseUrl() + "/map");
            Application app = AppHost.startApplication();
            AppStart.pointHomeLocationAt(server.baseUrl() + "/m/");
            ArrayList<CtripMapLatLng> trace = new ArrayList<>();
            trace.add(new CtripMapLatLng(GeoType.GCJ02, 31.2304, 121.4737));
            trace.add(new CtripMapLatLng(GeoType.GCJ02, 31.2350, 121.4800));
            trace.add(new CtripMapLatLng(GeoType.GCJ02, 31.2400, 121.4900));

            RouterService.startRideTraceActivity(trace);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(RideTraceActivity.class.getName(), next.getComponent().getClassName());
            RideTraceActivity activity = Robolectric.buildActivity(RideTraceActivity.class, next).setup().get();
            AppHost.idle(1000);

            ViewGroup container = activity.findViewById(R.id.mapContainer);
            CtripUnitedMapView mapView = (CtripUnitedMapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            BaiduMap map = ((CBaiduMapView) mapView.getMapView()).getBaiduMap();
            List<Polyline> lines = new ArrayList<>();
            List<Marker> markers = new ArrayList<>();
            for (Overlay overlay : map.getOverlays()) {
                if (overlay instanceof Polyline) {
                    lines.add((Polyline) overlay);
                } else if (overlay instanceof Marker) {
                    markers.add((Marker) overlay);
                }
            }
            assertEquals(1, lines.size());
            assertEquals(3, lines.get(0).getPoints().size());
            // start and end markers, then a card at each end named by the geocoding service
            assertEquals(4, markers.size());
        } finally {
            System.clearProperty("baidu.mapapi.search.url");
        }
    }
}
