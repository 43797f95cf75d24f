package com.ctrip.apm.uiwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CTUIWatchTest {

    public static class ContentActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // the watch counts a page as drawn from two texts in the middle of the screen
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(this);
            title.setText("Flights to Shanghai");
            page.addView(title);
            TextView results = new TextView(this);
            results.setText("12 results");
            page.addView(results);
            setContentView(page);
        }
    }

    public static class LoadingView extends View {
        public LoadingView(android.content.Context context) {
            super(context);
        }
    }

    @Test
    public void loadingViewAfterAToolbarIsDetected() {
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        page.addView(new LinearLayout(RuntimeEnvironment.getApplication()));
        page.addView(new LoadingView(RuntimeEnvironment.getApplication()));
        assertEquals("LoadingPage", UIWatchExecutor.detectPageType(page));
    }

    @Test
    public void pageWithTextContentIsReportedAsDrawn() throws Exception {
        BlockingQueue<WatchEntry> entries = new LinkedBlockingQueue<>();
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // as UIWatchInit: the builder's config and the app's callback
        CTUIWatch.getInstance().init(RuntimeEnvironment.getApplication(), new CTUIWatch.CTUIWatchConfigBuilder().build(),
                new WatchCallback() {
                    @Override
                    public void startCheck() {
                    }

                    @Override
                    public void callback(WatchEntry watchEntry) {
                        entries.add(watchEntry);
                    }
                });

        Robolectric.buildActivity(ContentActivity.class).setup();
        WatchEntry entry = null;
        long deadline = System.currentTimeMillis() + 15000;
        while (entry == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            entry = entries.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("page not reported", entry);
        assertTrue("error: " + entry.getErrorType(), TextUtils.isEmpty(entry.getErrorType()));
        assertEquals(ContentActivity.class.getName(), entry.getClassName());
        assertTrue(entry.getFinishTime() >= entry.getStartTime());
    }
}
