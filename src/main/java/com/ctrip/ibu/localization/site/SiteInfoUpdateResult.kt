/*
 * Holds the outcome of one site-info update: which check decided it, what form the site info
 * content took, and whether the currency part and the locale part each succeeded. Every property
 * accessor, isSuccess and both factories first ask ASMUtils.getInterface for a handler under this
 * class's key and a per-member index. When a handler exists, the call goes to its accessFunc and
 * the local body is skipped; otherwise the backing field or the local logic is used. The two
 * factories build results for the case where nothing changed, with both parts marked successful so
 * that isSuccess reports true.
 */
package com.ctrip.ibu.localization.site

import com.miderel.patchdispatcher.ASMUtils

/**
 * Description: 站点信息更新结果
 */

class SiteInfoUpdateResult {

    /**
     * Records which comparison decided the update; NO_CHECK is the default until a caller or a
     * factory sets another value.
     */
    enum class UpdateCheckType {
        NO_CHECK, APP_VERSION, TIMESTAMP, HASHCODE
    }

    /**
     * INIT is the default and is the value both factories set; JSON and MODEL are never assigned
     * inside this class.
     */
    enum class SiteInfoType {
        INIT, JSON, MODEL
    }
    // 更新数据检查类型
    var updateCheckType = UpdateCheckType.NO_CHECK
        get() {
            // Indices 3 and 4 route this property's getter and setter; the handler's result is
            // cast to UpdateCheckType, so any other type throws ClassCastException here.
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 3) != null) {
                return ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 3)
                    .accessFunc(3, arrayOf<Any>(), this) as UpdateCheckType
            }
            return field
        }
        set(value) {
            // When a handler takes the write, the backing field keeps its old value, and a plain
            // read afterwards still returns that old value.
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 4) != null) {
                ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 4)
                    .accessFunc(4, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    // 站点信息内容类型
    var siteInfoType = SiteInfoType.INIT
        get() {
            // Indices 1 and 2 route this property, in the same pattern as updateCheckType.
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 1) != null) {
                return ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as SiteInfoType
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 2) != null) {
                ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 2)
                    .accessFunc(2, arrayOf<Any>(value), this)
                return
            }
            field = value
        }
    // 货币更新结果
    var currencyUpdateResult = false
        get() {
            // Indices 5 and 6 route this property; the handler's result must be a Boolean or the
            // cast fails.
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 5) != null) {
                return ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 5)
                    .accessFunc(5, arrayOf<Any>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 6) != null) {
                // 布尔参数以 Byte 形式传给补丁
                ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 6)
                    .accessFunc(6, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }
    // 语言更新结果
    var localeUpdateResult = false
        get() {
            // Indices 7 and 8 route this property, in the same way as currencyUpdateResult.
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 7) != null) {
                return ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 7)
                    .accessFunc(7, arrayOf<Any>(), this) as Boolean
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 8) != null) {
                // 布尔参数以 Byte 形式传给补丁
                ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 8)
                    .accessFunc(8, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /** 站点信息是否更新成功 */
    fun isSuccess(): Boolean {
        if (ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 9) != null) {
            return ASMUtils.getInterface("cb6273b259a8c7af9abf5851625a927a", 9)
                .accessFunc(9, arrayOf<Any>(), this) as Boolean
        }
        // Both parts must succeed: currency true with locale false gives false, and a fresh
        // instance, with both defaults false, also gives false.
        return currencyUpdateResult && localeUpdateResult
    }

    /**
     * The companion calls use their own key and pass the companion object itself as the receiver.
     */
    companion object {

        /** 获取时间戳不变的结果 */
        fun getUnChangeTimestampResult(): SiteInfoUpdateResult {
            if (ASMUtils.getInterface("8287915a1818415f707c406093a68d5f", 1) != null) {
                return ASMUtils.getInterface("8287915a1818415f707c406093a68d5f", 1)
                    .accessFunc(1, arrayOf<Any>(), this) as SiteInfoUpdateResult
            }
            // Fields are filled through the property setters, so each assignment below can itself
            // be routed to a handler.
            val result = SiteInfoUpdateResult()
            result.updateCheckType = UpdateCheckType.TIMESTAMP
            result.siteInfoType = SiteInfoType.INIT
            // Setting both parts to true makes isSuccess return true, so an unchanged timestamp
            // counts as a successful update.
            result.currencyUpdateResult = true
            result.localeUpdateResult = true
            return result
        }

        /** 获取SiteInfo内容不变的结果 */
        fun getUnChangeHashCodeResult(): SiteInfoUpdateResult {
            if (ASMUtils.getInterface("8287915a1818415f707c406093a68d5f", 2) != null) {
                return ASMUtils.getInterface("8287915a1818415f707c406093a68d5f", 2)
                    .accessFunc(2, arrayOf<Any>(), this) as SiteInfoUpdateResult
            }
            // Same as the timestamp result except for HASHCODE, which lets callers tell which
            // check found no change.
            val result = SiteInfoUpdateResult()
            result.updateCheckType = UpdateCheckType.HASHCODE
            result.siteInfoType = SiteInfoType.INIT
            result.currencyUpdateResult = true
            result.localeUpdateResult = true
            return result
        }
    }
}
