package com.ctrip.basebiz.phonesdk.wrap.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64 decoder in the style of sun.misc.BASE64Decoder: skips whitespace and line breaks, stops at
 * padding, and fails on any other character outside the alphabet.
 */
public class MyBase64Decoder {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public byte[] decodeBuffer(String src) throws IOException {
        if (src == null) {
            throw new IOException("null input");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c == '=') {
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            int value = ALPHABET.indexOf(c);
            if (value < 0) {
                throw new IOException("invalid base64 character: " + c);
            }
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
