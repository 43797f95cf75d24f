/*
 * Wraps the device's default NfcAdapter for one activity: it reports whether NFC exists and is
 * switched on, and it turns foreground dispatch on and off. enableDispatch and disableDispatch act
 * only when the adapter exists and is enabled, so on devices without NFC, or with NFC switched
 * off, both do nothing. Android expects foreground dispatch to be enabled only while the activity
 * is in the foreground, so callers pair the two calls.
 */
package ctrip.android.pay.view.nfc.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.miderel.patchdispatcher.ASMUtils;

public class NFCHelper {
    private NfcAdapter mAdapter;
    private Activity activity;
    private PendingIntent pi;
    public NFCHelper(Activity activity) {
        this.activity = activity;
        // getDefaultAdapter returns null when the device has no NFC hardware, and isSupported and
        // isEnable both rely on that null.
        this.mAdapter = NfcAdapter.getDefaultAdapter(activity);
        // The intent relaunches this same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a
        // discovered tag is delivered to the running instance instead of starting a new one.
        pi = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }
    public boolean isEnable() {
        if (ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 1) != null)
            return (boolean) ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 1).accessFunc(1, new Object[0], this);
        if (mAdapter == null) {
            return false;
        }
        return mAdapter.isEnabled();
    }
    public boolean isSupported() {
        if (ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 2) != null)
            return (boolean) ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 2).accessFunc(2, new Object[0], this);
        return mAdapter != null;
    }
    public void enableDispatch() {
        if (ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 3) != null) {
            ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (isSupported() && isEnable()) {
            // Passing null filters and tech lists makes the activity receive every discovered tag
            // while it is in the foreground.
            mAdapter.enableForegroundDispatch(activity, pi, null, null);
        }
    }
    public void disableDispatch() {
        if (ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 4) != null) {
            ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // If NFC was switched off between the enable and disable calls, this check skips
        // disableForegroundDispatch.
        if (isSupported() && isEnable()) {
            mAdapter.disableForegroundDispatch(activity);
        }
    }

    public Activity getContext() {
        if (ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 5) != null)
            return (Activity) ASMUtils.getInterface("46cfb47f5e10c922b98b764b508bc401", 5).accessFunc(5, new Object[0], this);
        return activity;
    }
}
