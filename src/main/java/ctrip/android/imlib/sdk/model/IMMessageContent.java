/*
 * Base message content that carries one optional string, defaultExtend, and moves it through an
 * Android Parcel. Every method first asks ASMUtils.getInterface for an object under this class's
 * key and the method's index. When one is returned, the call and its arguments go to that object's
 * accessFunc and the local body is skipped. The Parcel constructor and writeToParcel keep a
 * one-string layout that CREATOR relies on when rebuilding instances.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMMessageContent implements Parcelable {

  private static final String TAG = "IMMessageContent";

  private String defaultExtend;

  public String getDefaultExtend() {
    if (ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 1) != null) {
      return (String) ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 1).accessFunc(1, new Object[]{}, this);
    }
    return defaultExtend;
  }


  public void setDefaultExtend(String defaultExtend) {
    if (ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 2) != null) {
      ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 2).accessFunc(2, new Object[]{defaultExtend}, this);
      return;
    }
    this.defaultExtend = defaultExtend;
  }

  /**
   * No-argument constructor for subclasses. Their own Parcel constructors call it implicitly, so
   * defaultExtend stays null for them unless it is set later.
   */
  protected IMMessageContent() {

  }

  public IMMessageContent(Parcel in) {
    // Going through the setter rather than the field lets an object returned for index 2 intercept
    // the value read from the parcel.
    setDefaultExtend(ParcelUtil.readFromParcel(in));
  }


  public static final Parcelable.Creator<IMMessageContent> CREATOR = new Creator<IMMessageContent>() {

      @Override
      public IMMessageContent createFromParcel(Parcel source) {
        if (ASMUtils.getInterface("d129bce30ee440946db95429dd7d46db", 1) != null) {
          return (IMMessageContent) ASMUtils.getInterface("d129bce30ee440946db95429dd7d46db", 1).accessFunc(1, new Object[]{source}, this);
        }
        return new IMMessageContent(source);
      }

      @Override
      public IMMessageContent[] newArray(int size) {
        if (ASMUtils.getInterface("d129bce30ee440946db95429dd7d46db", 2) != null) {
          return (IMMessageContent[]) ASMUtils.getInterface("d129bce30ee440946db95429dd7d46db", 2).accessFunc(2, new Object[]{size}, this);
        }
        return new IMMessageContent[size];
      }
    };

  @Override
  public int describeContents() {
    if (ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 3) != null) {
      return (int) ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 3).accessFunc(3, new Object[]{}, this);
    }
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 4) != null) {
      ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 4).accessFunc(4, new Object[]{dest, flags}, this);
      return;
    }
    // Writes the field itself, not getDefaultExtend(), as the single string that the Parcel
    // constructor reads back.
    ParcelUtil.writeToParcel(dest, this.defaultExtend);
  }


  /**
   * 是否可以翻译
   */
  public boolean canTranslate() {
    if (ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 5) != null) {
      return (boolean) ASMUtils.getInterface("e4e47fca6cc6ab4cfd6c242e17b147ce", 5).accessFunc(5, new Object[]{}, this);
    }
    // This is the answer for every content type in this package shown here, since none of the
    // subclasses override it.
    return false;
  }

}
