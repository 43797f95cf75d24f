/*
 * Holds the state of one outgoing request: the request entity and its encoding choice, the built
 * request bytes, the parsed response, the failure type and exception, the addresses tried, and
 * timing and logging values. The constructor fixes the entity's encoding type, the token and a
 * serial number. buildRequest then fills the request bytes, and callers record connection data,
 * timings and failure type through the setters. buildResponse keeps a parsed response only when no
 * failure is recorded and the task isn't canceled, and the should* methods read failType or that
 * response to pick the next handling; between attempts resetResult moves the current failure into
 * taskTraceList and clears the result fields. Nearly every method first asks ASMUtils.getInterface
 * for a handler under one fixed key and the method's own index; when one is returned, the call
 * goes to its accessFunc with the arguments boxed in an array, and the body below is skipped.
 */
package ctrip.business.comm;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Task implements Comparable {
    private String apiVersion;
    private CacheConfig.CacheLocation cacheLocation;
    private AsyncConnection.ConnectionType connectionType;
    private boolean fromCache;
    private String httpOperation;
    private String httpServiceCode;
    private boolean isOnLoad;
    /**
     * Public finish flag. setFinish sets it and resetFinishFlag clears it; while it is true,
     * further setFinish calls do nothing, so the callback fires at most once per reset.
     */
    public boolean isTaskFinished;
    private OnTaskFinishCallback onTaskFinishCallback;
    private RequestDataBean requestDataBean;
    private String specificIP;
    /**
     * Stays null until the first addUsedAddress call, so getUsedAddress can return null for a task
     * that never recorded an address.
     */
    private List<String> usedAddress;
    /**
     * Gets one entry per resetResult call, each a snapshot of the failure code, exception, IP and
     * port taken just before the result fields are cleared.
     */
    private ArrayList<TaskExpTraceModel> taskTraceList = new ArrayList<>();
    private String startTime = "";
    private long startTimeMills = 0;
    private long inQueueTimeMills = 0;
    private String endTime = "";
    private long connectionTime = 0;
    private long serializationTime = 0;
    private long serviceTime = 0;
    private long sendTime = 0;
    private long sendEndTime = 0;
    private long receiveTime = 0;
    private long connectionWaitTime = 0;
    private long requestWaitTime = 0;
    private long responseWaitTime = 0;
    private long responseHandleTime = 0;
    private long deserializationTime = 0;
    private String ipForLog = "";
    private String realIpForLog = "";
    private int portForLog = 0;
    private String businessCode = "";
    private String token = "";
    private byte[] requestData = null;
    private long responseLength = 0;
    private byte[] responseData = null;
    private ResponseDataBean responseDataBean = null;
    private Exception exception = null;
    private AbstractConnection connection = null;
    /**
     * Assigned once in the constructor from ProcoltolHandle.getSerialNumber and passed to
     * ProcoltolHandle.buileRequest. A copy made with copy() gets its own number, not this one.
     */
    private long serialNumber = 0;
    private int requestCount = 0;
    /**
     * NO_FAIL is the only value isSuccess accepts. isDataError, shouldRetry and getFailTypeCode
     * all branch on it, and resetResult puts it back to NO_FAIL.
     */
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;
    private boolean retried = false;
    private String log = "";
    private boolean isUseAsyncSocket = false;
    private boolean socketException = false;
    /**
     * Stays -1 until setConnectAliveTime is called.
     */
    private float connectAliveTime = -1.0f;
    private String connectionID = "";
    public List<String> testSteps = new ArrayList();
    private BusinessRequestEntity requestEntity;

    /**
     * The entity must be stored before rebuildCommEncodingType runs, because that method writes
     * the encoding type through this.requestEntity; reversing the two lines would dereference a
     * null field. The entity's request bean must be non-null, or the businessCode lookup throws.
     */
    public Task(BusinessRequestEntity businessRequestEntity) {
        this.requestEntity = businessRequestEntity;
        rebuildCommEncodingType(businessRequestEntity);
        this.businessCode = businessRequestEntity.getRequestBean().getRealServiceCode();
        this.token = businessRequestEntity.getToken();
        // Falls back to a generated token when the entity has none. For example, currentTimeMillis
        // 1000 and nanoTime 42 give "SOTP_1000_42". Because isCanceled looks up cancellation by
        // this token, a generated one is not shared with any other task.
        if (TextUtils.isEmpty(this.token)) {
            this.token = "SOTP_" + System.currentTimeMillis() + "_" + System.nanoTime();
        }
        this.serialNumber = ProcoltolHandle.getSerialNumber();
    }

    /**
     * Holds one callback; a second call replaces the first, and null disables notification.
     */
    public void setOnTaskFinishCallback(OnTaskFinishCallback onTaskFinishCallback) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 1) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 1).accessFunc(1, new Object[]{onTaskFinishCallback}, this);
        } else {
            this.onTaskFinishCallback = onTaskFinishCallback;
        }
    }

    /**
     * Clears the finish flag so the next setFinish call runs the callback again.
     */
    public void resetFinishFlag() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 2) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 2).accessFunc(2, new Object[0], this);
        } else {
            this.isTaskFinished = false;
        }
    }

    /**
     * Sets the finish flag and then runs the callback. If the flag is already set, the call does
     * nothing, so repeated calls without resetFinishFlag notify only once.
     */
    public void setFinish() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 3) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 3).accessFunc(3, new Object[0], this);
        } else if (!this.isTaskFinished) {
            this.isTaskFinished = true;
            // The field is read once into a local, so the null check and the onFinish call both
            // use the same reference.
            OnTaskFinishCallback onTaskFinishCallback = this.onTaskFinishCallback;
            if (onTaskFinishCallback != null) {
                onTaskFinishCallback.onFinish();
            }
        }
    }

    public boolean isSocketException() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 4) != null ? ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 4).accessFunc(4, new Object[0], this)).booleanValue() : this.socketException;
    }

    public void setSocketException(boolean socketException) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 5) != null) {
            // Boolean arguments reach the handler boxed as a Byte, 1 for true and 0 for false, not
            // as a Boolean.
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 5).accessFunc(5, new Object[]{new Byte(socketException ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.socketException = socketException;
        }
    }

    public boolean isUseAsyncSocket() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 6) != null ? ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 6).accessFunc(6, new Object[0], this)).booleanValue() : this.isUseAsyncSocket;
    }

    public void setIsUseAsyncSocket(boolean isUseAsyncSocket) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 7) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 7).accessFunc(7, new Object[]{new Byte(isUseAsyncSocket ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isUseAsyncSocket = isUseAsyncSocket;
        }
    }

    /**
     * Settles the entity's encoding type. An explicit type other than None is kept as it is.
     * Otherwise the UTF-8 flag is set from the charset CommConfig reports for the entity, and the
     * type is chosen in the order Json, PB, UTF8, with Normal as the fallback. In the constructor
     * the parameter and this.requestEntity are the same object, so reads and writes hit one
     * entity.
     */
    private void rebuildCommEncodingType(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 8) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 8).accessFunc(8, new Object[]{businessRequestEntity}, this);
            return;
        }
        CommEncodingType commEncodingType = businessRequestEntity.getCommEncodingType();
        // An explicit encoding is written back unchanged and nothing else is touched. In
        // particular, the UTF-8 flag is left as it was.
        if (commEncodingType != CommEncodingType.None) {
            this.requestEntity.setCommEncodingType(commEncodingType);
            return;
        }
        // The charset comparison ignores case, so "utf-8" and "UTF-8" both set the flag to true.
        // Any other charset sets it to false, overwriting any value the entity already held.
        if (CommConfig.getCharsetByRequestEntity(businessRequestEntity).equalsIgnoreCase("UTF-8")) {
            businessRequestEntity.setUTF8Encoded(true);
        } else {
            businessRequestEntity.setUTF8Encoded(false);
        }
        // JSON wins over protocol buffers, and both win over UTF-8. For example, an entity with
        // the JSON flag and a UTF-8 charset gets Json; one with neither format flag and a UTF-8
        // charset gets UTF8.
        if (businessRequestEntity.isJsonFormatEncode()) {
            this.requestEntity.setCommEncodingType(CommEncodingType.Json);
        } else if (businessRequestEntity.isProtocolBuffer()) {
            this.requestEntity.setCommEncodingType(CommEncodingType.PB);
        } else if (businessRequestEntity.isUTF8Encoded()) {
            this.requestEntity.setCommEncodingType(CommEncodingType.UTF8);
        }
        // Reached when none of the three flags is set: for example, no JSON or PB flag and a
        // charset other than UTF-8. The type then becomes Normal, so it is never left as None
        // after construction.
        if (this.requestEntity.getCommEncodingType() == CommEncodingType.None) {
            this.requestEntity.setCommEncodingType(CommEncodingType.Normal);
        }
    }

    /**
     * Builds a fresh task from the same entity, so the copy goes through the constructor again. It
     * gets a new serial number and, if the entity has no token, a newly generated token. Failure
     * state, timings, trace list, addresses and the response are not carried over; only the
     * request bytes are.
     */
    public Task copy() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 9) != null) {
            return (Task) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 9).accessFunc(9, new Object[0], this);
        }
        // The entity's encoding type is no longer None after the first construction, so this
        // second pass through rebuildCommEncodingType keeps it unchanged.
        Task task = new Task(this.requestEntity);
        // The local setter stores the same array reference, so the copy and this task share one
        // request byte array.
        task.setRequestData(this.requestData);
        return task;
    }

    public boolean isCanceled() {
        // Cancellation is read from ThreadStateManager under the current token, not from a field
        // of this task. After setToken, this method reports the state stored under the new token.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 10) != null ? ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 10).accessFunc(10, new Object[0], this)).booleanValue() : ThreadStateManager.isThreadStateCancel(this.token);
    }

    public synchronized void cancel() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 11) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 11).accessFunc(11, new Object[0], this);
        }
    }

    /**
     * True for the four failure types that come from building or serializing request or response
     * data. Connection, send, receive, disconnect and timeout failures return false.
     */
    public boolean isDataError() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 12).accessFunc(12, new Object[0], this)).booleanValue();
        }
        TaskFailEnum failType = getFailType();
        return failType == TaskFailEnum.BUILD_REQUEST_DATA_FAIL || failType == TaskFailEnum.BUILD_RESPONSE_DATA_FAIL || failType == TaskFailEnum.SERIALIZE_REQUEST_FAIL || failType == TaskFailEnum.SERIALIZE_RESPONSE_FAIL;
    }

    /**
     * Builds the request bytes from the given payload, this task's serial number, its current
     * ipForLog and the entity. ipForLog is read at this moment, so a later setIpForLog does not
     * change the built request.
     */
    public void buildRequest(byte[] bytes) throws Exception {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 13) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 13).accessFunc(13, new Object[]{bytes}, this);
            return;
        }
        try {
            this.requestDataBean = ProcoltolHandle.buileRequest(this.serialNumber, this.ipForLog, bytes, this.requestEntity);
            // The total bytes are copied out of the bean, so getRequestData and getRequestDataBean
            // reflect the same build.
            this.requestData = this.requestDataBean.totelData;
        } catch (Exception e) {
            setFailType(TaskFailEnum.BUILD_REQUEST_DATA_FAIL);
            this.exception = e;
            throw e;
        }
    }

    /**
     * Keeps the parsed response only while no failure is recorded and the task isn't canceled.
     * Otherwise the argument is dropped and the previous value stays, which after resetResult is
     * null. shouldRepeat, shouldAntiBot, shouldLimit and shouldForceUpdate then return false.
     */
    public void buildResponse(ResponseDataBean responseDataBean) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 14) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 14).accessFunc(14, new Object[]{responseDataBean}, this);
        } else if (isSuccess() && !isCanceled()) {
            this.responseDataBean = responseDataBean;
        }
    }

    /**
     * Prepares for another attempt. The current outcome is saved to taskTraceList, then the
     * failure type, exception and response fields are cleared. The snapshot has to come first,
     * since clearing would otherwise lose the failure being recorded. Request data, timings,
     * requestCount, retried and usedAddress are left alone.
     */
    public void resetResult() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 15) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 15).accessFunc(15, new Object[0], this);
            return;
        }
        TaskExpTraceModel taskExpTraceModel = new TaskExpTraceModel();
        // An entry is added even when nothing failed. With failType NO_FAIL, failTypeCode is
        // "(-200)".
        taskExpTraceModel.failTypeCode = getFailTypeCode();
        taskExpTraceModel.exception = getException();
        taskExpTraceModel.ipForLog = getIpForLog();
        taskExpTraceModel.portForLog = getPortString();
        this.taskTraceList.add(taskExpTraceModel);
        // After this, isSuccess returns true again, so buildResponse will accept a response on the
        // next attempt.
        this.failType = TaskFailEnum.NO_FAIL;
        this.exception = null;
        this.responseLength = 0L;
        this.responseData = null;
        this.responseDataBean = null;
    }

    public String getStartTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 16) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 16).accessFunc(16, new Object[0], this) : this.startTime;
    }

    public void setStartTime(String startTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 17) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 17).accessFunc(17, new Object[]{startTime}, this);
        } else {
            this.startTime = startTime;
        }
    }

    public String getEndTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 18) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 18).accessFunc(18, new Object[0], this) : this.endTime;
    }

    public void setEndTime(String endTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 19) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 19).accessFunc(19, new Object[]{endTime}, this);
        } else {
            this.endTime = endTime;
        }
    }

    public long getConnectionTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 20) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 20).accessFunc(20, new Object[0], this)).longValue() : this.connectionTime;
    }

    public void setConnectionTime(long connectionTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 21) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 21).accessFunc(21, new Object[]{new Long(connectionTime)}, this);
        } else {
            this.connectionTime = connectionTime;
        }
    }

    public long getSerializationTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 22) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 22).accessFunc(22, new Object[0], this)).longValue() : this.serializationTime;
    }

    public void setSerializationTime(long serializationTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 23) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 23).accessFunc(23, new Object[]{new Long(serializationTime)}, this);
        } else {
            this.serializationTime = serializationTime;
        }
    }

    /**
     * startTimeMills and inQueueTimeMills are plain numbers stored as given; this class does no
     * arithmetic with them or with any other timing field.
     */
    public void setStartTimeMills(long startTimeMills) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 24) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 24).accessFunc(24, new Object[]{new Long(startTimeMills)}, this);
        } else {
            this.startTimeMills = startTimeMills;
        }
    }

    public long getStartTimeMills() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 25) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 25).accessFunc(25, new Object[0], this)).longValue() : this.startTimeMills;
    }

    public long getServiceTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 26) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 26).accessFunc(26, new Object[0], this)).longValue() : this.serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 27) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 27).accessFunc(27, new Object[]{new Long(serviceTime)}, this);
        } else {
            this.serviceTime = serviceTime;
        }
    }

    public long getSendTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 28) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 28).accessFunc(28, new Object[0], this)).longValue() : this.sendTime;
    }

    public void setSendTime(long sendTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 29) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 29).accessFunc(29, new Object[]{new Long(sendTime)}, this);
        } else {
            this.sendTime = sendTime;
        }
    }

    public long getReceiveTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 30) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 30).accessFunc(30, new Object[0], this)).longValue() : this.receiveTime;
    }

    public void setConnectionWaitTime(long connectionWaitTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 31) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 31).accessFunc(31, new Object[]{new Long(connectionWaitTime)}, this);
        } else {
            this.connectionWaitTime = connectionWaitTime;
        }
    }

    public long getConnectionWaitTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 32) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 32).accessFunc(32, new Object[0], this)).longValue() : this.connectionWaitTime;
    }

    public void setReceiveTime(long receiveTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 33) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 33).accessFunc(33, new Object[]{new Long(receiveTime)}, this);
        } else {
            this.receiveTime = receiveTime;
        }
    }

    public long getDeserializationTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 34) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 34).accessFunc(34, new Object[0], this)).longValue() : this.deserializationTime;
    }

    public void setDeserializationTime(long deserializationTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 35) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 35).accessFunc(35, new Object[]{new Long(deserializationTime)}, this);
        } else {
            this.deserializationTime = deserializationTime;
        }
    }

    /**
     * Without a handler this returns the live list, not a copy, so changes made by a caller change
     * this task's trace history.
     */
    public ArrayList<TaskExpTraceModel> getTaskTraceList() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 36) != null ? (ArrayList) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 36).accessFunc(36, new Object[0], this) : this.taskTraceList;
    }

    /**
     * Maps a null field to an empty string. setIpForLog accepts null.
     */
    public String getIpForLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 37) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 37).accessFunc(37, new Object[0], this);
        }
        String ipForLog = this.ipForLog;
        return ipForLog == null ? "" : ipForLog;
    }

    public void setIpForLog(String ipForLog) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 38) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 38).accessFunc(38, new Object[]{ipForLog}, this);
        } else {
            this.ipForLog = ipForLog;
        }
    }

    public void setRealIpForLog(String realIpForLog) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 39) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 39).accessFunc(39, new Object[]{realIpForLog}, this);
        } else {
            this.realIpForLog = realIpForLog;
        }
    }

    public String getRealIpForLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 40) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 40).accessFunc(40, new Object[0], this);
        }
        // Maps a null field to an empty string, like getIpForLog.
        String realIpForLog = this.realIpForLog;
        return realIpForLog == null ? "" : realIpForLog;
    }

    public String getPortString() {
        // The port is turned into text with String.valueOf, so an unset port reads as "0".
        // resetResult stores this text in the trace entry.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 41) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 41).accessFunc(41, new Object[0], this) : String.valueOf(this.portForLog);
    }

    public int getPortForLog() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 42) != null ? ((Integer) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 42).accessFunc(42, new Object[0], this)).intValue() : this.portForLog;
    }

    public void setPortForLog(int portForLog) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 43) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 43).accessFunc(43, new Object[]{new Integer(portForLog)}, this);
        } else {
            this.portForLog = portForLog;
        }
    }

    public String getBusinessCode() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 44) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 44).accessFunc(44, new Object[0], this) : this.businessCode;
    }

    public void setBusinessCode(String businessCode) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 45) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 45).accessFunc(45, new Object[]{businessCode}, this);
        } else {
            this.businessCode = businessCode;
        }
    }

    public String getToken() {
        // The token is the key isCanceled uses for cancellation.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 46) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 46).accessFunc(46, new Object[0], this) : this.token;
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 47) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 47).accessFunc(47, new Object[]{token}, this);
        } else {
            this.token = token;
        }
    }

    public BusinessRequestEntity getRequestEntity() {
        // Returns the shared entity object. Changes made to it also affect copies made with
        // copy(), which use the same instance.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 48) != null ? (BusinessRequestEntity) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 48).accessFunc(48, new Object[0], this) : this.requestEntity;
    }

    public void setRequestEntity(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 49) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 49).accessFunc(49, new Object[]{businessRequestEntity}, this);
        } else {
            this.requestEntity = businessRequestEntity;
        }
    }

    public byte[] getRequestData() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 50) != null ? (byte[]) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 50).accessFunc(50, new Object[0], this) : this.requestData;
    }

    /**
     * Stores the array reference as given, with no copy. buildRequest overwrites it on success.
     */
    public void setRequestData(byte[] requestData) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 51) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 51).accessFunc(51, new Object[]{requestData}, this);
        } else {
            this.requestData = requestData;
        }
    }

    /**
     * The response length and bytes are set only by callers, and resetResult zeroes and clears
     * them.
     */
    public long getResponseLength() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 52) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 52).accessFunc(52, new Object[0], this)).longValue() : this.responseLength;
    }

    public void setResponseLength(long responseLength) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 53) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 53).accessFunc(53, new Object[]{new Long(responseLength)}, this);
        } else {
            this.responseLength = responseLength;
        }
    }

    public byte[] getResponseData() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 54) != null ? (byte[]) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 54).accessFunc(54, new Object[0], this) : this.responseData;
    }

    public void setResponseData(byte[] responseData) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 55) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 55).accessFunc(55, new Object[]{responseData}, this);
        } else {
            this.responseData = responseData;
        }
    }

    public RequestDataBean getRequestDataBean() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 56) != null ? (RequestDataBean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 56).accessFunc(56, new Object[0], this) : this.requestDataBean;
    }

    public ResponseDataBean getResponseDataBean() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 57) != null ? (ResponseDataBean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 57).accessFunc(57, new Object[0], this) : this.responseDataBean;
    }

    /**
     * Filled by a failed buildRequest or by setException, and cleared to null by resetResult after
     * it is copied into the trace entry.
     */
    public Exception getException() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 58) != null ? (Exception) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 58).accessFunc(58, new Object[0], this) : this.exception;
    }

    public void setException(Exception exception) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 59) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 59).accessFunc(59, new Object[]{exception}, this);
        } else {
            this.exception = exception;
        }
    }

    public AbstractConnection getConnection() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 60) != null ? (AbstractConnection) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 60).accessFunc(60, new Object[0], this) : this.connection;
    }

    public void setConnection(AbstractConnection abstractConnection) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 61) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 61).accessFunc(61, new Object[]{abstractConnection}, this);
        } else {
            this.connection = abstractConnection;
        }
    }

    public String getSerialNumberString() {
        // The constructor-assigned serial number as decimal text.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 62) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 62).accessFunc(62, new Object[0], this) : String.valueOf(this.serialNumber);
    }

    public int getRequestCount() {
        // This class never changes requestCount on its own; it changes only through
        // setRequestCount.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 63) != null ? ((Integer) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 63).accessFunc(63, new Object[0], this)).intValue() : this.requestCount;
    }

    public void setRequestCount(int requestCount) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 64) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 64).accessFunc(64, new Object[]{new Integer(requestCount)}, this);
        } else {
            this.requestCount = requestCount;
        }
    }

    public TaskFailEnum getFailType() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 65) != null ? (TaskFailEnum) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 65).accessFunc(65, new Object[0], this) : this.failType;
    }

    public void setFailType(TaskFailEnum taskFailEnum) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 66) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 66).accessFunc(66, new Object[]{taskFailEnum}, this);
        } else {
            this.failType = taskFailEnum;
        }
    }

    public boolean isRetried() {
        // resetResult does not clear retried, so once set it stays true across attempts until the
        // setter changes it.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 67) != null ? ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 67).accessFunc(67, new Object[0], this)).booleanValue() : this.retried;
    }

    public void setRetried(boolean retried) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 68) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 68).accessFunc(68, new Object[]{new Byte(retried ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.retried = retried;
        }
    }

    /**
     * Maps a null log to an empty string; the default is already "".
     */
    public String getLog() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 69) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 69).accessFunc(69, new Object[0], this);
        }
        String log = this.log;
        return log == null ? "" : log;
    }

    public void setLog(String log) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 70) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 70).accessFunc(70, new Object[]{log}, this);
        } else {
            this.log = log;
        }
    }

    public boolean isSuccess() {
        // Success means only that failType is NO_FAIL. It says nothing about the response code
        // inside a stored response.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 71) != null ? ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 71).accessFunc(71, new Object[0], this)).booleanValue() : this.failType == TaskFailEnum.NO_FAIL;
    }

    /**
     * True for connection, address lookup, send, request-building and request-serialization
     * failures, or whenever the entity asks for a retry. Receive, response-side, disconnect and
     * timeout failures retry only through the entity flag. For example, TIMEOUT_FAIL with
     * isNeedRetry false gives false, while NO_FAIL with isNeedRetry true gives true.
     */
    public boolean shouldRetry() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 72) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 72).accessFunc(72, new Object[0], this)).booleanValue();
        }
        return this.failType == TaskFailEnum.GET_CONNECTION_FAIL || this.failType == TaskFailEnum.GET_IP_FAIL || this.failType == TaskFailEnum.CONNECTION_FAIL || this.failType == TaskFailEnum.SEND_DATA_FAIL || this.failType == TaskFailEnum.BUILD_REQUEST_DATA_FAIL || this.failType == TaskFailEnum.SERIALIZE_REQUEST_FAIL || this.requestEntity.isNeedRetry();
    }

    /**
     * Looks only at the response code of a response that buildResponse kept. Code 2 gives true,
     * and a missing response gives false.
     */
    public boolean shouldRepeat() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 73) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 73).accessFunc(73, new Object[0], this)).booleanValue();
        }
        return getResponseDataBean() != null && getResponseDataBean().getResponseCode() == 2;
    }

    /**
     * shouldAntiBot, shouldLimit and shouldForceUpdate all need a stored response with response
     * code 1 and differ only in the error code they compare, here 90005. The getter is called
     * repeatedly, so a handler installed for it decides every read.
     */
    public boolean shouldAntiBot() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 74) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 74).accessFunc(74, new Object[0], this)).booleanValue();
        }
        return getResponseDataBean() != null && getResponseDataBean().getResponseCode() == 1 && getResponseDataBean().getErrorCode() == 90005;
    }

    /**
     * Same test as shouldAntiBot, with error code 429.
     */
    public boolean shouldLimit() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 75) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 75).accessFunc(75, new Object[0], this)).booleanValue();
        }
        return getResponseDataBean() != null && getResponseDataBean().getResponseCode() == 1 && getResponseDataBean().getErrorCode() == 429;
    }

    /**
     * Same test as shouldAntiBot, with error code 886886.
     */
    public boolean shouldForceUpdate() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 76) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 76).accessFunc(76, new Object[0], this)).booleanValue();
        }
        return getResponseDataBean() != null && getResponseDataBean().getResponseCode() == 1 && getResponseDataBean().getErrorCode() == 886886;
    }

    public void setConnectAliveTime(float connectAliveTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 77) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 77).accessFunc(77, new Object[]{new Float(connectAliveTime)}, this);
        } else {
            this.connectAliveTime = connectAliveTime;
        }
    }

    public void setConnectionType(AsyncConnection.ConnectionType connectionType) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 78) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 78).accessFunc(78, new Object[]{connectionType}, this);
        } else {
            this.connectionType = connectionType;
        }
    }

    public AsyncConnection.ConnectionType getConnectionType() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 79) != null ? (AsyncConnection.ConnectionType) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 79).accessFunc(79, new Object[0], this) : this.connectionType;
    }

    public float getConnectAliveTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 80) != null ? ((Float) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 80).accessFunc(80, new Object[0], this)).floatValue() : this.connectAliveTime;
    }

    public String getConnectionID() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 81) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 81).accessFunc(81, new Object[0], this) : this.connectionID;
    }

    public void setConnectionID(String connectionID) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 82) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 82).accessFunc(82, new Object[]{connectionID}, this);
        } else {
            this.connectionID = connectionID;
        }
    }

    /**
     * Creates the list on first use. Entries are appended in call order, and duplicates are kept.
     */
    public void addUsedAddress(String address) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 83) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 83).accessFunc(83, new Object[]{address}, this);
            return;
        }
        if (this.usedAddress == null) {
            this.usedAddress = new ArrayList();
        }
        this.usedAddress.add(address);
    }

    /**
     * Returns null before the first addUsedAddress. Otherwise it returns the live list.
     */
    public List<String> getUsedAddress() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 84) != null ? (List) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 84).accessFunc(84, new Object[0], this) : this.usedAddress;
    }

    /**
     * Maps a failure type to a negative numeric code as text. For example, CONNECTION_FAIL becomes
     * "203" in the switch and is returned as "-203". The handler is called with a null target
     * because the method is static.
     */
    public static String getFailCodeDesc(TaskFailEnum taskFailEnum) {
        String code;
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 85) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 85).accessFunc(85, new Object[]{taskFailEnum}, null);
        }
        // A switch on an enum throws NullPointerException for a null argument, so callers must
        // pass a non-null type.
        switch (taskFailEnum) {
            case NO_FAIL:
                code = "200";
                break;
            case GET_CONNECTION_FAIL:
                code = "201";
                break;
            case GET_IP_FAIL:
                code = "202";
                break;
            case CONNECTION_FAIL:
                code = "203";
                break;
            case SEND_DATA_FAIL:
                code = "204";
                break;
            case RECEIVE_LENGTH_FAIL:
                code = "205";
                break;
            case RECEIVE_BODY_FAIL:
                code = "206";
                break;
            case BUILD_REQUEST_DATA_FAIL:
                code = "207";
                break;
            case BUILD_RESPONSE_DATA_FAIL:
                code = "208";
                break;
            case SERIALIZE_REQUEST_FAIL:
                code = "209";
                break;
            case SERIALIZE_RESPONSE_FAIL:
                code = "210";
                break;
            case EXCEPTION_DISCONNECT:
                code = "211";
                break;
            case DISCONNECT_FAIL:
                code = "212";
                break;
            case TIMEOUT_FAIL:
                code = "213";
                break;
            // Any constant not listed above gets an empty code, and the method then returns ""
            // with no minus sign.
            default:
                code = "";
                break;
        }
        // The minus sign is added only to a non-empty code, so an unlisted type stays "" instead
        // of becoming "-".
        if (!StringUtil.emptyOrNull(code)) {
            return "-" + code;
        }
        return code;
    }

    /**
     * Wraps the description in parentheses. For example, TIMEOUT_FAIL gives "-213" and then
     * "(-213)", while an unlisted type returns "" unwrapped.
     */
    public static String getFailCode(TaskFailEnum taskFailEnum) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 86) != null) {
            return (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 86).accessFunc(86, new Object[]{taskFailEnum}, null);
        }
        String failCodeDesc = getFailCodeDesc(taskFailEnum);
        if (!StringUtil.emptyOrNull(failCodeDesc)) {
            return "(" + failCodeDesc + ")";
        }
        return failCodeDesc;
    }

    public String getApiVersion() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 87) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 87).accessFunc(87, new Object[0], this) : this.apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 88) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 88).accessFunc(88, new Object[]{apiVersion}, this);
        } else {
            this.apiVersion = apiVersion;
        }
    }

    public String getFailTypeCode() {
        // Formats the current failure type. NO_FAIL gives "(-200)" and SEND_DATA_FAIL gives
        // "(-204)".
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 89) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 89).accessFunc(89, new Object[0], this) : getFailCode(this.failType);
    }

    public void setSendEndTime(long sendEndTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 90) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 90).accessFunc(90, new Object[]{new Long(sendEndTime)}, this);
        } else {
            this.sendEndTime = sendEndTime;
        }
    }

    public long getSendEndTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 91) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 91).accessFunc(91, new Object[0], this)).longValue() : this.sendEndTime;
    }

    public void setInQueueTimeMills(long inQueueTimeMills) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 92) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 92).accessFunc(92, new Object[]{new Long(inQueueTimeMills)}, this);
        } else {
            this.inQueueTimeMills = inQueueTimeMills;
        }
    }

    public long getInQueueTimeMills() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 93) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 93).accessFunc(93, new Object[0], this)).longValue() : this.inQueueTimeMills;
    }

    public void setRequestWaitTime(long requestWaitTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 94) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 94).accessFunc(94, new Object[]{new Long(requestWaitTime)}, this);
        } else {
            this.requestWaitTime = requestWaitTime;
        }
    }

    public long getRequestWaitTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 95) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 95).accessFunc(95, new Object[0], this)).longValue() : this.requestWaitTime;
    }

    public long getResponseWaitTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 96) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 96).accessFunc(96, new Object[0], this)).longValue() : this.responseWaitTime;
    }

    public void setResponseWaitTime(long responseWaitTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 97) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 97).accessFunc(97, new Object[]{new Long(responseWaitTime)}, this);
        } else {
            this.responseWaitTime = responseWaitTime;
        }
    }

    public void setResponseHandleTime(long responseHandleTime) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 98) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 98).accessFunc(98, new Object[]{new Long(responseHandleTime)}, this);
        } else {
            this.responseHandleTime = responseHandleTime;
        }
    }

    public long getResponseHandleTime() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 99) != null ? ((Long) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 99).accessFunc(99, new Object[0], this)).longValue() : this.responseHandleTime;
    }

    public void setFromCache(boolean fromCache) {
        // fromCache and cacheLocation are stored as given. No method of this class reads them to
        // change its behaviour.
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 100) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 100).accessFunc(100, new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.fromCache = fromCache;
        }
    }

    public boolean isFromCache() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 101) != null ? ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 101).accessFunc(101, new Object[0], this)).booleanValue() : this.fromCache;
    }

    public CacheConfig.CacheLocation getCacheLocation() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 102) != null ? (CacheConfig.CacheLocation) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 102).accessFunc(102, new Object[0], this) : this.cacheLocation;
    }

    public void setCacheLocation(CacheConfig.CacheLocation cacheLocation) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 103) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 103).accessFunc(103, new Object[]{cacheLocation}, this);
        } else {
            this.cacheLocation = cacheLocation;
        }
    }

    public void setOnLoad(boolean isOnLoad) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 104) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 104).accessFunc(104, new Object[]{new Byte(isOnLoad ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isOnLoad = isOnLoad;
        }
    }

    public boolean isOnLoad() {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 105) != null) {
            return ((Boolean) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 105).accessFunc(105, new Object[0], this)).booleanValue();
        }
        return this.isOnLoad;
    }

    /**
     * Stored and returned only. This class never reads specificIP itself, not even in
     * buildRequest, which uses ipForLog.
     */
    public void setSpecificIP(String specificIP) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 106) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 106).accessFunc(106, new Object[]{specificIP}, this);
        } else {
            this.specificIP = specificIP;
        }
    }

    public String getSpecificIP() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 107) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 107).accessFunc(107, new Object[0], this) : this.specificIP;
    }

    public String getHttpServiceCode() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 108) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 108).accessFunc(108, new Object[0], this) : this.httpServiceCode;
    }

    public void setHttpServiceCode(String httpServiceCode) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 109) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 109).accessFunc(109, new Object[]{httpServiceCode}, this);
        } else {
            this.httpServiceCode = httpServiceCode;
        }
    }

    public String getHttpOperation() {
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 110) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 110).accessFunc(110, new Object[0], this) : this.httpOperation;
    }

    public void setHttpOperation(String httpOperation) {
        if (ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 111) != null) {
            ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 111).accessFunc(111, new Object[]{httpOperation}, this);
        } else {
            this.httpOperation = httpOperation;
        }
    }

    public String getServiceCodeDesc() {
        // Joins businessCode and httpServiceCode with an underscore. httpServiceCode is null until
        // set, and string concatenation renders it as "null", so a business code "A" alone gives
        // "A_null".
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 112) != null ? (String) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 112).accessFunc(112, new Object[0], this) : this.businessCode + "_" + this.httpServiceCode;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // Without a handler every comparison returns 0, so all tasks compare as equal.
        return ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 113) != null ? ((Integer) ASMUtils.getInterface("608ca410503aa2ed35db3c0ea62ddf69", 113).accessFunc(113, new Object[]{obj}, this)).intValue() : 0;
    }

    /**
     * One saved attempt outcome, filled only by resetResult. The port is kept as text from
     * getPortString, and the exception may be null.
     */
    public static class TaskExpTraceModel {
        public String ipForLog = "";
        public String portForLog = "";
        public String failTypeCode = "";
        public Exception exception = null;
    }

    /**
     * Called through setFinish at most once between resets of the finish flag.
     */
    public interface OnTaskFinishCallback {
        void onFinish();
    }
}
