package com.ctrip.ibu.localization;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.network.SharkUrls;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.IBULocale;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts Shark the way MainApplication.initShark does, under the library's own app id, with the
 * translation server pointed at a closed loopback port.
 */
public final class SharkTestEnv {

    public static final String APP_ID = "6002";

    private SharkTestEnv() {
    }

    public static void init(String locale) throws Exception {
        SessionManager.releaseSharkSession();
        SessionManager.releaseSiteSession();
        SharkUrls.setServerUrl("http://127.0.0.1:9/");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        SharkConfiguration configuration = new SharkConfiguration.Builder(packageInfo.versionName, APP_ID)
                .setDebugMode(false)
                .build();
        Shark.init(app, configuration);
        IBULocale locale1 = new IBULocale();
        locale1.setLocale(locale);
        IBULocaleManager.currentLocale = locale1;
    }

    public static void switchTo(String locale) {
        IBULocaleManager manager = IBULocaleManager.getInstance();
        manager.setCurrentLocale(manager.getIBULocale(locale));
    }
}
