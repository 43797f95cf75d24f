/*
 * Turns a discount's supported payment brand into a display item with a title, a logo and a
 * validity check. isValidate rejects a brand that has no catalog code or no discount model, and
 * applies per-catalog rules. It also records whether a brand id is present. titleName reads that
 * flag to decide whether to prefix the bank name, so isValidate should run before the title is
 * used. Bit 0 of status marks flash travel, which overrides both the title and the logo.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil

data class DiscountSupportBrand(
    val brandCatalogCode: Int?,
    val bankName: String?,
    val pDiscountInformationModel: PDiscountInformationModel?,
    val status: Int = 0) : PayDiscountItemModelAdapter() {

    override var level: Int = 0
    override var brandId: String? = ""
    /**
     * Mirrors brandCatalogCode, falling back to 0 when it is null.
     */
    override var category: Int = brandCatalogCode ?: 0
    /**
     * Stays false until isValidate runs; it is not derived from brandId on its own.
     */
    var isHasBrandId: Boolean = false

    override val title: CharSequence?
        get() = titleName

    /**
     * 品牌名称
     */
    val titleName: String
        get() {
            return when {
                // Flash travel takes precedence over the catalog code: status 3 with catalog 1
                // still shows the flash travel string.
                isFlashTravel -> {
                    getString(R.string.pay_flash_travel)
                }
                else -> {
                    when (brandCatalogCode) {
                        1 -> {
                            if (isHasBrandId) {
                                bankName + " " + getString(R.string.pay_deposit)
                            } else {
                                getString(R.string.pay_deposit)
                            }
                        }
                        2 ->
                            if (isHasBrandId) {
                                bankName + " " + getString(R.string.guarantee_creditcard)
                            } else {
                                getString(R.string.guarantee_creditcard)
                            }
                        3 -> {
                            bankName + " " + getString(R.string.pay_combine__bank_card_name)
                        }
                        else -> {
                            // Codes outside 1–3, including null, use a name looked up by brandId.
                            PaymentUtil.getPayTypeNameByBrandId(brandId)
                        }
                    }
                }
            }
        }

    override val payTypeLogo: PayLogo?
        get() = if (isFlashTravel) {
            DiscountUtils.getFlashTravelLogo()
        } else {
            super.payTypeLogo
        }

    /**
     * 是否为 flash travel（status 最低位）
     */
    private val isFlashTravel: Boolean
        get() {
            // Example: status 5 gives 5 and 1 = 1, so flash travel; status 4 gives 0, so not.
            return (status and 1) == 1
        }

    /**
     * 是否是储蓄卡
     */
    fun isDeposit(): Boolean {
        return this.brandCatalogCode == 1
    }

    /**
     * 是否是卡类型
     * 信用卡 储蓄卡 联合担保卡
     */
    fun isCard(): Boolean{
        return when(this.brandCatalogCode) {
            2,
            1,
            3 -> true
            else -> false
        }
    }

    override fun isValidate(): Boolean {
        if (this.brandCatalogCode == null || this.pDiscountInformationModel == null) {
            return false
        }

        // A null or blank brandId counts as having no brand.
        isHasBrandId = !this.brandId.isNullOrBlank()
        // 卡类有品牌时，需要同时有银行编码和银行名称
        when (this.brandCatalogCode) {
            1,
            2,
            3 ->
                return if (isHasBrandId && (this.bankCode.isNullOrBlank() || this.bankName.isNullOrBlank())) {
                    false
                } else {
                    return true
                }
            // Catalogs 4 and 128 are valid only with a non-blank brandId. Any other code passes
            // once the null checks succeed.
            4,
            128 ->
                return isHasBrandId
            else -> return true
        }
    }

    /**
     * Shows only constructor properties and leaves out level, brandId, category and isHasBrandId.
     */
    override fun toString(): String {
        return "DiscountSupportBrand(brandCatalogCode=$brandCatalogCode, bankName=$bankName, pDiscountInformationModel=$pDiscountInformationModel, status=$status)"
    }


}
