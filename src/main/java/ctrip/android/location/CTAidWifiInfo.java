/*
 * Holds one Wi‑Fi access point for the location request and defines equality by BSSID ignoring
 * case, so lists can drop repeated access points with contains.
 */
package ctrip.android.location;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * WIFI info
 */
public class CTAidWifiInfo {

    public String bssid;

    /**
     * Signal level from 0 to 3, as filled by calculateSignalLevel with 4 levels.
     */
    public int level;

    public boolean current;

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("a73df9ad65759836239ff2aedafc3429", 1) != null) {
            return (boolean) ASMUtils.getInterface("a73df9ad65759836239ff2aedafc3429", 1).accessFunc(1, new Object[]{obj}, this);
        }
        // With an empty BSSID only the same object is equal.
        if (TextUtils.isEmpty(bssid)) {
            return super.equals(obj);
        } else {
            if (obj == null || !(obj instanceof CTAidWifiInfo)) {
                return super.equals(obj);
            } else {
                return bssid.equalsIgnoreCase(((CTAidWifiInfo) obj).bssid);
            }
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: identity for an empty bssid, otherwise a case-insensitive hash of bssid.
        if (TextUtils.isEmpty(bssid)) {
            return super.hashCode();
        }
        int h = 0;
        for (int i = 0; i < bssid.length(); i++) {
            // Folding to upper then lower case matches equalsIgnoreCase, so BSSIDs differing only
            // in case hash alike.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(bssid.charAt(i)));
        }
        return h;
    }
}
