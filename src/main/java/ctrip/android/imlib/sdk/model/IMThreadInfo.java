/*
 * Holds the identifying data of one conversation thread (an id, a subject, three link strings and
 * an extend string) and moves it between components through an Android Parcel, or builds it from a
 * database row through a Cursor. writeToParcel and the Parcel constructor handle the six strings
 * through ParcelUtil in one fixed order, and CREATOR rebuilds instances through that constructor.
 * Every method, including the two in CREATOR, first asks ASMUtils.getInterface for a handler under
 * its key and index. When one is returned, the call goes to that handler's accessFunc and the body
 * below it is skipped.
 */
package ctrip.android.imlib.sdk.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * All six fields are plain strings that start as null, and no member checks or trims them.
 */
public class IMThreadInfo implements Parcelable {
    /**
     * 线程ID
     */
    private String threadId;
    /**
     * 主题
     */
    private String subject;

    private String nativeLink;

    private String hybridLink;

    private String h5Link;

    /**
     * 扩展字段组
     */
    private String extend;

    /**
     * This is Android's unmarshalling entry point. createFromParcel builds an instance by reading
     * the parcel in writeToParcel's order, and newArray makes the typed array Android needs when
     * these objects are parcelled as an array.
     */
    public static final Creator<IMThreadInfo> CREATOR = new Creator<IMThreadInfo>() {
        @Override
        public IMThreadInfo createFromParcel(Parcel source) {
            // The creator has its own key, separate from the class's key. Index 1 here and index 2
            // in newArray keep its two methods apart, and a handler gets the source parcel with
            // the creator itself as target.
            if (ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 1) != null) {
                return (IMThreadInfo) ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMThreadInfo(source);
        }

        @Override
        public IMThreadInfo[] newArray(int size) {
            if (ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 2) != null) {
                // size is boxed into an Integer so it fits the handler's Object[] argument list.
                return (IMThreadInfo[]) ASMUtils.getInterface("ca2e4ee1547d247a3ab13684882c3394", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMThreadInfo[size];
        }
    };

    /**
     * Reads six strings in exactly the order writeToParcel writes them: thread id, subject, native
     * link, hybrid link, H5 link, extend. Reordering either side shifts every later value into the
     * wrong field. Values pass through the setters, so a handler registered for a setter index
     * receives them instead of the field.
     */
    public IMThreadInfo(Parcel source) {
        setThreadId(ParcelUtil.readFromParcel(source));
        setSubject(ParcelUtil.readFromParcel(source));
        setNativeLink(ParcelUtil.readFromParcel(source));
        setHybridLink(ParcelUtil.readFromParcel(source));
        setH5Link(ParcelUtil.readFromParcel(source));
        setExtend(ParcelUtil.readFromParcel(source));
    }

    /**
     * Leaves every field null; create(Cursor) starts from this and fills the fields itself.
     */
    public IMThreadInfo() {
    }

    /**
     * Getters and setters share one key and take indexes 1 to 12 in pairs, getter first, per field
     * in declaration order. describeContents, writeToParcel and create take 13, 14 and 15.
     */
    public String getThreadId() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 1) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 1).accessFunc(1, new Object[0], this);
        }
        return threadId;
    }

    public void setThreadId(String threadId) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 2) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 2).accessFunc(2, new Object[]{threadId}, this);
        } else {
            this.threadId = threadId;
        }
    }

    public String getSubject() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 3) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 3).accessFunc(3, new Object[0], this);
        }
        return subject;
    }

    public void setSubject(String subject) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 4) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 4).accessFunc(4, new Object[]{subject}, this);
        } else {
            this.subject = subject;
        }
    }

    public String getNativeLink() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 5) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 5).accessFunc(5, new Object[0], this);
        }
        return nativeLink;
    }

    public void setNativeLink(String nativeLink) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 6) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 6).accessFunc(6, new Object[]{nativeLink}, this);
        } else {
            this.nativeLink = nativeLink;
        }
    }

    public String getHybridLink() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 7) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 7).accessFunc(7, new Object[0], this);
        }
        return hybridLink;
    }

    public void setHybridLink(String hybridLink) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 8) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 8).accessFunc(8, new Object[]{hybridLink}, this);
        } else {
            this.hybridLink = hybridLink;
        }
    }

    public String getH5Link() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 9) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 9).accessFunc(9, new Object[0], this);
        }
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 10) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 10).accessFunc(10, new Object[]{h5Link}, this);
        } else {
            this.h5Link = h5Link;
        }
    }

    public String getExtend() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 11) != null) {
            return (String) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 11).accessFunc(11, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 12) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 12).accessFunc(12, new Object[]{extend}, this);
        } else {
            this.extend = extend;
        }
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 13) != null) {
            return (int) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 13).accessFunc(13, new Object[0], this);
        }
        // Zero means the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 14) != null) {
            ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 14).accessFunc(14, new Object[]{dest, new Integer(flags)}, this);
            // Returning here keeps the default write from following the handler's write, which
            // would append a second set of six strings that no reader expects.
            return;
        }
        // The Parcel constructor reads back in this same order, so any field added here must be
        // added at the same position there.
        ParcelUtil.writeToParcel(dest, threadId);
        ParcelUtil.writeToParcel(dest, subject);
        ParcelUtil.writeToParcel(dest, nativeLink);
        ParcelUtil.writeToParcel(dest, hybridLink);
        ParcelUtil.writeToParcel(dest, h5Link);
        ParcelUtil.writeToParcel(dest, extend);

    }

    /**
     * 从数据库游标读取会话信息
     *
     * @param cursor
     * @return
     */
    public static IMThreadInfo create(Cursor cursor) {
        if (ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 15) != null) {
            // create is static, so the handler is given null as its target instead of an instance.
            return (IMThreadInfo) ASMUtils.getInterface("800b371af9d8e6a9e4d76057ebe90c0d", 15).accessFunc(15, new Object[]{cursor}, null);
        }
        IMThreadInfo threadInfo = new IMThreadInfo();
        // Fields are assigned directly rather than through the setters, so no setter handler sees
        // these values. The cursor must already sit on a row. getColumnIndexOrThrow throws
        // IllegalArgumentException when a named column is absent, so a query lacking any of the
        // six columns fails here.
        threadInfo.threadId = cursor.getString(cursor.getColumnIndexOrThrow("thread_id"));

        threadInfo.subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        threadInfo.nativeLink = cursor.getString(cursor.getColumnIndexOrThrow("native_link"));
        threadInfo.hybridLink = cursor.getString(cursor.getColumnIndexOrThrow("hybrid_link"));
        threadInfo.h5Link = cursor.getString(cursor.getColumnIndexOrThrow("h5_link"));

        threadInfo.extend = cursor.getString(cursor.getColumnIndexOrThrow("extend"));
        return threadInfo;
    }

}
