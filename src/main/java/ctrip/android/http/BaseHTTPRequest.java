/*
 * Holds the settings of one HTTP request and turns the request object into a parameter map by
 * reflection. getParams starts from the params map, if one was set, and adds every field of the
 * concrete class and its superclasses that is not marked @ParamsIgnore, so subclasses describe
 * their body by declaring fields. buildReqeust instead makes an anonymous subclass whose path is
 * fixed and whose params come from a caller map, after converting org.json values to fastjson
 * ones. The setters other than setFrom, setRetry and setEnableEncrypt return this so calls can be
 * chained, and each method first hands the call to an ASMUtils handler when one is registered for
 * its index.
 */
package ctrip.android.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class BaseHTTPRequest {
    @ParamsIgnore
    private String encoding = "utf-8";
    @ParamsIgnore
    String fullUrl = "";
    /**
     * Built for each instance by the helper with a null argument. Because it is not ignored,
     * getParams sends it under the key head unless the params map already has that key.
     */
    protected JSONObject head = SOABodyHeadHelper.buildRequestHeadForFastjson(null);
    @ParamsIgnore
    private boolean https = true;
    @ParamsIgnore
    private boolean isRetry = false;
    @ParamsIgnore
    private Method method = Method.POST;
    /**
     * Set only by buildReqeust. When it is present, getParams writes the reflected fields into
     * this same map instead of a copy.
     */
    @ParamsIgnore
    private Map<String, Object> params;
    @ParamsIgnore
    private int timeout = 15000;

    public enum Method {
        GET,
        POST,
        MULTIPART_POST
    }

    @ParamsIgnore
    private boolean enableEncrypt = false;

    private String from;

    public BaseHTTPRequest() {
    }

    /**
     * Returns an empty path unless a subclass or handler supplies one; buildReqeust's subclass
     * returns the path it was given.
     */
    public String getPath() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 3) != null) {
            return (String) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 3).accessFunc(3, new Object[0], this);
        }
        return "";
    }

    public String getUrl() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 2) != null) {
            return (String) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 2).accessFunc(2, new Object[0], this);
        }
        return "";
    }

    public Map<String, Object> getParams() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 1) != null) {
            return (Map) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 1).accessFunc(1, new Object[0], this);
        }
        // The stored map itself is filled, so repeated calls write into it again. Reflected values
        // replace caller entries with the same key, except head.
        Map<String, Object> map = this.params;
        if (map == null) {
            map = new HashMap<>();
        }
        Class<?> cls = getClass();
        // Walks from the concrete class up to, but not including, Object, so subclass fields are
        // visited before BaseHTTPRequest's. When two levels declare a field with the same name,
        // the superclass value is written later and wins.
        while (cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                // skip ignored fields, the synthetic outer-instance reference of inner classes and synthetic captured variables
                if (!field.isAnnotationPresent(ParamsIgnore.class) && ((!field.getName().contains("this$") && !field.getName().contains("val$")) || !"1010".equals(Integer.toHexString(field.getModifiers())))) {
                    field.setAccessible(true);
                    try {
                        // For the field head, the caller's value is kept if the map already holds
                        // a head; otherwise the field value is added.
                        if (!map.containsKey("head") || !"head".equals(field.getName())) {
                            map.put(field.getName(), field.get(this));
                        }
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read is printed to stderr and left out, and the
                        // loop continues with the next field.
                        e.printStackTrace();
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return map;
    }

    /**
     * Builds a request for a fixed path from a caller-supplied map. That map becomes the request's
     * params and is changed in place by the conversion below.
     */
    public static BaseHTTPRequest buildReqeust(final String path, Map<String, Object> requestParams) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 4) != null) {
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 4).accessFunc(4, new Object[]{path, requestParams}, (Object) null);
        }
        BaseHTTPRequest basicHttpRequest = new BaseHTTPRequest() {
            @Override
            public String getPath() {
                if (ASMUtils.getInterface("bfd1799ac1d703d371ac974a6874f4c9", 1) != null) {
                    return (String) ASMUtils.getInterface("bfd1799ac1d703d371ac974a6874f4c9", 1).accessFunc(1, new Object[0], this);
                }
                // path is captured from the enclosing call, so each built request keeps the path
                // it was created with.
                return path;
            }
        };
        try {
            // convert org.json values into their fastjson counterparts
            for (String key : requestParams.keySet()) {
                Object value = requestParams.get(key);
                // For example, an org.json.JSONArray value [1,2] is replaced under the same key by
                // the fastjson array parsed from its text [1,2]; other value types stay as they
                // are.
                if (value instanceof JSONArray) {
                    requestParams.put(key, JSON.parseArray(((JSONArray) value).toString()));
                } else if (value instanceof org.json.JSONObject) {
                    requestParams.put(key, JSON.parseObject(((org.json.JSONObject) value).toString()));
                }
            }
        } catch (Exception e) {
            // Any failure, including a null requestParams, is only logged. Values converted so far
            // stay converted and the map is still attached, and a null map makes getParams start
            // from a new HashMap.
            LogUtil.e("BaseHttpRequest", "error: " + e.getMessage());
        }
        basicHttpRequest.params = requestParams;
        return basicHttpRequest;
    }

    /**
     * Only stores the value and returns this; nothing in this class reads fullUrl.
     */
    public BaseHTTPRequest fullUrl(String fullUrl) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 5) != null) {
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 5).accessFunc(5, new Object[]{fullUrl}, this);
        }
        this.fullUrl = fullUrl;
        return this;
    }

    public BaseHTTPRequest setMethod(Method method) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 6) != null) {
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 6).accessFunc(6, new Object[]{method}, this);
        }
        this.method = method;
        return this;
    }

    public BaseHTTPRequest setHead(JSONObject head) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 7) != null) {
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 7).accessFunc(7, new Object[]{head}, this);
        }
        this.head = head;
        return this;
    }

    /**
     * Any int is stored as given, including zero or negative values; the default is 15000.
     */
    public BaseHTTPRequest setTimeout(int timeout) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 8) != null) {
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 8).accessFunc(8, new Object[]{new Integer(timeout)}, this);
        }
        this.timeout = timeout;
        return this;
    }

    public BaseHTTPRequest setEncoding(String encoding) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 9) != null) {
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 9).accessFunc(9, new Object[]{encoding}, this);
        }
        this.encoding = encoding;
        return this;
    }

    public BaseHTTPRequest setHttps(boolean https) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 10) != null) {
            // The boolean is handed to the handler as a Byte of 1 or 0 rather than as a Boolean.
            return (BaseHTTPRequest) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 10).accessFunc(10, new Object[]{new Byte(https ? (byte) 1 : (byte) 0)}, this);
        }
        this.https = https;
        return this;
    }

    /**
     * Unlike most setters this returns nothing, so it cannot be chained. Because from is not
     * ignored, it appears in getParams under its field name.
     */
    public void setFrom(String from) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 11) != null) {
            ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 11).accessFunc(11, new Object[]{from}, this);
            return;
        }
        this.from = from;
    }

    public String getFrom() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 12) != null) {
            return (String) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 12).accessFunc(12, new Object[0], this);
        }
        return this.from;
    }

    public int getTimeout() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 13) != null) {
            return ((Integer) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 13).accessFunc(13, new Object[0], this)).intValue();
        }
        return this.timeout;
    }

    public JSONObject getHead() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 14) != null) {
            return (JSONObject) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 14).accessFunc(14, new Object[0], this);
        }
        return this.head;
    }

    public String getEncoding() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 15) != null) {
            return (String) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 15).accessFunc(15, new Object[0], this);
        }
        return this.encoding;
    }

    public Method getMethod() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 16) != null) {
            return (Method) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 16).accessFunc(16, new Object[0], this);
        }
        return this.method;
    }

    public boolean isHttps() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 17) != null) {
            return ((Boolean) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 17).accessFunc(17, new Object[0], this)).booleanValue();
        }
        return this.https;
    }

    public boolean isRetry() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 18) != null) {
            return ((Boolean) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 18).accessFunc(18, new Object[0], this)).booleanValue();
        }
        return this.isRetry;
    }

    public void setRetry(boolean isRetry) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 19) != null) {
            // Like setHttps, the flag reaches the handler as a Byte of 1 or 0.
            ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 19).accessFunc(19, new Object[]{new Byte(isRetry ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isRetry = isRetry;
    }

    public boolean isEnableEncrypt() {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 20) != null) {
            return ((Boolean) ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 20).accessFunc(20, new Object[0], this)).booleanValue();
        }
        return this.enableEncrypt;
    }

    public void setEnableEncrypt(boolean enableEncrypt) {
        if (ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 21) != null) {
            ASMUtils.getInterface("e5597517e467ae3c190680a8a91d6e40", 21).accessFunc(21, new Object[]{new Byte(enableEncrypt ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.enableEncrypt = enableEncrypt;
    }
}
