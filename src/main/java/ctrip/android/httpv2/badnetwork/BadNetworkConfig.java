package ctrip.android.httpv2.badnetwork;

/**
 * How a request behaves on a bad network: how often and how long to wait for the network, and
 * whether to send anyway at the end or while the app is in the background.
 */
public class BadNetworkConfig {

    public boolean enable;
    /** Network checks before giving up. */
    public int retryCount = 3;
    /** Milliseconds between two checks. */
    public long retryDelay = 1000;
    /** Send after the last check even when the network still looks down. */
    public boolean sendFinally = true;
    public boolean sendWhenAppIsBackground = false;
    /** Milliseconds in the background after which a request is dropped. */
    public long appIsBackgroundTime = 5 * 60 * 1000;

    public BadNetworkConfig(boolean enable) {
        this.enable = enable;
        if (!enable) {
            retryCount = 0;
            sendWhenAppIsBackground = true;
        }
    }
}
