/*
 * Message content holding a text body, a sender nickname and a remind list string, stored and read
 * back as three strings through a Parcel. obtain builds one by calling the three setters. The
 * Parcel constructor and writeToParcel must agree on the order content, sender nickname, remind
 * list. As in the base class, each method first checks ASMUtils.getInterface for this class's key
 * and its own index, and hands the call to accessFunc when an object is found.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMRemindMessage extends IMMessageContent {
  private String content;
  private String senderNickName;
  /**
   * Exposed through getRemindUserList and setRemindUserList, and kept as one string with no
   * parsing here.
   */
  private String remindJidList;

  private static final String TAG = "IMRemindMessage";

  public String getRemindUserList() {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 1) != null) {
      return (String) ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 1).accessFunc(1, new Object[]{}, this);
    }
    return remindJidList;
  }

  public void setRemindUserList(String remindJidList) {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 2) != null) {
      ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 2).accessFunc(2, new Object[]{remindJidList}, this);
      return;
    }
    this.remindJidList = remindJidList;
  }

  public String getSenderNickName() {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 3) != null) {
      return (String) ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 3).accessFunc(3, new Object[]{}, this);
    }
    return senderNickName;
  }

  public void setSenderNickName(String senderNickName) {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 4) != null) {
      ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 4).accessFunc(4, new Object[]{senderNickName}, this);
      return;
    }
    this.senderNickName = senderNickName;
  }

  protected IMRemindMessage() {

  }

  /**
   * Static factory built on the protected no-argument constructor. The fields are filled through
   * their setters, so each assignment can still be taken over by an object from getInterface.
   */
  public static IMRemindMessage obtain(String content, String senderNickName, String remindJidList) {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 5) != null) {
      // A static method has no instance, so null is passed as the target to accessFunc.
      return (IMRemindMessage) ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 5).accessFunc(5, new Object[]{content, senderNickName, remindJidList}, null);
    }
    IMRemindMessage textMessage = new IMRemindMessage();
    textMessage.setContent(content);
    textMessage.setSenderNickName(senderNickName);
    textMessage.setRemindUserList(remindJidList);
    return textMessage;
  }

  /**
   * 设置文本.
   */
  public void setContent(String content) {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 6) != null) {
      ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 6).accessFunc(6, new Object[]{content}, this);
      return;
    }
    this.content = content;
  }

  /**
   * 获取文本.
   *
   * @return 文本消息
   */
  public String getContent() {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 7) != null) {
      return (String) ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 7).accessFunc(7, new Object[]{}, this);
    }
    return content;
  }

  @Override
  public int describeContents() {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 8) != null) {
      return (int) ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 8).accessFunc(8, new Object[]{}, this);
    }
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 9) != null) {
      ASMUtils.getInterface("ddcd39e138f59a3b3cf1cc5a1d991ef3", 9).accessFunc(9, new Object[]{dest, flags}, this);
      return;
    }
    // Only these three fields are written, in the order the Parcel constructor reads them; the
    // inherited defaultExtend is not part of this layout.
    ParcelUtil.writeToParcel(dest, this.content);
    ParcelUtil.writeToParcel(dest, this.senderNickName);
    ParcelUtil.writeToParcel(dest, this.remindJidList);
  }

  /**
   * Reads three strings in the same order writeToParcel wrote them; swapping any two would, for
   * example, put the nickname into content.
   */
  public IMRemindMessage(Parcel in) {
    setContent(ParcelUtil.readFromParcel(in));
    setSenderNickName(ParcelUtil.readFromParcel(in));
    setRemindUserList(ParcelUtil.readFromParcel(in));
  }


  /**
   * Rebuilds instances through the Parcel constructor and sizes typed arrays for the platform's
   * Parcelable machinery.
   */
  public static final Parcelable.Creator<IMRemindMessage> CREATOR = new Creator<IMRemindMessage>() {

      @Override
      public IMRemindMessage createFromParcel(Parcel source) {
        if (ASMUtils.getInterface("0991eedd24829282ff1e664ae7804852", 1) != null) {
          return (IMRemindMessage) ASMUtils.getInterface("0991eedd24829282ff1e664ae7804852", 1).accessFunc(1, new Object[]{source}, this);
        }
        return new IMRemindMessage(source);
      }

      @Override
      public IMRemindMessage[] newArray(int size) {
        if (ASMUtils.getInterface("0991eedd24829282ff1e664ae7804852", 2) != null) {
          return (IMRemindMessage[]) ASMUtils.getInterface("0991eedd24829282ff1e664ae7804852", 2).accessFunc(2, new Object[]{size}, this);
        }
        return new IMRemindMessage[size];
      }
    };

}
