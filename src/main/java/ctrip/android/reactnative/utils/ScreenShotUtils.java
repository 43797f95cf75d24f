/*
 * Draws a view into an ARGB bitmap, writes it to a file in a "shortcut" folder under the media
 * folder, registers that file with the media store and the media scanner, and returns the image
 * both as Base64 and as the file path. captureScrollShot renders the view and passes the bitmap to
 * decodeBitmap2Base64Data, which calls saveBmpFileToDisk and then encodes. A null from either the
 * save or the encoding makes the whole result null. Each public method first asks ASMUtils for a
 * handler under its own index and, when one is returned, forwards the call to it and returns its
 * result instead of running the body.
 */
package ctrip.android.reactnative.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShotUtils {


    /**
     * Result of a screenshot: the image as Base64 and the path of the saved file.
     */
    public static class ScreenShotData {

        public String bitmapBase64;
        public String imageFilePath;

        /**
         * Both values are non-null when built by decodeBitmap2Base64Data, which returns null
         * instead of a partial result.
         */
        public ScreenShotData(String bitmapBase64, String imageFilePath) {
            this.bitmapBase64 = bitmapBase64;
            this.imageFilePath = imageFilePath;
        }
    }


    public static ScreenShotData captureScrollShot(View container) {
        if (ASMUtils.getInterface("7419cb734c931b8b8515d29697d112db", 1) != null) {
            return (ScreenShotData) ASMUtils.getInterface("7419cb734c931b8b8515d29697d112db", 1).accessFunc(1, new Object[]{container}, null);
        }
        if (container == null) {
            return null;
        }
        // a ViewGroup is drawn at the full height of its children, not only the visible part
        int height = 0;
        // Only the heights of direct children are summed, so the group's own padding and the
        // children's margins add nothing: children 300, 500 and 200 pixels high give a 1000-pixel
        // bitmap even if the group shows only 600.
        if (container instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) container;
            for (int i = 0; i < vg.getChildCount(); i++) {
                height = height + vg.getChildAt(i).getHeight();
            }
        } else {
            height = container.getHeight();
        }
        // Bitmap.createBitmap throws when the width or height is 0, as it is for a view that has
        // not been laid out or a group with no children.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        container.draw(canvas);
        return decodeBitmap2Base64Data(bitmap);
    }


    public static ScreenShotData decodeBitmap2Base64Data(Bitmap bitmap) {
        if (ASMUtils.getInterface("7419cb734c931b8b8515d29697d112db", 2) != null) {
            return (ScreenShotData) ASMUtils.getInterface("7419cb734c931b8b8515d29697d112db", 2).accessFunc(2, new Object[]{bitmap}, null);
        }
        // The file is written before the Base64 encoding, so a failed encoding still leaves the
        // saved file on disk.
        String imageFilePath = saveBmpFileToDisk(bitmap);
        String bitmapBase64Result = BitmapUtil.bitmapToBase64(bitmap);
        if (imageFilePath == null || bitmapBase64Result == null) {
            return null;
        }
        return new ScreenShotData(bitmapBase64Result, imageFilePath);
    }


    public static String saveBmpFileToDisk(Bitmap bmp) {
        if (ASMUtils.getInterface("7419cb734c931b8b8515d29697d112db", 3) != null) {
            return (String) ASMUtils.getInterface("7419cb734c931b8b8515d29697d112db", 3).accessFunc(3, new Object[]{bmp}, null);
        }
        // The application context is needed below for the content resolver and the scanner
        // broadcast.
        if (bmp == null || FoundationContextHolder.context == null) {
            return null;
        }
        String savePath = FileUtil.MEDIA_FOLDER + "/shortcut";
        File filePic;
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name joins wall-clock milliseconds and System.nanoTime, e.g. "12345_678.jpg", so two
        // captures in the same millisecond still get different names.
        savePath = savePath + "/" + String.valueOf(System.currentTimeMillis()) + "_" + String.valueOf(System.nanoTime()) + ".jpg";
        filePic = new File(savePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);
            // Quality 100 has no effect here, since PNG is lossless and Android ignores the
            // quality hint for it.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // The stream is closed before insertImage so the media store reads a complete file;
            // the second close in the finally block does nothing on a closed stream.
            fos.close();
            // insertImage adds the picture to the media store as its own entry, while the
            // broadcast asks the media scanner to index the saved file at its path.
            MediaStore.Images.Media.insertImage(FoundationContextHolder.context.getContentResolver(), filePic.getAbsolutePath(), filePic.getName(), null);
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePic.getAbsolutePath()));
            FoundationContextHolder.context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one during media-store registration after the file is already
            // written, yields null.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // This is the full path, folder and file name included.
        return savePath;
    }


}
