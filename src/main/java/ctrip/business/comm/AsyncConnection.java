/*
 * Sends requests over one reused socket on a per-connection single-thread executor and matches the
 * replies, delivered by a ResponseDataReceiver callback, back to their tasks by serial number.
 * doServiceWithTaskAsync queues a send. sendRequest then calls connect, which reuses the socket
 * unless a reconnect was requested or the socket is closed, builds the request and writes it. On
 * success the task is indexed under that socket and receiving is started. onReceiveResponse treats
 * some 6-byte frames as heartbeat replies and routes the rest through buildResponse to finishTask,
 * while onNetworkFailed closes a socket and fails every task recorded for it.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.handle.SerializeWriter;
import ctrip.business.heatbeat.ConnectionHeatBeatSender;
import ctrip.business.heatbeat.HeatBeatData;
import ctrip.business.heatbeat.HeatBeatDataManager;
import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.sotp.SOTPException;
import ctrip.foundation.util.LogUtil;

import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 异步类型的连接，发送与接收放在不同的线程完成。
 */
public class AsyncConnection extends AbstractConnection {
    /**
     * 该连接中正在进行的任务，以serial为key存储
     */
    private final ConcurrentHashMap<String, Task> runningTasks;
    /**
     * 该连接中正在进行的任务，以socket为key存储，
     * 是为保证socket断开时，所有异步任务都能收到该事件的回调。
     */
    private final ConcurrentHashMap<Socket, List<Task>> socketAndTask;

    /**
     * Creation time in milliseconds of each socket this connection opened, written in connect and
     * removed in onNetworkFailed; it feeds every alive-time figure in the monitoring logs and on
     * tasks.
     */
    private final ConcurrentHashMap<Socket, Long> socketStartTimeMap;

    ConnectionStatus connectionStatus;

    /**
     * Holds the connection's own single-thread executor, which runs both request and heartbeat
     * writes, plus the reconnect flag that connect reads.
     */
    private SendExecutor sendExecutor;
    /**
     * Starts as the constructor argument, but connect overwrites it each time it opens a socket,
     * based on whether AkamaiManager recognizes the chosen IP; each task gets the value current
     * when it is queued.
     */
    ConnectionType connectionType;
    /**
     * Supplies the IP and port each time connect has to open a new socket.
     */
    IPStrategyDispatcher.ServerIPStrategy serverIPStrategy;

    int connectionId;// 链接id，主要用于调试

    //连接性能采样，ConcurrentLinkedQueue线程安全
    ConcurrentLinkedQueue<Double> performanceSamples;

    /**
     * Only created when heartbeats are enabled at construction time, so it stays null otherwise
     * and every use checks for that.
     */
    private ConnectionHeatBeatSender heatBeatSender;

    //发送请求次数
    long sendRequestCount = 0;

    /**
     * Shared by all instances and read then incremented in the constructor, so the first
     * connection gets id 0, the next 1, and so on.
     */
    static int connectionCount;

    /**
     * Reads frames from the socket and reports them, or read errors, through the callback built in
     * the constructor.
     */
    private ResponseDataReceiver dataReceiver;

    public AsyncConnection(ConnectionType connectionType, IPStrategyDispatcher.ServerIPStrategy serverIPStrategy) {
        this.runningTasks = new ConcurrentHashMap<>();
        this.socketAndTask = new ConcurrentHashMap<>();
        this.connectionStatus = ConnectionStatus.ALIVE;
        this.socketStartTimeMap = new ConcurrentHashMap<>();

        this.connectionType = connectionType;
        this.serverIPStrategy = serverIPStrategy;
        this.lastUseTime = System.currentTimeMillis();
        connectionId = connectionCount++;

        // Because each connection has its own single thread, its sends run one at a time in the
        // order they were submitted.
        final ExecutorService service = java.util.concurrent.Executors.newSingleThreadExecutor();
        this.sendExecutor = new SendExecutor();
        this.sendExecutor.sendRequestQueue = service;

        this.performanceSamples = new ConcurrentLinkedQueue<>();
        if (HeatBeatDataManager.heatBeatEnable()) {
            CommLogUtil.e("AsyncConnection-heatBeat", "初始化心跳发送器");
            this.heatBeatSender = new ConnectionHeatBeatSender(this, HeatBeatDataManager.heatBeatInteval());
        }

        // Read errors carry no task, so onNetworkFailed fails every task recorded for that socket;
        // each full frame goes to onReceiveResponse.
        dataReceiver = new ResponseDataReceiver(new ResponseDataReceiver.ReadResponseCallback() {
                    @Override
                    public void onError(Socket socket, TaskFailEnum tfe, Exception e) {
                        // When ASMUtils returns a handler for this key and index, the arguments go
                        // to that handler's accessFunc and the default body is skipped; the same
                        // guard opens every method in this class.
                        if (ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 1) != null) {
                            ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 1).accessFunc(1, new Object[]{socket, tfe, e}, this);
                            return;
                        }
                        AsyncConnection.this.onNetworkFailed(socket, null, tfe, e);
                    }

                    @Override
                    public void onResponse(byte[] byteArr, Socket socket, int length, long receiveTime) {
                        if (ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 2) != null) {
                            ASMUtils.getInterface("cf682335609b71275bf9f1420eba9051", 2).accessFunc(2, new Object[]{byteArr, socket, new Integer(length), new Long(receiveTime)}, this);
                            return;
                        }
                        AsyncConnection.this.onReceiveResponse(byteArr, socket, length, receiveTime);
                    }
                }

        );
    }

    /**
     * 异步处理多个请求
     *
     * @param task     待处理的任务
     * @param callback 任务完成时的回调
     */
    public void doServiceWithTaskAsync(final Task task, Task.OnTaskFinishCallback callback) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 1) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 1).accessFunc(1, new Object[]{task, callback}, this);
            return;
        }

        // testSteps records markers of a task's path through this class: 1 queued, 2 sending, 4 in
        // sendRequest, 5 in connect, 7 socket reused, 8 socket created, 9 connect failed, 10
        // request built, 11 written, 12 indexed by socket, 13 reply matched, 14 finished, 15
        // cancelled.
        task.testSteps.add("1");

        CommLogUtil.e("AsyncConnection", "使用" + connectionId + "发送请求");

        // Both are set before queuing so that they are in place whenever finishTask later
        // completes the task, on this thread or on the receiving side.
        task.setConnectionType(connectionType);
        task.setOnTaskFinishCallback(callback);

        // The method returns at once; connecting, writing and indexing all happen later on the
        // connection's send thread.
        sendExecutor.sendRequestQueue.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2cc84b4876149111d0e4143d2e93c9b2", 1) != null) {
                    ASMUtils.getInterface("2cc84b4876149111d0e4143d2e93c9b2", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                sendRequestCount++;
                task.testSteps.add("2");
                // The task is registered before the write, so a reply that arrives as soon as the
                // bytes leave can already be found by its serial number in buildResponse.
                runningTasks.put(task.getSerialNumberString(), task);
                boolean result = sendRequest(task);
                updateLastUseTime();

                CommLogUtil.e("AsyncConnection2", "sendRequest result:" + result + ", socket:" + socket.toString() + "," + task.getSerialNumberString());

                if (result) {//如果发送成功，将task加入循环，接收数据
                    // The key is the socket as it stands after sendRequest, which connect may just
                    // have replaced; indexing by socket lets onNetworkFailed reach every task
                    // waiting on it.
                    List<Task> taskList = socketAndTask.get(AsyncConnection.this.socket);
                    if (taskList == null) {
                        // A copy-on-write list lets finishTask remove entries while
                        // onNetworkFailed is iterating the same list.
                        taskList = new CopyOnWriteArrayList<>();
                        socketAndTask.put(AsyncConnection.this.socket, taskList);
                    }

                    // A task queued again on the same socket is listed only once, so a socket
                    // failure finishes it once.
                    if (!taskList.contains(task)) {
                        taskList.add(task);
                    }

                    task.testSteps.add("12");

                    // The heartbeat sender is refreshed only after a successful write, not when
                    // the send fails.
                    if (AsyncConnection.this.heatBeatSender != null) {
                        AsyncConnection.this.heatBeatSender.refreshAndDelaySendHeatBeat();
                    }
                    task.testSteps.add("12.1");

                    // Called after every successful send, because connect may have just swapped in
                    // a new socket that is not yet being read.
                    dataReceiver.startReceiveIfNeed(socket);
                }
            }
        });
    }

    public void onConnectFailed(Task task, TaskFailEnum tfe, Exception e) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 2) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 2).accessFunc(2, new Object[]{task, tfe, e}, this);
            return;
        }
        CommLogUtil.e("AsyncConnection", "onConnectFailed:" + (socket == null ? "" : socket) + "," + (tfe == null ? "" : tfe) + "," + (e == null ? "" : e));
        // No socket is passed because none was established, so getAliveTime returns -1 and the
        // task gets no alive time.
        finishTaskWithError(task, null, tfe, e);
    }

    public void onNetworkFailed(Socket socket, Task failedTask, TaskFailEnum tfe, Exception e) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 3) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 3).accessFunc(3, new Object[]{socket, failedTask, tfe, e}, this);
            return;
        }

        // The socket is closed first, so no further reads or writes use it while its tasks are
        // being failed.
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The task that triggered the failure is finished here and then skipped by identity in the
        // loop below, so it is finished once, not twice.
        if (failedTask != null) {
            finishTaskWithError(failedTask, socket, tfe, e);
        }

        if (socket != null) {
            List<Task> taskList = socketAndTask.get(socket);
            if (CommLogUtil.isLogOpen())
                CommLogUtil.e("AsyncConnection", "onNetworkFailed:" + (socket == null ? "" : socket) + "," + (tfe == null ? "" : tfe) + "," + (e == null ? "" : e) + ", " + (taskList == null ? "0" : taskList.size()));

            if (taskList != null) {
                for (Task item : taskList) {
                    if (item != null) {
                        if (failedTask != item)
                            finishTaskWithError(item, socket, tfe, e);
                    }
                }
                // Clearing the list and dropping the key means a second failure report for the
                // same socket finds no tasks to fail.
                taskList.clear();
                socketAndTask.remove(socket);
            }

            // The disconnect is typed 1 when the exception message contains the receiver's
            // "readByteSize=-1,should be 8" text, and 2 for any other cause, including a null
            // exception.
            boolean isMangeedChanneled = e != null && e.getMessage() != null && e.getMessage().contains("readByteSize=-1,should be 8");

            HashMap<String, String> monitorCategory = new HashMap<>();
            monitorCategory.put("connectionID", "" + socket.hashCode());
            monitorCategory.put("disconnectType", isMangeedChanneled ? "1" : "2");
            monitorCategory.put("serverIP", socket.getInetAddress() == null ? "EMPTY" : socket.getInetAddress().getHostAddress());
            monitorCategory.put("serverPort", socket.getPort() + "");
            monitorCategory.put("sendRequestCount", sendRequestCount + "");
            monitorCategory.put("error", (tfe == null ? "UNKNOW" : tfe) + ":" + (e == null ? "NO EXCEPTION:" : e.getMessage()));
            Long createTime = socketStartTimeMap.get(socket);
            // Seconds since the socket was created, for example 12,500 ms gives 12.5; -1 when no
            // start time was recorded for it.
            float aliveTimeSeconds = createTime == null ? -1 : (System.currentTimeMillis() - createTime) / 1000f;
            monitorCategory.put("aliveTime", "" + aliveTimeSeconds);
            CommLogUtil.logMonitor("o_connection_disconnect", aliveTimeSeconds, monitorCategory);
            // The start time is dropped only after it has been reported, so the map does not keep
            // entries for closed sockets.
            socketStartTimeMap.remove(socket);

            if (CommLogUtil.isLogOpen()) {
                String socketList = "";
                // Debug-only listing of the sockets that still have tasks, joined with "=====".
                Set<Socket> vals = socketAndTask.keySet();
                Iterator<Socket> it = vals.iterator();
                while (it.hasNext()) {
                    socketList = socketList + it.next().toString() + "=====";
                }

                CommLogUtil.e("AsyncConnection", "clear socket:" + socket.toString() + ",remain:" + socketList);
            }
        }
    }

    private void finishTaskWithError(Task task, Socket socket, TaskFailEnum tfe, Exception e) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 4) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 4).accessFunc(4, new Object[]{task, socket, tfe, e}, this);
            return;
        }

        if (task == null)
            return;

        // A null failure type becomes NO_FAIL, and the socket-exception flag is set on every path
        // that comes through here, including connect and serialization failures.
        task.setFailType((tfe == null) ? TaskFailEnum.NO_FAIL : tfe);
        task.setException(e);
        task.setSocketException(true);

        finishTask(task, socket);
    }

    private void finishTask(Task task, Socket socket) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 5) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 5).accessFunc(5, new Object[]{task, socket}, this);
            return;
        }

        if (task == null)
            return;

        // Removal is by serial number from runningTasks and from every socket's list, because the
        // task's own socket is not looked up here; a reply that arrives later is reported as
        // having no task.
        runningTasks.remove(task.getSerialNumberString());
        for (List<Task> value : socketAndTask.values()) {
            if (value != null)
                value.remove(task);
        }

        //查询连接存在的时长
        long aliveTime = getAliveTime(socket);
        // The alive time is positive only when a known socket is passed, and it is stored in
        // seconds, for example 3,000 ms gives 3.0.
        if (aliveTime > 0) {
            task.setConnectAliveTime(aliveTime / 1000f);
        }
        task.testSteps.add("14");

        // 立即回调任务完成
        task.setFinish();
    }

    private long getAliveTime(Socket socket) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 6) != null) {
            return (long) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 6).accessFunc(6, new Object[]{socket}, this);
        }
        // Returns milliseconds since the socket was created, or -1 for a null socket or one not in
        // socketStartTimeMap.
        if (socket != null && socketStartTimeMap.containsKey(socket)) {
            Long starTime = socketStartTimeMap.get(socket);
            if (starTime != null)
                // 查询连接存续时间
                return System.currentTimeMillis() - starTime;
        }
        return -1;
    }

    private void onReceiveResponse(byte[] byteArr, Socket socket, int length, long receiveTime) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 7) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 7).accessFunc(7, new Object[]{byteArr, socket, new Integer(length), new Long(receiveTime)}, this);
            return;
        }

        CommLogUtil.e("AsyncConnection", "onReceiveResponse:" + length + "," + receiveTime);
        float aliveTimeSeconds = -1;
        try {
            //第一步：尝试判断是否为心跳包
            if (length == 6) {//如果为心跳包
                HeatBeatData heatBeatData = HeatBeatDataManager.parseHeatBeatData(byteArr);

                if (heatBeatData != null) {
                    CommLogUtil.e("AsyncConnection-heatBeat", "收到心跳回包：" + heatBeatData.heatBeatId);
                    HashMap<String, String> monitorCategory = new HashMap<>();
                    Long createTime = socketStartTimeMap.get(socket);
                    // Seconds since socket creation at the time the reply arrives, or -1 when no
                    // start time was recorded.
                    float pongAliveTime = createTime == null ? -1 : (System.currentTimeMillis() - createTime) / 1000f;
                    monitorCategory.put("connectionID", "" + socket.hashCode());
                    monitorCategory.put("sequence", "" + heatBeatData.heatBeatId);
                    CommLogUtil.logMonitor("o_connection_pong", pongAliveTime, monitorCategory);

                    return;//直接终止，不在进行其他解析
                }
            }

            //第二步：走业务解析与分发流程
            ResponseDataBean response = ProcoltolHandle.buileResponse(byteArr);
            buildResponse(response, byteArr, socket, length, receiveTime);
        } catch (Exception e) {
            HashMap<String, String> monitorCategory = new HashMap<>();
            if (socket != null) {
                monitorCategory.put("connectionID", "" + socket.hashCode());
                monitorCategory.put("exception", e.getMessage());

                if (socketStartTimeMap.containsKey(socket))
                    aliveTimeSeconds = (System.currentTimeMillis() - socketStartTimeMap.get(socket)) / 1000f;
            }

            CommLogUtil.logMonitor("o_build_response_error", aliveTimeSeconds, monitorCategory);

            e.printStackTrace();
            CommLogUtil.e("AsyncConnection", "buildResponse Error:" + e.getMessage());
        }
    }

    /**
     * 发送数据到服务器
     *
     * @param task
     * @return true 发送成功
     */
    protected boolean sendRequest(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 8) != null) {
            return (boolean) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 8).accessFunc(8, new Object[]{task}, this);
        }

        long opTime = System.currentTimeMillis();
        try {
            // Counted on every attempt, including attempts that fail later in this method.
            task.setRequestCount(task.getRequestCount() + 1);
            task.setConnection(this);
            task.testSteps.add("4");

            //计时器 连接开始
            task.setConnectionWaitTime(System.currentTimeMillis());
            // A false result covers a cancelled task, a task that is no longer successful, or a
            // failed connect; connect has already finished the task in the cancelled and
            // failed-connect cases.
            if (!connect(task))
                return false;

            // A SOTPException from request building with SERIALIZE_REQUEST_FAIL reaches the catch
            // below and fails only this task.
            Executors.buildRequest(task);
            task.testSteps.add("10");

            //计时器 连接结束
            task.setConnectionTime(System.currentTimeMillis() - opTime);
            opTime = System.currentTimeMillis();

            // Cancellation is checked again because the task may have been cancelled while it was
            // connecting or being built.
            if (checkTaskCancel(task))
                return false;

            if (!task.isSuccess())
                return false;

            if (socket == null)
                return false;

            // Counts requests on the current socket, since connect resets it to 0 whenever it
            // opens a new one.
            requestCount++;
            byte[] byteArray = task.getRequestData();
            OutputStream stream = socket.getOutputStream();
            stream.write(byteArray);
            stream.flush();
            task.testSteps.add("11");

            //拿连接时间戳信息
            long socketCreateTime = getAliveTime(socket);
            if (socketCreateTime > 0) {
                task.setConnectAliveTime(socketCreateTime / 1000f);
            }
        } catch (Exception e) {
            // A serialization failure leaves the socket open and fails only this task; any other
            // exception is treated as a socket fault that closes the socket and fails every task
            // on it.
            if ((e instanceof SOTPException) && ((SOTPException) e).taskFailEnum == TaskFailEnum.SERIALIZE_REQUEST_FAIL) {
                onRequestFailed(task, TaskFailEnum.SERIALIZE_REQUEST_FAIL, e);
                return false;
            } else {
                onNetworkFailed(socket, task, TaskFailEnum.SEND_DATA_FAIL, e);
            }

            return false;
        } finally {
            // The finally block also runs on the early returns, so send timings are set even on
            // failure; the send time counts from the start if the method stopped before opTime was
            // reset after connecting.
            lastUseTime = System.currentTimeMillis();
            task.setSendEndTime(System.currentTimeMillis());
            task.setSendTime(System.currentTimeMillis() - opTime);
            task.setRequestWaitTime(System.currentTimeMillis());
        }

        return true;
    }

    public void onRequestFailed(Task task, TaskFailEnum tfe, Exception e) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 9) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 9).accessFunc(9, new Object[]{task, tfe, e}, this);
            return;
        }
        if (task != null) {
            // The current socket is passed only so that finishTask can record its alive time on
            // the task.
            finishTaskWithError(task, socket, tfe, e);
        }
    }

    public void sendHeatBeatData(final HeatBeatData data, final OriginDataCallback callback) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 10) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 10).accessFunc(10, new Object[]{data, callback}, this);
            return;
        }
        // Heartbeats use the same single send thread as requests, so their bytes are never
        // interleaved with a request write.
        sendExecutor.sendRequestQueue.submit(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("8acf5e930ed55facfea3d4c568951f86", 1) != null) {
                    ASMUtils.getInterface("8acf5e930ed55facfea3d4c568951f86", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                boolean result = true;
                try {
                    // Nothing is written when the socket is closed, missing or unconnected, and
                    // the callback then gets false without any failure handling.
                    if (socket != null && !socket.isClosed() && socket.isConnected()) {
                        CommLogUtil.e("AsyncConnection-heatbeat", "心跳发送socket:" + socket);
                        // The buffer size 14 is the 8 passed to writeInt plus the 6 passed to
                        // writeByteArr.
                        SerializeWriter writer = new SerializeWriter(14);
                        writer.writeInt(6, 8);
                        writer.writeByteArr(data.data, 6);
                        OutputStream stream = socket.getOutputStream();
                        stream.write(writer.toByteArr());
                        stream.flush();
                    } else {
                        result = false;
                    }

                    HashMap<String, String> monitorCategory = new HashMap<>();
                    Long createTime = socketStartTimeMap.get(socket);
                    float aliveTimeSeconds = createTime == null ? -1 : (System.currentTimeMillis() - createTime) / 1000f;
                    monitorCategory.put("connectionID", "" + socket.hashCode());
                    monitorCategory.put("sequence", "" + data.heatBeatId);
                    CommLogUtil.logMonitor("o_connection_ping", aliveTimeSeconds, monitorCategory);

                } catch (Exception e) {
                    result = false;
                    onNetworkFailed(socket, null, TaskFailEnum.SEND_DATA_FAIL, e);
                } finally {
                    lastUseTime = System.currentTimeMillis();
                }

                // The callback runs after the monitoring and failure handling, with false for a
                // skipped or failed write.
                if (callback != null)
                    callback.onSendFinish(result);
            }
        });
    }

    private void buildResponse(ResponseDataBean responseData, byte[] rawResponse, Socket socket, int readLen, long receiveTime) throws Exception {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 11) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 11).accessFunc(11, new Object[]{responseData, rawResponse, socket, new Integer(readLen), new Long(receiveTime)}, this);
            return;
        }
        // "EMPTY" is what gets reported when the bean is null and there is no message number to
        // look up.
        String messageNumber = "EMPTY";
        HashMap<String, String> monitorCategory = new HashMap<>();

        boolean tagFound = false;
        if (responseData != null) {
            messageNumber = responseData.getMessageNumber();
            monitorCategory.put("gatewayTime", responseData.getGatewayTime());
            monitorCategory.put("businessCode", responseData.getServiceCode());
            int contentLength = rawResponse == null ? 0 : rawResponse.length;
            monitorCategory.put("responseSize", "" + contentLength);

            if (messageNumber != null) {
                // The reply's message number is the key that doServiceWithTaskAsync stored the
                // task under, its serial number string.
                Task task = runningTasks.get(messageNumber);
                if (task != null) {
                    task.testSteps.add("13");
                    tagFound = true;
                    long length = readLen;
                    try {
                        task.setResponseLength(length);
                        task.setResponseData(rawResponse);

                        task.buildResponse(responseData);

                        // Receive time is measured from the end of the send, set in sendRequest's
                        // finally block, to now.
                        task.setReceiveTime(System.currentTimeMillis() - task.getSendEndTime());
                        task.setResponseWaitTime(System.currentTimeMillis());

                        // Only replies that built without error add a latency sample.
                        addToTaskIntervals(task);

                        // monitor
                        task.setLog(String.format("%s|code:%s", task.getLog(), task.getFailTypeCode()));
                        finishTask(task, socket);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 细分构建问题，json数据encode问题
                        task.setFailType(TaskFailEnum.BUILD_RESPONSE_DATA_FAIL);
                        task.setException(e);
                        finishTask(task, socket);
                    }
                } else {
                    LogUtil.d("IPStrategyDispatcher", "=====task 为空" + messageNumber);
                }

            }
        }

        // Reported when the bean or its message number is null, or when no running task matches,
        // for example because it was already cancelled or failed.
        if (!tagFound) {
            float aliveTimeSeconds = -1;
            if (socket != null) {
                monitorCategory.put("connectionID", "" + socket.hashCode());
                if (socketStartTimeMap.containsKey(socket)) {
                    aliveTimeSeconds = (System.currentTimeMillis() - socketStartTimeMap.get(socket)) / 1000f;
                }

            }

            monitorCategory.put("serialNumber", messageNumber);

            monitorCategory.put("aliveTime", "" + aliveTimeSeconds);
            CommLogUtil.logMonitor("o_response_without_task", aliveTimeSeconds, monitorCategory);
        }
    }

    public boolean connect(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 12) != null) {
            return (boolean) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 12).accessFunc(12, new Object[]{task}, this);
        }
        task.testSteps.add("5");
        // A cancelled task is finished inside checkTaskCancel before this returns false.
        boolean canceled = checkTaskCancel(task);
        if (!canceled && task.isSuccess()) {
            task.testSteps.add("6:" + canceled + "," + task.isSuccess());

            // 使用长连接判断
            if (!sendExecutor.needsReconnect() && socket != null && !socket.isClosed() && socket.isConnected()) {
                task.setIpForLog(ip);
                task.setPortForLog(port);

                task.testSteps.add("7");
                task.setConnectionID("" + socket.hashCode());
                if (socket.getInetAddress() != null) {
                    task.setRealIpForLog(socket.getInetAddress().getHostAddress());
                }
            } else {
                // 新建连接
                requestCount = 0;
                try {
                    this.ip = serverIPStrategy.getIPForTask(task, null);
                    this.port = serverIPStrategy.getPortForTask(task, 0, 2);

                    task.setIpForLog(ip);
                    task.setPortForLog(port);
                    // A failure here, or in getting the IP or port, goes to the catch, which fails
                    // only this task.
                    socket = SocketFactory.createSocket(ip, port, task);

                    // The connection type follows the IP just chosen, so it can change from one
                    // socket to the next.
                    if (AkamaiManager.isAkamaiIP(ip)) {
                        connectionType = ConnectionType.AKAMAIM;
                    } else {
                        connectionType = ConnectionType.NORMAL;
                    }

                    task.setConnectionID("" + socket.hashCode());
                    // The start time is recorded when the socket is created, which is what every
                    // later alive-time calculation measures from.
                    socketStartTimeMap.put(socket, System.currentTimeMillis());

                    task.testSteps.add("8");
                    /*monitor 连接建立成功 end*/
                    CommLogUtil.e("AsyncConnection2", "create socket:" + socket.toString());
                    // The reconnect flag is cleared only after a socket has been made, so a failed
                    // attempt leaves the reconnect request in force for the next send.
                    sendExecutor.needReconnectNextTime(false);

                } catch (Exception e) {
                    task.testSteps.add("9");
                    this.onConnectFailed(task, TaskFailEnum.CONNECTION_FAIL, e);
                    return false;
                }
            }

            lastUseTime = System.currentTimeMillis();
            task.setLog(String.format("%s|ip:%s+port%d", task.getLog(), task.getIpForLog(), task.getPortForLog()));

            return true;
        }

        // A task that is not successful and not cancelled returns false here without being
        // finished by this method.
        return false;
    }

    /**
     * 检查任务是否被取消
     *
     * @param task
     * @return true 已经被取消
     */
    private boolean checkTaskCancel(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 13) != null) {
            return (boolean) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 13).accessFunc(13, new Object[]{task}, this);
        }
        // A null task throws rather than returning false.
        if (task == null)
            throw new NullPointerException("task is null!");
        if (task.isCanceled()) {
            task.testSteps.add("15");
            // The null socket means a cancelled task is finished without an alive time.
            finishTask(task, null);
            return true;
        }

        return false;
    }

    @Override
    public void resetConnection() {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 14) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 14).accessFunc(14, new Object[0], this);
            return;
        }

        CommLogUtil.e("AsyncConnectionV2", this + "链接被重置");
        // The current socket is not closed; it is only replaced the next time connect runs.
        if (sendExecutor != null)
            sendExecutor.needReconnectNextTime(true);
    }

    /**
     * connection 当前正在执行的任务数
     *
     * @return
     */
    public int getRunningTasksCount() {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 15) != null) {
            return (int) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 15).accessFunc(15, new Object[0], this);
        }

        return runningTasks.size();
    }

    public void setConnectionStatus(ConnectionStatus status) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 16) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 16).accessFunc(16, new Object[]{status}, this);
            return;
        }

        this.connectionStatus = status;
    }

    //本连接的处理性能，（包括任务量和速度）处理越多，速度越慢，分数越高
    public double getCurrentPerformanceWeight() {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 17) != null) {
            return (Double) ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 17).accessFunc(17, new Object[0], this);
        }

        try {
            // The weight is the average latency sample times the number of running tasks, for
            // example samples 0.2 and 0.4 with 3 running give 0.3 × 3 = 0.9.
            int count = performanceSamples.size();
            double avg = 0f;
            if (count > 0) {
                Iterator<Double> iterator = performanceSamples.iterator();

                double totalPerformanceTime = 0;
                while (iterator.hasNext()) {
                    totalPerformanceTime += iterator.next();
                }

                avg = totalPerformanceTime / count;
            }

            // With no samples, or an average of exactly 0, the bare running count is used, so 3
            // running tasks give 3.
            if (avg == 0) {
                return getRunningTasksCount();
            }

            return avg * getRunningTasksCount();
        } catch (Exception e) {
            CommLogUtil.e("AsyncConnection", "error when getCurrentPerformanceWeight:" + e.getMessage());
            return getRunningTasksCount();
        }
    }

    public void addToTaskIntervals(Task task) {
        if (ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 18) != null) {
            ASMUtils.getInterface("71f1e4451eba2e0ae08e907f1d142054", 18).accessFunc(18, new Object[]{task}, this);
            return;
        }
        try {
            // Tasks with a start time of 0 add no sample.
            if (task.getStartTimeMills() != 0) {
                // The sample is the seconds since the task started minus the parsed gateway time,
                // for example 1,500 ms elapsed and gateway "0.4" give 1.5 − 0.4 = 1.1.
                double finiedlTime = (System.currentTimeMillis() - task.getStartTimeMills()) / 1000f;
                double gatewayTime = Double.parseDouble(task.getResponseDataBean().getGatewayTime());
                double timeInterval = finiedlTime - gatewayTime;
                // The oldest sample is dropped before adding a sixth; a gateway time that fails to
                // parse is logged and adds no sample.
                if (performanceSamples.size() == 5) {
                    performanceSamples.poll();
                }

                performanceSamples.offer(timeInterval);
            }
        } catch (Exception e) {
            CommLogUtil.e("AsyncConnection", "error when addToTaskIntervals:" + e.getMessage());
        }
    }

    /**
     * AKAMAIM is set by connect when AkamaiManager recognizes the chosen IP, and NORMAL otherwise.
     */
    public enum ConnectionType {
        NORMAL,
        AKAMAIM
    }

    public enum ConnectionStatus {
        ALIVE,
        BROKEN
    }

    /**
     * Receives whether a heartbeat write went out, after sendHeatBeatData has finished its own
     * handling.
     */
    public interface OriginDataCallback {
        void onSendFinish(boolean isSuccess);
    }

    /**
     * Pairs the send thread with the reconnect flag; the flag is volatile because resetConnection
     * may set it from another thread while connect reads it on the send thread.
     */
    private static class SendExecutor {
        private ExecutorService sendRequestQueue;

        //是否需要重连
        private volatile boolean needReconnectFlag = false;

        /**
         * True from a resetConnection call until connect next manages to open a socket.
         */
        boolean needsReconnect() {
            if (ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 1) != null) {
                return (boolean) ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 1).accessFunc(1, new Object[0], this);
            }

            return needReconnectFlag;
        }

        /**
         * 下次重连标志
         */
        public void needReconnectNextTime(boolean needReconnect) {
            if (ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 2) != null) {
                ASMUtils.getInterface("3f31ed15148497b92709924a1f5a3410", 2).accessFunc(2, new Object[]{new Byte(needReconnect ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // Set to true by resetConnection and back to false after a successful new socket in
            // connect.
            needReconnectFlag = needReconnect;
        }
    }
}
