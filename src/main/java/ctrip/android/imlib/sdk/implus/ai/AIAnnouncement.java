package ctrip.android.imlib.sdk.implus.ai;

/** An announcement shown on top of an IM+ chat. */
public class AIAnnouncement {
    public String title;
    public String content;
}
