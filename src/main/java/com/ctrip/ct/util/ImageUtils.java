/*
 * Shrinks, re-encodes and rotates image files and bitmaps, and writes the results as JPEG. Each
 * static method first asks ASMUtils for a replacement keyed by this class's string and the
 * method's index. When one is returned, the call is delegated to it with the boxed arguments;
 * otherwise the local body runs. compressImageByScaleSize reads only the bounds, takes a sample
 * size from getBestHeightWidth (raised by getBiggerScale for huge outputs), then rescales exactly
 * with a second getBestHeightWidth pass before saving. createThumbnail and saveBitmap2File form a
 * second path, and rotatePhoto chains readPictureDegree, rotatingImageView and savePhotoToSD to
 * overwrite a photo in place.
 */
package com.ctrip.ct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.utils.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Target length in pixels for the longer side, or for the shorter side of very elongated
     * images, as used by getBestHeightWidth.
     */
    private static int BEST_LENGTH = 1280;
    /**
     * Byte threshold of 200 KB (204800 / 1024); compressImageByScaleSize returns files at or under
     * it untouched.
     */
    private static int BEST_SIZE = 204800;

    public ImageUtils() {
    }

    /**
     * Returns targetFilePath once a JPEG of at most about 80 KB (81920 bytes, reached through
     * saveBitmap2File's quality steps) is written, or null when the write fails. Landscape or
     * square sources are sized to 540 pixels wide; portrait ones are sized to 300 wide and then
     * cut to a middle band 540 pixels tall.
     */
    public static String createThumbnail(String sourceFilePath, String targetFilePath) {
        // When ASMUtils supplies an implementation for this key and index 1, it handles the call
        // and the local body is skipped; every other method follows the same pattern with its own
        // index.
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 1) != null) {
            return (String)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 1).accessFunc(1, new Object[]{sourceFilePath, targetFilePath}, (Object)null);
        } else {
            BitmapFactory.Options opts = getImageOpts(sourceFilePath);
            int bitWidth = opts.outWidth;
            int bitHeight = opts.outHeight;
            // Coarse decode factor from the longer side in thousands, truncated. A 4000x3000
            // source gives 4, while anything under 1000 pixels gives 0, which is forced to 1
            // below.
            int rate = (int)((float)Math.max(bitWidth, bitHeight) / 1000.0F);
            opts.inSampleSize = rate > 0 ? rate : 1;
            // getImageOpts already clears this; it is set again so the decode returns pixels and
            // not just bounds.
            opts.inJustDecodeBounds = false;
            Bitmap bmp = null;
            int tmpWidth = 300;
            float scale;
            if (bitWidth >= bitHeight) {
                if (bitWidth > 540) {
                    bmp = BitmapFactory.decodeFile(sourceFilePath, opts);
                    // Worked example: 4000x3000 decoded at sample 4 is about 1000x750, so scale is
                    // 0.54 and the result is about 540x405.
                    scale = (float)540 / (float)bmp.getWidth();
                    bmp = ImageUtil.resizeBitmapPixel(bmp, 0, 0, scale, scale);
                } else {
                    // Landscape images at most 540 wide are decoded at full size without the
                    // sample options.
                    bmp = BitmapFactory.decodeFile(sourceFilePath);
                }
            } else {
                // In this branch the image is taller than wide; widths above tmpWidth (300) are
                // scaled down to exactly that many columns.
                if (bitWidth > tmpWidth) {
                    bmp = BitmapFactory.decodeFile(sourceFilePath, opts);
                    scale = (float)tmpWidth / (float)bmp.getWidth();
                    bmp = ImageUtil.resizeBitmapPixel(bmp, 0, 0, scale, scale);
                } else {
                    bmp = BitmapFactory.decodeFile(sourceFilePath, opts);
                }

                // Crop tall images to the middle 540 pixels
                if (bmp.getHeight() > 540) {
                    // For a 1000x3000 source, sample 3 gives about 333x1000. Scaling to 300 wide
                    // yields about 300x900, and the crop starts at y = (900 - 540) / 2 = 180.
                    Bitmap croppedBmp = Bitmap.createBitmap(bmp, 0, (bmp.getHeight() - 540) / 2, bmp.getWidth(), 540, (Matrix)null, false);
                    if (bmp != null && !bmp.isRecycled()) {
                        // The uncropped bitmap is released right after the copy, so only
                        // croppedBmp stays in use.
                        bmp.recycle();
                    }

                    bmp = croppedBmp;
                }
            }

            // Rotation correction takes the source path; it runs on the final-size bitmap just
            // before saving.
            bmp = CtripFileUploader.redressRotate(bmp, sourceFilePath);
            // saveBitmap2File recycles bmp, so the bitmap cannot be used after this call.
            return saveBitmap2File(bmp, targetFilePath, 81920) ? targetFilePath : null;
        }
    }

    /**
     * Decodes only the header of path to fill outWidth and outHeight. It then resets the options
     * so the same object can drive a real pixel decode at sample size 1.
     */
    public static BitmapFactory.Options getImageOpts(String path) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 2) != null) {
            return (BitmapFactory.Options)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 2).accessFunc(2, new Object[]{path}, (Object)null);
        } else {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 1;
            return opts;
        }
    }

    /**
     * Encodes bitmap as JPEG in memory, lowering quality until it fits maxSize bytes or quality
     * reaches 0, then writes the bytes to filePath. Returns false for a null bitmap or a failed
     * write. The bitmap is recycled after any write attempt, whether it succeeded or not. filePath
     * needs a parent directory part, because its parent is used to build the directory File.
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String filePath, int maxSize) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 3) != null) {
            return ((Boolean)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 3).accessFunc(3, new Object[]{bitmap, filePath, new Integer(maxSize)}, (Object)null)).booleanValue();
        } else {
            if (maxSize <= 0) {
                // A zero or negative limit falls back to 204800 bytes, the same value as
                // BEST_SIZE.
                maxSize = 204800;
            }

            if (bitmap == null) {
                return false;
            } else {
                int quality = 100;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

                // Lower the JPEG quality step by step until the data fits in maxSize
                while (baos.size() > maxSize && quality > 0) {
                    // Qualities tried are 100, 80, 60, 40, 20 and 0. After the pass at 0 the loop
                    // ends, and the data is written even if it is still over maxSize.
                    quality -= 20;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }

                File file = new File(filePath);
                File dirFile = new File(file.getParent());
                // Creates any missing directories, so that opening the FileOutputStream does not
                // fail on an absent folder.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                try (BufferedOutputStream bufferoutputstream = new BufferedOutputStream(new FileOutputStream(file))) {
                    bufferoutputstream.write(baos.toByteArray());
                    bufferoutputstream.flush();
                } catch (IOException writeException) {
                    // The finally block below still runs, so the bitmap is recycled on this
                    // failure path too.
                    return false;
                } finally {
                    try {
                        baos.close();
                    } catch (IOException closeException) {
                    }

                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                return true;
            }
        }
    }

    /**
     * Returns path unchanged when either argument is empty or when the source is at most BEST_SIZE
     * bytes. Otherwise it writes a rescaled JPEG at quality 80 to photoSavePath and returns that
     * path, or null if the write fails. With isCaramra set, GPS position and DateTime tags from
     * the source are copied into the saved file.
     */
    public static String compressImageByScaleSize(String path, String photoSavePath, boolean isCaramra) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 4) != null) {
            return (String)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 4).accessFunc(4, new Object[]{path, photoSavePath, new Byte(isCaramra ? (byte)1 : 0)}, (Object)null);
        } else if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(photoSavePath)) {
            // Files that are already small enough are used as they are
            try {
                File sourceFile = new File(path);
                if (sourceFile.exists()) {
                    try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                        // available() on a fresh FileInputStream serves as the file length here.
                        // Any exception while checking skips this shortcut, and the image is
                        // compressed.
                        int sourceLenth = inputStream.available();
                        if (sourceLenth <= BEST_SIZE) {
                            return path;
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sourceWidth = options.outWidth;
            int sourceHeight = options.outHeight;
            CorpLog.d("compress", "origin Width = " + sourceWidth + ", origin Height = " + sourceHeight);
            // The ratio is rounded to a whole sample size: a 4000x3000 source gives 4000 / 1280 =
            // 3.125, rounded to 3.
            double scaleSize = (double)Math.round(getBestHeightWidth(sourceWidth, sourceHeight));
            double scaledWidth = (double)sourceWidth * 1.0D / scaleSize;
            // Guards against output above 8000 pixels per side or 8,000,000 pixels in area. A
            // 9000x1000 panorama gets ratio 1 from getBestHeightWidth, its width of 9000 exceeds
            // 8000, and getBiggerScale(1) raises the sample size to 2.
            if (scaledWidth > 8000.0D || (double)sourceHeight * 1.0D / scaleSize > 8000.0D || scaledWidth * (double)sourceHeight * 1.0D / scaleSize > 8000000.0D) {
                scaleSize = (double)getBiggerScale((int)scaleSize);
            }

            // The sample size only coarsely reduces the decode; the matrix below brings the
            // decoded bitmap to the exact target.
            options.inSampleSize = (int)scaleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmapData = BitmapFactory.decodeFile(path, options);
            int bitmapWidth = bitmapData.getWidth();
            int bitmapHeight = bitmapData.getHeight();
            // The second pass uses the decoded size. If 4000x3000 decodes to 1333x1000, the ratio
            // is 1333 / 1280, about 1.04, and the scale is about 0.96, giving about 1280x960.
            float bitmapSacleSize = 1.0F / (float)getBestHeightWidth(bitmapWidth, bitmapHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(bitmapSacleSize, bitmapSacleSize);
            Bitmap scaleImage = Bitmap.createBitmap(bitmapData, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            CorpLog.d("compress", "scaleImage Width = " + scaleImage.getWidth() + ", scaleImage Height = " + scaleImage.getHeight());
            scaleImage = CtripFileUploader.redressRotate(scaleImage, path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            scaleImage.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            // Size in KB is computed only for the log line below.
            int scaleImageSize = baos.size() / 1024;
            CorpLog.d("compress", "scaleImage size = " + scaleImageSize + "k");
            File saveFile = new File(photoSavePath);
            File dirFile = new File(saveFile.getParent());
            // Creates the destination directory; photoSavePath needs a parent directory part for
            // this to work.
            dirFile.mkdirs();
            BufferedOutputStream bufferoutputstream = null;

            try {
                bufferoutputstream = new BufferedOutputStream(new FileOutputStream(saveFile));
                bufferoutputstream.write(baos.toByteArray());
                bufferoutputstream.flush();
            } catch (IOException writeException) {
                writeException.printStackTrace();
                return null;
            } finally {
                if (bufferoutputstream != null) {
                    try {
                        bufferoutputstream.close();
                    } catch (Exception closeException) {
                        closeException.printStackTrace();
                    }
                }

                // scaleImage is released whether the write succeeded or not; baos already holds
                // the encoded bytes.
                if (!scaleImage.isRecycled()) {
                    scaleImage.recycle();
                }

            }

            // Carry the location and date over from the original photo
            if (isCaramra) {
                try {
                    // EXIF copying runs after the JPEG has been written, because ExifInterface
                    // edits the file on disk. Failures here are only logged, and the saved path is
                    // still returned.
                    ExifInterface sourceExif = new ExifInterface(path);
                    ExifInterface targetExif = new ExifInterface(photoSavePath);
                    if (sourceExif.getAttribute("GPSLatitude") != null) {
                        targetExif.setAttribute("GPSLatitude", sourceExif.getAttribute("GPSLatitude"));
                    }

                    if (sourceExif.getAttribute("GPSLongitude") != null) {
                        targetExif.setAttribute("GPSLongitude", sourceExif.getAttribute("GPSLongitude"));
                    }

                    if (sourceExif.getAttribute("GPSLatitudeRef") != null) {
                        targetExif.setAttribute("GPSLatitudeRef", sourceExif.getAttribute("GPSLatitudeRef"));
                    }

                    if (sourceExif.getAttribute("GPSLongitudeRef") != null) {
                        targetExif.setAttribute("GPSLongitudeRef", sourceExif.getAttribute("GPSLongitudeRef"));
                    }

                    if (sourceExif.getAttribute("DateTime") != null) {
                        targetExif.setAttribute("DateTime", sourceExif.getAttribute("DateTime"));
                    }

                    targetExif.saveAttributes();
                } catch (Exception exifException) {
                    exifException.printStackTrace();
                }
            }

            return photoSavePath;
        } else {
            return path;
        }
    }

    /**
     * Returns the factor by which to divide both sides. Images within 1280 on both sides get 1. If
     * the aspect ratio is at most 2 either way, the longer side is brought to 1280 (4000x3000
     * gives 3.125). If both sides exceed 1280 and the ratio is over 2, the shorter side is brought
     * to 1280 (6000x2000 gives 2000 / 1280 = 1.5625). Elongated images with only one side over
     * 1280, such as 3000x1000, get 1.
     */
    public static double getBestHeightWidth(int originWidth, int originHeight) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 6) != null) {
            return ((Double)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 6).accessFunc(6, new Object[]{new Integer(originWidth), new Integer(originHeight)}, (Object)null)).doubleValue();
        } else {
            double ratio = 1.0D;
            if (originHeight <= BEST_LENGTH && originWidth <= BEST_LENGTH) {
                ratio = 1.0D;
            } else if ((originHeight > BEST_LENGTH || originWidth > BEST_LENGTH) && (float)originHeight / (float)originWidth <= 2.0F && (float)originWidth / (float)originHeight <= 2.0F) {
                if (originHeight > originWidth) {
                    ratio = (double)originHeight * 1.0D / (double)BEST_LENGTH;
                } else {
                    ratio = (double)originWidth * 1.0D / (double)BEST_LENGTH;
                }
            } else if (originHeight > BEST_LENGTH && originWidth > BEST_LENGTH && ((float)originHeight / (float)originWidth > 2.0F || (float)originWidth / (float)originHeight > 2.0F)) {
                if (originHeight > originWidth) {
                    ratio = (double)originWidth * 1.0D / (double)BEST_LENGTH;
                } else {
                    ratio = (double)originHeight * 1.0D / (double)BEST_LENGTH;
                }
            } else if ((originHeight > BEST_LENGTH || originWidth > BEST_LENGTH) && ((float)originHeight / (float)originWidth > 2.0F || (float)originWidth / (float)originHeight > 2.0F)) {
                ratio = 1.0D;
            } else {
                ratio = 1.0D;
            }

            return ratio;
        }
    }

    /**
     * Maps a sample size to a larger power of two: 0 or 1 become 2, 2 and 3 become 4, 4 to 7
     * become 8, and 8 to 15 become 16. Negative values fail the first test and give 4, and values
     * of 16 or more keep the starting value 12.
     */
    private static int getBiggerScale(int cope) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 5) != null) {
            return ((Integer)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 5).accessFunc(5, new Object[]{new Integer(cope)}, (Object)null)).intValue();
        } else {
            byte set = 12;
            if (cope < 2 && cope >= 0) {
                set = 2;
            } else if (cope < 4) {
                set = 4;
            } else if (cope < 8) {
                set = 8;
            } else if (cope < 16) {
                set = 16;
            }

            return set;
        }
    }

    /**
     * Decodes src at sample sizes 1, 2, 4 and so on until its quality-100 JPEG encoding is at most
     * size KB, then returns that bitmap. Returns null for an empty path or a missing file, and a
     * size of 0 means 32 KB.
     */
    public static Bitmap getBitmapWithExactSize(String src, int size) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 7) != null) {
            return (Bitmap)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 7).accessFunc(7, new Object[]{src, new Integer(size)}, (Object)null);
        } else {
            File temp = null;
            byte[] array = null;
            if (TextUtils.isEmpty(src)) {
                return null;
            } else {
                int counter = 1;
                if (size == 0) {
                    size = 32;
                }

                temp = new File(src);
                if (temp.exists()) {
                    Bitmap rst = getBitmap(src, counter);

                    // Double the sample size until the JPEG data is at most size KB
                    for(array = bmpToByteArray(rst, false); array.length > size * 1024; array = bmpToByteArray(rst, false)) {
                        // Example: with size 32 the limit is 32768 bytes. A bitmap that encodes to
                        // 100000 bytes at sample 1 is decoded again at 2, then at 4, and each step
                        // halves both dimensions.
                        counter *= 2;
                        rst = getBitmap(src, counter);
                    }

                    return rst;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Decodes the whole file at the given sample size; returns null for an empty path, and
     * otherwise whatever BitmapFactory returns.
     */
    public static Bitmap getBitmap(String src, int inSampleSize) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 8) != null) {
            return (Bitmap)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 8).accessFunc(8, new Object[]{src, new Integer(inSampleSize)}, (Object)null);
        } else if (TextUtils.isEmpty(src)) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(src, options);
        }
    }

    /**
     * Encodes bitmap as JPEG at quality 100 and returns the bytes. With needRecycle set, the
     * bitmap is recycled after encoding, once the stream already holds the data.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 9) != null) {
            return (byte[])ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 9).accessFunc(9, new Object[]{bitmap, new Byte(needRecycle ? (byte)1 : 0)}, (Object)null);
        } else {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            if (needRecycle) {
                bitmap.recycle();
            }

            byte[] result = output.toByteArray();

            try {
                output.close();
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Rewrites the file at path with its pixels rotated by the EXIF orientation angle and returns
     * path. Returns path untouched when it is empty, cannot be decoded or has angle 0, and returns
     * null when the rotated image cannot be written.
     */
    public static String rotatePhoto(String path) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 10) != null) {
            return (String)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 10).accessFunc(10, new Object[]{path}, (Object)null);
        } else if (TextUtils.isEmpty(path)) {
            return path;
        } else {
            int angle = readPictureDegree(path);
            // The full-resolution image is decoded, since the rotated copy replaces the original
            // file.
            Bitmap bitmap = getBitmap(path, 1);
            if (bitmap == null) {
                return path;
            } else {
                Bitmap rotatedBitmap = null;
                if (angle != 0) {
                    rotatedBitmap = rotatingImageView(angle, bitmap);
                }

                // savePhotoToSD overwrites the source file with a quality-100 JPEG of the rotated
                // bitmap.
                return rotatedBitmap != null ? savePhotoToSD(rotatedBitmap, path) : path;
            }
        }
    }

    /**
     * Converts the EXIF Orientation tag to an angle. Values 3, 6 and 8 give 180, 90 and 270; the
     * default 1, every other value and an unreadable file all give 0.
     */
    private static int readPictureDegree(String path) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 11) != null) {
            return ((Integer)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 11).accessFunc(11, new Object[]{path}, (Object)null)).intValue();
        } else {
            int degree = 0;

            try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt("Orientation", 1);
                switch(orientation) {
                    case 3:
                        degree = 180;
                        break;
                    case 6:
                        degree = 90;
                        break;
                    case 8:
                        degree = 270;
                }
            } catch (IOException readException) {
                readException.printStackTrace();
            }

            return degree;
        }
    }

    /**
     * Returns a copy of bmp rotated by angle, or bmp itself when creating the copy runs out of
     * memory.
     */
    private static Bitmap rotatingImageView(int angle, Bitmap bmp) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 12) != null) {
            return (Bitmap)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 12).accessFunc(12, new Object[]{new Integer(angle), bmp}, (Object)null);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate((float)angle);
            Bitmap resizedBitmap = null;

            try {
                resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }

            if (resizedBitmap == null) {
                resizedBitmap = bmp;
            }

            // bmp is recycled only when a new bitmap was made, so a source that is returned is
            // never released.
            if (bmp != resizedBitmap) {
                bmp.recycle();
            }

            return resizedBitmap;
        }
    }

    /**
     * Writes bitmap as a quality-100 JPEG over path and returns path, or null when either argument
     * is missing or the write fails. The bitmap is recycled whenever writing was attempted.
     */
    private static String savePhotoToSD(Bitmap bitmap, String path) {
        if (ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 13) != null) {
            return (String)ASMUtils.getInterface("cfb631a9036dbb1e4e61a89cd3605af2", 13).accessFunc(13, new Object[]{bitmap, path}, (Object)null);
        } else if (bitmap != null && !TextUtils.isEmpty(path)) {
            FileOutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (Exception writeException) {
                writeException.printStackTrace();
                return null;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                    // Recycled here because rotatePhoto keeps no reference to the rotated bitmap
                    // after handing it over.
                    bitmap.recycle();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }

            }

            return path;
        } else {
            return null;
        }
    }
}
