/*
 * Runs a Task over the asynchronous socket path, either blocking the caller until it finishes or
 * through a completion callback. doServiceWithAsyncSocketSync wraps the async path in a latch
 * bounded by the request timeout. On timeout it marks the task and its connection and may reset
 * that connection. doServiceWithAsyncSocketAsync hands the task to SOTPExecutor when the switch
 * provider enables SOTP v3. Otherwise it picks a connection from a lazily built shared pool,
 * reports each result to the IP strategy, retries a failed task once, and then calls back.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.sotp.SOTPExecutor;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AsyncExecutors {

    /**
     * Returns true only if onFinish ran before the wait expired; InterruptedException from the
     * wait propagates to the caller.
     */
    private static boolean waitForTaskFinish(Task task) throws InterruptedException{
        if(ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 1).accessFunc(1, new Object[]{task}, null)).booleanValue();
        }else {
            final CountDownLatch latch = new CountDownLatch(1);
            final AsyncExecutors.ValueHolder result = new AsyncExecutors.ValueHolder();
            // -1 stands for not finished and only onFinish sets 1; a timed-out wait leaves -1, and
            // a finish arriving later writes to the holder after it is no longer read.
            result.value = Integer.valueOf(-1);
            long start = System.currentTimeMillis();
            doServiceWithAsyncSocketAsync(task, new Task.OnTaskFinishCallback(){

                @Override
                public void onFinish() {
                    if(ASMUtils.getInterface("c06f122e62d41218a8f54a9615ee9ad9", 1) != null) {
                        ASMUtils.getInterface("c06f122e62d41218a8f54a9615ee9ad9", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    result.value = 1;
                    latch.countDown();
                }
            });
            // Waits the request entity's timeout interval, or 15000 ms when there is no entity;
            // the wait ends early when onFinish counts down.
            latch.await(task.getRequestEntity() == null?15000L:task.getRequestEntity().getTimeoutInterval(), TimeUnit.MILLISECONDS);
            CommLogUtil.e("AsyncConnetion", task.getSerialNumberString() + ":time cost:" + (System.currentTimeMillis() - start));
            return ((Integer)result.value).intValue() == 1;
        }
    }

    public static void doServiceWithAsyncSocketSync(Task task) {
        if(ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 2) != null) {
            ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 2).accessFunc(2, new Object[]{task}, null);
            return;
        }else {
            // Any exception while waiting, including interruption, is recorded on the task as
            // SEND_DATA_FAIL instead of being thrown to the caller.
            try {
                if(!AsyncExecutors.waitForTaskFinish(task)) {
                    CommLogUtil.e("AsyncConnetion", task.getSerialNumberString() + ":time out");
                    // The fail type must be set before resetConnectionIfNeed, which acts only on
                    // TIMEOUT_FAIL.
                    task.setFailType(TaskFailEnum.TIMEOUT_FAIL);
                    if(task.getConnection() != null) {
                        task.getConnection().setHasTimeoutTask(true);
                    }
                    AsyncExecutors.resetConnectionIfNeed(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
                task.setException(e);
                task.setFailType(TaskFailEnum.SEND_DATA_FAIL);
            }

        }
    }

    public static void resetConnection() {
        if(ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 3) != null) {
            ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 3).accessFunc(3, new Object[0], null);
            return;
        }else {
            // The getter builds the pool if it does not exist yet, so this may create connections
            // only to reset them.
            if(getAsyncConnectionPool() != null) {
                getAsyncConnectionPool().resetConnections();
            }
        }
    }

    public static void doServiceWithAsyncSocketAsync(final Task task, final Task.OnTaskFinishCallback callback) {
        if(ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 4) != null) {
            ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 4).accessFunc(4, new Object[]{task, callback}, null);
            return;
        }else if(CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().useSOTPV3()) {
            SOTPExecutor.getInstance().sendTask(task, callback);
            CommLogUtil.e("AsyncConnection", "use sotpv3");
        }else if(!task.isSuccess()) {
            // A task that already reports failure is dropped without calling the callback, so a
            // synchronous caller returns only when its wait times out.
            return;
        }else {
            task.setIsUseAsyncSocket(true);
            AsyncConnection chosenConnection = getAsyncConnectionPool().selectBestConnection();
            chosenConnection.doServiceWithTaskAsync(task, new Task.OnTaskFinishCallback() {
                // Per-callback guard; the retry reuses this same object, so the flag spans both
                // attempts and the caller is notified once.
                boolean finished = false;

                @Override
                public void onFinish() {
                    if(ASMUtils.getInterface("a54b69c588dd8afb81ff2d042fa472f6", 1) != null) {
                        ASMUtils.getInterface("a54b69c588dd8afb81ff2d042fa472f6", 1).accessFunc(1, new Object[0], this);
                        return;
                    }else {
                        // Every attempt, including one that will be retried, is reported to the
                        // default IP strategy, and a net diagnose starts whenever host:port is
                        // known.
                        IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(), task.getPortForLog(), task.getFailType());
                        task.setResponseHandleTime(System.currentTimeMillis());
                        if(task.getIpForLog() != null && task.getPortForLog() > 0) {
                            String address = String.format("%s:%d", new Object[]{task.getIpForLog(), Integer.valueOf(task.getPortForLog())});
                            if(CommConfig.getInstance().getServerCodeActionPolicy() != null) {
                                CommConfig.getInstance().getServerCodeActionPolicy().startNetDiagnose(address);
                            }
                        }

                        if(this.finished) {
                            CommLogUtil.e("AsyncConnetion", "aready finished");
                        }else {
                            // At most one retry: mark retried, clear the finish flag, record
                            // ip@port as used, reset the fail type to NO_FAIL and resend through
                            // this method, which selects a connection again.
                            if(!task.isSuccess() && task.shouldRetry() && !task.isRetried()) {
                                task.setRetried(true);
                                task.resetFinishFlag();
                                StringBuilder builder = (new StringBuilder(task.getIpForLog())).append("@").append(task.getPortForLog() + "");
                                task.addUsedAddress(builder.toString());
                                task.setFailType(TaskFailEnum.NO_FAIL);
                                AsyncExecutors.doServiceWithAsyncSocketAsync(task, this);
                                this.finished = false;
                                CommLogUtil.e("AsyncConnetion", "retry send");
                            }else {
                                this.finished = true;
                            }

                            // Only the final attempt reaches the caller's callback.
                            if(this.finished && callback != null) {
                                CommLogUtil.e("AsyncConnetion", task.getSerialNumberString() + ":go back");
                                callback.onFinish();
                            }

                        }
                    }
                }
            });
        }
    }

    public static void resetConnectionIfNeed(Task task) {
        if(ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 5) != null) {
            ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 5).accessFunc(5, new Object[]{task}, null);
            return;
        }else {
            // Resets only when the switch enables it, the task timed out and at least 14000 ms
            // passed since the task started. For example, a task started 15000 ms ago is reset,
            // while one that timed out after 10000 ms is not.
            if(CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().resetConnectionWhenTimeOut()) {
                if(task.getFailType() == TaskFailEnum.TIMEOUT_FAIL) {
                    long costTime = System.currentTimeMillis() - task.getStartTimeMills();
                    if(costTime >= 14000L) {
                        AbstractConnection connection = task.getConnection();
                        if(connection != null) {
                            connection.resetConnection();
                            // The monitor event carries the connection's hash code, ip and port as
                            // strings.
                            Map valueMap = new HashMap();
                            valueMap.put("connectionID", connection.hashCode() + "");
                            valueMap.put("ip", connection.ip + "");
                            valueMap.put("port", connection.port + "");
                            CommLogUtil.e("AsyncConnection", "o_reset_connection_when_timeout");
                            LogUtil.logMonitor("o_reset_connection_when_timeout", Integer.valueOf(1), valueMap);
                        }
                    }
                }
            }
        }
    }

    private static AsyncConnectionPool getAsyncConnectionPool() {
        if(ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 6) != null) {
            return (AsyncConnectionPool) ASMUtils.getInterface("841c258c36e0ce83258df95748ca15db", 6).accessFunc(6, new Object[0], null);
        }else {
            // Double-checked locking: the unlocked check skips the monitor once the pool exists,
            // and the locked recheck stops two threads from both building it.
            if(asyncConnectionPool == null) {
                synchronized(AsyncExecutors.class) {
                    if(asyncConnectionPool == null) {
                        asyncConnectionPool = new AsyncConnectionPool();
                    }
                }
            }
            return asyncConnectionPool;
        }
    }

    private static class ValueHolder<T> {
        public T value = null;
    }

    /**
     * volatile makes a pool built by one thread fully visible to threads that pass the unlocked
     * null check.
     */
    private static volatile AsyncConnectionPool asyncConnectionPool;
}
