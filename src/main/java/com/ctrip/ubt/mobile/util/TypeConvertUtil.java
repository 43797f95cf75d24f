/*
 * Converts event data between plain maps, JSON text and lists of protobuf MapFieldEntry records,
 * turning values into strings with String.valueOf or fastjson's JSON.toJSONString.
 * objectConvertToJson stores a whole object as JSON under the key "ubt-json", and
 * getValueFromTraceObjectMap parses that key back to read a single field. Each method first checks
 * ASMUtils.getInterface for a handler with this class's id and the method's index, and when one
 * exists it returns that handler's result instead.
 */
package com.ctrip.ubt.mobile.util;

import android.text.SpannableString;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TypeConvertUtil {

    private static final String LOG_TAG = "UBTMobileAgent-TypeConvertUtil";

    public static Map<String, String> hashMapConvert(Map<String, Object> data) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 1) != null) {
            return (Map) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 1).accessFunc(1, new Object[]{data}, null);
        }
        // Values are stringified with String.valueOf, so a null value becomes the text "null"; a
        // null data map throws NullPointerException at data.size().
        Map<String, String> returnData = new HashMap<String, String>(data.size());
        Set<String> keys = data.keySet();
        for (String key : keys) {
            returnData.put(key, String.valueOf(data.get(key)));
        }
        return returnData;
    }

    public static Map<String, String> objectConvertToMap(Object object) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 2) != null) {
            return (Map) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 2).accessFunc(2, new Object[]{object}, null);
        }
        // Unlike objectConvertToJson, a null object gives null rather than an empty map.
        if (object == null) {
            return null;
        }
        Map<String, String> propertyMaps = new HashMap<String, String>();
        // A Map is flattened entry by entry with keys and values stringified; any other object is
        // serialized whole to JSON under the single key "data".
        if (object instanceof Map) {
            Set<Entry> entrySet = ((Map) object).entrySet();
            for (Entry entry : entrySet) {
                propertyMaps.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        } else {
            propertyMaps.put("data", JSON.toJSONString(object));
        }
        return propertyMaps;
    }

    public static Map<String, String> objectConvertToJson(Object object) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 3) != null) {
            return (Map) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 3).accessFunc(3, new Object[]{object}, null);
        }
        Map<String, String> propertyMaps = new HashMap<String, String>();
        if (object == null) {
            return propertyMaps;
        }

        try {
            // A SpannableString is stored as its plain text rather than passed to
            // JSON.toJSONString.
            if (object instanceof SpannableString) {
                propertyMaps.put("ubt-json", String.valueOf(object));
            } else {
                propertyMaps.put("ubt-json", JSON.toJSONString(object));
            }
        } catch (Throwable e) {
            LogCatUtil.e(LOG_TAG, "JSON.toJSONString ERROR." + e.getMessage());
        }
        return propertyMaps;
    }

    public static String getValueFromTraceObjectMap(Map<String, String> traceObjMap, String key) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 4) != null) {
            return (String) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 4).accessFunc(4, new Object[]{traceObjMap, key}, null);
        }
        String value = "";
        if (traceObjMap == null || traceObjMap.isEmpty()) {
            return value;
        }
        // Only the "ubt-json" entry is consulted; every other key in traceObjMap is ignored.
        String ubtJson = traceObjMap.get("ubt-json");
        if (ubtJson != null && ubtJson.length() > 0) {
            try {
                Map paramMap = JSON.parseObject(ubtJson, Map.class);
                if (paramMap != null) {
                    // A key absent from the parsed JSON gives the string "null", not the empty
                    // default. The empty string comes back only for a null or empty map, a missing
                    // or empty "ubt-json" entry, or a parse failure.
                    return String.valueOf(paramMap.get(key));
                }
            } catch (Throwable e) {
                LogCatUtil.e(LOG_TAG, "getValueFromTraceObjectMap ERROR." + e.getMessage());
            }
        }
        return value;
    }

    public static Map<String, String> mapFieldEntryToMap(List<MapFieldEntry> locals) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 5) != null) {
            return (Map) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 5).accessFunc(5, new Object[]{locals}, null);
        }
        Map<String, String> map = new HashMap<String, String>(locals.size());
        for (int i = 0; i < locals.size(); i++) {
            try {
                // Later entries with the same key overwrite earlier ones, and an entry that
                // throws, such as a null element, is skipped.
                map.put(locals.get(i).key, locals.get(i).value);
            } catch (Exception e) {
                ;
            }
        }
        return map;
    }

    public static List<MapFieldEntry> mapToMapFieldEntry(Map<String, ?> params) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 6) != null) {
            return (List) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 6).accessFunc(6, new Object[]{params}, null);
        }
        List<MapFieldEntry> map = new ArrayList<MapFieldEntry>();
        // Null or empty input gives an empty list, never null.
        if (params == null || params.isEmpty()) {
            return map;
        }
        Set<? extends Entry<String, ?>> entrySet = params.entrySet();
        for (Entry<String, ?> entry : entrySet) {
            try {
                // Each value is stringified with String.valueOf, so null values become "null"; the
                // list follows the map's own iteration order.
                map.add(new MapFieldEntry(entry.getKey(), String.valueOf(entry.getValue())));
            } catch (Exception e) {
                ;
            }
        }
        return map;
    }

    public static String objectToString(Object object) {
        if (ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 7) != null) {
            return (String) ASMUtils.getInterface("65cf6103fd4dbfedfbf3fced24f70878", 7).accessFunc(7, new Object[]{object}, null);
        }
        String value = "";
        if (object != null) {
            // Null gives an empty string and a String is returned unchanged. Boxed Integer,
            // Double, Float, Long and Short and SpannableString go through String.valueOf, and
            // anything else, including Boolean and Byte, falls through to JSON.toJSONString.
            if (object instanceof String) {
                value = (String) object;
            } else {
                if (object.getClass().isPrimitive()) {
                    value = String.valueOf(object);
                } else if (object instanceof Integer) {
                    value = String.valueOf(object);
                } else if (object instanceof Double) {
                    value = String.valueOf(object);
                } else if (object instanceof Float) {
                    value = String.valueOf(object);
                } else if (object instanceof Long) {
                    value = String.valueOf(object);
                } else if (object instanceof Short) {
                    value = String.valueOf(object);
                } else if (object instanceof SpannableString) {
                    value = String.valueOf(object);
                } else {
                    value = JSON.toJSONString(object);
                }
            }
        }
        return value;
    }

}
