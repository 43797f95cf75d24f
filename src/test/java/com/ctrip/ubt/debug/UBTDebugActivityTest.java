package com.ctrip.ubt.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.app.ActivityManager;
import android.content.Context;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.R;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.service.ConfigService;

import java.util.Collections;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UBTDebugActivityTest {

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // init installs the agent's crash handler, which ends the process on an uncaught exception
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        // the senders keep running: a later test of the agent reuses them with its own settings
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    @Test
    public void theConfigTabListsUbtsSettings() {
        // UBT is started as the app starts it, in its ":business" process, collector on loopback
        Context app = RuntimeEnvironment.getApplication();
        if (!DispatcherContext.getInstance().contextInitHasComplete()) {
            ConfigService.updateSettings(app, "IP_LIST", "127.0.0.1:9");
            ConfigService.updateSettings(app, "TCP_HOST", "127.0.0.1");
        }
        String business = app.getPackageName() + ":business";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(business, android.os.Process.myPid(), null)));
        ShadowApplication.setProcessName(business);
        UBTMobileAgent.getInstance().init(app, "5112", "cid-debug", true, Environment.PRD);

        UBTDebugActivity activity = Robolectric.buildActivity(UBTDebugActivity.class).setup().get();
        activity.findViewById(R.id.ubtdebug_tab_config_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.configfragment_lv_configlist);
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), rows);
        }
        assertTrue(rows.toString(), rows.indexOf("sdkVer|3.3.5|") >= 0);
        assertTrue(rows.toString(), rows.indexOf("env|PRD|") >= 0);
    }

    @Test
    public void aTickedOptionIsSentAfterItsRowIsRebuilt() {
        final boolean[] sent = new boolean[2];
        MsgInfo trace = new MsgInfo("trace", false, true, false, true, new MsgInfo.IMsgSend() {
            @Override
            public void invoke(String msgType, boolean realTime, boolean maxLength) {
                sent[0] = realTime;
                sent[1] = maxLength;
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        MsgTestAdapter adapter = new MsgTestAdapter(Collections.singletonList(trace), app);
        ListView list = new ListView(app);
        ((CheckBox) adapter.getView(0, null, list).findViewById(R.id.itme_msgtest_realtime)).setChecked(true);

        // the row is built again, as when it scrolls back into view
        adapter.getView(0, null, list).findViewById(R.id.itme_msgtest_send).performClick();
        assertTrue(sent[0]);
        assertFalse(sent[1]);
    }
}
