package ctrip.android.devtools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.devtools.R;
import ctrip.android.devtools.pkg.FetchPkgFragment;
import ctrip.android.devtools.webdav.activity.WebDAVServerActivity;
import ctrip.android.reactnative.tools.CRNDebugTool;
import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class DevToolsActivityTest {

    @Test
    public void theSwitchesToggleTheLogAndOpenWebDavFilesAndPackages() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        DevToolsActivity activity = Robolectric.buildActivity(DevToolsActivity.class).setup().get();

        Button log = activity.findViewById(R.id.devtools_log_wsserver_bt);
        assertEquals("打开日志开关", log.getText().toString());
        log.performClick();
        assertEquals(true, CRNDebugTool.getCRNSP().getBoolean(DevToolsActivity.WS_LOG_SWITCH, false));
        assertEquals("关闭日志开关", log.getText().toString());

        activity.findViewById(R.id.devtools_webdav_bt).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDAVServerActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.devtools_filebrowser_bt).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevToolsFileBrowserActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.devtools_increment_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(FetchPkgFragment.TAG));
    }
}
