package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.model.component.ImagePicker;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.protocol.ImagePickerCallback;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The image picker as a page asks for it from home: ImagePicker opens ImagePickerActivity, which
 * opens the camera; the photo taken comes back to the picker's callback.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class ImagePickerActivityTest {

    @Test
    public void cameraPhotoIsReturnedToThePicker() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            HomeActivityTabsTest.startHome(site);
            Application app = RuntimeEnvironment.getApplication();
            // the device's camera app
            ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
            IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
            List<ImagePicker.ImageInfo> picked = new ArrayList<>();
            CameraOption option = new CameraOption();
            option.setSource(1);
            new ImagePicker().startMediaEngine(option, new ImagePickerCallback() {
                @Override
                public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> result) {
                    picked.addAll(result);
                }

                @Override
                public void onPickCancel() {
                }

                @Override
                public void onPickFailed() {
                }
            });

            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ImagePickerActivity.class.getName(), next.getComponent().getClassName());
            Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, next).setup().get();

            // The camera writes its photo where it was asked to and answers OK.
            Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            try (OutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
            AppHost.idle(200);

            assertEquals(1, picked.size());
            assertEquals(photo.getAbsolutePath(), picked.get(0).originImagePath);
            assertTrue(picked.get(0).isFromCamera);
            assertTrue(picker.isFinishing());
        }
    }
}
