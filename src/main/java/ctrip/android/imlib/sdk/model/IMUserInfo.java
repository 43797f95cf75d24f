/*
 * Describes one chat user (id, avatar URL, nickname, age, gender, business type, location and
 * extend string) plus an optional linked ContactInfo, and chooses the name shown for that user.
 * writeToParcel and the Parcel constructor move eight fields in one shared order. contactInfo is
 * marked transient and is not written, so copies made through CREATOR come back without it.
 * getDisPlayPersonName reads contactInfo, nick and userID together to pick a display name. Each
 * method first asks ASMUtils.getInterface for a handler under its key and index, and when one is
 * returned, forwards to its accessFunc instead of running its body.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.GenderType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.ParcelUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * 用户信息实体
 */
public class IMUserInfo implements Parcelable {

    /**
     * 用户ID
     */
    private String userID;

    /**
     * 用户头像地址
     */
    private String portraitUrl;

    /**
     * 用户昵称
     */
    private String nick;

    /**
     * 用户年龄
     */
    private int age;

    /**
     * 用户性别
     */
    private GenderType gender;

    /**
     * 业务类型
     */
    private int bizType;

    /**
     * 人的位置
     */
    private String location;

    /**
     * 扩展字段组
     */
    private String extend;

    /**
     * 关联的联系人信息
     */
    private transient ContactInfo contactInfo;

    /**
     * Getters and setters start at index 1 with contactInfo and run in pairs through extend at 18.
     * getDisPlayPersonName, describeContents and writeToParcel take 19, 20 and 21.
     */
    public ContactInfo getContactInfo() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 1) != null) {
            return (ContactInfo) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 1).accessFunc(1, new Object[0], this);
        }
        return contactInfo;
    }

    /**
     * Setting this changes what getDisPlayPersonName returns. Because it is never parcelled, it
     * has to be set again on any copy read from a Parcel.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 2) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 2).accessFunc(2, new Object[]{contactInfo}, this);
        } else {
            this.contactInfo = contactInfo;
        }
    }

    /**
     * Fields start null, or 0 for age and bizType. gender stays null until set, which
     * writeToParcel handles with a default.
     */
    public IMUserInfo() {
    }

    public String getUserID() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 3) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 3).accessFunc(3, new Object[0], this);
        }
        return userID;
    }

    public void setUserID(String userID) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 4) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 4).accessFunc(4, new Object[]{userID}, this);
        } else {
            this.userID = userID;
        }
    }

    public String getPortraitUrl() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 5) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 5).accessFunc(5, new Object[0], this);
        }
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 6) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 6).accessFunc(6, new Object[]{portraitUrl}, this);
        } else {
            this.portraitUrl = portraitUrl;
        }
    }

    public String getNick() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 7) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 7).accessFunc(7, new Object[0], this);
        }
        return nick;
    }

    public void setNick(String nick) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 8) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 8).accessFunc(8, new Object[]{nick}, this);
        } else {
            this.nick = nick;
        }
    }

    public int getAge() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 9) != null) {
            return (int) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 9).accessFunc(9, new Object[0], this);
        }
        return age;
    }

    public void setAge(int age) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 10) != null) {
            // age is boxed into an Integer to fit the handler's Object[] arguments, as in the
            // other int setter.
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 10).accessFunc(10, new Object[]{new Integer(age)}, this);
        } else {
            this.age = age;
        }
    }

    public GenderType getGender() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 11) != null) {
            return (GenderType) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 11).accessFunc(11, new Object[0], this);
        }
        return gender;
    }

    public void setGender(GenderType gender) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 12) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 12).accessFunc(12, new Object[]{gender}, this);
        } else {
            this.gender = gender;
        }
    }

    public int getBizType() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 13) != null) {
            return (int) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 13).accessFunc(13, new Object[0], this);
        }
        return bizType;
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 14) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 14).accessFunc(14, new Object[]{new Integer(bizType)}, this);
        } else {
            this.bizType = bizType;
        }
    }

    public String getLocation() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 15) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 15).accessFunc(15, new Object[0], this);
        }
        return location;
    }

    public void setLocation(String location) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 16) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 16).accessFunc(16, new Object[]{location}, this);
        } else {
            this.location = location;
        }
    }

    public String getExtend() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 17) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 17).accessFunc(17, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 18) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 18).accessFunc(18, new Object[]{extend}, this);
        } else {
            this.extend = extend;
        }
    }

    /**
     * 获取呈现的昵称
     */
    public String getDisPlayPersonName() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 19) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 19).accessFunc(19, new Object[0], this);
        }
        String displayName = null;
        // This is a three-step fallback, where TextUtils.isEmpty treats both null and "" as empty.
        // A non-empty memo name from contactInfo wins. Otherwise a non-empty nick is used, and
        // failing that, StringUtil.encryptUID applied to userID. For example, with memo name ""
        // and nick "Amy", the memo check fails and the result is "Amy". With no contactInfo and a
        // null nick, it is encryptUID(userID).
        if (contactInfo != null) {
            //联系人备注优先
            displayName = contactInfo.getMemoName();
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            }
        }
        //有昵称使用昵称，否则使用UID
        if (!TextUtils.isEmpty(nick)) {
            displayName = nick;
        } else {
            displayName = StringUtil.encryptUID(userID);
        }
        return displayName;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 20) != null) {
            return (int) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 20).accessFunc(20, new Object[0], this);
        }
        // Zero means no special objects such as file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 21) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 21).accessFunc(21, new Object[]{dest, new Integer(flags)}, this);
            // Returning keeps the default write from running after the handler's, which would
            // append a second set of eight values.
            return;
        }
        // The written order is userID, nick, portraitUrl, age, gender, bizType, extend, location.
        // nick precedes portraitUrl and extend precedes location, unlike the declaration order.
        // The Parcel constructor reads exactly this sequence, so both sides must change together.
        ParcelUtil.writeToParcel(dest, userID);
        ParcelUtil.writeToParcel(dest, nick);
        ParcelUtil.writeToParcel(dest, portraitUrl);
        ParcelUtil.writeToParcel(dest, Integer.valueOf(age));
        // A null gender is written as GenderType.FEMALE's value. A user with no gender set is
        // therefore read back with whatever genderOfValue returns for that value, not with null.
        ParcelUtil.writeToParcel(dest, Integer.valueOf((gender == null ? GenderType.FEMALE : gender).getValue()));
        ParcelUtil.writeToParcel(dest, Integer.valueOf(bizType));
        ParcelUtil.writeToParcel(dest, extend);
        ParcelUtil.writeToParcel(dest, location);
    }

    /**
     * Rebuilds users through the Parcel constructor, and newArray supplies typed arrays. The
     * creator has its own key, separate from the class's key.
     */
    public static final Creator<IMUserInfo> CREATOR = new Creator() {
        @Override
        public IMUserInfo createFromParcel(Parcel source) {
            // Index 1 selects a handler for createFromParcel, which receives the source parcel
            // with the creator as target.
            if (ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 1) != null) {
                return (IMUserInfo) ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMUserInfo(source);
        }

        @Override
        public IMUserInfo[] newArray(int size) {
            if (ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 2) != null) {
                return (IMUserInfo[]) ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMUserInfo[size];
        }
    };

    /**
     * Reads the eight values in writeToParcel's order through the setters, so setter handlers see
     * them. The ints come back boxed from readIntFromParcel and are unboxed into setAge and
     * setBizType. gender is mapped back through GenderType.genderOfValue, and contactInfo is left
     * null.
     */
    public IMUserInfo(Parcel source) {
        setUserID(ParcelUtil.readFromParcel(source));
        setNick(ParcelUtil.readFromParcel(source));
        setPortraitUrl(ParcelUtil.readFromParcel(source));
        setAge(ParcelUtil.readIntFromParcel(source));
        setGender(GenderType.genderOfValue(ParcelUtil.readIntFromParcel(source)));
        setBizType(ParcelUtil.readIntFromParcel(source));
        setExtend(ParcelUtil.readFromParcel(source));
        setLocation(ParcelUtil.readFromParcel(source));
    }
}
