package ctrip.foundation.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Reversible byte codec for stored values and reports: Decode(Encode(x)) equals x.
 * Frame: 'C' 'E' version(1) CRC32-of-plain(4, big endian) deflated-plain. Decode checks the
 * frame and the checksum and gives null for anything it did not produce.
 */
public class EncodeUtil {

    private static final byte MAGIC_0 = 'C';
    private static final byte MAGIC_1 = 'E';
    private static final byte VERSION = 1;
    private static final int HEADER_LENGTH = 7;

    private static volatile boolean debug = false;

    /**
     * Called once at start. In debug builds a frame that fails to decode is logged; the context is
     * not needed by this codec.
     */
    public static void setInfo(boolean isDebug, Context context) {
        debug = isDebug;
    }

    /** Encoded frame, or null for null input. */
    public static byte[] Encode(byte[] plain) {
        if (plain == null) {
            return null;
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(plain);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(plain.length / 2 + HEADER_LENGTH + 16);
        out.write(MAGIC_0);
        out.write(MAGIC_1);
        out.write(VERSION);
        long crc = crc(plain);
        out.write((int) (crc >>> 24) & 0xFF);
        out.write((int) (crc >>> 16) & 0xFF);
        out.write((int) (crc >>> 8) & 0xFF);
        out.write((int) crc & 0xFF);
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        deflater.end();
        return out.toByteArray();
    }

    /** The original bytes, or null when the input is null, not a frame, or damaged. */
    public static byte[] Decode(byte[] encoded) {
        if (encoded == null || encoded.length < HEADER_LENGTH || encoded[0] != MAGIC_0 || encoded[1] != MAGIC_1
                || encoded[2] != VERSION) {
            fail("not an encoded frame");
            return null;
        }
        long expected = ((encoded[3] & 0xFFL) << 24) | ((encoded[4] & 0xFFL) << 16) | ((encoded[5] & 0xFFL) << 8)
                | (encoded[6] & 0xFFL);
        Inflater inflater = new Inflater();
        inflater.setInput(encoded, HEADER_LENGTH, encoded.length - HEADER_LENGTH);
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length * 2);
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    fail("truncated frame");
                    return null;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            fail("damaged frame");
            return null;
        } finally {
            inflater.end();
        }
        byte[] plain = out.toByteArray();
        if (crc(plain) != expected) {
            fail("checksum mismatch");
            return null;
        }
        return plain;
    }

    private static long crc(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, data.length);
        return crc32.getValue();
    }

    private static void fail(String reason) {
        if (debug) {
            Log.e("EncodeUtil", "Decode failed: " + reason);
        }
    }
}
