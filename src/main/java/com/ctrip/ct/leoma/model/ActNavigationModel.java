/*
 * Describes one navigation to an Activity: the target Activity class, an optional Bundle, a
 * request code, a NavigationType and three flags. The four constructors all end in the
 * four-argument one, and the flags can only be changed through setters. Every getter and setter
 * first asks ASMUtils.getInterface for an object under this class's fixed key and its own index
 * from 1 to 14. When one is returned, the call goes to that object's accessFunc with the same
 * index, the arguments in an Object array and this, and the field is neither read nor written.
 */
package com.ctrip.ct.leoma.model;

import android.app.Activity;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

public class ActNavigationModel {

    private Class<? extends Activity> pushToAct;
    private Bundle data;
    /**
     * The constructors that take no request code pass Integer.MAX_VALUE themselves, matching this
     * initializer, so any other value comes only from an explicit constructor argument or from
     * setRequestCode.
     */
    private int requestCode = Integer.MAX_VALUE;
    private NavigationType navigationType;
    /**
     * No constructor touches these three flags; each stays false until its setter runs.
     */
    private boolean needActivityReorder = false;
    private boolean isNewTaskMode = false;
    private boolean finishSelf = false;

    /**
     * Stores all four arguments as given without checks, so pushToAct, data and navigationType may
     * each be null.
     */
    public ActNavigationModel(Class<? extends Activity> pushToAct, Bundle data, int requestCode, NavigationType navigationType) {
        this.pushToAct = pushToAct;
        this.data = data;
        this.requestCode = requestCode;
        this.navigationType = navigationType;
    }

    public ActNavigationModel(Class<? extends Activity> pushToAct,NavigationType navigationType) {
        // Delegates with a null Bundle and Integer.MAX_VALUE as the request code; the two
        // overloads below leave out only one of these.
        this(pushToAct, null, Integer.MAX_VALUE, navigationType);
    }

    public ActNavigationModel(Class<? extends Activity> pushToAct, Bundle data, NavigationType navigationType) {
        this(pushToAct, data, Integer.MAX_VALUE, navigationType);
    }

    public ActNavigationModel(Class<? extends Activity> pushToAct, int requestCode, NavigationType navigationType) {
        this(pushToAct, null, requestCode, navigationType);
    }

    public Class<? extends Activity> getPushToAct() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 1) != null) {
            // getInterface is called again instead of reusing the tested result; accessFunc gets
            // index 1, an empty argument array and this, and its return value is cast unchecked to
            // the Activity class type.
            return (Class<? extends Activity>) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 1).accessFunc(1, new Object[0], this);
        }
        return pushToAct;
    }

    public void setPushToAct(Class<? extends Activity> pushToAct) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 2) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 2).accessFunc(2, new Object[]{pushToAct}, this);
            // Returning here skips the field write, so pushToAct is not changed on the forwarded
            // path.
            return;
        }
        this.pushToAct = pushToAct;
    }

    public Bundle getData() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 3) != null) {
            return (Bundle) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 3).accessFunc(3, new Object[0], this);
        }
        return data;
    }

    public void setData(Bundle data) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 4) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 4).accessFunc(4, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public int getRequestCode() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 5) != null) {
            // The result is cast to Integer and unboxed, so the receiver has to return a non-null
            // Integer.
            return (Integer) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 5).accessFunc(5, new Object[0], this);
        }
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 6) != null) {
            // The int is boxed as an Integer to fit into the Object array.
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 6).accessFunc(6, new Object[]{new Integer(requestCode)}, this);
            return;
        }
        this.requestCode = requestCode;
    }

    public NavigationType getNavigationType() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 7) != null) {
            return (NavigationType) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 7).accessFunc(7, new Object[0], this);
        }
        return navigationType;
    }

    public void setNavigationType(NavigationType navigationType) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 8) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 8).accessFunc(8, new Object[]{navigationType}, this);
            return;
        }
        this.navigationType = navigationType;
    }

    public boolean isNeedActivityReorder() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 9) != null) {
            // Casting Object to boolean unboxes through Boolean, so the receiver has to return a
            // Boolean.
            return (boolean) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 9).accessFunc(9, new Object[0], this);
        }
        return needActivityReorder;
    }

    public void setNeedActivityReorder(boolean needActivityReorder) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 10) != null) {
            // Booleans reach accessFunc as a Byte, 1 for true and 0 for false, not as a Boolean;
            // setNeedActivityReorder(true) sends Byte 1 under index 10.
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 10).accessFunc(10, new Object[]{(byte)(needActivityReorder?1:0)}, this);
            return;
        }
        this.needActivityReorder = needActivityReorder;
    }

    public boolean isNewTaskMode() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 11) != null) {
            return (boolean) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 11).accessFunc(11, new Object[0], this);
        }
        return isNewTaskMode;
    }

    public void setNewTaskMode(boolean isNewTaskMode) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 12) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 12).accessFunc(12, new Object[]{(byte)(isNewTaskMode?1:0)}, this);
            return;
        }
        this.isNewTaskMode = isNewTaskMode;
    }

    public boolean isFinishSelf() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 13) != null) {
            return (boolean) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 13).accessFunc(13, new Object[0], this);
        }
        return finishSelf;
    }

    public void setFinishSelf(boolean finishSelf) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 14) != null) {
            // Same Byte encoding, here under index 14, and the return skips the field write.
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9", 14).accessFunc(14, new Object[]{(byte)(finishSelf?1:0)}, this);
            return;
        }
        this.finishSelf = finishSelf;
    }
}
