/*
 * Configures CTUIWatch page-display monitoring. It registers CRN and H5 base classes, a debug flag
 * and a blacklist, then initializes CTUIWatch with a callback. After that it adds direct-show view
 * classes and a provider for the uiwatch.js script. Some classes are loaded by name and skipped
 * when absent. The callback toasts the display time for error-free entries, and only when
 * LogUtil.xlgEnabled() is true. The whole body runs inside a try, so any exception is printed
 * rather than thrown to the caller.
 */
package ctrip.android.common;

import android.app.Application;
import android.text.TextUtils;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.apm.uiwatch.WatchCallback;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.HashSet;

public class UIWatchInit {
    public static void initUIWatch(Application application) {
        if (ASMUtils.getInterface("34ebd2ba431f6ea7eb16ccc5f2476f37", 1) != null) {
            ASMUtils.getInterface("34ebd2ba431f6ea7eb16ccc5f2476f37", 1).accessFunc(1, new Object[]{application}, null);
            return;
        }
        try {
            CTUIWatch.CTUIWatchConfigBuilder builder = new CTUIWatch.CTUIWatchConfigBuilder();
            builder.addCrnBaseClass(CRNBaseActivity.class);
            // One try covers all three lookups, so a missing class stops the rest. If HomeActivity
            // is absent, neither web activity class is registered either, while H5Container below
            // is still added.
            try {
                builder.addCrnBaseClass(Class.forName("com.ctrip.ct.ui.activity.HomeActivity"));
                builder.addH5BaseClass(Class.forName("com.ctrip.ct.ui.activity.WebViewActivity"));
                builder.addH5BaseClass(Class.forName("com.ctrip.ct.ui.activity.CorpWebActivity"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            builder.addH5BaseClass(H5Container.class);
            builder.setDEBUG(LogUtil.xlgEnabled());
            // This one-entry set of activity class names is passed to the builder as the watch
            // blacklist.
            HashSet<String> blackList = new HashSet<>();
            blackList.add("sdk.meizu.auth.ui.AuthActivity");
            builder.setWatchBlackList(blackList);
            CTUIWatch.getInstance().init(application, builder.build(), new WatchCallback() {
                @Override // com.ctrip.apm.uiwatch.WatchCallback
                public void startCheck() {
                    // Without a handler, startCheck does nothing.
                    if (ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 1) != null) {
                        ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 1).accessFunc(1, new Object[0], this);
                    }
                }

                @Override // com.ctrip.apm.uiwatch.WatchCallback
                public void callback(final WatchEntry watchEntry) {
                    if (ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 2) != null) {
                        ASMUtils.getInterface("c49ac0c147794ec53d347564f842e5bf", 2).accessFunc(2, new Object[]{watchEntry}, this);
                    } else if (watchEntry == null || !TextUtils.isEmpty(watchEntry.getErrorType())) {
                    } else {
                        if (LogUtil.xlgEnabled()) {
                            // The time is (finish − start + offset) divided by 1000. For start
                            // 1000, finish 2500 and offset 200 that gives 1700 / 1000 = 1.7.
                            final float timeCost = (((float) ((watchEntry.getFinishTime() - watchEntry.getStartTime()) + watchEntry.getTimeOffset())) * 1.0f) / 1000.0f;
                            // runOnUiThread posts the toast to the main thread, whatever thread
                            // delivers the callback. The text gives the page type, the display
                            // time in seconds and the number of checks.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    if (ASMUtils.getInterface("9cfda9961dc553546e8a04f2bd4fe500", 1) != null) {
                                        ASMUtils.getInterface("9cfda9961dc553546e8a04f2bd4fe500", 1).accessFunc(1, new Object[0], this);
                                    } else {
                                        CommonUtil.showSingleToast(watchEntry.getPageType() + "页面显示时间：" + timeCost + "秒,检测了" + watchEntry.getCheckTimes() + "次");
                                    }
                                }
                            });
                        }
                    }
                }
            });
            // Direct-show view classes are registered on the static Watch after init. The two
            // named classes share one try, so if the first is missing the second is skipped.
            Watch.addDirectShowViewClass(CtripUnitedMapView.class);
            try {
                Watch.addDirectShowViewClass(Class.forName("com.ctrip.ct.ui.widget.FullScreenFrameLayout"));
                Watch.addDirectShowViewClass(Class.forName("com.ctrip.ct.ui.widget.StartUpAdvView"));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            CTUIWatch.getInstance().setUIWatchJsProvider(new WebviewWatchExecutor.UIWatchJSProvider() {
                @Override // com.ctrip.apm.uiwatch.WebviewWatchExecutor.UIWatchJSProvider
                public String getUIWatchJS() {
                    if (ASMUtils.getInterface("3a71e16169bd1485ade8dc34c032780d", 1) != null) {
                        return (String) ASMUtils.getInterface("3a71e16169bd1485ade8dc34c032780d", 1).accessFunc(1, new Object[0], this);
                    }
                    // Runs on each request. It first calls installPackageForProduct for h5_common,
                    // then reads uiwatch.js from that module's directory, returning null when the
                    // file does not exist.
                    PackageInstallManager.installPackageForProduct("h5_common");
                    File file = new File(PackageUtil.getHybridModuleDirectoryPath("h5_common") + "/uiwatch.js");
                    if (file.exists()) {
                        return FileUtil.file2String(file);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
