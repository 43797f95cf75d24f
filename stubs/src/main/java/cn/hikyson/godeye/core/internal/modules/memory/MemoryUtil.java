// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

public class MemoryUtil {

    public static HeapInfo getAppHeapInfo() {
        Runtime runtime = Runtime.getRuntime();
        HeapInfo heapInfo = new HeapInfo();
        heapInfo.freeMemKb = runtime.freeMemory() / 1024;
        heapInfo.maxMemKb = runtime.maxMemory() / 1024;
        heapInfo.allocatedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        return heapInfo;
    }

    public static RamInfo getRamInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        RamInfo ramInfo = new RamInfo();
        ramInfo.availMemKb = mi.availMem / 1024;
        ramInfo.totalMemKb = mi.totalMem / 1024;
        ramInfo.lowMemThresholdKb = mi.threshold / 1024;
        ramInfo.isLowMemory = mi.lowMemory;
        return ramInfo;
    }

    public static PssInfo getAppPssInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        PssInfo pssInfo = new PssInfo();
        if (infos != null && infos.length > 0 && infos[0] != null) {
            Debug.MemoryInfo mi = infos[0];
            pssInfo.totalPssKb = mi.getTotalPss();
            pssInfo.dalvikPssKb = mi.dalvikPss;
            pssInfo.nativePssKb = mi.nativePss;
            pssInfo.otherPssKb = mi.otherPss;
        }
        return pssInfo;
    }
}
