package ctrip.android.imlib.sdk.constant;

/** Server environment the IM SDK talks to. */
public enum EnvType {
    FAT,
    UAT,
    PRD
}
