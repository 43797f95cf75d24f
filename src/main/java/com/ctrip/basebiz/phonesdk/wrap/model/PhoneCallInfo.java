/*
 * Carries the state and details of one phone call and moves them across Android Parcels.
 * writeToParcel writes the state as one int followed by five strings, and the Parcel constructor
 * reads them back in that same order, so the two must always be changed together. CREATOR is what
 * Android uses to rebuild instances and to allocate arrays. Every method apart from the two
 * constructors first looks up a dispatcher through ASMUtils.getInterface, using one key for
 * CREATOR's methods and another for the rest. When one is found, it forwards to accessFunc and
 * returns that result in place of its own body.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

public class PhoneCallInfo implements Parcelable {

    private ClientCallState callState;
    private String callId;
    private String callingNumber;
    private String calledNumber;
    private String uui;
    private String displayName;

    /**
     * Leaves every field null, callState included, until the setters fill them.
     */
    public PhoneCallInfo() {
    }

    /**
     * Reads the int state first, then callId, callingNumber, calledNumber, uui and displayName,
     * matching the write order. A null state, written as 0, comes back as whatever
     * ClientCallState.fromValue returns for 0.
     */
    public PhoneCallInfo(Parcel in) {
        callState = ClientCallState.fromValue(in.readInt());
        callId = in.readString();
        callingNumber = in.readString();
        calledNumber = in.readString();
        uui = in.readString();
        displayName = in.readString();
    }

    /**
     * Index 2 under this creator's key guards createFromParcel and index 1 guards newArray, the
     * reverse of their order in the source.
     */
    public static final Creator<PhoneCallInfo> CREATOR = new Creator<PhoneCallInfo>() {
        @Override
        public PhoneCallInfo createFromParcel(Parcel in) {
            if (ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 2) != null) {
                return (PhoneCallInfo) ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 2).accessFunc(2, new Object[]{in}, this);
            }
            // Delegates all reading to the Parcel constructor, so field order lives in one place.
            return new PhoneCallInfo(in);
        }

        @Override
        public PhoneCallInfo[] newArray(int size) {
            if (ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 1) != null) {
                return (PhoneCallInfo[]) ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 1).accessFunc(1, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of size nulls; a negative size throws NegativeArraySizeException.
            return new PhoneCallInfo[size];
        }
    };

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 1) != null) {
            return (int) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 1).accessFunc(1, new Object[0], this);
        }
        // Returning 0 flags no special contents, such as file descriptors, in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 2);
        if (dispatcher != null) {
            // flags is boxed into an Integer alongside dest. The method returns without writing
            // anything itself.
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 2).accessFunc(2, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // A null state is written as 0 so the int slot is always present and the strings that
        // follow stay aligned. For example, state null and callId "a" write 0 and then "a". Null
        // strings are accepted by writeString and come back as null from readString.
        dest.writeInt(callState != null ? callState.getValue() : 0);
        dest.writeString(callId);
        dest.writeString(callingNumber);
        dest.writeString(calledNumber);
        dest.writeString(uui);
        dest.writeString(displayName);
    }

    public ClientCallState getCallState() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 3) != null) {
            // The dispatcher result must be a ClientCallState or null, or the cast throws
            // ClassCastException.
            return (ClientCallState) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 3).accessFunc(3, new Object[0], this);
        }
        return callState;
    }

    public void setCallState(ClientCallState callState) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 4) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 4).accessFunc(4, new Object[]{callState}, this);
            return;
        }
        this.callState = callState;
    }

    public String getCallId() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 5) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 5).accessFunc(5, new Object[0], this);
        }
        return callId;
    }

    public void setCallId(String callId) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 6) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 6).accessFunc(6, new Object[]{callId}, this);
            return;
        }
        this.callId = callId;
    }

    public String getCallingNumber() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 7) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 7).accessFunc(7, new Object[0], this);
        }
        return callingNumber;
    }

    public void setCallingNumber(String callingNumber) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 8) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 8).accessFunc(8, new Object[]{callingNumber}, this);
            return;
        }
        this.callingNumber = callingNumber;
    }

    public String getCalledNumber() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 9) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 9).accessFunc(9, new Object[0], this);
        }
        return calledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 10) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 10).accessFunc(10, new Object[]{calledNumber}, this);
            return;
        }
        this.calledNumber = calledNumber;
    }

    public String getUui() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 11) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 11).accessFunc(11, new Object[0], this);
        }
        return uui;
    }

    public void setUui(String uui) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 12) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 12).accessFunc(12, new Object[]{uui}, this);
            return;
        }
        this.uui = uui;
    }

    public String getDisplayName() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 13) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 13).accessFunc(13, new Object[0], this);
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 14) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 14).accessFunc(14, new Object[]{displayName}, this);
            return;
        }
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 15) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 15).accessFunc(15, new Object[0], this);
        }
        // String fields are wrapped in single quotes, and the state prints through its own
        // toString. A null callId prints as callId='null', and a null state prints as
        // callState=null.
        return "PhoneCallInfo{" +
                "callState=" + callState +
                ", callId='" + callId + '\'' +
                ", callingNumber='" + callingNumber + '\'' +
                ", calledNumber='" + calledNumber + '\'' +
                ", uui='" + uui + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
