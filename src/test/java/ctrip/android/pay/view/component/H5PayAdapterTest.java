package ctrip.android.pay.view.component;

import static org.junit.Assert.assertEquals;

import ctrip.android.view.h5.view.H5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 cashier reads the order (oid, bustype, token, extend) from the query the page passes.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayAdapterTest {

    @Test
    public void aQueryOfTokenAndExtendGivesTheToken() {
        H5PayAdapter adapter = new H5PayAdapter((H5Fragment) null);

        assertEquals("T1", adapter.getUrlParamValue("token=T1&extend=E1", "token"));
        assertEquals("E1", adapter.getUrlParamValue("token=T1&extend=E1", "extend"));
    }
}
