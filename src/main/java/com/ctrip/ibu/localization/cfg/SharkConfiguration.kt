/*
 * Bundles the global localization settings: app version, default appid, user and client ids,
 * environment, debug and lazy-init flags, default locale, logger and network proxy. The
 * constructor is private, so callers fill a Builder with chained setters and then call build(),
 * which copies those values into a new configuration. After build, every setting can still be
 * reassigned except log, whose setter is private.
 */
package com.ctrip.ibu.localization.cfg

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.android.R
import com.ctrip.ibu.localization.log.UbtLogger
import com.ctrip.ibu.localization.network.INetworkProxy
import com.ctrip.ibu.localization.network.OKHttpSender

/**
 * 全局配置
 */
class SharkConfiguration private constructor(
    var appVersion: String,
    var defaultAppid: String
) {
    var uid: String? = null

    var clientId: String = ""

    var nameSuffixForEnv: String = ""

    var sharkEnv: SharkEnvType = SharkEnvType.PROD

    var isDebug = false

    var enableDoubleLengthPseudolanguage = false

    /**
     * Defaults to a UbtLogger; build() replaces it only when a log intercepter was added.
     */
    var log: LogIntercepter = UbtLogger()
        private set

    var enableLazyInit = false

    var defaultLocale = "en_XX"

    /**
     * Defaults to an OKHttpSender; build() replaces it only when a non-null proxy was given.
     */
    var networkProxy: INetworkProxy = OKHttpSender()

    /**
     * True only when the code is "ar", ignoring case, and the Shark string for the arabic numeral
     * switch key under appid "6002" equals "1". Shark is queried only for Arabic because &&
     * short-circuits. For example, "AR" with switch "1" gives true, and "en" gives false.
     */
    fun useArabicNumberForLanguageCode(languageCode: String): Boolean {
        return "ar".equals(languageCode, true)
                && "1".equals(Shark.getStringWithAppid("6002", R.string.key_arabic_numeral_switch, 1), true)
    }

    class Builder(private val appVersion: String, private val defaultAppid: String) {
        private var uid: String? = null
        private var clientId: String = ""
        private var nameSuffixForEnv: String = ""
        private var sharkEnv: SharkEnvType = SharkEnvType.PROD
        /**
         * Null means build() keeps the configuration's default logger.
         */
        private var logIntercepter: LogIntercepter? = null
        private var networkProxy: INetworkProxy? = null
        private var isDebug = false
        private var enableLazyInit = false
        private var defaultLocale = "en_XX"
        fun setNameSuffixForEnv(nameSuffixForEnv: String) = apply {
            this.nameSuffixForEnv = nameSuffixForEnv
        }

        fun getNameSuffixForEnv() = nameSuffixForEnv

        fun setSharkEnv(sharkEnv: SharkEnvType) = apply {
            this.sharkEnv = sharkEnv
        }

        fun setUid(uid: String) = apply {
            this.uid = uid
        }

        fun setClientId(clientId: String) = apply {
            this.clientId = clientId
        }

        fun addLogIntercepter(logIntercepter: LogIntercepter) = apply {
            this.logIntercepter = logIntercepter
        }

        /**
         * A null proxy is ignored, so any earlier proxy or the default stays in place.
         */
        fun setNetWorkProxy(proxy: INetworkProxy?) = apply {
            if (proxy != null) {
                this.networkProxy = proxy
            }
        }

        fun setDebugMode(isDebug: Boolean) = apply {
            this.isDebug = isDebug
        }

        fun enableLazyInit(enable: Boolean) = apply {
            enableLazyInit = enable
        }

        /**
         * An empty string is ignored, so "en_XX" or an earlier value is kept.
         */
        fun setDefaultLocale(defaultLocale: String) = apply {
            if (!TextUtils.isEmpty(defaultLocale)) {
                this.defaultLocale = defaultLocale
            }
        }

        /**
         * Each call creates a fresh configuration, so later setter calls on this builder do not
         * change configurations that were already built.
         */
        fun build(): SharkConfiguration {
            val configuration = SharkConfiguration(appVersion, defaultAppid)
            configuration.uid = uid
            configuration.clientId = clientId
            configuration.nameSuffixForEnv = nameSuffixForEnv
            configuration.sharkEnv = sharkEnv
            logIntercepter?.let {
                configuration.log = it
            }
            configuration.isDebug = isDebug
            networkProxy?.let {
                configuration.networkProxy = it
            }
            configuration.enableLazyInit = enableLazyInit
            configuration.defaultLocale = defaultLocale
            return configuration
        }

    }
}
