package ctrip.geo.convert;

/**
 * Outcome of a conversion: geoPoint is null when the source or target type is unknown.
 */
public class ConvertResult {
    public GeoPoint geoPoint;

    public ConvertResult(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
}
