/*
 * Holds a mutable, process-wide system locale that stays null until assigned.
 */
package com.ctrip.ibu.localization.cfg

import java.util.Locale

object ContextHolder {
    var systemLocale: Locale? = null

}
