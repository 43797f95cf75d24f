/*
 * Stand-in for the Meizu push SDK (not served): the answer to a push on/off switch.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
    private final String pushId;
    private final boolean switchNotificationMessage;

    public PushSwitchStatus(String code, String message, String pushId, boolean switchNotificationMessage) {
        super(code, message);
        this.pushId = pushId;
        this.switchNotificationMessage = switchNotificationMessage;
    }

    public String getPushId() {
        return pushId;
    }

    @Override
    public String toString() {
        return super.toString() + "{pushId='" + pushId + "', switchNotificationMessage=" + switchNotificationMessage + "}";
    }
}
