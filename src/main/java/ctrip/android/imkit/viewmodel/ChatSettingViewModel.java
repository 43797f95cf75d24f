/*
 * Holds a user id, avatar, nickname, message-block flag, business type, top flag, leader flag and
 * role as mutable fields with getters and setters. Every accessor first asks ASMUtils.getInterface
 * for a handler under this class's key string and the accessor's own slot, numbered 1 to 16 in the
 * order the accessors appear. When a handler exists, the call is forwarded through accessFunc with
 * the arguments boxed and this object as the target, and the field is neither read nor written.
 * Only when no handler exists does the plain field access run.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

public final class ChatSettingViewModel {
    private String userAvatar;
    private String userId;
    private String userNickName;
    private boolean isMessageBlock;
    private int bizType;
    /**
     * No constructor sets isTop, isLeader or userRole, so they read false, false and 0 until a
     * setter runs.
     */
    private boolean isTop;
    private boolean isLeader;
    private int userRole;


    /**
     * Delegates to the full constructor with message blocking off and business type 0.
     */
    public ChatSettingViewModel(String userId, String userAvatar, String userNickName) {
        this(userId, userAvatar, userNickName, false, 0);
    }

    /**
     * Constructors assign fields directly with no handler check, so values set here are stored
     * even when the accessors are redirected.
     */
    public ChatSettingViewModel(String userId, String userAvatar, String userNickName,
                                boolean isMessageBlock, int bizType) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
        this.isMessageBlock = isMessageBlock;
        this.bizType = bizType;
    }

    public void setLeader(boolean leader)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",1)!= null) {
            // A handler receives the boolean as a Byte, 1 for true and 0 for false, not as a
            // Boolean; the setters for slots 7 and 13 use the same encoding. The early return
            // leaves isLeader unchanged.
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",1).accessFunc(1, new Object[] { new Byte(leader?(byte)1:0) }, this);
            return;
        }
        this.isLeader = leader;
    }

    public boolean isLeader()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",2)!= null) {
            // The cast unboxes a Boolean, so a handler for this slot must return one; null would
            // throw NullPointerException and any other type would throw ClassCastException.
            return (boolean)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",2).accessFunc(2, new Object[] {  }, this);
}
        return this.isLeader;
    }

    public String getUserId()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",3)!= null) {
            return (String)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",3).accessFunc(3, new Object[] {  }, this);
}
        return this.userId;
    }

    public String getUserAvatar()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",4)!= null) {
            return (String)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",4).accessFunc(4, new Object[] {  }, this);
}
        return this.userAvatar;
    }

    public String getUserNickName()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",5)!= null) {
            return (String)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",5).accessFunc(5, new Object[] {  }, this);
}
        return this.userNickName;
    }

    public boolean getMessageBlock()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",6)!= null) {
            return (boolean)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",6).accessFunc(6, new Object[] {  }, this);
}
        return this.isMessageBlock;
    }

    public void setMessageBlock(boolean messageBlock)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",7)!= null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",7).accessFunc(7, new Object[] { new Byte(messageBlock?(byte)1:0) }, this);
            return;
        }
        this.isMessageBlock = messageBlock;
    }

    public int getBizType()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",8)!= null) {
            // Likewise, the handler must return an Integer for this cast to succeed.
            return (int)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",8).accessFunc(8, new Object[] {  }, this);
}
        return this.bizType;
    }

    public void setBizType(int mBizType)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",9)!= null) {
            // Int arguments reach the handler boxed as Integer, unlike booleans, which go as Byte.
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",9).accessFunc(9, new Object[] { new Integer(mBizType) }, this);
            return;
        }
        this.bizType = mBizType;
    }

    public void setUserAvatar(String userAvatar)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",10)!= null) {
            // String arguments, including null, are put into the argument array as they are.
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",10).accessFunc(10, new Object[] { userAvatar }, this);
            return;
        }
        this.userAvatar = userAvatar;
    }

    public void setUserNickName(String userNickName)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",11)!= null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",11).accessFunc(11, new Object[] { userNickName }, this);
            return;
        }
        this.userNickName = userNickName;
    }

    public boolean isTop()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",12)!= null) {
            return (boolean)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",12).accessFunc(12, new Object[] {  }, this);
}
        return isTop;
    }

    public void setTop(boolean top)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",13)!= null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",13).accessFunc(13, new Object[] { new Byte(top?(byte)1:0) }, this);
            return;
        }
        isTop = top;
    }

    public int getUserRole()
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",14)!= null) {
            return (int)ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",14).accessFunc(14, new Object[] {  }, this);
}
        return userRole;
    }

    public void setUserRole(int UserRole)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",15)!= null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",15).accessFunc(15, new Object[] { new Integer(UserRole) }, this);
            return;
        }
        userRole = UserRole;
    }

    public void setUserId(String userId)
    {
        if(ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",16)!= null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4",16).accessFunc(16, new Object[] { userId }, this);
            return;
        }
        this.userId = userId;
    }

}
