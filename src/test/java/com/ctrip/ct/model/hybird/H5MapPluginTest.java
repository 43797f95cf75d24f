package com.ctrip.ct.model.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.baidu.location.LocationClient;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.map.location.GeoLocationHandlerTest;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoPoint;
import ctrip.geo.convert.GeoType;

/**
 * A web page of the home locates through the H5MapPlugin interface and asks for the address: the
 * answer carries the device's fix and the address the geocoding service (loopback) gives for it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class H5MapPluginTest {

    @After
    public void tearDown() {
        System.clearProperty("baidu.mapapi.search.url");
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void locateWithReverseAddressAnswersTheFixAndItsAddress() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            site.route("/map/reverse_geocoding/v3", r -> SOAHttpServerStub.Response.json(
                    "{\"status\":0,\"result\":{\"formatted_address\":\"上海市黄浦区人民大道200号\"}}"));
            System.setProperty("baidu.mapapi.search.url", site.baseUrl() + "/map");
            WebView page = GeoLocationHandlerTest.homeWebPageWithDeviceFix(site);
            H5MapPlugin plugin = (H5MapPlugin) shadowOf(page).getJavascriptInterface("H5MapPlugin");

            plugin.locate("{\"GPSType\":1,\"needReverseAddress\":true,\"callback\":\"onLocated\"}");
            String answer = GeoLocationHandlerTest.awaitScript(page, "javascript:onLocated(");

            JSONObject result = new JSONObject(answer.substring("javascript:onLocated(".length(), answer.length() - 1));
            assertEquals(0, result.getInt("statusCode"));
            assertEquals("上海市黄浦区人民大道200号", result.getString("address"));
            GeoPoint bd09 = GeoConvert.convertByGeoPoint(31.2304, 121.4737, GeoType.WGS84, GeoType.BD09).geoPoint;
            assertEquals(bd09.latitude, result.getDouble("latitude"), 1e-9);
            String asked = null;
            for (SOAHttpServerStub.Request request : site.getRequests()) {
                if (request.path.startsWith("/map/reverse_geocoding/v3")) {
                    asked = request.query;
                }
            }
            assertTrue(String.valueOf(asked), asked != null && asked.contains("location=" + bd09.latitude + "," + bd09.longitude));
        }
    }
}
