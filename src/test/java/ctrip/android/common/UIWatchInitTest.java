package ctrip.android.common;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.ctrip.apm.uiwatch.Watch;
import com.ctrip.ct.R;
import com.ctrip.ct.ui.widget.StartUpAdvView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start registers the launch screen's full-screen container and the start-up ad as views
 * whose showing counts as the page shown.
 */
@RunWith(RobolectricTestRunner.class)
public class UIWatchInitTest {

    @Test
    public void theLaunchScreensContainerAndTheStartUpAdCountAsShown() {
        UIWatchInit.initUIWatch(RuntimeEnvironment.getApplication());
        View launchScreen = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_business, null);
        assertTrue(Watch.directShowViewClass.contains(launchScreen.getClass()));
        assertTrue(Watch.directShowViewClass.contains(StartUpAdvView.class));
    }
}
