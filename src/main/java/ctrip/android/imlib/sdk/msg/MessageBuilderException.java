/*
 * Checked exception that MessageBuilder throws when a factory's arguments fail validation.
 */
package ctrip.android.imlib.sdk.msg;

import com.miderel.patchdispatcher.ASMUtils;

public class MessageBuilderException extends Exception {

    private static final long serialVersionUID = 1L;

    private String mCause;

    public MessageBuilderException(String cause) {
        // The text is kept only in mCause; the implicit super() leaves getMessage() null, so
        // callers read getErrorCause().
        mCause = cause;
    }

    public String getErrorCause() {
        if (ASMUtils.getInterface("0c14c095bfce773460dc7da57458ec9e", 1) != null) {
            return (String) ASMUtils.getInterface("0c14c095bfce773460dc7da57458ec9e", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return mCause;
    }
}
