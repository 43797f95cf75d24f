package com.ctrip.ct.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.AppStart;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import ctrip.android.view.slideviewlib.CheckLoginTest;
import ctrip.android.view.slideviewlib.widget.CTSlideView;

/**
 * The login page asks the captcha service whether to verify; a "slider" verdict shows the slider,
 * which draws its handle and, slid to the end, sends the track and shows the passed state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {

    @Test
    public void theSliderDrawsAndSlidToTheEndPassesTheCheck() throws Exception {
        try (SOAHttpServerStub server = CheckLoginTest.startCaptchaService()) {
            server.route("/restapi/infosec/captcha/risk_inspect_app", request -> SOAHttpServerStub.Response.json(
                    "{\"code\":0,\"result\":\"{\\\"risk_info\\\":{\\\"risk_level\\\":\\\"1\\\",\\\"process_type\\\":\\\"slider\\\"}}\"}"));
            server.route("/restapi/infosec/captcha/verify_slider_app", request -> SOAHttpServerStub.Response.json(
                    "{\"code\":0,\"result\":\"{\\\"token\\\":\\\"tk-1\\\",\\\"risk_info\\\":{\\\"risk_level\\\":\\\"0\\\"}}\"}"));
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LoginFragment login = LoginFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
            CTSlideView slider = null;
            long end = System.currentTimeMillis() + 20000;
            while (slider == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                slider = activity.findViewById(R.id.slide_view);
            }
            assertNotNull(slider);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            int y = slider.getHeight() / 2;
            assertEquals(0xFF2F6FD0, handleCentre(slider, 0));

            long down = SystemClock.uptimeMillis();
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
            for (int x = 50; x <= slider.getWidth(); x += 50) {
                slider.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            end = System.currentTimeMillis() + 20000;
            while (ReflectionHelpers.getField(login, "verifyToken") == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("tk-1", ReflectionHelpers.getField(login, "verifyToken"));
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
            assertEquals(0xFF2EB02C, handleCentre(slider, slider.getWidth() - slider.getHeight()));
        }
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(application = MainApplication.class)
    public void aLoginFailingAfterTheUserLeftTheScreenIsDropped() throws Exception {
        try (SOAHttpServerStub server = CheckLoginTest.startCaptchaService()) {
            AppHost.startApplication();
            server.route("/restapi/infosec/captcha/risk_inspect_app", request -> SOAHttpServerStub.Response.json(
                    "{\"code\":0,\"result\":\"{\\\"risk_info\\\":{\\\"risk_level\\\":\\\"0\\\"}}\"}"));
            server.route("/m/AccountInfo/Login", request -> SOAHttpServerStub.Response.status(500).delay(500));
            AppStart.pointHomeLocationAt(server.baseUrl() + "/m/");
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            LoginFragment login = LoginFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            ((EditText) activity.findViewById(R.id.et_account)).setText("traveller");
            ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
            activity.findViewById(R.id.btn_login).performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(login).commitNow();

            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, server.getRequests().stream().filter(r -> r.path.equals("/m/AccountInfo/Login")).count());
        }
    }

    /** The colour at the centre of the handle's icon, the handle standing at left. */
    private static int handleCentre(View slider, int left) {
        Bitmap bitmap = Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(bitmap));
        return bitmap.getPixel(left + slider.getHeight() / 2, slider.getHeight() / 2);
    }
}
