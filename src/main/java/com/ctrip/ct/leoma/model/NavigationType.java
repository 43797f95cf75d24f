/*
 * Enumerates page-switch types, each holding an integer action code from which its animated flag
 * is derived: codes below 20 are animated and the silent codes from 21 up are not. valueOf(int)
 * maps a code back to its constant. Each accessor first asks the patch dispatcher for a handler
 * under this enum's key and the method's index, forwards the call to it if one exists, and
 * otherwise uses the local fields.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 页面切换类型
 * action 值 20 以上的类型不带动画
 */
public enum NavigationType {

    none(0),

    modal(1),

    push(2),

    tab(3),

    modalBack(4),

    pushBack(5),

    backRoot(6),

    pushReverse(7),

    pushToIndex(8),

    pushImmediately(9),

    /**
     * Each silent code is its animated counterpart's code plus 20, e.g. modal 1 becomes
     * silentModal 21; there is no 23 because tab has no silent form.
     */
    silentModal(21),

    silentPush(22),

    silentModalBack(24),

    silentPushBack(25),

    silentBackRoot(26),

    ;

    int action;

    boolean animated;

    NavigationType(int action) {
        this.action = action;
        // Set once per constant when the enum loads, e.g. pushImmediately 9 gives true and
        // silentPush 22 gives false.
        animated = action < 20;
    }

    public NavigationType action() {
        if (ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 3) != null) {
            return (NavigationType) ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 3).accessFunc(3, new Object[0], this);
        }

        // Round-trips the code through valueOf, which returns the same constant for every declared
        // code.
        return NavigationType.valueOf(action);
    }

    public int actionInt() {
        if (ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 4) != null) {
            return ((Integer)ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 4).accessFunc(4, new Object[0], this)).intValue();
        }

        return action;
    }

    public boolean isAnimated() {
        if (ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 5) != null) {
            return ((Boolean)ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }

        return animated;
    }

    public static NavigationType valueOf(int value) {
        if (ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 6) != null) {
            return (NavigationType) ASMUtils.getInterface("4f858debbd6e98ec5e5945ce4ab467bf", 6).accessFunc(6, new Object[]{value}, null);
        }

        switch (value) {
            case 0:
                return none;
            case 1:
                return modal;
            case 2:
                return push;
            case 3:
                return tab;
            case 4:
                return modalBack;
            case 5:
                return pushBack;
            case 6:
                return backRoot;
            case 7:
                return pushReverse;
            case 8:
                return pushToIndex;
            case 9:
                return pushImmediately;
            default:
        }
        // Codes 0 to 9 return from the first switch, and anything else falls through its empty
        // default into this one.
        switch (value) {
            case 21:
                return silentModal;
            case 22:
                return silentPush;
            case 24:
                return silentModalBack;
            case 25:
                return silentPushBack;
            case 26:
                return silentBackRoot;
            // Any unlisted code, such as 10, 20, 23 or a negative number, yields push rather than
            // null or an exception.
            default:
                return push;
        }
    }


}
