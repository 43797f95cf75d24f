package ctrip.android.location;

public enum CTCountryType {
    UNKNOWN,
    Domestic,
    OVERSEA
}
