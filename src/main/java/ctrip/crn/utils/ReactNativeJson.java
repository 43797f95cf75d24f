package ctrip.crn.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Converts between the bridge's maps/arrays, JSON and plain Java objects. */
public class ReactNativeJson {

    public static WritableNativeMap convertJsonToMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        WritableNativeMap map = new WritableNativeMap();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putValue(map, key, jsonObject.opt(key));
        }
        return map;
    }

    public static WritableNativeMap convertJsonToMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return convertJsonToMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static WritableNativeMap convertJsonToMap(com.alibaba.fastjson.JSONObject jsonObject) {
        return jsonObject == null ? null : convertJsonToMap(jsonObject.toJSONString());
    }

    public static WritableNativeArray convertJsonToArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        WritableNativeArray array = new WritableNativeArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.opt(i);
            if (value == null || value == JSONObject.NULL) {
                array.pushNull();
            } else if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }

    private static void putValue(WritableNativeMap map, String key, Object value) {
        if (value == null || value == JSONObject.NULL) {
            map.putNull(key);
        } else if (value instanceof JSONObject) {
            map.putMap(key, convertJsonToMap((JSONObject) value));
        } else if (value instanceof JSONArray) {
            map.putArray(key, convertJsonToArray((JSONArray) value));
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else {
            map.putString(key, value.toString());
        }
    }

    public static JSONObject convertMapToJson(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        try {
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (readableMap.getType(key)) {
                    case Null:
                        object.put(key, JSONObject.NULL);
                        break;
                    case Boolean:
                        object.put(key, readableMap.getBoolean(key));
                        break;
                    case Number:
                        object.put(key, jsonNumber(readableMap.getDouble(key)));
                        break;
                    case String:
                        object.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        object.put(key, convertMapToJson(readableMap.getMap(key)));
                        break;
                    case Array:
                        object.put(key, convertArrayToJson(readableMap.getArray(key)));
                        break;
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    public static JSONArray convertArrayToJson(ReadableArray readableArray) {
        if (readableArray == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    array.put(JSONObject.NULL);
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    array.put(jsonNumber(readableArray.getDouble(i)));
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    array.put(convertMapToJson(readableArray.getMap(i)));
                    break;
                case Array:
                    array.put(convertArrayToJson(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }

    /** JS has one number type: integral values go out as integers so "1" is not written "1.0". */
    private static Object jsonNumber(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < (1L << 53)) {
            return (long) value;
        }
        return value;
    }

    /** Fills an object of the class by field name from the map; null when the map does not fit. */
    public static <T> T convertToPOJO(ReadableMap readableMap, Class<T> cls) {
        if (readableMap == null || cls == null) {
            return null;
        }
        try {
            // fastjson, as the callers' models expect: a JSON object read into a String field
            // becomes its JSON text.
            return com.alibaba.fastjson.JSON.parseObject(convertMapToJson(readableMap).toString(), cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static HashMap<String, Object> toHashMap(ReadableMap readableMap) {
        return readableMap == null ? null : readableMap.toHashMap();
    }

    public static ArrayList<Object> toArrayList(ReadableArray readableArray) {
        return readableArray == null ? null : readableArray.toArrayList();
    }
}
