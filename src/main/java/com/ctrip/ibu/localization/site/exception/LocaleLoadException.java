package com.ctrip.ibu.localization.site.exception;

/**
 * The locale list could not be read from the site database.
 */
public class LocaleLoadException extends Exception {

    public LocaleLoadException() {
        super("locale list can not be loaded");
    }
}
