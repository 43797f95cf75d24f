package com.ctrip.ct.config;

import android.app.Activity;
import android.app.Application;

import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The start command (README "Start"): runs the app as Android would and shows the screen it
 * reaches. The company site the app asks for its version and configuration is a loopback server:
 * the app's home location (its PREF_DNS setting) points there.
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}
 * (-Dstart.deeplink=URI starts from a VIEW link instead; -Dstart.screenshot=FILE names the PNG).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The version check's answer: no update, the login settings of the site and its login site, no guide. */
    public static final String CHECK_VERSION = "{\"Result\":true,\"Response\":{"
            + "\"LoginConfig\":{\"h5Login\":\"BeforeLogin/Login/Login\",\"policy\":\"Policy/Home/Home\",\"regist\":\"Register/Home/Home\",\"passModify\":\"Password/Home/Home\"},"
            + "\"CorpSites\":{\"BeforeLogin/Login/Login\":{\"remoteSite\":\"BeforeLogin/Login/Login\"}},"
            + "\"CoreConfig\":{\"async\":0,\"sync\":2}}}";

    /**
     * The app keeps its home location in the PREF_DNS setting and reads it once into its engine
     * (CorpEngine, created by the Application): both get the loopback site.
     */
    public static void pointHomeLocationAt(String url) throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREF_DNS", url).commit();
        Class<?> engine = Class.forName("com.ctrip.ct.config.CorpEngine");
        Object instance = engine.getMethod("getInstance").invoke(null);
        engine.getMethod("updateHomeLocation", String.class).invoke(instance, url);
    }

    @Test
    public void start() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            site.route("/", request -> SOAHttpServerStub.Response.status(200));
            site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(CHECK_VERSION));

            Application app = AppHost.startApplication();
            pointHomeLocationAt(site.baseUrl() + "/m/");
            System.out.println("[start] " + app.getClass().getName() + " in process "
                    + app.getApplicationInfo().processName);
            android.content.Intent intent = null;
            String deepLink = System.getProperty("start.deeplink");
            if (deepLink != null && !deepLink.isEmpty()) {
                intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(deepLink));
                intent.setPackage(app.getPackageName());
            }
            Activity screen = AppHost.launch(app, intent, 3000, 60000);

            System.out.println("[start] screen reached: " + screen.getClass().getName());
            for (String text : AppHost.screenTexts(screen)) {
                System.out.println("[screen] " + text);
            }
            File png = new File(System.getProperty("start.screenshot", "target/start/screen.png"));
            AppHost.screenshot(screen, png);
            System.out.println("[start] screenshot: " + png.getAbsolutePath());
        }
    }
}
