/*
 * Stand-in for the Meizu push SDK (not served): a status answer the app's receiver takes as a
 * parameter only.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {

    public SubTagsStatus(String code, String message) {
        super(code, message);
    }
}
