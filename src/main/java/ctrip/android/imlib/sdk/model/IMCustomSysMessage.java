/*
 * Holds a system-style custom message made of a title, an action, an ext string, a presence flag
 * and optional see and sid values, and flattens it into an Android Parcel. Instances come from the
 * two obtain overloads, from the setters, or from CREATOR. CREATOR rebuilds an instance through
 * the Parcel constructor, which reads the six values in the order writeToParcel writes them.
 * getSessionId and getSid both answer with sid, which the four-argument obtain leaves null. Each
 * getter, setter, obtain, describeContents and writeToParcel first asks ASMUtils for a handler
 * under this class key and its own number. If one exists, it returns the handler's result instead
 * of running its body.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMCustomSysMessage extends IMMessageContent implements IMSessionMessageContent {
    private String title;
    private String action;
    private String ext;
    /**
     * Crosses the Parcel as an int, 1 for true and 0 for false, rather than as a boolean.
     */
    private boolean isPresent;
    private String see;
    private String sid;

    public String getSid() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 1) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 1).accessFunc(1, new Object[0],
                    this);
        }
        return sid;
    }

    public void setSid(String sid) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 2) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 2).accessFunc(2, new Object[]{sid},
                    this);
            return;
        }
        this.sid = sid;
    }

    @Override
    public String getSessionId() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 3) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 3).accessFunc(3, new Object[0],
                    this);
        }
        // Same field as getSid. For a message made by the four-argument obtain it is null.
        return sid;
    }

    public String getSee() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 4) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 4).accessFunc(4, new Object[0],
                    this);
        }
        return see;
    }

    public void setSee(String see) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 5) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 5).accessFunc(5, new Object[]{see},
                    this);
            return;
        }
        this.see = see;
    }

    public IMCustomSysMessage() {
        super();
    }

    /**
     * Leaves see and sid null. This is the path the four-argument obtain takes.
     */
    private IMCustomSysMessage(String title, String action, String ext, boolean isPresent) {
        super();
        this.title = title;
        this.action = action;
        this.ext = ext;
        this.isPresent = isPresent;
    }

    private IMCustomSysMessage(String title, String action, String ext, boolean isPresent, String see, String sid) {
        super();
        this.title = title;
        this.action = action;
        this.ext = ext;
        this.isPresent = isPresent;
        this.see = see;
        this.sid = sid;
    }

    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 6) != null) {
            // The handler receives isPresent boxed as a Byte, 1 or 0, and null as receiver because
            // obtain is static.
            return (IMCustomSysMessage) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 6).accessFunc(6, new Object[]{title, action, ext, new Byte(isPresent ? (byte) 1 : (byte) 0)}, null);
        }
        return new IMCustomSysMessage(title, action, ext, isPresent);
    }

    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent, String see,
                                            String sid) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 7) != null) {
            // Same boxing as the shorter overload, with see and sid appended as the last two
            // arguments in that order.
            return (IMCustomSysMessage) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 7).accessFunc(7, new Object[]{title, action, ext, new Byte(isPresent ? (byte) 1 : (byte) 0), see, sid}, null);
        }
        return new IMCustomSysMessage(title, action, ext, isPresent, see, sid);
    }

    public String getTitle() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 8) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 8).accessFunc(8, new Object[0],
                    this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 9) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 9).accessFunc(9, new Object[]{title},
                    this);
            return;
        }
        this.title = title;
    }

    public String getAction() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 10) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 10).accessFunc(10, new Object[0],
                    this);
        }
        return action;
    }

    public void setAction(String action) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 11) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 11).accessFunc(11, new Object[]{action},
                    this);
            return;
        }
        this.action = action;
    }

    public String getExt() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 12) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 12).accessFunc(12, new Object[0],
                    this);
        }
        return ext;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 13) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 13).accessFunc(13, new Object[]{ext}, this);
            return;
        }
        this.ext = ext;
    }

    public boolean isPresent() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 14) != null) {
            return (boolean) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 14).accessFunc(14, new Object[0], this);
        }
        return isPresent;
    }

    public void setIsPresent(boolean present) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 15) != null) {
            // present reaches the handler as a Byte 1 or 0, the same boxing the obtain overloads
            // use.
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 15).accessFunc(15, new Object[]{new Byte(present ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isPresent = present;
    }

    /**
     * Reads title, action, ext, an int flag, see and sid, the same order writeToParcel writes
     * them. Reordering either side shifts every later value. The strings go through the setters,
     * so setter handlers apply here, but the flag is assigned directly and setIsPresent's handler
     * is not consulted.
     */
    public IMCustomSysMessage(Parcel in) {
        super();
        this.setTitle(ParcelUtil.readFromParcel(in));
        this.setAction(ParcelUtil.readFromParcel(in));
        this.setExt(ParcelUtil.readFromParcel(in));
        Integer isPresent = ParcelUtil.readIntFromParcel(in);
        // Only a value of 1 gives true. A null from ParcelUtil, or any other number such as 0 or
        // 2, gives false. For example, isPresent true is written as 1 and read back as true.
        this.isPresent = isPresent != null && isPresent == 1;

        this.setSee(ParcelUtil.readFromParcel(in));
        this.setSid(ParcelUtil.readFromParcel(in));

    }

    public int describeContents() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 16) != null) {
            return (int) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 16).accessFunc(16, new Object[0],
                    this);
        }
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 17) != null) {
            // When the handler runs, this method writes nothing itself, and what lands in dest is
            // up to the handler.
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 17).accessFunc(17, new Object[]{dest, new Integer(flags)},
                    this);
            return;
        }
        ParcelUtil.writeToParcel(dest, this.title);
        ParcelUtil.writeToParcel(dest, this.action);
        ParcelUtil.writeToParcel(dest, this.ext);
        // The flag is written as an int in fourth place, between ext and see, which is where the
        // Parcel constructor reads it with readIntFromParcel.
        ParcelUtil.writeToParcel(dest, isPresent ? 1 : 0);
        ParcelUtil.writeToParcel(dest, this.see);
        ParcelUtil.writeToParcel(dest, this.sid);

    }

    /**
     * Lets Android rebuild this type from a Parcel. Its handlers use a separate key and receive
     * the creator itself as receiver.
     */
    public static final Parcelable.Creator<IMCustomSysMessage> CREATOR = new Parcelable.Creator() {
        public IMCustomSysMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 1) != null) {
                return (IMCustomSysMessage) ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMCustomSysMessage(source);
        }

        public IMCustomSysMessage[] newArray(int size) {
            if (ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 2) != null) {
                return (IMCustomSysMessage[]) ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            return new IMCustomSysMessage[size];
        }
    };
}
