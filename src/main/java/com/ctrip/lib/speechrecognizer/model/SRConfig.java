/*
 * Holds the settings a recognizer is set up with: environment, business type, user id, auth string
 * and two logging switches. The constructor assigns all six fields directly. Every getter, setter
 * and toString first asks ASMUtils.getInterface for a handler under this class key with its own
 * index, 1 through 13. If one is found, the method returns or applies that handler's result
 * instead of touching the field. The logging switches are declared false, but the single
 * constructor overwrites both, so those defaults never show in an object it builds.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.ctrip.lib.speechrecognizer.utils.SDKEnvironment;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 语音识别SDK 配置类
 */
public class SRConfig {

    /**
     * SDK 环境类型
     */
    private SDKEnvironment environment;

    /**
     * 是否打印日志
     */
    private boolean isEnablePrintLog = false;

    /**
     * 是否保存识别日志到本地文件
     */
    private boolean isEnableSaveLog = false;

    /**
     * 业务场景
     */
    private String bizType;

    /**
     * 用户id
     */
    private String uid;

    /**
     * 服务器鉴权信息
     */
    private String auth;

    /**
     * 初始化配置项
     *
     * @param environment  环境类型
     * @param bizType      业务类型
     * @param uid          用户
     * @param auth         验证信息
     * @param enablePrintLog 是否打印日志
     * @param enableSaveLog 是否保存日志文件
     */
    public SRConfig(SDKEnvironment environment, String bizType, String uid, String auth, boolean enablePrintLog, boolean enableSaveLog) {
        // Unlike the accessors, the constructor has no delegation check, so these assignments
        // always run; no argument is validated, so null strings or a null environment are stored
        // as given.
        this.environment = environment;
        this.bizType = bizType;
        this.uid = uid;
        this.auth = auth;
        this.isEnablePrintLog = enablePrintLog;
        this.isEnableSaveLog = enableSaveLog;
    }

    public String getAuth() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 1) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 1).accessFunc(1, new Object[0], this);
        }
        return auth;
    }

    public void setAuth(String auth) {
        // A delegated call leaves auth untouched here and passes the new value to the handler
        // instead.
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 2) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 2).accessFunc(2, new Object[]{auth}, this);
            return;
        }
        this.auth = auth;
    }

    public String getBizType() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 3) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 3).accessFunc(3, new Object[0], this);
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 4) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 4).accessFunc(4, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }

    public String getUid() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 5) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 5).accessFunc(5, new Object[0], this);
        }
        return uid;
    }

    public void setUid(String uid) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 6) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 6).accessFunc(6, new Object[]{uid}, this);
            return;
        }
        this.uid = uid;
    }

    public boolean isEnablePrintLog() {
        // A handler's result is cast to Boolean and unboxed to the primitive return type.
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 7) != null) {
            return (Boolean) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 7).accessFunc(7, new Object[0], this);
        }
        return isEnablePrintLog;
    }

    public void setEnablePrintLog(boolean enablePrintLog) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 8) != null) {
            // The flag is forwarded as a Byte, 1 for true and 0 for false, the same boxing
            // setEnableSaveLog and LogTraceUtils use for booleans.
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 8).accessFunc(8, new Object[]{new Byte(enablePrintLog ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isEnablePrintLog = enablePrintLog;
    }

    public boolean isEnableSaveLog() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 9) != null) {
            return (Boolean) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 9).accessFunc(9, new Object[0], this);
        }
        return isEnableSaveLog;
    }

    public void setEnableSaveLog(boolean enableSaveLog) {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 10) != null) {
            // Index 10 mirrors index 8, with the same Byte boxing of the flag.
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 10).accessFunc(10, new Object[]{new Byte(enableSaveLog ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isEnableSaveLog = enableSaveLog;
    }

    public SDKEnvironment getEnvironment() {
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 11) != null) {
            return (SDKEnvironment) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 11).accessFunc(11, new Object[0], this);
        }
        return environment;
    }

    public void setEnvironment(SDKEnvironment environment) {
        // Index 12 forwards the environment object itself; no copy is made here.
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 12) != null) {
            ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 12).accessFunc(12, new Object[]{environment}, this);
            return;
        }
        this.environment = environment;
    }

    @Override
    public String toString() {
        // Index 13 is the highest index this class uses; a handler's string replaces the text
        // built below.
        if (ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 13) != null) {
            return (String) ASMUtils.getInterface("6a0dcba7913905758e5e5110a0657140", 13).accessFunc(13, new Object[0], this);
        }
        // Every field is concatenated, and the string fields are wrapped in single quotes: uid
        // "42" prints as uid='42', a null uid as uid='null', and a null environment as
        // environment=null.
        return "SRConfig{" +
                "environment=" + environment +
                ", isEnablePrintLog=" + isEnablePrintLog +
                ", isEnableSaveLog=" + isEnableSaveLog +
                ", bizType='" + bizType + '\'' +
                ", uid='" + uid + '\'' +
                ", auth='" + auth + '\'' +
                '}';
    }
}
