package ctrip.android.location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CTLocationUtilTest {

    @Test
    public void regionChecksUseTheBoxesAfterShiftingGcj02ToWgs84() {
        CTCoordinate2D shanghai = new CTCoordinate2D(121.473701, 31.230416);
        shanghai.coordinateType = CTCoordinateType.GCJ02;
        assertTrue(CTLocationUtil.isDemosticLocation(shanghai));
        assertFalse(CTLocationUtil.isOverseaLocation(shanghai));

        CTCoordinate2D taipei = new CTCoordinate2D(121.5654, 25.0330);
        taipei.coordinateType = CTCoordinateType.WGS84;
        assertTrue(CTLocationUtil.isTaiwanLocation(taipei));
        assertFalse(CTLocationUtil.isMainlandLocation(taipei));

        CTCoordinate2D tokyo = new CTCoordinate2D(139.767125, 35.681236);
        tokyo.coordinateType = CTCoordinateType.WGS84;
        assertTrue(CTLocationUtil.isOverseaLocation(tokyo));

        // a known countryType wins over geometry
        tokyo.countryType = CTCountryType.Domestic;
        assertTrue(CTLocationUtil.isDemosticLocation(tokyo));
    }
}
