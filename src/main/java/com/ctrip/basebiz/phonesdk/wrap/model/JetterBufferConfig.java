/*
 * Holds four int settings that are set once in the constructor and read back through getters; no
 * method here changes them afterwards. Each getter first checks ASMUtils.getInterface and hands
 * the call to accessFunc when an object is returned.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

public class JetterBufferConfig {

    private int initValue;
    private int minPreValue;
    private int maxPreValue;
    private int maxValue;

    /**
     * Stores the four values as given; no ordering such as minPreValue <= maxPreValue <= maxValue
     * is checked, and the constructor itself is not routed through ASMUtils.
     */
    public JetterBufferConfig(int initValue, int minPreValue, int maxPreValue, int maxValue) {
        this.initValue = initValue;
        this.minPreValue = minPreValue;
        this.maxPreValue = maxPreValue;
        this.maxValue = maxValue;
    }

    /**
     * The getters use slots 1 to 4 in field order; a delegated result is cast to Integer and
     * unboxed, so null throws NullPointerException.
     */
    public int getInitValue() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 1) != null) {
            return (Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 1).accessFunc(1, new Object[]{}, this);
        } else {

            return initValue;
        }
    }

    public int getMinPreValue() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 2) != null) {
            return (Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 2).accessFunc(2, new Object[]{}, this);
        } else {

            return minPreValue;
        }
    }

    public int getMaxPreValue() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 3) != null) {
            return (Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 3).accessFunc(3, new Object[]{}, this);
        } else {

            return maxPreValue;
        }
    }

    public int getMaxValue() {

        if (com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 4) != null) {
            return (Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("ba14e507e2794b4094bc647e462a810a", 4).accessFunc(4, new Object[]{}, this);
        } else {

            return maxValue;
        }
    }


}
