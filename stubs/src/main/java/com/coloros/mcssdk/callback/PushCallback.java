/*
 * Stand-in for the OPPO push SDK (coloros mcssdk, not served): answers of the push service
 * (responseCode 0 = success).
 */
package com.coloros.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerID);
}
