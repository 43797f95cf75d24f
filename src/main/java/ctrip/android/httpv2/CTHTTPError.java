/*
 * Error record handed to CTHTTPCallback.onError, carrying a status code that defaults to 0, a
 * CTHTTPException with its code and message, and the fromOnRoad flag; toString prints all three.
 */
package ctrip.android.httpv2;

import com.miderel.patchdispatcher.ASMUtils;

public class CTHTTPError<T extends CTHTTPRequest> {

    public int statusCode = 0;

    public CTHTTPException exception;

    public boolean fromOnRoad;

    @Override
    public String toString() {
        if(ASMUtils.getInterface("851825aa73b68351dee13ca515402f5c",1)!=null){
            return (String) ASMUtils.getInterface("851825aa73b68351dee13ca515402f5c",1).accessFunc(1,new Object[0],this);
        }
return  "CTHTTPError{" +
                "statusCode=" + statusCode +
                ", exception=" + exception +
                ", fromOnRoad=" + fromOnRoad +
                '}';
    }
}
