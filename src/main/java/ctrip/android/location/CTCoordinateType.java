package ctrip.android.location;

public enum CTCoordinateType {
    UNKNOWN("UNKNOWN", 0),
    WGS84("WGS84", 1),
    GCJ02("GCJ02", 2);

    private final String name;
    private final int value;

    CTCoordinateType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public static CTCoordinateType fromName(String name) {
        for (CTCoordinateType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
