/*
 * Renders a string into black-and-white Android bitmaps with ZXing: either a square QR code or a
 * CODE_128 barcode with a caption above it, built from QRPayUtil.formatQRCodeText. Both methods
 * encode with UTF-8 and a zero margin into a BitMatrix. They then map each set module to opaque
 * black and each clear one to opaque white in a row-major int array, and copy that array into an
 * ARGB_8888 bitmap. Before doing any work, each method asks ASMUtils for a handler, and if one
 * exists it returns that handler's result instead.
 */
package ctrip.android.pay.view.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.PayConstant;

import java.util.Hashtable;

public class QRCodeImageUtil {
    /**
     * Both colours have alpha 0xff, so every pixel taken from the matrix is fully opaque.
     */
    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xFFFFFFFF;

    public static Bitmap createQRCodeImage(String url, int width,
                                           int height) {
        // When ASMUtils returns a handler for index 1, the arguments are boxed into an Object
        // array and its result is returned, so the body below runs only when no handler exists.
        if (ASMUtils.getInterface("060e4276ec88075202de235987f1d7d9", 1) != null) {
            return (Bitmap) ASMUtils.getInterface("060e4276ec88075202de235987f1d7d9", 1)
                    .accessFunc(1, new Object[]{url, new Integer(width), new Integer(height)}, null);
        }
        try {
            // A null or empty url returns null before any encoding; the length check repeats the
            // empty test.
            if (null == url || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // No quiet zone is requested, so the symbol reaches the edges of the requested size,
            // apart from any centring padding ZXing leaves when the size is not a multiple of the
            // module count.
            hst.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer=new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url,
                    BarcodeFormat.QR_CODE, width, height, hst);
            // The array is indexed row-major as y * width + x, so with width 200 the module at (3,
            // 1) lands at index 203; only width by height cells are read, matching the bitmap
            // size.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = WHITE;
                    }
                }
            }

            Bitmap bitmap = null;
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * return bitmap
     *
     * @param codeNum   :     code number
     * @param textSize:        text size
     * @param codeWidth:        code width
     * @param codeHeight:         code height
     * @param bitmapHeight:       bitmap
     * @return
     */
    public static Bitmap createQRCode128Image(String codeNum, float textSize, int codeWidth, int codeHeight, int bitmapHeight) {
        if (ASMUtils.getInterface("060e4276ec88075202de235987f1d7d9", 2) != null) {
            return (Bitmap) ASMUtils.getInterface("060e4276ec88075202de235987f1d7d9", 2)
                    .accessFunc(2, new Object[]{codeNum, new Float(textSize), new Integer(codeWidth), new Integer(codeHeight), new Integer(bitmapHeight)}, null);
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hashtable.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter mfw = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // The barcode is requested at codeWidth by codeHeight, but the writer can return a
            // wider matrix when the content needs more modules than codeWidth holds.
            bitMatrix = mfw.encode(codeNum, BarcodeFormat.CODE_128, codeWidth, codeHeight, hashtable);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The pixel buffer and codeBitmap use the matrix's own size rather than the requested one,
        // so every module is copied even when the matrix is larger than codeWidth.
        int realWidth = bitMatrix.getWidth();
        int realHeight = bitMatrix.getHeight();
        int[] pixels = new int[realWidth * realHeight];

        for (int y = 0; y < realHeight; y++) {
            int offset = y * realWidth;

            for (int x = 0; x < realWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap codeBitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        codeBitmap.setPixels(pixels, 0, realWidth, 0, 0, realWidth, realHeight);

        // The result is codeWidth wide and bitmapHeight tall, with the text at the top and the
        // barcode below it; pixels that are not drawn stay transparent, and anything beyond these
        // bounds is clipped.
        Bitmap bitmap = Bitmap.createBitmap(codeWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //draw text
        Paint paint = new Paint();
        paint.setColor(BLACK);
        paint.setFakeBoldText(true);
        paint.setTextSize(textSize);
        // Together with the draw filter below, this keeps text and bar edges hard-edged instead of
        // blended.
        paint.setAntiAlias(false);
        String text = (String) QRPayUtil.formatQRCodeText(codeNum);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // The filter clears the anti-alias and bitmap-filter flags on every paint used by this
        // canvas, including the default paint used by drawBitmap with a null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The x value centres the text, for example (600 - 400) / 2 = 100; y is the baseline, set
        // to the text height so the glyphs sit at the top and the barcode starts
        // CODE128_TEXT_SPACE pixels below that.
        canvas.drawText(text, (codeWidth - rect.width()) / 2, rect.height(), paint);
        canvas.drawBitmap(codeBitmap, 0, rect.height() + PayConstant.CODE128_TEXT_SPACE, null);

        // codeBitmap is recycled once its pixels have been drawn into the result, because only the
        // combined bitmap is returned.
        codeBitmap.recycle();
        return bitmap;

    }
}
