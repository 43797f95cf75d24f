/*
 * Text message content that can carry an extra ext string next to its text by packing both into
 * one JSON string. getContent produces that packed form when ext is non-empty, and setContent
 * unpacks it. The parcel path writes getContent() and reads it back through setContent, so text
 * and ext survive a round trip as one string. setText and setExt assign the fields directly,
 * without packing. Each method first offers the call to an object from ASMUtils.getInterface under
 * this class's key and the method's index.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

import java.util.Set;

public class IMTextMessage extends IMMessageContent {

  private String text;
  private String ext;
  private static final String TAG = "IMTextMessage";

  protected IMTextMessage() {

  }

  public static IMTextMessage obtain(String content) {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 1) != null) {
      return (IMTextMessage) ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 1).accessFunc(1, new Object[]{content}, null);
    }
    IMTextMessage textMessage = new IMTextMessage();
    textMessage.setContent(content);
    return textMessage;
  }

  /**
   * 设置文本.
   */
  public void setContent(String text) {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 2) != null) {
      ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 2).accessFunc(2, new Object[]{text}, this);
      return;
    }
    // Parses with fastjson. If the marker key transFlag is present and true, text and ext come
    // from the object. Without the marker, the object is unpacked only when its keys are exactly
    // text, or exactly text and ext. Because && binds before ||, {"text":"hi","id":1} does not
    // match and the whole string is kept as text.
    try {
      JSONObject json = JSON.parseObject(text);
      if (json.containsKey(transFlag)) {
        if (json.getBooleanValue(transFlag)) {
          this.text = json.getString("text");
          ext = json.getString("ext");
          return;
        }
      } else {
        Set keys = json.keySet();
        if (keys.size() == 1 && json.containsKey("text")
                || keys.size() == 2 && json.containsKey("text")
                && json.containsKey("ext")) {
          this.text = json.getString("text");
          ext = json.getString("ext");
          return;
        }
      }
    } catch (Exception e) {

    }
    // Reached when parsing throws (for example on plain text), when the marker is present but
    // false, or when the keys do not match. The raw string becomes text, and ext keeps whatever
    // value it had before.
    this.text = text;
  }

  /**
   * Marker key that getContent adds and setContent checks to recognise a packed text-and-ext
   * string.
   */
  private static final String transFlag = "trip-Im-Text_TransFlag";

  /**
   * 获取文本.
   *
   * @return 文本消息
   */
  public String getContent() {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 3) != null) {
      return (String) ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 3).accessFunc(3, new Object[]{}, this);
    }
    org.json.JSONObject json = new org.json.JSONObject();
    try {
      // With ext null or empty, the bare text is returned. For example, text "hi" with no ext
      // gives "hi", while the same text with ext "x" gives a JSON object holding text "hi", ext
      // "x" and the marker set to true.
      if (!TextUtils.isEmpty(ext)) {
        json.put("text", text);
        json.put("ext", ext);
        json.put(transFlag, true);
        return json.toString();
      }
    } catch (Exception e) {
    }
    return text;
  }

  public String getExt() {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 4) != null) {
      return (String) ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 4).accessFunc(4, new Object[]{}, this);
    }
    return ext;
  }

  public String getText() {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 5) != null) {
      return (String) ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 5).accessFunc(5, new Object[]{}, this);
    }
    return text;
  }

  public void setText(String text) {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 6) != null) {
      ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 6).accessFunc(6, new Object[]{text}, this);
      return;
    }
    this.text = text;
  }

  public void setExt(String ext) {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 7) != null) {
      ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 7).accessFunc(7, new Object[]{ext}, this);
      return;
    }
    this.ext = ext;
  }

  @Override
  public int describeContents() {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 8) != null) {
      return (int) ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 8).accessFunc(8, new Object[]{}, this);
    }
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 9) != null) {
      ASMUtils.getInterface("9b0e8e29fa79ac2b1d00179130fb77d1", 9).accessFunc(9, new Object[]{dest, flags}, this);
      return;
    }
    // Writes the packed form so that ext is carried; setContent in the Parcel constructor splits
    // it again.
    ParcelUtil.writeToParcel(dest, this.getContent());
  }

  public IMTextMessage(Parcel in) {
    setContent(ParcelUtil.readFromParcel(in));
  }


  public static final Parcelable.Creator<IMTextMessage> CREATOR = new Creator() {

      @Override
      public IMTextMessage createFromParcel(Parcel source) {
        if (ASMUtils.getInterface("19a5eb083b61525a819458875be59eb4", 1) != null) {
          return (IMTextMessage) ASMUtils.getInterface("19a5eb083b61525a819458875be59eb4", 1).accessFunc(1, new Object[]{source}, this);
        }
        return new IMTextMessage(source);
      }

      @Override
      public IMTextMessage[] newArray(int size) {
        if (ASMUtils.getInterface("19a5eb083b61525a819458875be59eb4", 2) != null) {
          return (IMTextMessage[]) ASMUtils.getInterface("19a5eb083b61525a819458875be59eb4", 2).accessFunc(2, new Object[]{size}, this);
        }
        return new IMTextMessage[size];
      }
  };

}
