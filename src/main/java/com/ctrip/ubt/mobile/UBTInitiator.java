/*
 * Holds process-wide settings for the UBT mobile agent in one lazily created instance and starts
 * its parts in a fixed order. initializeUBT stores the environment, looks up two view-tag resource
 * ids, picks the dispatch URL, passes the context and config URL to DispatcherContext and starts
 * config loading, installs CrashHandler, and finally creates and launches a realtime and a normal
 * Sender on UBTThreadPool. Every method except stopSenders and the data-correlation pair first
 * asks ASMUtils.getInterface for a handler under the class key and its own index. When one exists,
 * that handler's accessFunc runs and the body is skipped. The remaining getters and setters expose
 * flags read elsewhere in the agent.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTContextCorrelation;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.service.CrashHandler;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.mobilev2.upload.Sender;
import com.miderel.patchdispatcher.ASMUtils;

public class UBTInitiator {

    private Environment environment;
    //是否开启log
    private boolean needDebugLog = false;
    // 默认的上报URL
    private String defaultDispatchURL;
    private boolean crashFlag = false;
    private long connectErrTime = 0;
    //自动埋点action标签的资源id
    private int ubtActionTagKeyId = 0;
    /**
     * Resource id of "react_test_id" in the app package; it stays 0 when the id is absent or
     * initializeUBT got no context.
     */
    private int ubtActionTagKeyIdRN = 0;
    private boolean disableGetMac = false;
    /**
     * Starts as ContextTypeTime and never becomes null, because setDataCorrelation ignores null.
     */
    private UBTContextCorrelation dataCorrelation = UBTContextCorrelation.ContextTypeTime;

    /**
     * 实时消息发送
     */
    private Sender realtimeSender;

    /**
     * 普通消息发送
     */
    private Sender normalSender;

    private UBTInitiator() {
    }

    /**
     * Holder class: the JVM runs its static initializer once, on the first getInstance call, so
     * the instance is created lazily and only once even across threads.
     */
    private static class InstanceEnum {
        private final static UBTInitiator instance = new UBTInitiator();
    }
    public static UBTInitiator getInstance() {
        // When a handler is registered for index 1, its result is returned in place of the
        // holder's instance.
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 1) != null) {
            return (UBTInitiator) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 1).accessFunc(1, new Object[0], null);
        }

        return InstanceEnum.instance;
    }
    /**
     * 用UBT mobile agent所需的必须参数初始化
     * @param context android Context
     * @param isMainProcess true 主进程启动  false 否
     * @param environment 运行环境
     */
    public void initializeUBT(Context context, boolean isMainProcess, Environment environment){
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 2) != null) {
            // Boolean arguments are passed to the handler as a Byte, 1 for true and 0 for false,
            // in argument order.
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 2).accessFunc(2, new Object[]{context, new Byte(isMainProcess ? (byte) 1 : (byte) 0), environment}, this);
            return;
        }

        // Any Throwable from a step is logged under the "UBTMobileAgent" tag and the later steps
        // are skipped; for example, a failure in CrashHandler.init means no senders are started.
        try {
            this.environment = environment;

            if(context != null) {
                // getIdentifier returns 0 when no id of that name exists, so both fields may stay
                // 0.
                ubtActionTagKeyId = context.getResources().getIdentifier("ubt_auto_action_tag_key", "id", context.getPackageName());
                ubtActionTagKeyIdRN = context.getResources().getIdentifier("react_test_id", "id", context.getPackageName());
            }

            initDefaultDispatchURL(environment);
            // With a null environment, initDefaultDispatchURL has already chosen the UAT URL, but
            // the switch in getConfigUpdateURL throws NullPointerException. The catch below logs
            // it, and the rest of the setup does not run.
            DispatcherContext.getInstance().initContextAndConfigURL(context, getConfigUpdateURL(environment));
            DispatcherContext.getInstance().startLoadConfig();
            CrashHandler.getInstance().init(context);

            initv2(isMainProcess);

        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }

    }

    private void initv2(boolean isMainProcess) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 3) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 3).accessFunc(3, new Object[]{new Byte(isMainProcess ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // 主进程启动时记录启动次数并检查本地数据库
        if (isMainProcess) {
            UBTThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The Runnable has its own handler key, checked with index 1, before it does
                    // its work.
                    if (ASMUtils.getInterface("610f4fa741fd1a9c3ebc2f7f618849bd", 1) != null) {
                        ASMUtils.getInterface("610f4fa741fd1a9c3ebc2f7f618849bd", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    DispatcherContext.getInstance().saveMainBootCount();
                    DBManager.checkLocalDBForAppBoot();
                }
            });
        }

        // Runs whether or not this is the main process, so every process gets senders.
        initV2Sender();
    }

    private void initV2Sender() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 4) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Each call builds two new senders. A second initializeUBT points the fields at the new
        // pair.
        realtimeSender = new Sender(UBTPriorityType.REALTIME);
        normalSender = new Sender(UBTPriorityType.NORMAL);
        UBTThreadPool.execute(realtimeSender, true);
        UBTThreadPool.execute(normalSender, true);
    }


    /**
     * Only calls reconnectSocket on each sender. The null checks let this run safely before
     * initializeUBT has created the senders.
     */
    public void closeSendersSocket() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 5) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (realtimeSender != null) {
            realtimeSender.reconnectSocket();
        }
        if (normalSender != null) {
            normalSender.reconnectSocket();
        }
    }

    /** Ends both upload loops and closes their sockets. */
    public void stopSenders() {
        // stop is called before reconnectSocket on each sender, and either sender may be missing.
        if (realtimeSender != null) {
            realtimeSender.stop();
            realtimeSender.reconnectSocket();
        }
        if (normalSender != null) {
            normalSender.stop();
            normalSender.reconnectSocket();
        }
    }

    private String getConfigUpdateURL(Environment environment) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 6) != null) {
            return (String) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 6).accessFunc(6, new Object[]{environment}, this);
        }

        String url;
        // PRD maps to the production config endpoint. UAT and every other value share the same UAT
        // endpoint. A null value throws here.
        switch (environment) {
            case PRD:
                url = "https://m.travel.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
                break;
            case UAT:
                url = "http://gateway.uat.travel.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
                break;
            default:
                url = "http://gateway.uat.travel.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
        }
        return url;
    }
    private void initDefaultDispatchURL(Environment environment){
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 7) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 7).accessFunc(7, new Object[]{environment}, this);
            return;
        }

        // Any value other than PRD, including null, selects the UAT dispatch URL.
        if (environment == Environment.PRD){
            defaultDispatchURL = "http://s.travel.example/bf.gif";
        }else{
            defaultDispatchURL = "http://s.uat.travel.example/bf.gif";
        }
    }
    public String getDefaultDispatchURL(){
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 8) != null) {
            return (String) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 8).accessFunc(8, new Object[0], this);
        }

        // Null until initializeUBT has run initDefaultDispatchURL.
        return defaultDispatchURL;
    }

    public Environment getEnvironment() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 9) != null) {
            return (Environment) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 9).accessFunc(9, new Object[0], this);
        }

        return environment;
    }

    public boolean getNeedDebugLog() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 10) != null) {
            return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 10).accessFunc(10, new Object[0], this);
        }

        return this.needDebugLog;
    }

    public void setNeedDebugLog(boolean needDebugLog) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 11) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 11).accessFunc(11, new Object[]{new Byte(needDebugLog ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.needDebugLog = needDebugLog;
    }

    public boolean isDisableGetMac() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 12) != null) {
            return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 12).accessFunc(12, new Object[0], this);
        }

        return disableGetMac;
    }

    public void setDisableGetMac(boolean disableGetMac) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 13) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 13).accessFunc(13, new Object[]{new Byte(disableGetMac ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.disableGetMac = disableGetMac;
    }

    public long getConnectErrTime() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 14) != null) {
            return (Long) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 14).accessFunc(14, new Object[0], this);
        }

        return connectErrTime;
    }

    public void setConnectErrTime(long connectErrTime) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 15) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 15).accessFunc(15, new Object[]{new Long(connectErrTime)}, this);
            return;
        }

        this.connectErrTime = connectErrTime;
    }

    public int getUBTActionTagKeyId() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 16) != null) {
            return (Integer) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 16).accessFunc(16, new Object[0], this);
        }

        return ubtActionTagKeyId;
    }

    public boolean getCrashFlag() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 17) != null) {
            return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 17).accessFunc(17, new Object[0], this);
        }

        return crashFlag;
    }

    public void setCrashFlag(boolean crashFlag) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 18) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 18).accessFunc(18, new Object[]{new Byte(crashFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.crashFlag = crashFlag;
    }

    public int getUBTActionTagKeyIdRN() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 19) != null) {
            return (Integer) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 19).accessFunc(19, new Object[0], this);
        }

        return ubtActionTagKeyIdRN;
    }

    public void setUBTDebugMode(boolean isDebug) {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 20) != null) {
            ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 20).accessFunc(20, new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Writes the flag both to the shared config as "1"/"0" and to the local needDebugLog
        // field.
        DispatcherContext.getInstance().updateConfig("UBTDEBUG", isDebug ? "1" : "0");
        setNeedDebugLog(isDebug);
    }

    public boolean getUBTDebugMode() {
        if (ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 21) != null) {
            return (Boolean) ASMUtils.getInterface("fb344d667d23db4992a171399ea3edbb", 21).accessFunc(21, new Object[0], this);
        }

        // Reads the shared config, not needDebugLog, and defaults to 0 when the key is missing. So
        // setNeedDebugLog(true) alone leaves this false unless the config already holds 1.
        return DispatcherContext.getInstance().getConfigInt("UBTDEBUG", 0) == 1;
    }

    public void setDataCorrelation(UBTContextCorrelation dataCorrelation) {
        // A null argument is ignored, so the previous correlation type stays in place.
        if (dataCorrelation != null) {
            this.dataCorrelation = dataCorrelation;
        }
    }

    public UBTContextCorrelation getDataCorrelation() {
        return dataCorrelation;
    }
}
