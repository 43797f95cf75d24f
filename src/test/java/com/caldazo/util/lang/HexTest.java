package com.caldazo.util.lang;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexTest {

    @Test
    public void macAddressParsesToItsNodeBitsAndBack() {
        long node = Hex.parseLong("00:1a:2B:3c:4d:5e");
        assertEquals(0x001a2b3c4d5eL, node);
        byte[] bytes = {0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0x5e};
        assertEquals("001a2b3c4d5e", Hex.append(new StringBuilder(), bytes).toString());
        // at most 16 digits are read
        assertEquals(0x123456789abcdef0L, Hex.parseLong("123456789abcdef0ff"));
    }
}
