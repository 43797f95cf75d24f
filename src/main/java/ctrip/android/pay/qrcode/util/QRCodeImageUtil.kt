package ctrip.android.pay.qrcode.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import ctrip.foundation.FoundationContextHolder
import java.util.Hashtable

/**
 * Draws the payment codes with zxing: the QR code (high error correction, so a logo may cover its
 * centre) and the Code 128 bar code, black modules on white.
 */
object QRCodeImageUtil {

    fun createQRCodeImage(content: String, width: Int, height: Int, logoRes: Int = 0): Bitmap {
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hints[EncodeHintType.MARGIN] = 0
        val bitmap = toBitmap(MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints))
        if (logoRes != 0) {
            val logo = FoundationContextHolder.context?.let { ContextCompat.getDrawable(it, logoRes) }
            if (logo != null) {
                val side = minOf(bitmap.width, bitmap.height) / 5
                val left = (bitmap.width - side) / 2
                val top = (bitmap.height - side) / 2
                logo.setBounds(left, top, left + side, top + side)
                logo.draw(Canvas(bitmap))
            }
        }
        return bitmap
    }

    fun createBarCode128Image(content: String, width: Int, height: Int): Bitmap {
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.MARGIN] = 0
        return toBitmap(MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints))
    }

    private fun toBitmap(matrix: BitMatrix): Bitmap {
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            val offset = y * w
            for (x in 0 until w) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }
}
