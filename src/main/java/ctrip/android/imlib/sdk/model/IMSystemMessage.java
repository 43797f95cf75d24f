/*
 * System message content that carries a text, a MessageType, a see value and a session id, and
 * exposes the id and the see value through IMSessionMessageContent. obtain fills only the text and
 * the type; see and sid are set separately. Parcel writing and reading use the fixed order
 * content, type as an integer, see, sid, so both sides must change together. Each method first
 * asks ASMUtils.getInterface for this class's key and its index and, if an object comes back,
 * hands the call to its accessFunc instead.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMSystemMessage extends IMMessageContent implements
        IMSessionMessageContent {

  private String content;
  /**
   * Session id, returned by both getSid and getSessionId, and the last field in the parcel layout.
   */
  private String sid;
  private String see;

  public String getSid() {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 1) != null) {
      return (String) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 1).accessFunc(1, new Object[]{}, this);
    }
    return sid;
  }

  public void setSid(String sid) {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 2) != null) {
      ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 2).accessFunc(2, new Object[]{sid}, this);
      return;
    }
    this.sid = sid;
  }

  @Override
  public String getSessionId() {
    // Gives the same result as getSid, though it is routed under its own index 3 rather than 1.
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 3) != null) {
      return (String) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 3).accessFunc(3, new Object[]{}, this);
    }
    return sid;
  }

  @Override
  public String getSee() {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 4) != null) {
      return (String) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 4).accessFunc(4, new Object[]{}, this);
    }
    return see;
  }

  public void setSee(String see) {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 5) != null) {
      ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 5).accessFunc(5, new Object[]{see}, this);
      return;
    }
    this.see = see;
  }

  private static final String TAG = "IMTextMessage";
  private MessageType type;

  protected IMSystemMessage() {

  }

  /**
   * Protected convenience constructor that sets only the content; type, see and sid stay null.
   */
  protected IMSystemMessage(String content) {
    setContent(content);
  }

  public static IMSystemMessage obtain(String content, MessageType type) {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 6) != null) {
      // Null target because the static method has no instance.
      return (IMSystemMessage) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 6).accessFunc(6, new Object[]{content, type}, null);
    }
    IMSystemMessage message = new IMSystemMessage();
    message.setContent(content);
    // see and sid are not taken here, so a message from obtain has them null until setSee and
    // setSid are called.
    message.setType(type);
    return message;
  }

  /**
   * 设置系统语文.
   */
  public void setContent(String content) {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 7) != null) {
      ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 7).accessFunc(7, new Object[]{content}, this);
      return;
    }
    this.content = content;
  }

  /**
   * 获取系统语文.
   *
   * @return 文本消息
   */
  public String getContent() {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 8) != null) {
      return (String) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 8).accessFunc(8, new Object[]{}, this);
    }
    return content;
  }

  public MessageType getType() {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 9) != null) {
      return (MessageType) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 9).accessFunc(9, new Object[]{}, this);
    }
    return type;
  }

  public void setType(MessageType type) {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 10) != null) {
      ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 10).accessFunc(10, new Object[]{type}, this);
      return;
    }
    this.type = type;
  }

  @Override
  public int describeContents() {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 11) != null) {
      return (int) ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 11).accessFunc(11, new Object[]{}, this);
    }
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 12) != null) {
      ASMUtils.getInterface("e2aeeff788f320cda9bac812800eae66", 12).accessFunc(12, new Object[]{dest, flags}, this);
      return;
    }
    ParcelUtil.writeToParcel(dest, this.content);
    // The type goes in as an Integer of MessageType.getValue(). A null type is written as
    // MessageType.UNKNOW's value, so the reader always finds an integer in this slot. It is read
    // through getType(), unlike the other fields, so an object for index 9 can change what is
    // stored.
    ParcelUtil.writeToParcel(dest, Integer.valueOf((
        null != getType() ? getType() : MessageType.UNKNOW).getValue()));
    ParcelUtil.writeToParcel(dest, this.see);
    ParcelUtil.writeToParcel(dest, this.sid);
  }

  public IMSystemMessage(Parcel in) {
    setContent(ParcelUtil.readFromParcel(in));
    // The integer may come back null, in which case 0 is passed to MessageType.typeOfValue, and
    // the resulting type depends on what that method maps 0 to.
    Integer t = ParcelUtil.readIntFromParcel(in);
    setType(MessageType.typeOfValue(null != t ? t : 0));
    // see is read before sid, matching the order in writeToParcel.
    setSee(ParcelUtil.readFromParcel(in));
    setSid(ParcelUtil.readFromParcel(in));
  }


  public static final Parcelable.Creator<IMSystemMessage> CREATOR = new Creator<IMSystemMessage>() {

      @Override
      public IMSystemMessage createFromParcel(Parcel source) {
        if (ASMUtils.getInterface("6c4a5195f78b6ecdd1fa26ff8a5533bb", 1) != null) {
          return (IMSystemMessage) ASMUtils.getInterface("6c4a5195f78b6ecdd1fa26ff8a5533bb", 1).accessFunc(1, new Object[]{source}, this);
        }
        return new IMSystemMessage(source);
      }

      @Override
      public IMSystemMessage[] newArray(int size) {
        if (ASMUtils.getInterface("6c4a5195f78b6ecdd1fa26ff8a5533bb", 2) != null) {
          return (IMSystemMessage[]) ASMUtils.getInterface("6c4a5195f78b6ecdd1fa26ff8a5533bb", 2).accessFunc(2, new Object[]{size}, this);
        }
        return new IMSystemMessage[size];
      }
  };

}
