/*
 * Holds one group member's record as plain fields: a Long id, a conversation id, per-member
 * display and chat settings held as ints and strings, user identity fields, and an attached
 * ContactInfo. Every getter and setter first asks ASMUtils.getInterface for a handler under one
 * shared key and its own index. When a handler comes back, the call goes to its accessFunc with
 * that index, the arguments boxed into an Object array, and this instance, and the field is not
 * touched. Otherwise the accessor reads or writes its field directly. Indices run from 1 to 32 in
 * field order, odd for getters and even for setters.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

public class GroupMember {
    /**
     * Set only through setContactInfo, since neither constructor assigns it, so it starts as null.
     */
    private ContactInfo contactInfo;
    public ContactInfo getContactInfo() {
        // Index 1 is looked up; a non-null handler takes over, and its result is cast to
        // ContactInfo, so it must return that type or null.
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",1)!=null) {
            return (ContactInfo) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",1).accessFunc(1,new Object[0],this);
        }
        return this.contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",2)!=null) {
            // The new value travels as the only array element, and the early return means the
            // field keeps its previous value whenever a handler exists for index 2.
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",2).accessFunc(2,new Object[]{contactInfo},this);
            return;
        }
        this.contactInfo = contactInfo;
    }

    /**
     * Last constructor argument; stored exactly as given, with no parsing or checks in this class.
     */
    private String extend;
    public String getExtend() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",3)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",3).accessFunc(3,new Object[0],this);
        }
        return this.extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",4)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",4).accessFunc(4,new Object[]{extend},this);
            return;
        }
        this.extend = extend;
    }

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int userWeight;
    public int getUserWeight() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",5)!=null) {
            // The handler result is cast to Integer and then unboxed for the int return type, so a
            // handler for index 5 has to return a non-null Integer.
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",5).accessFunc(5,new Object[0],this);
        }
        return this.userWeight;
    }

    public void setUserWeight(int userWeight) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",6)!=null) {
            // The int is boxed with new Integer because accessFunc takes Object arguments; for
            // example setUserWeight(3) sends index 6 with an array holding the Integer 3.
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",6).accessFunc(6,new Object[]{new Integer(userWeight)},this);
            return;
        }
        this.userWeight = userWeight;
    }

    /**
     * Kept as a String, and no date or time format is enforced here.
     */
    private String userJoinTime;
    public String getUserJoinTime() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",7)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",7).accessFunc(7,new Object[0],this);
        }
        return this.userJoinTime;
    }

    public void setUserJoinTime(String userJoinTime) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",8)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",8).accessFunc(8,new Object[]{userJoinTime},this);
            return;
        }
        this.userJoinTime = userJoinTime;
    }

    private int userRole;
    public int getUserRole() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",9)!=null) {
            // Same rule as the other int getters: the handler for index 9 must return an Integer,
            // which is unboxed on return.
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",9).accessFunc(9,new Object[0],this);
        }
        return this.userRole;
    }

    public void setUserRole(int userRole) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",10)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",10).accessFunc(10,new Object[]{new Integer(userRole)},this);
            return;
        }
        this.userRole = userRole;
    }

    /**
     * Stored as given; this class never checks or changes the value.
     */
    private String userAvatar;
    public String getUserAvatar() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",11)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",11).accessFunc(11,new Object[0],this);
        }
        return this.userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",12)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",12).accessFunc(12,new Object[]{userAvatar},this);
            return;
        }
        this.userAvatar = userAvatar;
    }

    private String userName;
    public String getUserName() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",13)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",13).accessFunc(13,new Object[0],this);
        }
        return this.userName;
    }

    public void setUserName(String userName) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",14)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",14).accessFunc(14,new Object[]{userName},this);
            return;
        }
        this.userName = userName;
    }

    private String userId;
    public String getUserId() {
        // Getter index 15, paired with setter index 16; each field's getter and setter always take
        // consecutive indices.
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",15)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",15).accessFunc(15,new Object[0],this);
        }
        return this.userId;
    }

    public void setUserId(String userId) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",16)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",16).accessFunc(16,new Object[]{userId},this);
            return;
        }
        this.userId = userId;
    }

    /**
     * Any int is accepted and stored unchanged; this class gives no meaning to particular values.
     */
    private int kickState;
    public int getKickState() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",17)!=null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",17).accessFunc(17,new Object[0],this);
        }
        return this.kickState;
    }

    public void setKickState(int kickState) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",18)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",18).accessFunc(18,new Object[]{new Integer(kickState)},this);
            return;
        }
        this.kickState = kickState;
    }

    private String chatBg;
    public String getChatBg() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",19)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",19).accessFunc(19,new Object[0],this);
        }
        return this.chatBg;
    }

    public void setChatBg(String chatBg) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",20)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",20).accessFunc(20,new Object[]{chatBg},this);
            return;
        }
        this.chatBg = chatBg;
    }

    /**
     * Int flag rather than boolean, so values other than 0 and 1 pass through unchecked.
     */
    private int isTop;
    public int getIsTop() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",21)!=null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",21).accessFunc(21,new Object[0],this);
        }
        return this.isTop;
    }

    public void setIsTop(int isTop) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",22)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",22).accessFunc(22,new Object[]{new Integer(isTop)},this);
            return;
        }
        this.isTop = isTop;
    }

    /**
     * Int setting with no range check; 0 after the no-argument constructor.
     */
    private int shield;
    public int getShield() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",23)!=null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",23).accessFunc(23,new Object[0],this);
        }
        return this.shield;
    }

    public void setShield(int shield) {
        // Boxes the int before handing it to accessFunc, in the same way as the other int setters.
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",24)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",24).accessFunc(24,new Object[]{new Integer(shield)},this);
            return;
        }
        this.shield = shield;
    }

    /**
     * Int flag like isTop; stored and returned without interpretation.
     */
    private int isShowName;
    public int getIsShowName() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",25)!=null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",25).accessFunc(25,new Object[0],this);
        }
        return this.isShowName;
    }

    public void setIsShowName(int isShowName) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",26)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",26).accessFunc(26,new Object[]{new Integer(isShowName)},this);
            return;
        }
        this.isShowName = isShowName;
    }

    private String nickName;
    public String getNickName() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",27)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",27).accessFunc(27,new Object[0],this);
        }
        return this.nickName;
    }

    public void setNickName(String nickName) {
        // With a handler for index 28, nickName is not written, so a later direct read would still
        // see the old value.
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",28)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",28).accessFunc(28,new Object[]{nickName},this);
            return;
        }
        this.nickName = nickName;
    }

    /**
     * Second constructor argument; kept as a plain String with no format check.
     */
    private String conversationID;
    public String getConversationID() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",29)!=null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",29).accessFunc(29,new Object[0],this);
        }
        return this.conversationID;
    }

    public void setConversationID(String conversationID) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",30)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",30).accessFunc(30,new Object[]{conversationID},this);
            return;
        }
        this.conversationID = conversationID;
    }

    /**
     * Boxed Long so it can be null, as it is after the no-argument constructor; unlike the int
     * accessors, its getter and setter pass it through without unboxing.
     */
    private Long id;
    public Long getId() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",31)!=null) {
            // The handler result is only cast to Long, so a null return is passed on unchanged.
            return (Long) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",31).accessFunc(31,new Object[0],this);
        }
        return this.id;
    }
    public void setId(Long id) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",32)!=null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2",32).accessFunc(32,new Object[]{id},this);
            return;
        }
        this.id = id;
    }


    /**
     * Parameters run in the reverse of the field declaration order, from id down to extend.
     * Several neighbouring parameters share the int or String type, so swapping two positional
     * values would still compile and silently store them in the wrong fields.
     */
    public GroupMember(Long id, String conversationID, String nickName,
            int isShowName, int shield, int isTop, String chatBg, int kickState,
            String userId, String userName, String userAvatar, int userRole,
            String userJoinTime, int userWeight, String extend) {
        // Fields are assigned directly rather than through the setters, so construction never
        // consults ASMUtils; contactInfo is left null and must be set afterwards with
        // setContactInfo.
        this.id = id;
        this.conversationID = conversationID;
        this.nickName = nickName;
        this.isShowName = isShowName;
        this.shield = shield;
        this.isTop = isTop;
        this.chatBg = chatBg;
        this.kickState = kickState;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userRole = userRole;
        this.userJoinTime = userJoinTime;
        this.userWeight = userWeight;
        this.extend = extend;
    }

    /**
     * Leaves every field at its default: null for the String, Long and ContactInfo fields and 0
     * for the int fields.
     */
    public GroupMember() {
    }

}
