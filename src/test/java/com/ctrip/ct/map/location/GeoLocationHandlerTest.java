package com.ctrip.ct.map.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.HomeActivityTabsTest;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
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
 * A web page of the home asks DeviceApp.geo_location for a Baidu fix twice in a row: each answer
 * carries the device's fix in Baidu's coordinates (bd09ll), the second fix the location client
 * repeats (the first is dropped).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class GeoLocationHandlerTest {

    @After
    public void tearDown() {
        LocationClient.setDeviceLocation(null);
    }

    /**
     * Starts the app to its home with the device at a fix in Shanghai (location allowed) and
     * returns the web page of its third tab.
     */
    public static WebView homeWebPageWithDeviceFix(SOAHttpServerStub site) throws Exception {
        HomeActivity home = HomeActivityTabsTest.startHome(site);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        LocationClient.setDeviceLocation(fix);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppHost.idle(500);
        return (WebView) ((WebViewComponent) CorpActivityNavigator.getInstance().currentWebActivity()
                .getCurrentWebView()).getWebView();
    }

    /** Lets the app run until the page's last evaluated script starts with prefix (10 s at most). */
    public static String awaitScript(WebView page, String prefix) throws InterruptedException {
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(prefix); i++) {
            AppHost.idle(100);
        }
        String script = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(script, script.startsWith(prefix));
        return script;
    }

    @Test
    public void aPageLocatesTwiceAndGetsTheDeviceFixInBaiduCoordinates() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            WebView page = homeWebPageWithDeviceFix(site);
            LeomaInterface bridge = (LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore");
            GeoPoint bd09 = GeoConvert.convertByGeoPoint(31.2304, 121.4737, GeoType.WGS84, GeoType.BD09).geoPoint;

            for (String callback : new String[]{"geo1", "geo2"}) {
                bridge.Invoke("{\"InterAction\":2,\"Handler\":\"DeviceApp.geo_location\",\"CallBack\":\"" + callback
                        + "\",\"Data\":{\"GPSType\":1}}");
                String prefix = "javascript:window.Leoma.CallBack(\"" + callback + "\",";
                String answer = awaitScript(page, prefix);
                JSONObject response = new JSONObject(answer.substring(prefix.length(), answer.length() - 1));
                assertEquals(0, response.getJSONObject("status").getInt("code"));
                JSONArray data = response.getJSONArray("data");
                assertEquals(bd09.longitude, data.getDouble(0), 1e-9);
                assertEquals(bd09.latitude, data.getDouble(1), 1e-9);
                assertEquals(1, data.getInt(2));
                // the providers stop a second after a fix; the page asks again after that
                AppHost.idle(1500);
            }
        }
    }
}
