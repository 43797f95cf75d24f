/*
 * Holds the okhttp Call and the Exception from a failed request as a plain pair filled through
 * setters. Each accessor first asks ASMUtils for a handler under this class key and its own index
 * from 1 to 4; when one exists, the call goes to accessFunc and the field is neither read nor
 * written.
 */
package ctrip.android.http;

import com.miderel.patchdispatcher.ASMUtils;

import okhttp3.Call;

/**
 * CtripHTTP网络请求异常信息
 */
public class CtripHttpFailure {
    private Call call;
    private Exception exception;

    public Call getCall() {
        if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 1) != null) {
            return (Call)ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 1).accessFunc(1, new Object[]{}, this);
        }
        return call;
    }

    /**
     * The handler receives the new value as the only element of the Object array, with this as the
     * target.
     */
    public void setCall(Call call) {
        if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 2) != null) {
            ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 2).accessFunc(2, new Object[]{call}, this);
            return;
        }
        this.call = call;
    }

    public Exception getException() {
        if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 3) != null) {
            return (Exception)ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 3).accessFunc(3, new Object[]{}, this);
        }
        return exception;
    }

    public void setException(Exception exception) {
        if (ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 4) != null) {
            ASMUtils.getInterface("235bd6d49305e36c24e95f980a72f7d1", 4).accessFunc(4, new Object[]{exception}, this);
            return;
        }
        this.exception = exception;
    }
}
