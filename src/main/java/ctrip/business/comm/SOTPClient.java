/*
 * Sends SOTP business requests through one shared client and delivers each result to a caller
 * callback. sendSOTPRequest either parks the request in SOTPRequestBlockQueue or stamps it with a
 * token and submits the work to sendService. That work builds a Task, may answer from cache, arms
 * a timeout on timeoutService, and then hands the task to an on-load handler or to AsyncExecutors.
 * The timeout and finish paths both hop back onto sendService and report through one shared
 * WrapSOTPCallback, whose callbackInvoked flag turns the later report into a no-op. Each method
 * and runnable first asks ASMUtils for a replacement and, when one is returned, runs that instead
 * of its own body.
 */
package ctrip.business.comm;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SOTPClient {
    /**
     * Private so the only instance is the one InstanceHolder builds.
     */
    private SOTPClient() {
    }

    // Fully qualified: ctrip.business.comm.Executors shadows the JDK class here
    private ScheduledExecutorService timeoutService = java.util.concurrent.Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            if (ASMUtils.getInterface("a8db0b2cde3337803d3d0199e276dc87", 1) != null) {
                return (Thread) ASMUtils.getInterface("a8db0b2cde3337803d3d0199e276dc87", 1).accessFunc(1, new Object[]{r}, this);
            }

            // The name carries this client's toString, so timeout threads can be told apart in a
            // thread dump; these two threads only fire timeouts, and the real timeout work is
            // resubmitted to sendService.
            return new Thread(r, "SOTPClient ScheduledExecutorService:" + SOTPClient.this);
        }
    });

    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor grows past its core size only when
     * the queue refuses a task, so in practice the single core thread runs every submitted
     * runnable in order. The 3000 ms keep-alive and the Integer.MAX_VALUE maximum therefore have
     * no effect, and request start, timeout and finish handling never run at the same time.
     */
    private ExecutorService sendService = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 3000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            if (ASMUtils.getInterface("ebd8a13d444045d2f10d8056e57eef4b", 1) != null) {
                return (Thread) ASMUtils.getInterface("ebd8a13d444045d2f10d8056e57eef4b", 1).accessFunc(1, new Object[]{r}, this);
            }

            return new Thread(r, "SOTPClient sendService:" + SOTPClient.this);
        }
    });

    /**
     * Read on the sendService thread at the start of each request run; when true,
     * Executors.refreshClientIDIfNeed is called before the task is built.
     */
    private boolean refreshClientId = false;

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final SOTPClient instance = new SOTPClient();
    }

    public static SOTPClient getInstance() {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 1) != null) {
            return (SOTPClient) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 1).accessFunc(1, new Object[0], null);
        }

        // Every caller shares this instance, and with it both executors and the refreshClientId
        // flag.
        return InstanceHolder.instance;
    }

    public void enableRefreshClientId(boolean enable) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 2) != null) {
            // The boolean is passed to the replacement as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 2).accessFunc(2, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        refreshClientId = enable;
    }

    /**
     * Returns the request token, or an empty string when the request was parked, so a parked
     * request has no token the caller can pass to cancelTask yet.
     */
    public String sendSOTPRequest(final BusinessRequestEntity requestEntity, final SOTPCallback callback) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 3) != null) {
            return (String) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 3).accessFunc(3, new Object[]{requestEntity, callback}, this);
        }

        if (SOTPRequestBlockQueue.getInstance().needBlock()) {
            // The request and its callback wait in the block queue, and none of the token, timeout
            // or send steps below run for them here.
            SOTPRequestBlockQueue.getInstance().putIntoBlockQueue(requestEntity, callback);
            return "";
        } else {
            return sendSOTPRequestInner(requestEntity, callback);
        }
    }

    /**
     * Runs on the caller's thread only up to the submit; the send, cache check and timeout all
     * happen later on sendService, so the token comes back before any network work starts.
     */
    private String sendSOTPRequestInner(final BusinessRequestEntity requestEntity, final SOTPCallback callback) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 4) != null) {
            return (String) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 4).accessFunc(4, new Object[]{requestEntity, callback}, this);
        }

        // The start event fires on the caller's thread, before any queueing delay.
        SOTPEventManager.INSTANCE().performRequestStart(requestEntity);
        String token = requestEntity.getToken();
        if (TextUtils.isEmpty(token)) {
            // A missing token becomes "SOTP_" plus the wall-clock milliseconds plus "_" plus
            // System.nanoTime(), and is written back so later lookups by token see the same value.
            token = "SOTP_" + System.currentTimeMillis() + "_" + System.nanoTime();
            requestEntity.setToken(token);
        }
        // The state registered under this token is removed in WrapSOTPCallback once the callback
        // finishes or the task turns out cancelled.
        ThreadStateManager.setThreadState(token, ThreadStateEnum.activite);
        // Stamped before submit, so the task's start time minus this value is the time the request
        // waited on sendService.
        requestEntity.setInQueueTimeMills(System.currentTimeMillis());

        CacheConfig cacheConfig = requestEntity.getCacheConfig();
        // A key is taken from the request bean only when a cache config exists, its key is empty,
        // and the bean is non-null; an explicit key is never overwritten.
        if (cacheConfig != null && TextUtils.isEmpty(cacheConfig.cacheKey) && requestEntity.getRequestBean() != null) {
            cacheConfig.cacheKey = requestEntity.getRequestBean().cacheKey();
        }

        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().useHeadV6()) {
            // Only set to true here; a switch provider that is absent or returns false leaves
            // whatever the entity already holds.
            requestEntity.setSupportExtention(true);
        }

        sendService.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f2b9d97428c8a410d8f62292cfbfefcf", 1) != null) {
                    ASMUtils.getInterface("f2b9d97428c8a410d8f62292cfbfefcf", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Runs once sendService actually picks the request up, unlike performRequestStart
                // above.
                SOTPEventManager.INSTANCE().performRequestStartExecute(requestEntity);
                if (refreshClientId) {
                    Executors.refreshClientIDIfNeed();
                }

                // The task copies both timestamps, so its own records show queue time and start
                // time.
                final Task task = Executors.createTask(requestEntity);
                task.setStartTimeMills(System.currentTimeMillis());
                task.setInQueueTimeMills(requestEntity.getInQueueTimeMills());
                task.setApiVersion("v2");
                // Logged before the success check, so failed and cancelled tasks are logged too.
                logRequest(requestEntity.getRequestBean(), requestEntity);

                // If task creation failed or the task is already cancelled, no timeout is
                // scheduled and the result goes straight to invokeCallback.
                if (task.isSuccess() && !task.isCanceled()) {
                    // One wrapper is shared by the cache, timeout, on-load and finish paths, so
                    // whichever reaches invokeCallback first sets the flag and the rest return
                    // early.
                    final WrapSOTPCallback wrapSOTPCallback = new WrapSOTPCallback(callback);
                    // 读取缓存
                    if (!requestEntity.isPreLoad) {
                        // Pre-load requests skip this read so they always go to the network.
                        BusinessResponseEntity cached = CommConfig.getInstance().getCacheHandler().getCache(task, requestEntity);
                        // A hit is used only when a callback exists; with a null callback the
                        // request goes on to the network even if a cached entry was found.
                        if (cached != null && callback != null) {
                            task.setResponseLength(cached.getResponseLength());
                            wrapSOTPCallback.invokeCallback(task, cached, requestEntity);
                            // A debug-only toast, posted through ThreadUtils because Toast needs
                            // the UI thread.
                            if (LogUtil.toastLgEnable()) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("8c5bdcbc12a900931f190383ee4fd956", 1) != null) {
                                            ASMUtils.getInterface("8c5bdcbc12a900931f190383ee4fd956", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }

                                        Toast.makeText(FoundationContextHolder.getContext(), requestEntity.getRequestBean().getRealServiceCode() + "使用缓存", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // Returns before any timeout is scheduled, so a cache hit leaves
                            // nothing on timeoutService.
                            return;
                        }
                    }

                    // The delay is in milliseconds and the timeout fires at most once; a value of
                    // 0 makes it due at once.
                    long timeoutInterval = requestEntity.getTimeoutInterval();
                    final ScheduledFuture future = timeoutService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("1b42754a92e36fc48f919998a98c8ddc", 1) != null) {
                                ASMUtils.getInterface("1b42754a92e36fc48f919998a98c8ddc", 1).accessFunc(1, new Object[0], this);
                                return;
                            }

                            // Cancelled tasks get no timeout report, since invokeCallback would
                            // drop it anyway.
                            if (task.isCanceled()) {
                                return;
                            }

                            // Resubmitted so the timeout report runs on the same single
                            // sendService thread as the finish report, never at the same moment.
                            sendService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("8cbfb890218da8a1aec0350166c5a07d", 1) != null) {
                                        ASMUtils.getInterface("8cbfb890218da8a1aec0350166c5a07d", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    CommLogUtil.e("SOTPConnection", "timeout:" + task.getBusinessCode());
                                    // Marks the task as a timeout before the IP strategy report
                                    // and response assembly, since both read the fail type.
                                    task.setFailType(TaskFailEnum.TIMEOUT_FAIL);
                                    if (task.getConnection() != null) {
                                        // Flags the connection so
                                        // AsyncExecutors.resetConnectionIfNeed can act on it.
                                        task.getConnection().setHasTimeoutTask(true);
                                    }
                                    IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(), task.getPortForLog(), task.getFailType());
                                    AsyncExecutors.resetConnectionIfNeed(task);
                                    BusinessResponseEntity response = assembleResponse(task, requestEntity);
                                    // If the finish path already delivered, callbackInvoked makes
                                    // this a no-op.
                                    wrapSOTPCallback.invokeCallback(task, response, requestEntity);
                                }
                            });
                        }
                    }, timeoutInterval, TimeUnit.MILLISECONDS);

                    // When the on-load handler takes the request, no send happens here; the
                    // handler gets the same wrapper, and the armed timeout is left scheduled.
                    if (CommConfig.getInstance().getOnLoadHandler() != null && CommConfig.getInstance().getOnLoadHandler().requestOnLoad(task, requestEntity, wrapSOTPCallback)) {
                        return;
                    }

                    // The specific IP from TimeZoneIPManager is stored on the task before sending
                    // and may be null.
                    String specIP = TimeZoneIPManager.INSTANCE().getSpecIPIfNeed(task);
                    task.setSpecificIP(specIP);

                    AsyncExecutors.doServiceWithAsyncSocketAsync(task, new Task.OnTaskFinishCallback() {
                        @Override
                        public void onFinish() {
                            if (ASMUtils.getInterface("30a2f74a781b4b97f117689933d46d8d", 1) != null) {
                                ASMUtils.getInterface("30a2f74a781b4b97f117689933d46d8d", 1).accessFunc(1, new Object[0], this);
                                return;
                            }

                            // cancel(false) does not interrupt a timeout that is already running;
                            // if the timeout got there first, the shared wrapper's flag drops the
                            // later report.
                            future.cancel(false);
                            sendService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("802dd6d94fbbf59036413abc07a2b22b", 1) != null) {
                                        ASMUtils.getInterface("802dd6d94fbbf59036413abc07a2b22b", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }

                                    // Assembled on sendService rather than on the thread that
                                    // called onFinish.
                                    BusinessResponseEntity response = assembleResponse(task, requestEntity);
                                    wrapSOTPCallback.invokeCallback(task, response, requestEntity);
                                    if (CommConfig.getInstance().getOnLoadHandler() != null) {
                                        // Other requests waiting through the on-load handler
                                        // receive this same response, after this request's own
                                        // callback has been invoked.
                                        CommConfig.getInstance().getOnLoadHandler().invokeOnLoadCallbacks(requestEntity, response, task);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // A failed or already-cancelled task reports at once through a fresh wrapper;
                    // for a cancelled task invokeCallback only logs and clears the thread state.
                    new WrapSOTPCallback(callback).invokeCallback(task, assembleResponse(task, requestEntity), requestEntity);
                }
            }
        });

        // The token is returned straight away while the submitted work runs later.
        return token;
    }

    public String preLoadRequest(BusinessRequestEntity requestEntity) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 5) != null) {
            return (String) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 5).accessFunc(5, new Object[]{requestEntity}, this);
        }

        // The flag makes the request skip the cache read and go to the network.
        requestEntity.isPreLoad = true;
        // The callback does nothing, so the caller sees only the token and never the response or
        // error.
        return sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPError error) {
                if (ASMUtils.getInterface("2915e211c963e99e1621e288838c9a95", 1) != null) {
                    ASMUtils.getInterface("2915e211c963e99e1621e288838c9a95", 1).accessFunc(1, new Object[]{response, error}, this);
                    return;
                }

            }
        });
    }

    public BusinessResponseEntity getCacheFromKey(String cacheKey) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 6) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 6).accessFunc(6, new Object[]{cacheKey}, this);
        }

        // Reads straight from the configured cache handler, with no network request.
        return CommConfig.getInstance().getCacheHandler().getCacheFromKey(cacheKey);
    }

    public void removeCache(String cacheKey) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 7) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 7).accessFunc(7, new Object[]{cacheKey}, this);
            return;
        }

        CommConfig.getInstance().getCacheHandler().removeCache(cacheKey);
    }

    public void cancelTask(String token) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 8) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 8).accessFunc(8, new Object[]{token}, this);
            return;
        }

        // The token is logged only outside the production environment.
        if (!CommLogUtil.isProductEnv()) {
            CommLogUtil.e("SOTPClient-cancel:", token);
        }
        // Cancellation goes by token, so it needs the token that sendSOTPRequest returned.
        Executors.cancelService(token);
    }

    private BusinessResponseEntity assembleResponse(final Task task, BusinessRequestEntity requestEntity) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 9) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 9).accessFunc(9, new Object[]{task, requestEntity}, this);
        }

        // Uses the request's response class to build the entity from the task's state, whether
        // that state is a success, a failure or a timeout.
        return Executors.buildResponseEntity(task, requestEntity, requestEntity.getResponseClass());
    }

    private static void logRequest(CtripBusinessBean request, BusinessRequestEntity requestEntity) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 10) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 10).accessFunc(10, new Object[]{request, requestEntity}, null);
            return;
        }

        // Outside production the whole request bean is dumped with service codes, token and time;
        // in production only the service codes are logged.
        if (!CommLogUtil.isProductEnv() && request != null) {
            String time = DateUtil.getCurrentTime();
            ObjectSerializer.dump("\n--SOTPClient请求报文--[" + request.getRealServiceCode() + "_" + requestEntity.getHttpServiceCode() + "]:" + requestEntity.getToken() + "," + time + "--请求报文--", request);
        } else {
            CommLogUtil.e("SOTPConnection", "发送请求:" + request.getRealServiceCode() + "_" + requestEntity.getHttpServiceCode());
        }
    }

    private static void logResponse(Task task, CtripBusinessBean request, BusinessResponseEntity response, BusinessRequestEntity requestEntity) {
        if (ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 11) != null) {
            ASMUtils.getInterface("60a68fb1d34714914d30a09550c60d85", 11).accessFunc(11, new Object[]{task, request, response, requestEntity}, null);
            return;
        }

        // The full dump needs a non-production environment plus both request and response;
        // otherwise one short line with the service codes is logged.
        if (!CommLogUtil.isProductEnv() && request != null && response != null) {
            String time = DateUtil.getCurrentTime();
            // Also records whether the response came from cache or from an on-load request, the
            // IP, and the cache age and timestamp.
            ObjectSerializer.dump("\n--SOTPClient返回报文--[" + request.getRealServiceCode() + "_" + requestEntity.getHttpServiceCode() + "]:" + requestEntity.getToken() + "," + time + ",," + "是否来自缓存：" + response.isFromCache() + ",是否来自在途：" + task.isOnLoad() + ",IP：" + task.getIpForLog() + ",缓存时长：" + response.getCachedTime() + ",缓存时间戳：" + response.getSaveCacheTimestamp() + "--返回报文----", response.getResponseBean());
            CommLogUtil.e("AsyncConnection-Response", task.getSerialNumberString() + ":" + task.getFailTypeCode());
        } else {
            CommLogUtil.e("SOTPConnection", "请求结束:" + request.getRealServiceCode() + "_" + requestEntity.getHttpServiceCode());
        }
    }

    public interface SOTPCallback {
        /**
         * Called with a null error on success and a non-null error on failure; the response may be
         * null.
         */
        public abstract void onResponse(BusinessResponseEntity response, SOTPError error);
    }

    /**
     * Carries either a client-side code such as CREATE_RESPONSE_ERROR or the code and text from
     * the response.
     */
    public static class SOTPError {
        public SOTPError(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }

        public int errorCode;
        public String errorInfo;
        /**
         * Starts as the enum's NULL entry, not as a null reference.
         */
        public ErrorCodeFromServerEnum errorCodeFromServer = ErrorCodeFromServerEnum.NULL;
        /**
         * Set from the response's fail type only when a response exists and the request failed.
         */
        public TaskFailEnum failDetail;

        @Override
        public String toString() {
            if (ASMUtils.getInterface("b9cd96afd8f6cbf35956ae552bc47a14", 1) != null) {
                return (String) ASMUtils.getInterface("b9cd96afd8f6cbf35956ae552bc47a14", 1).accessFunc(1, new Object[0], this);
            }

            return "SOTPError{" +
                    "errorCode=" + errorCode +
                    ", errorInfo='" + errorInfo + '\'' +
                    ", errorCodeFromServer=" + errorCodeFromServer +
                    ", failDetail=" + failDetail +
                    '}';
        }

        public static final int CREATE_RESPONSE_ERROR = 2300001;
        public static final int PARSE_RESPONSE_ERROR = 2300002;

    }

    /**
     * Guards one caller callback so the cache, timeout, on-load and finish paths report to it
     * through a single entry point.
     */
    public static class WrapSOTPCallback {
        /**
         * Volatile so a set made on one thread is seen by a later check on another.
         */
        volatile boolean callbackInvoked;
        private SOTPCallback sotpCallback;

        public WrapSOTPCallback(SOTPCallback sotpCallback) {
            this.sotpCallback = sotpCallback;
        }

        public void invokeCallback(final Task task, final BusinessResponseEntity response, final BusinessRequestEntity requestEntity) {
            if (ASMUtils.getInterface("e4342d3e36eefbc1bde5f46bbb12fa4e", 1) != null) {
                ASMUtils.getInterface("e4342d3e36eefbc1bde5f46bbb12fa4e", 1).accessFunc(1, new Object[]{task, response, requestEntity}, this);
                return;
            }

            // A repeat call made after the flag is set returns here without logging or invoking
            // anything.
            if (callbackInvoked) {
                return;
            }
            callbackInvoked = true;
            // The finish is logged even for cancelled tasks, before the cancel check.
            Executors.logTaskFinish(task, requestEntity, response);
            if (task.isCanceled()) {
                // A cancelled task gets no finish event and no callback, only its thread state
                // cleared.
                ThreadStateManager.removeThreadState(task.getToken());
                return;
            }
            // All four must hold. For example, a successful task whose response state is "0"
            // reports no error; with state "1", the error takes its code and text from the
            // response.
            final boolean success = task.isSuccess() && !task.isCanceled() && response != null && "0".equals(response.getResponseState());
            if (success) {
                // Records whether the response came through an on-load request, and is set only on
                // success.
                response.setFromRoad(task.isOnLoad());
            }

            // Recorded on the calling thread, before any hop to the UI thread.
            HttpServiceProxyClient.getInstance().markSotpRequestStatus(success, System.currentTimeMillis());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("44bb8ac3cb3cfeb8eca9cf6d0bf0cd6d", 1) != null) {
                        ASMUtils.getInterface("44bb8ac3cb3cfeb8eca9cf6d0bf0cd6d", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    SOTPError error = null;
                    if (response == null) {
                        // A missing response becomes CREATE_RESPONSE_ERROR, whether or not the
                        // task itself succeeded.
                        error = new SOTPError(SOTPError.CREATE_RESPONSE_ERROR, "创建 Response 失败");
                    } else if (!success) {
                        error = new SOTPError(response.getErrorCode(), response.getErrorInfo());
                    }
                    if (response != null && error != null) {
                        error.failDetail = response.getFailType();
                    }
                    logResponse(task, requestEntity.getRequestBean(), response, requestEntity);
                    // The finish event fires before the caller's callback and carries the same
                    // error.
                    SOTPEventManager.INSTANCE().performRequestFinish(requestEntity, response, error);

                    if (sotpCallback != null) {
                        sotpCallback.onResponse(response, error);
                    }
                    // Cleared only after the callback returns, so the token stays registered while
                    // the callback runs.
                    ThreadStateManager.removeThreadState(task.getToken());
                }
            };
            // When callbackToMainThread is set the block runs on the UI thread; otherwise it runs
            // on the current thread, usually sendService.
            if (requestEntity.callbackToMainThread) {
                ThreadUtils.runOnUiThread(runnable);
            } else {
                runnable.run();
            }
        }
    }
}
