/*
 * Carries one contact's name, an int result and two lists of string maps for phones and emails,
 * and moves them between Android components through Parcel. Every accessor, describeContents,
 * writeToParcel and both CREATOR methods first ask ASMUtils.getInterface for a handler under a
 * fixed key and that method's index. When a handler is returned, the call goes to its accessFunc
 * with the arguments boxed in an Object array plus the receiver, and the local body is skipped.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR is how
 * Parcel rebuilds instances.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Map;

public class Contact implements Parcelable {

    /**
     * Each entry is a map of string pairs; the class neither reads nor checks the keys, it only
     * stores and parcels the list.
     */
    private ArrayList<Map<String, String>> phoneList;
    private ArrayList<Map<String, String>> emailList;


    public ArrayList<Map<String, String>> getPhoneList() {
        // The index 1 here is also passed to accessFunc; each method of the class uses its own
        // number from 1 to 10, so a handler can tell which member was called. The cast of
        // accessFunc's Object result to the generic list type is unchecked.
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 1) != null) {
            return (ArrayList<Map<String, String>>) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 1).accessFunc(1, new Object[0], this);
        }
        return phoneList;
    }

    public void setPhoneList(ArrayList<Map<String, String>> phoneList) {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 2) != null) {
            ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 2).accessFunc(2, new Object[]{phoneList}, this);
            return;
        }
        this.phoneList = phoneList;
    }

    public ArrayList<Map<String, String>> getEmailList() {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 3) != null) {
            return (ArrayList<Map<String, String>>) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 3).accessFunc(3, new Object[0], this);
        }
        return emailList;
    }

    public void setEmailList(ArrayList<Map<String, String>> emailList) {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 4) != null) {
            ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 4).accessFunc(4, new Object[]{emailList}, this);
            return;
        }
        this.emailList = emailList;
    }

    public String getName() {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 5) != null) {
            return (String) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 5).accessFunc(5, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 6) != null) {
            ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 6).accessFunc(6, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public int getResult() {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 7) != null) {
            return (int) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 7).accessFunc(7, new Object[0], this);
        }
        return result;
    }

    public void setResult(int result) {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 8) != null) {
            // The int is boxed as Integer because accessFunc takes its arguments as an Object
            // array.
            ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 8).accessFunc(8, new Object[]{new Integer(result)}, this);
            return;
        }
        this.result = result;
    }

    private String name;
    private int result;

    public Contact() {
    }


    public int describeContents() {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 9) != null) {
            return (int) ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 9).accessFunc(9, new Object[0], this);
        }
        // Returning 0 tells Parcelable users that the contents hold no file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 10) != null) {
            ASMUtils.getInterface("6956a2e450a6c38387ad55f7da840b9d", 10).accessFunc(10, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // Fields are written as result, name, phoneList, emailList. Contact(Parcel) reads them in
        // that same order, so reordering one side without the other shifts every later value.
        dest.writeInt(this.result);
        dest.writeString(this.name);
        dest.writeList(this.phoneList);
        dest.writeList(this.emailList);
    }

    /**
     * Unlike the other members, this constructor has no handler check and always reads directly.
     * Each list is a new ArrayList filled by readList, so after reading, both list fields refer to
     * fresh lists rather than the sender's objects.
     */
    protected Contact(Parcel in) {
        this.result = in.readInt();
        this.name = in.readString();
        this.phoneList = new ArrayList<Map<String, String>>();
        in.readList(phoneList, Map.class.getClassLoader());
        this.emailList = new ArrayList<Map<String, String>>();
        in.readList(emailList, Map.class.getClassLoader());
    }

    /**
     * Parcel uses this static CREATOR to rebuild Contact objects. Its two methods check for
     * handlers under their own key, separate from the enclosing class's key, and pass the Creator
     * itself as the receiver.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 1) != null) {
                return (Contact) ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            if (ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 2) != null) {
                return (Contact[]) ASMUtils.getInterface("1784631b1d9f04eec556225fb6081815", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new Contact[size];
        }
    };
}
