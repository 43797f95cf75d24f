package com.ctrip.ibu.localization.l10n.Name

enum class IBUL10nNameType {
    FIRST_NAME,
    LAST_NAME
}
