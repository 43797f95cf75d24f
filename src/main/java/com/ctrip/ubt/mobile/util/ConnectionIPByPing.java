/*
 * Keeps the server address list read from the config key "IP_LIST", pings each host in the
 * background, turns latency into a weight from 0 to 2000, and orders the addresses by weight,
 * highest first. getConfigServerIPList fills ipList. refreshIPByPing, at most once per two
 * minutes, hands UBTThreadPool a task that pings every host, feeds results to reportIP and then
 * calls sortedPingIpList. getSortedPingIpList returns that order, or the raw config list while no
 * weights exist. A single instance held by an enum constant owns all three collections, and each
 * method first forwards to an ASMUtils interface when one is available.
 */
package com.ctrip.ubt.mobile.util;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责管理服务器IP,根据ping延迟获得各个IP的权重weight
 */

public class ConnectionIPByPing {

    //requested IP list
    private ArrayList<String> ipList;
    //IP weight map
    private ConcurrentHashMap<String, Integer> ipWeight;
    //IP list sorted by ping weight
    private List<String> sortPingIPList;

    /**
     * Time of the last accepted refresh; starting at 0 lets the first call pass the two-minute
     * check.
     */
    private long lastRefreshIPTimestamp = 0;

    private static final String LOG_TAG = "UBTMobileAgent-" + ConnectionIPByPing.class.getSimpleName();


    private ConnectionIPByPing() {
        this.ipWeight = new ConcurrentHashMap<String, Integer>();
        this.ipList = new ArrayList<String>();
        this.sortPingIPList = new ArrayList<String>(8);
    }

    /**
     * The enum constant is created once when the enum class initialises, which gives a single
     * shared instance without explicit locking.
     */
    private enum InstanceEnum {
        ConnectionIPWeight(new ConnectionIPByPing());
        private  ConnectionIPByPing instance = null;
        InstanceEnum(ConnectionIPByPing value) {
            this.instance = value;
        }
    }

    public static ConnectionIPByPing getInstance() {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 1) != null) {
            return (ConnectionIPByPing) ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 1).accessFunc(1, new Object[]{}, null);
        }
        return InstanceEnum.ConnectionIPWeight.instance;
    }

    public synchronized void refreshIPByPing(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 2) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        try {
            // 2 * 60 * 1000 = 120000 ms. The timestamp is updated before the empty-list check, so
            // a call that finds no addresses still starts a new two-minute window.
            if (System.currentTimeMillis() - lastRefreshIPTimestamp < 2 * 60 * 1000) {
                return;
            } else {
                lastRefreshIPTimestamp = System.currentTimeMillis();
                if (ipList.isEmpty()) {
                    return;
                }

                // Pinging runs on a pool thread; the synchronized lock covers only this scheduling
                // step, not the task itself.
                UBTThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("a99ec8789267171b7f6bbab751620b7a", 1) != null) {
                            ASMUtils.getInterface("a99ec8789267171b7f6bbab751620b7a", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        for (String serverIp : ipList) {

                            // Only the host part is pinged, so "host:8080" becomes "host".
                            String hostName = serverIp.split(":")[0];
                            new HostPinger(new HostPinger.HostPingFinishedListener() {
                                @Override
                                public void onHostPingFinished(String hostName, float l) {
                                    if (ASMUtils.getInterface("efa2692c8b6ee29f62ca5897da58fbfa", 1) != null) {
                                        ASMUtils.getInterface("efa2692c8b6ee29f62ca5897da58fbfa", 1).accessFunc(1, new Object[]{hostName, new Float(l)}, this);
                                        return;
                                    }
                                    // A latency l > 0 maps to round(2000 - l), for example 120.4
                                    // gives 1880; l <= 0 gives 0. Latencies above 2000 give
                                    // negative weights, which reportIP clamps to 0.
                                    int weight = 0;
                                    if (l > 0) {
                                        weight = Math.round(2000f - l);
                                    }
                                    reportIP(hostName, weight);
                                }
                            }).pingHost(hostName);
                        }

                        // Runs after a ping has been started for every host in ipList.
                        sortedPingIpList();
                    }
                });

            }
        } catch (Throwable t) {
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }

    }

    /**
     * 上报服务IP
     *
     * @param ip
     * @param weight
     */
    public void reportIP(String ip, int weight) {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 3) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 3).accessFunc(3, new Object[]{ip, new Integer(weight)}, this);
            return;
        }
        if (ipList.isEmpty()) {
            return;
        }
        for (String serverIp : ipList) {
            // An entry matches either exactly or by its host part, so one host name updates every
            // configured port of that host.
            if (serverIp.equals(ip) || serverIp.split(":")[0].equals(ip)) {
                // Weights are clamped to the range 0..2000 before being stored.
                if (weight > 2000) {
                    weight = 2000;
                }
                if (weight < 0) {
                    weight = 0;
                }
                // The weight is stored under the full config entry, not under the pinged host
                // name.
                ipWeight.put(serverIp, weight);
            }
        }
    }

    /**
     * 从config获取配置的IP列表
     */
    public void getConfigServerIPList(){
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 4) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        try {
            //从config Client 获取IP列表
            String ips = DispatcherContext.getInstance().getConfigString("IP_LIST", "");
            if (ips == null || ips.trim().length() < 1) {
                LogCatUtil.e(LOG_TAG, "Not found the server ip address String.");
                return;
            }

            // Entries are split on commas without trimming, so " a" and "a" count as different;
            // exact duplicates are skipped, and entries are only ever added, never removed.
            for (String ip : ips.split(",")) {
                if (!ipList.contains(ip)) {
                    ipList.add(ip);
                }
            }
        } catch (Throwable t) {
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }
    }


    /**
     * 按权重排序的IP
     *
     */
    public  void sortedPingIpList() {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 5) != null) {
            ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        try {
            // With no weights yet, the previous sorted list is left unchanged.
            if (ipWeight == null || ipWeight.isEmpty()) {
                return;
            }
            //加载数据
            List<Map.Entry<String, Integer>> listData = new ArrayList<Map.Entry<String, Integer>>(ipWeight.entrySet());
            //按权重排序
            Collections.sort(listData, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    if (ASMUtils.getInterface("e542186f33bd373ada5666e2c3c20ea6", 1) != null) {
                        return (int) ASMUtils.getInterface("e542186f33bd373ada5666e2c3c20ea6", 1).accessFunc(1, new Object[]{o1, o2}, this);
                    }
                    // Sorts in descending order; with weights 1500 and 1880, 1880 comes first.
                    // Equal weights keep the map's iteration order.
                    return o2.getValue().compareTo(o1.getValue());
                }
            });
            //写入排序列表
            int i = 1;
            // The list is cleared and refilled in place, so callers holding the list returned by
            // getSortedPingIpList see the new order.
            sortPingIPList.clear();
            for (Map.Entry<String, Integer> entry : listData) {
                sortPingIPList.add(entry.getKey());
                LogCatUtil.d(LOG_TAG, i + " sorted ping ip:" + entry.getKey() + ";weight is:" + entry.getValue());
                i++;
            }

        } catch (Throwable t) {
            LogCatUtil.e("UBTMobileAgent", t.getMessage(), t);
        }
    }

    /**
     * 获取IP权重
     * @return 带权重IP列表
     */
    public  ConcurrentHashMap<String, Integer> getIPWeight() {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 6) != null) {
            return (ConcurrentHashMap<String, Integer>) ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 6).accessFunc(6, new Object[]{}, this);
        }
        // Returns the live shared map, not a copy.
        return getInstance().ipWeight;
    }

    /**
     * 获取根据ping权重排序的IP列表　或者config服务的IP列表
     */
    public  List<String> getSortedPingIpList() {
        if (ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 7) != null) {
            return (List<String>) ASMUtils.getInterface("f1e999a818e4756a2992f3aa24ec2246", 7).accessFunc(7, new Object[]{}, this);
        }
        // If nothing is sorted and no weights exist, the live config list is returned; if weights
        // exist but are not sorted yet, they are sorted now.
        if (sortPingIPList == null || sortPingIPList.isEmpty()) {
            if (ipWeight == null || ipWeight.isEmpty()) {
                return ipList;
            }
            sortedPingIpList();
        }
        return sortPingIPList;
    }

}
