package com.ctrip.ct.model.crn;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CRNURLPluginTest {

    private static final Callback NO_CALLBACK = new Callback() {
        @Override
        public void invoke(Object... args) {
        }
    };

    @Test
    public void aWirelessUrlOfType4OpensItsDecodedAddressInTheBrowserOnce() {
        CRNPluginManager.get().registFunctions(Arrays.<CRNPlugin>asList(new CRNURLPlugin()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String target = "https://example.test/help?id=7";
        String encoded = Base64.encodeToString(target.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("url", "ctrip://wireless/h5?type=4&url=" + encoded);

        CRNPluginManager.get().invokeCallback(activity, "URL", "openURL", params, NO_CALLBACK);
        // a second tap on the same URL at once is a double click and opens nothing
        CRNPluginManager.get().invokeCallback(activity, "URL", "openURL", params, NO_CALLBACK);

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(target, opened.getDataString());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
