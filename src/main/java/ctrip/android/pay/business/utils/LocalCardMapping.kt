/*
 * Maps bank and card-scheme codes to bundled logo resources and wraps them in a PayLogo. Lookup is
 * an exact, case-sensitive match against CARD_MAP. Resources in the raw folder are treated as SVG
 * and get a colour from CardIconUtil; any other resource is treated as a PNG. makePayLogo chains
 * findLogoResId and isSVG, using -1 as the not-found marker between them.
 */
package ctrip.android.pay.business.utils

import android.content.res.Resources
import android.util.ArrayMap

import androidx.annotation.DrawableRes

import ctrip.android.pay.business.R
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.foundation.FoundationContextHolder

import kotlin.jvm.JvmOverloads

object LocalCardMapping {

    /**
     * Each entry points either to a raw resource (rendered as SVG) or to a drawable (rendered as
     * PNG), so the folder chosen here decides how makePayLogo shows the logo. Keys must match
     * exactly: "icbc" in lowercase finds nothing.
     */
    private val CARD_MAP = ArrayMap<String, Int>().apply {
        put("ICBC", R.raw.pay_ico_bank_icbc)
        put("ABC", R.raw.pay_ico_bank_abc)
        put("BOC", R.raw.pay_ico_bank_boc)
        put("CCB", R.raw.pay_ico_bank_ccb)
        put("BOCOM", R.raw.pay_ico_bank_comm)
        put("PSBC", R.raw.pay_ico_bank_psbc)
        put("GDB", R.drawable.pay_ico_bank_gdb)
        put("CITIC", R.raw.pay_ico_bank_citic)
        put("CMBC", R.drawable.pay_ico_bank_cmbc)
        put("CIB", R.raw.pay_ico_bank_cib)
        put("CEB", R.drawable.pay_ico_bank_ceb)
        put("PAB", R.drawable.pay_ico_bank_spabank)
        put("SHBANK", R.drawable.pay_ico_bank_shbank)
        put("HXB", R.raw.pay_ico_bank_hxb)
        put("NJCB", R.raw.pay_ico_bank_njcb)
        put("BOB", R.raw.pay_ico_bank_bjbank)
        put("CMB", R.raw.pay_ico_bank_cmb)
        put("SPDB", R.raw.pay_ico_bank_spdb)
        put("SCB", R.drawable.pay_ico_bank_scb)
        put("MC", R.drawable.pay_ico_bank_master)
        put("VISA", R.drawable.pay_ico_bank_visa)
        put("AMEX", R.drawable.pay_ico_bank_ae)
        put("DINERS", R.raw.pay_ico_bank_dc)
        put("JCB", R.drawable.pay_ico_bank_jcb)
        put("UNIONPAY", R.drawable.pay_ico_bank_union)
        put("CITYBANK", R.drawable.pay_ico_bank_hqbank)
        put("FLASH_TRAVEL", R.drawable.pay_qrcode_bank_card_icon_flash_travel)
    }

    @JvmOverloads
    fun findLogoResId(bankCode: String?, defaultId: Int = -1): Int {
        if (bankCode == null) {
            return defaultId
        }
        return CARD_MAP[bankCode] ?: defaultId
    }

    /**
     * Compares the resource type name with "raw". An unknown id throws NotFoundException, which is
     * caught and yields false.
     */
    fun isSVG(@DrawableRes id: Int): Boolean {
        val mime = try {
            FoundationContextHolder.context.resources.getResourceTypeName(id)
        } catch (e: Resources.NotFoundException) {
            ""
        }
        return mime == "raw"
    }

    @JvmOverloads
    fun makePayLogo(bankCode: String?, defaultResId: Int? = null): PayLogo? {
        // Uses the -1 default, which the next check reads as not found.
        val id = findLogoResId(bankCode)
        if (id == -1) {
            // An unmapped code gives null unless a default is requested. In that case the result
            // is a PNG logo with the requested default resource.
            return if (defaultResId != null) {
                PayLogo().apply { pngResId = defaultResId }
            } else {
                null
            }
        }
        val payLogo = PayLogo()
        if (isSVG(id)) {
            payLogo.svgResId = id
            // The SVG colour is looked up per resource id through CardIconUtil, using the
            // application context.
            payLogo.svgColor = CardIconUtil.getBankLogoSvgColor(id, FoundationContextHolder.context)
        } else {
            payLogo.pngResId = id
        }
        return payLogo
    }
}
