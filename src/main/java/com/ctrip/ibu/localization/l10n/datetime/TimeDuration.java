/*
 * Turns a total number of seconds into localized duration text, driven by a pattern whose
 * characters d, h, m and s each pick one unit. convertToString builds one DurationModel per
 * pattern character. processModels then decides which unit carries the whole total and which units
 * are hidden, and convertModelsToString turns the visible ones into text through Shark lookups
 * under this class's app id. The public fields are read on each call, so they should be set before
 * convertToString runs, and the result is null when pattern is empty.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * datetime-duration format
 */
public class TimeDuration {

    /**
     * Only the one-letter values d, h, m and s are recognised by DurationModel.create; the longer
     * constants are pattern strings built from them, largest unit first.
     */
    public static final String d = "d";
    public static final String dh = "dh";
    public static final String dhm = "dhm";
    public static final String dhms = "dhms";
    public static final String h = "h";
    public static final String hm = "hm";
    public static final String hms = "hms";
    public static final String m = "m";
    public static final String ms = "ms";
    public static final String s = "s";

    /**
     * App id passed with every Shark lookup made for duration text, including the separator check.
     */
    private static final String APPID = "6002";

    /**
     * Prefix of every duration key: a full unit name or a run of short unit letters is appended,
     * giving keys such as key.duration.hour or key.duration.hm.
     */
    private static final String kTimeDurationBaseKey = "key.duration.";

    /**
     * If the translation behind kTimeDurationSpaceKey equals this literal, long-form units are
     * joined with a single space; any other value joins them with nothing.
     */
    private static final String kTimeDurationSpace = "SPACE";
    private static final String kTimeDurationSpaceKey = kTimeDurationBaseKey + "fullname.space";

    /**
     * indicate the total time duration(second)
     */
    public double second;
    /**
     * indicate how to show this duration, such as dhm
     */
    public String pattern;
    /**
     * whether use symbolic abbreviation, e.g. d, h, m and s instead of day, hour, minute and second
     */
    public boolean isUseShort;
    /**
     * if true, leading and trailing units with a zero value are hidden
     */
    public boolean isAutoAbbr;

    public String convertToString() {
        // When ASMUtils hands back a dispatcher for this class id and method index, the call is
        // delegated to it and its result returned instead of running the body; the other methods
        // open with the same check.
        if (ASMUtils.getInterface("381854b1a1e11fac45eee902051076f0", 1) != null) {
            return (String) ASMUtils.getInterface("381854b1a1e11fac45eee902051076f0", 1).accessFunc(1, new Object[0], this);
        }
        // Stays null when pattern is null or empty, so callers get null rather than an empty
        // string.
        String result = null;
        List<DurationModel> models = new ArrayList<>();
        if (!TextUtils.isEmpty(pattern)) {
            // Each character becomes its own model in pattern order, so a repeated letter yields a
            // repeated unit; second = 3725 with pattern hm gives an hour model and a minute model.
            for (char m : pattern.toCharArray()) {
                String key = Character.toString(m);
                try {
                    models.add(DurationModel.create(key, second, isUseShort));
                } catch (IllegalArgumentException e) {
                    // An unsupported character is logged and skipped, so pattern hx behaves like h
                    // and the rest of the pattern is still converted.
                    Shark.getConfiguration().getLog().boom("ibu.shark.duration.pattern", e);
                }
            }

            // Has to run before conversion, because it sets isDecimal and shouldShow, which
            // getValue and convertModelsToString read.
            processModels(models);

            result = convertModelsToString(models);
        }
        return result;
    }

    /**
     * Makes the first model carry the full total in its unit instead of a remainder, so nothing
     * above it is lost: 90000 seconds with pattern hm shows 25 hours, not 1. With isAutoAbbr it
     * then hides zero units at the front and at the back.
     */
    private void processModels(List<DurationModel> models) {
        if (ASMUtils.getInterface("381854b1a1e11fac45eee902051076f0", 2) != null) {
            ASMUtils.getInterface("381854b1a1e11fac45eee902051076f0", 2).accessFunc(2, new Object[]{models}, this);
            return;
        }
        if (models.size() > 0) {
            models.get(0).isDecimal = true;
            if (isAutoAbbr) {
                boolean allAbbreviated = true;
                for (int i = 0; i < models.size(); ++i) {
                    final DurationModel model = models.get(i);
                    // Leading pass: the first model hides when its total is 0, and a later one
                    // hides when its remainder is 0 and the one before is hidden, so a zero
                    // between shown units stays. For 45 seconds with hms, h (0) and m (0) hide and
                    // s (45) stays.
                    if (i == 0 && 0 == model.calculateDecimal()) {
                        model.shouldShow = false;
                    } else if (i > 0 && 0 == model.calculateTimeBase() && !models.get(i - 1).shouldShow) {
                        model.shouldShow = false;
                    } else {
                        allAbbreviated = false;
                    }
                }
                // Every unit was hidden, e.g. second = 0; the last one is shown anyway so the text
                // is not blank.
                if (allAbbreviated) {
                    models.get(models.size() - 1).shouldShow = true;
                } else {
                    // Trailing pass from the end: zero remainders are hidden until a non-zero unit
                    // or the first (decimal) model is reached, so the first model is never hidden
                    // here. 7200 seconds with hms keeps h = 2 and hides m and s, while 3605 keeps
                    // h = 1, m = 0 and s = 5.
                    for (int i = models.size() - 1; i >= 0; i--) {
                        DurationModel model = models.get(i);
                        if (model.isDecimal) {
                            break;
                        }
                        if (0 == model.calculateTimeBase()) {
                            model.shouldShow = false;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    private String convertModelsToString(List<DurationModel> models) {
        if (ASMUtils.getInterface("381854b1a1e11fac45eee902051076f0", 3) != null) {
            return (String) ASMUtils.getInterface("381854b1a1e11fac45eee902051076f0", 3).accessFunc(3, new Object[]{models}, this);
        }
        final List<String> values = new ArrayList<>();
        String ret;
        // Short form: a single key made of all visible unit letters, with the values as Shark
        // arguments in the same order; 3725 seconds with hm looks up key.duration.hm with
        // arguments 1 and 2.
        if (isUseShort) {
            StringBuilder baseKey = new StringBuilder(kTimeDurationBaseKey);
            List<Number> arguments = new ArrayList<>();
            for (DurationModel model : models) {
                if (model.shouldShow) {
                    baseKey.append(model.getPattern());
                    arguments.add(model.getValue());
                }
            }
            final Map<SharkAttributesKey, Object> attributes = new HashMap<>();
            attributes.put(SharkAttributesKey.AppID, APPID);
            attributes.put(SharkAttributesKey.Arguments, arguments);
            ret = Shark.getString(baseKey.toString(), attributes);
        } else {
            // Long form: each visible unit is translated on its own through its full-name key,
            // then joined with the separator.
            for (DurationModel model : models) {
                if (model.shouldShow) {
                    values.add(model.formatValue());
                }
            }
            boolean isNeedSpace = Shark.getStringWithAppid(APPID, kTimeDurationSpaceKey)
                    .equals(kTimeDurationSpace);
            String separator = isNeedSpace ? " " : "";
            ret = TextUtils.join(separator, values);
        }
        return ret;
    }

    /**
     * One unit of the duration. pattern keeps the letter it was created from, while getPattern
     * returns that letter or a full name depending on isShortForm. calculateDecimal gives the
     * whole count of the unit in second, and calculateTimeBase the part left over within the next
     * larger unit.
     */
    private abstract static class DurationModel {
        public double second;
        /**
         * Cleared by processModels when auto abbreviation drops this unit; hidden models are
         * skipped in both output paths.
         */
        boolean shouldShow = true;
        boolean isShortForm = true;
        /**
         * Set only on the first model by processModels; makes getValue return the full total
         * instead of the remainder.
         */
        boolean isDecimal = false;
        public String pattern = "";

        /**
         * Creates the model for a single pattern character.
         *
         * @throws IllegalArgumentException if pattern is not supported
         */
        static DurationModel create(String pattern, double second, boolean isShortForm) throws IllegalArgumentException {
            if (ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 1) != null) {
                return (DurationModel) ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 1).accessFunc(1, new Object[]{pattern, new Double(second), new Byte(isShortForm ? (byte) 1 : (byte) 0)}, null);
            }
            DurationModel duration;
            // Matches the exact one-letter strings only, so uppercase letters or any other
            // character throw.
            switch (pattern) {
                case s:
                    duration = new SecondDurationModel();
                    break;
                case m:
                    duration = new MinuteDurationModel();
                    break;
                case h:
                    duration = new HourDurationModel();
                    break;
                case d:
                    duration = new DayDurationModel();
                    break;
                default:
                    throw new IllegalArgumentException(String.format("Duration Pattern %s is not supported", pattern));
            }
            // isShortForm follows TimeDuration.isUseShort, so it also decides short letters or
            // full names in the keys.
            duration.pattern = pattern;
            duration.second = second;
            duration.isShortForm = isShortForm;
            return duration;
        }

        /**
         * Whole count of this unit in second, truncated toward zero by the int cast.
         */
        public abstract int calculateDecimal();

        /**
         * Count of this unit left over after removing whole units of the next larger one.
         */
        public abstract int calculateTimeBase();

        public abstract String getPattern();

        Number getValue() {
            if (ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 2) != null) {
                return (Number) ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 2).accessFunc(2, new Object[0], this);
            }
            // 3725 seconds as a minute model gives 62 when it is the first model and 2 otherwise.
            return isDecimal ? calculateDecimal() : calculateTimeBase();
        }

        String formatValue() {
            if (ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 3) != null) {
                return (String) ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 3).accessFunc(3, new Object[0], this);
            }
            // Formats the unit's own key with the value as the single argument.
            return Shark.getStringWithAppid(APPID, getSharkKey(), getValue());
        }

        public String getSharkKey() {
            if (ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 4) != null) {
                return (String) ASMUtils.getInterface("2bcac62faae79785472cb264a99163e8", 4).accessFunc(4, new Object[0], this);
            }
            // A minute model in long form yields key.duration.minute.
            return kTimeDurationBaseKey + getPattern();
        }
    }

    private static class DayDurationModel extends DurationModel {
        private static int DAY = 60 * 60 * 24;

        @Override
        public int calculateDecimal() {
            if (ASMUtils.getInterface("524f5c8481d30525a6777483a58c59a6", 1) != null) {
                return (Integer) ASMUtils.getInterface("524f5c8481d30525a6777483a58c59a6", 1).accessFunc(1, new Object[0], this);
            }
            // Day is the largest unit, so the total and the remainder are the same: 200000 seconds
            // gives 2.
            return (int) (second / DAY);
        }

        @Override
        public int calculateTimeBase() {
            if (ASMUtils.getInterface("524f5c8481d30525a6777483a58c59a6", 2) != null) {
                return (Integer) ASMUtils.getInterface("524f5c8481d30525a6777483a58c59a6", 2).accessFunc(2, new Object[0], this);
            }
            return (int) (second / DAY);
        }

        @Override
        public String getPattern() {
            if (ASMUtils.getInterface("524f5c8481d30525a6777483a58c59a6", 3) != null) {
                return (String) ASMUtils.getInterface("524f5c8481d30525a6777483a58c59a6", 3).accessFunc(3, new Object[0], this);
            }
            return isShortForm ? d : "day";
        }
    }

    private static class HourDurationModel extends DurationModel {
        private static int HOUR = 60 * 60;

        @Override
        public int calculateDecimal() {
            if (ASMUtils.getInterface("10396fd82afeaa6b901bd2b1c4ee904d", 1) != null) {
                return (Integer) ASMUtils.getInterface("10396fd82afeaa6b901bd2b1c4ee904d", 1).accessFunc(1, new Object[0], this);
            }
            return (int) (second / HOUR);
        }

        @Override
        public int calculateTimeBase() {
            if (ASMUtils.getInterface("10396fd82afeaa6b901bd2b1c4ee904d", 2) != null) {
                return (Integer) ASMUtils.getInterface("10396fd82afeaa6b901bd2b1c4ee904d", 2).accessFunc(2, new Object[0], this);
            }
            // Hours left after whole days: 90000 seconds is 25 hours, which gives 1 here.
            return (int) (second / HOUR) % 24;
        }

        @Override
        public String getPattern() {
            if (ASMUtils.getInterface("10396fd82afeaa6b901bd2b1c4ee904d", 3) != null) {
                return (String) ASMUtils.getInterface("10396fd82afeaa6b901bd2b1c4ee904d", 3).accessFunc(3, new Object[0], this);
            }
            return isShortForm ? h : "hour";
        }
    }

    private static class MinuteDurationModel extends DurationModel {
        private static int MINUTE = 60;

        @Override
        public int calculateDecimal() {
            if (ASMUtils.getInterface("efe531b5ca6946b24207a9bef5a0555a", 1) != null) {
                return (Integer) ASMUtils.getInterface("efe531b5ca6946b24207a9bef5a0555a", 1).accessFunc(1, new Object[0], this);
            }
            return (int) (second / MINUTE);
        }

        @Override
        public int calculateTimeBase() {
            if (ASMUtils.getInterface("efe531b5ca6946b24207a9bef5a0555a", 2) != null) {
                return (Integer) ASMUtils.getInterface("efe531b5ca6946b24207a9bef5a0555a", 2).accessFunc(2, new Object[0], this);
            }
            // Minutes left after whole hours: 3725 seconds is 62 minutes, which gives 2.
            return (int) (second / MINUTE) % 60;
        }

        @Override
        public String getPattern() {
            if (ASMUtils.getInterface("efe531b5ca6946b24207a9bef5a0555a", 3) != null) {
                return (String) ASMUtils.getInterface("efe531b5ca6946b24207a9bef5a0555a", 3).accessFunc(3, new Object[0], this);
            }
            return isShortForm ? m : "minute";
        }
    }

    private static class SecondDurationModel extends DurationModel {

        @Override
        public int calculateDecimal() {
            if (ASMUtils.getInterface("b89d8e41163f461fca84550790c22193", 1) != null) {
                return (Integer) ASMUtils.getInterface("b89d8e41163f461fca84550790c22193", 1).accessFunc(1, new Object[0], this);
            }
            // Truncates any fraction: 59.9 seconds gives 59.
            return ((int) second);
        }

        @Override
        public int calculateTimeBase() {
            if (ASMUtils.getInterface("b89d8e41163f461fca84550790c22193", 2) != null) {
                return (Integer) ASMUtils.getInterface("b89d8e41163f461fca84550790c22193", 2).accessFunc(2, new Object[0], this);
            }
            // The remainder is taken on the double before truncation: 125.7 seconds gives 5.7,
            // then 5.
            return (int) (second % 60.0);
        }

        @Override
        public String getPattern() {
            if (ASMUtils.getInterface("b89d8e41163f461fca84550790c22193", 3) != null) {
                return (String) ASMUtils.getInterface("b89d8e41163f461fca84550790c22193", 3).accessFunc(3, new Object[0], this);
            }
            return isShortForm ? s : "second";
        }
    }
}
