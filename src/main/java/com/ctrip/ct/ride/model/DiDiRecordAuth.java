/*
 * Holds two boolean flags and two link strings, with a getter and setter for each and a toString.
 * Each method asks ASMUtils.getInterface for the class key and its index (1 to 8 for the
 * accessors, 9 for toString). When the answer is non-null it forwards to accessFunc and skips the
 * field access. The boolean getters' casts unbox the returned Object, so a null result from
 * accessFunc throws NullPointerException and a non-Boolean one throws ClassCastException.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class DiDiRecordAuth {
    /**
     * Fields start with a capital while setter parameters are lowercase, so the setters assign
     * without this.
     */
    private boolean RecordAuthor;
    private boolean Closure;
    private String ClosureLink;
    private String AuthorLink;

    public boolean isRecordAuthor() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 1) != null) {
            return (boolean) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 1).accessFunc(1, new Object[0], this);
        }
        return RecordAuthor;
    }

    /**
     * A forwarded call returns before the assignment, leaving RecordAuthor unchanged.
     */
    public void setRecordAuthor(boolean recordAuthor) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 2) != null) {
            // the patch dispatcher receives booleans as a Byte of 0 or 1
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 2).accessFunc(2, new Object[]{new Byte(recordAuthor ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        RecordAuthor = recordAuthor;
    }

    /**
     * Index 3; a non-null lookup result means the field value is not consulted at all.
     */
    public boolean isClosure() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 3) != null) {
            return (boolean) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 3).accessFunc(3, new Object[0], this);
        }
        return Closure;
    }

    /**
     * true is sent as Byte 1 and false as Byte 0, so setClosure(false) passes a Byte of 0 with
     * index 4.
     */
    public void setClosure(boolean closure) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 4) != null) {
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 4).accessFunc(4, new Object[]{new Byte(closure ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Closure = closure;
    }

    public String getClosureLink() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 5) != null) {
            return (String) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 5).accessFunc(5, new Object[0], this);
        }
        return ClosureLink;
    }

    public void setClosureLink(String closureLink) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 6) != null) {
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 6).accessFunc(6, new Object[]{closureLink}, this);
            return;
        }
        ClosureLink = closureLink;
    }

    public String getAuthorLink() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 7) != null) {
            return (String) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 7).accessFunc(7, new Object[0], this);
        }
        return AuthorLink;
    }

    public void setAuthorLink(String authorLink) {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 8) != null) {
            ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 8).accessFunc(8, new Object[]{authorLink}, this);
            return;
        }
        AuthorLink = authorLink;
    }

    /**
     * Booleans print without quotes and strings inside single quotes, so a fresh object gives
     * RecordAuthor=false, Closure=false, ClosureLink='null', AuthorLink='null'.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 9) != null) {
            return (String) ASMUtils.getInterface("0d4705ec098f34b8ed640fb430a7d4c3", 9).accessFunc(9, new Object[0], this);
        }
        return "DiDiRecordAuth{" +
                "RecordAuthor=" + RecordAuthor +
                ", Closure=" + Closure +
                ", ClosureLink='" + ClosureLink + '\'' +
                ", AuthorLink='" + AuthorLink + '\'' +
                '}';
    }
}
