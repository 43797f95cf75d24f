/*
 * Runs business requests from start to finish. doService builds a Task and answers from the cache
 * handler when it can; otherwise it sends the Task through AsyncExecutors, turns the Task's final
 * state into a BusinessResponseEntity, and records timing logs. buildRequest serializes requests
 * by encoding type, and deserializeResponse decodes responses using a partly different mapping of
 * encoding to decoder. refreshClientIDIfNeed asks the server for a new client ID through
 * SOTPClient, and a shared volatile flag keeps it to one refresh in flight. Every method with a
 * body first asks ASMUtils for a handler under a fixed key and method index; when one is returned,
 * the call goes to that handler and the rest of the body is skipped.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.ServerExceptionDefine;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.handle.Serialize;
import ctrip.business.model.ClientIDRequest;
import ctrip.business.model.ClientIDResponse;
import ctrip.business.sotp.SOTPConnection;
import ctrip.business.sotp.SOTPException;
import ctrip.business.sotp.SOTPExecutor;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class Executors {

    /**
     * Set inside the class-level lock just before the client ID request is sent, and cleared in
     * that request's callback. It is volatile so the unlocked fast-path check in
     * refreshClientIDIfNeed sees the latest value from other threads.
     */
    private static volatile boolean isRefreshingClientID;

    /**
     * A single listener shared by all requests. buildResponseEntity calls it once per built
     * response; it stays null until setSOTPResponseCallback is called.
     */
    private static SOTPResponseCallback callback;

    /**
     * Receives each task that reaches buildResponseEntity, with success true only when the task
     * succeeded, was not canceled, and its response data bean has response code 0.
     */
    public interface SOTPResponseCallback {

        void onResponse(Task task, boolean success);
    }

    public static void setSOTPResponseCallback(SOTPResponseCallback callback) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 1) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 1).accessFunc(1, new Object[]{callback}, null);
            return;
        }
        // Replaces any previous listener; passing null stops notifications, because
        // buildResponseEntity checks for null before each call.
        Executors.callback = callback;
    }

    public static BusinessResponseEntity doService(BusinessRequestEntity businessRequestEntity, Class<?> cls) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 2) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 2)
                    .accessFunc(2, new Object[]{businessRequestEntity, cls}, null);
        }
        // createTask only records timestamps and HTTP fields, so whether the task already counts
        // as successful or canceled here depends on the Task constructor.
        Task task = createTask(businessRequestEntity);

        // A task that is already failed or canceled skips both the cache and the network, and goes
        // straight to building an error response.
        if (task.isSuccess() && !task.isCanceled()) {
            // A cache hit returns the cached entity as is. buildResponseEntity is not run for it,
            // so the trace ID, the callback and the response-state handling below do not apply to
            // cached results.
            BusinessResponseEntity cache = CommConfig.getInstance().getCacheHandler().getCache(task, businessRequestEntity);
            if (cache == null) {
                //未命中缓存
                AsyncExecutors.doServiceWithAsyncSocketSync(task);
            } else {
                //命中缓存
                logTaskFinish(task, businessRequestEntity, cache); //记录日志
                return cache;
            }
        }

        // The response is built before logTaskFinish on purpose: buildResponseEntity records the
        // deserialization time that logTaskFinish subtracts when it computes service time.
        BusinessResponseEntity responseEntity = buildResponseEntity(task, businessRequestEntity, cls);

        logTaskFinish(task, businessRequestEntity, responseEntity); //记录日志

        return responseEntity;
    }

    /**
     * Stamps the end time, derives service time, writes the monitor log through logRequest and the
     * communication log, then returns the total elapsed milliseconds that logRequest measured.
     */
    static long logTaskFinish(Task task, BusinessRequestEntity businessRequestEntity, BusinessResponseEntity responseEntity) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 3) != null) {
            return (Long) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 3)
                    .accessFunc(3, new Object[]{task, businessRequestEntity, responseEntity}, null);
        }
        task.setEndTime(DateUtil.getCurrentTime());
        // 服务时间 = (请求结束时间 - 请求开始时间) - 序列化时间 - 连接时间 - 反序列化时间
        task.setServiceTime(System.currentTimeMillis() - task.getStartTimeMills() - task.getSerializationTime() - task.getConnectionTime() - task.getDeserializationTime());
        long consumeTime = logRequest(businessRequestEntity, task, task.getStartTimeMills(), responseEntity);
        CommLogUtil.writeCommLog(task);
        return consumeTime;

    }

    /**
     * build responseEntity from task
     * @param task
     * @return
     */
    static BusinessResponseEntity buildResponseEntity(Task task,  BusinessRequestEntity businessRequestEntity, Class<?> cls) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 4) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 4)
                    .accessFunc(4, new Object[]{task, businessRequestEntity, cls}, null);
        }
        // Fills a fresh entity from the task in three stages: transport fields, then the decoded
        // body plus a callback notification, then a response state chosen by the first matching
        // condition among cancel, anti-bot, rate limit, forced update, or normal handling.
        BusinessResponseEntity responseEntity = BusinessResponseEntity.getInstance();

        // The trace ID is the current client ID and the task serial number joined by a pipe; for
        // example, client ID C1 and serial 42 give C1|42. It is written back onto the request so
        // logRequest logs the same value.
        businessRequestEntity.setTraceID(AppInfoConfig.getClientId() + "|" + task.getSerialNumberString());
        responseEntity.setTraceId(businessRequestEntity.getTraceID());
        responseEntity.setFailType(task.getFailType());
        responseEntity.setConnectionID(task.getConnectionID());
        responseEntity.setResponseLength(task.getResponseLength());

        //**设置responseBean**//
        long startSerializeTime = System.currentTimeMillis();
        ResponseDataBean responseDataBean;
        // Server error text is captured only when code 0 was decoded, so the rate-limit branch
        // below reports an empty message in every other case.
        String errorInfor = "";

        if (task.isSuccess() && !task.isCanceled()) {
            responseDataBean = task.getResponseDataBean();
            if (responseDataBean != null && responseDataBean.getResponseCode() == 0) {
                // A decoding failure does not throw. deserializeResponse records the failure on
                // the task and the callback below is still told the call succeeded.
                CtripBusinessBean responseBean =  deserializeResponse(cls, task);
                //设置response bean
                responseEntity.setResponseBean(responseBean);
                errorInfor = responseDataBean.getErrorInfor();
                if (callback != null) {
                    CommLogUtil.e("AsyncConnection", "sotp success");
                    callback.onResponse(task, true); // sotp "success"
                }
            } else {
                if (callback != null) {
                    CommLogUtil.e("AsyncConnection", "sotp failed:" + (responseDataBean == null ? "null" : responseDataBean.getResponseCode()));
                    callback.onResponse(task, false);
                }
            }
        } else {
            if (callback != null) {
                CommLogUtil.e("AsyncConnection", "sotp failed:" + task.getFailType());
                callback.onResponse(task, false); // sotp "failed"
            }
        }

        // The timed span covers decoding and the callback call together. For a failed task it
        // covers only the callback, so the value is near zero.
        long deserializationTime = System.currentTimeMillis() - startSerializeTime;
        task.setDeserializationTime(deserializationTime);
        //**设置responseBean END**//


        if (task.isCanceled()) { //request canceled
            responseEntity.setResponseState("2");
        } else if (task.shouldAntiBot()) { //反爬
            // The server-code policy is optional. When none is configured, only the response state
            // and error fields change.
            if (CommConfig.getInstance().getServerCodeActionPolicy() != null) {
                CommConfig.getInstance().getServerCodeActionPolicy().antiBot();
            }
            responseEntity.setResponseState("2");
        } else if (task.shouldLimit()) { //限流
            if (CommConfig.getInstance().getServerCodeActionPolicy() != null) {
                CommConfig.getInstance().getServerCodeActionPolicy().limit();
            }
            // Rate limiting is reported as state 1 with code 429; anti-bot and forced update both
            // use state 2 and set no error code here.
            responseEntity.setResponseState("1");
            responseEntity.setErrorCode(429);
            responseEntity.setErrorInfo(errorInfor);
        } else if (task.shouldForceUpdate()) { // 升级
            if (CommConfig.getInstance().getServerCodeActionPolicy() != null) {
                CommConfig.getInstance().getServerCodeActionPolicy().forceUpdate(task.getResponseDataBean().getErrorInfor());
            }
            responseEntity.setResponseState("2");
        }
        else { //正常响应处理
            // Only this branch can write to the cache and release the connection. The special-case
            // branches above keep the connection on the task, where logRequest can still read its
            // request count.
            handleReturnMsg(responseEntity, task);
            //若正常响应，则将结果写入缓存
            if (responseEntity.getResponseState() == "0") {
                CommConfig.getInstance().getCacheHandler().saveCache(task, businessRequestEntity, responseEntity);
            }

            //释放connection
            task.setConnection(null);
        }

        return responseEntity;
    }

    /**
     * Marks the thread state registered under this trace ID as cancel. The running task is not
     * touched directly here.
     */
    public static void cancelService(String traceID) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 5) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 5).accessFunc(5, new Object[]{traceID}, null);
            return;
        }
        ThreadStateManager.setThreadState(traceID, ThreadStateEnum.cancel);
    }


    public static void resetConnections() {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 6) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 6).accessFunc(6, new Object[0], null);
            return;
        }
        // Both the async socket connections and the SOTP executor's connections are reset, in that
        // order.
        AsyncExecutors.resetConnection();
        SOTPExecutor.getInstance().resetConnections();
    }

    /**
     * A fixed client ID value that is refreshed even when the provider reports the current ID as
     * new.
     */
    private static final String invalidClientIDOfAndroidM =  "32001091610005461113";
    public static void refreshClientIDIfNeed() {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 7) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 7).accessFunc(7, new Object[0], null);
            return;
        }
        // Refreshing runs only in the main process and only while the SOTP request queue is not
        // blocking; otherwise the call does nothing.
        if (AppInfoUtil.isMainProcess(FoundationContextHolder.getContext()) && !SOTPRequestBlockQueue.getInstance().needBlock()) { //只在主进程能更新clientid
            String currentClientId = AppInfoConfig.getClientId();
            if (CommConfig.getInstance().getClientIDProvider() != null && CommConfig.getInstance().getClientIDProvider().isCurrentNewClientID() && !currentClientId.equalsIgnoreCase(invalidClientIDOfAndroidM)) {
                return; //已是新客户端、非异常clientid，则不更新
            }

            // Unlocked fast path: a refresh already in flight makes the call return without taking
            // the lock. The same check is repeated inside the lock, because two threads can both
            // pass this one.
            if (isRefreshingClientID) {
                return; // 正在更新中，避免并发情况
            }

            synchronized (Executors.class) {
                if (isRefreshingClientID) {
                    return;
                }
                isRefreshingClientID = true;

                final long start = System.currentTimeMillis();
                final String deviceID = DeviceUtil.getDeviceID();

                // The request carries only the device ID, is marked protocol buffer and
                // short-connection, and is decoded as ClientIDResponse.
                ClientIDRequest request = new ClientIDRequest();
                request.deviceID = deviceID;

                BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
                businessRequestEntity.setProtocolBuffer(true);
                businessRequestEntity.setRequestBean(request);
                businessRequestEntity.setShortConn(true);

                businessRequestEntity.setResponseClass(ClientIDResponse.class);

                // The lock covers only sending. The flag stays true until the response callback
                // runs, so calls made between send and reply return early.
                SOTPClient.getInstance().sendSOTPRequest(businessRequestEntity, new SOTPClient.SOTPCallback() {
                    @Override
                    public void onResponse(BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
                        if (ASMUtils.getInterface("afe36562f04b0054885a2154d5f3458a", 1) != null) {
                            ASMUtils.getInterface("afe36562f04b0054885a2154d5f3458a", 1)
                                    .accessFunc(1, new Object[]{responseEntity, error}, this);
                            return;
                        }
                        // Cleared first, so a later call can start a new refresh whatever this
                        // response turns out to be.
                        isRefreshingClientID = false;

                        // 只有正常走完成功分支才算成功，异常时记为失败
                        boolean isSuccessful = false;
                        String newClientID = "";
                        try {
                            // A response bean of another type throws a ClassCastException here,
                            // and a missing bean throws when its clientID is read. Both land in
                            // the catch block and count as failure.
                            ClientIDResponse responseBean = responseEntity == null ? null : (ClientIDResponse)responseEntity.getResponseBean();
                            // Success needs all three: an entity, a response state equal to 0
                            // ignoring case, and a non-empty client ID.
                            if (responseEntity != null && StringUtil.equalsIgnoreCase(responseEntity.getResponseState(), "0") && !StringUtil.emptyOrNull(responseBean.clientID)) {
                                newClientID = responseBean.clientID;

                                if (CommConfig.getInstance().getClientIDProvider() != null) {
                                    CommConfig.getInstance().getClientIDProvider().saveClientID(newClientID);
                                }
                                isSuccessful = true;
                            }
                        } catch (Exception e) {
                            String logInfo = ExceptionUtil.getExceptionDetailInfor(e);
                            CommLogUtil.d("client_id_error_tag", logInfo);
                            CommLogUtil.logTrace("o_client_id_error", logInfo);
                        } finally {
                            // Elapsed time is logged in seconds; for example, 1500 ms becomes 1.5.
                            double consumedTime = (System.currentTimeMillis() - start)  / 1000F;
                            HashMap<String,String> logInfo = new HashMap<String, String>();
                            logInfo.put("currentClientID" , currentClientId);
                            logInfo.put("newClientID" , newClientID);
                            logInfo.put("deviceID" , deviceID);
                            logInfo.put("bundleId" , "NEW_BUNDLE_ID");
                            logInfo.put("originDeviceId" , deviceID);
                            // The same log fields go to either the success or the fail monitor,
                            // depending on whether the save step was reached.
                            if (isSuccessful) {
                                CommLogUtil.logMonitor("o_clientid_success", consumedTime, logInfo);
                            } else {
                                CommLogUtil.logMonitor("o_clientid_fail", consumedTime, logInfo);
                            }

                            CommLogUtil.d("client_id_finish", newClientID + "," + isSuccessful);
                        }
                    }
                });
            }
        }
    }

    static Task createTask(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 8) != null) {
            return (Task) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 8)
                    .accessFunc(8, new Object[]{businessRequestEntity}, null);
        }
        // Two start stamps are taken: a formatted time, and milliseconds that logTaskFinish and
        // logRequest later subtract from the current time.
        Task task = new Task(businessRequestEntity);
        task.setStartTime(DateUtil.getCurrentTime());
        task.setStartTimeMills(System.currentTimeMillis());
        task.setHttpOperation(businessRequestEntity.getHttpOperation());
        task.setHttpServiceCode(businessRequestEntity.getHttpServiceCode());

        return task;
    }

    /**
     * Can throw the SOTPException from serializeRequest. In that case the serialization time is
     * not recorded and the task is left marked with the serialize fail type.
     */
    public static void buildRequest(Task task) throws Exception {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 9) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 9).accessFunc(9, new Object[]{task}, null);
            return;
        }
        long startTime = System.currentTimeMillis();
        byte[] requestData = serializeRequest(task);
        // The measured serialization time also includes the time task.buildRequest takes to
        // package the bytes.
        task.buildRequest(requestData);
        long serializationTime = System.currentTimeMillis() - startTime;
        task.setSerializationTime(serializationTime);
    }

    private static byte[] serializeRequest(Task task)  throws Exception {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 10) != null) {
            return (byte[]) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 10)
                    .accessFunc(10, new Object[]{task}, null);
        }
        byte[] requestData;
        try {
            BusinessRequestEntity businessRequestEntity = task.getRequestEntity();

            // Three request paths: SOTP serialization with a charset from CommConfig (also the
            // default), the bean's JSON body as UTF-8 bytes, or protobuf via writeMessage.
            switch (businessRequestEntity.getCommEncodingType()) {
                case UTF8:
                case Normal:
                case SotpPB: {
                    String charsetName = CommConfig.getCharsetByRequestEntity(businessRequestEntity);
                    requestData = Serialize.serialize(businessRequestEntity.getRequestBean(), charsetName);
                }
                break;
                case Json:  // json request
                case JsonPB:  //json + protobuffer
                case JsonSotp: //Json + sotp
                case GraphQL: // graph ql
                {
                    // Any exception here, such as a null JSON body, is handled by the catch block
                    // below like any other serialization error.
                    String jsonBody = businessRequestEntity.getRequestBean().getJsonBody();
                    requestData = jsonBody.getBytes("UTF-8");
                }
                break;
                case PB:
                case PBJson:
                case PBSotp: { //protobuffer request
                    //序列化请求实体
                    requestData = Serialize.writeMessage(businessRequestEntity.getRequestBean());
                }
                break;
                default: {
                    String charsetName = CommConfig.getCharsetByRequestEntity(businessRequestEntity);
                    requestData = Serialize.serialize(businessRequestEntity.getRequestBean(), charsetName);
                }
            }
        } catch (Exception e) {
            // The failure is recorded on the task before it is rethrown, so callers that catch the
            // exception still find the fail type and cause on the task.
            task.setFailType(TaskFailEnum.SERIALIZE_REQUEST_FAIL);
            task.setException(e);
            throw new SOTPException("序列化出错:" + e.getMessage(), e, TaskFailEnum.SERIALIZE_REQUEST_FAIL);
        }
        return requestData;
    }

    /**
     * 反序列化响应实体
     * @param cls
     * @param task
     * @return
     */
    private static CtripBusinessBean deserializeResponse(Class<?> cls, Task task) {
        // Chooses the decoder from the request's encoding type. It differs from serializeRequest
        // for mixed types: a PBJson request is sent as protobuf but its reply is read as JSON, and
        // a JsonPB request is sent as JSON but its reply is read as protobuf.
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 11) != null) {
            return (CtripBusinessBean) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 11)
                    .accessFunc(11, new Object[]{cls, task}, null);
        }
        CtripBusinessBean responseBean = null;
        try {
            BusinessRequestEntity businessRequestEntity = task.getRequestEntity();
            ResponseDataBean  responseDataBean = task.getResponseDataBean();
            switch (businessRequestEntity.getCommEncodingType()) {
                case Normal:
                case UTF8: {
                    // 获取responseCharset
                    String charsetName = responseDataBean.getCharsetName();
                    responseBean = (CtripBusinessBean) Serialize.deserialize(responseDataBean.getBodyData(), cls, charsetName);
                }
                break;
                case Json:
                case PBJson:
                case SotpJson:
                case GraphQL: // graph ql
                {
                    // JSON-style replies are not parsed into cls. The raw body is kept as a UTF-8
                    // string on a generic bean that carries the request's real service code.
                    responseBean = new CtripBusinessBean();
                    responseBean.setRealServiceCode(businessRequestEntity.getRequestBean().getRealServiceCode());
                    responseBean.setCharsetName("UTF-8"); //设置默认字符集
                    responseBean.setJsonBody(new String(responseDataBean.getBodyData(), "UTF-8"));
                }
                break;

                case SotpPB:
                case PB:
                case JsonPB: { //json + protobuffer
                    //反序列化响应实体
                    responseBean = Serialize.readMessage(responseDataBean.getBodyData(), cls);
                }
                break;
                case JsonSotp:// json + sotp
                {   // 对于json + sotp类型，返回数据还是sotp格式，解析时因应该为sotp格式
                    // JsonSotp replies arrive in SOTP format, so they are deserialized as SOTP
                    // with a fixed UTF-8 charset rather than as JSON.
                    responseBean = (CtripBusinessBean)Serialize.deserialize(responseDataBean.getBodyData(), cls, "UTF-8");
                }
                break;
                default: {
                    // 获取responseCharset
                    String charsetName = responseDataBean.getCharsetName();
                    responseBean = (CtripBusinessBean) Serialize.deserialize(responseDataBean.getBodyData(), cls, charsetName);
                }
            }
        } catch (Exception e) {
            // The exception is not rethrown. The caller receives the current value of
            // responseBean, which is null when a decoder call itself threw.
            task.setFailType(TaskFailEnum.SERIALIZE_RESPONSE_FAIL);
            task.setException(e);
        }

        return responseBean;
    }

    /**
     * 设置返回消息
     * @param responseEntity
     * @param task
     */
    private static void handleReturnMsg(BusinessResponseEntity responseEntity, Task task) {
        // Maps the task result to a response state and error code. Example: a successful task
        // whose server code is 1 and whose error text is empty gets state 1, error code 90004 and
        // the default message for that code.
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 12) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 12)
                    .accessFunc(12, new Object[]{responseEntity, task}, null);
            return;
        }
        if (task.isSuccess()) {
            ResponseDataBean responseDataBean = task.getResponseDataBean();
            switch (responseDataBean.getResponseCode()) {
                case 0: {
                    //正常响应
                    responseEntity.setResponseState("0");
                    responseEntity.setErrorCode(0);
                    responseEntity.setErrorInfo("");
                }
                break;
                case 1: {
                    //服务器端错误
                    responseEntity.setResponseState("1");
                    // The server error code is translated through ErrorCodeFromServerEnum,
                    // separately from the client-facing errorCode set below.
                    responseEntity.errorCodeFromServer = ErrorCodeFromServerEnum.getEnumByValue(responseDataBean.getErrorCode());
                    String errorInfor = responseDataBean.getErrorInfor();
                    if (StringUtil.emptyOrNull(errorInfor)) {
                        responseEntity.setErrorCode(90004);
                        responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
                    } else {
                        // Server-supplied error text is passed through under code 10001; only when
                        // it is missing does the generic 90004 message take its place.
                        responseEntity.setErrorCode(10001);
                        responseEntity.setErrorInfo(errorInfor);
                    }
                }
                break;
                // Any response code other than 0 or 1 is treated as an unknown server error.
                default: { //服务器端未知错误
                    responseEntity.setResponseState("1");
                    responseEntity.setErrorCode(90004);
                    responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
                }
            }
        } else {
            responseEntity.setResponseState("1");

            //IO Exception
            if (task.getException() instanceof SocketTimeoutException) {
                //读取超时异常
                responseEntity.setErrorCode(90003);
                responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90003, task));
            } else if (task.isDataError()) {
                responseEntity.setErrorCode(90004);
                responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
            } else {
                responseEntity.setErrorCode(90002);
                responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90002, task));
            }
        }
    }

    /**
     * Debug output only: returns at once in the production environment. Otherwise it writes every
     * key and value on one line, ending with success when failTypeCode equals "(-200)" ignoring
     * case, and fail in every other case.
     */
    private static void printTaskLog(String tag, HashMap<String, String> logInfo) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 13) != null) {
            ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 13).accessFunc(13, new Object[]{tag, logInfo}, null);
            return;
        }
        if(CommLogUtil.isProductEnv()){
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (String key : logInfo.keySet()) {
            sb.append(key).append(":").append(logInfo.get(key)).append(" | ");
        }
        if(logInfo.get("failTypeCode").equalsIgnoreCase("(-200)")){
            sb.append("success");
        }else {
            sb.append("fail");
        }
        CommLogUtil.d(tag, sb.toString());
    }

    private static long logRequest(BusinessRequestEntity businessRequestEntity, Task task, long startRequestTime, BusinessResponseEntity responseEntity) {
        if (ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 14) != null) {
            return (Long) ASMUtils.getInterface("0418b35dbdace31fee766578d40c5527", 14)
                    .accessFunc(14, new Object[]{businessRequestEntity, task, Long.valueOf(startRequestTime), responseEntity}, null);
        }
        //网络请求总时间
        startRequestTime = System.currentTimeMillis() - startRequestTime;
        String networkInfo = NetworkStateUtil.getNetworkTypeInfo();
        String exceptionStr;
        if (task.getException() != null) {
            exceptionStr = ExceptionUtil.getExceptionDetailInfor(task.getException());
        } else {
            exceptionStr = "";
        }

        boolean isRequestUTF8 = CommConfig.getCharsetByRequestEntity(businessRequestEntity).equalsIgnoreCase("UTF-8");

        String gatewayTime = "";
        String gateRegion = "";
        // Gateway time and region stay empty when no response data arrived. The region is copied
        // onto the response entity either way.
        if (task.getResponseDataBean() != null) {
            gatewayTime = task.getResponseDataBean().getGatewayTime();
        }
        if (task.getResponseDataBean() != null) {
            gateRegion = task.getResponseDataBean().getGateRegion();
        }
        responseEntity.setGateRegion(gateRegion);

        //写入日志数据
        HashMap<String, String> logInfo = new HashMap<String, String>();
        // A failure while building the map is only printed, so the log goes out with whatever keys
        // were added before the exception.
        try {
            logInfo.put("businessCode", task.getBusinessCode());
            logInfo.put("failTypeCode", task.getFailTypeCode());
            logInfo.put("exception", exceptionStr);
            logInfo.put("serverIP", task.getIpForLog());
            logInfo.put("isPreload", businessRequestEntity.isPreLoad ? "1" : "0");
            logInfo.put("realIP" , task.getRealIpForLog());
            logInfo.put("serialNumber", task.getSerialNumberString());
            logInfo.put("appOnForeground", FoundationContextHolder.isAppOnForeground() ? "1" : "0");
            logInfo.put("serverPort", task.getPortString());

            //task的不同阶段总耗时 (s)
            logInfo.put("connWaitTime", String.valueOf((task.getConnectionWaitTime() - task.getInQueueTimeMills()) / 1000F));
            logInfo.put("requestWaitTime", String.valueOf((task.getRequestWaitTime() - task.getInQueueTimeMills()) / 1000F));
            // The value is logged as -1 when either timestamp was never set (zero or less), so no
            // bogus gap is computed from an unset stamp.
            logInfo.put("responseWaitTime", task.getResponseWaitTime() <= 0 || task.getRequestWaitTime() <= 0 ? "-1" : String.valueOf((task.getResponseWaitTime() - task.getRequestWaitTime()) / 1000F));
            logInfo.put("responseHandleTime", String.valueOf((task.getResponseHandleTime() - task.getResponseWaitTime()) / 1000F));
            logInfo.put("totalTimeWithQueue", String.valueOf((System.currentTimeMillis() - task.getInQueueTimeMills()) / 1000F));

            logInfo.put("networkInfo", networkInfo);
            logInfo.put("taskRequestCount", String.valueOf(task.getRequestCount()));
            // Counts requests carried by the task's connection. It is 0 once buildResponseEntity's
            // normal branch has set the connection to null.
            logInfo.put("connRequestCount", String.valueOf(task.getConnection() != null ? task.getConnection().getRequestCount() : 0));
            logInfo.put("totalTime", String.valueOf(startRequestTime / 1000F));

            logInfo.put("connTime", String.valueOf(task.getConnectionTime() / 1000F));
            logInfo.put("serialTime", String.valueOf(task.getSerializationTime() / 1000F));
            logInfo.put("serviceTime", String.valueOf(task.getServiceTime() / 1000F)); // 包含传输时间和服务器响应时间
            logInfo.put("sendTime", String.valueOf(task.getSendTime() / 1000F));
            logInfo.put("receiveTime", String.valueOf(task.getReceiveTime() / 1000F));
            logInfo.put("deserialTime", String.valueOf(task.getDeserializationTime() / 1000F));

            logInfo.put("gatewayTime", gatewayTime);
            logInfo.put("gatewayRegion", gateRegion);
            logInfo.put("requestSize", String.valueOf(task.getRequestData() != null ? task.getRequestData().length : 0));
            logInfo.put("responseSize", task.getResponseLength() + "");

            // Cache and on-road keys are added only when true, so their absence means false.
            if (task.isFromCache()) {
                logInfo.put("isFromCache", "1");
                logInfo.put("cacheFromLocation", "MEM");
            }

            if (task.isOnLoad()) {
                logInfo.put("isFromOnRoad", "1");
            }

            if (responseEntity != null) {
                logInfo.put("responseCode", responseEntity.getResponseState());
            }
            if (responseEntity != null && responseEntity.getCachedTime() != -1) {
                logInfo.put("cachedTime", String.valueOf(responseEntity.getCachedTime() / 1000F));
            }
            logInfo.put("isUTF8", isRequestUTF8 ? "1" : "0");
            logInfo.put("retried", task.isRetried() ? "1" : "0");
            logInfo.put("isCancelled", task.isCanceled() ? "1" : "0");
            logInfo.put("antiBot", task.shouldAntiBot() ? "1" : "0");
            logInfo.put("traceID", businessRequestEntity.getTraceID());
            logInfo.put("log" , task.getLog());
            logInfo.put("extention", CookieManager.getInstance().getExtentionStr(task.getBusinessCode()));
            // SOTP connections report their own alive time; for any other connection, or none, the
            // task's value is used.
            if(task.getConnection() != null && task.getConnection() instanceof SOTPConnection) {
                logInfo.put("aliveTime", ((SOTPConnection)task.getConnection()).getConnectAliveTime());
            }else {
                logInfo.put("aliveTime", task.getConnectAliveTime() + "");
            }
            logInfo.put("connectionID", task.getConnectionID() + "");
            logInfo.put("socketException", String.valueOf(task.isSocketException()));
            logInfo.put("clientIp", CookieManager.getInstance().getClientSourceIP());
            logInfo.put("apiVersion", task.getApiVersion() + "_0805");
            // Reported as 1 only for the AKAMAIM connection type, and as 0 when the type is null
            // or any other value.
            logInfo.put("acceleration", task.getConnectionType() != null && task.getConnectionType() == AsyncConnection.ConnectionType.AKAMAIM ? "1" : "0");
            if(task.getUsedAddress() != null) {
                StringBuilder builder = new StringBuilder();
                for(String address : task.getUsedAddress()) {
                    // Addresses are joined with a trailing comma, for example a,b, for two
                    // addresses.
                    builder.append(address + ",");
                }
                logInfo.put("usedAddress" , builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //外部添加的扩展信息
        if(businessRequestEntity.getLogExtInfo() != null) {
            // External extra fields are merged last, so they overwrite any built-in key with the
            // same name.
            logInfo.putAll(businessRequestEntity.getLogExtInfo());
        }

        if (task.testSteps != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String step : task.testSteps)
                stringBuilder.append(step).append("-");
            logInfo.put("testSteps" , stringBuilder.toString());
        }

        printTaskLog("task_finish_tag", logInfo);

        //写入 o_task_success/o_task_fail/o_task_cancel 日志数据
        responseEntity.getExtLogInfo().put("sotpTime", startRequestTime / 1000F + "");
        // The monitor name is chosen with cancel first, so a canceled task goes to o_task_cancel
        // even if it also reports success.
        if (task.isCanceled()) {
            CommLogUtil.logMonitor("o_task_cancel", startRequestTime / 1000F, logInfo);
        } else if (task.isSuccess()) {
            CommLogUtil.logMonitor("o_task_success", startRequestTime / 1000F, logInfo);
        } else {
            CommLogUtil.logMonitor("o_task_fail", startRequestTime / 1000F, logInfo);
        }

        return startRequestTime;
    }
}
