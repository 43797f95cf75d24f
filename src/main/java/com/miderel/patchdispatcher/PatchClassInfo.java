package com.miderel.patchdispatcher;

/**
 * A fixed class and the patch class that dispatches its methods.
 */
public class PatchClassInfo {
    private final String fixedClassName;
    private final String patchClassName;

    public PatchClassInfo(String fixedClassName, String patchClassName) {
        this.fixedClassName = fixedClassName;
        this.patchClassName = patchClassName;
    }

    public String getFixedClassName() {
        return fixedClassName;
    }

    public String getPatchClassName() {
        return patchClassName;
    }
}
