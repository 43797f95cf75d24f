package com.lantalio.atom.meglive.facekit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.meglive.facekit.R;
import com.lantalio.atom.meglive.facelib.config.EnvConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LivenessActivityTest {

    @Test
    public void faceCheckEndsAtTheLicenceRefusalAndReturnsCode3() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class)
                .putExtra("token", "tk-1")
                .putExtra("actions", "1_2")
                .putExtra("checkFaceUrl", "http://127.0.0.1:9/face")
                .putExtra("ext", "{\"hideTips\":true}");
        LivenessActivity activity = runUntilRefused(intent);

        assertTrue(activity.isFinishing());
        JSONObject result = JSON.parseObject(shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals("3", result.getString("returnCode"));
    }

    /**
     * Waits (at most 20 s) for the host to open the face page for its result, as the face check
     * does once it has its token; pages started before are passed over.
     */
    public static ShadowActivity.IntentForResult awaitFacePage(Activity host) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            if (started != null && LivenessActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("the face page is opened for its result");
    }

    /**
     * Runs the face page of this intent as a person would (camera allowed, past the tips, the
     * preview shown) until the licence check's error dialog, taps its button and returns the page.
     */
    public static LivenessActivity runUntilRefused(Intent intent) throws Exception {
        EnvConfig.setPageTraceUrl("http://127.0.0.1:9/pt/pageTrace.do");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LivenessActivity> controller = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        LivenessActivity activity = controller.get();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        if (tips != null && tips.isShowing()) {
            tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        TextureView preview = activity.findViewById(R.id.facelib_layout_textureview);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);

        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest != tips && latest.isShowing() && !latest.getClass().getName().contains("Progress")) {
                dialog = latest;
            } else {
                Thread.sleep(50);
            }
        }
        assertNotNull("the licence check ends in the error dialog", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        return activity;
    }
}
