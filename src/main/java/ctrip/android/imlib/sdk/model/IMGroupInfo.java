/*
 * Holds one chat group's descriptive data (id, name, type, member count, portrait URI,
 * description, bulletin and its title, and an extend string) and carries it across Android
 * Parcels. writeToParcel pushes the nine values through ParcelUtil in a fixed order. The Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order and
 * stores them through the setters. Every method first asks ASMUtils.getInterface for a handler
 * keyed by a class string and a per-method index. When one is returned, its accessFunc does the
 * work with the same arguments and the local body is skipped. CREATOR uses its own key string,
 * separate from the one the instance methods share.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * 群组信息
 */
public class IMGroupInfo implements Parcelable{
    
    /**
     * 群组id
     */
    private String groupId;
    
    /**
     * 群名
     */
    private String groupName;
    /**
     * 群类型
     */
    private String groupType;
    /**
     * 群人数
     */
    private int memberCount;
    /**
     * 群头像
     */
    private String portraitUri;
    
    /**
     * 群简介
     */
    private String desc;
    
    /**
     * 群公告
     */
    private String bulletin;
    
    /**
     * 群公告标题
     */
    private String bulletinTitle;
    
    /**
     * 扩展字段
     */
    private String extend;

    /**
     * Leaves every String field null and memberCount at 0 until the setters are called.
     */
    public IMGroupInfo(){}
    
    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, the member
     * count, then five strings. Swapping any two reads would shift every later value into the
     * wrong field. Values are stored through the setters, so a handler present for a setter index
     * also decides what this constructor stores.
     */
    public IMGroupInfo(Parcel in) {
        setGroupId(ParcelUtil.readFromParcel(in));
        setGroupName(ParcelUtil.readFromParcel(in));
        setGroupType(ParcelUtil.readFromParcel(in));
        // readIntFromParcel gives a boxed Integer, and a null result is mapped to 0 here. Without
        // this, unboxing null for the int setter would throw NullPointerException.
        Integer memberCount = ParcelUtil.readIntFromParcel(in);
        setMemberCount(memberCount == null ? 0: memberCount );
        setPortraitUri(ParcelUtil.readFromParcel(in));
        setDesc(ParcelUtil.readFromParcel(in));
        setBulletin(ParcelUtil.readFromParcel(in));
        setBulletinTitle(ParcelUtil.readFromParcel(in));
        setExtend(ParcelUtil.readFromParcel(in));
    }
    @Override
    public int describeContents() {
        // Returns 0 unless a handler for index 1 answers. The handler's result is cast to Integer
        // and unboxed, so it must not be null.
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 1) != null) {
            return (Integer) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 1).accessFunc(1, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the index 2 handler is present it writes the whole parcel itself. The order it
        // writes in must still match what the Parcel constructor reads, or fields will land in the
        // wrong places.
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 2) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 2).accessFunc(2, new Object[]{dest, flags}, this);
            return;
        }
        ParcelUtil.writeToParcel(dest, getGroupId());
        ParcelUtil.writeToParcel(dest, getGroupName());
        ParcelUtil.writeToParcel(dest, getGroupType());
        // The count is boxed to Integer here and read back in the constructor as a nullable
        // Integer, where null becomes 0. For example, a count of 12 travels as Integer 12 and is
        // restored as 12.
        ParcelUtil.writeToParcel(dest, Integer.valueOf(getMemberCount()));
        ParcelUtil.writeToParcel(dest, getPortraitUri());
        ParcelUtil.writeToParcel(dest, getDesc());
        ParcelUtil.writeToParcel(dest, getBulletin());
        ParcelUtil.writeToParcel(dest, getBulletinTitle());
        ParcelUtil.writeToParcel(dest, getExtend());
    }

    /**
     * Inside this anonymous Creator, `this` is the Creator rather than an IMGroupInfo, so handlers
     * at indices 1 and 2 of this key receive the Creator as their target.
     */
    public static final Creator<IMGroupInfo> CREATOR = new Creator<IMGroupInfo>() {
        public IMGroupInfo createFromParcel(Parcel in) {
            if (ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 1) != null) {
                return (IMGroupInfo) ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 1).accessFunc(1, new Object[]{in}, this);
            }
            // Delegates to the Parcel constructor, so the read order is defined in one place only.
            return new IMGroupInfo(in);
        }

        public IMGroupInfo[] newArray(int size) {
            if (ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 2) != null) {
                return (IMGroupInfo[]) ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 2).accessFunc(2, new Object[]{size}, this);
            }
            // Returns an array of nulls of the requested length. A negative size throws
            // NegativeArraySizeException.
            return new IMGroupInfo[size];
        }
    };

    /**
     * From here on, the getters and setters share one pattern, with indices 3 to 20 paired getter
     * then setter in field order. A handler for an int getter such as index 9 must return a
     * non-null Integer, because the cast result is unboxed.
     */
    public String getGroupId() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 3) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 3).accessFunc(3, new Object[0], this);
        }
        return groupId;
    }

    public void setGroupId(String groupId) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 4) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 4).accessFunc(4, new Object[]{groupId}, this);
            return;
        }
        this.groupId = groupId;
    }

    public String getGroupName() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 5) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 5).accessFunc(5, new Object[0], this);
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 6) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 6).accessFunc(6, new Object[]{groupName}, this);
            return;
        }
        this.groupName = groupName;
    }

    public String getGroupType() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 7) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 7).accessFunc(7, new Object[0], this);
        }
        return groupType;
    }

    public void setGroupType(String groupType) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 8) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 8).accessFunc(8, new Object[]{groupType}, this);
            return;
        }
        this.groupType = groupType;
    }

    public int getMemberCount() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 9) != null) {
            return (Integer) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 9).accessFunc(9, new Object[0], this);
        }
        return memberCount;
    }

    /**
     * Any int is accepted, including negative values; nothing in this class clamps or checks the
     * count.
     */
    public void setMemberCount(int memberCount) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 10) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 10).accessFunc(10, new Object[]{memberCount}, this);
            return;
        }
        this.memberCount = memberCount;
    }

    public String getPortraitUri() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 11) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 11).accessFunc(11, new Object[0], this);
        }
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 12) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 12).accessFunc(12, new Object[]{portraitUri}, this);
            return;
        }
        this.portraitUri = portraitUri;
    }

    public String getDesc() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 13) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 13).accessFunc(13, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 14) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 14).accessFunc(14, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }

    public String getBulletin() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 15) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 15).accessFunc(15, new Object[0], this);
        }
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 16) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 16).accessFunc(16, new Object[]{bulletin}, this);
            return;
        }
        this.bulletin = bulletin;
    }

    public String getBulletinTitle() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 17) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 17).accessFunc(17, new Object[0], this);
        }
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 18) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 18).accessFunc(18, new Object[]{bulletinTitle}, this);
            return;
        }
        this.bulletinTitle = bulletinTitle;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 19) != null) {
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 19).accessFunc(19, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 20) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 20).accessFunc(20, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

}
