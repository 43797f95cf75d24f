/*
 * Holds the settings for one business request: the request bean, the expected response class, the
 * encoding, the transport and retry flags, the timeout, trace and log data, and the cache and HTTP
 * options. The constructor is private, so instances come only from the two static getInstance
 * factories, and callers then adjust fields through the setters. Every method except the
 * constructor first calls ASMUtils.getInterface with the same fixed key and its own index, 1 to
 * 45. If that returns non-null, the whole call goes to accessFunc and the local body is skipped;
 * otherwise the method simply reads or writes a field. Only setTimeoutInterval checks its input.
 */
package ctrip.business;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.cache.CacheConfig;
import ctrip.business.util.CommEncodingType;

import java.util.HashMap;

/**
 * 请求进入manager后被打包的均享模型
 */
public class BusinessRequestEntity {
    /**
     * Neither factory sets this, so it stays 0 until setBusinessID is called; any int is accepted.
     */
    private int businessID;  // 业务ID

    /**
     * Filled by the three-argument factory or setRequestBean; after the no-argument factory it is
     * null.
     */
    private CtripBusinessBean requestBean;  // 请求参数

    /**
     * No factory sets this, so it is null until setToken is called.
     */
    private String token;

    private boolean isShortConn = false;  // 是否是短连接

    private boolean needRetry = false;

    private boolean needEncrypted = false; // 是否需要加密

    /**
     * This is the only private flag that starts true; the other boolean flags here start false.
     */
    private boolean isUTF8Encoded = true; // 是否进行UTF8编码

    /**
     * Nothing in this class keeps this flag and isJsonFormat exclusive, so both can be true at
     * once.
     */
    private boolean isProtocolBuffer = false; // 是否采用PB方式传输

    private boolean isJsonFormat = false;// 是否采用JSON方式传输

    private boolean needLoggingTraceID = false; // 是否需要记录一次trace-id

    /**
     * Starts as an empty string rather than null, so getTraceID returns a non-null value until a
     * caller explicitly stores null.
     */
    private String traceID = ""; // 纪录需要traceid时的trace id

    /**
     * Defaults to 15000; setTimeoutInterval replaces it only with a positive value.
     */
    private int timeoutInterval = 15000;  // 超时时间

    /**
     * Defaults to CommEncodingType.None; the three-argument factory overwrites it with whatever it
     * is given, including null.
     */
    private CommEncodingType commEncodingType = CommEncodingType.None;

    private Class<?> responseClass;// 返回值类

    /**
     * Stays 0 until setInQueueTimeMills is called; this class never fills it itself.
     */
    private long inQueueTimeMills = 0;// 对象在队列中的时间

    private boolean supportExtention = false;// 是否支持扩展

    private boolean marketTrack = false;// 对市场检测开关

    /**
     * Public and without accessors here, so callers read and write it directly; it starts false.
     */
    public boolean isPreLoad;           //是否为预加载时使用

    /**
     * Public with a setter but no getter in this class, so its value is read directly from the
     * field.
     */
    public boolean callbackToMainThread = true;  // 回调方式（主线程， 异步线程）

    /**
     * Null until setLogExtInfo is called; the getter hands back the same map object that was
     * stored.
     */
    private HashMap<String, String> logExtInfo;  // 服务的自定义log扩展信息


    /**
     * With no hook, returns an instance where every field keeps its declared default.
     */
    public static BusinessRequestEntity getInstance() {
        // Each method asks ASMUtils for a handler under the shared key and its own index. A null
        // result means the normal body below runs.
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 1) != null) {
            // The factories are static, so they pass null where instance methods pass this; the
            // handler's result is cast to the entity type.
            return (BusinessRequestEntity) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 1).accessFunc(1, new Object[0], null);
        }
        return new BusinessRequestEntity();
    }

    /**
     * Convenience factory for the three values a request needs first; the handler receives all
     * three arguments in an Object array, in parameter order.
     */
    public static BusinessRequestEntity getInstance(CtripBusinessBean bean, CommEncodingType commEncodingType, Class clazz) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 2) != null) {
            return (BusinessRequestEntity) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 2).accessFunc(2, new Object[]{bean, commEncodingType, clazz}, null);
        }
        // Only the response class, request bean and encoding type are set here; every other field
        // keeps its default. For example, the timeout is still 15000 and isUTF8Encoded is still
        // true.
        BusinessRequestEntity businessrequestentity = new BusinessRequestEntity();
        businessrequestentity.responseClass = clazz;
        businessrequestentity.requestBean = bean;
        businessrequestentity.commEncodingType = commEncodingType;
        return businessrequestentity;
    }

    /**
     * Being private forces creation through getInstance, so the hook check in the factories cannot
     * be bypassed from outside.
     */
    private BusinessRequestEntity() {

    }

    /**
     * Getters take the handler's Object result and cast it to the wrapper type. Numeric and
     * boolean results are then unboxed to the primitive return type.
     */
    public int getBusinessID() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 3) != null) {
            return (Integer) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 3).accessFunc(3, new Object[0], this);
        }
        return businessID;
    }

    public void setBusinessID(int businessID) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 4) != null) {
            // Arguments are boxed into an Object array before the handler is called, so it
            // receives an Integer here.
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 4).accessFunc(4, new Object[]{new Integer(businessID)}, this);
            return;
        }
        this.businessID = businessID;
    }

    public void setRequestBean(CtripBusinessBean requestBean) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 5) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 5).accessFunc(5, new Object[]{requestBean}, this);
            return;
        }
        this.requestBean = requestBean;
    }

    public CtripBusinessBean getRequestBean() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 6) != null) {
            return (CtripBusinessBean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 6).accessFunc(6, new Object[0], this);
        }
        return requestBean;
    }

    public String getToken() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 7) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 7).accessFunc(7, new Object[0], this);
        }
        return token;
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 8) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 8).accessFunc(8, new Object[]{token}, this);
            return;
        }
        this.token = token;
    }

    public boolean isShortConn() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 9) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 9).accessFunc(9, new Object[0], this);
        }
        return isShortConn;
    }

    /**
     * Setters for boolean fields pass the value to the handler as a Byte, 1 for true and 0 for
     * false, not as a Boolean. Handlers for indices 10, 12, 14, 16, 18, 20, 22, 30, 32 and 39
     * receive that form.
     */
    public void setShortConn(boolean isShortConn) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 10) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 10).accessFunc(10, new Object[]{new Byte(isShortConn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isShortConn = isShortConn;
    }

    public boolean isNeedRetry() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 11) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 11).accessFunc(11, new Object[0], this);
        }
        return needRetry;
    }

    public void setNeedRetry(boolean needRetry) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 12) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 12).accessFunc(12, new Object[]{new Byte(needRetry ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needRetry = needRetry;
    }

    public boolean isNeedEncrypted() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 13) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 13).accessFunc(13, new Object[0], this);
        }
        return needEncrypted;
    }

    public void setNeedEncrypted(boolean needEncrypted) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 14) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 14).accessFunc(14, new Object[]{new Byte(needEncrypted ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needEncrypted = needEncrypted;
    }

    public boolean isUTF8Encoded() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 15) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 15).accessFunc(15, new Object[0], this);
        }
        return isUTF8Encoded;
    }

    public void setUTF8Encoded(boolean isUTF8Encoded) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 16) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 16).accessFunc(16, new Object[]{new Byte(isUTF8Encoded ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isUTF8Encoded = isUTF8Encoded;
    }

    public boolean isProtocolBuffer() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 17) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 17).accessFunc(17, new Object[0], this);
        }
        return isProtocolBuffer;
    }

    public void setProtocolBuffer(boolean isProtocolBuffer) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 18) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 18).accessFunc(18, new Object[]{new Byte(isProtocolBuffer ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isProtocolBuffer = isProtocolBuffer;
    }

    /**
     * Reads the isJsonFormat field even though its name differs from that of its setter,
     * setJsonFormat.
     */
    public boolean isJsonFormatEncode() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 19) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 19).accessFunc(19, new Object[0], this);
        }
        return isJsonFormat;
    }

    public void setJsonFormat(boolean isJsonFormat) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 20) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 20).accessFunc(20, new Object[]{new Byte(isJsonFormat ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isJsonFormat = isJsonFormat;
    }

    public boolean isNeedLoggingTraceID() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 21) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 21).accessFunc(21, new Object[0], this);
        }
        return needLoggingTraceID;
    }

    public void setNeedLoggingTraceID(boolean needLoggingTraceID) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 22) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 22).accessFunc(22, new Object[]{new Byte(needLoggingTraceID ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needLoggingTraceID = needLoggingTraceID;
    }

    public String getTraceID() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 23) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 23).accessFunc(23, new Object[0], this);
        }
        return traceID;
    }

    public void setTraceID(String traceID) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 24) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 24).accessFunc(24, new Object[]{traceID}, this);
            return;
        }
        this.traceID = traceID;
    }

    public int getTimeoutInterval() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 25) != null) {
            return (Integer) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 25).accessFunc(25, new Object[0], this);
        }
        return timeoutInterval;
    }

    /**
     * When a handler is present, the positive-value check below is skipped, and the handler
     * decides what happens to the value.
     */
    public void setTimeoutInterval(int timeoutInterval) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 26) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 26).accessFunc(26, new Object[]{new Integer(timeoutInterval)}, this);
            return;
        }
        // Zero and negative values are silently ignored rather than rejected. For example,
        // setTimeoutInterval(0) or setTimeoutInterval(-5) leaves 15000 in place, while
        // setTimeoutInterval(3000) stores 3000.
        if (timeoutInterval > 0) {
            this.timeoutInterval = timeoutInterval;
        }
    }

    /**
     * Unlike the timeout setter, this accepts null and stores it as is.
     */
    public void setCommEncodingType(CommEncodingType commEncodingType) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 27) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 27).accessFunc(27, new Object[]{commEncodingType}, this);
            return;
        }
        this.commEncodingType = commEncodingType;
    }

    public CommEncodingType getCommEncodingType() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 28) != null) {
            return (CommEncodingType) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 28).accessFunc(28, new Object[0], this);
        }
        return commEncodingType;
    }

    /**
     * Declares no constants; the encoding field uses CommEncodingType, not this enum.
     */
    public enum eCommEncodingType {

    }

    public boolean isSupportExtention() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 29) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 29).accessFunc(29, new Object[0], this);
        }
        return supportExtention;
    }

    public void setSupportExtention(boolean supportExtention) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 30) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 30).accessFunc(30, new Object[]{new Byte(supportExtention ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.supportExtention = supportExtention;
    }

    public boolean isMarketTrack() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 31) != null) {
            return (Boolean) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 31).accessFunc(31, new Object[0], this);
        }
        return marketTrack;
    }

    public void setMarketTrack(boolean marketTrack) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 32) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 32).accessFunc(32, new Object[]{new Byte(marketTrack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.marketTrack = marketTrack;
    }

    /**
     * The stored map reference is returned as is, so changes a caller makes through it change this
     * entity's log info.
     */
    public HashMap<String, String> getLogExtInfo() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 33) != null) {
            return (HashMap) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 33).accessFunc(33, new Object[0], this);
        }
        return logExtInfo;
    }

    /**
     * Stores the reference without copying, so the caller and this entity share one map.
     */
    public void setLogExtInfo(HashMap<String, String> logExtInfo) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 34) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 34).accessFunc(34, new Object[]{logExtInfo}, this);
            return;
        }
        this.logExtInfo = logExtInfo;
    }

    public Class<?> getResponseClass() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 35) != null) {
            return (Class) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 35).accessFunc(35, new Object[0], this);
        }
        return responseClass;
    }

    public void setResponseClass(Class<?> responseClass) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 36) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 36).accessFunc(36, new Object[]{responseClass}, this);
            return;
        }
        this.responseClass = responseClass;
    }

    /**
     * When a handler answers, its result is cast to Long and unboxed to the primitive long.
     */
    public long getInQueueTimeMills() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 37) != null) {
            return (Long) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 37).accessFunc(37, new Object[0], this);
        }
        return inQueueTimeMills;
    }

    public void setInQueueTimeMills(long inQueueTimeMills) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 38) != null) {
            // The long is boxed as a Long for the handler.
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 38).accessFunc(38, new Object[]{new Long(inQueueTimeMills)}, this);
            return;
        }
        this.inQueueTimeMills = inQueueTimeMills;
    }

    /**
     * There is no getter with a hook for this flag in this class; the public field is the only
     * read path.
     */
    public void setCallbackToMainThread(boolean callbackToMainThread) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 39) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 39).accessFunc(39, new Object[]{new Byte(callbackToMainThread ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.callbackToMainThread = callbackToMainThread;
    }

    /**
     * Null until setCacheConfig is called. It is declared next to its setter, and getCacheConfig
     * at the end of the class reads it.
     */
    private CacheConfig cacheConfig;

    /**
     * Stores the given config, including null, with no checks.
     */
    public void setCacheConfig(CacheConfig config) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 40) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 40).accessFunc(40, new Object[]{config}, this);
            return;
        }
        cacheConfig = config;
    }

    /**
     * Free-form string with no validation here; it is null until setHttpOperation is called.
     */
    private String httpOperation;

    /**
     * 设置http接口请求方式
     */
    public void setHttpOperation(String httpOperation) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 41) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 41).accessFunc(41, new Object[]{httpOperation}, this);
            return;
        }
        this.httpOperation = httpOperation;
    }

    /**
     * Returns whatever string was last stored, or null if none was.
     */
    public String getHttpOperation() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 42) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 42).accessFunc(42, new Object[0], this);
        }
        return httpOperation;
    }

    /**
     * Null until setHttpServiceCode is called; no factory sets it.
     */
    private String httpServiceCode;

    public String getHttpServiceCode() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 43) != null) {
            return (String) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 43).accessFunc(43, new Object[0], this);
        }
        return httpServiceCode;
    }

    /**
     * Stores the code as given, including null or empty strings.
     */
    public void setHttpServiceCode(String httpServiceCode) {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 44) != null) {
            ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 44).accessFunc(44, new Object[]{httpServiceCode}, this);
            return;
        }
        this.httpServiceCode = httpServiceCode;
    }

    /**
     * Returns the config stored by setCacheConfig, or null if none was set. With a handler
     * present, the result is cast to CacheConfig.
     */
    public CacheConfig getCacheConfig() {
        if (ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 45) != null) {
            return (CacheConfig) ASMUtils.getInterface("80ee3da35ec08d8a1754174480edd4ca", 45).accessFunc(45, new Object[0], this);
        }
        return cacheConfig;
    }
}
