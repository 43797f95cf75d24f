package com.lantalio.atom.meglive.facekit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LivenessActivityTest {

    @Test
    public void faceCheckEndsAtTheLicenceRefusalAndReturnsCode3() throws Exception {
        EnvConfig.setPageTraceUrl("http://127.0.0.1:9/pt/pageTrace.do");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, LivenessActivity.class)
                .putExtra("token", "tk-1")
                .putExtra("actions", "1_2")
                .putExtra("checkFaceUrl", "http://127.0.0.1:9/face")
                .putExtra("ext", "{\"hideTips\":true}");
        ActivityController<LivenessActivity> controller = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        LivenessActivity activity = controller.get();

        TextureView preview = activity.findViewById(R.id.facelib_layout_textureview);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);

        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing() && !latest.getClass().getName().contains("Progress")) {
                dialog = latest;
            } else {
                Thread.sleep(50);
            }
        }
        assertNotNull("the licence check ends in the error dialog", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        JSONObject result = JSON.parseObject(shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals("3", result.getString("returnCode"));
    }
}
