/*
 * A singleton that holds outgoing tasks until the connection pool can hand out a connection, with
 * a one-thread executor doing the matching. sendTask wraps the task's finish callback so that each
 * result is reported and a failed task is retried at most once. It then adds the task to
 * pendingTasks, arms a 3-second timeout and starts a flush. connectionConnected starts another
 * flush whenever the pool reports a connection. Whichever of flushTasks or onConnectError removes
 * a pending entry first owns it, so that entry is either sent or failed for timeout, never both.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.util.TimerHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SOTPExecutor implements SOTPConnectionPool.OnConnectivityChange {

  public static final String TAG = "SOTPConnection";

  /**
   * If the task is still in pendingTasks when this delay expires, onConnectError fails it with
   * CONNECTION_FAIL.
   */
  private final long TASK_WAIT_TIMEOUT = 3000;  //等待连接超时时间3s

  /**
   * The pool receives this executor as its OnConnectivityChange listener.
   */
  SOTPConnectionPool connectionPool = new SOTPConnectionPool(this);

  /**
   * There is at most one thread, so flush passes never overlap and queued passes run in order; an
   * idle thread ends after 5 seconds.
   */
  private ExecutorService executorService = new ThreadPoolExecutor(0, 1,
      5L, TimeUnit.SECONDS,
      new LinkedBlockingQueue(),
      new ThreadFactory() {
          @Override
          public Thread newThread(@NonNull Runnable r) {
              // When ASMUtils returns an interface for this key and index, the call is delegated
              // to it and the code below is skipped; the same check opens every method in this
              // file.
              if (ASMUtils.getInterface("1f15ab7d5fedca258ddae2ec942cc244", 1) != null) {
                  return (Thread) ASMUtils.getInterface("1f15ab7d5fedca258ddae2ec942cc244", 1)
                          .accessFunc(1, new Object[]{r}, this);
              }
              return new Thread(r, "SOTPExecutor:" + SOTPExecutor.this);
          }
      });

  /**
   * CopyOnWriteArrayList lets flushTasks iterate over a snapshot while other threads add and
   * remove, and when several callers remove the same entry, only one gets true.
   */
  List<Task> pendingTasks = new CopyOnWriteArrayList<>();

  /**
   * Class initialization of the holder creates the single instance lazily, on the first
   * getInstance call.
   */
  private static class SOTPExecutorHolder {
      public static final SOTPExecutor instance = new SOTPExecutor();
  }

  public static SOTPExecutor getInstance() {
      if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 1) != null) {
          return (SOTPExecutor) ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 1)
                  .accessFunc(1, new Object[0], null);
      }
      return SOTPExecutorHolder.instance;
  }

  /** 发送异步请求 */
  public void sendTask(final Task task, final Task.OnTaskFinishCallback callback) {
    if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 2) != null) {
        ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 2).accessFunc(2, new Object[]{task, callback}, this);
        return;
    }
    // A null task is ignored and its callback is never called.
    if (null == task) {
        return;
    }

    CommLogUtil.e(TAG, "sendTask:" + task.getSerialNumberString());

    task.setApiVersion("v3");

    //处理失败重试逻辑
    task.setOnTaskFinishCallback(new Task.OnTaskFinishCallback() {
      // Belongs to this wrapper, which the retry reuses; once it is true, later onFinish calls
      // only report and log, then return.
      boolean finished = false;

      @Override
      public void onFinish() {
        if (ASMUtils.getInterface("e24bdcf77a6ec3bd2c134421848ed5c8", 1) != null) {
          ASMUtils.getInterface("e24bdcf77a6ec3bd2c134421848ed5c8", 1).accessFunc(1, new Object[0], this);
          return;
        }
        // Reporting comes before the finished check, so the IP strategy sees every attempt,
        // including the failure that triggers a retry.
        IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(),
                task.getPortForLog(), task.getFailType());
        task.setResponseHandleTime(System.currentTimeMillis());
        // Diagnosis runs only when the task has an address recorded: a null IP or a port of 0 or
        // below skips it.
        if (task.getIpForLog() != null && task.getPortForLog() > 0) {
          String remoteAddress = String.format("%s:%d", task.getIpForLog(), task.getPortForLog());
          if (CommConfig.getInstance().getServerCodeActionPolicy() != null) {
              CommConfig.getInstance().getServerCodeActionPolicy().startNetDiagnose(remoteAddress);
          }
        }

        if (finished) {
          CommLogUtil.e(TAG, "aready finished");
          return;
        }
        // The first failure of a retryable task clears the pinned IP, records the failed ip@port
        // as used, resets the fail type and sends the task again.
        if (!task.isSuccess() && task.shouldRetry() && !task.isRetried()) {
          task.setRetried(true);
          CommLogUtil.e(TAG, "请求失败，重试并清空指定IP:" + task.getServiceCodeDesc() + "," + task.getSpecificIP());
          //重置指定IP信息
          task.setSpecificIP(null);
          task.resetFinishFlag();
          StringBuilder host = new StringBuilder(task.getIpForLog()).append("@").append(task.getPortForLog() + "");
          task.addUsedAddress(host.toString());
          task.setFailType(TaskFailEnum.NO_FAIL);
          // The nested sendTask wraps this wrapper in a new one and arms a fresh timer. When the
          // retry finishes, both wrappers report, and because isRetried is now true, this one sets
          // finished and calls the caller's callback.
          sendTask(task, this);
          //走到这里的都是失败的
          finished = false;
        } else {
          finished = true;
        }
        if (finished && callback != null) {
          CommLogUtil.e(TAG, task.getSerialNumberString() + ":go back");
          callback.onFinish();
        }
      }
    });
    // onConnectError does nothing unless the task is still pending when this runs, so a task
    // already handed to a connection is unaffected.
    TimerHandler.getInstance().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (ASMUtils.getInterface("a6891c4bf4a0fbe13c40eb1b704e6caa", 1) != null) {
          ASMUtils.getInterface("a6891c4bf4a0fbe13c40eb1b704e6caa", 1).accessFunc(1, new Object[0], this);
          return;
        }
        onConnectError(task);
      }
    }, TASK_WAIT_TIMEOUT);

    //新添加进来的request，首先放到列表中进行等待，当有连接可用时才执行，交给连接前从列表中移除
    pendingTasks.add(task);
    // The flush runs on the executor, so the task may still be waiting when sendTask returns.
    flushTasks();
  }

  /** 将等待队列中的请求向可用的连接发送请求 */
  private void flushTasks() {
    if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 3) != null) {
      ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 3).accessFunc(3, new Object[0], this);
      return;
    }
    executorService.submit(new Runnable() {
      @Override
      public void run() {
        if (ASMUtils.getInterface("e7e255927e65c57bb9bdabf3cb53dabe", 1) != null) {
          ASMUtils.getInterface("e7e255927e65c57bb9bdabf3cb53dabe", 1).accessFunc(1, new Object[0], this);
          return;
        }
        // Iterates over a snapshot: tasks added during the pass wait for the next flush, and a
        // task with no connection for its specific IP stays pending.
        for (final Task task: pendingTasks) {
          // Set again on every pass, so it holds the timestamp of the latest attempt to get a
          // connection.
          task.setConnectionWaitTime(System.currentTimeMillis());
          SOTPConnection connection = connectionPool.getConnection(task.getSpecificIP());
          if (connection != null) {
            CommLogUtil.e(TAG, "get connection success:" + task.getServiceCodeDesc() + ", "
                      + connection.getIP() + ":" + connection.getPort());
            // Elapsed milliseconds since the task started, e.g. a start at t and a connection at
            // t+120 gives 120.
            task.setConnectionTime(System.currentTimeMillis() - task.getStartTimeMills());
            // Only the caller that removes the entry sends it; if the timeout removed it first,
            // this connection is not used for it.
            if (pendingTasks.remove(task)) {
              connection.doServiceWithTaskAsync(task);
            }
          }
        }
      }
    });
  }

  @Override
  public void connectionConnected() {
    if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 4) != null) {
      ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 4).accessFunc(4, new Object[0], this);
      return;
    }
    CommLogUtil.e(TAG, "connectionConnected");
    flushTasks();
  }

  @Override
  public void connectionDisConnected() {
    if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 5) != null) {
      ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 5).accessFunc(5, new Object[0], this);
      return;
    }
    // A disconnect only recycles pool connections; pending tasks wait for a later
    // connectionConnected or their timeout.
    connectionPool.recycleConnectionIfNeed();
  }

  public void resetConnections() {
    if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 6) != null) {
      ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 6).accessFunc(6, new Object[0], this);
      return;
    }
    connectionPool.resetConnections();
  }

  public void onConnectError(Task taskParam) {
    if (ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 7) != null) {
      ASMUtils.getInterface("c8da503a032ba72b0a11854e43f684e5", 7).accessFunc(7, new Object[]{taskParam}, this);
      return;
    }
    // A false result means a connection already took the task, so its state is left unchanged.
    if (pendingTasks.remove(taskParam)) {
      taskParam.setFailType(TaskFailEnum.CONNECTION_FAIL);
      taskParam.setException(new SOTPException("等待连接超时", null, TaskFailEnum.CONNECTION_FAIL));
      taskParam.setFinish();
    }
  }
}
