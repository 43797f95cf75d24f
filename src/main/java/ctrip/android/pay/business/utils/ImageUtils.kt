/*
 * Loads a remote image into an ImageView through the shared CtripImageLoader, filling in options
 * and a listener when the caller gives none. A single instance holds the default options (memory
 * and disk cache, WebP, 200 ms fade), and the static display call reads them. Without caller
 * options, it clones those defaults and adds the bank placeholder for empty URLs and failures. The
 * view is tagged with the URL before loading. The default listener compares that tag with the
 * callback's URL, so a view that has since been retagged for another URL is not overwritten by a
 * late result.
 */
package ctrip.android.pay.business.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import ctrip.android.pay.business.R
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.DisplayImageOptions
import ctrip.business.imageloader.listener.DrawableLoadListener
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ImageUtils private constructor() {
    var defaultOptions: DisplayImageOptions? = createDefaultOptions()
        private set

    private fun createDefaultOptions(): DisplayImageOptions {
        return DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setWebpEnable(true)
            .setFadeDuration(200)
            .build()
    }

    companion object {
        private val instance = ImageUtils()
        @JvmStatic
        fun getInstance(): ImageUtils {
            return instance
        }

        @JvmStatic
        @JvmOverloads
        fun displayImage(imageUrl: String?, imageView: ImageView?, options: DisplayImageOptions? = null, listener: DrawableLoadListener? = null) {
            // An empty or null URL, or a missing view, returns before tagging or loading, so the
            // view keeps whatever it already shows.
            if (StringUtil.emptyOrNull(imageUrl) || imageView == null) {
                return
            }
            imageView.setTag(imageUrl)
            // Without caller options, derive from the default options with the bank placeholder icon
            val displayOptions = options
                ?: DisplayImageOptions.Builder()
                    .cloneFrom(getInstance().defaultOptions ?: getInstance().createDefaultOptions())
                    .showImageForEmptyUri(R.drawable.pay_ico_bank_default)
                    .showImageOnFail(R.drawable.pay_ico_bank_default)
                    .build()
            val displayListener: DrawableLoadListener = listener
                ?: object : DrawableLoadListener {
                    override fun onLoadingStarted(s: String?, view: ImageView?) {}
                    override fun onLoadingFailed(s: String?, view: ImageView?, t: Throwable?) {
                        if (s != view?.tag) {
                            return
                        }
                        // The failure image comes only from caller options, so on the
                        // default-options path this listener draws nothing on failure.
                        if (options != null && view != null) {
                            view.setImageDrawable(
                                options.getImageOnFail(FoundationContextHolder.context.resources))
                        }
                    }

                    override fun onLoadingComplete(s: String?, view: ImageView?, d: Drawable?) {
                        // A drawable is applied only when its URL still matches the tag. A null
                        // drawable for the current URL is handled like a failure.
                        if (d != null && s != null && s == view?.tag) {
                            view.setImageDrawable(d)
                        } else if (s == view?.tag) {
                            if (options != null && view != null) {
                                view
                                    .setImageDrawable(options.getImageOnFail(FoundationContextHolder.context.resources))
                            }
                        }
                    }
                }
            CtripImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, displayListener)
        }
    }
}
