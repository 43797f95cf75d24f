/*
 * Describes the content of a navigation bar: a style code, left-side text with a flag to hide it,
 * a title, a pre-title and an array of right-side NavigationBarItem buttons. It is a plain
 * Serializable holder that does no checks on its values, and NavigationData fills a default one
 * through its setters. Each getter and setter first asks ASMUtils.getInterface for an object
 * registered under the class key and its own index. If one exists, the call goes to its accessFunc
 * instead of the field.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class NavigationBarModel implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     * Without it, the JVM derives an id from the class shape, and a member change would stop older
     * data from being read.
     */
    private static final long serialVersionUID = 3823834977877944683L;

    /**
     * Defaults to 0; the only value set in the code here is 2, by the default bar that
     * NavigationData builds.
     */
    private int style;
    private String left;
    private String title;

    /**
     * Each item can carry its own subItem array, so serializing the model writes the whole item
     * tree.
     */
    private NavigationBarItem[] right;
    private String preTitle;
    /**
     * Defaults to false, so the left side shows unless setHideLeft(true) is called.
     */
    private boolean hideLeft;

    public int getStyle() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 1) != null) {
            return (Integer) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 1).accessFunc(1, new Object[0], this);
        }
        return style;
    }

    public void setStyle(int style) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 2) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 2).accessFunc(2, new Object[]{new Integer(style)}, this);
            return;
        }
        this.style = style;
    }

    public String getLeft() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 3) != null) {
            return (String) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 3).accessFunc(3, new Object[0], this);
        }
        return left;
    }

    public void setLeft(String left) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 4) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 4).accessFunc(4, new Object[]{left}, this);
            return;
        }
        this.left = left;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 5) != null) {
            return (String) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 5).accessFunc(5, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 6) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 6).accessFunc(6, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public NavigationBarItem[] getRight() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 7) != null) {
            // Returns the stored array, not a copy, so changing its elements changes this model.
            return (NavigationBarItem[]) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 7).accessFunc(7, new Object[0], this);
        }
        return right;
    }

    public void setRight(NavigationBarItem[] right) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 8) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 8).accessFunc(8, new Object[]{right}, this);
            return;
        }
        this.right = right;
    }

    public String getPreTitle() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 9) != null) {
            return (String) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 9).accessFunc(9, new Object[0], this);
        }
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 10) != null) {
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 10).accessFunc(10, new Object[]{preTitle}, this);
            return;
        }
        this.preTitle = preTitle;
    }

    public boolean isHideLeft() {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 11) != null) {
            // The dispatched result is cast to Boolean and unboxed, so a null from accessFunc
            // would throw NullPointerException.
            return (Boolean) ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 11).accessFunc(11, new Object[0], this);
        }
        return hideLeft;
    }

    public void setHideLeft(boolean hideLeft) {
        if (ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 12) != null) {
            // The flag reaches accessFunc as a Byte of 1 or 0, not as a Boolean.
            ASMUtils.getInterface("608b928cf74e048de4ec93181e647e20", 12).accessFunc(12, new Object[]{new Byte(hideLeft ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hideLeft = hideLeft;
    }
}
