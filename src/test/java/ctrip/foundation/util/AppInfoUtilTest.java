package ctrip.foundation.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilTest {

    @After
    public void clearProvider() {
        AppInfoUtil.setMainProcessInfoProvider(null);
    }

    @Test
    public void providerDecidesTheMainProcess() {
        Context app = RuntimeEnvironment.getApplication();
        // Without a provider the process named after the package is the main one.
        assertTrue(AppInfoUtil.isMainProcess(app));
        // The app's provider accepts only "<package>:business", as MainApplication sets it.
        AppInfoUtil.setMainProcessInfoProvider(new AppInfoUtil.MainProcessInfoProvider() {
            public boolean isMainProcess(Context context) {
                return (context.getPackageName() + ":business").equals(AppInfoUtil.getProcessName(context));
            }
        });
        assertFalse(AppInfoUtil.isMainProcess(app));
    }
}
