package com.ctrip.ibu.localization.l10n.festival.bean;

import org.joda.time.DateTime;

/**
 * One holiday: its day, the day as the translation key gave it, its locale and its name.
 */
public class FestivalInfo {

    public DateTime date;

    public String dateString;

    public String locale;

    public String desc;
}
