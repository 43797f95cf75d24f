/*
 * Estimates the device position from nearby Wi‑Fi access points and cell towers.
 * sendGetAidLocation either answers from a ten‑minute in‑memory cache, or gathers the Wi‑Fi scan
 * (getWifiList) and the serving and neighbouring cells (getCellAndNeighbors, addAllCellInfo,
 * addCell) into a JSON request sent through CTLocationUtil.getAidLocation. A reply with a
 * coordinate is stored by setCachedAidLocation in the lazily created singleton, and the public
 * cached getters read it only while the cache is within its window. Every method first asks
 * ASMUtils for an interface under its index and, when one is returned, forwards the arguments to
 * its accessFunc instead of running the body. Non-null coordinates handed to a callback are also
 * logged as monitor metrics.
 */
package ctrip.android.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTAidLocationManager {

    /**
     * Wall-clock millis of the last successful store; together with the 600 000 ms window (10 × 60
     * × 1000) it decides whether the three cached values may be served.
     */
    private long mAidLocationCacheTime;
    private static final long LOCATION_CACHE_EFFECTIVE_TIME_MS = 10 * 60 * 1000; // 定位缓存有效时间默认为10分钟

    /**
     * Set on every request that gets past the throttle; a call without a callback within 10 000 ms
     * of it is dropped.
     */
    private long lastRequestTime;//请求服务器定位的最后时间

    /**
     * Static and shared by all calls: each getWifiLocation overwrites it, and logging reads
     * whatever value is in place when a result is delivered.
     */
    private static String mBizType;

    private static CTAidLocationManager instance;

    /**
     * The three cached results are replaced together in setCachedAidLocation and stay null until
     * the first reply that carries a coordinate.
     */
    private CTCoordinate2D mCachedCoordinate;
    private CTGeoAddress mCachedGeoAddr;
    private CTCtripCity mCachedCtripCity;

    /**
     * Creates the single instance on first use, checking again inside the class lock so concurrent
     * first callers end up with one object.
     */
    private static CTAidLocationManager getInstance() {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 1) != null) {
            return (CTAidLocationManager) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (CTAidLocationManager.class) {
                if (instance == null) {
                    instance = new CTAidLocationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the cache window has passed or no city was stored; otherwise returns the
     * result of cloneCity, not the cached object itself.
     */
    public static CTCtripCity getCachedCtripCity() {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 2) != null) {
            return (CTCtripCity) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 2).accessFunc(2, new Object[0], null);
        }
        if (!checkCacheLocationEffective()) {
            return null;
        }
        CTCtripCity aidCtripCity = getInstance().mCachedCtripCity;
        return aidCtripCity != null ? aidCtripCity.cloneCity() : null;
    }

    /**
     * Same rule as getCachedCtripCity: null outside the window or when nothing was stored,
     * otherwise the result of cloneAddress.
     */
    public static CTGeoAddress getCachedGeoAddress() {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 3) != null) {
            return (CTGeoAddress) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 3).accessFunc(3, new Object[0], null);
        }
        if (!checkCacheLocationEffective()) {
            return null;
        }

        CTGeoAddress aidGeoAddress = getInstance().mCachedGeoAddr;
        return aidGeoAddress != null ? aidGeoAddress.cloneAddress() : null;
    }

    /**
     * Same rule as the other getters: null outside the window or when nothing was stored,
     * otherwise the result of cloneCoordinate.
     */
    public static CTCoordinate2D getCachedCoordinate() {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 4) != null) {
            return (CTCoordinate2D) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 4).accessFunc(4, new Object[0], null);
        }
        if (!checkCacheLocationEffective()) {
            return null;
        }
        CTCoordinate2D aidCoordinate = getInstance().mCachedCoordinate;
        return aidCoordinate != null ? aidCoordinate.cloneCoordinate() : null;
    }

    /**
     * Passes the store time and the window to CTLocationUtil.checkOverdue and treats the cache as
     * usable when it is not overdue; the getters still return null if no value was ever stored.
     */
    private static boolean checkCacheLocationEffective() {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 5) != null) {
            return (boolean) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 5).accessFunc(5, new Object[0], null);
        }
        return !CTLocationUtil.checkOverdue(getInstance().mAidLocationCacheTime, LOCATION_CACHE_EFFECTIVE_TIME_MS);
    }

    /**
     * Synchronized on the class so the timestamp and all three values are written as one step; the
     * timestamp is taken here, so the window starts when the reply is stored, not when it was
     * requested.
     */
    private static synchronized void setCachedAidLocation(CTCoordinate2D coordinate, CTGeoAddress address, CTCtripCity cTCtripCity) {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 6) != null) {
            ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 6).accessFunc(6, new Object[]{coordinate, address, cTCtripCity}, null);
            return;
        }
        CTAidLocationManager aidLocationManager = getInstance();
        aidLocationManager.mAidLocationCacheTime = System.currentTimeMillis();
        aidLocationManager.mCachedCoordinate = coordinate;
        aidLocationManager.mCachedGeoAddr = address;
        aidLocationManager.mCachedCtripCity = cTCtripCity;
    }

    /**
     * Get WIFI location
     *
     * @param useCache true:use cache
     */
    public static void getWifiLocation(boolean useCache, String bizType, CTLocationUtil.LocationRequestCallback callback) {
        // The boolean travels in the forwarded argument array as a Byte of 1 or 0.
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 7) != null) {
            ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 7).accessFunc(7, new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0), bizType, callback}, null);
            return;
        }
        // Stored before the request so both the cache path and the network path log with this
        // bizType.
        mBizType = bizType;
        sendGetAidLocation(useCache, callback);
    }

    /**
     * Send request to get WIFI location
     */
    public static void sendGetAidLocation(boolean useCache, final CTLocationUtil.LocationRequestCallback callback) {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 8) != null) {
            ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 8).accessFunc(8, new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0), callback}, null);
            return;
        }
        Log.d("aidLocation", "start send sendGetAidLocation");
        //缓存有效时使用缓存
        if (useCache && checkCacheLocationEffective()) {
            //自定义回调，无需发起请求
            CTCoordinate2D cachedLocation = getCachedCoordinate();
            // With useCache, a valid cached coordinate ends the call here: a callback gets it plus
            // the cached address and city, while a null callback gets nothing and no request is
            // sent.
            if (cachedLocation != null) {
                if (callback != null) {
                    //历史坐标埋点
                    logLocationMetrics(cachedLocation, mBizType);
                    callback.onFinish(cachedLocation, getCachedGeoAddress(), getCachedCtripCity());
                }
                return;
            }
        }
        // Without a context from CTLocationManager no scan can run, so the caller is answered with
        // three nulls at once.
        Context context = CTLocationManager.getInstance() != null && CTLocationManager.getInstance().getContext() != null ? CTLocationManager.getInstance().getContext() : null;

        if (context == null) {
            if (callback != null) {
                callback.onFinish(null, null, null);
            }
            return;
        }

        // Calls without a callback are throttled: if the last request began 10 000 ms or less ago,
        // nothing is sent. Example: last at t=50 000, now t=58 000 gives 8 000 ≤ 10 000, so it
        // returns; at t=61 000 it proceeds and the time is reset. Calls with a callback always
        // pass and also reset the time.
        if (callback == null && System.currentTimeMillis() - getInstance().lastRequestTime <= 10 * 1000) {
            //没有回调发起，但最近10秒内访问过了，不再发起请求
            return;
        } else {
            getInstance().lastRequestTime = System.currentTimeMillis();
        }

        // The request body carries network type, carrier, MCC/MNC, the Wi‑Fi and cell lists, the
        // common head, language, app id and isNeedCityID.
        JSONObject requestParams = new JSONObject();
        // Both lists are serialized by fastjson and parsed back, so requestParams holds them as
        // JSON arrays rather than Java objects.
        String wifiList = JSON.toJSONString(getWifiList(context));
        String cellList = JSON.toJSONString(getCellAndNeighbors(context));
        JSONObject networks = new JSONObject();
        networks.put("type", NetworkUtil.getNetworkTypeInfo(context));
        networks.put("carrier", NetworkUtil.getIMSI(context));
        Pair<Integer, Integer> mcc = NetworkUtil.getMCCMNC(context);
        // MCC and MNC are added as strings only when NetworkUtil returns a pair; otherwise the
        // keys are absent.
        if (mcc != null) {
            networks.put("mcc", mcc.first + "");
            networks.put("mnc", mcc.second + "");
        }
        requestParams.put("network", networks);
        requestParams.put("wifiList", JSONArray.parse(wifiList));
        requestParams.put("cellList", JSONArray.parse(cellList));

        requestParams.put("head", JSON.parseObject(CTLocationUtil.getHeadJsonString()));
        requestParams.put("language", CTLocationUtil.getLanguage());
        requestParams.put("appId", CTLocationUtil.getAPP_ID());
        requestParams.put("isNeedCityID", true);

        // The reply is wrapped so the cache is updated before the caller sees it; true and
        // useCache are passed through to CTLocationUtil.
        CTLocationUtil.getAidLocation(requestParams.toString(), true, useCache, new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D coordinate2D, CTGeoAddress geoAddress, CTCtripCity cTCtripCity) {
                // The anonymous callback has its own ASMUtils key and forwards with itself as the
                // target object.
                if (ASMUtils.getInterface("c562120e4567cae75a74ad4bd4227f8f", 1) != null) {
                    ASMUtils.getInterface("c562120e4567cae75a74ad4bd4227f8f", 1).accessFunc(1, new Object[]{coordinate2D, geoAddress, cTCtripCity}, this);
                    return;
                }
                // Only a non-null coordinate refreshes the cache, so a failed reply leaves any
                // earlier cached values and their timestamp in place.
                if (coordinate2D != null) {
                    setCachedAidLocation(coordinate2D, geoAddress, cTCtripCity);
                }

                // The caller is told even of a null result; logLocationMetrics returns early on a
                // null coordinate, so only successes are logged.
                if (callback != null) {
                    logLocationMetrics(coordinate2D, mBizType);
                    callback.onFinish(coordinate2D, geoAddress, cTCtripCity);
                }
            }
        });
    }

    /**
     * Get WIFI list
     */
    private static List<CTAidWifiInfo> getWifiList(Context context) {

        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 9) != null) {
            return (List<CTAidWifiInfo>) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 9).accessFunc(9, new Object[]{context}, null);
        }
        // Returns null, not an empty list, when there is no context or Wi‑Fi is off or
        // unavailable; an empty list means Wi‑Fi is on but nothing usable was found.
        if (context == null) {
            return null;
        }

        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // check if WIFI is open
        if (mWifiManager == null || !mWifiManager.isWifiEnabled()) {
            return null;
        }

        List<CTAidWifiInfo> wifiList = new ArrayList<>();

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // The connected access point goes first with current=true, unless there is none or its
        // BSSID is all zeros.
        if (wifiInfo != null && !TextUtils.equals("00:00:00:00:00:00", wifiInfo.getBSSID())) {
            CTAidWifiInfo ctWifiInfo = new CTAidWifiInfo();
            ctWifiInfo.bssid = wifiInfo.getBSSID();
            // calculateSignalLevel with 4 levels maps RSSI to 0..3, so the request carries a
            // coarse level rather than dBm.
            ctWifiInfo.level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
            ctWifiInfo.current = true;
            wifiList.add(ctWifiInfo);
        }

        // Without location permission only the connected access point is reported; scan results
        // are not read.
        if (!CTLocationUtil.hasLocationPermission(context)) {
            return wifiList;
        }

        List<ScanResult> scanResults = mWifiManager.getScanResults();
        if (scanResults == null || scanResults.size() <= 0) {
            return wifiList;
        }
        for (ScanResult scanResult : scanResults) {
            if (scanResult == null) {
                continue;
            }
            CTAidWifiInfo scannedWifiInfo = new CTAidWifiInfo();
            scannedWifiInfo.bssid = scanResult.BSSID;
            scannedWifiInfo.level = WifiManager.calculateSignalLevel(scanResult.level, 4);
            // contains uses CTAidWifiInfo.equals, which compares BSSIDs ignoring case, so the
            // connected AP and repeats in the scan are kept once, the first entry winning.
            if (!wifiList.contains(scannedWifiInfo)) {
                wifiList.add(scannedWifiInfo);
            }

        }
        return wifiList;
    }

    /**
     * Get cell info
     */
    private static List<CTAidCellInfo> getCellAndNeighbors(Context context) {

        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 10) != null) {
            return (List<CTAidCellInfo>) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 10).accessFunc(10, new Object[]{context}, null);
        }
        // Returns null when there is no context, no telephony service, or (API 23+) neither
        // location permission; otherwise a list starting with the serving cell.
        if (context == null) {
            return null;
        }
        TelephonyManager telephonyManager = null;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            return null;
        }
        List<CTAidCellInfo> cellList = new ArrayList<>();
        CTAidCellInfo currentCell = new CTAidCellInfo();
        Pair<Integer, Integer> mcc = NetworkUtil.getMCCMNC(context);
        // current is set only when MCC/MNC are known; the serving cell is added to the list even
        // if it stays flagged false.
        if (mcc != null) {
            currentCell.mcc = mcc.first;
            currentCell.mnc = mcc.second;
            currentCell.current = true;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        // Only GSM and CDMA locations fill cid and lac; for CDMA the base station id goes into cid
        // and the network id into lac, and any other type leaves both unset.
        CellLocation cellLoc = telephonyManager.getCellLocation();
        if (cellLoc != null) {

            if (cellLoc instanceof GsmCellLocation) {
                GsmCellLocation _cellLoc = (GsmCellLocation) cellLoc;
                currentCell.cid = _cellLoc.getCid();
                currentCell.lac = _cellLoc.getLac();
                currentCell.cellType = "GSM";

            } else if (cellLoc instanceof CdmaCellLocation) {
                CdmaCellLocation _cellLoc = (CdmaCellLocation) cellLoc;
                currentCell.cid = _cellLoc.getBaseStationId();
                currentCell.lac = _cellLoc.getNetworkId();
                currentCell.cellType = "CDMA";
            }
        }

        // Order in the list: serving cell, then cells from getAllCellInfo, then neighbouring
        // cells, each later entry added only if addCell finds no equal one.
        cellList.add(currentCell);

        addAllCellInfo(telephonyManager, cellList, context);


        List<NeighboringCellInfo> cellInfoList = telephonyManager.getNeighboringCellInfo();

        if (cellInfoList == null || cellInfoList.size() <= 0) {
            return cellList;
        }
        for (NeighboringCellInfo cellInfo : cellInfoList) {
            if (cellInfo == null) {
                continue;
            }
            CTAidCellInfo cell = new CTAidCellInfo();
            // Neighbouring cells carry only cid, lac and rssi; MCC, MNC and type are left unset.
            cell.cid = cellInfo.getCid();
            cell.lac = cellInfo.getLac();
            cell.rssi = cellInfo.getRssi();
            addCell(cellList, cell);

        }
        return cellList;
    }

    /**
     * Appends one entry per CDMA, GSM, LTE or WCDMA cell reported by getAllCellInfo to the given
     * list and returns that same list; other cell types are skipped.
     */
    private static List<CTAidCellInfo> addAllCellInfo(TelephonyManager telephonyManager, List<CTAidCellInfo> mCellList, Context context) {

        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 11) != null) {
            return (List<CTAidCellInfo>) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 11).accessFunc(11, new Object[]{telephonyManager, mCellList, context}, null);
        }
        if (context == null) {
            return mCellList;
        }

        // The default MCC is the first three digits of the network operator code, e.g. "46011"
        // gives 460; it stays -1 when the code is empty, shorter than three characters or not
        // numeric.
        String mccMnc = telephonyManager.getNetworkOperator();
        int mcc = -1;
        if (!TextUtils.isEmpty(mccMnc) && mccMnc.length() >= 3)
            try {
                mcc = Integer.valueOf(mccMnc.substring(0, 3));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        // Without either location permission on API 23+ the list is returned unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            return mCellList;
        }
        List<CellInfo> allInfo = telephonyManager.getAllCellInfo();
        if (allInfo == null || allInfo.size() == 0) {
            return mCellList;
        }

        for (CellInfo cellInfo : allInfo) {
            CTAidCellInfo ctCellInfo = new CTAidCellInfo();
            // This default survives only for CDMA, whose identity supplies no MCC; the GSM, LTE
            // and WCDMA branches overwrite it from the cell identity.
            ctCellInfo.mcc = mcc;
            /**
             * 将id和单位归结一下
             * GSM制式下：mcc-mnc-lac-cid
             * LTE制式下：mcc-mnc-tac-ci
             */
            if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cellinfo = (CellInfoCdma) cellInfo;
                // 获取注册到的CDMA网络的电信运营商的信息
                CellIdentityCdma cellIdentity = cellinfo.getCellIdentity();

                // For CDMA the system id fills mnc, the network id fills lac and the base station
                // id fills cid.
                ctCellInfo.mnc = cellIdentity.getSystemId();
                ctCellInfo.lac = cellIdentity.getNetworkId();
                ctCellInfo.cid = cellIdentity.getBasestationId();
                CellSignalStrengthCdma cdma = cellinfo.getCellSignalStrength();
                ctCellInfo.rssi = cdma.getCdmaDbm();
                ctCellInfo.cellType = "CDMA";

            } else if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm cellinfo = (CellInfoGsm) cellInfo;
                // Gets the serving information of the GSM as the telecommunications carrier registered to the GSM network
                CellIdentityGsm cellIdentity = cellinfo.getCellIdentity();
                ctCellInfo.mnc = cellIdentity.getMnc();
                ctCellInfo.mcc = cellIdentity.getMcc();
                ctCellInfo.lac = cellIdentity.getLac();
                ctCellInfo.cid = cellIdentity.getCid();
                CellSignalStrengthGsm cellSignalStrengthGsm = cellinfo
                        .getCellSignalStrength();
                // rssi holds dBm from each type's signal strength, unlike the Wi‑Fi list, which
                // carries levels 0..3.
                ctCellInfo.rssi = cellSignalStrengthGsm.getDbm();
                ctCellInfo.cellType = "GSM";

            } else if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellinfo = (CellInfoLte) cellInfo;
                CellIdentityLte cellIdentity = cellinfo.getCellIdentity();

                ctCellInfo.mnc = cellIdentity.getMnc();
                ctCellInfo.mcc = cellIdentity.getMcc();
                ctCellInfo.lac = cellIdentity.getTac();
                ctCellInfo.cid = cellIdentity.getCi();
                CellSignalStrengthLte cns = cellinfo.getCellSignalStrength();
                ctCellInfo.rssi = cns.getDbm();
                ctCellInfo.cellType = "LTE";

            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma cellinfo = (CellInfoWcdma) cellInfo;
                CellIdentityWcdma cellIdentity = cellinfo.getCellIdentity();

                ctCellInfo.mnc = cellIdentity.getMnc();
                ctCellInfo.mcc = cellIdentity.getMcc();
                ctCellInfo.lac = cellIdentity.getLac();
                ctCellInfo.cid = cellIdentity.getCid();
                CellSignalStrengthWcdma cns = cellinfo
                        .getCellSignalStrength();
                ctCellInfo.rssi = cns.getDbm();
                ctCellInfo.cellType = "WCDMA";

            } else {
                continue;
            }
            addCell(mCellList, ctCellInfo);
        }
        return mCellList;
    }

    /**
     * add cell info to list
     */

    private static void addCell(List<CTAidCellInfo> cellList, CTAidCellInfo ctCellInfo) {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 12) != null) {
            ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 12).accessFunc(12, new Object[]{cellList, ctCellInfo}, null);
            return;
        }
        if (cellList == null) {
            cellList = new ArrayList<>();
        }
        // Whether two cells count as the same depends on CTAidCellInfo.equals; a duplicate is
        // dropped and the earlier entry kept.
        if (!cellList.contains(ctCellInfo)) {
            cellList.add(ctCellInfo);
        }
    }

    public static String getAidLocationUrl(String apiEnvironment) {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 13) != null) {
            return (String) ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 13).accessFunc(13, new Object[]{apiEnvironment}, null);
        }
        // Environment names are matched exactly and case-sensitively; FAT and UAT get their
        // gateway endpoints over http, and any other value, null included, gets the https
        // endpoint.
        if ("FAT".equals(apiEnvironment)) {
            return "http://gateway.fat.example/restapi/soa2/15088/json/requestLocation";
        } else if ("UAT".equals(apiEnvironment)) {
            return "http://gateway.uat.example/restapi/soa2/15088/json/requestLocation";
        } else {
            return "https://m.travel.example/restapi/soa2/15088/requestLocation";
        }
    }

    /**
     * Monitor location: { provider, latitude, longitude, accuracy, bizType, SequenceID }*
     */
    private static void logLocationMetrics(CTCoordinate2D coordinate2D, String bizType) {
        if (ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 14) != null) {
            ASMUtils.getInterface("bd1570cb2e55fc1595b8cafe34fef855", 14).accessFunc(14, new Object[]{coordinate2D, bizType}, null);
            return;
        }
        // Null coordinates are not logged, so failed lookups leave no success record.
        if (coordinate2D == null) {
            return;
        }
        String provider = coordinate2D.provider;

        // Numeric values are sent as strings; fromCache becomes 1 or 0 and a missing coordinate
        // type is logged as UNKNOWN.
        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("bizType", bizType);
        tagMap.put("latitude", String.valueOf(coordinate2D.latitude));
        tagMap.put("longitude", String.valueOf(coordinate2D.longitude));
        tagMap.put("provider", provider);
        tagMap.put("source", coordinate2D.source);
        tagMap.put("accuracy", String.valueOf(coordinate2D.accuracy));
        CTCoordinateType coordinateType = coordinate2D.coordinateType == null ? CTCoordinateType.UNKNOWN : coordinate2D.coordinateType;
        tagMap.put("coordinateType", coordinateType.getValue());
        tagMap.put("sequenceId", LocationLogUtil.getSequenceId());
        tagMap.put("fromCache", coordinate2D.fromCache ? 1 : 0);
        // Each call records one count under o_wifi_location_success with these tags, including the
        // current sequence id from LocationLogUtil.
        LocationLogUtil.logMonitor("o_wifi_location_success", 1, tagMap);
    }
}
