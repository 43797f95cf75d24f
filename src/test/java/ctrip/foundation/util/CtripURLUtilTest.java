package ctrip.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CtripURLUtilTest {

    @Test
    public void valueMapDecodesQueryAndKeepsFirstValue() {
        HashMap<String, String> map = CtripURLUtil.getValueMap(Uri.parse(
                "ctrip://wireless/h5?path=flight&page=index.html&title=%E6%9C%BA%E7%A5%A8&flag&path=other#frag"));
        assertEquals("flight", map.get("path"));
        assertEquals("index.html", map.get("page"));
        assertEquals("机票", map.get("title"));
        assertEquals("", map.get("flag"));
        assertEquals(4, map.size());
        assertTrue(CtripURLUtil.getValueMap(Uri.parse("ctrip://wireless/home")).isEmpty());
        assertTrue(CtripURLUtil.getValueMap(Uri.parse("mailto:a@b.c?subject=x")).isEmpty());
    }

    @Test
    public void classifiesAndFlagsUrls() {
        assertTrue(CtripURLUtil.isCRNURL("/rn_Corp/_crn_config?CRNModuleName=Corp&CRNType=1"));
        assertFalse(CtripURLUtil.isCRNURL("/rn_Corp/_crn_config?CRNModuleName=Corp"));
        assertTrue(CtripURLUtil.isOnlineHTTPURL("HTTPS://ct.ctrip.com"));
        assertFalse(CtripURLUtil.isOnlineHTTPURL("file:///webapp/index.html"));
        assertEquals("https://a.com/p?x=1&from_native_page=1#top", CtripURLUtil.addFromFlagForURL("https://a.com/p?x=1#top"));
        assertEquals("https://a.com/p?from_native_page=1", CtripURLUtil.addFromFlagForURL("https://a.com/p?from_native_page=1"));
        assertEquals("file:///a.html", CtripURLUtil.addFromFlagForURL("file:///a.html"));
    }
}
