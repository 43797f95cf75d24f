package com.ctrip.ct.util;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void encodedHeaderValueIsOneLineAndDecodesBack() {
        String value = "设备D1+1700000000123";
        String encoded = EncryptUtils.encode(value);
        assertFalse(encoded.contains("\n"));
        assertEquals(value, new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8));
    }
}
