// Stand-in for the Tencent Soter SDK wrappers (the fingerprint TEE service of OPPO/vivo phones
// below Android M). No Soter TEE exists on the JVM host, so the device reports no native support.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class SoterCore {
    public static boolean isNativeSupportSoter() {
        return false;
    }
}
