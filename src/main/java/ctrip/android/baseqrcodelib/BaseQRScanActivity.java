package ctrip.android.baseqrcodelib;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code with the back camera: each preview frame is decoded with zxing; the first text
 * found goes to the registered result interface and the screen closes. The back button closes
 * it without a result, the check box switches the torch.
 */
public class BaseQRScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "BaseQRScanActivity";

    public interface IBaseQRScanResultInterface {
        void qrscanFinishedWithResult(String info);
    }

    private static IBaseQRScanResultInterface resultInterface;

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private boolean finished;
    private final QRCodeReader reader = new QRCodeReader();

    /** Who gets the next scan result; kept until replaced. */
    public static void setBaseQRScanResultInterface(IBaseQRScanResultInterface resultInterface) {
        BaseQRScanActivity.resultInterface = resultInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_qrscan);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        CheckBox flashlight = (CheckBox) findViewById(R.id.flashlight_ckbox);
        flashlight.setOnCheckedChangeListener((buttonView, isChecked) -> setTorch(isChecked));
        SurfaceView preview = (SurfaceView) findViewById(R.id.preview_surfaceview);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!finished && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            openCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                Log.e(TAG, "no back camera");
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera not available", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "torch not available", e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (finished || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            onScanResult(text);
        }
    }

    /** The QR text in a YUV (NV21) frame, or null when the frame holds none. */
    public String decode(byte[] yuv, int width, int height) {
        try {
            LuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            Log.e(TAG, "decode failed", e);
            return null;
        } finally {
            reader.reset();
        }
    }

    /** Hands the text to the result interface and closes the scanner. */
    protected void onScanResult(String text) {
        finished = true;
        closeCamera();
        if (resultInterface != null) {
            resultInterface.qrscanFinishedWithResult(text);
        }
        finish();
    }
}
