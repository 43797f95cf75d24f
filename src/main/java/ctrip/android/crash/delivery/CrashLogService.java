/*
 * Android Service that runs one crash-upload pass for each start command and then stops itself. If
 * the start intent carries a path under CRASH_FILE_PATH, only that file is sent at once through
 * CrashReport; otherwise, files queued for delayed reporting are checked. The remaining lifecycle
 * methods defer to the superclass unless an ASMUtils handler takes over, and onBind offers no
 * binder.
 */
package ctrip.android.crash.delivery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashReport;
import ctrip.foundation.util.LogUtil;

public class CrashLogService extends Service {
    /**
     * Intent extra key whose value is the path of the crash file to upload.
     */
    public static final String CRASH_FILE_PATH = "targetCrashFile";
    /**
     * Read in onStartCommand to log the elapsed milliseconds; while it stays at -1, the logged
     * figure is the current epoch time plus one.
     */
    public static long startTime = -1l;

    @Override
    public void onCreate() {
        // Each lifecycle method first hands control to an ASMUtils handler when one exists for its
        // key, and then skips the superclass call.
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 2) != null) {
            ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 2).accessFunc(2, new Object[0], this);
            return;
        }
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 3) != null) {
            return ((Integer) ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 3).accessFunc(3, new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this)).intValue();
        }
        LogUtil.e("CTRIP_CRASH", "CtripCrash-CrashLogService log time:" + (System.currentTimeMillis() - startTime));
        try {
            String targetPath = intent.getStringExtra(CRASH_FILE_PATH);
            if (targetPath == null) {
                //没有找到传参情况，则去检查需要延时上报的文件
                CrashReport.getInstance().reportCrashDelay();
            } else {
                //否则，只上传传过来的文件
                CrashReport.getInstance().reportCrashNow(targetPath);
            }

        } catch (Exception e) {
            LogUtil.e("CTRIP_CRASH", "CtripCrash-error when check to upload", e);
        }
        // stopSelf runs after the upload call returns or throws, so each start command leads to
        // one pass followed by a stop request.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 4) != null) {
            ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 4).accessFunc(4, new Object[0], this);
            return;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 1) != null) {
            return (IBinder) ASMUtils.getInterface("378f71793ddd2b3c30500a3f9a529dcb", 1).accessFunc(1, new Object[]{intent}, this);
        }
        // Returning null means bindService gives clients no binder; the service is driven only
        // through start commands.
        return null;
    }
}
