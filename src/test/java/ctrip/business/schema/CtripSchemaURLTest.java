package ctrip.business.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CtripSchemaURLTest {

    @Test
    public void oldWirelessPageNameIsRewrittenToItsModulePage() {
        CtripSchemaURL url = new CtripSchemaURL(Uri.parse("ctrip://wireless/HOTEL_INQUIRE?cityId=2&UserID=u1"));
        assertEquals("HOTEL_INQUIRE", url.getOldPageName());
        assertEquals("hotel_inland_inquire", url.getFormatedPageName());
        assertEquals("ctrip://wireless/hotel_inland_inquire?cityId=2&UserID=u1", url.getFormatedURL());
        assertFalse(url.isNeedLogin());
        assertTrue(url.isUidMatched());
    }

    @Test
    public void otherSchemesAndEmptyPathsHaveNoPage() {
        CtripSchemaURL web = new CtripSchemaURL(Uri.parse("https://m.ctrip.com/webapp/hotel"));
        assertNull(web.getFormatedPageName());
        assertNull(web.getFormatedURL());
        assertNull(new CtripSchemaURL(Uri.parse("ctrip://wireless/")).getFormatedPageName());
        assertEquals("flight_inland_orderdetail", new CtripSchemaURL(Uri.parse("ctrip://wireless/inlandflightorder")).getFormatedPageName());
    }
}
