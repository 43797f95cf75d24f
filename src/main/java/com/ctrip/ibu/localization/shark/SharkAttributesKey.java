package com.ctrip.ibu.localization.shark;

/**
 * Keys of the attribute map a Shark lookup takes.
 */
public enum SharkAttributesKey {
    AppID,
    Locale,
    LanguageCode,
    Arguments,
    TraceSource
}
