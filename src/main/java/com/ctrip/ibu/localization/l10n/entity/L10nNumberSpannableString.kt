package com.ctrip.ibu.localization.l10n.entity

import android.text.SpannableString

/**
 * Localization module.
 */
class L10nNumberSpannableString(localFormatString: String, val number: Number) : SpannableString(localFormatString)
