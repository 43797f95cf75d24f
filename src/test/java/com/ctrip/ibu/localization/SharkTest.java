package com.ctrip.ibu.localization;

import static org.junit.Assert.assertEquals;

import com.ctrip.ibu.localization.android.R;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharkTest {

    @Before
    public void setUp() throws Exception {
        SharkTestEnv.init("zh_CN");
    }

    @Test
    public void getStringReturnsTranslationOfCurrentLocale() {
        assertEquals("公里", Shark.getString(R.string.key_units_metric_distance));
        assertEquals("3小时", Shark.getString("key.duration.hour", 3));
    }

    @Test
    public void switchingLocaleChangesTheResult() {
        SharkTestEnv.switchTo("en_US");

        assertEquals("km", Shark.getString(R.string.key_units_metric_distance));
        SharkTestEnv.switchTo("zh_TW");
        assertEquals("公尺", Shark.getString(R.string.key_units_metric_distance_meter));
    }

    @Test
    public void pluralFormFollowsTheNumberInEnglish() {
        SharkTestEnv.switchTo("en_US");

        assertEquals("1 hour", Shark.getString("key.duration.hour", 1));
        assertEquals("2 hours", Shark.getString("key.duration.hour", 2));
    }

    @Test
    public void missingKeyGivesEmptyInReleaseAndTheKeyInDebug() {
        assertEquals("", Shark.getString("key.not.translated"));
        assertEquals("Hello Bob", Shark.getString("Hello %s", "Bob"));

        Shark.getConfiguration().setDebug(true);
        assertEquals("key.not.translated", Shark.getString("key.not.translated"));
    }

    @Test
    public void languageCodeWithTraceSourceReadsThatLanguage() {
        Map<SharkAttributesKey, Object> attributes = new HashMap<>();
        attributes.put(SharkAttributesKey.TraceSource, "CRN");
        attributes.put(SharkAttributesKey.LanguageCode, "en");

        assertEquals("km", Shark.getString("key.units.metric.distance", attributes));
    }
}
