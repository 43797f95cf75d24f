/*
 * Keeps one socket to a server, writes serialized tasks over it and matches each reply to its task
 * by serial number. The constructor installs the spare parts, takes their executor as the queue
 * for connect, delayed reconnect and write jobs, and wires a receiver whose callbacks lead to
 * onReceiveResponse or onNetworkFailed. doServiceWithTaskAsync registers a task in runningTasks
 * and queues its write, and the receiver is started only after a write succeeds. A parsed reply is
 * looked up in runningTasks, filled in and finished, while a network failure marks the connection
 * BROKEN, closes the socket and fails the tasks still running. getCurrentPerformanceWeight and
 * checkResetConnection expose load and staleness, and recycle releases the shared parts.
 */
package ctrip.business.sotp;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.comm.AbstractConnection;
import ctrip.business.comm.AsyncConnection;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.Executors;
import ctrip.business.comm.ProcoltolHandle;
import ctrip.business.comm.ResponseDataBean;
import ctrip.business.comm.SocketFactory;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.heatbeat.HeatBeatData;
import ctrip.business.heatbeat.HeatBeatDataManager;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.foundation.util.StringUtil;

import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The socket, ip, port, lastUseTime, requestCount, lastReceiveResponseTime and hasTimeoutTask used
 * below are not declared here and come from AbstractConnection, as do updateLastUseTime,
 * getLastUseTime and getLastReceiveResponseTime.
 */
public class SOTPConnection extends AbstractConnection
{
  private final String connectionId;

  /**
   * Tasks in flight, keyed by serial number string. An entry is added in doServiceWithTaskAsync,
   * removed in finishTask and dropped in bulk on network failure. A reply is matched by its
   * message number, so that number must equal the task's serial number string.
   */
  private final ConcurrentHashMap<String, Task> runningTasks = new ConcurrentHashMap<>();

  /**
   * Told when a connect succeeds or when retries run out. recycle sets it to null, after which
   * connect skips both calls through its null checks.
   */
  private SOTPConnectionPool.OnConnectivityChange connectivityChange;

  private SOTPConnectionReceiver dataReceiver;

  /**
   * Connect, delayed reconnect and write jobs are all submitted here. recycle sets it to null, so
   * any submit after recycle throws NullPointerException.
   */
  private ScheduledThreadPoolExecutor sendRequestQueue;

  /**
   * Supplies ip and port and receives CONNECTION_FAIL reports. After recycle it is null, and
   * isCurrentIPPrefer then returns false.
   */
  private IPStrategyDispatcher.ServerIPStrategy serverIPStrategy;

  private SOTPSpareParts spareParts;

  /**
   * Holds at most the 5 latest per-task cost values in seconds, oldest at the head, written by
   * addToTaskIntervals and averaged by getLastNTaskCostTime.
   */
  ConcurrentLinkedQueue<Double> recentTaskCostTimes;

  /**
   * When non-empty it replaces the strategy's IP choice in connect. The port still comes from the
   * strategy.
   */
  private String specificIP;

  /**
   * Chosen in connect and copied onto each task. It stays null until a connect succeeds.
   */
  private AsyncConnection.ConnectionType connectionType;

  public SOTPConnection(String connectionId,
                        SOTPConnectionPool.OnConnectivityChange connectivityChange,
                        SOTPSpareParts spareParts,
                        IPStrategyDispatcher.ServerIPStrategy serverIPStrategy,
                        String specificIP)
  {
    CommLogUtil.e("SOTPConnection", "新创建链路：" + connectionId);

    this.connectivityChange = connectivityChange;
    this.serverIPStrategy = serverIPStrategy;
    // Set before any connect runs, so the idle check in checkResetConnection has a starting time.
    lastUseTime = System.currentTimeMillis();
    this.connectionId = connectionId;
    this.spareParts = spareParts;
    this.specificIP = specificIP;

    recentTaskCostTimes = new ConcurrentLinkedQueue<>();

    // The executor field is read only after install, and recycle reverses this with uninstall.
    this.spareParts.install();

    this.sendRequestQueue = this.spareParts.executor;

    dataReceiver = new SOTPConnectionReceiver();
    // Read errors reach onNetworkFailed with no task, so every running task on this socket fails
    // with the receiver's fail code.
    dataReceiver.setReadResponseCallback(new SOTPConnectionReceiver.ReadResponseCallback()
    {
      @Override
      public void onError(Socket socket, TaskFailEnum failEnum, Exception e)
      {
        // Hotfix patch dispatch: run the patched implementation instead if one is installed
        if (ASMUtils.getInterface("763c102b000ba2133929094f1c1a2cc5", 1) != null) {
          ASMUtils.getInterface("763c102b000ba2133929094f1c1a2cc5", 1)
                  .accessFunc(1, new Object[]{socket, failEnum, e}, this);
          return;
        }
        SOTPConnection.this.onNetworkFailed(socket, null, failEnum, e);
      }

      @Override
      public void onResponse(byte[] data, Socket socket, int receivedTotal, long total)
      {
        // Same check as in onError, under index 2, with the counts boxed into the argument array.
        if (ASMUtils.getInterface("763c102b000ba2133929094f1c1a2cc5", 2) != null) {
          ASMUtils.getInterface("763c102b000ba2133929094f1c1a2cc5", 2)
                  .accessFunc(2, new Object[]{data, socket, Integer.valueOf(receivedTotal), Long.valueOf(total)}, this);
          return;
        }
        SOTPConnection.this.onReceiveResponse(data, socket, receivedTotal, total);
      }
    });

    // doConnect only queues the connect job, so the constructor returns before a socket exists. A
    // task sent before that job runs finds socket null and is finished with CONNECTION_FAIL in
    // sendRequest.
    doConnect();
    updateLastUseTime();
  }

  public void doServiceWithTaskAsync(final Task task)
  {
    // If ASMUtils returns a handler for this key and index, the call goes to it with the arguments
    // and this object, and the body is skipped. Each method of the class opens this way with one
    // shared key and its own index, and each inner Runnable uses its own key.
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 1) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 1).accessFunc(1, new Object[]{task}, this);
      return;
    }

    // testSteps gathers trace markers across this class: "1" queued, "2" job started, "4"
    // building, "11" written, "13" reply matched, "14" finished, "15" canceled.
    task.testSteps.add("1");

    CommLogUtil.e("SOTPConnection", "使用" + this.connectionId + "发送请求:" + task.getBusinessCode());

    task.setConnectionType(this.connectionType);

    task.setIpForLog(this.ip);
    task.setConnection(this);
    task.setPortForLog(this.port);
    // The socket can still be null here when connect has not yet run or has failed, and the
    // connection ID is then left unset.
    if (this.socket != null) {
      task.setConnectionID("" + this.socket.hashCode());
    }
    // Counted once per call, on the caller's thread, and reported as sendRequestCount when the
    // connection drops. requestCount below counts the jobs that actually run.
    this.sendRequestCount += 1L;

    // The task is registered before its write is queued, so a reply or a network failure that
    // arrives at any point can find it in the map.
    this.runningTasks.put(task.getSerialNumberString(), task);

    this.sendRequestQueue.submit(new Runnable()
    {
      @Override
      public void run()
      {
        if (ASMUtils.getInterface("05e7dca9e303e4757522ebf5d3e2bdd8", 1) != null) {
          ASMUtils.getInterface("05e7dca9e303e4757522ebf5d3e2bdd8", 1).accessFunc(1, new Object[0], this);
          return;
        }
        task.testSteps.add("2");
        boolean sendResult = false;
        try
        {
          requestCount += 1L;
          sendResult = SOTPConnection.this.sendRequest(task);
        } catch (Exception exception) {
          // Only a serialization failure is confined to this task through onRequestFailed. Any
          // other exception, an IO error on write included, is treated as a broken socket that
          // closes it and fails every running task.
          if ((exception instanceof SOTPException)
                  && ((SOTPException) exception).taskFailEnum == TaskFailEnum.SERIALIZE_REQUEST_FAIL) {
            SOTPConnection.this.onRequestFailed(task, TaskFailEnum.SERIALIZE_REQUEST_FAIL, exception);
          }
          else SOTPConnection.this.onNetworkFailed(SOTPConnection.this.socket, task, TaskFailEnum.SEND_DATA_FAIL, exception);
        }
        CommLogUtil.e("SOTPConnection", "sendRequest result:" + task.getServiceCodeDesc() +
                "," + sendResult + ", socket:" +
                SOTPConnection.this.socket.toString() + "," +
                task.getSerialNumberString());
        // The receiver is started only after bytes were written, so nothing reads from a socket
        // that has not been used for a request.
        if (sendResult) {
          dataReceiver.startReceiveIfNeed(SOTPConnection.this.socket);
        }
        SOTPConnection.this.updateLastUseTime();
      }
    });
  }

  /**
   * Queues the first connect attempt on the executor instead of blocking the caller.
   */
  private void doConnect()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 2) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 2).accessFunc(2, new Object[0], this);
      return;
    }
    this.sendRequestQueue.submit(new Runnable()
    {
      @Override
      public void run()
      {
        if (ASMUtils.getInterface("51eafda1e3cbfcc3b509cb8257648cc9", 1) != null) {
          ASMUtils.getInterface("51eafda1e3cbfcc3b509cb8257648cc9", 1).accessFunc(1, new Object[0], this);
          return;
        }
        // Clearing the count gives this attempt its full set of 3 retries.
        reConnectCount = 0;
        connectionStatus = ConnectionStatus.CONNECTING;
        SOTPConnection.this.connect();
      }
    });
  }

  /**
   * Retries made since the last doConnect. It is read and written only inside jobs on the
   * executor.
   */
  private int reConnectCount = 0;

  /**
   * Picks an address, opens a socket and reports the outcome. A failure retries through
   * reConnectIfNeed until the count reaches 3, then marks the connection BROKEN.
   */
  private void connect()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 3) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 3).accessFunc(3, new Object[0], this);
      return;
    }
    // A live socket is kept as it is. This return also skips the CONNECTED callback and the
    // lastUseTime update at the end.
    if ((this.socket != null) && (!this.socket.isClosed()) && (this.socket.isConnected())) {
      return;
    }
    try
    {
      // An empty specificIP means the strategy picks the address.
      if (TextUtils.isEmpty(this.specificIP)) {
        this.ip = this.serverIPStrategy.getIPForTask(null, null);
      } else {
        this.ip = this.specificIP;
      }
      this.port = this.serverIPStrategy.getPortForTask(null, 0, 2);

      this.socket = SocketFactory.createSocket(this.ip, this.port, null);
      // The connection type follows the IP: AKAMAIM when AkamaiManager classifies it that way,
      // NORMAL otherwise.
      if (AkamaiManager.isAkamaiIP(this.ip))
        this.connectionType = AsyncConnection.ConnectionType.AKAMAIM;
      else {
        this.connectionType = AsyncConnection.ConnectionType.NORMAL;
      }
      // Starts the clock for every alive-time value reported later.
      this.socketStartTime = System.currentTimeMillis();
      CommLogUtil.e("SOTPConnection", "create socket:" + this.socket.toString());
      this.reConnectCount = 0;
      this.connectionStatus = ConnectionStatus.CONNECTED;
      if (this.connectivityChange != null)
        this.connectivityChange.connectionConnected();
    }
    catch (Exception exception) {
      this.serverIPStrategy.reportTaskResult(this.ip, this.port, TaskFailEnum.CONNECTION_FAIL);
      // Example: the first attempt fails with a count of 0 and a retry is scheduled, which raises
      // the count to 1. Failures at counts 1 and 2 schedule more retries, and a failure at count 3
      // marks BROKEN, for 4 attempts in all.
      if (this.reConnectCount < 3)
      {
        reConnectIfNeed();
      }
      else {
        this.connectionStatus = ConnectionStatus.BROKEN;
        if (this.connectivityChange != null)
          this.connectivityChange.connectionDisConnected();
      }
    }
    // Updated after every attempt, success or failure, so idle time is measured from the latest
    // attempt.
    this.lastUseTime = System.currentTimeMillis();
  }

  /**
   * Schedules one retry 500 ms later and checks nothing itself. The limit on retries is enforced
   * in connect.
   */
  private void reConnectIfNeed()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 4) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 4).accessFunc(4, new Object[0], this);
      return;
    }
    this.sendRequestQueue.schedule(new Runnable()
    {
      @Override
      public void run()
      {
        if (ASMUtils.getInterface("9e6c23bacf5e9af53f5719e7fd2631ad", 1) != null) {
          ASMUtils.getInterface("9e6c23bacf5e9af53f5719e7fd2631ad", 1).accessFunc(1, new Object[0], this);
          return;
        }
        SOTPConnection.this.reConnectCount += 1;
        SOTPConnection.this.connect();
      }
    }, 500L, TimeUnit.MILLISECONDS);
  }

  /**
   * -1 means no socket has been created yet. Each alive-time computation checks it and reports -1
   * instead.
   */
  private long socketStartTime = -1L;

  long sendRequestCount = 0L;

  /**
   * Returns true only when the bytes were written and flushed. It returns false when the task was
   * canceled or could not be sent, and in both cases the task is already finished. Exceptions go
   * back to the caller's job, which chooses the failure kind.
   */
  private boolean sendRequest(Task task)
          throws Exception
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 5) != null) {
      return (Boolean) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 5)
              .accessFunc(5, new Object[]{task}, this);
    }
    long startSendTime = System.currentTimeMillis();
    try
    {
      // Counts attempts on the task itself, apart from the connection counters.
      task.setRequestCount(task.getRequestCount() + 1);
      task.testSteps.add("4");
      // Reads the task's success flag and request bytes after this build, so the build must set
      // both.
      Executors.buildRequest(task);

      // The start time is taken again here, so sendTime covers only the cancel check and the
      // write, not serialization.
      startSendTime = System.currentTimeMillis();

      // A canceled task is finished without a fail type being set here.
      if (checkTaskCancel(task)) {
        finishTask(task);
        return false;
      }

      // Nothing is written when the build did not succeed or no socket exists yet. The task is
      // finished with its failure, and returning false keeps the caller from starting the receiver.
      if ((!task.isSuccess()) || (this.socket == null)) {
        // A task that built correctly but has no socket gets CONNECTION_FAIL. A task whose build
        // failed keeps its own fail type and exception.
        finishTaskWithError(task, task.isSuccess() ? TaskFailEnum.CONNECTION_FAIL : task.getFailType(), task.getException());
        return false;
      }

      byte[] requestDatas = task.getRequestData();
      OutputStream output = this.socket.getOutputStream();
      output.write(requestDatas);
      output.flush();

      task.testSteps.add("11");
      return true;
    }
    catch (Exception exception)
    {
      // Rethrown unchanged, so the finally block can record timing before the caller handles it.
      throw exception;
    } finally {
      // Runs on every path, cancel and error included. sendEndTime is later subtracted to get the
      // receive time, and requestWaitTime holds a timestamp, not a duration.
      task.setSendEndTime(System.currentTimeMillis());
      task.setSendTime(System.currentTimeMillis() - startSendTime);
      task.setRequestWaitTime(System.currentTimeMillis());
    }
  }

  private boolean checkTaskCancel(Task task)
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 6) != null) {
      return (Boolean) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 6)
              .accessFunc(6, new Object[]{task}, this);
    }
    // A null task throws NullPointerException rather than counting as not canceled.
    if (task == null) {
      throw new NullPointerException("task is null!");
    }

    if (task.isCanceled()) {
      task.testSteps.add("15");
      return true;
    }

    return false;
  }

  /**
   * A null fail type is stored as NO_FAIL. The socket-exception flag is set for each failure
   * routed here, serialization failures from onRequestFailed included.
   */
  private void finishTaskWithError(Task task, TaskFailEnum taskFailEnum, Exception exception)
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 7) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 7)
              .accessFunc(7, new Object[]{task, taskFailEnum, exception}, this);
      return;
    }
    if (task == null) return;
    task.setFailType(taskFailEnum == null ? TaskFailEnum.NO_FAIL : taskFailEnum);
    task.setException(exception);
    task.setSocketException(true);
    finishTask(task);
  }

  private void finishTask(Task task)
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 8) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 8).accessFunc(8, new Object[]{task}, this);
      return;
    }
    if (task == null)
      return;
    // Removal is by serial number, so the task no longer blocks checkResetConnection's
    // running-task rule.
    this.runningTasks.remove(task.getSerialNumberString());
    if (this.socketStartTime != -1L) {
      // Example: a socket created 2500 ms ago gives an alive time of 2.5 seconds.
      task.setConnectAliveTime((float) (System.currentTimeMillis() - this.socketStartTime) / 1000.0F);
    }
    task.testSteps.add("14");
    task.setFinish();
  }

  /**
   * Alive time in seconds as a string, or "-1" before any socket has been created.
   */
  public String getConnectAliveTime() {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 9) != null) {
      return (String) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 9)
              .accessFunc(9, new Object[0], this);
    }
    if (this.socketStartTime != -1L)
      return "" + (float)(System.currentTimeMillis() - this.socketStartTime) / 1000.0F;
    return "-1";
  }

  /**
   * Heartbeat replies are logged and dropped, and all other packets are parsed and matched to a
   * task. Any exception is logged and swallowed, so a task whose reply fails to parse stays in
   * runningTasks until a failure or reset clears it.
   */
  private void onReceiveResponse(byte[] receiveBytes, Socket socket, int receivedTotal, long total)
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 10) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 10)
              .accessFunc(10, new Object[]{receiveBytes, socket, Integer.valueOf(receivedTotal), Long.valueOf(total)}, this);
      return;
    }
    CommLogUtil.e("SOTPConnection", "onReceiveResponse:" + receivedTotal + "," + total);
    try {
      // a 6-byte packet may be a heartbeat reply
      if (receivedTotal == 6)
      {
        // A null result means the 6 bytes were not a heartbeat, and the packet is parsed as a
        // normal response.
        HeatBeatData data = HeatBeatDataManager.parseHeatBeatData(receiveBytes);
        if (data != null) {
          CommLogUtil.e("SOTPConnection", "收到心跳回包：" + data.heatBeatId);
          HashMap paramsMap = new HashMap();
          float socketAliveTime = this.socketStartTime == -1L ? -1.0F : (float)(System.currentTimeMillis() - this.socketStartTime) / 1000.0F;

          paramsMap.put("connectionID", "" + socket.hashCode());
          paramsMap.put("sequence", "" + data.heatBeatId);
          CommLogUtil.logMonitor("o_connection_pong", socketAliveTime, paramsMap);
          // The early return skips updateLastUseTime and lastReceiveResponseTime, so heartbeats do
          // not count as activity for checkResetConnection.
          return;
        }
      }

      ResponseDataBean responseDataBean = ProcoltolHandle.buileResponse(receiveBytes);

      buildResponse(responseDataBean, receiveBytes, socket, receivedTotal, total);
      updateLastUseTime();

      // Read by checkResetConnection's rule that resets when tasks wait more than 5 seconds after
      // the last reply.
      this.lastReceiveResponseTime = System.currentTimeMillis();
    } catch (Exception e) {
      HashMap<String, String> params = new HashMap<String, String>();
      float currentAliveTime = -1.0F;
      if (socket != null) {
        params.put("connectionID", "" + socket.hashCode());
        params.put("exception", e.getMessage());
        if (this.socketStartTime != -1L) {
          currentAliveTime = (float)(System.currentTimeMillis() - this.socketStartTime) / 1000.0F;
        }
      }
      CommLogUtil.logMonitor("o_build_response_error", currentAliveTime, params);
      e.printStackTrace();
      CommLogUtil.e("SOTPConnection", "buildResponse Error:" + e.getMessage());
    }
  }

  /**
   * Finds the task whose serial number equals the reply's message number, fills in the reply and
   * finishes it. A build error marks the task BUILD_RESPONSE_DATA_FAIL but still finishes it. A
   * null response, a null number or a task no longer running is logged as a reply without a task.
   */
  private void buildResponse(ResponseDataBean response, byte[] receiveBytes, Socket socket, int receivedTotal, long total)
          throws Exception
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 11) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 11)
              .accessFunc(11, new Object[]{response, receiveBytes, socket, Integer.valueOf(receivedTotal), Long.valueOf(total)}, this);
      return;
    }
    boolean searchTasksSuccess = false;

    // Reported as the serial number when the response is null.
    String messageNumber = "EMPTY";
    HashMap params = new HashMap();
    if (response != null) {
      messageNumber = response.getMessageNumber();
      params.put("gatewayTime", response.getGatewayTime());

      params.put("businessCode", response.getServiceCode());
      params.put("responseSize", (receiveBytes != null ? receiveBytes.length : 0) + "");

      if (messageNumber != null) {
        Task task = this.runningTasks.get(messageNumber);
        if (task != null) {
          task.testSteps.add("13");
          try {
            task.setResponseLength(receivedTotal);
            task.setResponseData(receiveBytes);
            task.buildResponse(response);

            // Uses the sendEndTime stamped in sendRequest's finally block, so the value covers the
            // time from the end of the write to now.
            task.setReceiveTime(System.currentTimeMillis() - task.getSendEndTime());
            task.setResponseWaitTime(System.currentTimeMillis());
            // The cost sample is recorded before finishTask, while the task and its response bean
            // are still filled in.
            addToTaskIntervals(task);
            task.setLog(String.format("%s|code:%s", task.getLog(), task.getFailTypeCode()));

            finishTask(task);
          } catch (Exception e) {
            e.printStackTrace();
            task.setFailType(TaskFailEnum.BUILD_RESPONSE_DATA_FAIL);
            task.setException(e);
            finishTask(task);
          }
          // Set even when building failed, so only replies with no matching task are logged as
          // such.
          searchTasksSuccess = true;
        }
      }
    }
    if (!searchTasksSuccess)
    {
      float socketAliveTime = -1.0F;
      if (socket != null) {
        params.put("connectionID", "" + socket.hashCode());
        if (this.socketStartTime != -1L) {
          socketAliveTime = (float)(System.currentTimeMillis() - this.socketStartTime) / 1000.0F;
        }
      }
      params.put("serialNumber", messageNumber);
      params.put("aliveTime", "" + socketAliveTime);
      CommLogUtil.logMonitor("o_response_without_task", socketAliveTime, params);
    }
  }

  public int getRunningTasksCount()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 12) != null) {
      return (Integer) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 12)
              .accessFunc(12, new Object[0], this);
    }
    return this.runningTasks.size();
  }

  /**
   * Plain mean of the stored samples. Example: 1.0, 2.0 and 3.0 give 2.0, and an empty queue gives
   * 0.0.
   */
  private double getLastNTaskCostTime()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 13) != null) {
      return (Double) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 13)
              .accessFunc(13, new Object[0], this);
    }
    int taskCount = this.recentTaskCostTimes.size();
    double avg = 0.0D;
    if (taskCount > 0) {
      for (Double recentTaskCostTime : this.recentTaskCostTimes) {
        avg += recentTaskCostTime.doubleValue();
      }

      avg /= taskCount;
    }

    return avg;
  }

  /**
   * Running task count times the mean cost. Example: 4 running with a mean of 0.5 gives 2.0. With
   * no samples, or a mean of exactly 0.0, the running count alone is returned, so 4 running gives
   * 4.
   */
  public double getCurrentPerformanceWeight()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 14) != null) {
      return (Double) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 14)
              .accessFunc(14, new Object[0], this);
    }
    double lastNTaskCostTime;
    int runningTasksCount;
    try {
      lastNTaskCostTime = getLastNTaskCostTime();
      if (lastNTaskCostTime == 0.0D) {
        return getRunningTasksCount();
      }
      runningTasksCount = getRunningTasksCount();
    }
    catch (Exception e)
    {
      CommLogUtil.e("SOTPConnection", "error when getCurrentPerformanceWeight:" + e.getMessage());
      return getRunningTasksCount();
    }
    return runningTasksCount * lastNTaskCostTime;
  }

  /**
   * Cost is the seconds since the task started minus the gateway time parsed from its response.
   * Example: started 1200 ms ago with a gateway time of "0.3" gives 0.9. Tasks with a start time
   * of 0 are skipped, and parse or null errors are logged and dropped.
   */
  private void addToTaskIntervals(Task task) {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 15) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 15).accessFunc(15, new Object[]{task}, this);
      return;
    }
    try {
      if (task.getStartTimeMills() != 0L) {
        double interval = (float)(System.currentTimeMillis() - task.getStartTimeMills()) / 1000.0F - Double.parseDouble(task.getResponseDataBean().getGatewayTime());
        // keep only the last 5 cost times
        if (this.recentTaskCostTimes.size() == 5) {
          this.recentTaskCostTimes.poll();
        }
        this.recentTaskCostTimes.offer(Double.valueOf(interval));
      }
    } catch (Exception e) {
      CommLogUtil.e("SOTPConnection", "error when addToTaskIntervals:" + e.getMessage());
    }
  }

  /**
   * Marks BROKEN, closes the socket and fails the given task. Only when a socket is passed does it
   * also fail every other running task with the same code, clear the map and log the disconnect,
   * so with a null socket the other tasks stay registered.
   */
  public void onNetworkFailed(Socket socket, Task task, TaskFailEnum taskResultCode,Exception exception)
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 16) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 16)
              .accessFunc(16, new Object[]{socket, task, taskResultCode, exception}, this);
      return;
    }
    // Set first, so status reads show the connection as broken while the rest of the cleanup runs.
    this.connectionStatus = ConnectionStatus.BROKEN;
    if (socket != null) {
      try {
        socket.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (task != null)
    {
      finishTaskWithError(task, taskResultCode, exception);
    }

    if (socket != null) {
      if (CommLogUtil.isLogOpen()) {
        CommLogUtil.e("SOTPConnection", "onNetworkFailed:" + (socket == null ? "" : socket) + "," +
                (taskResultCode == null ? "" : taskResultCode) + "," +
                (exception == null ? "" : exception) + ", " +
                this.runningTasks.values().size());
      }

      for (Task runningTask : this.runningTasks.values()) {
        // The given task was already failed above and is skipped, so it is not finished twice.
        if ((runningTask != null) && (task != runningTask)) {
          finishTaskWithError(runningTask, taskResultCode, exception);
        }
      }
      this.runningTasks.clear();

      HashMap paramsMap = new HashMap();
      paramsMap.put("connectionID", "" + socket.hashCode());
      // disconnectType is "1" when the exception message contains that exact text and "2"
      // otherwise, including when the exception or its message is null.
      paramsMap.put("disconnectType", ((exception != null) && (exception.getMessage() != null) && (exception.getMessage().contains("readByteSize=-1,should be 8")) ? 1 : 0) != 0 ? "1" : "2");

      paramsMap.put("serverIP", socket.getInetAddress() == null ? "EMPTY" : socket.getInetAddress().getHostAddress());
      paramsMap.put("serverPort", "" + socket.getPort());
      paramsMap.put("sendRequestCount", "" + this.sendRequestCount);
      paramsMap.put("error", (taskResultCode == null ? "UNKNOW" : taskResultCode) + ":" + (exception == null ? "NO EXCEPTION:" : exception.getMessage()));
      float aliveTime = this.socketStartTime == -1L ? -1.0F : (float)(System.currentTimeMillis() - this.socketStartTime) / 1000.0F;
      paramsMap.put("aliveTime", "" + aliveTime);
      CommLogUtil.logMonitor("o_connection_disconnect", aliveTime, paramsMap);

      if (CommLogUtil.isLogOpen())
        CommLogUtil.e("SOTPConnection", "clear socket:" + socket.toString());
    }
  }

  /**
   * Fails only this task. Status, socket and the other tasks are left as they are.
   */
  public void onRequestFailed(Task task, TaskFailEnum taskResultCode, Exception exception) {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 17) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 17)
              .accessFunc(17, new Object[]{task, taskResultCode, exception}, this);
      return;
    }
    if (task != null)
    {
      finishTaskWithError(task, taskResultCode, exception);
    }
  }

  /**
   * Raised by increaseIPPreferCount and not read in this class.
   */
  int ipPreferCount = 0;

  /**
   * True when the strategy's current IP choice equals this connection's ip, ignoring case. With a
   * specificIP set, the two can differ even when the connection works.
   */
  public boolean isCurrentIPPrefer()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 18) != null) {
      return (Boolean) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 18)
              .accessFunc(18, new Object[0], this);
    }
    if (this.serverIPStrategy == null) {
      return false;
    }
    return StringUtil.equalsIgnoreCase(this.serverIPStrategy.getIPForTask(null, null), this.ip);
  }

  public void increaseIPPreferCount() {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 19) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 19).accessFunc(19, new Object[0], this);
      return;
    }
    this.ipPreferCount += 1;
  }

  /**
   * Only marks the connection BROKEN. It does not close the socket or fail running tasks.
   */
  @Override
  public void resetConnection()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 20) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 20).accessFunc(20, new Object[0], this);
      return;
    }
    CommLogUtil.e("SOTPConnection", this + "链接被重置");
    this.connectionStatus = ConnectionStatus.BROKEN;
  }

  public boolean checkResetConnection()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 21) != null) {
      return (Boolean) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 21)
              .accessFunc(21, new Object[0], this);
    }
    // First rule: tasks are running, a reply has been seen (a time above -1), and the last one
    // came more than 5 s ago. Example: 2 running tasks and a last reply 6 s ago gives true.
    if ((getRunningTasksCount() > 0) && (getLastReceiveResponseTime() > -1L) &&
            (System.currentTimeMillis() - getLastReceiveResponseTime() > 5000L)) {
      CommLogUtil.e("SOTPConnection", this + "链接最后一次报文时间超过5秒重置链路");
      return true;
    }
    int waitTime = 20;

    // The idle limit shrinks as the recent average grows: 3 s or more gives 5 s, 1 s up to 3 s
    // gives 10 s, and anything lower, including 0 with no samples, gives 20 s.
    double lastNTaskCostTime = getLastNTaskCostTime();
    if (lastNTaskCostTime >= 3.0D) {
      waitTime = 5;
    }
    else if ((lastNTaskCostTime < 3.0D) && (lastNTaskCostTime >= 1.0D)) {
      waitTime = 10;
    }
    // Example: a mean of 1.5 sets waitTime to 10, and a last use 12 s ago gives 12000 ms, which
    // reaches 10000, so the method returns true.
    long lastUseTimeInterval = System.currentTimeMillis() - getLastUseTime();
    if (lastUseTimeInterval >= waitTime * 1000) {
      CommLogUtil.e("SOTPConnection", this + "空闲时间超过阈值重置链路：" + waitTime);
      return true;
    }

    // Once a task has timed out on this connection, any idle time over 5 s resets it, even when
    // the limit above is larger.
    if ((this.hasTimeoutTask) && (lastUseTimeInterval > 5000L)) {
      CommLogUtil.e("SOTPConnection", this + "链路出现过超时并且限制时间超过5s重置链路");
      return true;
    }

    return false;
  }

  /**
   * Drops the shared references and uninstalls the spare parts. It does not close the socket or
   * fail running tasks, and a second call throws NullPointerException because spareParts is
   * already null.
   */
  public void recycle()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 22) != null) {
      ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 22).accessFunc(22, new Object[0], this);
      return;
    }
    CommLogUtil.e("SOTPConnection", this + "链接被回收删除");
    this.connectivityChange = null;
    this.serverIPStrategy = null;
    this.sendRequestQueue = null;
    this.spareParts.uninstall();
    this.spareParts = null;
  }

  /**
   * CONNECTING at creation and in doConnect, CONNECTED after a socket is opened, and BROKEN after
   * retries run out, after a network failure or after resetConnection.
   */
  public enum ConnectionStatus
  {
    BROKEN, CONNECTED, CONNECTING;
  }

  ConnectionStatus connectionStatus = ConnectionStatus.CONNECTING;

  @Override
  public String toString()
  {
    if (ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 23) != null) {
      return (String) ASMUtils.getInterface("b009009091d7678cf389322a73af7974", 23)
              .accessFunc(23, new Object[0], this);
    }
    // Used in the reset and recycle log lines, and shows the running task count at the time of the
    // call.
    return "SOTPConnection{connectionId=\'" + this.connectionId + '\'' +
            ", ip=\'" + this.ip + '\'' +
            ", port=" + this.port +
            ", connectionStatus=" + this.connectionStatus +
            ", runningTaskCount=" + this.runningTasks.size() +
            '}';
  }
}
