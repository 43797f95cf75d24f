/*
 * Holds one user's profile: database id, user ID, nickname, user type, avatar, age, gender,
 * business ID and type, home, lcoation, an extend string and a linked ContactInfo. Each accessor
 * first calls ASMUtils.getInterface with this class's key and a per-method index from 1 to 26. If
 * an object comes back, the call goes to its accessFunc with that index, the arguments and this
 * instance, and the method returns without touching the field. Otherwise the accessor reads or
 * writes the field itself. The full constructor sets every field except contactInfo, which only
 * its setter can change.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * With the no-argument constructor, reference fields start as null and int fields as 0. A 0 in
 * age, gender, bizID, bizType or userType therefore looks the same as a value that was never set.
 */
public class UserInfo {
	/**
	 * 联系人信息表
	 */
	private ContactInfo contactInfo;
	public ContactInfo getContactInfo() {
        // Indexes run in read-then-write pairs in the order the accessors appear: 1 and 2 for
        // contactInfo, 3 and 4 for extend, and so on up to 25 and 26 for id.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 1) != null) {
            return (ContactInfo) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 1).accessFunc(1, new Object[0], this);
        }
        return contactInfo;
    }
    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 2) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 2).accessFunc(2, new Object[]{contactInfo}, this);
            return;
        }
        this.contactInfo = contactInfo;
    }

    private String extend;//extend字段
	public String getExtend() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 3) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 3).accessFunc(3, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 4) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 4).accessFunc(4, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

	/**
	 * The field and both accessors use the spelling lcoation, so callers and the full
	 * constructor's parameter must use that name as written.
	 */
	private String lcoation;
	public String getLcoation() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 5) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 5).accessFunc(5, new Object[0], this);
        }
        return lcoation;
    }
    public void setLcoation(String lcoation) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 6) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 6).accessFunc(6, new Object[]{lcoation}, this);
            return;
        }
        this.lcoation = lcoation;
    }
    private String home;
	/**
	 * The same lookup-then-field pattern as the other accessors, here under index 7 for reading
	 * home and index 8 for writing it.
	 */
	public String getHome() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 7) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 7).accessFunc(7, new Object[0], this);
        }
        return home;
    }
    public void setHome(String home) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 8) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 8).accessFunc(8, new Object[]{home}, this);
            return;
        }
        this.home = home;
    }
    private int bizType;
	public int getBizType() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 9) != null) {
            // The handler's result is cast to Integer and then unboxed to int. A null return would
            // throw NullPointerException here, and an object of another type would throw
            // ClassCastException.
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 9).accessFunc(9, new Object[0], this);
        }
        return bizType;
    }
    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 10) != null) {
            // The int argument is boxed when it is placed in the Object array, so a handler
            // receives an Integer; a bizType of 3 arrives as Integer.valueOf(3).
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 10).accessFunc(10, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }
    private int bizID;
	public int getBizID() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 11) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 11).accessFunc(11, new Object[0], this);
        }
        return bizID;
    }
    public void setBizID(int bizID) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 12) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 12).accessFunc(12, new Object[]{bizID}, this);
            return;
        }
        this.bizID = bizID;
    }
    private int gender;
	public int getGender() {
        // Same cast and unboxing as the other int getters: a non-null Integer from accessFunc
        // becomes the returned gender, and the gender field is not read.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 13) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 13).accessFunc(13, new Object[0], this);
        }
        return gender;
    }
    public void setGender(int gender) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 14) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 14).accessFunc(14, new Object[]{gender}, this);
            return;
        }
        this.gender = gender;
    }
	private int age;
	public int getAge() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 15) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 15).accessFunc(15, new Object[0], this);
        }
        return age;
    }
    public void setAge(int age) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 16) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 16).accessFunc(16, new Object[]{age}, this);
            return;
        }
        this.age = age;
    }
    private String avatar;
	public String getAvatar() {
        // The String getters share one rule: the handler's result is cast to String and returned
        // as is, so a null from accessFunc comes back as null.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 17) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 17).accessFunc(17, new Object[0], this);
        }
        return avatar;
    }
    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 18) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 18).accessFunc(18, new Object[]{avatar}, this);
            return;
        }
        this.avatar = avatar;
    }
    private int userType;
	public int getUserType() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 19) != null) {
            return (Integer) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 19).accessFunc(19, new Object[0], this);
        }
        return userType;
    }
    public void setUserType(int userType) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 20) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 20).accessFunc(20, new Object[]{userType}, this);
            return;
        }
        this.userType = userType;
    }
    private String nickName;
	public String getNickName() {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 21) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 21).accessFunc(21, new Object[0], this);
        }
        return nickName;
    }
    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 22) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 22).accessFunc(22, new Object[]{nickName}, this);
            return;
        }
        this.nickName = nickName;
    }
    private String userID;
	public String getUserID() {
        // Index 23 is the read half of the userID pair. Like the other getters, it returns the
        // handler's result in place of the field whenever the lookup succeeds.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 23) != null) {
            return (String) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 23).accessFunc(23, new Object[0], this);
        }
        return userID;
    }
    public void setUserID(String userID) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 24) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 24).accessFunc(24, new Object[]{userID}, this);
            return;
        }
        this.userID = userID;
    }
    private Long id;
    public Long getId() {
        // The result is cast to Long and not unboxed, so a null id from the handler passes through
        // without an exception.
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 25) != null) {
            return (Long) ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 25).accessFunc(25, new Object[0], this);
        }
        return id;
    }
    public void setId(Long id) {
        if (ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 26) != null) {
            ASMUtils.getInterface("7aa477caccd63817059486d6a3b55fbb", 26).accessFunc(26, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }
    /**
     * Parameters run in the reverse of the field declaration order, from id and userID through to
     * lcoation and extend. Several neighbouring parameters share a type: age, gender, bizID and
     * bizType are all int. Swapping two of them still compiles, so callers must keep this exact
     * order.
     */
    public UserInfo(Long id, String userID, String nickName, int userType, String avatar, int age, int gender, int bizID,
        int bizType, String home, String lcoation, String extend) {
        // Each field is assigned directly, without the setters, so no ASMUtils lookup runs during
        // construction.
        this.id = id;
        this.userID = userID;
        this.nickName = nickName;
        this.userType = userType;
        this.avatar = avatar;
        this.age = age;
        this.gender = gender;
        this.bizID = bizID;
        this.bizType = bizType;
        this.home = home;
        this.lcoation = lcoation;
        this.extend = extend;
    }
    /**
     * Leaves contactInfo, every String and id null and every int 0. The setters, each with its own
     * lookup, fill them afterwards.
     */
    public UserInfo() {
    }
	
}
