package com.ctrip.ct.corpvoip.android.call.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.ct.corpvoip.R;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallEngine;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dialing screen's dial pad, opened before any login (without a licence the login that follows
 * is refused): on a phone-sized screen all twelve keys show whole, and each tap sends its key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoIPDialingActivityTest {

    @After
    public void tearDown() {
        LogWriter.setWriter(null);
    }

    @Test
    public void theDialPadShowsTwelveKeysAndSendsThemAsTyped() throws Exception {
        VOIPPresetActivityTest.appWithMicrophone();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VoIPDialingActivity.start(from, "2000", VOIPPresetActivityTest.loopbackAccount(), "400-820-6699");
        ActivityController<VoIPDialingActivity> dialing = Robolectric.buildActivity(VoIPDialingActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        // what the SDK is asked to send
        final List<String> sent = new ArrayList<>();
        final Pattern dtmf = Pattern.compile("enter sendDTMF method; .*, dtmf = (.*), currentCallState");
        LogWriter.setWriter(new BasePhoneLogWriter(ClientLogLevel.INFO) {
            @Override
            public void write(LogInfo logInfo) {
                Matcher m = dtmf.matcher(logInfo.getMsg());
                if (m.find()) {
                    sent.add(m.group(1));
                }
            }
        });

        dialing.get().findViewById(R.id.dial_btn).performClick();
        ShadowLooper.idleMainLooper();
        int[] keys = {R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5, R.id.num_6,
                R.id.num_7, R.id.num_8, R.id.num_9, R.id.num_10, R.id.num_0, R.id.num_11};
        StringBuilder typed = new StringBuilder();
        for (int id : keys) {
            TextView key = dialing.get().findViewById(id);
            Rect shown = new Rect();
            assertTrue(key.getGlobalVisibleRect(shown));
            assertEquals(key.getHeight(), shown.height());
            key.performClick();
            typed.append(key.getText());
        }
        assertEquals("123456789*0#", typed.toString());
        assertEquals(12, sent.size());
        assertEquals("123456789*0#", String.join("", sent));
        assertEquals("123456789*0#", ((TextView) dialing.get().findViewById(R.id.user_input_txt)).getText().toString());
        dialing.pause().stop().destroy();
    }

    @Test
    public void aCallOpenedWithItsInfoShowsTheCalledNumber() {
        ActivityController<VoIPDialingActivity> dialing = dialingWith("2000");
        assertEquals("2000", ((TextView) dialing.get().findViewById(R.id.tv_phone_number)).getText().toString());
        dialing.pause().stop().destroy();
    }

    @Test
    public void theHeadsetKeyWhileCallingHangsUp() {
        VoIPCallEngine.getInstance().clear();
        ActivityController<VoIPDialingActivity> dialing = dialingWith("2000");
        dialing.get().changeStatusCallBack(VoIPCallStatus.CallStatus.CALLING);
        dialing.get().onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        assertEquals(VoIPCallStatus.CallStatus.FINISHED, VoIPCallEngine.getInstance().getCallStatus());
        dialing.pause().stop().destroy();
        VoIPCallEngine.getInstance().clear();
    }

    /** The call screen as a call's info opens it (after a login, or from the floating view). */
    private static ActivityController<VoIPDialingActivity> dialingWith(String number) {
        VOIPPresetActivityTest.appWithMicrophone();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneCallInfo info = new PhoneCallInfo();
        info.setCalledNumber(number);
        VoIPDialingActivity.start(from, info, false);
        return Robolectric.buildActivity(VoIPDialingActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup();
    }
}
