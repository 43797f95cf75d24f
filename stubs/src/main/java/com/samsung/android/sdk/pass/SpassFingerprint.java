// Stand-in for Samsung Pass fingerprint (device-only SDK, not served): no finger is registered and
// identification ends at once as failed.
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.util.SparseArray;

public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public SparseArray<String> getRegisteredFingerprintUniqueID() {
        return null;
    }

    public void setDialogTitle(String title, int color) {
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        if (listener != null) {
            listener.onFinished(STATUS_AUTHENTIFICATION_FAILED);
            listener.onCompleted();
        }
    }

    public void cancelIdentify() {
    }
}
