/*
 * Keeps a push long connection alive from an Android service. Start intents are routed by action
 * in onStartCommand, and most routes end the same way: they make sure the shared LongConnection
 * exists and has checked the network, then re-arm the heartbeat alarm, which also pushes the
 * wakeup alarm back. Each alarm delivers its action back to this service, so the service keeps
 * re-triggering itself. A wakeup delivery holds a partial wake lock until the connection has been
 * quiet for a few seconds. The static connection and start flag are shared by every instance in
 * the process, and STOP_ACTION or onDestroy tears everything down.
 */
package ctrip.android.pushsdk;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pushsdk.connect.LongConnection;
import ctrip.android.pushsdk.connect.ServiceCallback;
import ctrip.android.pushsdk.daemon.DeviceTypeManager;
import ctrip.android.pushsdk.daemon.PushDaemonManager;

import java.util.List;

/**
 * Runs both as a started service, driven by actions in onStartCommand, and as a bound service that
 * exposes serviceStub. It is also the ServiceCallback handed to every LongConnection it creates.
 */
public class PushService extends Service implements ServiceCallback {
    //service启动ACTION
    public static final String START_ACTION = "ctrip.android.pushsdk.push.start";
    //心跳广播ACTION
    public static final String HEARTBEAT_ACTION = "ctrip.android.pushsdk.heartbeat";
    //service普通停止ACTION
    public static final String STOP_ACTION = "ctrip.android.pushsdk.push.stop";
    //唤醒广播ACTION
    public static final String WAKEUP_ACTION = "ctrip.android.pushsdk.wakeup";

    /**
     * Start action the app sends to this service; its handler reads an optional "source" string
     * extra and reports it along with isInited.
     */
    public static final String WEAKUP_FORM_APP_ACTION = "ctrip.android.view.pushsdk.PushService";
    //前台通知渠道ID
    private static final String CHANNEL_ID = "ctrip_push_channel";
    /**
     * One minute in milliseconds. The interval constants below are built from it, and log lines
     * use it to turn milliseconds into whole minutes by integer division, so 90000 ms logs as 1.
     */
    private static final int MINUTE = 60 * 1000;
    //唤醒锁持续时间，到点自动释放
    private static final long KEEP_AWAKE_TIME = 2 * MINUTE;
    //唤醒广播间隔时间
    private static final long WAKEUP_INTERVAL = 20 * MINUTE;
    //心跳广播间隔时间
    private static final long HEARTBEAT_INTERVAL = 2 * MINUTE;
    //心跳闹钟请求码，不重复即可
    private static final int HEARTBEAT_REQ_CODE = 7259;
    //唤醒闹钟请求码
    private static final int WAKEUP_REQ_CODE = 9527;
    //前台标记ID，不重复即可
    private static final int NOTIFY_ID = 62188;
    //前台标记ID，不重复即可
    private static final int FORGROUND_NOTIFY_ID = 62168;
    //唤醒锁，节能
    private PowerManager.WakeLock wakeLock;
    //唤醒时开启检查线程
    private Thread checkReleaseLockThread;
    //长连接无回包超过该秒数后释放唤醒锁
    private static final long NO_MSG_RELEASE_SECOND = 5;
    //是否已处理过启动命令
    private static boolean isInited;
    //长连接类
    private static LongConnection longConnection;

    /**
     * Returns the process-wide connection, which is null before the first VerifyLongConnection
     * call and again after stopPushService.
     */
    public static LongConnection getLongConnection() {
        // Every method here follows the same pattern. It asks ASMUtils.getInterface with a fixed
        // key and its own index, and if that returns an object, it hands its arguments and this to
        // accessFunc and skips its own body.
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 1) != null) {
            return (LongConnection) ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 1).accessFunc(1, new Object[0], null);
        }
        return longConnection;
    }

    /**
     * Set by createNotificationAndStartService when no icon name is configured, so a later
     * START_ACTION retries the foreground notification.
     */
    private boolean isGetEmpty = false;

    /**
     * Touches PushSDK and PushConfig with this context before any start command runs, then puts
     * the service in the foreground. The branch it takes depends on the Android version and the
     * API26 flag.
     */
    public void onCreate() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 2) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 2).accessFunc(2, new Object[0], this);
        } else {
            PushSDK.getInstance(this);
            PushConfig.getAppID(this);
            PushLog.d("PushService", "PushService.onCreate()");
            super.onCreate();

            //通知栏强制启动前台服务&启动常驻通知
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below Android 7.0 the service goes foreground with an empty Notification under
                // NOTIFY_ID.
                startForeground(NOTIFY_ID, new Notification());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // The helper service posts under the same NOTIFY_ID. It stops itself right
                    // away, and its onDestroy removes its notification with stopForeground(true).
                    startService(new Intent(getApplication(), CPushNotificationService.class));
                }
            }

            //Android 8.0及以上适配逻辑
            if (PushConfig.API26 && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
                createNotificationAndStartService();
        }
    }


    /**
     * Arms a one-shot alarm WAKEUP_INTERVAL (1,200,000 ms) ahead that starts this service with
     * WAKEUP_ACTION. Any exception is swallowed without a log.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    //唤醒闹钟
    private void setAlarmWakeup() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 3) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 3).accessFunc(3, new Object[0], this);
        } else {
            try {
                PushLog.d("Alarm", "开始设置*唤醒*闹钟");
                //设置下次闹钟
                Intent intent = new Intent(PushService.this, PushService.class);
                intent.setAction(WAKEUP_ACTION);
                // The PendingIntent is identified by its action plus request code 9527, which
                // keeps it apart from the heartbeat alarm. FLAG_CANCEL_CURRENT and the cancel
                // below replace any pending wakeup rather than adding a second one.
                PendingIntent pendingIntent = PendingIntent.getService(PushService.this, WAKEUP_REQ_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                //获取闹钟服务
                AlarmManager alarmManager = (AlarmManager) PushService.this.getSystemService(Service.ALARM_SERVICE);
                //防止未知异常，取消之前的闹钟
                alarmManager.cancel(pendingIntent);
                //闹钟时间刷新
                long triggerAtTime = SystemClock.elapsedRealtime() + WAKEUP_INTERVAL;

                // On KitKat and later, set may batch or defer delivery, so setExact is used to
                // keep the trigger time. ELAPSED_REALTIME alarms count time spent asleep but do
                // not wake the device themselves.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);
                else
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);
                PushLog.d("Alarm", "*唤醒*闹钟已设置：" + WAKEUP_INTERVAL / MINUTE + "分钟后启动！");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Arms the heartbeat alarm (request code 7259, HEARTBEAT_ACTION) and then calls
     * setAlarmWakeup. Because every heartbeat pushes the wakeup alarm 20 minutes ahead, the wakeup
     * only fires if heartbeats stop, or if the heartbeat interval is longer than 20 minutes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    //心跳闹钟
    private void setAlarmHeartbeat() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 4) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 4).accessFunc(4, new Object[0], this);
        } else {
            try {
                PushLog.d("Alarm", "开始设置*心跳*闹钟");
                //设置下次闹钟
                Intent intent = new Intent(PushService.this, PushService.class);
                intent.setAction(HEARTBEAT_ACTION);
                PendingIntent pendingIntent = PendingIntent.getService(PushService.this, HEARTBEAT_REQ_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                //获取闹钟服务
                AlarmManager alarmManager = (AlarmManager) PushService.this.getSystemService(Service.ALARM_SERVICE);
                //防止未知异常，取消之前的闹钟
                alarmManager.cancel(pendingIntent);
                //闹钟时间刷新
                long heartBeat;
                // Uses the connection's interval when it is positive, otherwise the default. For
                // example, 300000 fires in 5 minutes and logs 5, while a missing connection or 0
                // gives HEARTBEAT_INTERVAL, which is 120000 ms.
                if (longConnection != null)
                    heartBeat = longConnection.getHeartbeatInterval();
                else
                    heartBeat = 0;
                if (heartBeat > 0) {
                    PushLog.d("Alarm", "使用服务器心跳间隔：" + longConnection.getHeartbeatInterval() / MINUTE + "分钟");
                } else {
                    heartBeat = HEARTBEAT_INTERVAL;
                }
                // The trigger time is measured on the elapsedRealtime clock, matching the
                // ELAPSED_REALTIME alarm type, so changes to the wall clock do not move it.
                long triggerAtTime = SystemClock.elapsedRealtime() + heartBeat;


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);
                else
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);

                PushLog.d("Alarm", "*心跳*闹钟已设置：" + heartBeat / MINUTE + "分钟后启动！");
                PushLog.d("Alarm", "顺便推迟*唤醒*闹钟至：" + WAKEUP_INTERVAL / MINUTE + "分钟后启动！");
                PushLog.d("PushService", "设置*唤醒*闹钟，" + WAKEUP_INTERVAL / MINUTE + "分钟后启动一次。");
                // Always runs after the heartbeat alarm is set, so each heartbeat re-arm also
                // resets the wakeup countdown.
                setAlarmWakeup();

            } catch (Exception e) {
            }
        }
    }

    public boolean onUnbind(Intent intent) {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 5) != null) {
            return (boolean) ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 5).accessFunc(5, new Object[]{intent}, this);
        }
        PushLog.d("PushService", "PushService.onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Tears down the connection, the wake lock and the pushsdk process through stopPushService
     * before the framework destroys the service.
     */
    public void onDestroy() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 6) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 6).accessFunc(6, new Object[0], this);
        } else {
            PushLog.d("PushService", "PushService.onDestroy()");
            //释放资源
            stopPushService();
            super.onDestroy();
        }
    }

    /**
     * The action blocks are independent ifs, but their tests exclude each other, so each intent
     * runs at most one of them. STOP_ACTION returns START_NOT_STICKY without setting isInited.
     * Every other path marks isInited and returns START_STICKY, so if the system kills the service
     * it restarts it with a null intent.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 7) != null) {
            return (int) ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 7).accessFunc(7, new Object[]{intent, new Integer(flags), new Integer(startId)}, this);
        }
        PushLog.d("PushService", "PushService.onStartCommand()");
        //收到唤醒广播：保持唤醒状态，使用新线程检测后释放唤醒锁
        if (intent != null && WAKEUP_ACTION.equals(intent.getAction())) {
            // On a wakeup alarm, the service holds the CPU awake, checks the connection, starts a
            // watcher that drops the lock once traffic stops, and re-arms the alarms. Exceptions
            // anywhere in this block are swallowed.
            try {
                PushLog.d("Wakeup", "*唤醒*闹钟响起");
                PushLog.d("PushService", "Service被闹钟唤醒！持续" + KEEP_AWAKE_TIME / MINUTE + "分钟！");

                //请求唤醒锁，到点自动释放
                if (wakeLock == null) {
                    // The wake lock is created once per service instance and reused on later
                    // wakeups.
                    PowerManager pManager = ((PowerManager) getSystemService(POWER_SERVICE));
                    wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKEUP_ACTION);
                    // Without reference counting, repeated acquire calls do not stack, so one
                    // release frees the lock. acquire(KEEP_AWAKE_TIME) also frees it by itself
                    // after 120000 ms.
                    wakeLock.setReferenceCounted(false);
                }
                //单位是毫秒
                wakeLock.acquire(KEEP_AWAKE_TIME);
                PushLog.d("connection", "*唤醒*闹钟响起，要求检测网络状态");
                PushLog.d("Alarm", "*唤醒*闹钟响起");

                // Runs before the watcher starts, so the connection can begin traffic that moves
                // its last-response time forward.
                VerifyLongConnection();

                //启动线程，监测最后回包时间，超过NO_MSG_RELEASE_SECOND秒释放唤醒锁，并退出检测循环
                checkReleaseLockThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The watcher's run method uses its own key with the same replacement
                        // pattern.
                        if (ASMUtils.getInterface("71e3b5a25c7b523463e2592b7d6bb9f8", 1) != null) {
                            ASMUtils.getInterface("71e3b5a25c7b523463e2592b7d6bb9f8", 1).accessFunc(1, new Object[0], this);
                        } else {
                            try {
                                PushLog.d("PushService", "唤醒锁先睡" + NO_MSG_RELEASE_SECOND + "秒");
                                // The watcher waits 5 seconds before the first check, giving the
                                // network check a chance to get a response.
                                Thread.sleep(NO_MSG_RELEASE_SECOND * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            //循环检测最后活动时间
                            while (true) {
                                long now = System.currentTimeMillis();
                                // Reads the static field once so the null test and the call see
                                // the same object, even if stopPushService clears the field
                                // meanwhile.
                                LongConnection connection = longConnection;
                                // No connection left means the service stopped; treat it as long idle.
                                long lastRessponseTime = connection != null ? connection.getLastResponseTime() : 0;
                                // Whole seconds since the last response. For example, 4500 ms
                                // gives 4, which is below 5, so the loop sleeps 2 s and checks
                                // again. A null connection uses 0, which gives a huge value and
                                // releases the lock at once.
                                long lastedSecond = (now - lastRessponseTime) / 1000;
                                PushLog.d("PushService", "检查LongConnection最后回包时间:" + lastedSecond + "秒前");
                                // Once the connection has been silent for NO_MSG_RELEASE_SECOND or
                                // longer, the lock is released if still held and the thread ends.
                                // Otherwise it polls every 2 seconds, which can hold the lock at
                                // most until the timed acquire expires.
                                if (lastedSecond >= NO_MSG_RELEASE_SECOND) {
                                    PushLog.d("PushService", "释放CPU锁");
                                    if (wakeLock != null && wakeLock.isHeld()) {
                                        wakeLock.release();
                                        PushLog.d("PushService", "释放成功，进入休眠");
                                    }
                                    PushLog.d("PushService", "退出检查循环");
                                    return;
                                } else {
                                    try {
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }, "checkReleaseLock");
                // Each wakeup starts a new watcher and overwrites checkReleaseLockThread.
                checkReleaseLockThread.start();
                //设置下次闹钟，取消当前闹钟
                PushLog.d("PushService", "设置*心跳*闹钟，" + HEARTBEAT_INTERVAL / MINUTE + "分钟后唤醒一次。");
                //启动下一个（心跳）闹钟
                setAlarmHeartbeat();

                PushLog.d("Wakeup", "*唤醒*闹钟结束");
            } catch (Exception e) {
            }
        }

        //收到开始命令
        if (intent != null && START_ACTION.equals(intent.getAction())) {
            PushLog.d("PushService", "PushService，收到启动命令，启动服务。");

            // isGetEmpty can only become true after createNotificationAndStartService has run, and
            // onCreate only calls it on Android 8.0 and later, so this retry follows the same
            // guard.
            if (isGetEmpty) {
                if (PushConfig.API26) {
                    //Android 8.0及以上适配逻辑
                    createNotificationAndStartService();
                }
            }

            //构建长连接
            VerifyLongConnection();
            //设置下次闹钟
            PushLog.d("PushService", "设置*心跳*闹钟，" + HEARTBEAT_INTERVAL / MINUTE + "分钟后唤醒一次。");
            setAlarmHeartbeat();


            // Only the start, null-action, null-intent and app-wakeup routes check the daemon
            // process; the heartbeat, wakeup and connectivity routes do not.
            VerifyDaemonProcess();
        }

        //收到停止命令
        if (intent != null && STOP_ACTION.equals(intent.getAction())) {
            PushLog.d("PushService", "PushService，收到停止命令，终止服务。");
            // Returns before isInited is set, so a stop does not count as a handled start.
            stopPushService();
            //不再重启服务
            return Service.START_NOT_STICKY;
        }

        //网络状态改变
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            PushLog.d("connection", "网络状态变更，要求检测网络状态");
            VerifyLongConnection();
        }

        //收到心跳广播，启动服务/重置Alarm/检测网络状态
        if (intent != null && HEARTBEAT_ACTION.equals(intent.getAction())) {
            PushLog.d("Alarm", "PushService收到*心跳*命令，启动服务。");
            PushLog.d("PushService", "PushService收到*心跳*命令，启动服务。");

            VerifyLongConnection();

            //设置下次闹钟，取消当前闹钟
            PushLog.d("PushService", "设置*心跳*闹钟，" + HEARTBEAT_INTERVAL / MINUTE + "分钟后唤醒一次。");

            setAlarmHeartbeat();

        }

        //守护进程收到保活回调
        if (intent != null && null == intent.getAction()) {
            // An intent with no action is taken as a start from the daemon process. It gets the
            // full connection, alarm and daemon refresh, and is traced through UBTHelper.
            PushLog.d("Daemon", "PushService由守护进程启动。");
            PushLog.d("PushService", "PushService由守护进程启动。");

            VerifyLongConnection();

            //设置下次闹钟，取消当前闹钟
            PushLog.d("PushService", "设置*心跳*闹钟，" + HEARTBEAT_INTERVAL / MINUTE + "分钟后唤醒一次。");
            setAlarmHeartbeat();

            VerifyDaemonProcess();
            UBTHelper.traceDaemon();
        }

        //服务被系统启动
        if (intent == null) {
            // A null intent comes from the system restarting a START_STICKY service, and it gets
            // the same refresh as the daemon route.
            PushLog.d("PushService", "PushService，被系统启动。");

            VerifyLongConnection();

            //设置下次闹钟，取消当前闹钟
            PushLog.d("PushService", "设置*心跳*闹钟，" + HEARTBEAT_INTERVAL / MINUTE + "分钟后唤醒一次。");
            setAlarmHeartbeat();
            VerifyDaemonProcess();
        }

        //被App唤醒，启动服务/重置Alarm/检测网络状态
        if (intent != null && WEAKUP_FORM_APP_ACTION.equals(intent.getAction())) {
            // An empty or missing source is reported as "" rather than null.
            final String source = intent.getStringExtra("source");

            VerifyLongConnection();

            //设置下次闹钟，取消当前闹钟
            PushLog.d("PushService", "设置*心跳*闹钟，" + HEARTBEAT_INTERVAL / MINUTE + "分钟后唤醒一次。");

            setAlarmHeartbeat();
            VerifyDaemonProcess();

            String sourceTemp = "";
            if (TextUtils.isEmpty(source)) {
                PushLog.d("PushService", "source is null");
            } else {
                PushLog.d("PushService", "PushService，被+"+source+"启动。");
                sourceTemp = source;
            }
            // Reports whether this process had already handled a start command before this one;
            // the flag is false only for the first start since the process began.
            UBTHelper.traceWakeUpForm(isInited, sourceTemp);
        }
        //记录服务已处理过启动命令
        isInited = true;

        // The return value of super is ignored; START_STICKY is always returned from here.
        super.onStartCommand(intent, flags, startId);
        return Service.START_STICKY;
    }


    //检测网络状态
    private void VerifyLongConnection() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 8) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 8).accessFunc(8, new Object[0], this);
        } else {
            // Created lazily with the application context and this service as callback. The static
            // field then lets later calls and getLongConnection reuse the same connection.
            if (longConnection == null) {
                longConnection = new LongConnection(getApplicationContext(), this);
                PushLog.d("PushService", "PushService，创建LongConnection对象。");
            }
            PushLog.d("PushService", "PushService，检测网络状态。");
            // Every route that verifies the connection calls this, so the network is checked even
            // when the connection already existed.
            longConnection.checkNetwork();
        }
    }


    //检测Daemon进程
    private void VerifyDaemonProcess() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 9) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 9).accessFunc(9, new Object[0], this);
        } else {
            // Skips the daemon entirely on devices that DeviceTypeManager does not allow.
            if (!DeviceTypeManager.IsDeviceAllowedDaemonProccess())
                return;
            PushDaemonManager.StartDaemon(getApplicationContext());
        }
    }


    //停止服务
    private void stopPushService() {
        // Destroys and clears the static connection, so the next VerifyLongConnection builds a
        // fresh one. It then releases the wake lock, stops the service and kills matching
        // processes. Any exception is swallowed.
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 10) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 10).accessFunc(10, new Object[0], this);
        } else {
            try {
                //断开长连接，退出连接检查
                if (longConnection != null)
                    longConnection.destroyConnection();
                // Clearing the field also makes a running watcher see a null connection and
                // release the lock on its next check.
                longConnection = null;
                //释放唤醒锁
                if (wakeLock != null && wakeLock.isHeld())
                    wakeLock.release();
                //停止本服务
                stopSelf();

                //防止进程不够清除
                ActivityManager activityManager = (ActivityManager)
                        getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procList =
                        activityManager.getRunningAppProcesses();
                String packageName = getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
                    String procName = appProcess.processName;
                    // Matches the process by package prefix and suffix. For package a.b, the
                    // process a.b:pushsdk.v1 is killed.
                    if (procName.startsWith(packageName) && procName.endsWith(":pushsdk.v1")) {
                        android.os.Process.killProcess(appProcess.pid);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a channel notification that opens this app's system details screen and runs the
     * service in the foreground under FORGROUND_NOTIFY_ID. Without a configured icon name it only
     * sets isGetEmpty.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationAndStartService() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 11) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 11).accessFunc(11, new Object[0], this);
        } else {
            // The configured icon name is looked up as a drawable in this package. An unknown name
            // gives resource id 0.
            if(PushConfig.getIconName(this).length() > 0){
                isGetEmpty = false;
                int smallIconId = getResources().getIdentifier(PushConfig.getIconName(this), "drawable", getPackageName());

                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "trip", NotificationManager.IMPORTANCE_NONE);

                Notification notification = new Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle(PushConfig.getContentTitle(this))
                        .setContentText(PushConfig.getContentText(this))
                        .setSmallIcon(smallIconId)
                        .setContentIntent(pendingIntent)
                        .build();

                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);
                // The channel must be created before startForeground, because on Android 8.0 and
                // later a notification posted to a channel that does not exist is not shown.
                notificationManager.createNotificationChannel(notificationChannel);

                startForeground(FORGROUND_NOTIFY_ID, notification);
            }else{
                isGetEmpty = true;
            }
        }
    }

    /**
     * Helper service used below Android 7.0. It goes foreground with an empty notification under
     * NOTIFY_ID and stops itself in onCreate, so it only lives long enough to post and then remove
     * that notification.
     */
    public static class CPushNotificationService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            if (ASMUtils.getInterface("96ff8e0df9eb7c04375f38b9aa3be5b7", 1) != null) {
                return (IBinder) ASMUtils.getInterface("96ff8e0df9eb7c04375f38b9aa3be5b7", 1).accessFunc(1, new Object[]{intent}, this);
            }
            return null;
        }

        @Override
        public void onCreate() {
            if (ASMUtils.getInterface("96ff8e0df9eb7c04375f38b9aa3be5b7", 2) != null) {
                ASMUtils.getInterface("96ff8e0df9eb7c04375f38b9aa3be5b7", 2).accessFunc(2, new Object[0], this);
            } else {
                super.onCreate();
                Log.i("PushService","CPushNotificationService start");
                startForeground(NOTIFY_ID, new Notification());
                stopSelf();
            }
        }

        public void onDestroy() {
            if (ASMUtils.getInterface("96ff8e0df9eb7c04375f38b9aa3be5b7", 3) != null) {
                ASMUtils.getInterface("96ff8e0df9eb7c04375f38b9aa3be5b7", 3).accessFunc(3, new Object[0], this);
            } else {
                // Passing true removes the notification this service posted when it went
                // foreground.
                stopForeground(true);
                super.onDestroy();
            }
        }
    }

    /**
     * The binder returned by onBind. Its setters store values in PushConfig using the outer
     * service as context, and registerNotification supplies the icon name, title and text that
     * createNotificationAndStartService reads.
     */
    private final PushInterface.Stub serviceStub = new PushInterface.Stub() {
        public void setServerConfig(String serverIP, int serverPort) throws RemoteException {
            if (ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 1) != null) {
                ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 1).accessFunc(1, new Object[]{serverIP, new Integer(serverPort)}, this);
            } else {
                PushConfig.setServerIP(PushService.this, serverIP);
                PushConfig.setServerPort(PushService.this, serverPort);
            }
        }

        public void registerApp(String ACID) throws RemoteException {
            if (ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 2) != null) {
                ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 2).accessFunc(2, new Object[]{ACID}, this);
            } else {
                PushConfig.setACID(PushService.this, ACID);
            }
        }

        public void enableLog(boolean enableLog) throws RemoteException {
            if (ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 3) != null) {
                // The boolean is passed to accessFunc as a Byte, 1 for true and 0 for false.
                ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 3).accessFunc(3, new Object[]{new Byte(enableLog ? (byte) 1 : (byte) 0)}, this);
            } else {
                PushConfig.setEnableLog(PushService.this, enableLog);
            }
        }

        public void setEnv(int envType, String frxIP, String frxHttpPort, String frxHttpsPort) throws RemoteException {
            if(ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 4) != null) {
                ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 4).accessFunc(4, new Object[]{new Integer(envType), frxIP, frxHttpPort, frxHttpsPort}, this);
            }
        }

        public void reportApp(String tag, String uid) throws RemoteException {
            if (ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 5) != null) {
                ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 5).accessFunc(5, new Object[]{tag, uid}, this);
            }
        }

        public void registerNotification(String iconName, String contentTitle, String contentText) {
            if (ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 6) != null) {
                ASMUtils.getInterface("eb6843d72a42157f10a49ef2b94ed619", 6).accessFunc(6, new Object[]{iconName, contentTitle, contentText}, this);
            } else {
                PushConfig.setIconName(PushService.this, iconName);
                PushConfig.setContentTitle(PushService.this, contentTitle);
                PushConfig.setContentText(PushService.this, contentText);
            }
        }
    };

    /**
     * Binding returns serviceStub and does not start the connection or the alarms; only start
     * intents do that.
     */
    public IBinder onBind(Intent intent) {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 12) != null) {
            return (IBinder) ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 12).accessFunc(12, new Object[]{intent}, this);
        }
        PushLog.d("PushService", "PushService.onBind()");
        return this.serviceStub;
    }

    /**
     * Public entry for re-arming the heartbeat alarm from outside this class, which also resets
     * the wakeup alarm.
     */
    public void resetHeartBeatAlarm() {
        if (ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 13) != null) {
            ASMUtils.getInterface("57aa95a8f86b84c8b6d76471ac3650f5", 13).accessFunc(13, new Object[0], this);
        } else {
            setAlarmHeartbeat();
        }
    }
}
