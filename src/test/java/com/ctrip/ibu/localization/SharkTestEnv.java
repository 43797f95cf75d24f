package com.ctrip.ibu.localization;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts Shark the way MainApplication.initShark does, under the library's own app id unless a
 * test names another. Io work runs on the calling thread during init, so the start-up task has
 * finished when init returns; the translation server is a closed loopback port unless a test
 * passes its own.
 */
public final class SharkTestEnv {

    public static final String APP_ID = "6002";

    private SharkTestEnv() {
    }

    public static void init(String locale) throws Exception {
        init(locale, "http://127.0.0.1:9/");
    }

    public static void init(String locale, String serverUrl) throws Exception {
        init(locale, serverUrl, APP_ID);
    }

    public static void init(String locale, String serverUrl, String appId) throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        SessionManager.releaseSharkSession();
        SessionManager.releaseSiteSession();
        SharkUrls.setServerUrl(serverUrl);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        SharkConfiguration configuration = new SharkConfiguration.Builder(packageInfo.versionName, appId)
                .setDebugMode(false)
                .build();
        IBULocale ibuLocale = new IBULocale();
        ibuLocale.setLocale(locale);
        IBULocaleManager.currentLocale = ibuLocale;
        try {
            Shark.init(app, configuration);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    public static void switchTo(String locale) {
        IBULocaleManager manager = IBULocaleManager.getInstance();
        manager.setCurrentLocale(manager.getIBULocale(locale));
    }
}
