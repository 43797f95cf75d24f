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

/**
 * Builds the upload payload from the detector's valid frames: quality, path of a saved image, and
 * face rect.
 */
public final class FaceImageTask extends AsyncTask<Object, Object, List<FaceImageData>> {
    private FaceAuthCallBack callBack;
    private WeakReference<Context> contextRef;
    private Detector detector;

    protected final void onPostExecute(List<FaceImageData> paramList) {
        super.onPostExecute(paramList);
        if (this.callBack != null)
            this.callBack.onPostResponse(paramList);
    }

    FaceImageTask(Context paramContext, Detector paramDetector, FaceAuthCallBack paramFaceAuthCallBack) {
        this.contextRef = new WeakReference(paramContext);
        this.detector = paramDetector;
        this.callBack = paramFaceAuthCallBack;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (this.callBack != null)
            this.callBack.onPreRequest();
    }

    protected final List<FaceImageData> doInBackground(Object[] paramArrayOfObject) {
        // Empty when the context is gone or no frame has face info. DetectionAuthCallback reports
        // an empty list as failure.
        ArrayList localArrayList1 = new ArrayList();
        Context localContext = (Context) this.contextRef.get();
        if (localContext != null) {
            ArrayList localArrayList2 = this.detector.getValidFrame();
            for (int i = 0; i < localArrayList2.size(); i++) {
                DetectionFrame localDetectionFrame = (DetectionFrame) localArrayList2.get(i);
                FaceInfo localFaceInfo = localDetectionFrame.getFaceInfo();
                // Frames without face info are skipped, but i still advances, so file numbers can
                // have gaps.
                if (localFaceInfo != null) {
                    RectF localRectF = localFaceInfo.position;
                    FaceImageData localFaceImageData = new FaceImageData();
                    localFaceImageData.quality = String.valueOf(localFaceInfo.faceQuality);
                    Rect localRect = new Rect();
                    // The scale is 150 divided by the shorter side of the face rect, truncated. A
                    // side of 60 gives 2 and one over 150 gives 0. A zero side gives
                    // Integer.MAX_VALUE.
                    localFaceImageData.image = saveImageFile(i, localDetectionFrame.getImageData(localRect, false, 70, (int) (150.0F / Math.min(localRectF.width(), localRectF.height())), false, false, 0), localContext);
                    // The rect is read after getImageData and is formatted as
                    // "[left,top,right,bottom]".
                    localFaceImageData.rect = ("[" + localRect.left + "," + localRect.top + "," + localRect.right + "," + localRect.bottom + "]");
                    localArrayList1.add(localFaceImageData);
                }
            }
        }
        return localArrayList1;
    }

    // Writes the image as Base64 text to the external files dir and returns its path, or "" on failure.
    private static String saveImageFile(int paramInt, byte[] paramArrayOfByte, Context paramContext) {
        String str1 = "";
        // Flag 2 is NO_WRAP, which gives one line with no breaks. Empty input encodes to "", and
        // then no file is written.
        String str2 = Base64.encodeToString(paramArrayOfByte, 2);
        if (!TextUtils.isEmpty(str2))
            try {
                // Names are fixed per index, so each run overwrites the files of the previous run.
                File localFile = new File(paramContext.getExternalFilesDir(null), "meglive" + paramInt);
                if (localFile.exists())
                    localFile.delete();
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                try {
                    localFileOutputStream.write(str2.getBytes("utf-8"));
                } finally {
                    localFileOutputStream.close();
                }
                str1 = localFile.getAbsolutePath();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        return str1;
    }
}
