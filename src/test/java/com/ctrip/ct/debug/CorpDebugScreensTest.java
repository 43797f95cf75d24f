package com.ctrip.ct.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.SharkTestEnv;
import com.ctrip.ibu.localization.server.SharkLoopbackServer;
import com.ctrip.ibu.localization.site.IBULocaleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A debug build: Env.isDebug keeps its declared value (true; only MainApplication's setEnv turns it
 * off), and the application carries MainApplication's activity callbacks, which put every activity
 * on the navigator's stack and lay the floating debug button over it.
 */
@RunWith(RobolectricTestRunner.class)
public class CorpDebugScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CorpContextHolder.setApplication(app);
        CorpContextHolder.setContext(app);
        // the app's Application on the same context for what the screens take from it (the context
        // holder, the folders, the activity callbacks, which join the running application)
        MainApplication main = new MainApplication();
        ReflectionHelpers.callInstanceMethod(main, "attach", ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        CorpConfig.appContext = main;
        ReflectionHelpers.callInstanceMethod(main, "createFileDirectory");
        ReflectionHelpers.callInstanceMethod(main, "registerLifeCycle");
        List<Application.ActivityLifecycleCallbacks> callbacks = ReflectionHelpers.getField(main, "mActivityLifecycleCallbacks");
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            app.registerActivityLifecycleCallbacks(callback);
        }
    }

    @After
    public void tearDown() {
        ActivityStack.Instance().popAll();
        CorpConfig.appContext = null;
    }

    /** Starts the activity the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the floating debug button over an app screen and returns the debug menu it opens. */
    private CorpDebugActivity openDebugMenu() throws Exception {
        Activity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getWindow().getDecorView().findViewById(R.id.btn_toggle).performClick();
        return follow(CorpDebugActivity.class);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the menu (a RecyclerView) that shows the title. */
    private static void tapRow(View root, String title) {
        View row = findText(root, title);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static void tapListItem(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (text.contentEquals(((TextView) child).getText())) {
                list.performItemClick(child, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void debugMenuSwitchesTheLanguage() throws Exception {
        SharkLoopbackServer shark = new SharkLoopbackServer();
        shark.start();
        try {
            shark.publish(SharkTestEnv.APP_ID, "en_US", "key.units.metric.distance", "kilometre");
            SharkTestEnv.init("zh_CN", shark.getUrl());

            CorpDebugActivity menu = openDebugMenu();
            tapRow(menu.getWindow().getDecorView(), "Switch language");
            DebugLanguageActivity languages = follow(DebugLanguageActivity.class);
            tapListItem(languages.findViewById(R.id.list_language), "en_US");

            assertEquals("en_US", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
            assertEquals("当前选择语言: en_US", languages.<TextView>findViewById(R.id.current_language).getText().toString());
            // the new language's translations come from the translation service in the background
            int distance = com.ctrip.ibu.localization.android.R.string.key_units_metric_distance;
            for (int i = 0; i < 50 && !"kilometre".equals(Shark.getString(distance)); i++) {
                AppHost.idle(100);
            }
            assertEquals("kilometre", Shark.getString(distance));
        } finally {
            shark.stop();
        }
    }

    @Test
    public void debugMenuSwitchesTheBaseUrl() throws Exception {
        AppStart.pointHomeLocationAt("https://travel.example/m/");
        CookieUtils.setHomeLocationCookie("token", "abc");
        assertEquals("token=abc", CookieUtils.getHomeLocationCookie());

        CorpDebugActivity menu = openDebugMenu();
        tapRow(menu.getWindow().getDecorView(), "Switch URL");
        DebugItemActivity page = follow(DebugItemActivity.class);
        page.<Switch>findViewById(R.id.lock_switch).performClick();
        tapListItem(page.findViewById(R.id.listview), "https://fat4.qa.example/m/");

        // the session is dropped and the launcher starts over, on top of the task
        assertNull(CookieUtils.getHomeLocationCookie());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the page opened again shows the picked URL, locked for the launcher to keep
        tapRow(menu.getWindow().getDecorView(), "Switch URL");
        page = follow(DebugItemActivity.class);
        assertEquals("https://fat4.qa.example/m/", page.<TextView>findViewById(R.id.current_url_tv2).getText().toString());
        assertTrue(page.<Switch>findViewById(R.id.lock_switch).isChecked());
    }
}
