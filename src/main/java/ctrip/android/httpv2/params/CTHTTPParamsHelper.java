package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSON;

import ctrip.android.http.ParamsIgnore;
import ctrip.android.httpv2.CTHTTPRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class CTHTTPParamsHelper {

    /** The request body as the top-level parameters of a SOA body (beside "head"). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseParams(CTHTTPRequest request) {
        Object body = request.getBodyData();
        if (body == null) {
            return null;
        }
        if (body instanceof Map) {
            return new HashMap<>((Map<String, Object>) body);
        }
        if (body instanceof String) {
            return JSON.parseObject((String) body);
        }
        if (body instanceof org.json.JSONObject) {
            return JSON.parseObject(body.toString());
        }
        return getParamsFromPOJO(body);
    }

    /** The non-static fields of a request object, less those marked @ParamsIgnore. */
    public static Map<String, Object> getParamsFromPOJO(Object pojo) {
        Map<String, Object> map = new HashMap<>();
        if (pojo == null) {
            return map;
        }
        for (Class<?> c = pojo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod)
                        || f.isAnnotationPresent(ParamsIgnore.class) || f.isSynthetic() || map.containsKey(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    map.put(f.getName(), f.get(pojo));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }
}
