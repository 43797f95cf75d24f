package ctrip.foundation.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class EncodeUtilTest {

    @Test
    public void decodeUndoesEncodeAndRejectsOtherBytes() {
        byte[] plain = "{\"key\":\"值\",\"n\":1}".getBytes(StandardCharsets.UTF_8);
        byte[] encoded = EncodeUtil.Encode(plain);
        assertArrayEquals(plain, EncodeUtil.Decode(encoded));
        assertEquals(0, EncodeUtil.Decode(EncodeUtil.Encode(new byte[0])).length);

        encoded[encoded.length - 1] ^= 0x5A;
        assertNull(EncodeUtil.Decode(encoded));
        assertNull(EncodeUtil.Decode(plain));
        assertNull(EncodeUtil.Encode(null));
    }
}
