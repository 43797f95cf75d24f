package ctrip.geo.convert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GeoConvertTest {

    @Test
    public void wgs84ToGcj02ShiftsInsideChinaAndInvertsBack() {
        // Tiananmen: the GCJ02 offset in Beijing is a few hundred metres to the north-east.
        ConvertResult gcj = GeoConvert.convertByGeoPoint(39.908692, 116.397477, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(GeoType.GCJ02, gcj.geoPoint.geoType);
        assertEquals(39.910093, gcj.geoPoint.latitude, 2e-4);
        assertEquals(116.403722, gcj.geoPoint.longitude, 2e-4);

        ConvertResult wgs = GeoConvert.convertByGeoPoint(gcj.geoPoint.latitude, gcj.geoPoint.longitude, GeoType.GCJ02, GeoType.WGS84);
        assertEquals(39.908692, wgs.geoPoint.latitude, 1e-7);
        assertEquals(116.397477, wgs.geoPoint.longitude, 1e-7);
    }

    @Test
    public void bd09RoundTripsThroughGcj02AndOutsideChinaIsUnshifted() {
        ConvertResult bd = GeoConvert.convertByGeoPoint(31.230416, 121.473701, GeoType.GCJ02, GeoType.BD09);
        assertTrue(bd.geoPoint.latitude > 31.230416 && bd.geoPoint.longitude > 121.473701);
        ConvertResult back = GeoConvert.convertByGeoPoint(bd.geoPoint.latitude, bd.geoPoint.longitude, GeoType.BD09, GeoType.GCJ02);
        assertEquals(31.230416, back.geoPoint.latitude, 1e-5);
        assertEquals(121.473701, back.geoPoint.longitude, 1e-5);

        // Tokyo: GCJ02 equals WGS84 outside China.
        ConvertResult tokyo = GeoConvert.convertByGeoPoint(35.681236, 139.767125, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(35.681236, tokyo.geoPoint.latitude, 0);
        assertEquals(139.767125, tokyo.geoPoint.longitude, 0);

        assertNull(GeoConvert.convertByGeoPoint(1, 1, GeoType.UNKNOWN, GeoType.WGS84).geoPoint);
    }
}
