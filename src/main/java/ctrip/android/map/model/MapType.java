/*
 * Lists three map providers, each carrying a display name and an int code. Its accessors use the
 * same ASMUtils handler check as the model classes, at indexes 3 to 6.
 */
package ctrip.android.map.model;

import com.miderel.patchdispatcher.ASMUtils;

public enum MapType {
    /**
     * Codes differ from ordinals: BAIDU has value 0 but ordinal 1, GOOGLE value 1 but ordinal 0,
     * so code that stores or compares providers should use getValue, not ordinal().
     */
    GOOGLE("Google", 1), BAIDU("Baidu", 0), GAODE("Gaode", 2);

    private String name;

    private int value;

    MapType(String name, int value){
        this.name = name;
        this.value = value;
    }

    public String getName() {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 3) != null) return (String) ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 3).accessFunc(3, new Object[]{}, this);
        return name;
    }

    /**
     * Each enum constant is a single shared instance, so setting a name on one constant changes
     * what every holder of that constant reads.
     */
    public void setName(String name) {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 4) != null) {ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 4).accessFunc(4, new Object[]{name}, this);
        return;}
        this.name = name;
    }

    public int getValue() {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 5) != null) return (int) ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 5).accessFunc(5, new Object[]{}, this);
        return value;
    }

    public void setValue(int value) {
        if (ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 6) != null) {ASMUtils.getInterface("169b276e8be03ae2747427e2fe3ad632", 6).accessFunc(6, new Object[]{new Integer(value)}, this);
        return;}
        this.value = value;
    }
}
