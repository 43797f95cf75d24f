/*
 * Status codes a handler reports, each carrying the integer written into the reply's Status;
 * finishHandler treats only Success, value 0, as success.
 */
package com.ctrip.ct.leoma;

import com.miderel.patchdispatcher.ASMUtils;

public enum ResponseStatusCode
{
    Success(0), 
    Illegal(99), 
    Cancel(100), 
    Fail(101), 
    Deny(102), 
    Error(103), 
    Inaccuracy(104), 
    ErrorTip(105);

    int val;

    private ResponseStatusCode(int val) { this.val = val; }

    public int value()
    {
        if (ASMUtils.getInterface("4077461a9b3a2f898db03e6360927bf5", 3) != null) {
            return ((Integer)ASMUtils.getInterface("4077461a9b3a2f898db03e6360927bf5", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return this.val;
    }
}
