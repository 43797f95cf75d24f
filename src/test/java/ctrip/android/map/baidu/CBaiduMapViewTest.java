package ctrip.android.map.baidu;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.foundation.FoundationContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CBaiduMapViewTest {

    @After
    public void resetTextureChoice() {
        CBaiduMapView.setUseTextureMapView(false);
    }

    /** A texture map keeps working after another texture map is destroyed. */
    @Test
    public void textureMapLoadsAfterAnotherTextureMapIsDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoundationContextHolder.setContext(activity.getApplication());
        CBaiduMapView.setUseTextureMapView(true);
        CBaiduMapView closed = new CBaiduMapView(activity);
        CBaiduMapView open = new CBaiduMapView(activity);
        open.enableMapScaleControl(true);

        closed.onDestroy();
        open.onResume();
        open.onMapLoaded();
    }
}
