package com.ctrip.ct.model.crn;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CRNLocatePluginTest {

    private SOAHttpServerStub server;

    @After
    public void tearDown() throws Exception {
        LocationClient.setDeviceLocation(null);
        if (server != null) {
            server.close();
        }
    }

    /** The city lookup after the fix goes to the SOA host: a loopback server that knows no city. */
    private void pointServicesAtLoopback() throws Exception {
        server = new SOAHttpServerStub();
        FoundationLibConfig.init(RuntimeEnvironment.getApplication(), "5000", "com.ctrip.ct", "1.0", "100",
                "32", "", "8888", new BaseInfoProvider() {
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
    }

    @Test
    public void locateAtCoordinateLevelAnswersTheDeviceFixAsGcj02() throws Exception {
        pointServicesAtLoopback();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setRadius(20f);
        fix.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDeviceLocation(fix);
        CRNPluginManager.get().registFunctions(Arrays.<CRNPlugin>asList(new CRNLocatePlugin()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object[]> answers = new ArrayList<>();
        WritableNativeMap params = new WritableNativeMap();
        params.putInt("locateLevel", 2);
        params.putInt("timeout", 5);
        params.putBoolean("isForceLocate", true);

        CRNPluginManager.get().invokeCallback(activity, "Location", "locate", params, new Callback() {
            @Override
            public void invoke(Object... args) {
                answers.add(args);
            }
        });
        long end = System.currentTimeMillis() + 8000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(answers.size() >= 1);
        assertEquals(0, ((ReadableMap) answers.get(0)[0]).getInt("status"));
        ReadableMap coordinate = ((ReadableMap) answers.get(0)[1]).getMap("coordinate");
        assertEquals("gcj02", coordinate.getString("coordinateType"));
        // Shanghai is in the mainland, so the WGS84 fix is shifted by a few hundred metres
        assertTrue(Math.abs(coordinate.getDouble("latitude") - 31.2304) < 0.01);
        assertTrue(Math.abs(coordinate.getDouble("longitude") - 121.4737) > 0.001);
        // the later city stage fails (the site knows no city): the answered callback is not called again
        end = System.currentTimeMillis() + 3000;
        while (answers.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, answers.size());
    }
}
