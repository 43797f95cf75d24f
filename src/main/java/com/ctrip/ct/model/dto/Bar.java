/*
 * Holds settings for a bar: three strings named back, close and home, and three int values named
 * background, foreground and foregroundS. Each getter and setter first asks ASMUtils for a handler
 * under this class's id string and an index from 1 to 12, with getters odd and setters even. When
 * a handler is found, the call and its boxed argument go there and the field is skipped. No
 * constructor is declared, so fields start at null or 0.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class Bar {
    /**
     * Strings are stored as given; empty or null values are not replaced with defaults.
     */
    private String back;
    private String close;
    private String home;
    /**
     * These are plain ints with no range check; any value, including a negative one, is stored as
     * is.
     */
    private int background;
    private int foreground;
    /**
     * foregroundS is a separate field from foreground; setting one never changes the other.
     */
    private int foregroundS;

    public String getBack() {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 1) != null) {
            return (String) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 1).accessFunc(1, new Object[0], this);
        }
        return back;
    }

    /**
     * Null is accepted; a handler at index 2 receives it as the only element of the argument
     * array.
     */
    public void setBack(String back) {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 2) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 2).accessFunc(2, new Object[]{back}, this);
            return;
        }
        this.back = back;
    }

    public String getClose() {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 3) != null) {
            return (String) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 3).accessFunc(3, new Object[0], this);
        }
        return close;
    }

    public void setClose(String close) {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 4) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 4).accessFunc(4, new Object[]{close}, this);
            return;
        }
        this.close = close;
    }

    public String getHome() {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 5) != null) {
            return (String) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 5).accessFunc(5, new Object[0], this);
        }
        return home;
    }

    public void setHome(String home) {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 6) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 6).accessFunc(6, new Object[]{home}, this);
            return;
        }
        this.home = home;
    }

    /**
     * The handler must return a non-null Integer here, since the result is cast and unboxed.
     */
    public int getBackground() {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 7) != null) {
            return ((Integer) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        return background;
    }

    public void setBackground(int background) {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 8) != null) {
            // background is boxed to Integer because the handler takes an Object array.
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 8).accessFunc(8, new Object[]{new Integer(background)}, this);
            return;
        }
        this.background = background;
    }

    public int getForeground() {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 9) != null) {
            return ((Integer) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        return foreground;
    }

    public void setForeground(int foreground) {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 10) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 10).accessFunc(10, new Object[]{new Integer(foreground)}, this);
            return;
        }
        this.foreground = foreground;
    }

    /**
     * Index 11 follows method order, so this getter pairs with setter index 12.
     */
    public int getForegroundS() {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 11) != null) {
            return ((Integer) ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 11).accessFunc(11, new Object[0], this)).intValue();
        }
        return foregroundS;
    }

    public void setForegroundS(int foregroundS) {
        if (ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 12) != null) {
            ASMUtils.getInterface("d625dc0a842e48baa2a0d849acbd152e", 12).accessFunc(12, new Object[]{new Integer(foregroundS)}, this);
            return;
        }
        this.foregroundS = foregroundS;
    }
}
