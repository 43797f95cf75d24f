/*
 * Holds the outcome of processing an error: a numeric code, a message, a stack string and a fatal
 * flag, filled through setters and read back through getters. Each accessor first offers the call
 * to an ASMUtils.getInterface handler under this class's key and its own index from 1 to 9, boxing
 * any primitive argument or result. With no handler, it reads or writes the field. Warn and fatal
 * are two views of one flag.
 */
package ctrip.android.reactnative;

import com.miderel.patchdispatcher.ASMUtils;

public class CRNProcessErrResult {

    private String mErrMessage;
    private int mErrCode;
    private String mErrStack;
    /**
     * Defaults to false, so a fresh result with no setFatalFlag call reports isWarn true; the code
     * defaults to 0, and the message and stack to null.
     */
    private boolean isFatal;

    public void setCode(int errCode) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 1) != null) {
            // The int is boxed as an Integer to fit the Object[] argument list.
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 1).accessFunc(1, new Object[]{new Integer(errCode)}, this);
            return;
        } else {
            this.mErrCode = errCode;
        }
    }

    public void setMessage(String err) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 2) != null) {
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 2).accessFunc(2, new Object[]{err}, this);
            return;
        } else {
            this.mErrMessage = err;
        }
    }

    public void setStack(String stack) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 3) != null) {
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 3).accessFunc(3, new Object[]{stack}, this);
            return;
        } else {
            this.mErrStack = stack;
        }
    }


    public void setFatalFlag(boolean isFatal) {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 4) != null) {
            // The boolean travels to the handler as a Byte, 1 for true and 0 for false, while
            // isFatal and isWarn expect a Boolean back from theirs.
            ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 4).accessFunc(4, new Object[]{new Byte(isFatal ? (byte) 1 : (byte) 0)}, this);
            return;
        } else {
            this.isFatal = isFatal;
        }
    }

    public int getCode() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 5) != null) {
            return ((Integer) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 5).accessFunc(5, new Object[]{}, this)).intValue();
        } else {
            return this.mErrCode;
        }
    }

  
    public String getMessage() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 6) != null) {
            return (String) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 6).accessFunc(6, new Object[]{}, this);
        } else {
            return this.mErrMessage;
        }
    }

    public String getStack() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 7) != null) {
            return (String) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 7).accessFunc(7, new Object[]{}, this);
        } else {
            return mErrStack;
        }
    }

    public boolean isFatal() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 8).accessFunc(8, new Object[]{}, this)).booleanValue();
        } else {
            return isFatal;
        }
    }

    public boolean isWarn() {
        if (ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("ec3442c3ced2fdf5a87914dd266b755f", 9).accessFunc(9, new Object[]{}, this)).booleanValue();
        } else {
            // Without a handler, isWarn is the negation of isFatal, so exactly one of them is
            // true: after setFatalFlag(true), isFatal is true and isWarn false.
            return !this.isFatal;
        }
    }

}
