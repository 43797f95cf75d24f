package ctrip.android.pay.business.utils

import android.content.Context
import android.content.res.Resources
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.business.imageloader.CtripImageLoader
import ctrip.foundation.util.StringUtil

/**
 * Bank-card logos: the app's own logo of a bank code when it has one (LocalCardMapping), else the
 * logo image under the server's bank icon URL prefix; and drawing a PayLogo into an image view.
 */
object CardIconUtil {

    /**
     * The paint colour of a bank's SVG logo: the colour resource named "color_" + the logo's
     * resource name (e.g. color_pay_ico_bank_ccb), or 0 (the SVG's own colours) when it has none.
     */
    @JvmStatic
    fun getBankLogoSvgColor(resId: Int, context: Context?): Int {
        if (context == null || resId == 0) {
            return 0
        }
        return try {
            val resources = context.resources
            val colorId = resources.getIdentifier("color_" + resources.getResourceEntryName(resId), "color",
                    resources.getResourcePackageName(resId))
            if (colorId == 0) 0 else ContextCompat.getColor(context, colorId)
        } catch (e: Resources.NotFoundException) {
            0
        }
    }

    /**
     * The logo of a bank code; null when the app has none and no URL prefix is given.
     */
    @JvmStatic
    fun getCardPayLogo(bankCode: String?, urlPrefix: String?): PayLogo? {
        LocalCardMapping.makePayLogo(bankCode)?.let { return it }
        if (StringUtil.emptyOrNull(bankCode) || StringUtil.emptyOrNull(urlPrefix)) {
            return null
        }
        return PayLogo().apply { url = urlPrefix + bankCode }
    }

    /**
     * Draws the logo: an SVG into an SVGImageView, else the PNG resource, else the image at the
     * logo's URL.
     */
    @JvmStatic
    fun setBankCardIcon(context: Context?, logo: PayLogo?, imageView: ImageView?) {
        if (logo == null || imageView == null) {
            return
        }
        if (logo.svgResId != 0 && imageView is SVGImageView) {
            imageView.setSvgPaintColor(logo.svgColor)
            imageView.setSvgSrc(logo.svgResId, context ?: imageView.context)
        } else if (logo.pngResId != 0) {
            imageView.setImageResource(logo.pngResId)
        } else if (!StringUtil.emptyOrNull(logo.url)) {
            CtripImageLoader.getInstance().displayImage(logo.url, imageView)
        }
    }
}
