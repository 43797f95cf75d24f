/*
 * Turns a timestamp or Joda DateTime into a localized date/time string. Builder ORs
 * DateTimeKeyModel flags together, and build() asks DateTimeKeyManager for the pattern resource
 * that matches the combined flags. It then fetches the pattern text from Shark, caching it per
 * locale and resource in DateTimeCache when an explicit locale is set. It formats with a
 * SimpleDateFormat whose month and weekday names come from Shark and are cached per locale string
 * in DateTimeCache.typeNameMap. The result is wrapped in a DateTimeFormatter whose format()
 * applies a last dot-stripping rule, and results are registered with SharkEditor while its float
 * view is open.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.sharkeditor.EditKeyStore;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Holds only the already formatted text, so the constructor does no work and format() is cheap to
 * call repeatedly.
 */
public class DateTimeFormatter {

    /**
     * Starts as the text produced by Builder.build() (empty when formatting failed); format() may
     * overwrite it with a dot-free copy.
     */
    private String timeString;

    public DateTimeFormatter(String timeString) {
        this.timeString = timeString;
    }

    /**
     * Checks the app's current locale at call time, not the locale passed to Builder.withLocale.
     * The replacement is stored back into the field, so a second call finds no dots and returns
     * the same text. Every dot is removed, including one from a pattern literal: "5 ene." becomes
     * "5 ene".
     */
    public String format() {
        String locale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
        // es_ES and en_AU show the formatted string without dots
        if (!TextUtils.isEmpty(timeString) && timeString.contains(".")
                && ("es_ES".equals(locale) || "en_AU".equals(locale))) {
            timeString = timeString.replace(".", "");
        }
        return timeString;
    }

    public static class Builder {

        /**
         * Sent as the Shark AppID on every pattern and name lookup below, and recorded in the
         * editor entry.
         */
        static final String appId = "6002";
        /**
         * This and the next three keys each resolve to one comma-separated list of names that
         * getDateFormatSymbols splits into arrays.
         */
        static final String monthNamesKey = "key.l10n.datetime.month.names";
        static final String monthAbbreviationsKey = "key.l10n.datetime.month.names.abbreviations";
        static final String weekdayNamesKey = "key.l10n.datetime.weekday.names";
        static final String weekdayAbbreviationsKey = "key.l10n.datetime.weekday.names.abbreviations";

        /**
         * Milliseconds since the epoch; build() converts it using timeZoneOffsetSeconds. A value
         * of exactly -1 is indistinguishable from "not set".
         */
        public Builder(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * A DateTime keeps its own zone; timeZoneForSecondsFromUTC has no effect on this path
         * because the offset is only applied to a timestamp.
         */
        public Builder(DateTime dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * Bitmask of DateTimeKeyModel flags. The builder methods only OR bits in and never clear
         * them, so chaining two of them yields the union, e.g. yearString().monthString(false)
         * sets FLAG_YEAR and FLAG_MONTH. The union must match a known model or build() throws.
         */
        int flags;
        long timeStamp = -1;
        DateTime dateTime = null;
        /**
         * Null means the app's current locale is used for names, and the current system locale (or
         * configured default) for the formatter.
         */
        Locale locale = null;

        /**
         * Default offset is UTC+8.
         */
        int timeZoneOffsetSeconds = 8 * 60 * 60;

        /**
         * Adds any raw flag, for combinations the named shortcuts do not cover.
         */
        public Builder append(int flag){
            flags |= flag;
            return this;
        }

        /**
         * The full/short choice only adds FLAG_FULL_MONTH; FLAG_MONTH and FLAG_DAY are set either
         * way.
         */
        public Builder monthDayString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder weekMonthDayString(boolean fullMonth, boolean fullWeek){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if(fullWeek) {
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder monthDayHourMinuteString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder monthDayHourMinuteSecondString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            flags |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder monthYearString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        public Builder monthDayYearString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        public Builder monthDayYearHourMinuteString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder monthDayYearHourMinuteSecondString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            flags |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekMonthDayYearString(boolean fullMonth, boolean fullWeek){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if(fullWeek) {
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder weekMonthDayYearHourMinuteString(boolean fullMonth, boolean fullWeek){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if(fullWeek) {
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_WEEK;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder weekMonthDayYearHourMinuteSecondString(boolean fullMonth, boolean fullWeek){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if(fullWeek) {
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_YEAR;
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_WEEK;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            flags |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekHourMinuteString(boolean fullWeek){
            if(fullWeek){
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_WEEK;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder weekHourMinuteSecondString(boolean fullWeek){
            if(fullWeek){
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_WEEK;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            flags |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder weekString(boolean fullWeek){
            if(fullWeek){
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder hourMinuteString(){
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            return this;
        }

        public Builder hourMinuteSecondString(){
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            flags |= DateTimeKeyModel.FLAG_SECOND;
            return this;
        }

        public Builder yearString(){
            flags |= DateTimeKeyModel.FLAG_YEAR;
            return this;
        }

        public Builder monthString(boolean fullMonth){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }

            flags |= DateTimeKeyModel.FLAG_MONTH;
            return this;
        }

        /**
         * With fullWeek true this sets FLAG_FULL_WEEK and FLAG_DAY but not FLAG_WEEK, so it
         * selects a different flag set than weekString(true).
         */
        public Builder weekDayString(boolean fullWeek){
            if(fullWeek){
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }else {
                flags |= DateTimeKeyModel.FLAG_WEEK;
            }

            flags |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        /**
         * Uses FLAG_FULL_DAY, a flag no other shortcut here sets.
         */
        public Builder dayString(boolean fullDay){
            if(fullDay){
                flags |= DateTimeKeyModel.FLAG_FULL_DAY;
            }

            flags |= DateTimeKeyModel.FLAG_DAY;
            return this;
        }

        /**
         * Bit order is irrelevant: this yields the same mask as weekMonthDayString plus
         * hourMinuteString.
         */
        public Builder weekMonthDayHourMinuteString(boolean fullMonth, boolean fullWeek){
            if(fullMonth){
                flags |= DateTimeKeyModel.FLAG_FULL_MONTH;
            }
            if(fullWeek) {
                flags |= DateTimeKeyModel.FLAG_FULL_WEEK;
            }
            flags |= DateTimeKeyModel.FLAG_MONTH;
            flags |= DateTimeKeyModel.FLAG_DAY;
            flags |= DateTimeKeyModel.FLAG_HOUR;
            flags |= DateTimeKeyModel.FLAG_MINUTE;
            flags |= DateTimeKeyModel.FLAG_WEEK;
            return this;
        }

        public Builder withLocale(Locale locale){
            this.locale = locale;
            return this;
        }

        /**
         * Seconds east of UTC, converted to milliseconds in build(); e.g. 8 hours gives 28800 s,
         * which becomes 28,800,000 ms and a +08:00 zone.
         */
        public Builder timeZoneForSecondsFromUTC(int offsetSeconds){
            this.timeZoneOffsetSeconds = offsetSeconds;
            return this;
        }

        /**
         * Order matters: the flag check and the time check sit outside the try, so they throw to
         * the caller; everything after them fails soft into an empty formatter.
         */
        public DateTimeFormatter build(){
            //get pattern String
            DateTimeKeyModel keyModel = new DateTimeKeyModel();
            keyModel.flag = this.flags;
            // Returns -1 when no model matches the accumulated flags, e.g. when no shortcut or
            // append() was called.
            int modelId = DateTimeKeyManager.getInstance().selectModelStringResId(keyModel);
            if(modelId == -1){
                throw new RuntimeException("no such DateTimeKeyModel found, check appended flag!");
            }

            // A timestamp always wins: if one was given, any DateTime is replaced by one in the
            // fixed offset zone.
            if(timeStamp != -1){
                dateTime = new DateTime(timeStamp, DateTimeZone.forOffsetMillis(timeZoneOffsetSeconds * 1000));
            }

            if(dateTime == null){
                throw new RuntimeException("no timeStamp or dateTime found!");
            }
            try{
                String patternString;
                // Without an explicit locale the pattern is resolved by Shark for the current
                // locale, with no DateTimeCache involvement.
                if(locale == null)
                {
                    patternString = Shark.getStringWithAppid(appId, modelId);
                }else {
                    // The key is the locale text followed directly by the resource id digits. An
                    // empty cached value counts as a miss, so an empty pattern is fetched again on
                    // every call.
                    String patternCacheKey = new StringBuilder(locale.toString()).append(modelId).toString();
                    if(TextUtils.isEmpty(DateTimeCache.patternValueMap.get(patternCacheKey))){
                        Map<SharkAttributesKey, Object> map = new HashMap<>();
                        map.put(SharkAttributesKey.AppID, appId);
                        map.put(SharkAttributesKey.Locale, locale.toString());
                        // The resource id is first turned into its key string through the Android
                        // context, then looked up with the explicit locale and app id.
                        patternString = Shark.getString(Shark.getContext().getString(modelId), map);
                        DateTimeCache.patternValueMap.put(patternCacheKey, patternString);//录入缓存
                    }else {
                        patternString = DateTimeCache.patternValueMap.get(patternCacheKey);
                    }
                }
                // The pattern text itself may sit in the editor's values map; it is dropped before
                // the formatted result is added below.
                if(SharkEditor.INSTANCE.getFloatViewOpen()) {
                    SharkEditor.INSTANCE.getValuesMap().remove(patternString);
                }
                Date date = new Date(dateTime.getMillis());
                Locale systemLocale;
                // For language codes configured to use Arabic numerals, the formatter locale comes
                // from the configured default locale instead of the current system locale. This
                // only matters when no explicit locale is set.
                boolean isAmeric = Shark.getConfiguration().useArabicNumberForLanguageCode(IBULocaleManager.getInstance().getCurrentLocale().getLauangeCode());
                if(isAmeric){// languages using Arabic numerals fall back to the configured default locale
                    systemLocale = LocaleUtil.getLocaleByLocaleStr(Shark.getConfiguration().getDefaultLocale());
                }else{
                    systemLocale = IBULocaleManager.getInstance().getCurrentLocale().getSystemLocale();
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternString, locale==null ? systemLocale : locale);//优先考虑单独设定的Locale
                // Formats in the DateTime's zone rather than the device zone, so a timestamp with
                // the default offset prints UTC+8 wall-clock time.
                simpleDateFormat.setTimeZone(dateTime.getZone().toTimeZone());
                // Must run after construction: it replaces the locale's built-in month and weekday
                // names with the Shark-supplied ones.
                setUpSymbol(simpleDateFormat);
                String resultString = simpleDateFormat.format(date);
                // Maps the displayed text back to the app id, pattern key and locale so the editor
                // can identify which entry produced it.
                if(SharkEditor.INSTANCE.getFloatViewOpen()) {
                    String locale = this.locale == null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : this.locale.toString();
                    SharkEditor.INSTANCE.getValuesMap().put(resultString, new EditKeyStore(appId, Shark.getContext().getString(modelId), locale));
                }
                return new DateTimeFormatter(resultString);
            }catch (Exception e){
                return new DateTimeFormatter("");
            }

        }


        /**
         * The names always follow this.locale or the current app locale, even when the formatter
         * itself was built with the configured default locale.
         */
        private void setUpSymbol(SimpleDateFormat sdf){
            String locale = this.locale==null ? IBULocaleManager.getInstance().getCurrentLocale().getLocale() : this.locale.toString();
            sdf.setDateFormatSymbols(getDateFormatSymbols(locale));
        }

        /**
         * A fresh DateFormatSymbols uses the JVM default locale for any list not overridden below.
         * Shark is queried only the first time a locale string is seen; later calls copy the
         * cached arrays.
         */
        private DateFormatSymbols getDateFormatSymbols(String locale){
            DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
            DateTimeCache.TypeName typeName = DateTimeCache.typeNameMap.get(locale);
            if(typeName == null){
                typeName = new DateTimeCache.TypeName();
                Map<SharkAttributesKey, Object> map = new HashMap<>();
                map.put(SharkAttributesKey.AppID, appId);
                map.put(SharkAttributesKey.Locale,locale);
                String names_month_months = Shark.getString(monthNamesKey, map);
                String names_month_short_months = Shark.getString(monthAbbreviationsKey, map);
                String names_week_weekdaysValue = Shark.getString(weekdayNamesKey, map);
                String names_week_short_weekdaysValue = Shark.getString(weekdayAbbreviationsKey, map);
                if(!TextUtils.isEmpty(names_month_months)){
                    // One name per comma-separated entry, in month order from index 0.
                    String[] month_months = names_month_months.split(",");
                    dateFormatSymbols.setMonths(month_months);
                    typeName.fullMonthName = month_months;
                }

                if(!TextUtils.isEmpty(names_week_weekdaysValue)){
                    // The leading comma adds an empty element at index 0, because
                    // DateFormatSymbols indexes weekdays from Calendar.SUNDAY, which is 1:
                    // "Sun,Mon" splits to ["", "Sun", "Mon"].
                    String[] week_weekdays = (","+names_week_weekdaysValue).split(",");
                    dateFormatSymbols.setWeekdays(week_weekdays);
                    typeName.fullWeekName = week_weekdays;
                }

                if(!TextUtils.isEmpty(names_month_short_months)){
                    String[] short_months = names_month_short_months.split(",");
                    dateFormatSymbols.setShortMonths(short_months);
                    typeName.shortMonthName = short_months;
                }

                if(!TextUtils.isEmpty(names_week_short_weekdaysValue)){
                    // Same index shift as the full weekday names.
                    String[] short_weekdays =(","+names_week_short_weekdaysValue).split(",");
                    dateFormatSymbols.setShortWeekdays(short_weekdays);
                    typeName.shortWeekName = short_weekdays;

                }

                // Stored even when some lists were empty, so the Shark lookups for this locale
                // string happen once.
                DateTimeCache.typeNameMap.put(locale,typeName);
            }else {
                // Reuses the arrays stored by the first lookup for this locale string.
                dateFormatSymbols.setMonths(typeName.fullMonthName);
                dateFormatSymbols.setShortMonths(typeName.shortMonthName);
                dateFormatSymbols.setWeekdays(typeName.fullWeekName);
                dateFormatSymbols.setShortWeekdays(typeName.shortWeekName);
            }

            return  dateFormatSymbols;
        }

    }
}
