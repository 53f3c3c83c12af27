package com.syrovia.common;

/**
 * Bit counting and hex parsing helpers.
 */
public class BitCounter {
    /**
     * Number of bits set in a byte; the byte is taken unsigned.
     */
    public static int bitCount(byte b) {
        return Integer.bitCount(b & 0xFF);
    }

    public static int countBits(byte b) {
        return bitCount(b);
    }

    /**
     * Parses hex digits, two per byte ("0A1b" gives {0x0A, 0x1B}). Null, odd length or any other
     * character gives null.
     */
    public static byte[] parseHex(String hex) {
        if (hex == null || (hex.length() & 1) != 0) {
            return null;
        }
        byte[] ret = new byte[hex.length() / 2];
        for (int i = 0; i < ret.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            ret[i] = (byte) ((hi << 4) | lo);
        }
        return ret;
    }
}
