package ctrip.android.location;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CTLocationManagerTest {

    @After
    public void tearDown() {
        CTLocationManager.registerPermissionHandler(null);
    }

    @Test
    public void deniedPermissionFailsAsNotEnabled() {
        CTLocationManager.registerPermissionHandler(new ILocationPermissionHandler() {
            @Override
            public void handlePermission(Context context, OnLocationPermissionHandleResultListener listener) {
                listener.onPermissionDenied();
            }
        });
        final List<CTLocation.CTLocationFailType> failures = new ArrayList<>();
        CTLocationManager.getInstance(RuntimeEnvironment.getApplication()).startLocating(5000, false, new CTLocationListener() {
            @Override
            public void onLocationFail(CTLocation.CTLocationFailType errorType) {
                failures.add(errorType);
            }
        }, true, true);
        ShadowLooper.idleMainLooper();

        assertEquals(1, failures.size());
        assertEquals(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled, failures.get(0));
    }
}
