package ctrip.business.ipstrategyv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.business.comm.Task;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Gateway IPs by time zone and by carrier (from getTimeZoneServerIpList), and per-IDC special
 * addresses for single services.
 */
public class TimeZoneIPManager {

    private static final String SP_NAME = "TimeZoneIPManager";
    private static final String KEY_TIME_ZONE = "timeZoneIPs";
    private static final String KEY_ISP = "ispIPs";
    private static final String KEY_SPEC_SOTP = "specIPsSOTP";
    private static final String KEY_SPEC_HTTP = "specIPsHTTP";

    private static TimeZoneIPManager instance;

    private Map<String, List<String>> timeZoneIPs = new HashMap<>();
    private Map<String, List<String>> ispIPs = new HashMap<>();
    /** IDC code, then service code, then the address. */
    private Map<String, Map<String, String>> specIPsForSOTP = new HashMap<>();
    private Map<String, Map<String, String>> specIPsForHTTP = new HashMap<>();
    private List<String> currentIDCList = new ArrayList<>();
    private final Set<String> failedIPs = new HashSet<>();
    private boolean restored;

    public static synchronized TimeZoneIPManager INSTANCE() {
        if (instance == null) {
            instance = new TimeZoneIPManager();
        }
        return instance;
    }

    private SharedPreferences sp() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private synchronized void restoreIfNeed() {
        if (restored) {
            return;
        }
        restored = true;
        SharedPreferences sp = sp();
        if (sp == null) {
            return;
        }
        TypeReference<Map<String, List<String>>> listMap = new TypeReference<Map<String, List<String>>>() {
        };
        TypeReference<Map<String, Map<String, String>>> specMap = new TypeReference<Map<String, Map<String, String>>>() {
        };
        String text = sp.getString(KEY_TIME_ZONE, null);
        if (text != null) {
            timeZoneIPs = JSON.parseObject(text, listMap);
        }
        text = sp.getString(KEY_ISP, null);
        if (text != null) {
            ispIPs = JSON.parseObject(text, listMap);
        }
        text = sp.getString(KEY_SPEC_SOTP, null);
        if (text != null) {
            specIPsForSOTP = JSON.parseObject(text, specMap);
        }
        text = sp.getString(KEY_SPEC_HTTP, null);
        if (text != null) {
            specIPsForHTTP = JSON.parseObject(text, specMap);
        }
    }

    public synchronized void updateTimeZoneAndIPS(Map<String, List<String>> timeZoneDomains, Map<String, List<String>> ispDomains, boolean save) {
        restoreIfNeed();
        timeZoneIPs = timeZoneDomains == null ? new HashMap<String, List<String>>() : timeZoneDomains;
        ispIPs = ispDomains == null ? new HashMap<String, List<String>>() : ispDomains;
        failedIPs.clear();
        SharedPreferences sp = sp();
        if (save && sp != null) {
            sp.edit().putString(KEY_TIME_ZONE, JSON.toJSONString(timeZoneIPs)).putString(KEY_ISP, JSON.toJSONString(ispIPs)).apply();
        }
    }

    private String firstUsable(List<String> ips) {
        if (ips == null) {
            return "";
        }
        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip) && !failedIPs.contains(ip)) {
                return ip;
            }
        }
        return "";
    }

    /** An IP for the device's time zone (by zone id, e.g. "Asia/Tokyo"), or "" when none is known. */
    public synchronized String getIPByCurrentTimeZone() {
        restoreIfNeed();
        return firstUsable(timeZoneIPs.get(TimeZone.getDefault().getID()));
    }

    /** An IP of the SIM's carrier (CMCC, CUCC or CTCC), or "". */
    public synchronized String getIPByCurrentCarrier() {
        restoreIfNeed();
        String carrier = currentCarrier();
        return carrier == null ? "" : firstUsable(ispIPs.get(carrier));
    }

    public synchronized String getIPChinaTelecom() {
        restoreIfNeed();
        return firstUsable(ispIPs.get("CTCC"));
    }

    static String carrierOf(String operator) {
        if (operator == null) {
            return null;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return null;
        }
    }

    private String currentCarrier() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : carrierOf(tm.getSimOperator());
        } catch (Exception e) {
            return null;
        }
    }

    /** Stops handing out an IP that failed, until the next update. */
    public synchronized void reportIPError(String ip) {
        if (ip != null && (contains(timeZoneIPs, ip) || contains(ispIPs, ip))) {
            failedIPs.add(ip);
        }
    }

    private static boolean contains(Map<String, List<String>> map, String ip) {
        for (List<String> list : map.values()) {
            if (list != null && list.contains(ip)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setCurrentIDCList(List<String> idcList) {
        currentIDCList = idcList == null ? new ArrayList<String>() : new ArrayList<>(idcList);
    }

    public synchronized void resetSpecIP() {
        restoreIfNeed();
        specIPsForSOTP = new HashMap<>();
        specIPsForHTTP = new HashMap<>();
    }

    public synchronized void setSpecIPForSOTP(String idcCode, String serviceCode, String domain) {
        restoreIfNeed();
        put(specIPsForSOTP, idcCode, serviceCode, domain);
    }

    public synchronized void setSpecIPForHTTP(String idcCode, String businessCode, String domain) {
        restoreIfNeed();
        put(specIPsForHTTP, idcCode, businessCode, domain);
    }

    private static void put(Map<String, Map<String, String>> map, String idc, String code, String domain) {
        if (idc == null || code == null) {
            return;
        }
        Map<String, String> byCode = map.get(idc);
        if (byCode == null) {
            byCode = new HashMap<>();
            map.put(idc, byCode);
        }
        byCode.put(code, domain);
    }

    public synchronized void saveSpecIP() {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(KEY_SPEC_SOTP, JSON.toJSONString(specIPsForSOTP))
                    .putString(KEY_SPEC_HTTP, JSON.toJSONString(specIPsForHTTP)).apply();
        }
    }

    /** The special address of the first current IDC that has one for the task's service, or null. */
    public synchronized String getSpecIPIfNeed(Task task) {
        restoreIfNeed();
        if (task == null) {
            return null;
        }
        return specFor(specIPsForSOTP, task.getBusinessCode());
    }

    private String specFor(Map<String, Map<String, String>> map, String code) {
        for (String idc : currentIDCList) {
            Map<String, String> byCode = map.get(idc);
            if (byCode != null && byCode.get(code) != null) {
                return byCode.get(code);
            }
        }
        return null;
    }
}
