/*
 * Holds the custom HTTP and SOTP request headers for network debugging as one shared instance,
 * backed by the private SharedPreferences file named by NetworkDebugSPNAME. Each getter returns
 * its in-memory map and fills it from a stored "key^value|key^value" string when that map is null
 * or empty, parsing it with formatHeaderMap. saveHeaderInfoToSP writes a map's entries as raw
 * preference keys, so the getters only see values stored under HTTPHeaderInfoSPKey or
 * SOTPHeaderInfoSPKey. Every method first asks ASMUtils.getInterface for a handler under this
 * class's key and its own index, and if one is returned, hands the call to its accessFunc and
 * skips the body.
 */
package ctrip.android.basebusiness.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CustomerHeaderManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CustomerHeaderManager instance;


    /**
     * 自定义key
     */
    public static final String NetworkDebugSPNAME = "network_customer_header_config";
    /**
     * Preference keys inside NetworkDebugSPNAME; the two header keys hold the serialized strings
     * that the getters parse.
     */
    public static final String LocationSPKey = "Location";
    public static final String HTTPHeaderInfoSPKey = "HTTPHeaderInfo";
    public static final String SOTPHeaderInfoSPKey = "SOTPHeaderInfo";

    /**
     * 关闭堡垒测试
     */
    public static final String CloseTag = "关闭堡垒测试";


    private Map<String, String> targetHttpHeaderMap;
    private Map<String, String> targetSotpHeaderMap;


    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static CustomerHeaderManager getInstance() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 1) != null) {
            return (CustomerHeaderManager) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (CustomerHeaderManager.class) {
                if (instance == null) {
                    instance = new CustomerHeaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both maps start empty, so the first call to either getter loads from SharedPreferences.
     */
    public CustomerHeaderManager() {
        targetHttpHeaderMap = new HashMap<>();
        targetSotpHeaderMap = new HashMap<>();
    }

    /**
     * 为空时从SharedPreferences中读取HTTP header配置
     */
    public Map<String, String> getTargetHttpHeaderMap() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 2) != null) {
            return (Map<String, String>) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 2).accessFunc(2, new Object[0], this);
        }
        // An empty map counts as unset, so after setTargetHttpHeaderMap with an empty map the next
        // call reloads the stored string instead of returning the empty map.
        if (targetHttpHeaderMap == null || targetHttpHeaderMap.isEmpty()) {
            String locationValue = getCustomerHeaderSP().getString(HTTPHeaderInfoSPKey, "");
            targetHttpHeaderMap = formatHeaderMap(locationValue);
        }
        // Returns the field itself, so changes a caller makes to it are seen by later callers.
        return targetHttpHeaderMap;
    }

    public void setTargetHttpHeaderMap(Map<String, String> targetHttpHeaderMap) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 3) != null) {
            ASMUtils.getInterface("198e92237375ac433969262a23c84061", 3).accessFunc(3, new Object[]{targetHttpHeaderMap}, this);
            return;
        }
        // Replaces the cached map without writing it to SharedPreferences; the value is lost when
        // the instance is recreated unless saveHeaderInfoToSP also stores it.
        this.targetHttpHeaderMap = targetHttpHeaderMap;
    }


    public Map<String, String> getTargetSotpHeaderMap() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 4) != null) {
            return (Map<String, String>) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 4).accessFunc(4, new Object[0], this);
        }
        if (targetSotpHeaderMap == null || targetSotpHeaderMap.isEmpty()) {
            String locationValue = getCustomerHeaderSP().getString(SOTPHeaderInfoSPKey, "");
            targetSotpHeaderMap = formatHeaderMap(locationValue);
        }
        return targetSotpHeaderMap;
    }

    public void setTargetSotpHeaderMap(Map<String, String> targetSotpHeaderMap) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 5) != null) {
            ASMUtils.getInterface("198e92237375ac433969262a23c84061", 5).accessFunc(5, new Object[]{targetSotpHeaderMap}, this);
            return;
        }
        this.targetSotpHeaderMap = targetSotpHeaderMap;
    }

    /**
     *  将堡垒输入的字符串转化为Map
     */
    private Map<String, String> formatHeaderMap(String headerInfo) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 6) != null) {
            return (Map<String, String>) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 6).accessFunc(6, new Object[]{headerInfo}, this);
        }
        // A null or empty input gives an empty map, never null.
        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(headerInfo)) {
            // Both delimiters are escaped because split takes a regex, where "|" and "^" are
            // special.
            String[] keyValueArr = headerInfo.split("\\|");
            for (int i = 0; i < keyValueArr.length; i++) {
                String[] keyValue = keyValueArr[i].split("\\^");
                // Only pieces with exactly one caret are kept: "a ^ 1|b^2|c^3^4|d" gives {a=1,
                // b=2}, since "c^3^4" splits into three parts and "d" into one; "a^" also drops
                // out because split removes the trailing empty part. A later duplicate key
                // overwrites an earlier one.
                if (keyValue != null && keyValue.length == 2) {
                    headerMap.put(keyValue[0].trim(), keyValue[1].trim());
                }
            }
        }
        return headerMap;
    }


    public SharedPreferences getCustomerHeaderSP() {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 7) != null) {
            return (SharedPreferences) ASMUtils.getInterface("198e92237375ac433969262a23c84061", 7).accessFunc(7, new Object[0], this);
        }
        // Opened fresh on every call from the global context, so that context must be set before
        // any read or save.
        return FoundationContextHolder.getContext().getSharedPreferences(NetworkDebugSPNAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存配置
     */
    public void saveHeaderInfoToSP(Map<String, String> headerMap) {
        if (ASMUtils.getInterface("198e92237375ac433969262a23c84061", 8) != null) {
            ASMUtils.getInterface("198e92237375ac433969262a23c84061", 8).accessFunc(8, new Object[]{headerMap}, this);
            return;
        }
        // A null or empty map writes nothing and leaves the stored values unchanged.
        if (headerMap == null || headerMap.isEmpty()) {
            return;
        }
        SharedPreferences sharedPreferences = getCustomerHeaderSP();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Set<Map.Entry<String, String>> entrys = headerMap.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                // Each entry becomes its own preference key, so a map such as {HTTPHeaderInfo:
                // "a^1|b^2"} is what the HTTP getter later parses.
                editor.putString(entry.getKey(), entry.getValue());
            }
            // commit writes synchronously on the calling thread, so the values are on disk once
            // this returns.
            editor.commit();
        }
    }

}
