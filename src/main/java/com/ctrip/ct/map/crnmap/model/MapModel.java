/*
 * Holds a tag string and a name string. Each getter and setter first asks ASMUtils for a handler
 * keyed by this class and the method's index, and if one is found it returns or forwards through
 * that handler instead of using the field.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

public class MapModel {

    private String tag;

    private String name;

    public String getTag() {
        if (ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 1) != null) {
            return (String) ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 2) != null) {
            // When the handler takes the call, the field keeps its old value because the method
            // returns before the assignment.
            ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 2)
                    .accessFunc(2, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public String getName() {
        if (ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 3) != null) {
            return (String) ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 4) != null) {
            ASMUtils.getInterface("b102537234eaecfe3626a9e1045398e7", 4)
                    .accessFunc(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }
}
