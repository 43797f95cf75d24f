/*
 * Supplies the settings the upload pipeline reads: collector IP lists, IPv4 and IPv6 host names,
 * dispatch intervals per priority, batch, packet, user-data and queue size limits, and excluded
 * types. Most getters read a key from DispatcherContext's config with a hard-coded default. The
 * address getters fall back to a PRD or UAT constant, chosen by UBTMobileAgent's current
 * environment, when their key is empty. setInterval and setConfigForDevTest write into the same
 * DispatcherContext store, so later reads see the new values. Every method first asks ASMUtils for
 * a handler under this class key and its own index, and if one exists, returns what that handler
 * computes instead of running its body.
 */
package com.ctrip.ubt.mobilev2.common;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 配置管理
 */
public class ConfigManager {

    /**
     * Fallback collector endpoints, used only when the matching config key is empty; the PRD or
     * UAT variant is picked by the current environment.
     */
    private static final String DEFAULT_UAT_IPLIST = "10.2.47.219:8080,10.2.43.106:8080,10.2.43.0:8080";
    private static final String DEFAULT_PRD_IPLIST = "203.0.113.10:80,203.0.113.11:80,203.0.113.12:80,203.0.113.13:80,203.0.113.14:80";
    /**
     * Empty, so outside PRD getHostName returns an empty string unless TCP_HOST is configured.
     */
    private static final String DEFAULT_UAT_HOSTNAME = "";
    private static final String DEFAULT_PRD_HOSTNAME = "ubt-collector.example";
    /**
     * Both environments share the same IPv6 fallback host.
     */
    private static final String DEFAULT_UAT_IPV6_HOSTNAME = "ubt-collector-ipv6.example";
    private static final String DEFAULT_PRD_IPV6_HOSTNAME = "ubt-collector-ipv6.example";

    /**
     * Shown beside the vid in getConfigInfoForDev; no code in this class assigns it, so it reads
     * as 0 here.
     */
    private int newSolutionRandom = 0;

    /**
     * A handler for index 1 is called with a null target because the method is static; otherwise
     * the holder's single instance is returned.
     */
    public static ConfigManager getInstance() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 1) != null) {
            return (ConfigManager) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 1).accessFunc(1, new Object[0], null);
        }
        return ConfigManagerHolder.INSTANCE;
    }

    /**
     * 获取 固化的 IP 列表
     *
     * @return IP 队列
     */
    public ArrayDeque<String> getIPList() {
        // This guard opens every method: a non-null interface for this key and index takes over
        // the call, and its result is returned as is.
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 2) != null) {
            return (ArrayDeque<String>) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 2).accessFunc(2, new Object[0], this);
        }
        // IP_LIST overrides the environment fallback whenever it is non-empty.
        String ipList = DispatcherContext.getInstance().getConfigString("IP_LIST", "");
        if (TextUtils.isEmpty(ipList)) {
            if (Environment.PRD == UBTMobileAgent.getInstance().getCurrentEnv()) {
                ipList = DEFAULT_PRD_IPLIST;
            } else {
                ipList = DEFAULT_UAT_IPLIST;
            }
        }
        // Splitting on commas and passing the items through a HashSet removes duplicates but loses
        // config order, e.g. "a:1,b:2,a:1" yields two entries in hash order. Empty items between
        // commas survive as empty strings, while trailing ones are dropped by split.
        String[] array = ipList.split(",");
        HashSet<String> hashSet = new HashSet<>(Arrays.asList(array));
        // Capacity is one more than the number of unique entries; a new deque is built on each
        // call, so polling from it does not affect later calls.
        ArrayDeque<String> arrayDeque = new ArrayDeque<>(hashSet.size() + 1);
        arrayDeque.addAll(hashSet);
        return arrayDeque;
    }

    /**
     * 获取 固化的 hostName
     *
     * @return hostName
     */
    public String getHostName() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 3) != null) {
            return (String) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 3).accessFunc(3, new Object[0], this);
        }
        // TCP_HOST overrides the environment default whenever it is non-empty.
        String defaultHostName = DispatcherContext.getInstance().getConfigString("TCP_HOST", "");
        if (TextUtils.isEmpty(defaultHostName)) {
            if (Environment.PRD == UBTMobileAgent.getInstance().getCurrentEnv()) {
                defaultHostName = DEFAULT_PRD_HOSTNAME;
            } else {
                defaultHostName = DEFAULT_UAT_HOSTNAME;
            }
        }
        // Outside PRD with no TCP_HOST the UAT fallback is empty, so an empty string comes back.
        if (TextUtils.isEmpty(defaultHostName)) {
            return "";
        } else {
            return defaultHostName;
        }
    }

    /**
     * 获取 固化的 hostName
     *
     * @return hostName
     */
    public String getIPV6HostName() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 4) != null) {
            return (String) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 4).accessFunc(4, new Object[0], this);
        }
        // Only TCP_HOST_IPV6 can change the result, since both environment fallbacks are the same
        // host.
        String defaultHostName = DispatcherContext.getInstance().getConfigString("TCP_HOST_IPV6", "");
        if (TextUtils.isEmpty(defaultHostName)) {
            if (Environment.PRD == UBTMobileAgent.getInstance().getCurrentEnv()) {
                defaultHostName = DEFAULT_PRD_IPV6_HOSTNAME;
            } else {
                defaultHostName = DEFAULT_UAT_IPV6_HOSTNAME;
            }
        }
        if (TextUtils.isEmpty(defaultHostName)) {
            return "";
        } else {
            return defaultHostName;
        }
    }

    /**
     * 获取 上报数据的 时间间隔
     *
     * @param type 数据类型
     * @return 时间间隔
     */
    public int getInterval(UBTPriorityType type) {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 6) != null) {
            return (int) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 6).accessFunc(6, new Object[]{type}, this);
        }
        // Priorities other than the two handled ordinals keep 0.
        int time = 0;
        // Switches on the enum ordinal, so the mapping follows UBTPriorityType's declaration
        // order: ordinal 0 reads DISPATCH_PERIOD_REALTIME (default 200), ordinal 1 reads
        // DISPATCH_PERIOD (default 10000). A null type throws NullPointerException.
        switch (type.ordinal()) {
            case 0:
                time = DispatcherContext.getInstance().getConfigInt("DISPATCH_PERIOD_REALTIME", 200);
                break;
            case 1:
                time = DispatcherContext.getInstance().getConfigInt("DISPATCH_PERIOD", 10000);
                break;
            default:
                break;
        }
        return time;
    }

    public void setInterval(int time, UBTPriorityType type) {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 7) != null) {
            ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 7).accessFunc(7, new Object[]{time, type}, this);
            return;
        }
        // Zero or negative times are ignored. A positive value is stored as its decimal string,
        // e.g. 500 becomes "500", under the same key getInterval reads for that ordinal; other
        // ordinals are dropped.
        if (time > 0) {
            switch (type.ordinal()) {
                case 0:
                    DispatcherContext.getInstance().updateConfig("DISPATCH_PERIOD_REALTIME", time + "");
                    break;

                case 1:
                    DispatcherContext.getInstance().updateConfig("DISPATCH_PERIOD", time + "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取 每次 上传的 数据 量
     *
     * @return 数据 量
     */
    public int getMaxQueryCount() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 8) != null) {
            return (int) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 8).accessFunc(8, new Object[0], this);
        }
        // Defaults to 400 when DISPATCH_DEQUEUE_SIZE is unset.
        return DispatcherContext.getInstance().getConfigInt("DISPATCH_DEQUEUE_SIZE", 400);
    }

    /**
     * 限制 每个 Packet 的 长度
     *
     * @return Packet 限制 长度
     */
    public int getMaxPacketLength() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 9) != null) {
            return (int) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 9).accessFunc(9, new Object[0], this);
        }
        // Defaults to 400 * 1024 = 409600 when DISPATCH_PACKET_MAX_LENGTH is unset.
        return DispatcherContext.getInstance().getConfigInt("DISPATCH_PACKET_MAX_LENGTH", 400 * 1024);
    }

    public int getUserDataMaxLength() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 10) != null) {
            return (int) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 10).accessFunc(10, new Object[0], this);
        }
        // Defaults to 20 * 1024 = 20480 when USER_MAX_LENGTH is unset.
        return DispatcherContext.getInstance().getConfigInt("USER_MAX_LENGTH", 20 * 1024);
    }

    public boolean isEnable(String name) {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 11) != null) {
            return (boolean) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 11).accessFunc(11, new Object[]{name}, this);
        }
        // Without a handler every name is reported as disabled, and the argument is not read.
        return false;
    }

    /**
     * 获取 需要排除的 类型
     *
     * @return 排除类型 列表
     */
    public String getQueryExcludeTypes() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 12) != null) {
            return (String) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 12).accessFunc(12, new Object[0], this);
        }
        // Returns the raw DISPATCH_EXCLUDE_TYPES string, which is empty when unset.
        return DispatcherContext.getInstance().getConfigString("DISPATCH_EXCLUDE_TYPES", "");
    }

    public int getDBCapacity() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 13) != null) {
            return (int) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 13).accessFunc(13, new Object[0], this);
        }
        // Defaults to 8000 when QUEUE_MAX_MESSAGE_SIZE is unset.
        return DispatcherContext.getInstance().getConfigInt("QUEUE_MAX_MESSAGE_SIZE", 8000);
    }

    public int getDBMaxFileSize() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 14) != null) {
            return (int) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 14).accessFunc(14, new Object[0], this);
        }
        // Defaults to 10 * 1024 * 1024 = 10485760 when QUEUE_MAX_FILE_SIZE is unset.
        return DispatcherContext.getInstance().getConfigInt("QUEUE_MAX_FILE_SIZE", 10 * 1024 * 1024);
    }

    public Map getConfigInfoForDev() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 15) != null) {
            return (Map) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 15).accessFunc(15, new Object[0], this);
        }
        // Builds a fresh map on each call. The vid is formatted with newSolutionRandom, e.g. vid
        // "abc" gives "abc (0)". Every config entry is then copied in after it, so a config key
        // named vid replaces that entry.
        Map<String, String> tmpMap = new HashMap<>();
        String vid = UBTMobileAgent.getInstance().getVid();
        tmpMap.put("vid", String.format("%s (%s)", vid, newSolutionRandom));
        tmpMap.putAll(DispatcherContext.getInstance().getAllConfig());
        return tmpMap;
    }

    public void setConfigForDevTest(Map<String, String> config) {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 16) != null) {
            ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 16).accessFunc(16, new Object[]{config}, this);
            return;
        }
        // Null or empty maps are ignored; otherwise the entries go into the shared config store,
        // and later getters return them.
        if (config != null && !config.isEmpty()) {
            DispatcherContext.getInstance().updateConfig(config);
        }
    }

    public boolean isNewSolution() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 5) != null) {
            return (boolean) ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 5).accessFunc(5, new Object[0], this);
        }
        // Returns true unless a handler overrides it.
        return true;
    }

    /**
     * 仅在存在补丁时转发调用，本身无其他逻辑
     */
    private void startUpdateConfig() {
        if (ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 17) != null) {
            ASMUtils.getInterface("f82ee2dbb598e315796bb5e42c3cdc95", 17).accessFunc(17, new Object[0], this);
            return;
        }

    }

    /**
     * The JVM creates INSTANCE once, when getInstance first touches this class, under
     * class-initialization locking.
     */
    private static class ConfigManagerHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }
}
