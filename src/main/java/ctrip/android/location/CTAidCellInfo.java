/*
 * Holds one observed mobile cell's identifiers and signal reading, with -1 marking every int field
 * as unknown. Equality and hashing use cid alone once it is known.
 */
package ctrip.android.location;

import com.miderel.patchdispatcher.ASMUtils;

public class CTAidCellInfo {
    public int cid;
    public String cellType;
    public boolean current;
    public int lac;
    public int mcc = -1;
    public int mnc = -1;
    public int rssi;

    public CTAidCellInfo() {
        this.cid = -1;
        this.lac = -1;
        this.rssi = -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("93e66abd176eca4d121af49a56506f9d", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("93e66abd176eca4d121af49a56506f9d", 1).accessFunc(1, new Object[]{obj}, this)).booleanValue();
        } else if (this.cid == -1) {
            return super.equals(obj);
        } else {
            if (obj == null || !(obj instanceof CTAidCellInfo)) {
                return super.equals(obj);
            }
            return this.cid == ((CTAidCellInfo) obj).cid;
        }
    }

    @Override
    public int hashCode() {
        if (this.cid == -1) {
            return super.hashCode();
        }
        return this.cid;
    }
}
