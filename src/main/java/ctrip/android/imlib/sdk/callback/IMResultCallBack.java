/*
 * Defines a generic callback that receives an ErrorCode, the result on success and the exception
 * on failure. ErrorCode pairs each outcome with a number and a message, and its getters first ask
 * ASMUtils for a replacement handler.
 */
package ctrip.android.imlib.sdk.callback;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 业务模块结果回调接口
 */
public interface IMResultCallBack<T> {

    /**
     * 业务调用的结果回调方法。
     * @param errorCode 结果错误码
     * @param result 成功的数据
     * @param exception 失败的异常
     */
    void onResult(ErrorCode errorCode,T result,Exception exception);

    enum ErrorCode {
        SUCCESS (0,"Success."),
        FAILED (1,"Failed."),
        ACKERROR(2,"ACKError"),
        FINISHED(3,"Finished"),
        /**
         * EXCEPTION is the only negative value, -1; the other codes run from 0 to 3.
         */
        EXCEPTION(-1,"Exception");

        private int code;
        private String msg;
        ErrorCode(int code,String message){
            this.code = code;
            this.msg = message;
        }
        public int getValue() {
            // When ASMUtils returns a handler for this key and index 3, its accessFunc result
            // replaces the stored code.
            if (ASMUtils.getInterface("23ffe0a7df520f4f69ed69f62ce52ce2", 3) != null) {
                return (int) ASMUtils.getInterface("23ffe0a7df520f4f69ed69f62ce52ce2", 3).accessFunc(3, new Object[0], this);
            }
            return code;
        }

        public String getMessage() {
            // The same redirection applies here with index 4 for the message.
            if (ASMUtils.getInterface("23ffe0a7df520f4f69ed69f62ce52ce2", 4) != null) {
                return (String) ASMUtils.getInterface("23ffe0a7df520f4f69ed69f62ce52ce2", 4).accessFunc(4, new Object[0], this);
            }
            return msg;
        }
    }
}
