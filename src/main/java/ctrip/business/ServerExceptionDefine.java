/*
 * Maps numeric error codes to the messages shown to the user when a request fails.
 * getErrorMessageWithFailTask builds on getExceptionMsg by appending the failed task's fail type
 * code. Each method first asks ASMUtils for a handler under its index. If one is returned, the
 * method passes its arguments to that handler and returns its result instead of running the local
 * body.
 */
package ctrip.business;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.comm.Task;

/**
 * Describe: a class for server exception definition.
 */
public class ServerExceptionDefine {
    public static final int EXP_NETWORK_NOTAVAILABLE = 90001;
    public static final int EXP_NETWORK_NOGOOD = 90002;
    public static final int EXP_REQUEST_TIMEOUT = 90003;
    public static final int EXP_SERVICE_FAIL = 90004;
    public static final int EXP_ANTI_BOT = 90005;
    public static final int EXP_ILLEGAL_PRICE = 90006;
    /**
     * EXP_LIMIT is 429, the HTTP status for too many requests, while the other codes use their own
     * numbering. getExceptionMsg has no case for it, so it gets the default message.
     */
    public static final int EXP_LIMIT = 429;
    public static final int EXP_FROM_SERVER_COMMON = 10001;
    public static final int EXP_FORCE_UPDATE = 886886;
    public static final int EXP_NO_SUCH_BUSINESS = 91002;

    public static String getErrorMessageWithFailTask(int errorCode, Task failTask) {
        if (ASMUtils.getInterface("b70ebb7e98e3f199423c427f39d9c511", 2) != null) {
            return (String) ASMUtils.getInterface("b70ebb7e98e3f199423c427f39d9c511", 2).accessFunc(2, new Object[]{new Integer(errorCode), failTask}, null);
        }
        // Example: EXP_REQUEST_TIMEOUT gives the timeout message directly followed by the task's
        // fail type code, with no separator. failTask must be non-null here or a
        // NullPointerException is thrown.
        return getExceptionMsg(errorCode) + failTask.getFailTypeCode();
    }

    public static String getExceptionMsg(int errorCode) {
        if (ASMUtils.getInterface("b70ebb7e98e3f199423c427f39d9c511", 1) != null) {
            return (String) ASMUtils.getInterface("b70ebb7e98e3f199423c427f39d9c511", 1).accessFunc(1, new Object[]{new Integer(errorCode)}, null);
        }
        // Default for any code without a case, including EXP_ANTI_BOT, EXP_LIMIT and
        // EXP_FORCE_UPDATE.
        String errorMsg = "出错啦，请您稍后重试";
        switch (errorCode) {
            case EXP_REQUEST_TIMEOUT:
                errorMsg = "抱歉，加载超时，请重试";
                break;
            case EXP_SERVICE_FAIL:
                errorMsg = "抱歉，加载失败，请重试";
                break;
            case EXP_ILLEGAL_PRICE:
                errorMsg = "获取价格出错，请稍后重试";
                break;
            case EXP_NO_SUCH_BUSINESS:
                errorMsg = "没有找到相关服务";
                break;
            case EXP_FROM_SERVER_COMMON:
                // An empty message means getErrorMessageWithFailTask returns only the fail type
                // code for this code.
                errorMsg = "";
                break;
            case EXP_NETWORK_NOGOOD:
                errorMsg = "网络不给力，请稍后再试试吧";
                break;
            case EXP_NETWORK_NOTAVAILABLE:
                errorMsg = "未连接到互联网，请检查网络配置。\n您也可以拨打携程客服电话咨询";
                break;
        }
        return errorMsg;
    }
}
