package ctrip.business.schema;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentHandlerUtilTest {

    @Test
    public void aMarketLinkWithASlashOnlyInItsQueryIsHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FoundationContextHolder.setApplication(activity.getApplication());
        FoundationContextHolder.setContext(activity.getApplication());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ctrip://wireless/promo?hyPkgName=market&from=/home"));

        assertTrue(IntentHandlerUtil.handleUri(activity, link, false));
        String opened = shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("load url");
        assertTrue(opened, opened.endsWith("/market/index.html?hyPkgName=market&from=/home"));
    }
}
