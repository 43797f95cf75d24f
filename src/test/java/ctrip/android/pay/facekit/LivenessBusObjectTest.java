package ctrip.android.pay.facekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.lantalio.atom.meglive.facekit.activity.LivenessActivity;

import ctrip.android.bus.BusObject;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * "livenessUnderlying/start" with a face token opens the face page for its result and hands that
 * result on: the face page's licence refusal (code 3) reaches the caller; a page closed without a
 * result is a cancel (code 8).
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessBusObjectTest {

    private static final String REFUSED = "{\"returnCode\":\"3\",\"returnMessage\":\"licence refused\"}";

    @Test
    public void theFacePagesLicenceRefusalReachesTheCaller() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        final List<String> results = new ArrayList<>();
        BusObject.AsyncCallResultListener listener = new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String resultCode, Object... objects) {
                results.add((String) objects[0]);
            }
        };
        String param = new JSONObject().put("token", "tk-1").put("step", "1_2").put("orderID", 4711).toString();

        new LivenessBusObject("livenessUnderlying").doAsyncDataJob(activity, "livenessUnderlying/start", listener, param);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult face = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(face);
        assertEquals(LivenessActivity.class.getName(), face.intent.getComponent().getClassName());
        assertEquals("tk-1", face.intent.getStringExtra("token"));
        assertEquals("1_2", face.intent.getStringExtra("actions"));

        shadowOf(activity).receiveResult(face.intent, Activity.RESULT_OK, new Intent().putExtra("result", REFUSED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals("3", new JSONObject(results.get(0)).getString("returnCode"));

        new LivenessBusObject("livenessUnderlying").doAsyncDataJob(activity, "livenessUnderlying/start", listener, param);
        shadowOf(Looper.getMainLooper()).idle();
        face = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(face.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals(LivenessError.CANCELLED.getCode(), new JSONObject(results.get(1)).getString("returnCode"));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        controller.pause().stop().destroy();
    }
}
