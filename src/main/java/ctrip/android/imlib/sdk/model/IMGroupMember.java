/*
 * Describes one member of a group (user id, nick, portrait URL, group id, per-member chat settings
 * held as ints, role, join time, weight and an extend string) and moves it across Android Parcels.
 * writeToParcel and CREATOR.createFromParcel use raw Parcel string and int calls in one fixed
 * thirteen-field order, so the two must change together. userName and the transient contactInfo
 * are not written, so a parceled copy comes back with both null. getDisPlayPersonName combines
 * contactInfo, nick and userId into a name to show. As in IMGroupInfo, every method first checks
 * ASMUtils.getInterface for a handler at its own index and lets accessFunc answer when one exists.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMGroupMember implements Parcelable{

    /**
     * CREATOR has its own key string, separate from the instance methods' key. Inside it `this`
     * refers to the Creator, not to a member.
     */
    public static final Creator<IMGroupMember> CREATOR = new Creator<IMGroupMember>() {

        public IMGroupMember createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 1) != null) {
                return (IMGroupMember) ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 1).accessFunc(1, new Object[]{source}, this);
            }
            // Fields are assigned directly rather than through the setters, so handlers present
            // for setter indices have no effect on what is read here.
            IMGroupMember userInfo = new IMGroupMember();
            // Reads must match writeToParcel position by position: userId, nick, portraitUrl and
            // groupId as strings; msgBlock, showMemberName and isTop as ints; chatBackGround;
            // kickState and userRole as ints; userJoinTime; userWeight; then extend. Reading a
            // string where an int was written would misalign every field after it.
            userInfo.userId = source.readString();
            userInfo.nick = source.readString();
            userInfo.portraitUrl = source.readString();
            userInfo.groupId = source.readString();
            userInfo.msgBlock = source.readInt();
            userInfo.showMemberName = source.readInt();
            userInfo.isTop = source.readInt();
            userInfo.chatBackGround = source.readString();
            userInfo.kickState = source.readInt();
            userInfo.userRole = source.readInt();//成员角色
            userInfo.userJoinTime = source.readString();
            userInfo.userWeight = source.readInt();//成员权重
            userInfo.extend = source.readString();
            // userName and contactInfo stay null on the returned object, because the parcel never
            // carries them.
            return userInfo;
        }

        @Override
        public IMGroupMember[] newArray(int size) {
            if (ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 2) != null) {
                return (IMGroupMember[]) ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 2).accessFunc(2, new Object[]{size}, this);
            }
            // Returns an array of nulls of the requested length. A negative size throws
            // NegativeArraySizeException.
            return new IMGroupMember[size];
        }
    };
    
    private String userId;
    
    /**
     * userName has a getter and a setter but appears in neither parcel method nor
     * getDisPlayPersonName, so it exists only on the instance that was given it.
     */
    private String userName;
    
    /**
     * 联系人信息, 含备注名
     */
    private transient ContactInfo contactInfo;
    
    private String nick;
    
    private String portraitUrl;
    private String groupId;
    
    /**
     * 消息免打扰设置
     */
    private int msgBlock;

    /**
     * 是否在群里面显示群成员的姓名
     */
    private int showMemberName;

    /**
     * 消息置顶
     */
    private int isTop;
    /**
     * 聊天室背景
     */
    private String chatBackGround;
    /**
     * 是否被踢出群
     */
    private int kickState;
    
    private int userRole; //成员角色
    private String userJoinTime; //用户入群时间
    private int userWeight; //成员权重
    
    private String extend;
    

    /**
     * Handler indices in this class do not follow source order. userName uses 1 and 2, contactInfo
     * 3 and 4, and extend 5 and 6. The remaining methods run from 7 up to 33 for writeToParcel. A
     * handler must be registered under the index the method checks, not under the method's
     * position in the file.
     */
    public String getExtend() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 5) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 5).accessFunc(5, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 6) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 6).accessFunc(6, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

    public String getUserId() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 7) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 7).accessFunc(7, new Object[0], this);
        }
        return userId;
    }

    public void setUserId(String userId) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 8) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 8).accessFunc(8, new Object[]{userId}, this);
            return;
        }
        this.userId = userId;
    }

    public String getNick() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 9) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 9).accessFunc(9, new Object[0], this);
        }
        return nick;
    }

    /**
     * Returns the first non-empty of three candidates: the contact's memo name, then nick, then
     * StringUtil.encryptUID applied to userId. For example, with contactInfo set but an empty memo
     * name and nick "Lee", the result is "Lee". With contactInfo null and nick null or empty, the
     * result comes from encryptUID.
     */
    public String getDisPlayPersonName() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 10) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 10).accessFunc(10, new Object[0], this);
        }
        // contactInfo is never restored from a Parcel, so on a parceled copy this branch is
        // skipped until setContactInfo is called.
        if (contactInfo != null) {
            String memoName = contactInfo.getMemoName();
            if (!TextUtils.isEmpty(memoName)) {
                return memoName;
            }
        }
        // The field is read directly rather than through getNick, so a handler at index 9 does not
        // change this choice.
        if (!TextUtils.isEmpty(this.nick)) {
            return this.nick;
        }
        
        // Reached only when both the memo name and nick are null or empty. userId itself may be
        // null at this point, and the outcome is then up to StringUtil.encryptUID.
        return StringUtil.encryptUID(userId);
    }

    public void setNick(String nick) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 11) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 11).accessFunc(11, new Object[]{nick}, this);
            return;
        }
        this.nick = nick;
    }

    public String getPortraitUrl() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 12) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 12).accessFunc(12, new Object[0], this);
        }
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 13) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 13).accessFunc(13, new Object[]{portraitUrl}, this);
            return;
        }
        this.portraitUrl = portraitUrl;
    }

    public String getGroupId() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 14) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 14).accessFunc(14, new Object[0], this);
        }
        return groupId;
    }

    public void setGroupId(String groupId) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 15) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 15).accessFunc(15, new Object[]{groupId}, this);
            return;
        }
        this.groupId = groupId;
    }

    /**
     * msgBlock, showMemberName, isTop and kickState are kept as raw ints with no range check, so
     * any int passes through the setters and the parcel unchanged.
     */
    public int getMsgBlock() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 16) != null) {
            // A handler for this or any other int getter must return a non-null Integer, because
            // the cast result is unboxed to int.
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 16).accessFunc(16, new Object[0], this);
        }
        return msgBlock;
    }

    public void setMsgBlock(int msgBlock) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 17) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 17).accessFunc(17, new Object[]{msgBlock}, this);
            return;
        }
        this.msgBlock = msgBlock;
    }

    public int getShowMemberName() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 18) != null) {
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 18).accessFunc(18, new Object[0], this);
        }
        return showMemberName;
    }

    public void setShowMemberName(int showMemberName) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 19) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 19).accessFunc(19, new Object[]{showMemberName}, this);
            return;
        }
        this.showMemberName = showMemberName;
    }

    public int getIsTop() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 20) != null) {
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 20).accessFunc(20, new Object[0], this);
        }
        return isTop;
    }

    public void setIsTop(int isTop) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 21) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 21).accessFunc(21, new Object[]{isTop}, this);
            return;
        }
        this.isTop = isTop;
    }

    public String getChatBackGround() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 22) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 22).accessFunc(22, new Object[0], this);
        }
        return chatBackGround;
    }

    public void setChatBackGround(String chatBackGround) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 23) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 23).accessFunc(23, new Object[]{chatBackGround}, this);
            return;
        }
        this.chatBackGround = chatBackGround;
    }

    public int getKickState() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 24) != null) {
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 24).accessFunc(24, new Object[0], this);
        }
        return kickState;
    }

    public void setKickState(int kickState) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 25) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 25).accessFunc(25, new Object[]{kickState}, this);
            return;
        }
        this.kickState = kickState;
    }
    
    public int getUserRole() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 26) != null) {
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 26).accessFunc(26, new Object[0], this);
        }
        return userRole;
    }

    public void setUserRole(int userRole) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 27) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 27).accessFunc(27, new Object[]{userRole}, this);
            return;
        }
        this.userRole = userRole;
    }
    
    public String getUserJoinTime() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 28) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 28).accessFunc(28, new Object[0], this);
        }
        return userJoinTime;
    }

    public void setUserJoinTime(String userJoinTime) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 29) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 29).accessFunc(29, new Object[]{userJoinTime}, this);
            return;
        }
        this.userJoinTime = userJoinTime;
    }

    public int getUserWeight() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 30) != null) {
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 30).accessFunc(30, new Object[0], this);
        }
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 31) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 31).accessFunc(31, new Object[]{userWeight}, this);
            return;
        }
        this.userWeight = userWeight;
    }

    public int describeContents() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 32) != null) {
            return (Integer) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 32).accessFunc(32, new Object[0], this);
        }
        // Returns 0 when no handler answers index 32.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 33) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 33).accessFunc(33, new Object[]{dest, flags}, this);
            return;
        }
        // Uses plain Parcel calls, unlike IMGroupInfo, which goes through ParcelUtil. writeString
        // accepts null and readString gives it back as null, so null string fields survive the
        // round trip.
        dest.writeString(this.userId);
        dest.writeString(this.nick);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.groupId);
        dest.writeInt(this.msgBlock);
        dest.writeInt(this.showMemberName);
        dest.writeInt(this.isTop);
        dest.writeString(this.chatBackGround);
        dest.writeInt(this.kickState);
        // Adding a field means adding its write here and the matching read at the same position in
        // createFromParcel; putting it anywhere else shifts all later values.
        dest.writeInt(this.userRole);
        dest.writeString(this.userJoinTime);
        dest.writeInt(this.userWeight);
        dest.writeString(this.extend);
    }

    public String getUserName() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 2) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 2).accessFunc(2, new Object[0], this);
        }
        return userName;
    }

    public void setUserName(String userName) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 1) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 1).accessFunc(1, new Object[]{userName}, this);
            return;
        }
        this.userName = userName;
    }

    /**
     * contactInfo is transient and left out of writeToParcel, so it exists only on the instance
     * where setContactInfo was called. getDisPlayPersonName reads the field directly, not through
     * this getter, so a handler at index 3 does not change the display name.
     */
    public ContactInfo getContactInfo() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 3) != null) {
            return (ContactInfo) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 3).accessFunc(3, new Object[0], this);
        }
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 4) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 4).accessFunc(4, new Object[]{contactInfo}, this);
            return;
        }
        this.contactInfo = contactInfo;
    }

}
