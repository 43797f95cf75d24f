package ctrip.android.pay.foundation.util

import ctrip.android.pay.foundation.R

/**
 * 通过代码来切换主题 不适用于纯样式的更换，只适用于有 含有代码逻辑 的更换
 */
object CodeBasedThemeHelper {
    /**
     * Read on every lookup. Only THEME_COMMON and THEME_INTER_FLIGHT are recognised; any other
     * value falls through to the defaults.
     */
    @JvmField
    var sTheme = CodeBasedThemeHelper.THEME_COMMON
    /**
     * The ATTR_ and TEXT_STYLE_ ids reuse the same small integers, so an id only has meaning to
     * the getter it is passed to.
     */
    const val THEME_COMMON = 1
    const val THEME_INTER_FLIGHT = 2

    //=================ColorAttr start=============
    //主色
    const val ATTR_PAY_COLOR_PRIMARY = 1
    //常规浅色（比如H4）
    const val ATTR_PAY_COLOR_PRIMARY_BRIGHT = 2
    //标题栏背景
    const val ATTR_PAY_COLOR_TITLE_BG = 3
    //标题栏文字
    const val ATTR_PAY_COLOR_TITLE = 4
    //标准强调色 - 高沟通背景
    const val ATTR_PAY_COLOR_NORMAL = 5
    //返回按钮图片
    const val ATTR_PAY_DRAWABLE_BACK = 6
    //完成按钮
    const val ATTR_PAY_COLOR_PRIMARY_GRADIENT = 7
    //=================ColorAttr end=============

    //=================TextStyle start================
    //13号字 wallet amount输入框
    const val TEXT_STYLE_13_WALLET_AMOUNT = 1
    //14号字 wallet amount输入框 numpad输入框内部
    const val TEXT_STYLE_14_WALLET_AMOUNT = 2
    //16号字 wallet amount输入框
    const val TEXT_STYLE_16_WALLET_AMOUNT = 3
    //17号字 wallet amount输入框
    const val TEXT_STYLE_17_WALLET_AMOUNT = 4
    //14号字常规色
    const val TEXT_STYLE_14_NORMAL = 5
    //15号字常规色
    const val TEXT_STYLE_15_NORMAL = 6
    //16号字常规色
    const val TEXT_STYLE_16_NORMAL = 7
    //18号字 标题
    const val TEXT_STYLE_18_TITLE = 8
    //10号字主色
    const val TEXT_STYLE_10_PRIMARY = 9
    //12号字主色
    const val TEXT_STYLE_12_PRIMARY = 10
    //14号字主色
    const val TEXT_STYLE_14_PRIMARY = 11
    //15号字主色
    const val TEXT_STYLE_15_PRIMARY = 12
    //20号字主色 金额标题
    const val TEXT_STYLE_20_PRIMARY = 13
    //22号字主色 标题
    const val TEXT_STYLE_22_PRIMARY = 14

    //12号字蓝色 信用卡到期日
    const val TEXT_STYLE_12_EXPIREDATE = 15
    //=================TextStyle end================

    //===========================get resID相关接口 start=========================
    /**
     * [attrResId] 这个参数可以选择 color attr 或者 drawableAttr
     */
    @JvmStatic
    fun getResId(attrResId: Int): Int {
        // Colour attrs map to R.color ids and drawable attrs to R.drawable ids, so the caller must
        // use the result as the kind it asked for.
        if (sTheme == THEME_COMMON) {
            when (attrResId) {
                ATTR_PAY_COLOR_PRIMARY -> return R.color.pay_color_ff9913
                ATTR_PAY_COLOR_PRIMARY_BRIGHT -> return R.color.pay_color_ffc49d
                ATTR_PAY_COLOR_TITLE_BG -> return R.color.pay_color_19a0f0
                ATTR_PAY_COLOR_TITLE -> return R.color.color_fefefe
                ATTR_PAY_COLOR_NORMAL -> return R.color.pay_color_099fde
                ATTR_PAY_DRAWABLE_BACK -> return R.drawable.common_btn_back_arrow
                ATTR_PAY_COLOR_PRIMARY_GRADIENT -> return R.drawable.pay_btn_finish_shape
                else -> {
                }
            }
        }
        if (sTheme == THEME_INTER_FLIGHT) {
            when (attrResId) {
                ATTR_PAY_COLOR_PRIMARY -> return R.color.pay_color_0086f6
                ATTR_PAY_COLOR_PRIMARY_BRIGHT -> return R.color.pay_color_77acf8
                ATTR_PAY_COLOR_TITLE_BG -> return R.color.pay_color_ffffff
                ATTR_PAY_COLOR_TITLE -> return R.color.pay_color_333333
                ATTR_PAY_COLOR_NORMAL -> return R.color.pay_color_0086f6
                ATTR_PAY_DRAWABLE_BACK -> return R.drawable.common_btn_black_back
                ATTR_PAY_COLOR_PRIMARY_GRADIENT -> return R.drawable.pay_btn_finish_shape_flight
                else -> {
                }
            }
        }
        // Unknown attr ids, or an unrecognised theme, yield the white colour resource, even when a
        // drawable was asked for.
        return R.color.pay_color_ffffff
    }

    @JvmStatic
    fun getButtonBackgroundId(): Int {
        // Any theme other than THEME_INTER_FLIGHT, including unrecognised ones, gets the common
        // selector.
        if (sTheme == THEME_INTER_FLIGHT) {
            return R.drawable.pay_btn_submit_selector_inter_flight
        }
        return R.drawable.pay_btn_submit_selector
    }

    @JvmStatic
    fun getCircleButtonBackgroundId(): Int {
        // Same rule as the submit button: only THEME_INTER_FLIGHT gets its own border background.
        if (sTheme == THEME_INTER_FLIGHT) {
            return R.drawable.pay_corner_white_bg_with_border_inter_flight
        }
        return R.drawable.pay_corner_white_bg_with_border
    }

    //===========================get resID相关接口 end=========================
    @JvmStatic
    fun getStyleId(styleResId: Int): Int {
        // Each theme maps every TEXT_STYLE_ id. The expiry-date style is the same resource in both
        // themes.
        if (sTheme == THEME_COMMON) {
            when (styleResId) {
                TEXT_STYLE_13_WALLET_AMOUNT -> return R.style.pay_text_13_wallet_amount_color
                TEXT_STYLE_14_WALLET_AMOUNT -> return R.style.pay_text_14_wallet_amount_color
                TEXT_STYLE_16_WALLET_AMOUNT -> return R.style.pay_text_16_wallet_amount_color
                TEXT_STYLE_17_WALLET_AMOUNT -> return R.style.pay_text_17_wallet_amount_color
                TEXT_STYLE_14_NORMAL -> return R.style.pay_text_14_normal_color
                TEXT_STYLE_15_NORMAL -> return R.style.pay_text_15_normal_color
                TEXT_STYLE_16_NORMAL -> return R.style.pay_text_16_normal_color
                TEXT_STYLE_18_TITLE -> return R.style.pay_text_18_title_color
                TEXT_STYLE_10_PRIMARY -> return R.style.pay_text_10_primary_color
                TEXT_STYLE_12_PRIMARY -> return R.style.pay_text_12_primary_color
                TEXT_STYLE_14_PRIMARY -> return R.style.pay_text_14_primary_color
                TEXT_STYLE_15_PRIMARY -> return R.style.pay_text_15_primary_color
                TEXT_STYLE_20_PRIMARY -> return R.style.pay_text_20_primary_color
                TEXT_STYLE_22_PRIMARY -> return R.style.pay_text_22_primary_color
                TEXT_STYLE_12_EXPIREDATE -> return R.style.pay_text_12_0086F6
            }
        }
        if (sTheme == THEME_INTER_FLIGHT) {
            when (styleResId) {
                TEXT_STYLE_13_WALLET_AMOUNT -> return R.style.pay_text_13_wallet_amount_color_flight
                TEXT_STYLE_14_WALLET_AMOUNT -> return R.style.pay_text_14_wallet_amount_color_flight
                TEXT_STYLE_16_WALLET_AMOUNT -> return R.style.pay_text_16_wallet_amount_color_flight
                TEXT_STYLE_17_WALLET_AMOUNT -> return R.style.pay_text_17_wallet_amount_color_flight
                TEXT_STYLE_14_NORMAL -> return R.style.pay_text_14_normal_color_flight
                TEXT_STYLE_15_NORMAL -> return R.style.pay_text_15_normal_color_flight
                TEXT_STYLE_16_NORMAL -> return R.style.pay_text_15_normal_color_flight
                TEXT_STYLE_18_TITLE -> return R.style.pay_text_18_title_color_flight
                TEXT_STYLE_10_PRIMARY -> return R.style.pay_text_10_primary_color_flight
                TEXT_STYLE_12_PRIMARY -> return R.style.pay_text_12_primary_color_flight
                TEXT_STYLE_14_PRIMARY -> return R.style.pay_text_14_primary_color_flight
                TEXT_STYLE_15_PRIMARY -> return R.style.pay_text_15_primary_color_flight
                TEXT_STYLE_20_PRIMARY -> return R.style.pay_text_20_primary_color_flight
                TEXT_STYLE_22_PRIMARY -> return R.style.pay_text_22_primary_color_flight
                TEXT_STYLE_12_EXPIREDATE -> return R.style.pay_text_12_0086F6
            }
        }
        // Unknown style ids, or an unrecognised theme, fall back to the inter-flight title style
        // whatever sTheme is.
        return R.style.pay_text_18_title_color_flight
    }
}
