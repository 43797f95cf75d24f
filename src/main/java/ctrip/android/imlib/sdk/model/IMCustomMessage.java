/*
 * Holds a custom message whose raw text is a JSON object, and flattens it into an Android Parcel.
 * obtain builds an instance from that text and reads the see, sid and action keys out of it once.
 * The getters then return those stored values: getSessionId answers from sid, and canTranslate
 * answers from action. The Parcel constructor and writeToParcel carry all four strings, and
 * CREATOR joins them. Most methods first ask ASMUtils for a handler under this class key and the
 * method's own number. When one is returned, the call goes to that handler and the body below it
 * is skipped.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

import org.json.JSONObject;

public class IMCustomMessage extends IMMessageContent implements IMSessionMessageContent {
    private String content;
    private String sid;
    private String see;
    private String action;

    public String getContent() {
        // A non-null handler for number 1 takes the call with no arguments and this instance, and
        // its result is cast to String.
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 1) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 1).accessFunc(1, new Object[0],
                    this);
        }
        return content;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 2) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 2).accessFunc(2, new Object[]{content},
                    this);
            return;
        }
        // Only the raw text changes. see, sid and action were parsed from the earlier text and
        // stay as they were.
        this.content = content;
    }

    public void setSee(String see) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 3) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 3).accessFunc(3, new Object[]{see},
                    this);
            return;
        }
        this.see = see;
    }

    public String getSid() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 4) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 4).accessFunc(4, new Object[0],
                    this);
        }
        return sid;
    }

    public void setSid(String sid) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 5) != null) {
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 5).accessFunc(5, new Object[]{sid},
                    this);
            return;
        }
        this.sid = sid;
    }

    /**
     * All four fields stay null, so getSessionId returns null and canTranslate returns false until
     * fields are set.
     */
    public IMCustomMessage() {
        super();
    }

    /**
     * The raw text is kept even when it is not a JSON object. In that case the exception is
     * printed and see, sid and action stay null.
     */
    private IMCustomMessage(String content) {
        super();
        this.content = content;
        try {
            JSONObject obj = new JSONObject(content);
            // optString gives an empty string for a missing key. For example,
            // {"sid":"s1","action":"CBZ19"} gives sid "s1", see "" and action "CBZ19".
            see = obj.optString("see");
            sid = obj.optString("sid");
            action = obj.optString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IMCustomMessage obtain(String content) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 6) != null) {
            // obtain is static, so the handler receives null as the receiver and the raw text as
            // its only argument.
            return (IMCustomMessage) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 6).accessFunc(6, new Object[]{content}, null);
        }
        return new IMCustomMessage(content);
    }

    /**
     * Reads content, see, sid, action in the same order writeToParcel writes them. Changing one order
     * without the other shifts every value. The reads go through the setters, so handlers
     * registered for them apply here as well.
     */
    public IMCustomMessage(Parcel in) {
        super();
        this.setContent(ParcelUtil.readFromParcel(in));
        this.setSee(ParcelUtil.readFromParcel(in));
        this.setSid(ParcelUtil.readFromParcel(in));
        // action has no setter, so it is assigned directly and no handler is consulted for it.
        this.action = ParcelUtil.readFromParcel(in);
    }

    public int describeContents() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 7) != null) {
            return (int) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 7).accessFunc(7, new Object[0],
                    this);
        }
        // No file descriptors or other special objects are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 8) != null) {
            // flags is boxed as an Integer for the handler. When the handler runs, none of the
            // four strings are written here.
            ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 8).accessFunc(8, new Object[]{dest, new Integer(flags)},
                    this);
            return;
        }
        ParcelUtil.writeToParcel(dest, this.content);
        ParcelUtil.writeToParcel(dest, this.see);
        ParcelUtil.writeToParcel(dest, this.sid);
        ParcelUtil.writeToParcel(dest, this.action);
    }

    /**
     * Android uses this to rebuild instances from a Parcel. Its handlers are looked up under their
     * own key and receive the creator, not a message, as the receiver.
     */
    public static final Parcelable.Creator<IMCustomMessage> CREATOR = new Parcelable.Creator() {
        public IMCustomMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 1) != null) {
                return (IMCustomMessage) ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMCustomMessage(source);
        }

        public IMCustomMessage[] newArray(int size) {
            if (ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 2) != null) {
                return (IMCustomMessage[]) ASMUtils.getInterface("44f6b9ffe4f7281c895da2eccbcbf6fc", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMCustomMessage[size];
        }
    };

    /**
     * Reports sid as the session id, the same field getSid reads, but through its own handler
     * number.
     */
    public String getSessionId() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 9) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 9).accessFunc(9, new Object[0],
                    this);
        }
        return sid;
    }

    public String getSee() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 10) != null) {
            return (String) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 10).accessFunc(10, new Object[0],
                    this);
        }
        return see;
    }

    public boolean canTranslate() {
        if (ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 11) != null) {
            return (boolean) ASMUtils.getInterface("d43a6227c2a9121c0856250ebc84aed5", 11).accessFunc(11, new Object[0],
                    this);
        }
        // TextUtils.equals accepts null, so a missing action, as after a failed parse, gives
        // false. Only an action equal to CBZ19 gives true.
        return TextUtils.equals("CBZ19", action);
    }
}
