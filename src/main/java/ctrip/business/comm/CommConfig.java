/*
 * Central, process-wide configuration for the SOTP network layer: a lazily created singleton holds
 * pluggable providers (server IP list, switches, params, client ID, server-code actions, test
 * endpoints), a cache handler, fixed timeouts and port lists, plus static tables that decide per
 * service code whether a request body uses UTF-8 or GBK and whether it needs extra encryption.
 * Callers set providers through the setters, then call init, which requires the server IP provider
 * and hands it to IPListManager. Static helpers like useDefaultIPV2 and isNeedCtripEnc reach back
 * into the singleton's providers, so those must be set before those helpers are relied on. Every
 * method first checks ASMUtils for a replacement implementation and, when one is returned,
 * forwards the call to it and skips the local body.
 */
package ctrip.business.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.cache.CacheHandler;
import ctrip.business.cache.CachePolicy;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPListManager;
import ctrip.business.onload.OnLoadHandler;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each method follows the same shape: ASMUtils.getInterface is asked for this class key with a
 * per-method index; a non-null result gets accessFunc with the same index, the arguments packed in
 * an Object array and this (or null for static methods), and its result is returned instead of
 * running the body below.
 */
public class CommConfig {

    /**
     * Returned as the special IP by DefaultSOTPTestConfig.getSpecialIP for every service code.
     */
    public final static String MAIN_IP_SPECIAL_PRODUCT = "203.0.113.16";

    /**
     * Used as the SharedPreferences file name in loadDefaultServerIPList and
     * saveDefaultServerIPListV1, while the next constant is the key of the string set inside that
     * file.
     */
    private static final String kBusinessServerIPListKey = "comm_businessServerIPKey";
    private static final String kBusinessServerIPListValue = "comm_businessServerIPValue";

    /**
     * 未使用连接的保留时间
     */
    private static final int unusedKeepAliveTime = 45000;
    /**
     * Handed out unchanged by getReadTimeoutInterval; unlike the connect timeouts it does not vary
     * with network type.
     */
    private static final int readTimeout = 15000;
    /**
     * Wifi or 4G网络连接初始超时
     */
    private static final int connectTimeoutWIFI4G = 3000;
    /**
     * 其他网络连接初始超时
     */
    private static final int connectTimeoutOther = 5000;
    /**
     * The list references are final but the lists themselves are mutable ArrayLists, so any holder
     * of the singleton can add or remove ports at runtime.
     */
    public final List<Integer> shortPorts = new ArrayList<Integer>(Arrays.asList(995,8080,28749));
    public final List<Integer> asyncSocketPorts = new ArrayList<Integer>(Arrays.asList(443,80,8080));


    private IPListManager.ServerIPProvider serverIPProvider;
    private CacheHandler cacheHandler;

    private OnLoadHandler onLoadHandler;

    /**
     * Replaced only by setDefaultServerIP with a non-empty string, so it is never null or empty
     * through this class.
     */
    private String defaultServerIP = "203.0.113.27";
    /**
     * Built with Arrays.asList, so the default list is fixed-size: callers that add to or remove
     * from the list returned by getDefaultGlobalServerList get UnsupportedOperationException until
     * setDefaultServerList swaps in another list.
     */
    private List<String> defaultGlobalServerList = Arrays.asList("203.0.113.33", "203.0.113.20", "203.0.113.34",
      "203.0.113.11", "203.0.113.6", "203.0.113.18");
    private SOTPTestConfig sotpTestConfig;
    private SOTPClientIDProvider clientIDProvider;
    private SOTPSwitchProvider commConfigSource;
    private SOTPServerCodeActionPolcy serverCodeActionPolicy;
    private SOTPParamsProvider sotpParamsProvider;
    private Map<String, String> customerSotpHeader;
    /**
     * Static and non-final, so a change here alters the port that DefaultSOTPTestConfig reports
     * for both test and special endpoints.
     */
    static int httpsPort = 443;
    static int shortSslPort = 995;

    /**
     * Checked by isNeedUtf8Encode with an exact contains match after the prefix rules fail; it is
     * public and mutable, so entries can be added at runtime.
     */
    public static ArrayList<String> utf8EncodeBusinessCodeArr = new ArrayList<>(Arrays.asList("17000701", "15100201",
      "17000101", "15102001", "15100001", "15101301",
      "15101801", "15002701", "90300101", "15101401",
      "17300301", "15101301", "15100102", "15100202", "30300101",
      "30300201", "30300302", "30300401", "30300402", "30300403",
      "22004701", "30301501", "30300601", "17100101", "17101201", "15101201",
      "17101001", "15101001", "17100201", "15002101", "15002103", "17100202",
      "15003201", "17003201", "15002201", "17002201", "17300301","15000301",
      "17000301","95007401","90000801","90000601"));
    /**
     * First table consulted by isNeedCtripEnc; a code found here returns true without asking the
     * server IP provider.
     */
    public static ArrayList<String> ctripEncArr = new ArrayList<>(Arrays.asList("11000102", "11000801", "10400103", "10400202",
      "15100102", "15100202", "15002902", "17000101", "24000101", "24000301", "24000501", "31000301", "90101102",
      "31000701", "31000702", "95007701", "17100101", "17102601", "15102601", "17101201", "15101201",
      "17101001", "15101001", "17100201", "15002101", "95007801", "95007901", "95009201", "95008101", "95008201",
      "95008301", "95008401", "95008501", "95008601", "95008901", "95009101", "95009501", "95009601", "17000301","15000301",
      "15020104", "17020104", "15030101", "17030101","15101401",
      "17300301", "15101701", "15002103", "17100202",
      "15003201", "17003201", "15002201", "17002201", "17300301"));

    /**
     * Last table consulted by isNeedUtf8Encode, after the prefix rules and
     * utf8EncodeBusinessCodeArr.
     */
    public static ArrayList<String> utf8_flightServices = new ArrayList<>(Arrays.asList("10001501",
      "10001601", "10001701", "10001801", "10001901", "10200101", "10200301", "10200602", "10200701", "10400101",
      "10400202", "10400702", "10400801", "10400902", "10401002", "11000102", "11000601", "11000802", "11000901",
      "12200101", "13001201", "13001301", "13001401", "13001502", "13001701", "10002102", "10400103", "13006701",
      "13009301"));

    // singleton
    private static CommConfig commConfig;

    /**
     * Synchronized lazy initialisation, so concurrent first calls still produce one instance; the
     * static helpers below call this again on each use.
     */
    public static synchronized CommConfig getInstance() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 1) != null) {
            return (CommConfig) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 1).accessFunc(1, new Object[0], null);
        }
        if (commConfig == null)
            commConfig = new CommConfig();
        return commConfig;
    }

    /**
     * Switch provider stays null until set; useDefaultIPV2 and useOverseaIPV2 treat null as false.
     */
    public void setSOTPSwitchProvider(SOTPSwitchProvider commConfigSource) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 2) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 2).accessFunc(2, new Object[]{commConfigSource}, this);
            return;
        }
        this.commConfigSource = commConfigSource;
    }

    public void setServerCodeActionPolicy(SOTPServerCodeActionPolcy serverCodeActionPolicy) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 3) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 3).accessFunc(3, new Object[]{serverCodeActionPolicy}, this);
            return;
        }
        this.serverCodeActionPolicy = serverCodeActionPolicy;
    }

    public SOTPServerCodeActionPolcy getServerCodeActionPolicy() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 4) != null) {
            return (SOTPServerCodeActionPolcy) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 4).accessFunc(4, new Object[0], this);
        }
        return serverCodeActionPolicy;
    }


    public void setSotpParamsProvider(SOTPParamsProvider sotpParamsProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 5) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 5).accessFunc(5, new Object[]{sotpParamsProvider}, this);
            return;
        }
        this.sotpParamsProvider = sotpParamsProvider;
    }

    /**
     * Builds a new CacheHandler on every call, replacing any handler created earlier by
     * getCacheHandler or init, so a policy set after init still takes effect.
     */
    public void setCachePolicy(CachePolicy cachePolicy) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 6) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 6).accessFunc(6, new Object[]{cachePolicy}, this);
            return;
        }
        cacheHandler = new CacheHandler(cachePolicy);
    }

    /**
     * Falls back to a handler built with a null policy when none exists, so this never returns
     * null through the local body.
     */
    public CacheHandler getCacheHandler() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 7) != null) {
            return (CacheHandler) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 7).accessFunc(7, new Object[0], this);
        }
        if (cacheHandler == null) {
            cacheHandler = new CacheHandler(null);
        }
        return cacheHandler;
    }

    /**
     * Lazily installs DefaultSOTPTestConfig when no test config has been set; a later
     * setSotpTestConfig replaces it.
     */
    public SOTPTestConfig getSotpTestConfig() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 8) != null) {
            return (SOTPTestConfig) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 8).accessFunc(8, new Object[0], this);
        }
        if (sotpTestConfig == null) {
            sotpTestConfig = new DefaultSOTPTestConfig();
        }
        return sotpTestConfig;
    }


    public SOTPParamsProvider getSotpParamsProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 9) != null) {
            return (SOTPParamsProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 9).accessFunc(9, new Object[0], this);
        }
        return sotpParamsProvider;
    }


    public SOTPSwitchProvider getSOTPSwitchProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 10) != null) {
            return (SOTPSwitchProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 10).accessFunc(10, new Object[0], this);
        }
        return commConfigSource;
    }

    /**
     * Null or empty input is ignored and the current IP kept; for example setDefaultServerIP("")
     * leaves the previous value in place.
     */
    public void setDefaultServerIP(String defaultServerIP) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 11) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 11).accessFunc(11, new Object[]{defaultServerIP}, this);
            return;
        }
        if (!TextUtils.isEmpty(defaultServerIP)) {
            this.defaultServerIP = defaultServerIP;
        }

    }

    /**
     * Only null is ignored; an empty list is accepted and stored. The list is kept as the same
     * reference, so later changes by the caller show through getDefaultGlobalServerList.
     */
    public void setDefaultServerList(List<String> defaultServerList) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 12) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 12).accessFunc(12, new Object[]{defaultServerList}, this);
            return;
        }
        if (defaultServerList != null) {
            this.defaultGlobalServerList = defaultServerList;
        }
    }

    public String getDefaultServerIP() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 13) != null) {
            return (String) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 13).accessFunc(13, new Object[0], this);
        }
        return defaultServerIP;
    }

    public List<String> getDefaultGlobalServerList() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 14) != null) {
            return (List<String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 14).accessFunc(14, new Object[0], this);
        }
    return defaultGlobalServerList;
    }

    public void setSotpTestConfig(SOTPTestConfig sotpTestConfig) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 15) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 15).accessFunc(15, new Object[]{sotpTestConfig}, this);
            return;
        }
        this.sotpTestConfig = sotpTestConfig;
    }

    public void setClientIDProvider(SOTPClientIDProvider clientIDProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 16) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 16).accessFunc(16, new Object[]{clientIDProvider}, this);
            return;
        }
        this.clientIDProvider = clientIDProvider;
    }

    public SOTPClientIDProvider getClientIDProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 17) != null) {
            return (SOTPClientIDProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 17).accessFunc(17, new Object[0], this);
        }
        return clientIDProvider;
    }

    /**
     * Held only by reference here through setClientIDProvider and getClientIDProvider; none of its
     * methods are called in this class.
     */
    public interface SOTPClientIDProvider {
        boolean isCurrentNewClientID();

        String getClientIDCreateByClient();

        void saveClientID(String clientID);
    }

    /**
     * Supplies per-service-code endpoints and a sub-environment; getSotpTestConfig returns
     * DefaultSOTPTestConfig when none was set.
     */
    public interface SOTPTestConfig {
        String getTestIP(String serviceCode);

        int getTestPort(String serviceCode);

        String getSpecialIP(String serviceCode);

        int getSpecialPort(String serviceCode);

        String getSubEnv();

    }

    /**
     * Ignores the service code in every method: the IP depends only on Env.isFAT, the special IP
     * is the fixed constant, both ports read the static httpsPort, and the sub-environment is
     * always the empty string.
     */
    public static class DefaultSOTPTestConfig implements SOTPTestConfig {

        @Override
        public String getTestIP(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 1) != null) {
                return (String) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 1).accessFunc(1, new Object[]{serviceCode}, this);
            }
            // Env.isFAT chooses between the two fixed addresses; any other environment falls
            // through to the second.
            if (Env.isFAT()) {
                return "203.0.113.206";
            }
            return "203.0.113.203";
        }

        @Override
        public int getTestPort(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 2) != null) {
                return (Integer) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 2).accessFunc(2, new Object[]{serviceCode}, this);
            }
            return httpsPort;
        }

        @Override
        public String getSpecialIP(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 3) != null) {
                return (String) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 3).accessFunc(3, new Object[]{serviceCode}, this);
            }
            return MAIN_IP_SPECIAL_PRODUCT;
        }

        @Override
        public int getSpecialPort(String serviceCode) {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 4) != null) {
                return (Integer) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 4).accessFunc(4, new Object[]{serviceCode}, this);
            }
            return httpsPort;
        }

        @Override
        public String getSubEnv() {
            if (ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 5) != null) {
                return (String) ASMUtils.getInterface("3c6fe2dc1f3c62a9b09217f5ab4b7de3", 5).accessFunc(5, new Object[0], this);
            }
            return "";
        }
    }

    /**
     * Feature switches read by the static helpers in this class (useDefaultIPListV2,
     * useOverseaIPV2); its other methods are only reachable through getSOTPSwitchProvider.
     */
    public interface SOTPSwitchProvider {
        public Map<String, String> getAcceletationInfo();

        public boolean useDefaultIPListV2();

        public boolean useOverseaIPV2();

        public boolean useSOTPV3();

        public boolean useSOTPSenderV2();

        public int getAsyncConnectionCount();

        public boolean useHeadV6();

        public boolean isTcpHeadV6Enable();

        boolean autoConnectEnable();
        boolean isHeatBeatOpen();
        long heatBeatInteval();

        boolean resetConnectionWhenTimeOut();

        AkamaiManager.AkamaiConfig akamaiConfig();

        /**
         * 获取/设置timezone数据更新时间
         */
        public long getTimeZoneUpdateTime();

        public void setTimeZoneUpdateTime(long lastUpdateTime);

        public boolean isNetworkReporterOn();
    }

    /**
     * Stored and returned as given; none of its methods are called in this class.
     */
    public interface SOTPParamsProvider {
        public String getMarketTrackData();

        public String getValidExtSourceStr();

        public Map<String, String> getGenKey(String url, Map<String, String> data);
    }

    /**
     * Held by reference for getServerCodeActionPolicy; none of its methods are called in this
     * class.
     */
    public interface SOTPServerCodeActionPolcy {
        public void limit();

        public void antiBot();

        public void forceUpdate(String code);

        public void startNetDiagnose(String code);
    }

    /**
     * Returns the stored string set as a new list, or null when nothing is stored or the set is
     * empty, so callers must handle null; set iteration order decides list order, so the saved
     * order is not preserved.
     */
    private ArrayList<String> loadDefaultServerIPList() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 30) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 30).accessFunc(30, new Object[0], this);
        }
        SharedPreferences sharedPreferences = FoundationContextHolder.getContext().getSharedPreferences(kBusinessServerIPListKey, Context.MODE_PRIVATE);
        Set<String> ipSet = sharedPreferences.getStringSet(kBusinessServerIPListValue, null);
        if (ipSet != null && ipSet.size() > 0) {
            return new ArrayList<>(ipSet);
        }
        return null;
    }

    /**
     * An empty list is not written, so an earlier non-empty stored set is left in place; commit
     * writes synchronously on the calling thread.
     */
    private void saveDefaultServerIPListV1(List<String> serverIPList) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 31) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 31).accessFunc(31, new Object[]{serverIPList}, this);
            return;
        }
        if (serverIPList.size() > 0) {
            FoundationContextHolder.getContext().getSharedPreferences(kBusinessServerIPListKey, Context.MODE_PRIVATE)
                .edit().putStringSet(kBusinessServerIPListValue, new HashSet<>(serverIPList)).commit();
        }
    }

    /**
     * Prefix test only: "15100201" and "17000101" give true, "10001501" gives false, and null
     * gives false.
     */
    public static boolean isHotelBusinessCode(String businessCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 32) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 32).accessFunc(32, new Object[]{businessCode}, null);
        }
        if (businessCode == null) {
            return false;
        }
        return businessCode.startsWith("15") || businessCode.startsWith("17");
    }

    /**
     * True for codes beginning with any of seven two-digit prefixes, for example "10001501" or
     * "52000000"; null gives false.
     */
    public static boolean isFlightBusinessCode(String businessCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 33) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 33).accessFunc(33, new Object[]{businessCode}, null);
        }
        if (businessCode == null) {
            return false;
        }
        return businessCode.startsWith("10")
          || businessCode.startsWith("11")
          || businessCode.startsWith("16")
          || businessCode.startsWith("12")
          || businessCode.startsWith("13")
          || businessCode.startsWith("52")
          || businessCode.startsWith("23");
    }

    /**
     * Returned exactly as set, possibly null when setCustomerSotpHeader was never called.
     */
    public Map<String, String> getCustomerSotpHeader() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 34) != null) {
            return (Map<String, String>) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 34).accessFunc(34, new Object[0], this);
        }
        return customerSotpHeader;
    }

    /**
     * Stores the caller's map reference without copying, so later edits to that map are seen by
     * getCustomerSotpHeader.
     */
    public void setCustomerSotpHeader(Map<String, String> customerSotpHeader) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 35) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 35).accessFunc(35, new Object[]{customerSotpHeader}, this);
            return;
        }
        this.customerSotpHeader = customerSotpHeader;
    }

    /**
     * "WIFI" or "4G" yields connectTimeoutWIFI4G (3000); any other name, for example "3G", falls
     * out of the switch to connectTimeoutOther (5000). A null type name makes the string switch
     * throw NullPointerException, which the catch absorbs, so the result is also 5000.
     */
    public static int getConnectTimeOut(){
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 24) != null) {
            return (int) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 24).accessFunc(24, new Object[0], null);
        }
        try {
            String currentNetWorkTypeName = NetworkStateUtil.getNetworkTypeInfo();
            switch (currentNetWorkTypeName) {
                case "WIFI":
                case "4G":
                    return connectTimeoutWIFI4G;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return connectTimeoutOther;
    }

    /**
     * Defaults to GBK and switches to UTF-8 only when isNeedUtf8Encode accepts the request bean's
     * real service code; the entity and its request bean must be non-null.
     */
    public static String getCharsetByRequestEntity(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 25) != null) {
            return (String) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 25).accessFunc(25, new Object[]{businessRequestEntity}, null);
        }
        String charset = "GBK";
        if (isNeedUtf8Encode(businessRequestEntity.getRequestBean().getRealServiceCode())) {
            charset = "UTF-8";
        }

        return charset;
    }

    /**
     * False whenever no switch provider has been set, otherwise whatever useDefaultIPListV2
     * reports.
     */
    public static boolean useDefaultIPV2(){
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 26) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 26).accessFunc(26, new Object[0], null);
        }
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().useDefaultIPListV2();
    }

    /**
     * Same null-safe rule as useDefaultIPV2, reading useOverseaIPV2 from the switch provider
     * instead.
     */
    public static boolean useOverseaIPV2(){
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 27) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 27).accessFunc(27, new Object[0], null);
        }
        return getInstance().getSOTPSwitchProvider() != null && getInstance().getSOTPSwitchProvider().useOverseaIPV2();
    }

    /**
     * Tried in order: prefixes "21", "22", "3030" or the exact code "95000000", then the general
     * UTF-8 list, then the flight list. For example "21000101" matches a prefix, "15100201" is
     * found in utf8EncodeBusinessCodeArr, "10001501" in utf8_flightServices, and "15000000"
     * matches nothing and returns false. The code must be non-null.
     */
    public static boolean isNeedUtf8Encode(String serviceCode) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 28) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 28).accessFunc(28, new Object[]{serviceCode}, null);
        }
        if (serviceCode.startsWith("21") || serviceCode.startsWith("22") || serviceCode.startsWith("3030") || serviceCode.equals("95000000")) {
            return true;
        } else if (utf8EncodeBusinessCodeArr.contains(serviceCode)) {
            return true;
        } else if (utf8_flightServices.contains(serviceCode)) {
            return true;
        }
            return false;
    }

    /**
     * A code not in ctripEncArr is decided by the server IP provider's needEnc, so this depends on
     * setServerIPProvider having run, as init also requires.
     */
    public static boolean isNeedCtripEnc(String code) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 29) != null) {
            return (boolean) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 29).accessFunc(29, new Object[]{code}, null);
        }
        return ctripEncArr.contains(code) || getInstance().getServerIPProvider().needEnc(code);
    }

    public IPListManager.ServerIPProvider getServerIPProvider() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 21) != null) {
            return (IPListManager.ServerIPProvider) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 21).accessFunc(21, new Object[0], this);
        }
        return serverIPProvider;
    }

    public void setServerIPProvider(IPListManager.ServerIPProvider serverIPProvider) {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 18) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 18).accessFunc(18, new Object[]{serverIPProvider}, this);
            return;
        }
        this.serverIPProvider = serverIPProvider;
    }

    /**
     * Precondition: setServerIPProvider must be called first, otherwise this throws
     * RuntimeException before touching IPListManager. The cache handler and on-load handler are
     * created only if absent, so handlers set beforehand survive a repeated call to init.
     */
    public void init() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 19) != null) {
            ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 19).accessFunc(19, new Object[0], this);
            return;
        }
        if (serverIPProvider == null)
            throw new RuntimeException("serverIPProvider must be init");

        IPListManager.getInstance().init(FoundationContextHolder.getContext(), serverIPProvider);

        if (cacheHandler == null) {
            cacheHandler = new CacheHandler(null);
        }
        if (onLoadHandler == null) {
            onLoadHandler = new OnLoadHandler();
        }
    }

    /**
     * Null until init has run, because only init creates the OnLoadHandler.
     */
    public OnLoadHandler getOnLoadHandler() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 20) != null) {
            return (OnLoadHandler) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 20).accessFunc(20, new Object[0], this);
        }
        return onLoadHandler;
    }

    /**
     * Returns the fixed idle-connection keep time; no setter exists, so only the constant above
     * can change it.
     */
    public static int getUnusedKeepAliveTime() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 22) != null) {
            return (int) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 22).accessFunc(22, new Object[0], null);
        }
        return unusedKeepAliveTime;
    }

    /**
     * Returns readTimeout (15000) regardless of network type.
     */
    public static int getReadTimeoutInterval() {
        if (ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 23) != null) {
            return (int) ASMUtils.getInterface("cb7ba99d36e822042bea598797318253", 23).accessFunc(23, new Object[0], null);
        }
        return readTimeout;
    }

    /**
     * Declares three environment kinds; nothing in this class reads or returns them.
     */
    public static enum EnvTypeEnum{
        ENV_TYPE_TEST,
        ENV_TYPE_SPESCIAL,
        ENV_TYPE_PRODUCT
    }

}
