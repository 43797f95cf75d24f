package ctrip.android.view.slideviewlib.http;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the captcha SOA requests. The public fields that subclasses declare are the request
 * parameters (getParams); where it goes is getUrl, or getPath on the SOA host.
 */
public class BaseHTTPRequest {
    private boolean https = true;
    private int timeout = 15000;
    private String encoding = "utf-8";

    public enum Method {
        GET,
        POST
    }

    public String getUrl() {
        return "";
    }

    public String getPath() {
        return "";
    }

    public Method getMethod() {
        return Method.POST;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        for (Class<?> cls = getClass(); cls != BaseHTTPRequest.class && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || field.isSynthetic() || map.containsKey(field.getName())) continue;
                field.setAccessible(true);
                try {
                    map.put(field.getName(), field.get(this));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    public boolean isHttps() {
        return https;
    }

    public BaseHTTPRequest setHttps(boolean https) {
        this.https = https;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public BaseHTTPRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getEncoding() {
        return encoding;
    }

    public BaseHTTPRequest setEncoding(String encoding) {
        this.encoding = encoding;
        return this;
    }
}
