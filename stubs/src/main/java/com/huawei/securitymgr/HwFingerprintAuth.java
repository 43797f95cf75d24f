// Stand-in for the Huawei fingerprint SDK (device-only, not served): this is not a Huawei device,
// so fingerprint auth is unsupported and no handle opens.
package com.huawei.securitymgr;

import android.content.Context;

public class HwFingerprintAuth {
    public static final int RESULT_UNSUPPORTED = -1;

    public interface IdentifyListener {
        void onResult(int errcode, int arg1, int arg2, int arg3);

        void onStatus(int status, int captured, int result);
    }

    private HwFingerprintAuth() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static HwFingerprintAuth open(int type) {
        return isSupported() ? new HwFingerprintAuth() : null;
    }

    public static boolean verifySignature(Context context, byte[] signedData, byte[] challenge, int keyId) {
        return false;
    }

    public int[] getIds() {
        return new int[0];
    }

    public byte[] getIdentifySignedData() {
        return null;
    }

    public int startIdentify(IdentifyListener listener, int timeout, int[] ids, int userData) {
        return RESULT_UNSUPPORTED;
    }

    public void abort() {
    }

    public void release() {
    }
}
