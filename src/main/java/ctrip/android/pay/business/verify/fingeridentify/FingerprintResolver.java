package ctrip.android.pay.business.verify.fingeridentify;

import java.util.List;

/**
 * Lists the ids of the fingerprints enrolled on the device (null when they cannot be listed).
 */
public interface FingerprintResolver {
    List<String> getEnrolledIds();
}
