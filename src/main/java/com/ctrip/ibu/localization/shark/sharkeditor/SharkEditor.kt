/*
 * Tags translated strings with a unique "#{n}" suffix while floatViewOpen is true, and records in
 * valuesMap which appId, key and locale each tagged text came from. execute applies the tag to
 * each request, getTextWithoutBindID strips it again, and the map is emptied on a locale change
 * once the listener is registered.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.text.TextUtils
import com.ctrip.ibu.localization.shark.SharkFilter
import com.ctrip.ibu.localization.shark.SharkFilterManager
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.ILocaleService
import com.ctrip.ibu.localization.site.model.IBULocale
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

object SharkEditor : SharkFilter, ILocaleService.LocaleChangeListener {
    var enable: Boolean = false

    var floatViewOpen: Boolean = false

    var valuesMap: HashMap<String, EditKeyStore> = HashMap()

    var bindIdCount: AtomicInteger = AtomicInteger(0)

    override fun execute(request: SharkFilterManager.SharkRequest) {
        if (floatViewOpen) {
            val uniqueValue = getUniqueValue(request.rawValue)
            uniqueValue?.let {
                // Tagged values that start with "key." are passed on but not recorded; any other
                // tagged value needs a non-null description.
                if (!it.startsWith("key.")) {
                    valuesMap[it] = EditKeyStore(request.description!!.appId, request.description!!.key, request.description!!.locale)
                }
            }
            request.rawValue = uniqueValue
        }
    }


    fun registerToLocaleChangeListener() {
        IBULocaleManager.getInstance().registerLocaleChangeListener(this)
    }

    fun getTextWithoutBindID(value: String): String? {
        if (!TextUtils.isEmpty(value) && value.contains("#")) {
            // Removes every "#{digits}" tag, so "Hi#{12}" becomes "Hi"; text without "#" comes
            // back unchanged.
            val pattern = Pattern.compile("#\\{(\\d)+\\}")
            val matcher = pattern.matcher(value)
            return matcher.replaceAll("")
        }
        return value
    }

    fun getUniqueValue(value: String?): String? {
        // Null or empty values pass through and use no number; otherwise, with the counter at 4,
        // "Hi" becomes "Hi#{5}".
        if (TextUtils.isEmpty(value)) return value
        return StringBuilder(value)
            .append("#{")
            .append(bindIdCount.incrementAndGet())
            .append("}").toString()
    }

    override fun onLocaleChange(locale: IBULocale?) {
        valuesMap.clear()
    }
}
