// Stand-in for Samsung Pass (device-only SDK, not served): this is not a Samsung device, so
// initialize refuses and no feature is enabled.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;
    public static final int DEVICE_FINGERPRINT_FINGER_INDEX = 1;
    public static final int DEVICE_FINGERPRINT_CUSTOMIZED_DIALOG = 2;
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("not a Samsung device", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
