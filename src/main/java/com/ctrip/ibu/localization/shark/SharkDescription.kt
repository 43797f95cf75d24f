/*
 * Identifies one Shark string by app id, locale and key, with equality and hashing over all three
 * fields.
 */
package com.ctrip.ibu.localization.shark

import java.util.Arrays

data class SharkDescription(
        var appId: String,
        var locale: String,
        var key: String
) {

    override fun toString(): String {
        return "key: $key, appId: $appId, locale: $locale"
    }

    /**
     * Two descriptions are equal only when key, appId and locale all match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SharkDescription) {
            return false
        }
        if (other.key == key && other.appId == appId && other.locale == locale) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes key, appId and locale in that order; consistent with equals.
        return Arrays.hashCode(arrayOf(key, appId, locale))
    }
}
