package com.ctrip.ibu.localization.util

import com.ctrip.ibu.localization.shark.SharkDataModel

/**
 * A lookup is plural when its first argument is a number; that number picks the plural form.
 */
fun SharkDataModel.isPlural(): Boolean = getPluralNumber() != null

fun SharkDataModel.getPluralNumber(): Number? = arguments?.firstOrNull() as? Number
