package ctrip.geo.convert;

public enum GeoType {
    WGS84("WGS84"),
    GCJ02("GCJ02"),
    BD09("BD09"),
    UNKNOWN("UNKNOWN");

    private final String name;

    GeoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
