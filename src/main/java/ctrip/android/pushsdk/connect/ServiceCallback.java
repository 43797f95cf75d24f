package ctrip.android.pushsdk.connect;

/**
 * What the long connection asks of the service that owns it.
 */
public interface ServiceCallback {

    /** Called once logged in, so the heartbeat alarm follows the server's interval. */
    void resetHeartBeatAlarm();
}
