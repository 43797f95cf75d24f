package ctrip.android.imlib.sdk.communication.xmpp;

/** One XMPP server entry from the navi service (getImServer): host, port and XMPP domain. */
public class IMNaviConfigMdel {
    public String host;
    public int port;
    public String domain;
}
