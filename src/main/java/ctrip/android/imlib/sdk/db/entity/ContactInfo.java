/*
 * Holds one contact's data in plain fields: a nullable Long id, a contactId string, name, memo,
 * avatar, gender, orig, location and tags strings, and an int isInBlackList value. The
 * constructors assign fields directly. Each getter and setter first asks ASMUtils.getInterface for
 * a handler keyed by a fixed string and a number; if one is returned, the call goes to its
 * accessFunc with this object as receiver, and the field is neither read nor written locally. The
 * numbers pair up per field, with the getter taking an odd number and its setter the next even
 * one, from isInBlackList at 1 and 2 to location at 21 and 22.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * No field is validated or defaulted: nulls and any int value pass through unchanged, so checks
 * are left to callers.
 */
public class ContactInfo
{
  private String avatar;
  private String contactId;
  private String gender;
  /**
   * Boxed so it can be null, as it is after the no-argument constructor.
   */
  private Long id;
  /**
   * An int rather than a boolean, with no range enforced; whatever value is set is returned as
   * given, and it starts at 0 with the no-argument constructor.
   */
  private int isInBlackList;
  private String location;
  private String memoName;
  private String memoNote;
  private String nickName;
  private String orig;
  private String tags;
  
  /**
   * Assigns all eleven fields straight to storage without consulting ASMUtils, so a handler that
   * intercepts the setters never sees values passed here.
   */
  public ContactInfo(Long id, String contactId, String nickName, String memoName, String memoNote, String avatar, String gender, String orig, String location, String tags, int isInBlackList)
  {
    this.id = id;
    this.contactId = contactId;
    this.nickName = nickName;
    this.memoName = memoName;
    this.memoNote = memoNote;
    this.avatar = avatar;
    this.gender = gender;
    this.orig = orig;
    this.location = location;
    this.tags = tags;
    this.isInBlackList = isInBlackList;
  }
  
  /**
   * Leaves every reference field null and isInBlackList at 0 until the setters fill them.
   */
  public ContactInfo() {}
  
  public int getIsInBlackList()
  {
    // The handler's result is cast to Integer and unboxed, so a handler must return a non-null
    // Integer or this call throws.
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 1) != null) {
      return ((Integer)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 1).accessFunc(1, new Object[0], this)).intValue();
    }
    return this.isInBlackList;
  }
  
  public String getOrig()
  {
    // Uses number 3, one below its setter's 4, which is how each getter and setter pair shares a
    // field.
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 3) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 3).accessFunc(3, new Object[0], this);
    }
    return this.orig;
  }
  
  public String getGender()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 5) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 5).accessFunc(5, new Object[0], this);
    }
    return this.gender;
  }
  
  public String getAvatar()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 7) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 7).accessFunc(7, new Object[0], this);
    }
    return this.avatar;
  }
  
  public String getMemoNote()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 9) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 9).accessFunc(9, new Object[0], this);
    }
    return this.memoNote;
  }
  
  public String getMemoName()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 11) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 11).accessFunc(11, new Object[0], this);
    }
    return this.memoName;
  }
  
  public String getNickName()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 13) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 13).accessFunc(13, new Object[0], this);
    }
    return this.nickName;
  }
  
  public String getContactId()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 15) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 15).accessFunc(15, new Object[0], this);
    }
    return this.contactId;
  }
  
  public Long getId()
  {
    // The handler's result is cast to Long; without a handler, the stored id is returned as is,
    // possibly null.
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 17) != null) {
      return (Long)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 17).accessFunc(17, new Object[0], this);
    }
    return this.id;
  }
  
  public String getTags()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 19) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 19).accessFunc(19, new Object[0], this);
    }
    return this.tags;
  }
  
  public String getLocation()
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 21) != null) {
      return (String)ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 21).accessFunc(21, new Object[0], this);
    }
    return this.location;
  }
  
  public void setIsInBlackList(int isInBlackList)
  {
    // The int argument is boxed into an Integer before it reaches the handler, which also receives
    // this object as its third argument.
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 2) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 2).accessFunc(2, new Object[] { new Integer(isInBlackList) }, this);
      return;
    }
    this.isInBlackList = isInBlackList;
  }
  
  public void setOrig(String orig)
  {
    // Only the argument goes in the Object array; the handler's return value is ignored, and the
    // local field stays untouched whenever a handler exists.
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 4) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 4).accessFunc(4, new Object[] { orig }, this);
      return;
    }
    this.orig = orig;
  }
  
  public void setGender(String gender)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 6) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 6).accessFunc(6, new Object[] { gender }, this);
      return;
    }
    this.gender = gender;
  }
  
  public void setAvatar(String avatar)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 8) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 8).accessFunc(8, new Object[] { avatar }, this);
      return;
    }
    this.avatar = avatar;
  }
  
  public void setMemoNote(String memoNote)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 10) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 10).accessFunc(10, new Object[] { memoNote }, this);
      return;
    }
    this.memoNote = memoNote;
  }
  
  public void setMemoName(String memoName)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 12) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 12).accessFunc(12, new Object[] { memoName }, this);
      return;
    }
    this.memoName = memoName;
  }
  
  public void setNickName(String nickName)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 14) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 14).accessFunc(14, new Object[] { nickName }, this);
      return;
    }
    this.nickName = nickName;
  }
  
  public void setContactId(String contactId)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 16) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 16).accessFunc(16, new Object[] { contactId }, this);
      return;
    }
    this.contactId = contactId;
  }
  
  /**
   * Accepts null, which clears the id.
   */
  public void setId(Long id)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 18) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 18).accessFunc(18, new Object[] { id }, this);
      return;
    }
    this.id = id;
  }
  
  public void setTags(String tags)
  {
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 20) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 20).accessFunc(20, new Object[] { tags }, this);
      return;
    }
    this.tags = tags;
  }
  
  public void setLocation(String location)
  {
    // Number 22 is the highest used in this class, pairing with getLocation's 21.
    if (ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 22) != null)
    {
      ASMUtils.getInterface("a36398542dcd255dc2d898309f6de4c8", 22).accessFunc(22, new Object[] { location }, this);
      return;
    }
    this.location = location;
  }
}
