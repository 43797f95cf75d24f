/*
 * Fetches per-category server IP lists from a remote endpoint, keeps them in a static in-memory
 * map and in SharedPreferences, and hands them to registered listeners. getInstance must run
 * first, because it creates both the singleton and the static cache map. setServerIpDataProvider
 * must be called before fetchSeverIPConfigFromServer, because building the request reads location
 * data from the provider and throws without it. A fetch starts only in the main process, when no
 * request is pending and at least 300 seconds have passed since the last successful response. A
 * success fills the map, notifies callbacks and writes the list to storage, and
 * serverIPArrayWithCategory refills an empty map from storage before reading it.
 */
package ctrip.android.network.serverip;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.business.comm.CookieManager;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description:拉取ServerIP 配置详情，并缓存到内存与 SP
 */
public class ServerIPConfigManager {

    /**
     * Maps a category name (buName) to that category's IP list, and is created only inside
     * getInstance. Entries are put but never removed, so a category missing from a newer response
     * keeps its older list.
     */
    private static ConcurrentHashMap<String, List<SeverIPDetailModel>> cachedServerIPMap; // 缓存的 Map

    /**
     * In seconds, because isValidTimeInterval divides the elapsed milliseconds by 1000 before
     * comparing.
     */
    private static final long intervalTime = 300l; // 时间间隔：5 分钟
    /**
     * Written only after a non-null response, in DateUtil.getCurrentTime format. While it is
     * empty, the interval check passes at once.
     */
    private static String lastReqTimeStamp = ""; // 最近一次请求时间
    /**
     * True from the moment a request is sent until its onResponse or onError runs, which keeps a
     * second fetch from starting.
     */
    private static boolean isSended = false;
    private static final int mTimeOut = 45000;

    private static ServerIpDataProvider serverIpDataProvider;
    /**
     * Holds the last overseaFlag from a response, or the value read back from SharedPreferences,
     * which is 0 when nothing was stored.
     */
    private static int isOversea;

    // interface begin
    public interface ServerIpDataProvider {
        /**
         * Called twice for each request build, once in the null check and once to copy the values,
         * so a null result makes the build throw.
         */
        ServerIpLocationDataModel getServerIpLocationData();
    }

    public interface ServerIPConfigCallBack {
        /**
         * Receives the shared cache map itself rather than a copy, plus the response's default IP
         * list, and is called from a background thread.
         */
        void onSeveripConfigSuccess(int isOversea, Map<String, List<SeverIPDetailModel>> cachedServerMap, List<ServerIPDefaultModel> defaultModels);
    }
    // interface end

    // class begin
    public static class ServerIpLocationDataModel {
        public double latitude;
        public double longitude;
        public String cityName;
        public String provinceName;
        public String countryName;
        public boolean isOversea;
    }

    public static class ServerIPDefaultModel {
        public boolean oversea;
        public String ip;
    }

    /**
     * Inner class, so it needs an outer instance. It is passed with its path to
     * CTHTTPRequest.buildHTTPRequest as the request object.
     */
    public class GetServerIPConfigRequest {
        public double latitude;
        public double longitude;
        public String cityName;
        public String provinceName;
        public String countryName;
        public String appID;
        public boolean isOversea;

        public GetServerIPConfigRequest() {
            this.initRequestParams();
        }

        private void initRequestParams() {
            // When ASMUtils returns a handler for this key and index, the call is passed to it and
            // the body below is skipped. Every method in both files starts with the same check.
            if (ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 1) != null) {
                ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 1).accessFunc(1, new Object[0], this);
                return;
            }
            this.appID = AppInfoConfig.getAppId();
            // This exception reaches the caller of fetchSeverIPConfigFromServer. The request is
            // built before isSended is set, so a throw here leaves the flag false.
            if (serverIpDataProvider == null || serverIpDataProvider.getServerIpLocationData() == null) {
                throw new RuntimeException("ServerIP not init! or locationData is null!");
            }
            ServerIpLocationDataModel serverIpLocationDataModel = serverIpDataProvider.getServerIpLocationData();
            this.latitude = serverIpLocationDataModel.latitude;
            this.longitude = serverIpLocationDataModel.longitude;
            this.cityName = serverIpLocationDataModel.cityName;
            this.provinceName = serverIpLocationDataModel.provinceName;
            this.countryName = serverIpLocationDataModel.countryName;
            this.isOversea = serverIpLocationDataModel.isOversea;
        }

        public String getPath() {
            if (ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 2) != null) {
                return (String) ASMUtils.getInterface("f689639c024a4217f46397cf4e0cb1c1", 2).accessFunc(2, new Object[0], this);
            }
            return "/18088/getServerIPV3.json";
        }
    }

    public static class GetServerIPConfigResponse {
        public List<SeverIPItemModel> buIPInfoList;
        public String clientIp;
        public String clientRegionCode;
        /**
         * Handed to TimeZoneIPManager only when clientRegionCode is not "CN".
         */
        public List<String> clientIdcCodeList;
        public List<ServerIPDefaultModel> defaultIpList;
        public int overseaFlag;
    }

    public static class SeverIPItemModel {
        public String buName;
        public String buCNName;
        /**
         * Stored as-is as the map value for buName.
         */
        public List<SeverIPDetailModel> valideIPList;
    }

    public static class SeverIPDetailModel {
        public String ip;
        public String ipName;
        public String ipType;
        public double score;
    }


    // the outer class
    private List<ServerIPConfigCallBack> serverIPConfigCallBacks = Collections.synchronizedList(new ArrayList<ServerIPConfigCallBack>());
    /**
     * Created lazily in getInstance.
     */
    private static ServerIPConfigManager serverIPConfigManager;

    //缓存用
    private final String kServerIPConfigCacheKey = "kServerIPConfigCacheKey";
    /**
     * overseaFlag is an int but is stored under this key with putLong and read back with getLong.
     */
    private final String kServerIPConfigOverseaKey = "kServerIPConfigOverseaKey";
    private SharedPreferences serverIPSP;

    private ServerIPConfigManager() {
        // Mode 0 is Context.MODE_PRIVATE.
        serverIPSP = FoundationContextHolder.getContext().getSharedPreferences("BaseNetworkServerIPStorageSP",
                0);
    }

    public static void setServerIpDataProvider(ServerIpDataProvider dataProvider) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 1) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 1).accessFunc(1, new Object[]{dataProvider}, null);
            return;
        }
        serverIpDataProvider = dataProvider;
    }

    public static ServerIPConfigManager getInstance() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 2) != null) {
            return (ServerIPConfigManager) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 2).accessFunc(2, new Object[0], null);
        }
        // Double-checked creation. The cache map is created in the same locked block, so it exists
        // whenever an instance has been returned.
        if (serverIPConfigManager == null) {
            synchronized (ServerIPConfigManager.class) {
                if (serverIPConfigManager == null) {
                    serverIPConfigManager = new ServerIPConfigManager();
                    cachedServerIPMap = new ConcurrentHashMap<>();
                }
            }
        }
        return serverIPConfigManager;
    }

    public void fetchSeverIPConfigFromServer() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 3) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // 如果在时间范围以外，且此时无请求发送时，启动请求
        if (isValidTimeInterval() && !isSended && AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            // If any condition fails, including a call from outside the main process, the call
            // does nothing.
            GetServerIPConfigRequest getServerIPConfigRequest = new GetServerIPConfigRequest();
            CTHTTPRequest request = CTHTTPRequest.buildHTTPRequest(getServerIPConfigRequest.getPath(),
                    getServerIPConfigRequest, GetServerIPConfigResponse.class).disableSOTPProxy(true);
            request.setBadNetworkConfig(new BadNetworkConfig(true));
            // Set after the request is built. It is cleared only by the callbacks below.
            isSended = true;

            CTHTTPClient.getInstance()
                    .sendRequest(request.timeout(mTimeOut), new CTHTTPCallback<GetServerIPConfigResponse>() {
                        @Override
                        public void onResponse(final CTHTTPResponse<GetServerIPConfigResponse> response) {
                            if (ASMUtils.getInterface("76377bf2dd48fb13bdd7bb3b3c41467c", 1) != null) {
                                ASMUtils.getInterface("76377bf2dd48fb13bdd7bb3b3c41467c", 1).accessFunc(1, new Object[]{response}, this);
                                return;
                            }
                            // Cleared before the background work is queued, so the flag covers
                            // only the network round trip.
                            isSended = false;
                            // The parsing, callbacks and storage writes run on a background
                            // thread, not on the thread that delivered the response.
                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("6ca23b83258e1bc9ff04437318d3e827", 1) != null) {
                                        ASMUtils.getInterface("6ca23b83258e1bc9ff04437318d3e827", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    if (response != null) {
                                        // The interval starts counting only from a non-null
                                        // response. After an onError the next call can fetch again
                                        // at once.
                                        lastReqTimeStamp = DateUtil.getCurrentTime();
                                        isOversea = response.responseBean.overseaFlag;
                                        // Merges into the existing map rather than replacing it.
                                        initCacheMaps(response.responseBean.buIPInfoList);
                                        // Iterates over a snapshot copy, so a callback can add or
                                        // remove listeners during notification without a
                                        // ConcurrentModificationException on the synchronized
                                        // list.
                                        for (ServerIPConfigCallBack severIPConfigCallBack : new ArrayList<>(serverIPConfigCallBacks)) {
                                            severIPConfigCallBack.onSeveripConfigSuccess(response.responseBean.overseaFlag, cachedServerIPMap, response.responseBean.defaultIpList);
                                        }
                                        if (!StringUtil.equals(response.responseBean.clientRegionCode, "CN")) {
                                            TimeZoneIPManager.INSTANCE().setCurrentIDCList(response.responseBean.clientIdcCodeList);
                                        }
                                        // The list is serialized rather than the map, so
                                        // restoreServerIPConfigData can read it back with
                                        // JSON.parseArray.
                                        String responseSource = JSON.toJSONString(response.responseBean.buIPInfoList);
                                        storeServerIPConfigData(responseSource, isOversea);
                                        CookieManager.getInstance().setClientSourceIP(response.responseBean.clientIp);
                                        Map<String, String> payloadMap = new HashMap<>();
                                        payloadMap.put("data", responseSource);
                                        // The monitor payload carries the same serialized list
                                        // that was just stored.
                                        LogUtil.logMonitor("o_serveripconfig_success", 0, payloadMap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(CTHTTPError error) {
                            if (ASMUtils.getInterface("76377bf2dd48fb13bdd7bb3b3c41467c", 2) != null) {
                                ASMUtils.getInterface("76377bf2dd48fb13bdd7bb3b3c41467c", 2).accessFunc(2, new Object[]{error}, this);
                                return;
                            }
                            // Only the pending flag is cleared and lastReqTimeStamp stays as it
                            // was, so the next fetch is not delayed.
                            isSended = false;
                        }
                    });
        }
    }

    //添加组件回调
    public void addServerIPConfigCallback(ServerIPConfigCallBack serverIPConfigCallBack) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 4) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 4).accessFunc(4, new Object[]{serverIPConfigCallBack}, this);
            return;
        }
        // Duplicates are allowed, and a listener added twice is notified twice.
        this.serverIPConfigCallBacks.add(serverIPConfigCallBack);
    }

    public void removeServerIPConfigCallback(ServerIPConfigCallBack serverIPConfigCallBack) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 5) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 5).accessFunc(5, new Object[]{serverIPConfigCallBack}, this);
            return;
        }
        // List.remove(Object) drops only the first equal entry.
        this.serverIPConfigCallBacks.remove(serverIPConfigCallBack);
    }

    /**
     * @Description:通过Bu，查询拉取serverIP配置
     */
    public ArrayList<SeverIPDetailModel> serverIPArrayWithCategory(String category) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 6) != null) {
            return (ArrayList<SeverIPDetailModel>) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 6).accessFunc(6, new Object[]{category}, this);
        }
        // The return value is ignored. The call runs for its effect of filling cachedServerIPMap
        // from storage when the map is empty.
        restoreServerIPConfigData(); // 内存缓存为空时从 SP 恢复
        // Returns null when nothing is cached in memory or in storage. A category not present in a
        // non-empty map gives an empty list. For example, with only "flight" cached, asking for
        // "hotel" returns [].
        if (cachedServerIPMap != null && cachedServerIPMap.size() > 0) {
            // 复制出结果列表
            ArrayList<SeverIPDetailModel> serverItem = new ArrayList<>();
            List<SeverIPDetailModel> tempArr = cachedServerIPMap.get(category);
            if (tempArr != null && tempArr.size() > 0) {
                // The list is copied, but the SeverIPDetailModel objects inside it are shared with
                // the cache.
                serverItem.addAll(tempArr);
            }
            return serverItem;
        }
        return null;
    }

    /**
     * @Description:用配置列表填充缓存 Map
     */
    private void initCacheMaps(List<SeverIPItemModel> relationObj) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 7) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 7).accessFunc(7, new Object[]{relationObj}, this);
            return;
        }
        // A null list leaves the map unchanged.
        if (relationObj == null) {
            return;
        } else {
            for (int i = 0; i < relationObj.size(); i++) {
                SeverIPItemModel serverIpType = relationObj.get(i);
                String categoryName = serverIpType.buName;
                // Entries with a null or empty buName are skipped. If buName repeats, the later
                // entry overwrites the earlier one.
                if (!TextUtils.isEmpty(categoryName)) {
                    cachedServerIPMap.put(categoryName, serverIpType.valideIPList);
                }
            }
        }
    }

    // 存储serverIp配置
    private void storeServerIPConfigData(String severIPString, int isOversea) {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 8) != null) {
            ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 8).accessFunc(8, new Object[]{severIPString, new Integer(isOversea)}, this);
            return;
        }
        SharedPreferences.Editor editor = serverIPSP.edit();
        // remove and put go into the same editor, so after apply the key holds the new string.
        editor.remove(kServerIPConfigCacheKey);// 如果有历史版本，则移除之
        editor.putString(kServerIPConfigCacheKey, severIPString);
        editor.putLong(kServerIPConfigOverseaKey, isOversea);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply(); // 相比commit异步方式存入
    }

    // restore ServerIP config cache data
    private ConcurrentHashMap<String, List<SeverIPDetailModel>> restoreServerIPConfigData() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 9) != null) {
            return (ConcurrentHashMap<String, List<SeverIPDetailModel>>) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 9).accessFunc(9, new Object[0], this);
        }
        // A non-empty memory map wins, and storage is not read.
        if (cachedServerIPMap != null && cachedServerIPMap.size() > 0) {
            return cachedServerIPMap;
        }
        String cacheSP = serverIPSP.getString(kServerIPConfigCacheKey, "");
        // isOversea is read even when no list is stored, and then defaults to 0.
        isOversea = (int) serverIPSP.getLong(kServerIPConfigOverseaKey, 0);
        if (TextUtils.isEmpty(cacheSP)) {
            return null;
        }
        // Parses the JSON array written by storeServerIPConfigData back into item models.
        List<SeverIPItemModel> tempData = JSON.parseArray(cacheSP, SeverIPItemModel.class);
        initCacheMaps((ArrayList<SeverIPItemModel>) tempData);
        return cachedServerIPMap;
    }

    /**
     * @Description:请求间隔是5min
     */
    private boolean isValidTimeInterval() {
        if (ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 10) != null) {
            return (boolean) ASMUtils.getInterface("47cb4b18a140c5cb88241c4341d07854", 10).accessFunc(10, new Object[0], this);
        }
        // An empty timestamp means no successful fetch yet, so a request is allowed.
        if (StringUtil.emptyOrNull(lastReqTimeStamp)) {
            return true;
        } else {
            // The level-5 difference is divided by 1000. For example, 299500 gives 299, which is
            // below 300 and blocks the request, while 300000 gives 300 and allows it.
            long timeIntervalSecond = DateUtil.compareDateStringByLevel(DateUtil.getCurrentTime(),
                    lastReqTimeStamp, 5) / 1000;
            // Math.abs makes a stored timestamp that lies ahead of the current time count by its
            // distance too.
            return Math.abs(timeIntervalSecond) >= intervalTime ? true : false;
        }
    }
    // class end
}
