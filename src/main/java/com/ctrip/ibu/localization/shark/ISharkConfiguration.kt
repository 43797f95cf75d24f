/*
 * Supplies the locale, app ID and attribute defaults that Shark lookups fall back on. Each getter
 * first asks ASMUtils.getInterface for a handler under the shared hash and its own index, and
 * returns that handler's accessFunc result when one exists; otherwise it uses the built-in
 * default. Implementers must supply baseLocale and supportedLocale.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark
import com.miderel.patchdispatcher.ASMUtils

interface ISharkConfiguration {
    val currentLocale: String
        get() {
            val patchFuncMD5 = "026a4ab378c7c0b3b436d9a209e16f3c"
            val patchManager = ASMUtils.getInterface(patchFuncMD5, 4)
            if (null != patchManager) {
                return patchManager.accessFunc(4,  arrayOf(this),  null) as String
            }
            // Without an override or handler, the current locale equals the default locale, which
            // in turn comes from Shark.getConfiguration().
            return defaultLocale
        }

    val baseLocale: (String) -> String?

    val supportedLocale: List<String>

    val defaultLocale: String
        get() {
            val patchFuncMD5 = "026a4ab378c7c0b3b436d9a209e16f3c"
            val patchManager = ASMUtils.getInterface(patchFuncMD5, 2)
            if (null != patchManager) {
                return patchManager.accessFunc(2,  arrayOf(this),  null) as String
            }
            return Shark.getConfiguration().defaultLocale
        }

    val defaultAppId: String
        get() {
            val patchFuncMD5 = "026a4ab378c7c0b3b436d9a209e16f3c"
            val patchManager = ASMUtils.getInterface(patchFuncMD5, 1)
            if (null != patchManager) {
                return patchManager.accessFunc(1,  arrayOf(this),  null) as String
            }
            return Shark.getConfiguration().defaultAppid
        }

    val defaultAttributes: Map<SharkAttributesKey, Any>
        get() {
            val patchFuncMD5 = "026a4ab378c7c0b3b436d9a209e16f3c"
            val patchManager = ASMUtils.getInterface(patchFuncMD5, 3)
            if (null != patchManager) {
                return patchManager.accessFunc(3,  arrayOf(this),  null) as Map<SharkAttributesKey, Any>
            }
            // Built from currentLocale and defaultAppId, so overriding either of them also changes
            // these defaults.
            return mapOf(SharkAttributesKey.Locale to currentLocale, SharkAttributesKey.AppID to defaultAppId)
        }
}
