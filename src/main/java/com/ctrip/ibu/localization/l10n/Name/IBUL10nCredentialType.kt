package com.ctrip.ibu.localization.l10n.Name

/**
 * Kind of credential a name is entered for; its lower-case name selects the name-order keys.
 */
enum class IBUL10nCredentialType {
    Usual,
    UsualNoMidName
}
