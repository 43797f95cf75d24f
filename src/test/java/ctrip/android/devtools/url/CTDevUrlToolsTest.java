package ctrip.android.devtools.url;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CTDevUrlToolsTest {

    @Test
    public void devLinksAreActedOnOnlyForTheAppsOwnHosts() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        assertFalse(CTDevUrlTools.handlerDevToolsUrl("https://other.example/qr/scan/normal?id=1"));
        assertFalse(CTDevUrlTools.handlerDevToolsUrl("https://other.example/profile?scanType=memoryProfile"));
        assertFalse(CTDevUrlTools.handlerDevToolsUrl("trip-dev://conf_update?type=setABTest&url="
                + Uri.encode("https://other.example/ab")));
        assertTrue(CTDevUrlTools.handlerDevToolsUrl("trip-dev://report?type=none&url="
                + Uri.encode("https://m.ctrip.com/restapi/soa2/15766/setConfig")));
    }
}
