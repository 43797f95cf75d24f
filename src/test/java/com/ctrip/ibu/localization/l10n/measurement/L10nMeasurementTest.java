package com.ctrip.ibu.localization.l10n.measurement;

import static org.junit.Assert.assertEquals;

import com.ctrip.ibu.localization.SharkTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class L10nMeasurementTest {

    @Before
    public void setUp() throws Exception {
        SharkTestEnv.init("zh_CN");
    }

    @Test
    public void convertsAndNamesUnitsInChineseAndEnglish() {
        assertEquals("6.21英里", new L10nMeasurement().kilometer().to().mile().toString(10));
        assertEquals("86°F", new L10nMeasurement().celsius().to().fahrenheit().toString(30));

        SharkTestEnv.switchTo("en_US");
        assertEquals("6.21 mi", new L10nMeasurement().kilometer().to().mile().toString(10));
    }
}
