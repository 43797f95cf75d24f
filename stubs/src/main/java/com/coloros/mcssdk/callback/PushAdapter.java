/*
 * Stand-in for the OPPO push SDK (coloros mcssdk, not served): a PushCallback whose answers are
 * ignored unless overridden, as in the SDK.
 */
package com.coloros.mcssdk.callback;

public class PushAdapter implements PushCallback {

    @Override
    public void onRegister(int responseCode, String registerID) {
    }
}
