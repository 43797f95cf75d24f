/*
 * Resizes, crops and re-encodes image files for chat use, reads a file as Base64, and maps an
 * image's size to a suffix string. Most paths follow the same chain: getImageOpts reads only the
 * dimensions, BitmapFactory decodes the file, resizeBitmapPixel or Bitmap.createBitmap scales or
 * crops, and saveBitmap2File writes a JPEG under a byte limit. Intermediate bitmaps are recycled
 * once a derived one replaces them, and saveBitmap2File recycles whatever it is given, so a bitmap
 * passed along this chain is not usable afterwards. Every method first asks ASMUtils for a handler
 * under its own index and, when one exists, returns that handler's result without running its own
 * body.
 */
package ctrip.android.imlib.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Operation of image
 */
public class ImageUtil {
    public static final String TEMP_FOLDER = FileUtil.IM_CACHE_FOLDER + "Image";
    /**
     * Byte limit, 81920, that the thumbnail methods pass to saveBitmap2File; it bounds the encoded
     * JPEG size, not the pixel dimensions.
     */
    public static final int DEFAULT_MAX_THUMBNAIL_SIZE = 80 * 1024;
    /**
     * Byte limit, 204800, that saveBitmap2File falls back to when it is given a limit of zero or
     * less.
     */
    public static final int DEFAULT_MAX_UPLOAD_SIZE = 200 * 1024;

    /**
     * Create thumbnail
     *
     * @param imgPath   src path
     * @param createPath  dest path
     * @param sqrSize   target size
     * @return path
     */
    public static String createThumbnail(String imgPath,
                                         String createPath, int sqrSize) {
        // When ASMUtils returns a handler for this key and index 1, the arguments are boxed into
        // an array and the handler's result replaces the code below; the other methods repeat this
        // with their own index.
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 1) != null) {
            return (String) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 1).accessFunc(1, new Object[]{imgPath, createPath, new Integer(sqrSize)}, null);
        }
        Options opt = getImageOpts(imgPath);
        // The longer side divided by sqrSize, truncated, becomes the decode sample size; e.g. a
        // 4000x3000 image with sqrSize 1000 gives 4, so the decoder reads about 1000x750 pixels,
        // and an image already smaller than sqrSize gives 0, which is raised to 1.
        float scale = Math.max(opt.outWidth, opt.outHeight);
        int inSampleSize = (int) (scale / sqrSize);

        opt.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        // getImageOpts returns options with inJustDecodeBounds still set, so it must be cleared
        // here or decodeFile would return no pixels.
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opt);

        // When the write fails the source path is returned, so callers fall back to the original
        // image.
        return saveBitmap2File(bitmap, createPath, DEFAULT_MAX_THUMBNAIL_SIZE) ? createPath : imgPath;
    }

    /**
     * Create thumbnail
     *
     * @param imgPath   src path
     * @param createPath  dest path
     */
    public static String createThumbnail(String imgPath,
                                         String createPath) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 2) != null) {
            return (String) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 2).accessFunc(2, new Object[]{imgPath, createPath}, null);
        }
        Bitmap bitmap = null;
        Options opt = getImageOpts(imgPath);
        // Portrait images are capped at 300 pixels wide and 540 high; e.g. 600x1600 scales by 0.5
        // to 300x800, then the centre 540 rows starting at row 130 are kept, giving 300x540.
        if (opt.outWidth < opt.outHeight) {
            if (opt.outWidth > 300) {
                float t = 300f / opt.outWidth;
                Bitmap bitmapres = BitmapFactory.decodeFile(imgPath);
                bitmap = resizeBitmapPixel(bitmapres, 0, 0, t, t);
            } else {
                bitmap = BitmapFactory.decodeFile(imgPath);
            }
            if (bitmap.getHeight() > 540) {
                Bitmap temp = null;
                temp = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - 540) / 2, bitmap.getWidth(), 540, null, false);
                // The full-height bitmap is recycled once the smaller crop has been made from it,
                // and only the crop is kept.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = temp;
            }
        } else {
            // Landscape and square images only have their width capped at 540 with the aspect
            // ratio kept, e.g. 1080x720 becomes 540x360; this branch never crops the height.
            if (opt.outWidth > 540) {
                float t = 540f / opt.outWidth;
                Bitmap bitmapres = BitmapFactory.decodeFile(imgPath);
                bitmap = resizeBitmapPixel(bitmapres, 0, 0, t, t);
            } else {
                bitmap = BitmapFactory.decodeFile(imgPath);
            }
        }


        return saveBitmap2File(bitmap, createPath, DEFAULT_MAX_THUMBNAIL_SIZE) ? createPath : imgPath;
    }

    /**
     * handle long picture
     *
     * @param bitmap source bitmap
     */
    private static Bitmap handleLongPicture(@NonNull Bitmap bitmap) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 3) != null) {
            return (Bitmap) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 3).accessFunc(3, new Object[]{bitmap}, null);
        }
        // temp stays the input bitmap unless a crop happens, so images within the ratio limit come
        // back as the same object.
        Bitmap temp = bitmap;
        int pictureW = bitmap.getWidth();
        int pictureH = bitmap.getHeight();
        if (pictureW > pictureH) {
            // The ratio is an integer quotient, so cropping starts only at a ratio of 4 or more:
            // 1000x250 gives 4 and is cut to its centre 750x250 from x = 125, while 999x250 gives
            // 3 and is left alone.
            int multiple = pictureW / pictureH;
            if (multiple > 3) {
                int newPictureW = 3 * pictureH;
                temp = Bitmap.createBitmap(bitmap, (pictureW - newPictureW) / 2, 0, newPictureW, pictureH, null, false);

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            // Square images also land here, with a multiple of 1, and are returned unchanged.
            int multiple = pictureH / pictureW;
            if (multiple > 3) {
                int newPictureH = 3 * pictureW;
                temp = Bitmap.createBitmap(bitmap, 0, (pictureH - newPictureH) / 2, pictureW, newPictureH, null, false);

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return temp;
    }

    /**
     * Create thumbnail
     *
     * @param imgPath   src path
     * @param createPath  dest path
     * @param sqrSize   target size
     * @return path
     */
    public static String createSquareThumbnail(String imgPath,
                                               String createPath, int sqrSize) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 4) != null) {
            return (String) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 4).accessFunc(4, new Object[]{imgPath, createPath, new Integer(sqrSize)}, null);
        }
        Bitmap bitmap = createSquareBitmap(imgPath);
        int width = bitmap.getWidth();
        // A square already smaller than sqrSize is saved as is rather than enlarged; otherwise it
        // is scaled to exactly sqrSize by sqrSize.
        if (width < sqrSize) {
            saveBitmap2File(bitmap, createPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        } else {
            bitmap = resizeBitmapPixel(bitmap, sqrSize, sqrSize, 0, 0);
            saveBitmap2File(bitmap, createPath, DEFAULT_MAX_THUMBNAIL_SIZE);
        }

        // createPath is returned whether or not the save succeeded.
        return createPath;
    }

    /**
     * Create a square bitmap
     *
     * @param path bitmap path
     * @return bitmap
     */
    public static Bitmap createSquareBitmap(String path) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 5).accessFunc(5, new Object[]{path}, null);
        }
        // An empty or null path yields null without touching the file system.
        if (TextUtils.isEmpty(path)) return null;
        Options opt = ImageUtil.getImageOpts(path);
        // Here length holds the image width and width holds its height.
        int length = opt.outWidth;
        int width = opt.outHeight;
        int sqrSize = length > width ? width : length;

        // The square side is the shorter dimension and the offset centres it on the longer one;
        // e.g. 1200x800 gives an 800 square cut from x = 200, y = 0, and 800x1200 gives x = 0, y =
        // 200.
        int cutX = length > width ? (length - width) / 2 : 0;
        int cutY = length > width ? 0 : (width - length) / 2;

        Bitmap bitmap = BitmapFactory.decodeFile(path);

        // A square source has no offset, so the decoded bitmap is returned directly and nothing is
        // recycled.
        if (cutX == 0 && cutY == 0) {
            return bitmap;
        }

        Bitmap sqrBitmap = Bitmap.createBitmap(bitmap, cutX, cutY, sqrSize, sqrSize, null, false);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return sqrBitmap;
    }

    /**
     * Produces a JPEG copy for upload, at most 1280 pixels wide, whose byte size saveBitmap2File
     * tries to keep under maxFileSize; returns createPath on success and null when the write
     * fails.
     */
    public static String createUploadImage(String imagePath, String createPath
            , int maxFileSize) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 6) != null) {
            return (String) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 6).accessFunc(6, new Object[]{imagePath, createPath, new Integer(maxFileSize)}, null);
        }
        Options options = getImageOpts(imagePath);
        // Only the width is compared with 1280; e.g. 2560x1440 is scaled by 0.5 to 1280x720, while
        // 1000x4000 keeps its size.
        int maxLength = options.outWidth;
        if (maxLength > 1280) {
            float compressNumber = 1280f / maxLength;
            Bitmap bitmapres = BitmapFactory.decodeFile(imagePath);
            bitmapres = resizeBitmapPixel(bitmapres, 0, 0, compressNumber, compressNumber);
            return saveBitmap2File(bitmapres, createPath, maxFileSize) ? createPath : null;
        } else {
            Bitmap bitmapres = BitmapFactory.decodeFile(imagePath);
            return saveBitmap2File(bitmapres, createPath, maxFileSize) ? createPath : null;
        }
    }

    /**
     * 图片缩放功能
     *
     * @param bitmap 要缩放的图片
     * @param width  缩放后的图片宽度
     * @param height 缩放后的缺省高度
     * @return 缩放后的图片
     */
    public static Bitmap resizeBitmapPixel(Bitmap bitmap, int width, int height, float ratewidth, float rateheight) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 7) != null) {
            return (Bitmap) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 7).accessFunc(7, new Object[]{bitmap, new Integer(width), new Integer(height), new Float(ratewidth), new Float(rateheight)}, null);
        }
        int iOrgWidth = bitmap.getWidth();
        int iOrgHeight = bitmap.getHeight();
        // Explicit target sizes override the rates when both are nonzero, and each axis is scaled
        // on its own, so 2000x1000 asked for 500x500 uses rates 0.25 and 0.5 and comes out 500x500
        // with its aspect ratio changed.
        if (width != 0 && height != 0) {
            ratewidth = (float) width / (float) iOrgWidth;
            rateheight = (float) height / (float) iOrgHeight;
        }
        // A zero rate means no scaling on that axis, which also covers a call with only one target
        // size and zero rates.
        if (ratewidth == 0) {
            ratewidth = 1;
        }
        if (rateheight == 0) {
            rateheight = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(ratewidth, rateheight);
        Bitmap bitmapres = Bitmap.createBitmap(bitmap, 0, 0, iOrgWidth, iOrgHeight, matrix, true);
        // The source is recycled unless createBitmap handed back the same object, so callers must
        // use only the returned bitmap afterwards.
        if (bitmap != null && !bitmap.isRecycled() && bitmapres != bitmap) {
            bitmap.recycle();
        }

        return bitmapres;
    }

    public static Options getImageOpts(String imgPath) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 8) != null) {
            return (Options) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 8).accessFunc(8, new Object[]{imgPath}, null);
        }
        Options opt = new Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels; for a file that cannot be decoded they are -1.
        opt.inJustDecodeBounds = true;

        //只读取图片尺寸
        BitmapFactory.decodeFile(imgPath, opt);
        int inSampleSize = 1;

        opt.inSampleSize = inSampleSize;
        // The returned options still have inJustDecodeBounds set, so any caller that decodes
        // pixels with them must clear it first, as createThumbnail does.
        opt.inJustDecodeBounds = true;

        return opt;
    }

    /**
     * 把bitmap保存为文件
     *
     * @param bitmap       图片
     * @param createPath   路径
     * @param maxFileSize 图片大小
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String createPath,
                                          int maxFileSize) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 9) != null) {
            return (Boolean) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 9).accessFunc(9, new Object[]{bitmap, createPath, new Integer(maxFileSize)}, null);
        }
        maxFileSize = maxFileSize <= 0 ? DEFAULT_MAX_UPLOAD_SIZE : maxFileSize;
        int inQuality = 100;

        java.io.ByteArrayOutputStream outs = new java.io.ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, inQuality, outs);

        // Quality drops by 20 from 100 until the JPEG fits or quality reaches 0, so at most six
        // encodings run; e.g. 300000 bytes at 100 and 150000 at 80 against a 204800 limit stops at
        // 80, and an image still too large at quality 0 is written at that size.
        while (outs.size() > maxFileSize && inQuality > 0) {

            inQuality = inQuality - 20;

            outs.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, inQuality, outs);

        }

        File nfile = new File(createPath);
        // Missing parent folders are created before the file is opened.
        File dir = new File(nfile.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {

            // An existing file at createPath is overwritten.
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(nfile))) {

                out.write(outs.toByteArray());
                out.flush();

            }

        } catch (IOException e) {

            // Only an IOException while opening or writing the file turns the result false.
            return false;
        } finally {

            try {
                if (outs != null) outs.close();
            } catch (IOException e) {

            }
            // The bitmap is recycled on success and on failure, so passing it in hands it over for
            // good.
            if (!bitmap.isRecycled()) bitmap.recycle();
        }

        return true;
    }

    /**
     * Get Str image
     *
     * @param path image file path
     * @return Base64 content of the file, or "" on failure
     */
    public static String getImageStr(String path) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 10) != null) {
            return (String) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 10).accessFunc(10, new Object[]{path}, null);
        }
        // The whole file becomes one Base64 line with no line breaks; an empty path or any
        // exception gives an empty string.
        if (!TextUtils.isEmpty(path)) {
            try {

                try (InputStream in = new FileInputStream(path)) {

                    byte[] data = new byte[in.available()];

                    in.read(data);

                    return Base64.encodeToString(data, Base64.NO_WRAP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    //用于上传服务器的缩略图
    public static String getThumbnailSizeForServer(String imgPath) {
        if (ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 11) != null) {
            return (String) ASMUtils.getInterface("830321f36265edd069392cf91da7ea9e", 11).accessFunc(11, new Object[]{imgPath}, null);
        }
        // A width of exactly 540 gives _W_540_0; exactly 300 gives _R_300_540 when 540 high, else
        // _W_300_0; narrower than 300 and 540 high also gives _R_300_540; anything else gives
        // _W_540_0 when width is at least height and _W_0_540 otherwise, e.g. the 300x540 and
        // 540x360 outputs of createThumbnail(String, String) give _R_300_540 and _W_540_0.
        Options opt = getImageOpts(imgPath);
        int trueWidth = opt.outWidth;
        int trunHigh = opt.outHeight;

        if(trueWidth == 540){
            return "_W_540_0";
        }else if(trueWidth == 300){
            if(trunHigh == 540){
                return "_R_300_540";
            }else{
                return "_W_300_0";
            }
        }else{
            if(trueWidth < 300 && trunHigh == 540){
                return "_R_300_540";
            }else{
                if(trueWidth >= trunHigh){
                    return "_W_540_0";
                }else{
                    return "_W_0_540";
                }
            }
        }
    }
}
