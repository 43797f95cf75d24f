/*
 * Keeps a weight for each server IP, picks the IP and port for each request task, and updates the
 * weights from connect tests and from task results. A higher weight means the IP is preferred: a
 * measured connect gives 100 plus whatever is left of the 3000 ms timeout, a failed one gives 0,
 * and task reports move an IP between 0, 5 and 105. refreshIPWeightByConnect first drops IPs
 * absent from both given lists. It then either sets oversea weights at once or queues a
 * WeightCalcRunnable on a single background thread, whose results replace the map's key set and
 * set the finished flag that getIPForTask checks. A ticket counter stops older calculations once a
 * newer refresh starts. Each method with a body, apart from the constructors, first asks
 * ASMUtils.getInterface for an entry under its own index and, when one is returned, hands the call
 * to its accessFunc and skips the body.
 */
package ctrip.business.ipstrategyv2;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IPWeightManager {
    private static volatile IPWeightManager instance;
    /**
     * Read by caller threads and written by the calculation thread, hence a concurrent map; keys
     * are IP strings and values are the current weights that getHighestWeightIP ranks.
     */
    private Map<String, Integer> ipWeightMap = new ConcurrentHashMap();
    /**
     * Last port handed out by getPortForTask; -1 is in no port list, so the first call starts at
     * the list's first entry.
     */
    private int currentPort = -1;
    /**
     * Weight levels: 0 means unreachable, 5 is set after a task failure other than connection or
     * serialization, 100 is the starting weight from init, and 105 is where a recovered IP
     * returns; reportTaskResult writes the literals 0, 5 and 105 that match these.
     */
    private static final int WEIGHT_LOWEST = 0;
    private static final int WEIGHT_NOT_VERY_GOD = 5;
    private static final int WEIGHT_NORMAL = 100;
    private static final int WEIGHT_AVAILABLE = 105;
    /**
     * Port and timeout in ms for doConnectTest; the timeout also sets the scale of measured
     * weights, which land around 100 to 3100.
     */
    private static int DEFAULT_CONNECT_TEST_PORT = 443;
    private static int DEFAULT_CONNECT_TEST_TIMEOUT = 3000;
    /**
     * One thread, so calculations run one after another in submit order.
     */
    private ExecutorService weightCalcExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set once a calculation or oversea reset has merged weights; until then getIPForTask may
     * serve a default server IP instead.
     */
    private volatile boolean ipweightCalcFinished = false;
    /**
     * Raised for each queued calculation; a WeightCalcRunnable whose ticket no longer equals this
     * value stops at its next checkTicket.
     */
    private volatile long currentWeightTicket = 0;

    /**
     * Lazily creates the single instance; the method is synchronized so two first callers cannot
     * build two.
     */
    public static synchronized IPWeightManager getInstance() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 1) != null) {
            return (IPWeightManager) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new IPWeightManager();
        }
        return instance;
    }

    private IPWeightManager() {
    }

    /**
     * Seeds the map without removing existing keys. A plain IP starts at 100, while an Akamai IP,
     * when Akamai is enabled, starts at 3105 (105 + 3000), above any measured connect weight, so
     * it wins until tests or reports change it. A null or empty list throws.
     */
    public void init(List<String> originIPList) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 2) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 2).accessFunc(2, new Object[]{originIPList}, this);
        } else if (originIPList == null || originIPList.isEmpty()) {
            throw new RuntimeException("origin List must not EMPTY");
        } else {
            for (String ip : originIPList) {
                if (!AkamaiManager.isAkamaiEnable() || !AkamaiManager.isAkamaiIP(ip)) {
                    this.ipWeightMap.put(ip, WEIGHT_NORMAL);
                } else {
                    this.ipWeightMap.put(ip, WEIGHT_AVAILABLE + DEFAULT_CONNECT_TEST_TIMEOUT);
                }
            }
        }
    }

    String getTimeZoneIP() {
        return ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 3) != null ? (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 3).accessFunc(3, new Object[0], this) : TimeZoneIPManager.INSTANCE().getIPByCurrentTimeZone();
    }

    String getCarrierIP() {
        return ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 4) != null ? (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 4).accessFunc(4, new Object[0], this) : TimeZoneIPManager.INSTANCE().getIPByCurrentCarrier();
    }

    String getChinaTelecomIP() {
        return ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 5) != null ? (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 5).accessFunc(5, new Object[0], this) : TimeZoneIPManager.INSTANCE().getIPChinaTelecom();
    }

    /**
     * Chooses the fallback source by network and time zone. On WIFI while isCurrentTimeZoneInChian
     * holds it uses the China Telecom IP, and on any other network in that case the carrier IP.
     * Whenever that check fails it uses the time-zone IP.
     */
    String getDefaultServerIP() {
        return ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 6) != null ? (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 6).accessFunc(6, new Object[0], this) : StringUtil.equalsIgnoreCase("WIFI", NetworkStateUtil.getNetworkTypeInfo()) ? CtripTime.isCurrentTimeZoneInChian() ? getChinaTelecomIP() : getTimeZoneIP() : CtripTime.isCurrentTimeZoneInChian() ? getCarrierIP() : getTimeZoneIP();
    }

    /**
     * Returns one IP picked uniformly at random among those sharing the highest weight, e.g.
     * weights {a:3105, b:3105, c:100} yield a or b with equal odds; on an empty map nextInt(0)
     * throws IllegalArgumentException.
     */
    String getHighestWeightIP() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 7) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 7).accessFunc(7, new Object[0], this);
        }
        List<String> highestWeightIPList = new ArrayList<>();
        // Starting at -1 lets the first entry with weight 0 or more start the list.
        int highestWeight = -1;
        logAllIPAndWeightIfNeed();
        for (Map.Entry<String, Integer> entry : this.ipWeightMap.entrySet()) {
            if (entry.getValue().intValue() > highestWeight) {
                highestWeight = entry.getValue().intValue();
                highestWeightIPList.clear();
                highestWeightIPList.add(entry.getKey());
            } else if (entry.getValue().intValue() == highestWeight) {
                highestWeightIPList.add(entry.getKey());
            }
        }
        return highestWeightIPList.get(new Random().nextInt(highestWeightIPList.size()));
    }

    /**
     * In production, while no calculation has finished and useDefaultIPV2 is on, this returns the
     * default server IP; an empty result, or any call after the first merge, falls back to the
     * highest-weight IP. Other environments read the IP from the test config by business code,
     * passing null when task is null.
     */
    public String getIPForTask(Task task) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 8) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 8).accessFunc(8, new Object[]{task}, this);
        }
        String fallbackIP = "";
        if (Env.isProductEnv()) {
            if (!this.ipweightCalcFinished && CommConfig.useDefaultIPV2()) {
                fallbackIP = getDefaultServerIP();
                CommLogUtil.e("SOTPConnection", "getDefaultServerIP:" + fallbackIP);
            }
            return TextUtils.isEmpty(fallbackIP) ? getHighestWeightIP() : fallbackIP;
        } else if (Env.isBaolei()) {
            return CommConfig.getInstance().getSotpTestConfig().getSpecialIP(task != null ? task.getBusinessCode() : null);
        } else {
            return CommConfig.getInstance().getSotpTestConfig().getTestIP(task != null ? task.getBusinessCode() : null);
        }
    }

    /**
     * In production this rotates through asyncSocketPorts on each call: with ports [443, 80, 8080]
     * and currentPort 80, index 1 gives 8080, and from 8080 (3 % 3 = 0) it wraps to 443. A
     * currentPort missing from the list restarts at index 0, and an empty list makes get(0) throw.
     */
    public int getPortForTask(Task task) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 9) != null) {
            return ((Integer) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 9).accessFunc(9, new Object[]{task}, this)).intValue();
        } else if (Env.isProductEnv()) {
            List<Integer> ports = CommConfig.getInstance().asyncSocketPorts;
            int index = ports.indexOf(Integer.valueOf(this.currentPort));
            if (index == -1) {
                this.currentPort = ports.get(0).intValue();
            } else {
                this.currentPort = ports.get((index + 1) % ports.size()).intValue();
            }
            return this.currentPort;
        } else if (Env.isBaolei()) {
            return CommConfig.getInstance().getSotpTestConfig().getSpecialPort(task != null ? task.getBusinessCode() : null);
        } else {
            return CommConfig.getInstance().getSotpTestConfig().getTestPort(task != null ? task.getBusinessCode() : null);
        }
    }

    /**
     * Maps a task outcome to a new weight for a known IP. A connection failure sets 0, success
     * lifts a weight of 5 or less back to 105 and leaves higher ones alone, a serialization
     * failure leaves it unchanged, and any other failure sets 5. Every failure is also reported to
     * TimeZoneIPManager, even for IPs not in the map.
     */
    public void reportTaskResult(String ip, int port, TaskFailEnum failType) {
        int nextWeight;
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 10) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 10).accessFunc(10, new Object[]{ip, new Integer(port), failType}, this);
            return;
        }
        if (TaskFailEnum.NO_FAIL != failType) {
            TimeZoneIPManager.INSTANCE().reportIPError(ip);
        }
        // IPs not in the map are never added here, so their reports change no weight.
        if (this.ipWeightMap.containsKey(ip)) {
            int currentWeight = this.ipWeightMap.get(ip).intValue();
            if (TaskFailEnum.CONNECTION_FAIL == failType) {
                nextWeight = 0;
            } else if (TaskFailEnum.NO_FAIL == failType) {
                if (currentWeight <= 5) {
                    nextWeight = 105;
                } else {
                    nextWeight = -1;
                }
            } else if (TaskFailEnum.SERIALIZE_REQUEST_FAIL == failType) {
                nextWeight = -1;
            } else {
                nextWeight = 5;
            }
            // -1 keeps the current weight
            if (nextWeight != -1) {
                // Only a real change writes the map and fires the weight callback.
                this.ipWeightMap.put(ip, Integer.valueOf(nextWeight));
                notifyWeightChagne();
            }
            logAllIPAndWeightIfNeed();
        }
    }

    boolean isAkamaiIP(String ip) {
        return ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 11) != null ? ((Boolean) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 11).accessFunc(11, new Object[]{ip}, this)).booleanValue() : AkamaiManager.isAkamaiIP(ip);
    }

    /**
     * Returns the live map itself, so changes made by the caller alter the weights used for
     * selection.
     */
    public Map<String, Integer> getIpWeightMap() {
        return ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 12) != null ? (Map) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 12).accessFunc(12, new Object[0], this) : this.ipWeightMap;
    }

    /**
     * Fired after a weight change from a task report, a merged calculation or an oversea reset;
     * for calculations it runs on the executor thread.
     */
    public interface WeightChangeCallback {
        void onWeightChange();
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and null clears it.
     */
    private WeightChangeCallback weightChangeCallback;

    public void setWeightChangeCallback(WeightChangeCallback callback) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 13) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 13).accessFunc(13, new Object[]{callback}, this);
        } else {
            this.weightChangeCallback = callback;
        }
    }

    /**
     * Measures weights for one refresh into its own map and merges them into ipWeightMap only if
     * no newer refresh has started meanwhile.
     */
    private class WeightCalcRunnable implements Runnable {
        final boolean isOversea;
        final List<String> priorIPList;
        /**
         * Collects results so the shared map is touched only after every connect test has
         * finished.
         */
        private Map<String, Integer> ipWeightMapTmp = new HashMap();
        final List<String> alternateIPList;
        /**
         * The value of currentWeightTicket when this runnable was queued.
         */
        final long ticket;

        public WeightCalcRunnable(List<String> priorList, List<String> alterList, boolean _isOversea, long _ticket) {
            this.priorIPList = priorList;
            this.alternateIPList = alterList;
            this.isOversea = _isOversea;
            this.ticket = _ticket;
        }

        /**
         * Each connect test can block up to 3000 ms, so the ticket is checked before every test to
         * drop the work once a newer refresh bumps the counter. The resulting exception lands in
         * the catch, which skips both the merge and the completion log.
         */
        @Override
        public void run() {
            if (ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 1) != null) {
                ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 1).accessFunc(1, new Object[0], this);
                return;
            }
            try {
                checkTicket();
                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("prior", this.priorIPList == null ? "" : StringUtil.join(this.priorIPList.toArray(), ","));
                extraInfo.put("alternate", this.alternateIPList == null ? "" : StringUtil.join(this.alternateIPList.toArray(), ","));
                LogUtil.logMonitor("o_network_weight_start", 1, extraInfo);
                boolean isPriorAvailable = false;
                // Any prior IP with weight above 0 counts as reachable, which decides below
                // whether alternates are tested.
                for (String ip : this.priorIPList) {
                    checkTicket();
                    int weight = IPWeightManager.this.doConnectTest(ip);
                    this.ipWeightMapTmp.put(ip, Integer.valueOf(weight));
                    if (weight > 0) {
                        isPriorAvailable = true;
                    }
                }
                // With useDefaultIPV2 the alternates are not used; each default total server IP
                // not already tested is added at weight 0, so it stays selectable but never ranks
                // above a reachable IP.
                if (CommConfig.useDefaultIPV2()) {
                    List<String> extList = this.isOversea ? IPListManager.getInstance().getDefaultOverseaTotalServerIPList() : IPListManager.getInstance().getDefaultGlobalTotalServerIPList();
                    if (extList != null) {
                        for (String ip : extList) {
                            if (!this.ipWeightMapTmp.containsKey(ip)) {
                                this.ipWeightMapTmp.put(ip, 0);
                            }
                        }
                    }
                } else if (!isPriorAvailable || this.isOversea) {
                    // Oversea runs, and runs where no prior IP was reachable, connect-test every
                    // alternate.
                    for (String ip : this.alternateIPList) {
                        checkTicket();
                        this.ipWeightMapTmp.put(ip, Integer.valueOf(IPWeightManager.this.doConnectTest(ip)));
                    }
                } else {
                    // Otherwise alternates are kept at 0 without testing, so reachable prior IPs
                    // always rank above them.
                    for (String ip : this.alternateIPList) {
                        this.ipWeightMapTmp.put(ip, 0);
                    }
                }
                // The merge makes the shared keys match the measured ones. Keys found only in the
                // live map are collected first, then all results are written, then those old keys
                // are removed; e.g. live {a,b} and results {b,c} end as {b,c}.
                if (this.ipWeightMapTmp != null && !this.ipWeightMapTmp.isEmpty()) {
                    Set<String> removeIPSet = new HashSet<>(IPWeightManager.this.ipWeightMap.keySet());
                    removeIPSet.removeAll(this.ipWeightMapTmp.keySet());
                    IPWeightManager.this.ipWeightMap.putAll(this.ipWeightMapTmp);
                    IPWeightManager.this.ipWeightMap.keySet().removeAll(removeIPSet);
                    this.ipWeightMapTmp.clear();
                    // The finished flag is set only when something was merged, so an empty result
                    // leaves getIPForTask on the default-IP path.
                    IPWeightManager.this.notifyWeightCalcFinished();
                    IPWeightManager.this.notifyWeightChagne();
                }
                // Logs the outcome even when nothing was merged.
                IPWeightManager.this.recordWeightCompleted();
            } catch (Exception e) {
                e.printStackTrace();
                CommLogUtil.e("IPStrategyV2", "weight calc error:" + e.getMessage());
            }
        }

        // aborts a calculation that a newer refresh has superseded
        private void checkTicket() {
            if (ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 2) != null) {
                ASMUtils.getInterface("b67da1e8456d490235b0f109c9d84c1e", 2).accessFunc(2, new Object[0], this);
            } else if (this.ticket != IPWeightManager.this.currentWeightTicket) {
                CommLogUtil.e("IPStrategyV2", "checkTicket wrong");
                throw new IllegalArgumentException("current runnable ticket wrong, stop right now!");
            }
        }
    }

    /**
     * Sets oversea weights synchronously, without connect tests. Each default oversea IP starts at
     * 0, then overseaList entries get listSize + 105 - index: for three entries the first gets
     * 108, the second 107 and the third 106, all above the 105 recovery level. Writing from the
     * end means a duplicate keeps its earliest, highest weight; retainAll then drops every IP
     * outside these two sets.
     */
    private void resetOverseaListWeight(List<String> priorList, List<String> overseaList) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 15) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 15).accessFunc(15, new Object[]{priorList, overseaList}, this);
        } else if (overseaList != null) {
            int listSize = overseaList.size();
            Map<String, Integer> nextIpWeight = new HashMap<>();
            List<String> defaultOverseaTotalServerIPList = IPListManager.getInstance().getDefaultOverseaTotalServerIPList();
            if (defaultOverseaTotalServerIPList != null) {
                for (String ip : defaultOverseaTotalServerIPList) {
                    nextIpWeight.put(ip, 0);
                }
            }
            for (int index = listSize - 1; index >= 0; index--) {
                nextIpWeight.put(overseaList.get(index), Integer.valueOf(listSize + 105 + (-index)));
            }
            this.ipWeightMap.putAll(nextIpWeight);
            this.ipWeightMap.keySet().retainAll(nextIpWeight.keySet());
        }
    }

    /**
     * Nothing in this class sets the flag back to false, so after the first merge getIPForTask
     * never takes the default-IP path again.
     */
    private void notifyWeightCalcFinished() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 16) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 16).accessFunc(16, new Object[0], this);
        } else {
            this.ipweightCalcFinished = true;
        }
    }

    /**
     * Does nothing when not forced, useDefaultIPV2 is on and the refresh is oversea. Otherwise IPs
     * absent from both lists are dropped first. A non-oversea refresh, or an oversea one without
     * useOverseaIPV2, then queues a background calculation; an oversea refresh with useOverseaIPV2
     * resets weights at once.
     */
    public void refreshIPWeightByConnect(List<String> priorList, List<String> alternateList, boolean isOversea, boolean forceConnect) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 14) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 14).accessFunc(14, new Object[]{priorList, alternateList, new Byte(isOversea ? (byte) 1 : 0), new Byte(forceConnect ? (byte) 1 : 0)}, this);
        } else if (!forceConnect && CommConfig.useDefaultIPV2() && isOversea) {
        } else {
            if (CommLogUtil.isLogOpen()) {
                StringBuilder builder = new StringBuilder();
                for (String ip : priorList) {
                    builder.append(ip + "==");
                }
                StringBuilder builder2 = new StringBuilder();
                for (String ip : alternateList) {
                    builder2.append(ip + "==");
                }
                CommLogUtil.e("IPStrategyV2", "refreshIPWeightByConnect: preferIPList:" + builder.toString() + ", extIPList:" + builder2.toString() + ", checkAll:" + isOversea);
            }
            offlineIPIfNeed(priorList, alternateList);
            if (!isOversea || !CommConfig.useOverseaIPV2()) {
                // Bumping the ticket before submit makes any queued or running older calculation
                // abort at its next check.
                this.currentWeightTicket++;
                // For oversea refreshes the lists swap roles, so the alternate list is tested
                // first and the prior list serves as the alternates.
                this.weightCalcExecutor.submit(new WeightCalcRunnable(isOversea ? alternateList : priorList, isOversea ? priorList : alternateList, isOversea, this.currentWeightTicket));
            } else {
                resetOverseaListWeight(priorList, alternateList);
                notifyWeightCalcFinished();
                notifyWeightChagne();
            }
            logAllIPAndWeightIfNeed();
        }
    }

    /**
     * Removes any mapped IP found in neither list; when both lists are empty nothing is removed,
     * so an empty refresh cannot clear the map. The concurrent map's key set permits removal while
     * iterating.
     */
    private void offlineIPIfNeed(List<String> priorList, List<String> alternateList) {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 17) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 17).accessFunc(17, new Object[]{priorList, alternateList}, this);
            return;
        }
        List<String> validList = new ArrayList<>();
        validList.addAll(priorList);
        validList.addAll(alternateList);
        if (!validList.isEmpty()) {
            logAllIPAndWeightIfNeed();
            for (String ip : this.ipWeightMap.keySet()) {
                if (ip != null && !validList.contains(ip)) {
                    this.ipWeightMap.remove(ip);
                    CommLogUtil.e("IPStrategyV2-offline", "offline:" + ip);
                }
            }
            logAllIPAndWeightIfNeed();
        }
    }

    private void notifyWeightChagne() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 18) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Copies the field to a local first, so a concurrent setWeightChangeCallback(null) cannot
        // clear it between the null check and the call.
        WeightChangeCallback callback = this.weightChangeCallback;
        if (callback != null) {
            callback.onWeightChange();
        }
    }

    /**
     * Returns a weight from a TCP connect to port 443: 3000 minus the elapsed milliseconds, plus
     * 100. For example, a 200 ms connect gives 2900, and any exception, including a timeout, gives
     * 0. An Akamai IP that connects while Akamai is enabled gets 3105 whatever the time taken.
     */
    private int doConnectTest(String ip) {
        int weight;
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 19) != null) {
            return ((Integer) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 19).accessFunc(19, new Object[]{ip}, this)).intValue();
        }
        Socket socket = new Socket();
        try {
            long start = System.currentTimeMillis();
            socket.connect(new InetSocketAddress(ip, DEFAULT_CONNECT_TEST_PORT), DEFAULT_CONNECT_TEST_TIMEOUT);
            long use = System.currentTimeMillis() - start;
            // A negative span means the wall clock moved back; it is treated as a full timeout,
            // which gives weight 100.
            if (use < 0) {
                use = (long) DEFAULT_CONNECT_TEST_TIMEOUT;
            }
            weight = (int) ((((long) DEFAULT_CONNECT_TEST_TIMEOUT) - use) + 100);
            if (AkamaiManager.isAkamaiEnable() && AkamaiManager.isAkamaiIP(ip)) {
                weight = WEIGHT_AVAILABLE + DEFAULT_CONNECT_TEST_TIMEOUT;
            }
            // A failed close leaves the weight already computed unchanged.
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            CommLogUtil.e("IPStrategyV2", "connection exception:" + e.getMessage());
            weight = 0;
        }
        return weight;
    }

    /**
     * Reports to the monitor how many IPs have a weight above 0, together with every IP and its
     * weight as strings.
     */
    private void recordWeightCompleted() {
        int availableIPCount;
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 20) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 20).accessFunc(20, new Object[0], this);
            return;
        }
        Map<String, String> ipWeights = new HashMap<>();
        if (this.ipWeightMap != null) {
            availableIPCount = 0;
            for (Map.Entry<String, Integer> entry : this.ipWeightMap.entrySet()) {
                ipWeights.put(entry.getKey(), entry.getValue() + "");
                if (entry.getValue().intValue() > 0) {
                    availableIPCount++;
                }
            }
        } else {
            availableIPCount = 0;
        }
        logAllIPAndWeightIfNeed();
        LogUtil.logMonitor("o_network_weight_complete", availableIPCount, ipWeights);
    }

    /**
     * Builds text such as ip:a, weight:3105 | ip:b, weight:0 | in map iteration order; an empty
     * map yields an empty string.
     */
    public String getCurrentWeightLogParams() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 21) != null) {
            return (String) ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 21).accessFunc(21, new Object[0], this);
        }
        StringBuilder sb = new StringBuilder();
        if (this.ipWeightMap != null) {
            for (Map.Entry<String, Integer> entry : this.ipWeightMap.entrySet()) {
                sb.append("ip:" + entry.getKey() + ", weight:" + entry.getValue() + " | ");
            }
        }
        return sb.toString();
    }

    /**
     * Builds the weight text only when logging is open, so the string work is skipped otherwise.
     */
    private void logAllIPAndWeightIfNeed() {
        if (ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 22) != null) {
            ASMUtils.getInterface("49b8674a48b92c3abaeb6ebbb795f61a", 22).accessFunc(22, new Object[0], this);
        } else if (CommLogUtil.isLogOpen()) {
            CommLogUtil.e("IPStrategyV2", "current weights:" + getCurrentWeightLogParams());
        }
    }
}
