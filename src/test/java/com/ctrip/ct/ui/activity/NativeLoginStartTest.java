package com.ctrip.ct.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.AppStartTest;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import ctrip.android.view.slideviewlib.CheckLoginTest;
import ctrip.android.view.slideviewlib.widget.CTSlideView;

/**
 * A logged-out start at a site whose login settings name no H5 login: the native login shows
 * with the slider the captcha service asks for; slid, an account login there reaches home.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class NativeLoginStartTest {

    @Test
    public void nativeLoginWithSliderReachesHome() throws Exception {
        try (SOAHttpServerStub site = CheckLoginTest.startCaptchaService()) {
            String answer = AppStartTest.CHECK_VERSION_WITH_TABS.replace("\"h5Login\":\"BeforeLogin/Login/Login\",", "");
            site.route("/", request -> SOAHttpServerStub.Response.status(200));
            site.route("/m/app/version2", request -> SOAHttpServerStub.Response.json(answer));
            site.route("/restapi/infosec/captcha/risk_inspect_app", request -> SOAHttpServerStub.Response.json(
                    "{\"code\":0,\"result\":\"{\\\"risk_info\\\":{\\\"risk_level\\\":\\\"1\\\",\\\"process_type\\\":\\\"slider\\\"}}\"}"));
            site.route("/restapi/infosec/captcha/verify_slider_app", request -> SOAHttpServerStub.Response.json(
                    "{\"code\":0,\"result\":\"{\\\"token\\\":\\\"tk-1\\\",\\\"risk_info\\\":{\\\"risk_level\\\":\\\"0\\\"}}\"}"));
            site.route("/m/AccountInfo/Login", request -> SOAHttpServerStub.Response.json(
                    "{\"Result\":true,\"Response\":{\"token\":\"T0K3N\"}}"));

            Application app = AppHost.startApplication();
            AppStart.pointHomeLocationAt(site.baseUrl() + "/m/");
            Activity screen = AppHost.launch(app, null, 3000, 60000);

            assertEquals(BusinessActivity.class, screen.getClass());
            // a new install shows the guide over it: paged to the last picture, a tap there closes it
            ViewGroup content = screen.findViewById(android.R.id.content);
            ViewPager guide = (ViewPager) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            AppHost.idle(200);
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    guide.getChildAt(i).performClick();
                }
            }
            CTSlideView slider = screen.findViewById(R.id.slide_view);
            assertNotNull(slider);
            int y = slider.getHeight() / 2;
            long down = SystemClock.uptimeMillis();
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
            for (int x = 50; x <= slider.getWidth(); x += 50) {
                slider.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
            Fragment login = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.root);
            for (int i = 0; i < 100 && ReflectionHelpers.getField(login, "verifyToken") == null; i++) {
                AppHost.idle(100);
            }

            ((EditText) screen.findViewById(R.id.et_account)).setText("traveller");
            ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
            screen.findViewById(R.id.btn_login).performClick();
            Intent home = null;
            for (int i = 0; i < 100 && home == null; i++) {
                AppHost.idle(100);
                home = shadowOf(app).getNextStartedActivity();
            }
            // the login carries the token the slider earned
            assertTrue(site.getRequests().stream().anyMatch(r -> r.path.equals("/m/AccountInfo/Login") && r.bodyText().contains("tk-1")));
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            AppHost.idle(1000);
            assertTrue(AppHost.screenTexts(homeScreen).containsAll(Arrays.asList("首页", "管理", "我的")));
        }
    }
}
