/*
 * Holds one contact entry with a name, number, email, id and sort key, whose identity is its
 * number alone because equals and hashCode look only at number. The setters for name and number
 * and the email getter turn null into an empty string. toString also writes empty strings into
 * null name, number and email before joining them. Every method first checks ASMUtils.getInterface
 * under a fixed key with an index from 1 to 13 and forwards to accessFunc when it returns an
 * object.
 */
package com.ctrip.ct.leoma.model;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class ContactBean {

    /**
     * name and number have no initializer, so their getters return null until the matching setter
     * or toString has filled them.
     */
    private String name;

    private String number;

    /**
     * Starts as an empty string, but setSortKey stores null as given.
     */
    private String sortKey = "";

    public String getName() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 1) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 2) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        // A null name is stored as an empty string, so after this setter getName no longer returns
        // null.
        this.name = name == null ? "" : name;
    }

    public String getNumber() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 3) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 3).accessFunc(3, new Object[0], this);
        }
        return number;
    }

    public void setNumber(String number) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 4) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 4).accessFunc(4, new Object[]{number}, this);
            return;
        }
        // This matters for equals: contacts given setNumber(null) and setNumber("") both hold ""
        // and so compare equal.
        this.number = number == null ? "" : number;
    }

    public String getSortKey() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 5) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 5).accessFunc(5, new Object[0], this);
        }
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 6) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 6).accessFunc(6, new Object[]{sortKey}, this);
            return;
        }
        // Unlike name and number, null is kept here, so getSortKey can return null after this
        // call.
        this.sortKey = sortKey;
    }

    private String email;
    private String id;

    public String getEmail() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 7) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 7).accessFunc(7, new Object[0], this);
        }
        // Null is replaced lazily and the empty string is written back, so the first read of an
        // unset email stores "".
        if (email == null) {
            email = "";
        }
        return email;
    }

    public void setEmail(String email) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 8) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 8).accessFunc(8, new Object[]{email}, this);
            return;
        }
        // Stores null unchanged; getEmail converts it on the next read.
        this.email = email;
    }

    public String getId() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 9) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 9).accessFunc(9, new Object[0], this);
        }
        // id has no default and no null handling, and it plays no part in equals, hashCode or
        // toString.
        return id;
    }

    public void setId(String id) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 10) != null) {
            ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 10).accessFunc(10, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 11) != null) {
            return (int) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 11).accessFunc(11, new Object[0], this);
        }
        // Consistent with equals, which compares by number only
        return number == null ? 0 : number.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 12) != null) {
            return (boolean) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 12).accessFunc(12, new Object[]{obj}, this);
        }
        // instanceof rejects null, TextUtils.equals treats two null numbers as equal, and every
        // other field is ignored: two contacts with number "123" but different names are equal, so
        // a HashSet keeps only the first.
        return (obj instanceof ContactBean) && TextUtils.equals(((ContactBean) obj).getNumber(), number);
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 13) != null) {
            return (String) ASMUtils.getInterface("aa8a68174f974045248dc900d62bdaaf", 13).accessFunc(13, new Object[0], this);
        }
        StringBuilder sb = new StringBuilder();
        // These assignments change the object: a number that was null reads as "" after toString,
        // so equals against a contact whose number is still null then gives false instead of true.
        name = (name == null) ? "" : name;
        number = (number == null) ? "" : number;
        email = (email == null) ? "" : email;
        // Fields joined with '\u2640' as separator
        sb.append(name + '\u2640').append(number + '\u2640')
                .append(email);
        return sb.toString();
    }

}
