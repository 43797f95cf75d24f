// Stand-in for the Tencent Soter SDK wrappers: fingerprint hardware and enrolment as the
// platform's FingerprintManager reports them (none when the service is missing).
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class FingerprintManagerCompat {
    private final FingerprintManager manager;

    private FingerprintManagerCompat(FingerprintManager manager) {
        this.manager = manager;
    }

    public static FingerprintManagerCompat from(Context context) {
        FingerprintManager manager = null;
        if (context != null) {
            try {
                manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (RuntimeException e) {
                manager = null;
            }
        }
        return new FingerprintManagerCompat(manager);
    }

    public boolean isHardwareDetected() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
