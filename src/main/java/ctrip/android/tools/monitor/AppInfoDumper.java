/*
 * Samples the app's CPU ratio and the sum of Java and native heap use, adds page details from
 * CTUIWatch, logs the result as JSON through CRNLogClient, and shows CPU and memory in an overlay
 * window. The single instance reads the "open" flag from its own SharedPreferences when it is
 * built. While the flag is set, initIfNeed creates a one-thread scheduler, a runnable that takes a
 * sample and reschedules itself every second, and listeners for page lifecycle and RN instance
 * load events, each of which posts one sample tagged with the event name. startDumperIfNeed starts
 * the periodic loop. enableDumper switches and stores the flag, initialises again, and removes the
 * overlay when the dumper is turned off. Every method first asks ASMUtils for a replacement
 * interface and delegates to it when one exists.
 */
package ctrip.android.tools.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.react.devsupport.WindowOverlayCompat;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.tools.R;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CpuUtils;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoDumper {
    /**
     * Created once in initIfNeed and null while the dumper has never been open. The listeners and
     * startDumperIfNeed depend on it already existing.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Read as a field initialiser, so it is ready before the constructor body reads "open" from
     * it.
     */
    private SharedPreferences dumperSP = FoundationContextHolder.getContext().getSharedPreferences("AppInfoDumperDebug", Context.MODE_PRIVATE);
    /**
     * The loop checks this on every tick, so setting it to false stops the rescheduling after the
     * current tick.
     */
    private boolean isOpen;
    /**
     * Root of the overlay, null while it is not attached. It is set and cleared only inside
     * runnables posted through ThreadUtils.post.
     */
    private View mView;
    private TextView cpuView;
    private TextView memView;
    private Runnable dumperRunnable;
    /**
     * Makes sure the permission screen opens at most once per enable. enableDumper resets it.
     */
    private boolean overlayPermissionRequested;

    /**
     * Because the flag is persisted, an open state from earlier resumes the listeners on the first
     * INSTANCE() call. The periodic loop still waits for startDumperIfNeed.
     */
    private AppInfoDumper() {
        isOpen = dumperSP.getBoolean("open", false);
        initIfNeed();
    }

    private void initIfNeed() {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 1) != null) {
            ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // When the dumper is closed, no scheduler, runnable or listener is created.
        if (!isOpen) return;
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        }
        // Each call made while open builds a new runnable and registers the listeners again.
        dumperRunnable = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("b2c4ee74f4075211ed31e65f10b05a30", 1) != null) {
                    ASMUtils.getInterface("b2c4ee74f4075211ed31e65f10b05a30", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Takes a sample, then schedules itself one second later. Once isOpen is false the
                // next run does nothing and the chain ends.
                if (isOpen) {
                    postDumperInfo(null, null);
                    scheduledExecutorService.schedule(this, 1, TimeUnit.SECONDS);
                }
            }
        };
        FoundationContextHolder.setOnPageEventListener(new FoundationContextHolder.OnPageEventListener() {
            @Override
            public void onEnterPage(final Activity activity) {
                if (ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 1) != null) {
                    ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 1).accessFunc(1, new Object[]{activity}, this);
                    return;
                }
                // Page events sample on the scheduler's single thread, off the calling thread and
                // serialised with the periodic loop.
                scheduledExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("68f049df19bd38e5b8c9ff89ae1104e9", 1) != null) {
                            ASMUtils.getInterface("68f049df19bd38e5b8c9ff89ae1104e9", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        AppInfoDumper.this.postDumperInfo(activity, "EnterPage");
                    }
                });
            }

            @Override
            public void onLeavePage(final Activity activity) {
                if (ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 2) != null) {
                    ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 2).accessFunc(2, new Object[]{activity}, this);
                    return;
                }
                scheduledExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("e8405877974c41a4c62f986155dc30d7", 1) != null) {
                            ASMUtils.getInterface("e8405877974c41a4c62f986155dc30d7", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        AppInfoDumper.this.postDumperInfo(activity, "LeavePage");
                    }
                });
            }

            @Override
            public void onAppEnterBackground(final Activity activity) {
                if (ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 3) != null) {
                    ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 3).accessFunc(3, new Object[]{activity}, this);
                    return;
                }
                scheduledExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("94e392e27e1860ed4a2621898bcf5e15", 1) != null) {
                            ASMUtils.getInterface("94e392e27e1860ed4a2621898bcf5e15", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        postDumperInfo(activity, "AppEnterBackground");
                    }
                });
            }

            @Override
            public void onAppEnterForeground(final Activity activity) {
                if (ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 4) != null) {
                    ASMUtils.getInterface("50fe26ec36630140b2761dd41efa88c5", 4).accessFunc(4, new Object[]{activity}, this);
                    return;
                }
                scheduledExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("ede1c4f0e228d6f53a5e11bc5dbe8d29", 1) != null) {
                            ASMUtils.getInterface("ede1c4f0e228d6f53a5e11bc5dbe8d29", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        postDumperInfo(activity, "AppEnterForeground");
                    }
                });
            }
        });

        /** 注册监听RN Instance loading事件*/
        CtripEventCenter.getInstance().register(this, "RN_Instance_Load_Begin", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String s, JSONObject jsonObject) {
                if (ASMUtils.getInterface("1044b4af63f738c401f822e32dcf7587", 1) != null) {
                    ASMUtils.getInterface("1044b4af63f738c401f822e32dcf7587", 1).accessFunc(1, new Object[]{s, jsonObject}, this);
                    return;
                }
                // RN load events sample directly on the callback's own thread, using the current
                // activity.
                postDumperInfo(FoundationContextHolder.getCurrentActivity(), "RN_Instance_Load_Begin");
            }
        });
        /** 注册监听RN Instance loading事件*/
        CtripEventCenter.getInstance().register(this, "RN_Instance_Load_Finish", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String s, JSONObject jsonObject) {
                if (ASMUtils.getInterface("60a5fdd909e61a2ff551eae8f1fa9eb5", 1) != null) {
                    ASMUtils.getInterface("60a5fdd909e61a2ff551eae8f1fa9eb5", 1).accessFunc(1, new Object[]{s, jsonObject}, this);
                    return;
                }
                postDumperInfo(FoundationContextHolder.getCurrentActivity(), "RN_Instance_Load_Finish");
            }
        });
    }

    /**
     * 收集并上传内存相关的信息
     *
     * @param activity 指定的Activity
     * @param curEvent 当前事件
     */
    public void postDumperInfo(Activity activity, String curEvent) {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 2) != null) {
            ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 2).accessFunc(2, new Object[]{activity, curEvent}, this);
            return;
        }
        // When the dumper is closed, nothing is collected or shown.
        if (!isOpen) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            CpuUtils.CpuInfo cpuInfo = CpuUtils.getCpuInfoFromShell();
            // CPU goes into the JSON only when the shell reading is present, not INVALID and
            // non-zero.
            if (cpuInfo != null && cpuInfo != CpuUtils.CpuInfo.INVALID && cpuInfo.appCpuRatio != 0.) {
                json.put("cpu", cpuInfo.appCpuRatio);
            }
            // The heap sum is divided by 1024 twice. For example, a sum of 67,108,864 gives 64.0,
            // which is shown as "64.00M".
            float memory = (DeviceUtil.getUsedJavaHeapMem() + DeviceUtil.getUsedNativeHeapMem()) / 1024.f / 1024.f;
            json.put("memory", memory);
            // Periodic samples pass null, so they report the current activity.
            Activity target = activity == null ? FoundationContextHolder.getCurrentActivity() : activity;
            if (target != null) {
                WatchEntry entry = CTUIWatch.getInstance().getWatchEntry(target);
                if (entry != null) {
                    json.put("pageId", entry.getPageId());
                    json.put("pageName", entry.getPageName());
                    json.put("className", entry.getClassName());
                    json.put("productName", entry.getProductName());
                }
            }
            // ACTION is added only to samples that were triggered by an event.
            if (!TextUtils.isEmpty(curEvent)) {
                json.put("ACTION", curEvent);
            }

            // CPU text is the ratio times 100 with two decimals, so 0.1234 becomes "12.34%". A
            // null or zero ratio gives "", which hides the CPU row.
            showWindow(cpuInfo == null || cpuInfo.appCpuRatio == 0. ? "" : String.format("%.2f", cpuInfo.appCpuRatio * 100) + "%", String.format("%.2f", memory) + "M");
            LogUtil.e("AppInfoDumper", json.toString());
            CRNLogClient.instance().logWithLevel("MemoryProfile", json.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showWindow(final String CPU, final String memory) {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 3) != null) {
            ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 3).accessFunc(3, new Object[]{CPU, memory}, this);
            return;
        }
        // On API 23 and later, nothing is drawn without overlay permission. The first time a
        // sample finds a current activity, it opens this package's overlay settings with request
        // code 2. Every sample returns early until permission is granted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !Settings.canDrawOverlays(FoundationContextHolder.context)) {
            Activity current = FoundationContextHolder.getCurrentActivity();
            if (current != null && !overlayPermissionRequested) {
                overlayPermissionRequested = true;
                current.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + current.getPackageName())), 2);
            }
            return;
        }

        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("330a15dc506b5f3eed82d7d981939922", 1) != null) {
                    ASMUtils.getInterface("330a15dc506b5f3eed82d7d981939922", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The first posted update inflates and attaches the overlay, and later updates
                // only set its text.
                if (mView == null) {
                    WindowManager wm = (WindowManager) FoundationContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
                    final LayoutInflater inflater = (LayoutInflater) FoundationContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (mView == null) {
                        mView = inflater.inflate(R.layout.uiwatch_layout, null);
                    }
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.RIGHT;
                    params.format = PixelFormat.RGBA_8888;
                    params.type = WindowOverlayCompat.TYPE_SYSTEM_ALERT;
                    // Not touchable and not focusable, so touches and key input go to the app
                    // below.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    cpuView = (TextView) mView.findViewById(R.id.cpu);
                    memView = (TextView) mView.findViewById(R.id.memory);
                    wm.addView(mView, params);
                }
                // The text views are null only if the layout lacks these ids.
                if (cpuView != null && memView != null) {
                    // An empty CPU value hides the row, but its text is still set.
                    if (TextUtils.isEmpty(CPU)) {
                        cpuView.setVisibility(View.GONE);
                    } else {
                        cpuView.setVisibility(View.VISIBLE);
                    }
                    cpuView.setText("CPU: " + CPU);
                    memView.setText("内存: " + memory);
                }
            }
        });
    }

    /**
     * Returns the holder's instance unless a replacement interface under index 4 supplies one.
     */
    public static AppInfoDumper INSTANCE() {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 4) != null) {
            return (AppInfoDumper) ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 4).accessFunc(4, new Object[0], null);
        }
        return Holder.instance;
    }

    private static class Holder {
        public static AppInfoDumper instance = new AppInfoDumper();
    }

    public boolean isOpen() {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 5) != null) {
            return (Boolean) ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 5).accessFunc(5, new Object[0], this);
        }
        return isOpen;
    }

    /**
     * 切换采集开关并保存状态
     *
     * @param enabled true 开启
     */
    public void enableDumper(final boolean enabled) {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 6) != null) {
            ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 6).accessFunc(6, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The order is: set the flag, reset the permission request, store the flag under
        // "ws_log_switch" in the CRN preferences and under "open" in the dumper preferences, then
        // run initIfNeed, which does nothing when disabling.
        this.isOpen = enabled;
        overlayPermissionRequested = false;
        CRNDebugTool.getCRNSP().edit().putBoolean("ws_log_switch", enabled).apply();
        dumperSP.edit().putBoolean("open", enabled).apply();
        initIfNeed();
        // The removal goes through ThreadUtils.post, the same route showWindow uses to touch
        // mView.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("58c50a906b08f7bd259ccf613e2f5d67", 1) != null) {
                    ASMUtils.getInterface("58c50a906b08f7bd259ccf613e2f5d67", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Runs only when disabling with the overlay attached. Clearing mView makes the
                // next enable create the overlay again.
                if (!enabled && mView != null) {
                    WindowManager wm = (WindowManager) FoundationContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
                    wm.removeView(mView);
                    mView = null;
                }
            }
        });
    }

    /**
     * Each call made while open starts another self-rescheduling chain, so calling it twice gives
     * two samples per second.
     */
    public void startDumperIfNeed() {
        if (ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 7) != null) {
            ASMUtils.getInterface("58f9146485c4fcfcc2a682a0d158afef", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (isOpen) {
            // The scheduler is non-null here because isOpen can only be true after initIfNeed has
            // run in the constructor or in enableDumper.
            scheduledExecutorService.execute(dumperRunnable);
        }
    }
}
