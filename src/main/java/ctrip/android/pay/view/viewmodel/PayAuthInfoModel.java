/*
 * Holds a key/value pair of strings. Each getter turns an empty or null field into null, so
 * callers only have to test for null. Before that, each getter asks ASMUtils.getInterface for a
 * dispatcher under this class's key and its own index, and returns that dispatcher's accessFunc
 * result when one exists.
 */
package ctrip.android.pay.view.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

public class PayAuthInfoModel extends ViewModel {
    public String keyName;
    public String valueName;

    public String getKeyName() {
        if (ASMUtils.getInterface("9558c00e10b4d33857757de0043e471e", 1) != null) {
            return (String) ASMUtils.getInterface("9558c00e10b4d33857757de0043e471e", 1).accessFunc(1, new Object[0], this);
        }
        if (!TextUtils.isEmpty(this.keyName)) {
            return this.keyName;
        }
        return null;
    }

    public String getValueName() {
        if (ASMUtils.getInterface("9558c00e10b4d33857757de0043e471e", 2) != null) {
            return (String) ASMUtils.getInterface("9558c00e10b4d33857757de0043e471e", 2).accessFunc(2, new Object[0], this);
        }
        if (!TextUtils.isEmpty(this.valueName)) {
            return this.valueName;
        }
        return null;
    }
}
