/*
 * Fills a Shark request's text with its arguments in place, formatting the stored raw value for
 * keys starting with "key." and the key itself otherwise.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.util.SharkTrace

class SharkFormatterFilter private constructor() : SharkFilter {
    override fun execute(request: SharkFilterManager.SharkRequest) {

        val key = request.description.key
        // Skipped when the first argument is null, even if later ones are set.
        if (request.arguments.isNotEmpty() && request.arguments.first() != null) {
            try {
                if (key.startsWith("key.")) {
                    request.rawValue = request.rawValue?.format(*request.arguments)
                } else {
                    // Keys without the "key." prefix are formatted directly as the text
                    request.rawValue = request.description.key.format(*request.arguments)
                }
            } catch (ex: Exception) {
                // On a bad pattern, rawValue keeps its previous text; the failure is only traced.
                SharkTrace.traceI18nTextIllegalFormat(request.description.appId, key, request.description.locale, request.source, request.arguments)
            }
        }
    }

    companion object {
        /**
         * One shared instance, created on first access.
         */
        val instance: SharkFormatterFilter by lazy { SharkFormatterFilter() }
    }
}
