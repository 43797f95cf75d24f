package ctrip.business;

import ctrip.business.comm.TaskFailEnum;

import java.util.HashMap;

/**
 * The result of a SOTP request as handed back to the caller.
 */
public class BusinessResponseEntity implements Cloneable {

    /**
     * "0" success, "1" failed (see errorCode/errorInfo), "2" cancelled.
     */
    private String responseState = "0";

    private int errorCode = 0;

    private String errorInfo = "";

    public ErrorCodeFromServerEnum errorCodeFromServer = ErrorCodeFromServerEnum.NULL;

    private CtripBusinessBean responseBean;

    private String traceId = "";

    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;

    private String connectionID = "";

    private String gateRegion = "";

    private long responseLength;

    private boolean fromCache = false;

    /**
     * Age in milliseconds of a cached response; -1 when the response did not come from the cache.
     */
    private long cachedTime = -1;

    private long saveCacheTimestamp;

    /**
     * True when the response was shared with an identical request already on its way.
     */
    private boolean fromRoad = false;

    private HashMap<String, String> extLogInfo = new HashMap<String, String>();

    public static BusinessResponseEntity getInstance() {
        return new BusinessResponseEntity();
    }

    private BusinessResponseEntity() {
    }

    public String getResponseState() {
        return responseState;
    }

    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public CtripBusinessBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(CtripBusinessBean responseBean) {
        this.responseBean = responseBean;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }

    public void setFailType(TaskFailEnum failType) {
        this.failType = failType;
    }

    public String getConnectionID() {
        return connectionID;
    }

    public void setConnectionID(String connectionID) {
        this.connectionID = connectionID;
    }

    public String getGateRegion() {
        return gateRegion;
    }

    public void setGateRegion(String gateRegion) {
        this.gateRegion = gateRegion;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(long responseLength) {
        this.responseLength = responseLength;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    public void setCachedTime(long cachedTime) {
        this.cachedTime = cachedTime;
    }

    public long getSaveCacheTimestamp() {
        return saveCacheTimestamp;
    }

    public void setSaveCacheTimestamp(long saveCacheTimestamp) {
        this.saveCacheTimestamp = saveCacheTimestamp;
    }

    public void setFromRoad(boolean fromRoad) {
        this.fromRoad = fromRoad;
    }

    public HashMap<String, String> getExtLogInfo() {
        return extLogInfo;
    }

    /**
     * A copy that shares the response bean but has its own log map, so a cached entity is not changed by its users.
     */
    @Override
    public BusinessResponseEntity clone() {
        try {
            BusinessResponseEntity copy = (BusinessResponseEntity) super.clone();
            copy.extLogInfo = new HashMap<String, String>(extLogInfo);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
