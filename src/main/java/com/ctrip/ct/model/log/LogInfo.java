/*
 * Holds one log record: a level, a title, a timestamped and a timestamp-free text, and six tag
 * strings, with a getter and setter for each. Gson annotations rename the title to PgId and five
 * tags to tag1 through tag5 when the object is serialized. level, value, valueWithoutTimeStamp and
 * tag_session keep their field names. The nested Level and Type enums render as strings through
 * toString, and three static helpers build titles with a Corp_ prefix. Every method first checks
 * ASMUtils for a dispatcher under its own index and hands the call over when one is found.
 */
package com.ctrip.ct.model.log;

import com.google.gson.annotations.SerializedName;
import com.miderel.patchdispatcher.ASMUtils;

public class LogInfo {

    /**
     * Compared with equals in the loggers' repeat checks, so two records match only when these
     * strings are equal.
     */
    private String level;

    /**
     * Serialized as PgId. The static getTitleFor helpers produce values of the form Corp_<name>.
     */
    @SerializedName("PgId")
    private String title;

    /**
     * Full text, including any timestamp the caller put in. IMLogger's repeat check compares on
     * this field.
     */
    private String value;

    /**
     * Timestamp-free copy used by LocationLogInfo's repeat check. It has no name annotation, so it
     * serializes as valueWithoutTimeStamp when set, and Gson leaves it out by default when it is
     * null.
     */
    private String valueWithoutTimeStamp;

    /**
     * The tag1 to tag5 names apply only to Gson output. The getters and setters keep the Java
     * field names.
     */
    @SerializedName("tag1")
    private String tag_platform;

    /**
     * One of the four fields the repeat checks in IMLogger and LocationLogInfo compare.
     */
    @SerializedName("tag2")
    private String tag_type;

    @SerializedName("tag3")
    private String tag_device;

    /**
     * The only tag without a tagN name, so it serializes under tag_session.
     */
    private String tag_session;

    @SerializedName("tag4")
    private String tag_v;

    @SerializedName("tag5")
    private String tag_cid;

    /**
     * Returns the fixed title Corp_Http unless the dispatcher for index 3 answers instead.
     */
    public static String getTitleForHttp() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 3) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 3).accessFunc(3, new Object[]{}, null);
        }

        return "Corp_" + "Http";
    }

    /**
     * A null argument gives Corp_Exception. Otherwise the runtime class's simple name is appended,
     * so an IllegalStateException gives Corp_IllegalStateException, and a subclass gives its own
     * name rather than its parent's.
     */
    public static String getTitleForException(Throwable exeption) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 1) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 1).accessFunc(1, new Object[]{exeption}, null);
        }

        String title = null;
        if (null == exeption) {
            title = "Corp_" + "Exception";
        } else {
            title = "Corp_" + exeption.getClass().getSimpleName();
        }

        return title;
    }

    /**
     * Plain concatenation: "Foo" gives Corp_Foo and null gives Corp_null.
     */
    public static String getTitleForLeoma(String className) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 2) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 2).accessFunc(2, new Object[]{className}, null);
        }

        return "Corp_" + className;
    }

    /**
     * Every getter and setter follows one pattern. A dispatcher for the member's index takes over
     * the whole call; otherwise the field is read or written directly with no checks, so null is
     * accepted and returned as is.
     */
    public String getLevel() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 4) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 4).accessFunc(4, new Object[]{}, this);
        }

        return level;
    }

    public void setLevel(String level) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 5) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 5).accessFunc(5, new Object[]{level}, this);
            return;
        }

        this.level = level;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 6) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 6).accessFunc(6, new Object[]{}, this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 7) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 7).accessFunc(7, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public String getValue() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 8) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 8).accessFunc(8, new Object[]{}, this);
        }

        return value;
    }

    public void setValue(String value) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 9) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 9).accessFunc(9, new Object[]{value}, this);
            return;
        }

        this.value = value;
    }

    public String getValueWithoutTimeStamp() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 10) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 10).accessFunc(10, new Object[]{}, this);
        }

        return valueWithoutTimeStamp;
    }

    /**
     * LocationLogInfo sets this on every record it builds, because its repeat check calls equals
     * on this value of the stored record.
     */
    public void setValueWithoutTimeStamp(String valueWithoutTimeStamp) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 11) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 11).accessFunc(11, new Object[]{valueWithoutTimeStamp}, this);
            return;
        }

        this.valueWithoutTimeStamp = valueWithoutTimeStamp;
    }

    public String getTag_platform() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 12) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 12).accessFunc(12, new Object[]{}, this);
        }

        return tag_platform;
    }

    public void setTag_platform(String tag_platform) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 13) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 13).accessFunc(13, new Object[]{tag_platform}, this);
            return;
        }

        this.tag_platform = tag_platform;
    }

    public String getTag_type() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 14) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 14).accessFunc(14, new Object[]{}, this);
        }

        return tag_type;
    }

    public void setTag_type(String tag_type) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 15) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 15).accessFunc(15, new Object[]{tag_type}, this);
            return;
        }

        this.tag_type = tag_type;
    }

    public String getTag_device() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 16) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 16).accessFunc(16, new Object[]{}, this);
        }

        return tag_device;
    }

    public void setTag_device(String tag_device) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 17) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 17).accessFunc(17, new Object[]{tag_device}, this);
            return;
        }

        this.tag_device = tag_device;
    }

    public String getTag_session() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 18) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 18).accessFunc(18, new Object[]{}, this);
        }

        return tag_session;
    }

    public void setTag_session(String tag_session) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 19) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 19).accessFunc(19, new Object[]{tag_session}, this);
            return;
        }

        this.tag_session = tag_session;
    }

    public String getTag_v() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 20) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 20).accessFunc(20, new Object[]{}, this);
        }

        return tag_v;
    }

    public void setTag_v(String tag_v) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 21) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 21).accessFunc(21, new Object[]{tag_v}, this);
            return;
        }

        this.tag_v = tag_v;
    }

    public String getTag_cid() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 22) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 22).accessFunc(22, new Object[]{}, this);
        }

        return tag_cid;
    }

    public void setTag_cid(String tag_cid) {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 23) != null) {
            ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 23).accessFunc(23, new Object[]{tag_cid}, this);
            return;
        }

        this.tag_cid = tag_cid;
    }

    /**
     * Joins the six tags with commas in the order platform, session, type, device, v, cid, leaving
     * out level, title and both texts. A null tag prints as null, for example "p,null,t,d,v,c".
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 24) != null) {
            return (String) ASMUtils.getInterface("becf43b523e2d967ef28031df544d0b3", 24).accessFunc(24, new Object[]{}, this);
        }

        return tag_platform + "," + tag_session + "," + tag_type + "," + tag_device + "," + tag_v + "," + tag_cid;
    }

    /**
     * Record categories whose toString yields the display name, so MESSAGE gives "Message".
     */
    public enum Type {
        LEOMA("Leoma"),
        HTTP("Http"),
        EXCEPTION("Exception"),
        MESSAGE("Message");

        private String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("41c78f78b46184298d3c2c2c11a6de87", 3) != null) {
                return (String) ASMUtils.getInterface("41c78f78b46184298d3c2c2c11a6de87", 3).accessFunc(3, new Object[]{}, this);
            }

            return name;
        }
    }

    /**
     * Ids run from 0 to 4 in declaration order.
     */
    public enum Level {
        DEBUG("DEBUG", 0), INFO("INFO", 1), WARNING("WARNING", 2), ERROR("ERROR", 3), FATAL("FATAL", 4);

        private String name;
        private int id;

        Level(String name, int id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String toString() {
            if (ASMUtils.getInterface("25de5d7a6e06cea97f348d3439f4e673", 3) != null) {
                return (String) ASMUtils.getInterface("25de5d7a6e06cea97f348d3439f4e673", 3).accessFunc(3, new Object[]{}, this);
            }

            // Renders the numeric id, not the name: WARNING becomes "2" and FATAL becomes "4". The
            // name field is kept but never returned here.
            return id + "";
        }
    }

}
