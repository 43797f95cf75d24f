package ctrip.android.pushsdk.connect;

/**
 * The server's heartbeat reply (svc 4); it carries no fields.
 */
public class HeartbeatResponse extends BasePackage {

    public HeartbeatResponse() {
        super(4);
    }
}
