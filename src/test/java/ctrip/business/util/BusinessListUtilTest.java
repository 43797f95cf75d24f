package ctrip.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import ctrip.android.pay.foundation.server.model.PayTransInformationModel;

import java.util.ArrayList;

import org.junit.Test;

public class BusinessListUtilTest {

    @Test
    public void cloneListCopiesEveryBean() {
        PayTransInformationModel dcc = new PayTransInformationModel();
        dcc.transType = 1;
        dcc.currency = "USD";
        ArrayList<PayTransInformationModel> list = new ArrayList<>();
        list.add(dcc);

        ArrayList<PayTransInformationModel> copy = BusinessListUtil.cloneList(list);

        assertEquals(1, copy.size());
        assertNotSame(dcc, copy.get(0));
        assertEquals("USD", copy.get(0).currency);
        assertEquals("31002201", copy.get(0).getRealServiceCode());
        copy.get(0).currency = "EUR";
        assertEquals("USD", dcc.currency);
    }

    @Test
    public void cloneListOfNullIsEmpty() {
        assertTrue(BusinessListUtil.<PayTransInformationModel>cloneList(null).isEmpty());
    }
}
