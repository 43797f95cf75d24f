/*
 * Loads a script package, reads its dynamic.so file, decodes it into a UTF-8 JavaScript string and
 * runs it in a JS core context held by one shared instance. doAppCheck is the entry point. It
 * stops unless it runs in the main process and the AppCheckConfig mobile config sets disableCheck
 * to false, and otherwise posts check() to the UI thread. check() fetches the script through
 * getCheckJs, logs a trace with the script text, and hands a non-empty script to runJS, which
 * creates the context once and then reuses it. Every method first asks ASMUtils for a replacement
 * interface under its own index, and when one exists it delegates to it and skips its own body.
 */
package ctrip.android.tools.appcheck;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.hybrid3.Hybridv3JSCoreWrapper;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * App检查管理器
 */
public class AppCheckManager {
    private static final String tag = "AppCheckManager";
    //app check方案对应的common包名
    private static final String CheckPackageName = "common_dynamic_script";
    //dynamic.so文件名
    private static final String CheckPackageFileName = "dynamic.so";

    /**
     * Handle of the JS core context, where -1 means it has not been created yet. initJSContext
     * replaces any value at or below zero, so a creation that returned 0 is tried again on the
     * next run.
     */
    private long jsContext = -1;
    //是否禁用检测功能
    private boolean disableCheck = true;

    /**
     * Returns the holder's instance unless a replacement interface under index 1 supplies one.
     */
    public static AppCheckManager getInstance() {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 1) != null) {
            return (AppCheckManager) ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 1).accessFunc(1, new Object[0], null);
        }
        return AppCheckManagerHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder on first access to INSTANCE, so the manager is built once
     * and only when first requested.
     */
    private static class AppCheckManagerHolder {
        private static AppCheckManager INSTANCE = new AppCheckManager();
    }

    /**
     * Creates the context only while jsContext is zero or below and caches it, so later calls
     * return the same handle.
     */
    private long initJSContext() {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 2) != null) {
            return (Long) ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 2).accessFunc(2, new Object[0], this);
        }
        if (jsContext <= 0) {
            jsContext = Hybridv3JSCoreWrapper.getInstance().createJSCoreContext();
        }
        return jsContext;
    }

    /**
     * Executes only when the handle is neither 0 nor -1 and the script is non-empty. Otherwise it
     * logs both values and does nothing else.
     */
    private void runJS(long jsContext, String js) {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 3) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 3).accessFunc(3, new Object[]{jsContext, js}, this);
            return;
        }
        if (jsContext != 0 && jsContext != -1 && !TextUtils.isEmpty(js)) {
            Hybridv3JSCoreWrapper.getInstance().execJSWithContext(jsContext, js);
        } else {
            LogUtil.e(tag, "runJS break. jsContext:" + jsContext + "; js:" + js);
        }
    }

    public void runJS(String js) {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 4) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 4).accessFunc(4, new Object[]{js}, this);
            return;
        }
        // initJSContext stores the handle in jsContext, which the next call reads, so its return
        // value is not needed. Exceptions from either step are printed, not thrown.
        try {
            initJSContext();
            runJS(jsContext, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理检测动态脚本
     */
    public void check() {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 5) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 5).accessFunc(5, new Object[0], this);
            return;
        }
        String js = getCheckJs();
        LogUtil.d(tag, "check js is:" + js);

        // The trace is logged even when the script is empty, because the emptiness check comes
        // after it.
        Map<String, String> map = new HashMap<>();
        map.put("js", js);
        LogUtil.logTrace("DynamicAppCheck", map);

        // An empty string means reading or decoding failed, so no script runs.
        if (!TextUtils.isEmpty(js)) {
            runJS(js);
        }
    }

    /**
     * 根据包的路径读取dynamic.so文件
     *
     * @return dynamic.so文件解密后的字符串
     */
    private String getCheckJs() {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 6) != null) {
            return (String) ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 6).accessFunc(6, new Object[0], this);
        }
        // Stays empty if the install, the read or the decode fails, so callers get "" rather than
        // null.
        String js = "";
        try {
            //installApackage
            PackageInstallManager.installPackageForProduct(CheckPackageName);
            //read so file
            String filepath = PackageUtil.getHybridModuleDirectoryPath(CheckPackageName) + CheckPackageFileName;
            if (!TextUtils.isEmpty(filepath)) {
                // A null buffer means the file could not be read, and decoding is then skipped.
                byte[] dynamicBuf = FileUtil.readBinaryFromFile(filepath);
                if (dynamicBuf != null) {
                    // A null result from EncodeUtil.Decode leaves js empty.
                    byte[] finalbuf = EncodeUtil.Decode(dynamicBuf);
                    if (finalbuf != null) {
                        js = new String(finalbuf, "utf-8");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "getCheckJs Exception.");
            e.printStackTrace();
        }

        return js;
    }

    /**
     * 启动App检查
     */
    public void doAppCheck() {
        if (ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 7) != null) {
            ASMUtils.getInterface("aceb6a8a1f416c5d5a53933891a7bba2", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Only the main process runs the check, so other processes of the app never execute the
        // script.
        if (!AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            return;
        }
        //读取Mobile config app检测功能是否禁用配置
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("AppCheckConfig");
        // A missing config or config JSON returns early and leaves disableCheck unchanged.
        if (configModel == null || configModel.configJSON() == null) {
            return;
        }
        // An absent key defaults to true, so the check runs only when the config sets disableCheck
        // to false.
        disableCheck = configModel.configJSON().optBoolean("disableCheck", true);
        LogUtil.d(tag, "App CheckConfig Status:" + disableCheck);

        //执行检测逻辑
        if (!disableCheck) {
            // check() reads the file and runs the script on the UI thread, not on the thread that
            // called doAppCheck.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("b521f16b809daf7740cf30f5516e0262", 1) != null) {
                        ASMUtils.getInterface("b521f16b809daf7740cf30f5516e0262", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    check();
                }
            });
        }
    }
}
