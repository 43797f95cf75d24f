/*
 * Holds six strings for a VoIP call, number, user name, password, domain, proxy and extra data,
 * and carries them across Android Parcels. The accessors use handler indices 1 to 12 in pairs, odd
 * for getters and even for setters; describeContents uses 13 and writeToParcel uses 14, all under
 * one class key, while the Creator has its own key. When ASMUtils.getInterface returns a handler
 * for an index, its accessFunc runs instead of the body. The Parcel constructor has no such check
 * and always reads the fields directly, so it must mirror the order used by writeToParcel.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class VoIPCall implements Parcelable {
    
    /**
     * Returns 0 when there is no handler for index 13. With a handler, the result is cast to
     * Integer and unboxed, so a null result throws NullPointerException.
     */
    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 13) != null) {
            return (Integer) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 13).accessFunc(13, new Object[0], this);
        }
        return 0;
    }
    
    public String getVoipNumber() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 1) != null) {
            return (String) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 1).accessFunc(1, new Object[0], this);
        }
        return VoipNumber;
    }
    
    /**
     * With a handler for index 2, the value goes only to accessFunc and the field is left
     * unchanged. Each setter below works the same way with its own even index.
     */
    public void setVoipNumber(String voipNumber) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 2) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 2).accessFunc(2, new Object[]{voipNumber}, this);
            return;
        }
        VoipNumber = voipNumber;
    }
    
    public String getVoipUserName() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 3) != null) {
            return (String) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 3).accessFunc(3, new Object[0], this);
        }
        return VoipUserName;
    }
    
    public void setVoipUserName(String voipUserName) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 4) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 4).accessFunc(4, new Object[]{voipUserName}, this);
            return;
        }
        VoipUserName = voipUserName;
    }
    
    public String getVoipPassword() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 5) != null) {
            return (String) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 5).accessFunc(5, new Object[0], this);
        }
        return VoipPassword;
    }
    
    public void setVoipPassword(String voipPassword) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 6) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 6).accessFunc(6, new Object[]{voipPassword}, this);
            return;
        }
        VoipPassword = voipPassword;
    }
    
    public String getVoipDomain() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 7) != null) {
            return (String) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 7).accessFunc(7, new Object[0], this);
        }
        return VoipDomain;
    }
    
    public void setVoipDomain(String voipDomain) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 8) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 8).accessFunc(8, new Object[]{voipDomain}, this);
            return;
        }
        VoipDomain = voipDomain;
    }
    
    public String getVoipProxy() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 9) != null) {
            return (String) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 9).accessFunc(9, new Object[0], this);
        }
        return VoipProxy;
    }
    
    public void setVoipProxy(String voipProxy) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 10) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 10).accessFunc(10, new Object[]{voipProxy}, this);
            return;
        }
        VoipProxy = voipProxy;
    }
    
    public String getVoipExtraData() {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 11) != null) {
            return (String) ASMUtils.getInterface("1687d79828e34728748547d558c92830", 11).accessFunc(11, new Object[0], this);
        }
        return VoipExtraData;
    }
    
    public void setVoipExtraData(String voipExtraData) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 12) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 12).accessFunc(12, new Object[]{voipExtraData}, this);
            return;
        }
        VoipExtraData = voipExtraData;
    }
    
    /**
     * All six fields are null until set, and a null string survives the Parcel round trip as null.
     */
    private String VoipNumber;
    private String VoipUserName;
    private String VoipPassword;
    private String VoipDomain;
    private String VoipProxy;
    private String VoipExtraData;
    
    /**
     * Writes the six strings in declaration order: number, user name, password, domain, proxy,
     * then extra data. flags is boxed into the handler's arguments but is not used otherwise.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("1687d79828e34728748547d558c92830", 14) != null) {
            ASMUtils.getInterface("1687d79828e34728748547d558c92830", 14).accessFunc(14, new Object[]{dest, flags}, this);
            return;
        }
        dest.writeString(this.VoipNumber);
        dest.writeString(this.VoipUserName);
        dest.writeString(this.VoipPassword);
        dest.writeString(this.VoipDomain);
        dest.writeString(this.VoipProxy);
        dest.writeString(this.VoipExtraData);
    }
    
    public VoIPCall() {
    }
    
    /**
     * Reads the fields back in the exact order writeToParcel wrote them. A new field must be added
     * at the same position in both places; otherwise every later field would be read into the
     * wrong slot.
     */
    protected VoIPCall(Parcel in) {
        this.VoipNumber = in.readString();
        this.VoipUserName = in.readString();
        this.VoipPassword = in.readString();
        this.VoipDomain = in.readString();
        this.VoipProxy = in.readString();
        this.VoipExtraData = in.readString();
    }
    
    /**
     * Android calls createFromParcel to rebuild a VoIPCall and newArray to size arrays of them.
     * The handler receives the Creator itself as its receiver, not a VoIPCall.
     */
    public static final Parcelable.Creator<VoIPCall> CREATOR = new Parcelable.Creator<VoIPCall>() {
        
        @Override
        public VoIPCall createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("7966eb49f443826ce0f4de624f983d0e", 1) != null) {
                return (VoIPCall) ASMUtils.getInterface("7966eb49f443826ce0f4de624f983d0e", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new VoIPCall(source);
        }
        
        // Without a handler, returns an array of nulls of the given size; a negative size throws
        // NegativeArraySizeException.
        @Override
        public VoIPCall[] newArray(int size) {
            if (ASMUtils.getInterface("7966eb49f443826ce0f4de624f983d0e", 2) != null) {
                return (VoIPCall[]) ASMUtils.getInterface("7966eb49f443826ce0f4de624f983d0e", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new VoIPCall[size];
        }
    };
}
