/*
 * Holds one favourite agent's details (ids, avatar, nickname, status and positive rate) and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must walk the fields in the same order: five strings, then one double. CREATOR rebuilds
 * instances through that constructor. Each Parcelable method defers to an ASMUtils dispatcher when
 * one is registered for its id and index.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

public class Favorite implements Parcelable {

    public String agentUid;

    public String empCode;
    public String avator;
    public String nickName;

    public String agentStatus;

    public double positiveRate;

    /**
     * The no-argument constructor leaves every string null and positiveRate at 0.0, for code that
     * fills the fields directly.
     */
    public Favorite() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field on one side
     * only would shift every later value.
     */
    public Favorite(Parcel parcel) {
        this.agentUid = parcel.readString();
        this.empCode = parcel.readString();
        this.avator = parcel.readString();
        this.nickName = parcel.readString();
        this.agentStatus = parcel.readString();
        this.positiveRate = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("0faff9d94a80e382f8da3fffe2c42c28", 1) != null) {
            return (int) ASMUtils.getInterface("0faff9d94a80e382f8da3fffe2c42c28", 1).accessFunc(1, new Object[0], this);
        }
        // Returning 0 tells Android that the parcel holds no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (ASMUtils.getInterface("0faff9d94a80e382f8da3fffe2c42c28", 2) != null) {
            ASMUtils.getInterface("0faff9d94a80e382f8da3fffe2c42c28", 2).accessFunc(2, new Object[]{parcel, new Integer(i)}, this);
            return;
        }

        parcel.writeString(this.agentUid);
        parcel.writeString(this.empCode);
        parcel.writeString(this.avator);
        parcel.writeString(this.nickName);
        parcel.writeString(this.agentStatus);
        parcel.writeDouble(this.positiveRate);
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels Favorite objects.
     */
    public static final Creator<Favorite> CREATOR = new Creator<Favorite>() {

        @Override
        public Favorite createFromParcel(Parcel parcel) {

            if (ASMUtils.getInterface("8e2848c0ee3b61be4a9f7589236159ba", 1) != null) {
                return (Favorite) ASMUtils.getInterface("8e2848c0ee3b61be4a9f7589236159ba", 1).accessFunc(1, new Object[]{parcel}, this);
            }

            return new Favorite(parcel);
        }

        @Override
        public Favorite[] newArray(int i) {

            if (ASMUtils.getInterface("8e2848c0ee3b61be4a9f7589236159ba", 2) != null) {
                return (Favorite[]) ASMUtils.getInterface("8e2848c0ee3b61be4a9f7589236159ba", 2).accessFunc(2, new Object[]{new Integer(i)}, this);
            }

            // Returns an array of i null slots for the Parcel machinery to fill.
            return new Favorite[i];
        }
    };


}
