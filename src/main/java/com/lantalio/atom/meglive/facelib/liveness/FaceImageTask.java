/*
 * Crops a face image from each valid frame the detector collected, on a background thread, saves
 * each as a Base64 text file, and hands the list of image records to a callback on the main
 * thread. onPreRequest runs before the work and onPostResponse receives the list after it. The
 * context is held weakly, so a collected context yields an empty list.
 */
package com.lantalio.atom.meglive.facelib.liveness;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.lantalio.atom.meglive.facelib.network.model.FaceImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FaceImageTask extends AsyncTask<Object, Object, List<FaceImageData>> {
    private FaceAuthCallBack callBack;
    private WeakReference<Context> contextRef;
    private Detector detector;

    protected final void onPostExecute(List<FaceImageData> faceImages) {
        super.onPostExecute(faceImages);
        if (this.callBack != null)
            this.callBack.onPostResponse(faceImages);
    }

    FaceImageTask(Context context, Detector detector, FaceAuthCallBack callBack) {
        this.contextRef = new WeakReference(context);
        this.detector = detector;
        this.callBack = callBack;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.callBack != null)
            this.callBack.onPreRequest();
    }

    protected final List<FaceImageData> doInBackground(Object[] params) {
        ArrayList faceImages = new ArrayList();
        Context context = this.contextRef.get();
        if (context != null) {
            ArrayList validFrames = this.detector.getValidFrame();
            for (int i = 0; i < validFrames.size(); i++) {
                DetectionFrame frame = (DetectionFrame) validFrames.get(i);
                FaceInfo faceInfo = frame.getFaceInfo();
                // Frames without face info are skipped, but i still advances, so file numbering
                // follows the frame's position in the valid-frame list.
                if (faceInfo != null) {
                    RectF position = faceInfo.position;
                    FaceImageData imageData = new FaceImageData();
                    imageData.quality = String.valueOf(faceInfo.faceQuality);
                    Rect imageRect = new Rect();
                    // The int argument is 150 divided by the face box's shorter side, truncated; a
                    // box 60 wide and 80 tall gives 150 / 60 = 2.5, passed as 2.
                    imageData.image = saveImageFile(i, frame.getImageData(imageRect, false, 70, (int) (150.0F / Math.min(position.width(), position.height())), false, false, 0), context);
                    // imageRect is read only after getImageData has been given it, and is stored
                    // as text such as "[10,20,110,140]".
                    imageData.rect = ("[" + imageRect.left + "," + imageRect.top + "," + imageRect.right + "," + imageRect.bottom + "]");
                    faceImages.add(imageData);
                }
            }
        }
        return faceImages;
    }

    // Writes the image as Base64 text to the external files dir and returns its path, or "" on failure.
    private static String saveImageFile(int index, byte[] imageData, Context context) {
        String path = "";
        String encoded = Base64.encodeToString(imageData, Base64.NO_WRAP);
        if (!TextUtils.isEmpty(encoded))
            try {
                // Files are named meglive plus the index, so each run replaces the files left by
                // earlier runs at the same indices.
                File file = new File(context.getExternalFilesDir(null), "meglive" + index);
                if (file.exists())
                    file.delete();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(encoded.getBytes("utf-8"));
                } finally {
                    out.close();
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return path;
    }
}
