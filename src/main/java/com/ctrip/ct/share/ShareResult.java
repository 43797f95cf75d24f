/*
 * Share outcome codes, each carrying a fixed integer from 0 to 4 returned by getValue.
 */
package com.ctrip.ct.share;

public enum ShareResult {

    CTShareResultNone(0),
    CTShareResultSuccess(1),
    CTShareResultFail(2),
    CTShareResultCancel(3),
    CTShareResultParamError(4);

    private int value;
    ShareResult(int value){
        this.value=value;
    }
    public int getValue(){
       return this.value;
    }
}
