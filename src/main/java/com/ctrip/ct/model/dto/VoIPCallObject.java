/*
 * Holds a VoIPCall, a NativeCall and an enableVoIP flag, and carries them across an Android
 * Parcel. writeToParcel writes the two nested parcelables and then one byte, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so both sides
 * must change together. Each method first asks ASMUtils.getInterface for an object keyed by a
 * fixed string and its own index. When that object is non-null, the call goes to its accessFunc
 * with the arguments and this, and the local body is skipped.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class VoIPCallObject implements Parcelable {

    private VoIPCall VoipCall;
    private NativeCall NativeCall;
    /**
     * Objects built with the no-argument constructor start with VoIP enabled. Objects rebuilt from
     * a parcel take whatever byte the stream holds.
     */
    private boolean enableVoIP = true;

    public VoIPCall getVoipCall() {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 1) != null) {
            return (VoIPCall) ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 1).accessFunc(1, new Object[0], this);
        }
        return VoipCall;
    }

    public void setVoipCall(VoIPCall voipCall) {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 2) != null) {
            ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 2).accessFunc(2, new Object[]{voipCall}, this);
            return;
        }
        VoipCall = voipCall;
    }

    public NativeCall getNativeCall() {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 3) != null) {
            return (NativeCall) ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 3).accessFunc(3, new Object[0], this);
        }
        return NativeCall;
    }

    public void setNativeCall(NativeCall nativeCall) {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 4) != null) {
            ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 4).accessFunc(4, new Object[]{nativeCall}, this);
            return;
        }
        NativeCall = nativeCall;
    }

    public boolean isEnableVoIP() {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 5) != null) {
            // The value from accessFunc is cast to Boolean and unboxed, so the handler must return
            // a Boolean here.
            return (Boolean) ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 5).accessFunc(5, new Object[0], this);
        }
        return enableVoIP;
    }

    public void setEnableVoIP(boolean enableVoIP) {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 6) != null) {
            // The handler receives the flag boxed as a Byte, 1 for true and 0 for false, the same
            // encoding writeToParcel uses.
            ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 6).accessFunc(6, new Object[]{Byte.valueOf(enableVoIP ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.enableVoIP = enableVoIP;
    }

    public VoIPCallObject() {
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 7) != null) {
            return (Integer) ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 7).accessFunc(7, new Object[0], this);
        }
        // By the Parcelable contract, 0 means the object holds no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 8) != null) {
            ASMUtils.getInterface("8cb9955ca0e778dc762195cb27dcdb53", 8).accessFunc(8, new Object[]{dest, flags}, this);
            return;
        }
        // The flags are passed on to both nested objects, so they are written under the same flags
        // as this one.
        dest.writeParcelable(this.VoipCall, flags);
        dest.writeParcelable(this.NativeCall, flags);
        // The flag takes one byte. The Parcel constructor treats any nonzero byte as true, so a
        // stored 1 reads back as true and 0 as false.
        dest.writeByte(this.enableVoIP ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each readParcelable gets its own
     * class's loader so the nested type can be found when the object is rebuilt.
     */
    protected VoIPCallObject(Parcel in) {
        this.VoipCall = in.readParcelable(VoIPCall.class.getClassLoader());
        this.NativeCall = in.readParcelable(NativeCall.class.getClassLoader());
        this.enableVoIP = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild objects. createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<VoIPCallObject> CREATOR = new Parcelable.Creator<VoIPCallObject>() {
        @Override
        public VoIPCallObject createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("2e810db13d324e103cdf3be15f2702b4", 1) != null) {
                return (VoIPCallObject) ASMUtils.getInterface("2e810db13d324e103cdf3be15f2702b4", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new VoIPCallObject(source);
        }

        @Override
        public VoIPCallObject[] newArray(int size) {
            if (ASMUtils.getInterface("2e810db13d324e103cdf3be15f2702b4", 2) != null) {
                return (VoIPCallObject[]) ASMUtils.getInterface("2e810db13d324e103cdf3be15f2702b4", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new VoIPCallObject[size];
        }
    };

}
