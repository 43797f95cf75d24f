/*
 * Adds a home-screen shortcut that opens the pay QR code deep link DATAURI. createShortcut takes
 * the application context of the current activity and picks a path by Android version. Below O it
 * broadcasts the legacy install-shortcut intent; on O and later it asks ShortcutManagerCompat to
 * pin a shortcut with id QRCODEID. Each path catches its own exceptions and logs a trace instead
 * of throwing, so a failed request is silent to the caller.
 */
package ctrip.android.pay.qrcode.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import ctrip.business.schema.IntentUriHandlerActivity
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.FoundationContextHolder

object CTPayShortcutManager {
    /**
     * Deep link opened when the shortcut is tapped; both creation paths point their launch intent
     * at it.
     */
    const val DATAURI = "ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&source=desktop&BACKGROUNDCOLOR=1"
    /**
     * Shortcut id given to ShortcutInfoCompat.Builder on the O and later path.
     */
    const val QRCODEID = "UnionPay"
    /**
     * Action of the legacy broadcast; the O and later path also sets it as the launch intent's
     * action.
     */
    const val SHORTCUTACTION = "com.android.launcher.action.INSTALL_SHORTCUT"

    fun createShortcut(shortcutLabel: String?, shortcutIcon: Int?) {
        // Null when no activity is current, in which case only the failure trace below is logged
        // and no shortcut is requested.
        val context = FoundationContextHolder.getCurrentActivity()?.applicationContext
        context?.let { c ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                createShortcutLowVersion(c, shortcutLabel, shortcutIcon)
            } else {
                createShortcutCommon(c, shortcutLabel, shortcutIcon)
            }
        } ?: CtripActionLogUtil.logTrace("o_pay_qrcode_add_desktop_failed", "context is null")
    }

    private fun createShortcutCommon(
        context: Context,
        shortcutLabel: String?,
        shortcutIcon: Int?
    ) {
        try {
            Intent(context, IntentUriHandlerActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // This second assignment overwrites ACTION_VIEW, so the launch intent ends up with
                // SHORTCUTACTION as its action.
                action = SHORTCUTACTION

                data = Uri.parse(DATAURI)
                putExtra("duplicate", false)
            }.let { intent ->
                val shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, Intent(), PendingIntent.FLAG_UPDATE_CURRENT)

                // The casts below throw if the label or icon is null; the exception is caught and
                // logged as a high-version failure.
                ShortcutInfoCompat.Builder(context, QRCODEID)
                    .setIcon(IconCompat.createWithResource(context, shortcutIcon as Int))
                    .setShortLabel(shortcutLabel as String)
                    .setIntent(intent)
                    .build()
                    .let { shortcutInfo ->
                        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, shortcutCallbackIntent.intentSender)
                    }
            }
        } catch (e: Exception) {
            CtripActionLogUtil.logTrace(
                "o_pay_qrcode_add_desktop_high_version_failed",
                "exception:${e.message} shortcutLabel:$shortcutLabel shortcutIcon:$shortcutIcon context:$context"
            )
        }
    }


    private fun createShortcutLowVersion(
        context: Context,
        shortcutLabel: String?,
        shortcutIcon: Int?
    ) {
        try {
            Intent().apply {
                action = SHORTCUTACTION
                // A null label fails this cast before anything is broadcast, and the catch logs
                // it.
                putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutLabel as String)
                //快捷方式的图标
                val iconResource = Intent.ShortcutIconResource.fromContext(context, shortcutIcon as Int)
                putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource)
                putExtra("duplicate", false)//表示是否可以重复创建,

                //点击快捷方式后打开的Activity显示
                val intent = Intent(context, IntentUriHandlerActivity::class.java).apply {
                    data = Uri.parse(CTPayShortcutManager.DATAURI)
                }
                // The activity launch intent travels nested inside the install broadcast as
                // EXTRA_SHORTCUT_INTENT.
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                // Inside apply, this is the outer install intent, which is broadcast only after
                // all extras are attached.
                context.sendBroadcast(this)
            }
        } catch (e: Exception) {
            CtripActionLogUtil.logTrace(
                "o_pay_qrcode_add_desktop_low_version_failed",
                "exception:${e.message} shortcutLabel:$shortcutLabel shortcutIcon:$shortcutIcon context:$context"
            )
        }
    }
}
