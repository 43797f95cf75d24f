package com.caldazo.util.lang;

import java.io.IOException;

/** Hexadecimal text of bytes and numbers. */
public final class Hex {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private Hex() {
    }

    /** Appends two lowercase hex digits per byte. */
    public static Appendable append(Appendable a, byte[] bytes) {
        try {
            for (byte b : bytes) {
                a.append(DIGITS[(b & 0xF0) >> 4]);
                a.append(DIGITS[b & 0x0F]);
            }
        } catch (IOException ex) {
            // StringBuilder and friends do not throw
        }
        return a;
    }

    /**
     * Parses the hex digits of s into a long, skipping every other character (so "00:1a:2b" and
     * "001a2b" give the same value); at most 16 digits are read.
     */
    public static long parseLong(CharSequence s) {
        long out = 0;
        int shifts = 0;
        for (int i = 0; i < s.length() && shifts < 16; i++) {
            int digit = Character.digit(s.charAt(i), 16);
            if (digit >= 0) {
                shifts++;
                out = (out << 4) | digit;
            }
        }
        return out;
    }
}
