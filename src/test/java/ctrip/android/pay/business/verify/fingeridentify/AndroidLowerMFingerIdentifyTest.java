package ctrip.android.pay.business.verify.fingeridentify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Fingerprint check below Android M: when the system cancels a running check, the listener hears
 * of the cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLowerMFingerIdentifyTest {

    @Test
    public void systemCancelReachesTheListener() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ActivityController<CtripBaseActivity> page = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        CtripBaseActivity activity = page.get();
        ((ShadowFingerprintManager) Shadow.extract(activity.getSystemService(FingerprintManager.class)))
                .setHasEnrolledFingerprints(true);
        final List<Integer> cancels = new ArrayList<>();
        AndroidLowerMFingerIdentify identify = new AndroidLowerMFingerIdentify(activity);
        identify.setOnFinishListener(new FingerPass.FingerIdentifyListener() {
            @Override
            public void onIdentifySuccess(int resultCode) {
            }

            @Override
            public void onCallPasswordFromFingerDialog() {
            }

            @Override
            public void onIdentifyFail(int resultCode) {
            }

            @Override
            public void onIdentifyCancel(int resultCode) {
                cancels.add(resultCode);
            }
        });
        identify.identifyFinger(false, "13800000000", true);
        identify.onAuthenticationCancelled();
        assertEquals(1, cancels.size());
        assertEquals(1003, (int) cancels.get(0));
        page.pause().stop().destroy();
    }
}
