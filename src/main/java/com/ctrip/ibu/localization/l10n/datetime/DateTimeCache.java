package com.ctrip.ibu.localization.l10n.datetime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide caches of the date patterns and month/weekday names read from Shark.
 */
public class DateTimeCache {

    /**
     * Pattern text keyed by locale followed by the pattern's resource id.
     */
    public static final Map<String, String> patternValueMap = new ConcurrentHashMap<>();

    /**
     * Month and weekday names keyed by locale.
     */
    public static final Map<String, TypeName> typeNameMap = new ConcurrentHashMap<>();

    public static class TypeName {
        public String[] fullMonthName;
        public String[] shortMonthName;
        public String[] fullWeekName;
        public String[] shortWeekName;
    }
}
