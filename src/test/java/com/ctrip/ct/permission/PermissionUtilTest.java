package com.ctrip.ct.permission;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Test
    public void heldPermissionsAnswerAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> result = new ArrayList<>();

        PermissionUtil.requestPermissions(activity, PermissionUtil.CONTACTS, 4, (granted, denied) -> {
            result.add(granted);
            result.add(denied);
        });

        assertEquals(true, result.get(0));
        assertEquals(Collections.emptyList(), result.get(1));
    }

    @Test
    public void aRefusalReachesTheCallbackWithTheRefusedPermission() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> result = new ArrayList<>();

        PermissionUtil.requestPermissions(activity, PermissionUtil.MICROPHONE, 16, (granted, denied) -> {
            result.add(granted);
            result.add(denied);
        });
        assertTrue(result.isEmpty());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertFalse((Boolean) result.get(0));
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), result.get(1));
    }

    @Test
    public void anInterruptedRequestGrantsNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> result = new ArrayList<>();

        PermissionUtil.requestPermissions(activity, PermissionUtil.MICROPHONE, 16, (granted, denied) -> {
            result.add(granted);
            result.add(denied);
        });
        // the system answers an interrupted request with empty arrays
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);

        assertFalse((Boolean) result.get(0));
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), result.get(1));
    }
}
