package com.ctrip.ct.corpvoip.android.call.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpvoip.android.call.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ctrip.foundation.FoundationContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VOIPPresetActivityTest {

    @Test
    public void loginWithoutALicenceIsRefusedAndTheScreenSaysSo() throws Exception {
        Application app = appWithMicrophone();
        {
            Account account = loopbackAccount();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            VOIPPresetActivity.start(from, "2000", account);
            Intent intent = Shadows.shadowOf(from).getNextStartedActivity();

            VOIPPresetActivity preset = Robolectric.buildActivity(VOIPPresetActivity.class, intent).setup().get();
            long end = System.currentTimeMillis() + 10000;
            while (!preset.isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }

            assertTrue(preset.isFinishing());
            // no licence in the manifest: refused, and no call screen follows
            assertNull(Shadows.shadowOf(preset).getNextStartedActivity());
            Toast toast = ShadowToast.getLatestToast();
            assertNotNull(toast);
            assertEquals(app.getString(com.ctrip.ct.corpvoip.R.string.call_voip_login_failed),
                    ((TextView) toast.getView()).getText().toString());
        }
    }

    @Test
    public void withoutAnAccountTheScreenCloses() {
        appWithMicrophone();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VOIPPresetActivity.start(from, "2000", null);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(VOIPPresetActivity.class, intent).setup().get().isFinishing());
    }

    /** The app's contexts set and the microphone granted, as the call screens need. */
    static Application appWithMicrophone() {
        Application app = RuntimeEnvironment.getApplication();
        CorpContextHolder.setContext(app);
        CorpContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return app;
    }

    /** A VoIP account whose SBC is on loopback. */
    static Account loopbackAccount() {
        Account account = new Account();
        account.setAccount("1000");
        account.setPassword("secret");
        account.setDomain("voip.test");
        account.setProxy("127.0.0.1:5060");
        return account;
    }
}
