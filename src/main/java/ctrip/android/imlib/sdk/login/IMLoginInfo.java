/*
 * Holds the login credentials and profile of one IM user and carries them between Android
 * components through a Parcel. The two-argument constructor fills account, uidForDB and token, and
 * the three-argument one adds appKey; avatar and nickName are set later through setters. valid()
 * decides whether the account and token are usable. Every public method and both Creator methods
 * first ask ASMUtils for a handler under a fixed key and index; when one is returned, the call
 * goes to it with the arguments and this, and the local body is skipped.
 */
package ctrip.android.imlib.sdk.login;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.Serializable;

public class IMLoginInfo implements Parcelable, Serializable {
    /**
     * Lowercased form of the id passed to the constructor; uidForDB keeps the id as it was passed.
     */
    private String account;
    private String appKey;
    private String avatar;
    private String nickName;
    private String token;
    /**
     * Never written to or read from the Parcel, so an instance rebuilt by CREATOR has a null
     * uidForDB.
     */
    private String uidForDB;
    /**
     * The field initializer runs in every constructor, including the Parcel one, so an unparcelled
     * object can still log from valid().
     */
    private IMLogger logger = IMLogger.getLogger(IMLoginInfo.class);
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; its two methods use handler indexes
     * 1 and 2 under their own key.
     */
    public static final Parcelable.Creator<IMLoginInfo> CREATOR = new Parcelable.Creator<IMLoginInfo>() {
        @Override // android.os.Parcelable.Creator
        public IMLoginInfo createFromParcel(Parcel parcel) {
            if (ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 1) != null) {
                return (IMLoginInfo) ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 1).accessFunc(1, new Object[]{parcel}, this);
            }
            return new IMLoginInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public IMLoginInfo[] newArray(int i) {
            if (ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 2) != null) {
                return (IMLoginInfo[]) ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 2).accessFunc(2, new Object[]{new Integer(i)}, this);
            }
            return new IMLoginInfo[i];
        }
    };

    /**
     * Reads the five strings in the same order that writeToParcel writes them: account, token,
     * appKey, avatar, nickName. Changing the order in only one of the two methods would put values
     * into the wrong fields.
     */
    protected IMLoginInfo(Parcel parcel) {
        this.account = parcel.readString();
        this.token = parcel.readString();
        this.appKey = parcel.readString();
        this.avatar = parcel.readString();
        this.nickName = parcel.readString();
    }

    public IMLoginInfo(String uidForDB, String token) {
        // A null id stays null without calling StringUtil. For example, "User01" gives account
        // "user01", while uidForDB keeps "User01".
        this.account = uidForDB == null ? null : StringUtil.toLowerCase(uidForDB);
        this.uidForDB = uidForDB;
        this.token = token;
    }

    public IMLoginInfo(String uidForDB, String token, String appKey) {
        // Delegates so that account and uidForDB are derived the same way as in the two-argument
        // form.
        this(uidForDB, token);
        this.appKey = appKey;
    }

    public String getUidForDB() {
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 1) != null ? (String) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 1).accessFunc(1, new Object[0], this) : this.uidForDB;
    }

    public String getAccount() {
        // Lowercases again on read, which also covers an account that was restored from a Parcel.
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 2) != null ? (String) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 2).accessFunc(2, new Object[0], this) : StringUtil.toLowerCase(this.account);
    }

    public String getToken() {
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 3) != null ? (String) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 3).accessFunc(3, new Object[0], this) : this.token;
    }

    public String getAppKey() {
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 4) != null ? (String) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 4).accessFunc(4, new Object[0], this) : this.appKey;
    }

    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 5) != null) {
            ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 5).accessFunc(5, new Object[]{avatar}, this);
        } else {
            this.avatar = avatar;
        }
    }

    public String getAvatar() {
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 6) != null ? (String) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 6).accessFunc(6, new Object[0], this) : this.avatar;
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 7) != null) {
            ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 7).accessFunc(7, new Object[]{nickName}, this);
        } else {
            this.nickName = nickName;
        }
    }

    public String getNickName() {
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 8) != null ? (String) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 8).accessFunc(8, new Object[0], this) : this.nickName;
    }

    public boolean valid() {
        if (ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        boolean isValid = false;
        // the token itself is never written to the log
        this.logger.d("account = " + this.account + " ，token = " + (TextUtils.isEmpty(this.token) ? "empty" : "***"));
        // Only a non-empty account together with a non-empty token gives true; appKey, avatar and
        // nickName are not checked. For example, new IMLoginInfo("u1", "") is invalid.
        if (!TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.token)) {
            isValid = true;
        }
        this.logger.d("valid logininfo and result = " + isValid);
        return isValid;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the object holds only strings and no special contents such as file
        // descriptors.
        return ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 10) != null ? ((Integer) ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 10).accessFunc(10, new Object[0], this)).intValue() : 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 11) != null) {
            ASMUtils.getInterface("d4e8d386f778e634245404bff560aa7f", 11).accessFunc(11, new Object[]{parcel, new Integer(i)}, this);
            // The return skips the local writes, so the handler alone fills the Parcel.
            return;
        }
        parcel.writeString(this.account);
        parcel.writeString(this.token);
        parcel.writeString(this.appKey);
        parcel.writeString(this.avatar);
        parcel.writeString(this.nickName);
    }
}
