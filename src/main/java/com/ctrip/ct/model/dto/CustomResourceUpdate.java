/*
 * Bundles a Bar value, a Loading string and a deleteNativeResource flag, each with a getter and
 * setter. Each accessor first asks ASMUtils.getInterface for a handler under this class's key and
 * an index from 1 to 6. If a handler exists, the call goes to its accessFunc instead of using the
 * field.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class CustomResourceUpdate {
    /**
     * The field shares its name with its type. In expressions such as return Bar the name resolves
     * to the field, but in the setter the parameter of the same name hides the field, so the
     * assignment needs this.Bar.
     */
    private Bar Bar;
    private String Loading;
    private boolean deleteNativeResource;

    public Bar getBar() {
        if (ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 1) != null) {
            return (Bar) ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 1).accessFunc(1, new Object[0], this);
        }
        return Bar;
    }

    public void setBar(Bar Bar) {
        if (ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 2) != null) {
            ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 2).accessFunc(2, new Object[]{Bar}, this);
            return;
        }
        this.Bar = Bar;
    }

    public String getLoading() {
        if (ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 3) != null) {
            return (String) ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 3).accessFunc(3, new Object[0], this);
        }
        return Loading;
    }

    public void setLoading(String Loading) {
        if (ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 4) != null) {
            ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 4).accessFunc(4, new Object[]{Loading}, this);
            return;
        }
        this.Loading = Loading;
    }

    public boolean isDeleteNativeResource() {
        if (ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 5) != null) {
            // The (boolean) cast unboxes accessFunc's result, so a handler must return a Boolean
            // here, and a null result throws NullPointerException.
            return (boolean) ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 5).accessFunc(5, new Object[0], this);
        }
        return deleteNativeResource;
    }

    public void setDeleteNativeResource(boolean deleteNativeResource) {
        if (ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 6) != null) {
            // The flag is boxed as a Byte, 1 for true and 0 for false, for the Object array passed
            // to accessFunc.
            ASMUtils.getInterface("668b87801f1f352b6b1934f769d09d9f", 6).accessFunc(6, new Object[]{new Byte(deleteNativeResource ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.deleteNativeResource = deleteNativeResource;
    }
}
