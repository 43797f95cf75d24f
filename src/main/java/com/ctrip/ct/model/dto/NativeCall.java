/*
 * Carries a native call request made of three strings, type, number and remark, and makes it
 * Parcelable so it can be passed through Android Parcels. writeToParcel writes the three strings
 * in a fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads
 * them back in that same order. Instance methods try an ASMUtils handler under one key string with
 * indices 1 to 8, while CREATOR uses a second key string with indices 1 and 2.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class NativeCall implements Parcelable {

	public String getType() {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 1) != null)
			return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 1).accessFunc(1, new Object[0], this);
		return type;
	}

	public void setType(String type) {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 2) != null) {
			ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 2).accessFunc(2, new Object[] { type }, this);
			return;
		}
		this.type = type;
	}

	public String getNumber() {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 3) != null)
			return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 3).accessFunc(3, new Object[0], this);
		return number;
	}

	public void setNumber(String number) {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 4) != null) {
			ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 4).accessFunc(4, new Object[] { number }, this);
			return;
		}
		this.number = number;
	}

	public String getRemark() {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 5) != null)
			return (String) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 5).accessFunc(5, new Object[0], this);
		return remark;
	}

	public void setRemark(String remark) {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 6) != null) {
			ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 6).accessFunc(6, new Object[] { remark }, this);
			return;
		}
		this.remark = remark;
	}

	private String type;
	private String number;
	private String remark;

	public NativeCall() {}

	/**
	 * Reads in the order type, number, remark, which must match writeToParcel exactly or the
	 * fields come back swapped. This constructor has no ASMUtils check.
	 */
	protected NativeCall(Parcel in) {
		this.type = in.readString();
		this.number = in.readString();
		this.remark = in.readString();
	}

	@Override
	public int describeContents() {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 7) != null)
			return ((Integer) ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 7).accessFunc(7, new Object[0], this)).intValue();
		// 0 means the parcel holds no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 8) != null) {
			// flags is boxed as an Integer and passed along with dest. With a handler present
			// nothing is written here, so the handler must write data the Parcel constructor can
			// read.
			ASMUtils.getInterface("2d51a901deaa3b248ab0fb3f72bf7691", 8).accessFunc(8, new Object[] {
					dest, Integer.valueOf(flags)
			}, this);
			return;
		}
		dest.writeString(this.type);
		dest.writeString(this.number);
		dest.writeString(this.remark);
	}

	public static final Parcelable.Creator<NativeCall> CREATOR = new Parcelable.Creator<NativeCall>() {

		// Here this is the Creator instance, not a NativeCall, so the handler receives the creator
		// as its target.
		public NativeCall createFromParcel(Parcel source) {
			if (ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 1) != null)
				return (NativeCall) ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 1).accessFunc(1, new Object[] { source }, this);
			return new NativeCall(source);
		}

		public NativeCall[] newArray(int size) {
			if (ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 2) != null)
				return (NativeCall[]) ASMUtils.getInterface("93a55f5522e6f766be6f6b575173af98", 2).accessFunc(2, new Object[] {
						Integer.valueOf(size)
				}, this);
			// The returned array holds only nulls; for example, newArray(3) gives three null
			// slots.
			return new NativeCall[size];
		}
	};
}
