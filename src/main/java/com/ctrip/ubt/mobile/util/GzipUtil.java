package com.ctrip.ubt.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression of upload packets.
 */
public class GzipUtil {

    public static byte[] gZipCompress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(32, data.length / 2));
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        try {
            gzip.write(data);
            gzip.finish();
        } finally {
            gzip.close();
        }
        return bos.toByteArray();
    }
}
