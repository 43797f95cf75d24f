package ctrip.android.imlib.sdk.implus.ai;

/** Business context sent with the IM+ AI requests: business type, page, channel and scene (PS pre-sale, AS after-sale). */
public class BU {
    public int bizType;
    public String pageCode;
    public String channel;
    public String scene;
}
