/*
 * Carries a generic data record of type, id, name, value, flag, extension and style; its text form
 * is its name, and it can be copied through clone. Both overrides first defer to an ASMUtils
 * dispatcher when one is registered for their index, and only otherwise run their own body.
 */
package ctrip.android.pay.view.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

public class PrototypeSimpleDataModel extends ViewModel implements Cloneable {
    /**
     * String fields start as "" rather than null, so a freshly built instance can be read without
     * null checks.
     */
    public String dataType = "";
    public String dataID = "";
    public String dataName = "";
    public String dataValue = "";
    public int flag = 0;
    public String extension = "";
    public int styleType;

    public String toString() {
        if (ASMUtils.getInterface("f7ba044b975f9a799429ace381e4a6fd", 1) != null) {
            return (String) ASMUtils.getInterface("f7ba044b975f9a799429ace381e4a6fd", 1).accessFunc(1, new Object[0], this);
        }
        return this.dataName;
    }

    public PrototypeSimpleDataModel clone() {
        if (ASMUtils.getInterface("f7ba044b975f9a799429ace381e4a6fd", 2) != null) {
            return (PrototypeSimpleDataModel) ASMUtils.getInterface("f7ba044b975f9a799429ace381e4a6fd", 2).accessFunc(2, new Object[0], this);
        }
        // The copy is shallow, made by super.clone(). If that throws, the exception is logged
        // through LogUtil.d and null is returned, so callers must handle a null copy.
        PrototypeSimpleDataModel simpleDataModel = null;
        try {
            simpleDataModel = (PrototypeSimpleDataModel) super.clone();
        } catch (Exception e) {
            LogUtil.d("Exception", e);
        }
        return simpleDataModel;
    }
}
