package com.ctrip.testsdk.capture;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.ctrip.testsdk.CTestSDKClient;
import com.ctrip.testsdk.entity.ScreenCaptureEntity;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import ctrip.foundation.util.LogUtil;

/**
 * Mirrors the screen to the test platform: the screen-capture permission result (data) starts a
 * MediaProjection; every new frame is sent as a Base64 JPEG.
 */
public class ScreenCaptureService extends Service {
    private static final String EXTRA_DATA = "capture_data";
    private static final long MIN_INTERVAL = 1000;

    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;
    private long lastSent;

    public static void startScreenCaptureService(Context context, Intent data) {
        Intent intent = new Intent(context, ScreenCaptureService.class);
        intent.putExtra(EXTRA_DATA, data);
        context.startService(intent);
    }

    public static void stopScreenCaptureService(Context context, Intent intent) {
        context.stopService(new Intent(context, ScreenCaptureService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent data = intent == null ? null : (Intent) intent.getParcelableExtra(EXTRA_DATA);
        if (data == null || projection != null) {
            return START_NOT_STICKY;
        }
        try {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(Activity.RESULT_OK, data);
            if (projection == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            final int width = metrics.widthPixels / 2;
            final int height = metrics.heightPixels / 2;
            reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader r) {
                    Image image = r.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    try {
                        long now = System.currentTimeMillis();
                        if (now - lastSent >= MIN_INTERVAL) {
                            lastSent = now;
                            CTestSDKClient.Instance.send(new ScreenCaptureEntity(encode(image, width, height)));
                        }
                    } finally {
                        image.close();
                    }
                }
            }, null);
            display = projection.createVirtualDisplay("ctest-capture", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        } catch (Exception e) {
            LogUtil.e("ScreenCaptureService", "capture failed", e);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private static String encode(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void onDestroy() {
        if (display != null) {
            display.release();
        }
        if (reader != null) {
            reader.close();
        }
        if (projection != null) {
            projection.stop();
        }
        super.onDestroy();
    }
}
