/*
 * Wraps a possibly null UBTObject so callers can attach string data and send it without null
 * checks. Each method first offers the call to ASMUtils under this class's identifier, passing
 * this, and otherwise uses the wrapped object only when it is non-null.
 */
package ctrip.business.ubt;

import com.ctrip.ubt.mobile.common.UBTObject;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

public class CtripActionObject {
    private UBTObject ubtObject;

    public CtripActionObject(UBTObject obj) {
        this.ubtObject = obj;
    }

    public void attachData(Map<String, String> data) {
        if (ASMUtils.getInterface("4c5d8f56df954e5f9979453534a1452c", 1) != null) {
            ASMUtils.getInterface("4c5d8f56df954e5f9979453534a1452c", 1).accessFunc(1, new Object[]{data}, this);
        } else if (this.ubtObject != null) {
            this.ubtObject.attach(data);
        }
    }

    public void sendData() {
        if (ASMUtils.getInterface("4c5d8f56df954e5f9979453534a1452c", 2) != null) {
            ASMUtils.getInterface("4c5d8f56df954e5f9979453534a1452c", 2).accessFunc(2, new Object[0], this);
        } else if (this.ubtObject != null) {
            this.ubtObject.send();
        }
    }
}
