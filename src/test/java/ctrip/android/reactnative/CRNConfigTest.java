package ctrip.android.reactnative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CRNConfigTest {

    private static final CRNURL URL = new CRNURL("/rn_trip/_crn_config?CRNModuleName=TripList&CRNType=1");

    @After
    public void resetConfig() {
        CRNConfig.mCRNPreloadConfig = null;
    }

    @Test
    public void enabledPreRenderWithoutBlackListAllowsPreRender() {
        CRNConfig.mCRNPreloadConfig = config(true);

        assertFalse(CRNConfig.isForceToUserCRNBaseActivity(URL));
    }

    @Test
    public void disabledPreRenderWithoutWhiteListForcesBaseActivity() {
        CRNConfig.mCRNPreloadConfig = config(false);

        assertTrue(CRNConfig.isForceToUserCRNBaseActivity(URL));
    }

    private static CRNConfig.CRNPreRenderConfig config(boolean enable) {
        CRNConfig.CRNPreRenderConfig config = new CRNConfig.CRNPreRenderConfig();
        config.enable = enable;
        config.disableFirstBatchInstancePreRender = false;
        return config;
    }
}
