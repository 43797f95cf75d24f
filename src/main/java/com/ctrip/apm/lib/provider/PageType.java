/*
 * Lists the page kinds, each paired with a lowercase name. getName returns that name unless an
 * ASMUtils handler for index 3 supplies the value instead.
 */
package com.ctrip.apm.lib.provider;

import com.miderel.patchdispatcher.ASMUtils;

public enum PageType {
    NATIVE("native"), CRN("crn"), OTHER("other");

    /**
     * Set once by the constructor from the constant's argument; for example, CRN holds "crn".
     */
    private String mName;

    PageType(String name) {
        mName = name;
    }


    public String getName() {
        if (ASMUtils.getInterface("78f7a4537ef052481cb5291a8559bd3f", 3) != null) {
            return (String) ASMUtils.getInterface("78f7a4537ef052481cb5291a8559bd3f", 3).accessFunc(3, new Object[0], this);
        }
        return mName;
    }
}
