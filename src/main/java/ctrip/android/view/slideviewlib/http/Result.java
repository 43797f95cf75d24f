/*
 * Holds a result code and message with value equality: two instances are equal when they are the
 * same class, have equal codes, and have messages that are equal or both null. The hash combines
 * the same two fields, so equal objects hash alike.
 */
package ctrip.android.view.slideviewlib.http;

import com.miderel.patchdispatcher.ASMUtils;

public class Result {
    public int resultCode;
    public String resultMsg;

    @Override
    public boolean equals(Object o) {
        // When a handler is registered under this key and index, equality is delegated to it and
        // the field comparison below is skipped.
        if (ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 1) != null) {
            return (boolean) ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 1).accessFunc(1, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Result result = (Result) o;

        if (resultCode != result.resultCode) return false;
        return resultMsg != null ? resultMsg.equals(result.resultMsg) : result.resultMsg == null;
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 2) != null) {
            return (int) ASMUtils.getInterface("4f9c900383122a40d1fde048b194e230", 2).accessFunc(2, new Object[0], this);
        }
        int result = resultCode;
        // Example: code 2 with a null message gives 31*2+0 = 62, and a non-null message adds its
        // own hash instead of 0.
        result = 31 * result + (resultMsg != null ? resultMsg.hashCode() : 0);
        return result;
    }
}
