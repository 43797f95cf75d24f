package com.ctrip.ct.leoma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bridge's scripts as Leoma builds them from its assets, and the calls it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LeomaTest {

    @Before
    public void setUp() {
        CorpContextHolder.setApplication(RuntimeEnvironment.getApplication());
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theInjectScriptCarriesThePlatformAndARightForEveryApiLine() throws Exception {
        String js = Leoma.getInstance().getInjectJs();
        assertTrue(js, js.contains("Platform:2, Core:4, Async:1, Sync:1,"));
        assertFalse(js.contains("/*$1*/"));
        assertFalse(js.contains("/*$2*/"));
        int start = js.indexOf("Rights: {") + "Rights: ".length();
        int end = js.indexOf("},\n        has:");
        JSONObject rights = new JSONObject(js.substring(start, end + 1));
        assertTrue(rights.getBoolean("DeviceInfo"));
        assertTrue(rights.getBoolean("StorageSet"));
        assertTrue(rights.getBoolean("InitFrame"));
        assertEquals(rights.toString(), Leoma.getInstance().getRights().toString());
    }

    @Test
    public void theSiteScriptCarriesTheSiteAndItsDataWhenTheDataIsJson() throws Exception {
        Leoma leoma = Leoma.getInstance();
        leoma.generateSiteInjectJs("7.72", "corp", true, "127.0.0.1", "http", 2, "{\"lang\":\"en\"}");
        String js = leoma.getCurrentSiteInjectJs();
        assertTrue(js, js.startsWith("(function () {\n    window.CorpSite = {\"site\":\"corp\""));
        JSONObject site = new JSONObject(leoma.getCurrentSiteEnvironmentJs());
        assertEquals(2, site.getInt("frameIndex"));
        assertEquals("127.0.0.1", site.getString("host"));
        assertEquals("en", site.getJSONObject("data").getString("lang"));

        leoma.generateSiteInjectJs("7.72", "corp", false, "127.0.0.1", "http", 0, "not json");
        site = new JSONObject(leoma.getCurrentSiteEnvironmentJs());
        assertFalse(site.has("data"));
        assertFalse(site.getBoolean("remote"));
    }

    @Test
    public void anUnknownHandlerAndAMalformedCallGetNoAnswer() {
        LeomaInterface core = new LeomaInterface(null);
        assertNull(core.Invoke("{\"InterAction\":1,\"Handler\":\"Nope.nothing\",\"Data\":{}}"));
        assertNull(core.Invoke("{\"InterAction\":1,\"Handler\":\"NotAHandlerName\"}"));
        assertNull(core.Invoke("{not json"));
        assertNull(core.Invoke(""));
    }
}
