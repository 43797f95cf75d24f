/*
 * Groups the pay module's compile-time constants: brand code strings sit in the nested
 * PaymentBrand object, while bundle keys, button types and coupon catalog codes sit in the
 * companion object, so both are read without creating an instance.
 */
package ctrip.android.pay.business.constant

class PaymentConstant {
    /**
     * brand 数据

     */
    object PaymentBrand {
        /**
         * Brand values differ in casing and prefix (for example "QQPAY", "HuaweiPay",
         * "EB_MobileAlipay"), so copy them exactly rather than normalizing case.
         */
        const val BRAND_TAKE_SPEND = "LoanPay"
        const val BRAND_ALIPAY = "EB_MobileAlipay"
        const val BRAND_WECHAT_PAY = "WechatScanCode"
        /**
         * The OGP_ entries are separate codes from BRAND_ALIPAY and BRAND_WECHAT_PAY, not aliases
         * of them.
         */
        const val BRAND_OGP_ALIPAY = "OGP_Alipay"
        const val BRAND_OGP_WECHAT_PAY = "OGP_WechatScanCode"
        const val BRAND_MI_PAY = "MiPay"
        const val BRAND_QQ_PAY = "QQPAY"
        const val BRAND_BAIDU_PAY = "BDPAY"
        const val BRAND_HUAWEI_PAY = "HuaweiPay"
        const val BRAND_SAMSUNG_PAY = "SXPAY"
        const val BRAND_CCB_MOBILE_PAY = "EB_CCB" //中国建设银行
        const val BRAND_CASH = "Cash"
        const val BRAND_UNION_QUICK_PASS = "QuickPass"
        const val BRAND_GUARANTEE = "CreditsGuarantee"
    }

    /**
     * Members here are read as PaymentConstant.NAME, while brand codes are read as
     * PaymentConstant.PaymentBrand.NAME.
     */
    companion object {
        /**
         * key 常量

         */
        //默认的版本为：A
        const val PAY_VERSION_A = "A"

        //小卡片代金券已选key
        const val KEY_BUSINESS_PAY_COUPON_ID = "couponID"

        //业务打下来的优惠券描述key
        const val KEY_BUSINESS_PAY_GOODS_TAG = "goodstag"

        const val KEY_DISCOUNT_ID_LIST = "discount_id_list"

        //优惠券业务跳转的详情页
        const val KEY_BUSINESS_PAY_ONLINE_HELP_URL = "onlineHelpURL"

        //优惠券已使用面值总数
        const val KEY_BUSINESS_PARTICIPATE_DISC_AMOUNT = "participateDiscAmount"


        const val KEY_MY_ACCOUNT = "accountinfo"

        const val KEY_RESTRICT_BIT = "restrict_bit"


        /**
         * 支付优惠名称类型

         */
        //普通文案类型
        const val BUTTON_TYPE_NORMAL = 0

        //下单按钮：支付节选类型
        const val BUTTON_TYPE_PAY = 1


        /**
         * The catalog values 1, 2 and 4 skip 3, so each one is a distinct single bit.
         */
        const val COUPON_PAY_CATALOG_THIRD = 1 //优惠三方卡 1

        const val COUPON_PAY_CATALOG_BACK_CARD = 2 //优惠返现卡 2

        const val COUPON_PAY_CATALOG_TAKE_SPEND = 4 //优惠分期卡 4
    }

}
