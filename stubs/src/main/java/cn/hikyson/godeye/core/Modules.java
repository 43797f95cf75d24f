// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: the module producers.
package cn.hikyson.godeye.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.battery.BatteryInfo;
import cn.hikyson.godeye.core.internal.modules.crash.CrashInfo;
import cn.hikyson.godeye.core.internal.modules.memory.MemoryUtil;
import cn.hikyson.godeye.core.internal.modules.pageload.ActivityLifecycleEvent;
import cn.hikyson.godeye.core.internal.modules.pageload.FragmentLifecycleEvent;
import cn.hikyson.godeye.core.internal.modules.pageload.LifecycleEvent;
import cn.hikyson.godeye.core.internal.modules.pageload.LifecycleEventWithTime;
import cn.hikyson.godeye.core.internal.modules.pageload.PageInfo;
import cn.hikyson.godeye.core.internal.modules.pageload.PageInfoProvider;
import cn.hikyson.godeye.core.internal.modules.pageload.PageLifecycleEventInfo;
import cn.hikyson.godeye.core.internal.modules.sm.BlockInfo;
import cn.hikyson.godeye.core.internal.modules.traffic.TrafficInfo;
import cn.hikyson.godeye.core.utils.L;
import cn.hikyson.godeye.core.utils.StacktraceUtil;
import cn.hikyson.godeye.core.utils.ThreadUtil;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

class Modules {
    private static final Map<Object, List<LifecycleEventWithTime>> sPageEvents = new IdentityHashMap<>();
    private static final Map<Object, PageInfo> sPageInfos = new IdentityHashMap<>();
    private static volatile PageInfoProvider sPageInfoProvider;

    private final GodEye godEye;
    private final Application application;
    private final CompositeDisposable producers;

    Modules(GodEye godEye, Application application, CompositeDisposable producers) {
        this.godEye = godEye;
        this.application = application;
        this.producers = producers;
    }

    // ---- PAGELOAD

    void pageload(GodEyeConfig.PageloadConfig config) {
        sPageInfoProvider = newInstance(config.pageInfoProvider);
        final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
                pageEvent(f, FragmentLifecycleEvent.ON_ATTACH);
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                v.post(() -> pageEvent(f, FragmentLifecycleEvent.ON_DRAW));
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                pageEvent(f, FragmentLifecycleEvent.ON_DETACH);
            }
        };
        final Application.ActivityLifecycleCallbacks callbacks = new SimpleActivityCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                pageEvent(activity, ActivityLifecycleEvent.ON_CREATE);
                if (activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                boolean drawn;
                synchronized (sPageEvents) {
                    drawn = hasEvent(activity, ActivityLifecycleEvent.ON_DRAW);
                }
                if (!drawn && activity.getWindow() != null) {
                    activity.getWindow().getDecorView().post(() -> pageEvent(activity, ActivityLifecycleEvent.ON_DRAW));
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                pageEvent(activity, ActivityLifecycleEvent.ON_DESTROY);
            }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
        producers.add(Disposables.fromAction(() -> application.unregisterActivityLifecycleCallbacks(callbacks)));
    }

    static void pageLoaded(Object page) {
        pageEvent(page, page instanceof Activity ? ActivityLifecycleEvent.ON_LOAD : FragmentLifecycleEvent.ON_LOAD);
    }

    private static boolean hasEvent(Object page, LifecycleEvent event) {
        List<LifecycleEventWithTime> events = sPageEvents.get(page);
        if (events != null) {
            for (LifecycleEventWithTime e : events) {
                if (e.lifecycleEvent == event) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pageEvent(Object page, LifecycleEvent event) {
        PageLifecycleEventInfo info = new PageLifecycleEventInfo();
        synchronized (sPageEvents) {
            boolean first = event == ActivityLifecycleEvent.ON_CREATE || event == FragmentLifecycleEvent.ON_ATTACH;
            if (first) {
                sPageEvents.put(page, new ArrayList<>());
                sPageInfos.put(page, new PageInfo(page, pageExtraInfo(page)));
            }
            List<LifecycleEventWithTime> events = sPageEvents.get(page);
            if (events == null) {
                return;
            }
            info.pageInfo = sPageInfos.get(page);
            info.currentEvent = new LifecycleEventWithTime(event, System.currentTimeMillis());
            events.add(info.currentEvent);
            info.allEvents = new ArrayList<>(events);
            if (event == ActivityLifecycleEvent.ON_DESTROY || event == FragmentLifecycleEvent.ON_DETACH) {
                sPageEvents.remove(page);
                sPageInfos.remove(page);
            }
        }
        GodEye.instance().produce("PAGELOAD", info);
    }

    private static Map<String, String> pageExtraInfo(Object page) {
        PageInfoProvider provider = sPageInfoProvider;
        if (provider == null) {
            return null;
        }
        if (page instanceof Activity) {
            return provider.getInfoByActivity((Activity) page);
        } else if (page instanceof Fragment) {
            return provider.getInfoByV4Fragment((Fragment) page);
        } else if (page instanceof android.app.Fragment) {
            return provider.getInfoByFragment((android.app.Fragment) page);
        }
        return null;
    }

    // ---- SM: each main-looper message is timed; the main stack is sampled while a long one runs

    void sm(GodEyeConfig.SmConfig config) {
        final HandlerThread watcher = new HandlerThread("godeye-sm");
        watcher.start();
        final Handler watchHandler = new Handler(watcher.getLooper());
        final Thread mainThread = Looper.getMainLooper().getThread();
        final Map<Long, List<StackTraceElement>> stacks = new LinkedHashMap<>();
        final long[] start = new long[2];
        final Runnable dump = new Runnable() {
            @Override
            public void run() {
                synchronized (stacks) {
                    stacks.put(System.currentTimeMillis(), Arrays.asList(mainThread.getStackTrace()));
                }
                watchHandler.postDelayed(this, config.dumpIntervalMillis);
            }
        };
        Looper.getMainLooper().setMessageLogging(line -> {
            if (line.startsWith(">>>>>")) {
                start[0] = System.currentTimeMillis();
                start[1] = SystemClock.currentThreadTimeMillis();
                synchronized (stacks) {
                    stacks.clear();
                }
                watchHandler.postDelayed(dump, Math.min(config.longBlockThresholdMillis, config.dumpIntervalMillis));
            } else if (line.startsWith("<<<<<")) {
                watchHandler.removeCallbacks(dump);
                long end = System.currentTimeMillis();
                long blockTime = end - start[0];
                long threadTime = SystemClock.currentThreadTimeMillis() - start[1];
                BlockInfo blockInfo = new BlockInfo();
                if (blockTime >= config.longBlockThresholdMillis) {
                    blockInfo.blockType = "LongBlock";
                    blockInfo.longBlockInfo = new BlockInfo.LongBlockInfo();
                    blockInfo.longBlockInfo.timeStart = start[0];
                    blockInfo.longBlockInfo.timeEnd = end;
                    blockInfo.longBlockInfo.blockTime = blockTime;
                    blockInfo.longBlockInfo.threadTimeCost = threadTime;
                    synchronized (stacks) {
                        blockInfo.longBlockInfo.mThreadStackEntries = new LinkedHashMap<>(stacks);
                    }
                } else if (blockTime >= config.shortBlockThresholdMillis) {
                    blockInfo.blockType = "ShortBlock";
                    blockInfo.shortBlockInfo = new BlockInfo.ShortBlockInfo();
                    blockInfo.shortBlockInfo.timeStart = start[0];
                    blockInfo.shortBlockInfo.timeEnd = end;
                    blockInfo.shortBlockInfo.blockTime = blockTime;
                    blockInfo.shortBlockInfo.threadTimeCost = threadTime;
                } else {
                    return;
                }
                godEye.produce("SM", blockInfo);
            }
        });
        producers.add(Disposables.fromAction(() -> {
            Looper.getMainLooper().setMessageLogging(null);
            watcher.quit();
        }));
    }

    // ---- sampled modules

    private void every(long intervalMillis, Runnable sample) {
        producers.add(Observable.interval(intervalMillis, TimeUnit.MILLISECONDS, ThreadUtil.sComputationScheduler)
                .subscribe(tick -> sample.run(), L::e));
    }

    void heap(long intervalMillis) {
        every(intervalMillis, () -> godEye.produce("HEAP", MemoryUtil.getAppHeapInfo()));
    }

    void ram(long intervalMillis) {
        every(intervalMillis, () -> godEye.produce("RAM", MemoryUtil.getRamInfo(application)));
    }

    void pss(long intervalMillis) {
        every(intervalMillis, () -> godEye.produce("PSS", MemoryUtil.getAppPssInfo(application)));
    }

    void thread(long intervalMillis) {
        every(intervalMillis, () -> godEye.produce("THREAD", new ArrayList<>(Thread.getAllStackTraces().keySet())));
    }

    void traffic(long intervalMillis) {
        final long[] last = {TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes(),
                TrafficStats.getUidRxBytes(Process.myUid()), TrafficStats.getUidTxBytes(Process.myUid())};
        every(intervalMillis, () -> {
            long[] now = {TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes(),
                    TrafficStats.getUidRxBytes(Process.myUid()), TrafficStats.getUidTxBytes(Process.myUid())};
            TrafficInfo info = new TrafficInfo();
            info.rxTotalRate = (now[0] - last[0]) * 1000 / intervalMillis;
            info.txTotalRate = (now[1] - last[1]) * 1000 / intervalMillis;
            info.rxUidRate = (now[2] - last[2]) * 1000 / intervalMillis;
            info.txUidRate = (now[3] - last[3]) * 1000 / intervalMillis;
            System.arraycopy(now, 0, last, 0, now.length);
            godEye.produce("TRAFFIC", info);
        });
    }

    void battery() {
        Intent intent = application.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        BatteryInfo info = new BatteryInfo();
        info.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        info.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        godEye.produce("BATTERY", info);
    }

    void appSize(long delayMillis) {
        producers.add(Observable.timer(delayMillis, TimeUnit.MILLISECONDS, ThreadUtil.sComputationScheduler)
                .subscribe(tick -> {
                    AppSizeInfo info = new AppSizeInfo();
                    info.codeSize = new File(application.getApplicationInfo().sourceDir).length();
                    info.cacheSize = sizeOf(application.getCacheDir());
                    info.dataSize = sizeOf(new File(application.getApplicationInfo().dataDir)) - info.cacheSize;
                    godEye.produce("APP_SIZE", info);
                }, L::e));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    void crash() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final Thread.UncaughtExceptionHandler handler = (thread, throwable) -> {
            CrashInfo info = new CrashInfo();
            info.timestampMillis = System.currentTimeMillis();
            info.throwableMessage = String.valueOf(throwable);
            info.throwableStacktrace = StacktraceUtil.getStack(throwable.getStackTrace());
            info.extras.put("thread", thread.getName());
            List<CrashInfo> crashes = new ArrayList<>();
            crashes.add(info);
            godEye.produce("CRASH", crashes);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(handler);
        producers.add(Disposables.fromAction(() -> {
            if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
                Thread.setDefaultUncaughtExceptionHandler(previous);
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(String className) {
        if (className == null) {
            return null;
        }
        try {
            return (T) Class.forName(className).newInstance();
        } catch (Exception e) {
            L.e("Cannot create " + className + ": " + e);
            return null;
        }
    }

    private abstract static class SimpleActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
