package ctrip.foundation.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Flat object-to-JSON dumps for logs.
 */
public class JsonUtil {

    /**
     * The object's own and inherited instance fields (any visibility, statics and synthetic fields
     * left out) as a JSONObject; values that are not JSON primitives go in as their toString().
     */
    public static JSONObject simpleObjectToJson(Object object) {
        JSONObject json = new JSONObject();
        if (object == null) {
            return json;
        }
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value == null) {
                        json.put(field.getName(), JSONObject.NULL);
                    } else if (value instanceof Number || value instanceof Boolean || value instanceof String) {
                        json.put(field.getName(), value);
                    } else {
                        json.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException | JSONException | RuntimeException e) {
                    // A field that cannot be read is left out of the dump.
                }
            }
        }
        return json;
    }
}
