/*
 * Describes a date/time pattern as a bit set of the fields it shows, plus the string resource
 * bound to it. The fluent Builder sets the resource and ORs in one flag per call. Whether two
 * models match depends only on the flag int, never on stringResId. Each method first asks
 * ASMUtils.getInterface for an object under its key and index; if one is returned, the method
 * returns that object's accessFunc result instead of running its own body.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import com.miderel.patchdispatcher.ASMUtils;

public class DateTimeKeyModel {

    /**
     * Stays 0 unless resId is called, and plays no part in flagEqualsWith.
     */
    public int stringResId;
    /**
     * Bit set built from the FLAG_ constants. A value of 0 means no field was chosen.
     */
    public int flag = 0;

    /**
     * The ten constants are distinct single bits, from 1 (year) to 512 (full day). Any mix of them
     * therefore ORs to its own value below 1024, and no two different combinations give the same
     * int.
     */
    public static int FLAG_DAY = 1 << 2;
    public static int FLAG_FULL_DAY = 1 << 9;
    public static int FLAG_FULL_MONTH = 1 << 7;
    public static int FLAG_FULL_WEEK = 1 << 8;
    public static int FLAG_HOUR = 1 << 3;
    public static int FLAG_MINUTE = 1 << 4;
    public static int FLAG_MONTH = 1 << 1;
    public static int FLAG_SECOND = 1 << 5;
    public static int FLAG_WEEK = 1 << 6;
    public static int FLAG_YEAR = 1;

    public boolean flagEqualsWith(DateTimeKeyModel that){
        if(ASMUtils.getInterface("089f9cf2aa9da4a1e9155725d369dc36", 1) != null){
            return (Boolean) ASMUtils.getInterface("089f9cf2aa9da4a1e9155725d369dc36", 1).accessFunc(1, new Object[]{that}, this);
        }

        // Equality is exact: a model with FLAG_YEAR|FLAG_MONTH (3) does not match one with only
        // FLAG_MONTH (2), and a subset is never treated as a match.
        return that != null && flag == that.flag;
    }

    public static class Builder {

        /**
         * One model per builder, and each setter changes it in place.
         */
        private DateTimeKeyModel model;

        public Builder() {
            this.model = new DateTimeKeyModel();
        }

        public Builder resId(int id) {
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 1) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 1).accessFunc(1, new Object[]{new Integer(id)}, this);
            }
            model.stringResId = id;
            return this;
        }

        public Builder fullMonth(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 2) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 2).accessFunc(2, new Object[0], this);
            }
            // Because of the OR, repeated calls do no harm: calling fullMonth twice leaves the
            // same flag as calling it once.
            model.flag |= FLAG_FULL_MONTH;
            return this;
        }

        public Builder fullWeek(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 3) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 3).accessFunc(3, new Object[0], this);
            }
            model.flag |= FLAG_FULL_WEEK;
            return  this;
        }

        public Builder fullDay(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 4) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 4).accessFunc(4, new Object[0], this);
            }
            model.flag |= FLAG_FULL_DAY;
            return this;
        }

        public Builder year(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 5) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 5).accessFunc(5, new Object[0], this);
            }
            model.flag |= FLAG_YEAR;
            return this;
        }

        public Builder month(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 6) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 6).accessFunc(6, new Object[0], this);
            }
            model.flag |= FLAG_MONTH;
            return this;
        }

        public Builder day(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 7) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 7).accessFunc(7, new Object[0], this);
            }
            model.flag |= FLAG_DAY;
            return this;
        }

        public Builder hour(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 8) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 8).accessFunc(8, new Object[0], this);
            }
            model.flag |= FLAG_HOUR;
            return this;
        }

        public Builder minute(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 9) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 9).accessFunc(9, new Object[0], this);
            }
            model.flag |= FLAG_MINUTE;
            return this;
        }

        public Builder second(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 10) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 10).accessFunc(10, new Object[0], this);
            }
            model.flag |= FLAG_SECOND;
            return this;
        }

        public Builder week(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 11) != null){
                return (Builder) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 11).accessFunc(11, new Object[0], this);
            }
            model.flag |= FLAG_WEEK;
            return this;
        }

        /**
         * Returns the builder's own model object, so setter calls made on this builder after build
         * still change the model already returned.
         */
        public DateTimeKeyModel build(){
            if(ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 12) != null){
                return (DateTimeKeyModel) ASMUtils.getInterface("8b0782027e887e9880c2488f57a1fd30", 12).accessFunc(12, new Object[0], this);
            }
            return model;
        }
    }
}
