package ctrip.android.imlib.sdk.implus.ai;

/** Where an IM+ card or quick input leads: the in-app link and the H5 link. */
public class JumpInfo {
    public String app;
    public String h5;
}
