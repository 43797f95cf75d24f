/*
 * Describes one navigation-bar button as a name, an int type code and an optional array of child
 * items of the same class, so items can nest to any depth. Each accessor first asks
 * ASMUtils.getInterface for an object registered under the class key and the method's index. If
 * one exists, the call goes to its accessFunc instead of the field.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * The type constants share values: 1 for REFRESH and CLOSE, 2 for SHARE and HOME, 3 for MORE and
 * OPEN_URL. An item with type 2 therefore compares equal to both SHARE and HOME.
 */
public class NavigationBarItem implements Serializable {

    /**
     * 1 => 刷新
     */
    public static final int REFRESH = 1;

    /**
     * 2 => 分享
     */
    public static final int SHARE = 2;

    /**
     * 2 => 首页
     */
    public static final int HOME = 2;

    /**
     * 1 => 关闭
     */
    public static final int CLOSE = 1;
    public static final int MORE = 3;
    public static final int OPEN_URL = 3;

    private String name;

    private int type;

    /**
     * Serialized together with its parent, since the element class is Serializable.
     */
    private NavigationBarItem[] subItem;

    public String getName() {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 1) != null) {
            return (String) ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 2) != null) {
            ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public int getType() {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 3) != null) {
            return (Integer) ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 3).accessFunc(3, new Object[0], this);
        }
        return type;
    }

    public void setType(int type) {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 4) != null) {
            ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 4).accessFunc(4, new Object[]{new Integer(type)}, this);
            return;
        }
        this.type = type;
    }

    public NavigationBarItem[] getSubItem() {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 5) != null) {
            return (NavigationBarItem[]) ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 5).accessFunc(5, new Object[0], this);
        }
        // Returns the stored array itself, so changes to its elements show in this item.
        return subItem;
    }

    public void setSubItem(NavigationBarItem[] subItem) {
        if (ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 6) != null) {
            ASMUtils.getInterface("2fe2c9663b11685dbd50765e3c0468f4", 6).accessFunc(6, new Object[]{subItem}, this);
            return;
        }
        this.subItem = subItem;
    }

}
