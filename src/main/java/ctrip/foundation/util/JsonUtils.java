package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * fastjson helpers: objects to JSON text and back, and flat JSON objects to string maps.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /** The JSON text as an object of the class; null for empty text. */
    public static <T> T parse(String json, Class<T> clazz) {
        if (StringUtil.emptyOrNull(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * A JSON object's top-level entries with each value as text (nested objects and arrays as
     * their JSON, null as null). Empty text gives an empty map.
     */
    public static HashMap<String, String> toSimpleMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (StringUtil.emptyOrNull(json)) {
            return map;
        }
        JSONObject object = JSON.parseObject(json);
        if (object == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            map.put(entry.getKey(), value == null ? null : (value instanceof String ? (String) value : JSON.toJSONString(value)));
        }
        return map;
    }
}
